/*
 * Shows reviews on three pager pages, switched by three custom header views. The header TextView
 * for the current page is colored colorPrimary. Header clicks and swipes both go through refresh,
 * which sets all three labels to black before coloring one, so one label stays highlighted. The
 * built-in tab strip gets blank titles, and the header TextViews carry the visible labels.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.base.BaseFragmentStateAdapter;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.fragment.EvluateFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评价中心
 */
public class EvaluateActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.ll_allevaluate)
    LinearLayout llAllevaluate;
    @BindView(R.id.ll_havebeenevalute)
    LinearLayout llHavebeenevalute;
    @BindView(R.id.ll_waitevaluate)
    LinearLayout llWaitevaluate;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_new)
    ViewPager vpNew;
    @BindView(R.id.tv_allevaluate)
    TextView tvAllevaluate;
    @BindView(R.id.tv_havebeenevalute)
    TextView tvHavebeenevalute;
    @BindView(R.id.tv_waitevaluate)
    TextView tvWaitevaluate;

    private BaseFragmentStateAdapter fragmentAdapter;
    /**
     * Whitespace-only titles keep the SlidingTabLayout from drawing its own text.
     */
    private final String[] mTitles = {
            "     ","     ","    "
    };
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("评价中心");

        List<Fragment> mFragments = new ArrayList<>();
        // Fragments are built in reverse order, so page 0 gets type 2, page 1 gets type 1 and page
        // 2 gets type 0. The ll_havebeenevalute header, which opens page 2, therefore shows the
        // type 0 fragment.
        for (int i = mTitles.length -1; i >=0; i--) {
            EvluateFragment evluateFragment = new EvluateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            evluateFragment.setArguments(bundle);
            mFragments.add(evluateFragment);
        }
        fragmentAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), mFragments,
                Arrays.asList(mTitles));
        vpNew.setAdapter(fragmentAdapter);
        tablayout.setViewPager(vpNew);

        // Page 0 is already current, so this fires no page change, and the first label is colored
        // by hand on the next line.
        vpNew.setCurrentItem(0);
        tvAllevaluate.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));



        // The listener is added last, so the setup above triggers no refresh.
        vpNew.addOnPageChangeListener(this);
    }


    @OnClick({R.id.ll_allevaluate, R.id.ll_waitevaluate, R.id.ll_havebeenevalute})
    public void onClick(View view) {
        // When the page actually changes, onPageSelected runs refresh again with the same label.
        switch (view.getId()) {
            case R.id.ll_allevaluate:
                refresh(tvAllevaluate);
                vpNew.setCurrentItem(0);
                break;
            case R.id.ll_waitevaluate:
                refresh(tvWaitevaluate);
                vpNew.setCurrentItem(1);

                break;
            case R.id.ll_havebeenevalute:
                refresh(tvHavebeenevalute);
                vpNew.setCurrentItem(2);

                break;
            default:
                break;
        }
    }


    /**
     * The label passed in is colored last, so it overrides the black reset; a TextView other than
     * the three leaves all three black.
     */
    public void refresh(TextView textView) {
        tvAllevaluate.setTextColor(ContextCompat.getColor(this,R.color.balck));
        tvWaitevaluate.setTextColor(ContextCompat.getColor(this,R.color.balck));
        tvHavebeenevalute.setTextColor(ContextCompat.getColor(this,R.color.balck));
        textView.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions map to headers in the same order as onClick: 0 is all, 1 is waiting and 2 is
        // already reviewed.
        switch (position) {
            case 0:
                refresh(tvAllevaluate);
                break;
            case 1:
                refresh(tvWaitevaluate);
                break;
            case 2:
                refresh(tvHavebeenevalute);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
