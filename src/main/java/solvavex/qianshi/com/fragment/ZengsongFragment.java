/*
 * Shows a paged list of giveaway items to a logged-in user. initView sets up the adapter with
 * load-more, then either sends a user without a token to login or fetches page 1. Each later
 * load-more request fetches the current page and appends it. Tapping an item opens the detail
 * screen with its goods id and exchange integral, and view teardown cancels the latest request.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.ZengsongZhuanquActivity;
import solvavex.qianshi.com.adapter.ZengsongAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Zengdong;
import solvavex.qianshi.com.callback.onMainIndex;
import solvavex.qianshi.com.view.CustomLoadMoreView;

public class ZengsongFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    private ZengsongAdapter zengsongAdapter;
    /**
     * Next page to request. Only a non-empty response advances it, so a failed request retries the
     * same page.
     */
    private int page=1;
    /**
     * Holds only the most recent request's subscriber, because each initData call replaces it.
     * onDestroyView cancels that one.
     */
    private RxSubscriber<Zengdong> rxSubscriber;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zengsong;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        ivShop.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        title.setText("赠送专区");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        zengsongAdapter = new ZengsongAdapter(R.layout.item_zeng, null);
        recyclerView.setAdapter(zengsongAdapter);
        zengsongAdapter.setOnItemClickListener(this);
        zengsongAdapter.setOnLoadMoreListener(this, recyclerView);
        zengsongAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Resets paging each time the view is built, since the adapter created above starts empty.
        page = 1;
        if (TextUtils.isEmpty(getToken(getActivity()))) {
            ((onMainIndex) getActivity()).onindex(0);
            readyGo(LoginActivity.class);
        } else {
            initData();
        }
    }

    private void initData() {
        rxSubscriber = new RxSubscriber<Zengdong>(getContext(),false) {
            @Override
            protected void _onNext(Zengdong zengdong) {
                // An empty page marks the end of the data: loadMoreEnd(true) stops further
                // load-more requests and hides the end footer.
                if (zengdong.getResult().size() != 0) {
                    zengsongAdapter.addData(zengdong.getResult());
                    page++;
                    zengsongAdapter.loadMoreComplete();
                } else {
                    zengsongAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
                // Puts the footer into its failed state so loading can be retried, and the retry
                // uses the unchanged page.
                zengsongAdapter.loadMoreFail();
            }
        };
        Api.getDefault().getZengsongData(getToken(getContext()),String.valueOf(page))
                .compose(RxSchedulers.<Zengdong>io_main())
                .subscribe(rxSubscriber);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(getToken(getActivity()))) {
            ((onMainIndex) getActivity()).onindex(0);
            readyGo(LoginActivity.class);
        } else {
            if (!TextUtils.isEmpty(getToken(getActivity()))) {

                String goods_id = zengsongAdapter.getData().get(position).getGoods_id();
                String exchange_integral = zengsongAdapter.getData().get(position).getExchange_integral();

                Bundle bundle = new Bundle();
                bundle.putString("goods_id",goods_id);
                bundle.putString("exchange_integral",exchange_integral);
                readyGo(ZengsongZhuanquActivity.class,bundle);
            }

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches using the current page value, which the last non-empty response advanced.
        initData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rxSubscriber!=null&&!rxSubscriber.isUnsubscribed()){
            rxSubscriber.unsubscribe();
        }

    }
}
