/*
 * Lists paged records fetched by getUserjifen with the login token, the type string "8" and a page
 * number, appending each non-empty page to the adapter. An empty view shows while no rows exist.
 * The adapter keeps its default load-more footer, since no custom view is set. Each load-more
 * request calls initData again. p advances only after a non-empty page, so a failed load asks for
 * the same page next time.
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

public class ZengsongActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ZichanAdapter mainAdapter;
    /**
     * Next page number to request, starting at 1.
     */
    private int p = 1;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zengsong;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("赠送积分");
        mainAdapter = new ZichanAdapter(R.layout.item_zengsong, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the RecyclerView's parent for its layout params but left unattached; the
        // adapter shows it when it holds no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        mainAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        initData();
    }

    private void initData() {
        Api.getDefault().getUserjifen(getLoginToken(this), "8", String.valueOf(p)).compose(RxSchedulers.<Jifenjilu>io_main()).subscribe(new RxSubscriber<Jifenjilu>(this, false) {
            @Override
            protected void _onNext(Jifenjilu jifen) {
                // Rows are appended and p advances. An empty page ends paging through
                // loadMoreEnd(true), which hides the footer.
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
                // Leaves p unchanged and marks the footer failed, so the next load-more retries
                // the same page.
                mainAdapter.loadMoreFail();
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }
}
