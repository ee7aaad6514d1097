/*
 * Lists paged records fetched by getUserjifen with the login token, the type string "6" and a page
 * number, appending each non-empty page to the adapter. An empty view is shown while the adapter
 * holds no rows. Load-more requests fetch the next page through the same initData call. p advances
 * only on a non-empty page, so a failed load retries the same page.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.XiaofeiAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class XiaofeijifenActivty extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private XiaofeiAdapter mainAdapter;
    /**
     * Next page number to request, starting at 1.
     */
    private int p = 1;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activtiy_xiaofei;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("消费积分");
        mainAdapter = new XiaofeiAdapter(R.layout.item_zengsong, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The load-more footer uses the custom view. The listener is attached to recyclerView, so
        // scrolling near the end calls onLoadMoreRequested.
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(mainAdapter);
        // Inflated with the RecyclerView's parent so it gets matching layout params, but not
        // attached there; setEmptyView places it inside the adapter.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        mainAdapter.setEmptyView(emptyView);
        initData();
    }

    private void initData() {
        Api.getDefault().getUserjifen(getLoginToken(this), "6", String.valueOf(p)).compose(RxSchedulers.<Jifenjilu>io_main()).subscribe(new RxSubscriber<Jifenjilu>(this, false) {
            @Override
            protected void _onNext(Jifenjilu jifen) {
                // A page with rows is appended and the page counter moves on. An empty page calls
                // loadMoreEnd(true), which stops further requests and hides the footer.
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
                showShortToast(message);
                // Marks the footer as failed without touching p, so the retry asks for the same
                // page.
                mainAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }


}
