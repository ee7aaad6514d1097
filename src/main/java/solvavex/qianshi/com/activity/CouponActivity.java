/*
 * Shows the user's coupons as three swipeable tabs, one CouponFragment for each title in mTitles,
 * with the tab strip bound to the pager.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.base.BaseFragmentStateAdapter;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.fragment.CouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 优惠卷
 */
public class CouponActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_new)
    ViewPager vpNew;
    private BaseFragmentStateAdapter fragmentAdapter;
    private final String[] mTitles = {
            "未使用","使用记录","已使用"
    };
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("我的优惠券");

        // Fragment i gets "type" = i, the index of its title, so the first tab loads type 0, the
        // second type 1 and the third type 2. Adding a title adds a fragment.
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            CouponFragment couponFragment = new CouponFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            couponFragment.setArguments(bundle);
            mFragments.add(couponFragment);
        }

        fragmentAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), mFragments,
                Arrays.asList(mTitles));
        vpNew.setAdapter(fragmentAdapter);
        // The tab layout is bound after the pager has its adapter, because it reads the page count
        // and titles from that adapter.
        tablayout.setViewPager(vpNew);
    }
}
