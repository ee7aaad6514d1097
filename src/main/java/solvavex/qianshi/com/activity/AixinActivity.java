/*
 * Shows the user's points records as a list that loads one page at a time. initView sets up the
 * adapter with no data and calls initData. The adapter's load-more callback calls initData again
 * for each further page. A non-empty result is appended and advances the page counter, and an
 * empty one ends loading. An error leaves the counter unchanged, so the next request repeats that
 * page.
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
import solvavex.qianshi.com.adapter.ZichanAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifenjilu;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class AixinActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ZichanAdapter mainAdapter;
    /**
     * Next page to request; it starts at 1 and grows only after a page that had records.
     */
    private int page=1;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aixin;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("爱心积分");
        mainAdapter=new ZichanAdapter(R.layout.item_zichan,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnLoadMoreListener(this, recyclerView);
        mainAdapter.setLoadMoreView(new CustomLoadMoreView());
        initData();
    }

    private void initData() {
        // The token, the fixed "7" argument and the page number go to the points-record endpoint
        // as strings.
        Api.getDefault().getUserjifen(getLoginToken(this),"7",String.valueOf(page)).compose(RxSchedulers.<Jifenjilu>io_main())
                .subscribe(new RxSubscriber<Jifenjilu>(this,false){

                    @Override
                    protected void _onNext(Jifenjilu jifen) {
                        if(jifen.getResult().size()!=0){
                            mainAdapter.addData(jifen.getResult());
                            page++;
                            mainAdapter.loadMoreComplete();
                        }else{
                            // An empty page marks the list as finished; the true argument asks the
                            // adapter to hide its load-more footer.
                            mainAdapter.loadMoreEnd(true);

                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // Failing the load lets the adapter offer another try, which asks for the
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
