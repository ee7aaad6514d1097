/*
 * Lists frozen-points records page by page. It fetches one page when the screen opens and another
 * each time the adapter asks for more. p holds the next page number and is shared by the first
 * load and every load-more, and it moves forward only after a non-empty page.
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
import solvavex.qianshi.com.adapter.DongjieAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class DongjieActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Next page to request, counted from 1.
     */
    private int p = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DongjieAdapter mainAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dongjie;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("冻结积分");
        mainAdapter = new DongjieAdapter(R.layout.item_dongjie, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Shown by the adapter while it holds no items, for example when the very first page comes
        // back empty.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        mainAdapter.setEmptyView(emptyView);
        initData();

    }

    private void initData() {
        // A fixed "4" goes with every request, and the page number is sent as a string.
        Api.getDefault().getUserjifen(getLoginToken(this), "4", String.valueOf(p))
                .compose(RxSchedulers.<Jifenjilu>io_main())
                .subscribe(new RxSubscriber<Jifenjilu>(this, false) {


                    @Override
                    protected void _onNext(Jifenjilu jifen) {

                        // A non-empty page is appended and p moves forward: after pages 1 and 2
                        // succeed, the next request asks for page 3. An empty page ends loading
                        // with loadMoreEnd(true) and leaves p unchanged.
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
                        // p does not move on failure, so a retry after loadMoreFail asks for the
                        // same page again.
                        mainAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }
}
