/*
 * Shows the user's favourited goods as a list that loads further pages as its end scrolls into
 * view. initView builds the adapter once and calls initData, which asks the server for the current
 * page and appends its rows. The adapter's load-more callback calls initData again, so the page
 * counter and the adapter's data list are the state these methods share. A tap on a row opens the
 * goods detail screen for that row. A tap on its delete button removes the favourite on the
 * server, then removes the row from the list.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.GoodsMore;
import solvavex.qianshi.com.adapter.CollectionAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Collection;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class CollectionFragment extends BaseFragment implements  BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CollectionAdapter collectionAdapter;
    /**
     * Next page to request, counted from 1. It rises only after a page that carries rows, so a
     * failed or empty fetch leaves it unchanged and the next request asks for the same page again.
     */
    private int page = 1;

    /**
     * Stays false until the first response with status 1; initView does its setup only while it is
     * false.
     */
    private boolean isFirst;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (!isFirst){
            collectionAdapter = new CollectionAdapter(R.layout.item_collection, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(collectionAdapter);
            // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the
            // last row comes into view.
            collectionAdapter.setOnLoadMoreListener(this, recyclerView);
            collectionAdapter.setLoadMoreView(new CustomLoadMoreView());
            collectionAdapter.setOnItemChildClickListener(this);
            collectionAdapter.setOnItemClickListener(this);
            // The footer is inflated with no parent, so it gets no layout params from its XML;
            // they are set here so it spans the full width.
            View footview = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            footview.setLayoutParams(layoutParams);
            collectionAdapter.addFooterView(footview);
            // Only the first page is fetched here; every later page comes through
            // onLoadMoreRequested.
            initData();
        }

    }

    private void initData() {
        Api.getDefault().getGoodsCollection(getToken(getActivity()), String.valueOf(page))
                .compose(RxSchedulers.<Collection>io_main())
                .subscribe(new RxSubscriber<Collection>(getActivity(), false) {
                    @Override
                    protected void _onNext(Collection collection) {
                        // Only status 1 counts as success. Any other status, a null result or an
                        // empty list calls loadMoreEnd(true), which stops further load-more calls
                        // and hides the load-more view.
                        if (collection.getStatus() ==1){
                            isFirst = true;
                            if (collection != null&&collection.getResult()!=null){
                                // Example: page is 1 and ten rows come back. They are appended,
                                // page becomes 2, and loadMoreComplete lets the next scroll to the
                                // end request page 2.
                                if (collection.getResult().size()>0){
                                    collectionAdapter.addData(collection.getResult());
                                    page++;
                                    collectionAdapter.loadMoreComplete();
                                }else {
                                    collectionAdapter.loadMoreEnd(true);
                                }
                            }else {
                                collectionAdapter.loadMoreEnd(true);
                            }
                        }else {
                            collectionAdapter.loadMoreEnd(true);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // loadMoreFail puts the load-more view in its failed state, where a tap
                        // retries. Page was not advanced, so the retry asks for the same page.
                        collectionAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches whatever page the counter holds; loadMoreComplete, loadMoreEnd or loadMoreFail
        // in initData settles each request.
        initData();
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()){
            case R.id.bt_delete:

                // The id is taken from the tapped row at click time. Only that row is removed,
                // wherever it stands by then, and only once the server replies with status 1.
                final Collection.ResultBean row = collectionAdapter.getData().get(position);
                Api.getDefault().deleteGoodsCollection(getToken(getActivity()), collectionAdapter.getData().get(position).getCollect_id())
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(getActivity(), false) {
                            @Override
                            protected void _onNext(User user) {
                                if (user.getStatus() == 1) {
                                    showShortToast("删除成功");
                                    collectionAdapter.remove(collectionAdapter.getData().indexOf(row));
                                }
                            }
                            @Override
                            protected void _onError(String message) {
                                showLongToast(message);
                            }
                        });

        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list; GoodsMore receives the tapped row's goods id
        // in its bundle under "goods_id".
        String goods_id = collectionAdapter.getData().get(position).getGoods_id();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id",goods_id );
        readyGo(GoodsMore.class, bundle);
    }
}
