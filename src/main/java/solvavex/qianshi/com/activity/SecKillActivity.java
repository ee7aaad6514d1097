/*
 * Shows flash-sale goods in a list that grows one page at a time. initView wires up the adapter
 * and asks for the first page. Each scroll to the end of the list comes back through
 * onLoadMoreRequested to initData, which requests page p. A non-empty answer is appended and p
 * moves on. Taps on a row or on its child button both go to goGoods, which reads the goods id from
 * the adapter's data at that position.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.SecKillAdatper;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.KillBean;
import solvavex.qianshi.com.view.CustomLoadMoreView;

/**
 * 限时抢购: flash-sale goods page by page. A row or its 抢购 button opens the goods detail, or the
 * login screen when there is no token.
 */
public class SecKillActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /** Next page to request; it moves on only after a non-empty page. */
    private int p = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SecKillAdatper secKillAdatper;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sec_kill;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("限时抢购");
        // The adapter starts with no data, and rows come only from addData in initData.
        secKillAdatper = new SecKillAdatper(R.layout.item_sec_kill, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(secKillAdatper);
        // Binding load-more to recyclerView makes the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        secKillAdatper.setOnLoadMoreListener(this, recyclerView);
        secKillAdatper.setLoadMoreView(new CustomLoadMoreView());
        secKillAdatper.setOnItemClickListener(this);
        secKillAdatper.setOnItemChildClickListener(this);
        initData();
    }

    private void initData() {
        // Example: the first call sends "1". After a page with rows, p becomes 2, so the next
        // scroll asks for "2". An empty or null result leaves p as it is and calls
        // loadMoreEnd(true), which hides the footer and stops further load-more calls.
        Api.getDefault().getKillData(String.valueOf(p))
                .compose(RxSchedulers.<KillBean>io_main())
                .subscribe(new RxSubscriber<KillBean>(this, false) {

                    @Override
                    protected void _onNext(KillBean kill) {
                        if (kill.getResult() != null && kill.getResult().size() != 0) {
                            secKillAdatper.addData(kill.getResult());
                            p++;
                            secKillAdatper.loadMoreComplete();
                        } else {
                            secKillAdatper.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only a toast is shown here, and p stays unchanged.
                        showShortToast(message);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        goGoods(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        goGoods(position);
    }

    /**
     * position indexes the adapter's own data list, which holds every page added so far, in order.
     */
    private void goGoods(int position) {
        if (!TextUtils.isEmpty(getLoginToken(this))) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", secKillAdatper.getData().get(position).getGoods_id());
            readyGo(GoodsMore.class, bundle);
        } else {
            readyGo(LoginActivity.class);
        }
    }
}
