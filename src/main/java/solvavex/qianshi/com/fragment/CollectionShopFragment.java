/*
 * Shows the shops the user has favourited as a list that pages in further results when its end
 * scrolls into view. initView sets up the adapter once and calls initData, which fetches the
 * current page from getGoodsShopCollection and appends it. The adapter's load-more callback calls
 * initData again, sharing the page counter and the adapter's rows. A row tap opens that shop's
 * main screen. A delete-button tap removes the favourite on the server, then the row locally.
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
import solvavex.qianshi.com.activity.ShopMainActivity;
import solvavex.qianshi.com.adapter.CollectionShopAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.CollectionShop;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class CollectionShopFragment extends BaseFragment implements  BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Empty at first; each fetched page is appended to it and deletes remove single rows from it.
     */
    private CollectionShopAdapter collectionShopAdapter;
    /**
     * Becomes true on the first response with status 1; until then initView repeats its setup when
     * called.
     */
    private boolean isFirst;
    /**
     * Page number sent with each request, starting at 1; it advances only after a page that
     * returned rows.
     */
    private int page = 1;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResource() {

        return R.layout.fragment_collectionshop;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        if (!isFirst){
            collectionShopAdapter = new CollectionShopAdapter(R.layout.item_collectionshop, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(collectionShopAdapter);
            // Lets the adapter call onLoadMoreRequested once the last row scrolls into view.
            collectionShopAdapter.setOnLoadMoreListener(this, recyclerView);
            collectionShopAdapter.setLoadMoreView(new CustomLoadMoreView());
            collectionShopAdapter.setOnItemChildClickListener(this);
            collectionShopAdapter.setOnItemClickListener(this);
            // Inflated without a parent, so its width and height are set by hand to full width and
            // wrap content.
            View footview = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            footview.setLayoutParams(layoutParams);
            collectionShopAdapter.addFooterView(footview);
            // The first page is fetched at once; onLoadMoreRequested fetches every later page.
            initData();
        }

    }

    private void initData() {
        Api.getDefault().getGoodsShopCollection(getToken(getActivity()), String.valueOf(page))
                .compose(RxSchedulers.<CollectionShop>io_main())
                .subscribe(new RxSubscriber<CollectionShop>(getActivity(), false) {
                    @Override
                    protected void _onNext(CollectionShop collection) {
                        // Any status other than 1, a null result or an empty list ends paging
                        // through loadMoreEnd(true), which hides the load-more view and stops
                        // further requests.
                        if (collection.getStatus() ==1){
                            isFirst = true;
                            if (collection != null&&collection.getResult()!=null){
                                // Example: page 2 returns five shops. They go at the end of the
                                // list, page becomes 3, and loadMoreComplete re-arms the next
                                // load.
                                if (collection.getResult().size()>0){
                                    collectionShopAdapter.addData(collection.getResult());
                                    page++;
                                    collectionShopAdapter.loadMoreComplete();
                                }else {
                                    collectionShopAdapter.loadMoreEnd(true);
                                }
                            }else {
                                collectionShopAdapter.loadMoreEnd(true);
                            }
                        }else {
                            collectionShopAdapter.loadMoreEnd(true);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        // The error message shows as a long toast, and loadMoreFail leaves a retry
                        // in the load-more view. Page is unchanged, so the retry refetches the
                        // same page.
                        showLongToast(message);
                        collectionShopAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()){
            case R.id.bt_delete:


                // Shop favourites are deleted by the row's log id, not by its store id. The
                // tapped row is removed only on status 1, wherever it stands by then.
                final CollectionShop.ResultBean row = collectionShopAdapter.getData().get(position);
                Api.getDefault().deleteGoodsShopCollection(getToken(getActivity()), collectionShopAdapter.getData().get(position).getLog_id())
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(getActivity(), false) {
                            @Override
                            protected void _onNext(User user) {
                                if (user.getStatus() == 1) {
                                    showShortToast("删除成功");
                                    collectionShopAdapter.remove(collectionShopAdapter.getData().indexOf(row));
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
    public void onLoadMoreRequested() {
        // Runs each time the adapter asks for more; the page counter decides which page is sent.
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The shop screen receives the row's store id under the key "str_id", unlike delete, which
        // uses the log id.
        String str_id = collectionShopAdapter.getData().get(position).getStore_id();
        Bundle bundle = new Bundle();
        bundle.putString("str_id",str_id );
        readyGo(ShopMainActivity.class, bundle);
    }
}
