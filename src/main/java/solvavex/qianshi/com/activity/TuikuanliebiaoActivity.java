/*
 * Shows a paged list fetched from postTuihuo with the login token and a page number, appending
 * each page to the adapter. initView attaches the load-more listener and loads the first page, and
 * every later page is fetched by the same initData call when the adapter asks for more. page
 * advances only after a non-empty page arrives, so a failed request leaves it unchanged and the
 * next attempt asks for the same page again.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.TuiHuoLiebiaoAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Tuihuo;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class TuikuanliebiaoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TuiHuoLiebiaoAdapter tuiHuoLiebiaoAdapter;
    /**
     * Next page number to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.tuikuanliebiao;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("退货信息");
        tuiHuoLiebiaoAdapter = new TuiHuoLiebiaoAdapter(R.layout.item_list_tuihuo, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tuiHuoLiebiaoAdapter);
        tuiHuoLiebiaoAdapter.setOnLoadMoreListener(this, recyclerView);
        tuiHuoLiebiaoAdapter.setLoadMoreView(new CustomLoadMoreView());
        initData();
    }

    private void initData() {
        // The page number is sent as a string.
        Api.getDefault().postTuihuo(getLoginToken(this),String.valueOf(page)).compose(RxSchedulers.<Tuihuo>io_main()).subscribe(new RxSubscriber<Tuihuo>(this, false) {
            @Override
            protected void _onNext(Tuihuo tuihuo) {
                // An empty page ends paging. loadMoreEnd(true) stops further load-more requests
                // and hides the footer.
                if (tuihuo.getResult().size() > 0) {
                    tuiHuoLiebiaoAdapter.addData(tuihuo.getResult());
                    page++;
                    tuiHuoLiebiaoAdapter.loadMoreComplete();
                } else {
                    tuiHuoLiebiaoAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
                // loadMoreFail puts the footer into its failed state. page was not advanced, so a
                // retry fetches the same page.
                tuiHuoLiebiaoAdapter.loadMoreFail();
            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }
}
