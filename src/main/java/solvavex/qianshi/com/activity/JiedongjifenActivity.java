/*
 * Paged list of unfrozen points. initView sets up the adapter with a custom load-more view and an
 * empty view, then requests page 1, and every later load-more request from the adapter fetches
 * page p. The counter p advances only after a page returns rows, so a failed request repeats the
 * same page and an empty page ends loading.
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
import solvavex.qianshi.com.adapter.JiedongAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class JiedongjifenActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private JiedongAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1.
     */
    private int p = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiedong;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("解冻积分");
        adapter = new JiedongAdapter(R.layout.item_jiedong, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        // Inflated against the list's parent for layout params without being attached; the adapter
        // shows it when there are no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        initData();
    }

    private void initData() {

        // Requests page p of records, passing the fixed category argument "3".
        Api.getDefault().getUserjifen(getLoginToken(JiedongjifenActivity.this), "3", String.valueOf(p)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<Jifenjilu>(JiedongjifenActivity.this, false) {

            @Override
            protected void _onNext(Jifenjilu jifen) {
                // Example: page 1 returns rows, so they are appended and p becomes 2; if page 2
                // comes back empty, loadMoreEnd(true) stops further load-more calls.
                if (jifen.getResult().size()!=0){
                    adapter.addData(jifen.getResult());
                    p++;
                    adapter.loadMoreComplete();
                }else{
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
                // Marks the load as failed so the adapter can retry, and since p is unchanged the
                // retry asks for the same page.
                adapter.loadMoreFail();
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        initData();

    }
}
