/*
 * Lists earnings records in three categories, paged through getUserjifen with the login token, a
 * category number (11, 12 or 13) and a page number in p. Each category tap relabels the adapter
 * through its shouyi field, clears the list, resets p to 1 and loads page 1. Reaching the end of
 * the list loads the next page of the current category. The field type holds the selected
 * category, while initData's parameter holds the category a request was sent for.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.MydhouyiAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

import java.util.ArrayList;

public class MyShouyiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ll_dingdan)
    LinearLayout ll_dingdan;
    @BindView(R.id.ll_guanpei)
    LinearLayout ll_guanpei;
    @BindView(R.id.ll_guanli)
    LinearLayout ll_guanli;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MydhouyiAdapter mainAdapter;
    /**
     * Starts at 11, which matches the label the adapter is built with in initView.
     */
    private int type = 11;
    /**
     * The next page to request. It rises only after a reply with rows, so two pages in, p is 3.
     * Each category tap resets it to 1.
     */
    private int p = 1;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shouyi;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("我的收益");
        mainAdapter = new MydhouyiAdapter(R.layout.item_shouyi, null, "工资订单");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(mainAdapter);
        initData(11);
    }

    /**
     * The parameter shadows the field, so the checks in the callbacks compare the request's
     * category with the one selected now.
     */
    private void initData(int type) {
        Api.getDefault().getUserjifen(getLoginToken(this), String.valueOf(type), String.valueOf(p))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Jifenjilu>(this, false) {
                    @Override
                    protected void _onNext(Jifenjilu jifen) {
                        // A reply for a category left since is dropped.
                        if (type != MyShouyiActivity.this.type) return;
                        // Only the size of the result list decides here. Rows are appended and p
                        // advances, while an empty list calls loadMoreEnd(true) and hides the
                        // load-more view for this category.
                        if (jifen.getResult().size() != 0) {
                            mainAdapter.addData(jifen.getResult());
                            p++;
                            mainAdapter.loadMoreComplete();
                        } else {
                            mainAdapter.loadMoreEnd(true);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        if (type != MyShouyiActivity.this.type) return;
                        showShortToast(message);
                        // p is not raised on failure, so the retry loads the same page.
                        mainAdapter.loadMoreFail();
                    }
                });
    }

    @OnClick({R.id.ll_dingdan, R.id.ll_guanpei, R.id.ll_guanli})
    public void onClick(View view) {
        // Reset before the switch so every category starts from page 1. Unlike the order list, the
        // rows are cleared at once, before the reply arrives.
        p = 1;
        switch (view.getId()) {
            case R.id.ll_dingdan: //工资订单
                // The adapter's shouyi field changes with the category and takes the same three
                // labels as the tabs.
                mainAdapter.shouyi = "工资订单";
                mainAdapter.setNewData(new ArrayList<Jifenjilu.ResultBean>());
               type = 11;
                initData(type);
                break;
            case R.id.ll_guanpei: //培育津贴
                mainAdapter.shouyi = "培育津贴";
                mainAdapter.setNewData(new ArrayList<Jifenjilu.ResultBean>());
                type  = 12;
                initData(type);
                break;
            case R.id.ll_guanli: //管理津贴
                mainAdapter.shouyi = "管理津贴";
                mainAdapter.setNewData(new ArrayList<Jifenjilu.ResultBean>());
                type = 13;
                initData(type);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the field, which is the category selected now.
        initData(type);
    }
}
