/*
 * Lists the user's asset points records page by page. initView sets up the adapter with an empty
 * view and a load-more footer, then initData fetches page p with getUserjifen and the fixed type
 * "1". Each non-empty page is appended and p advances, while an empty page ends paging. When the
 * footer comes into view, the adapter calls onLoadMoreRequested, which fetches the next page
 * through the same method.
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
import solvavex.qianshi.com.adapter.ZichanAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class ZichanActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ZichanAdapter mainAdapter;
    /**
     * Next page to request, starting at 1; it rises only after a non-empty page, so after pages 1
     * and 2 return rows it is 3.
     */
    private int p = 1;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zichan;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("资产积分");
        mainAdapter = new ZichanAdapter(R.layout.item_zichan, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mainAdapter);
        View view = this.getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        mainAdapter.setEmptyView(view);
        // Registering with the RecyclerView lets the adapter trigger onLoadMoreRequested itself
        // when the footer is reached.
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        initData();
    }

    private void initData() {
        Api.getDefault().getUserjifen(getLoginToken(this), "1", String.valueOf(p))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Jifenjilu>(this, false) {
                    @Override
                    protected void _onNext(Jifenjilu jifen) {

                        if (jifen.getResult().size() != 0) {
                            // The rows are appended before loadMoreComplete, so the footer resets
                            // only after the new page is in the list.
                            mainAdapter.addData(jifen.getResult());
                            p++;
                            mainAdapter.loadMoreComplete();
                        } else {

                            // An empty page ends paging, and passing true hides the end-of-list
                            // footer instead of showing it.
                            mainAdapter.loadMoreEnd(true);
                        }

                    }

                    // A failure is shown and leaves p unchanged, so the footer's retry asks for the
                    // same page.
                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        mainAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the first-page fetch; the current p decides which page comes back.
        initData();
    }
}
