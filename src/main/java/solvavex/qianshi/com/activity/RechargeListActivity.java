/*
 * Shows a paged list of recharge records. initView sets up a vertical RecyclerView with the
 * adapter and custom load-more view, then loads the first page; afterwards the adapter calls
 * onLoadMoreRequested whenever more rows are wanted. getData asks the api for the current page
 * with the login token: a non-empty page is appended and the counter advances, an empty page ends
 * loading, and an error shows a toast and marks the load as failed.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.RechargeListAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.RechargeBean;
import solvavex.qianshi.com.view.CustomLoadMoreView;

import java.util.List;

public class RechargeListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.toolbar_back)
  RelativeLayout toolbar_back;
  private RechargeListAdapter rechargeListAdapter;
  /**
   * Holds only the most recently received page, not every row shown.
   */
  public List<RechargeBean.ResultBean> list;
  /**
   * Next page to request, starting at 1; it grows only after a non-empty page, so after a failure
   * the same page is asked for again.
   */
  private int page = 1;

  @Override
  protected void getBundleExtras(Bundle extras) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_recharge_list;
  }

  @Override
  public void initPresenter() {

  }

  @Override
  public void initView() {
    //创建适配器的对象
    rechargeListAdapter = new RechargeListAdapter(R.layout.layout_recharge_list,null);
    //RecyclerView设置布局管理器的对象
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    //RecyclerView设置适配器
    recyclerView.setAdapter(rechargeListAdapter);
    // From here the adapter calls onLoadMoreRequested as the list nears its end.
    rechargeListAdapter.setOnLoadMoreListener(this,recyclerView);
    rechargeListAdapter.setLoadMoreView(new CustomLoadMoreView());
    toolbar_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Initial load; with page still 1 this sends "1".
    getData();
  }

  @Override
  public void onLoadMoreRequested() {
    getData();

  }

  public void getData() {
    // Page is sent as text, e.g. after two filled pages the next call sends "3".
    Api.getDefault().jifenzhifu(getLoginToken(this), String.valueOf(page))
        .compose(RxSchedulers.<RechargeBean>io_main())
        .subscribe(new RxSubscriber<RechargeBean>(this, false) {
          @Override
          protected void _onNext(RechargeBean rechargeBean) {
            // An empty result is taken as the end of the data.
            if (rechargeBean.getResult().size() > 0) {
              list = rechargeBean.getResult();
              rechargeListAdapter.addData(rechargeBean.getResult());
              page = page + 1;
              // Marks this load done so the adapter may request the next page later.
              rechargeListAdapter.loadMoreComplete();
            } else {
              // No further load-more requests follow once the end is reported.
              rechargeListAdapter.loadMoreEnd(true);
            }
          }

          @Override
          protected void _onError(String message) {
            showShortToast(message);
            // Lets the adapter offer a retry, which requests the same page again.
            rechargeListAdapter.loadMoreFail();
          }
        });
  }
}
