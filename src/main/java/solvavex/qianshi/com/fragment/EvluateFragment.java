/*
 * Shows the user's comments of one type as a list paged by scrolling. The type comes from the
 * "type" argument, and initData sends it with the current page number to getCommentData. initView
 * sets up the adapter once and fetches page 1; every load-more callback fetches the page the
 * counter holds, and the counter advances only after a page with rows. Child-view taps on rows are
 * routed to onItemChildClick, whose body is empty.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.EvluateAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Evaluate;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class EvluateFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private EvluateAdapter evluateAdapter;
    /**
     * Page sent with the next request, starting at 1. It grows only when a response carries rows.
     */
    private int page = 1;
    /**
     * Comment type from the arguments; 0 when the key is absent, sent as "0".
     */
    private int type;
    /**
     * Turns true on the first response with status 1; initView sets up the list only while it is
     * false.
     */
    private boolean isFirst;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.fragment_evluate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (!isFirst){
            evluateAdapter = new EvluateAdapter(R.layout.item_evaluate, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(evluateAdapter);
            evluateAdapter.setOnItemChildClickListener(this);
            evluateAdapter.setOnLoadMoreListener(this, recyclerView);
            evluateAdapter.setLoadMoreView(new CustomLoadMoreView());
            initData();
        }


    }

    private void initData() {
        Api.getDefault().getCommentData(getToken(getActivity()), String.valueOf(type), String.valueOf(page))
                .compose(RxSchedulers.<Evaluate>io_main())
                .subscribe(new RxSubscriber<Evaluate>(getActivity(), false) {
                    @Override
                    protected void _onNext(Evaluate evaluate) {
                       // Status other than 1, a null result or an empty list ends paging through
                       // loadMoreEnd(true), which hides the load-more view.
                       if (evaluate.getStatus() == 1){
                           isFirst = true;
                           if (evaluate != null&&evaluate.getResult()!=null){
                               if (evaluate.getResult().size()>0){
                                   evluateAdapter.addData(evaluate.getResult());
                                   // Example: page 1 returns eight comments. They are appended,
                                   // page becomes 2, and loadMoreComplete allows the next scroll
                                   // to the end to fetch page 2.
                                   page++;
                                   evluateAdapter.loadMoreComplete();
                               }else {
                                   evluateAdapter.loadMoreEnd(true);
                               }
                           }else {
                               evluateAdapter.loadMoreEnd(true);
                           }
                       }else {
                           evluateAdapter.loadMoreEnd(true);
                       }

                    }

                    @Override
                    protected void _onError(String message) {
                        // An error also calls loadMoreEnd(true) and shows no message, so paging
                        // stops with no retry view and page stays where it was.
                        evluateAdapter.loadMoreEnd(true);
                    }
                });
    }



    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
       // Fetches the page the counter holds; initData alone decides whether paging continues.
       initData();
    }
}
