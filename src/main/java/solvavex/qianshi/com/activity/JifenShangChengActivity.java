/*
 * Two-column grid of points-mall entries, paged the same way as the unfrozen-points list. initView
 * sets up the grid and adapter, then fetches page 1 with the category argument "9", and each
 * load-more request fetches page p. p advances only after a non-empty page; an empty page ends
 * loading, and an error marks the load failed so the same page is retried.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.ZichanAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;

public class JifenShangChengActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private ZichanAdapter mainAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Next page to request, starting at 1.
     */
    private  int p=1;



    @Override
    protected void getBundleExtras(Bundle extras) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shangcheng;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("积分商城");

        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Tells the RecyclerView that item changes do not change the size of the list itself.
        recyclerView.setHasFixedSize(true);
        // No empty view is set, so an empty first page leaves the grid blank.
        mainAdapter = new ZichanAdapter(R.layout.item_shangcheng, null);
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        initData();
    }

    private void initData() {

        // Same endpoint the unfrozen-points list uses, with the category argument "9" and the
        // current page.
        Api.getDefault().getUserjifen(getLoginToken(JifenShangChengActivity.this), "9", String.valueOf(p)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<Jifenjilu>(JifenShangChengActivity.this, false) {

            @Override
            protected void _onNext(Jifenjilu jifen) {
                // Rows are appended and p advances only on a non-empty page; an empty page calls
                // loadMoreEnd(true).
                if (jifen.getResult().size()!=0){
                    mainAdapter.addData(jifen.getResult());
                    p++;
                    mainAdapter.loadMoreComplete();
                }else{
                    mainAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
                mainAdapter.loadMoreFail();
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        initData();

    }



}
