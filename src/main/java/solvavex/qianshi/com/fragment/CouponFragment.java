/*
 * Lists the user's coupons of one kind, fetched in a single request with no paging. The kind comes
 * from the "type" argument and must be set before initView calls initData. initData sends it as a
 * string with the user token to getCouponList and appends the returned list to the adapter.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.CouponAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Coupon;

public class CouponFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CouponAdapter couponAdapter;
    /**
     * Coupon kind from the "type" argument. getInt gives 0 when the key is absent, and
     * String.valueOf turns 0 into "0" for the request.
     */
    private int type;
    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
    }

    @Override
    protected int getLayoutResource() {

        // Shares its layout with EvluateFragment; this class needs only the view with id
        // recyclerView from it.
        return R.layout.fragment_evluate;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    protected void initView() {
        couponAdapter = new CouponAdapter(R.layout.item_coupon, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(couponAdapter);
        View footview = LayoutInflater.from(getContext()).inflate(R.layout.foot_view, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footview.setLayoutParams(layoutParams);
        couponAdapter.addFooterView(footview);
        initData();
    }

    private void initData() {
        Api.getDefault().getCouponList(getToken(getActivity()), String.valueOf(type))
                .compose(RxSchedulers.<Coupon>io_main())
                .subscribe(new RxSubscriber<Coupon>(getActivity(), false) {
                    @Override
                    protected void _onNext(Coupon coupon) {
                        // The status is not read here; the whole result list is appended, and with
                        // no load-more the list holds only this one response.
                        couponAdapter.addData(coupon.getResult());
                    }

                    @Override
                    protected void _onError(String message) {
                        // On error only a toast appears and the list keeps the footer alone.
                        showShortToast(message);
                    }
                });
    }
}
