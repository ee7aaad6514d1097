/*
 * Shows the user's collected items and collected shops under a two-segment tab bar, one fragment
 * per segment. initView creates both fragments once and puts the first in the container.
 * onTabSelect then swaps the container's content to the fragment at the chosen index.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.fragment.CollectionFragment;
import solvavex.qianshi.com.fragment.CollectionShopFragment;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tl_title)
    SegmentTabLayout tlTitle;

    /**
     * This tab order must match the order in which fragments are added to mFragments, since
     * onTabSelect uses the tab position as the list index.
     */
    private String[] mTitles = {"收藏的宝贝", "收藏的店铺"};
    private ArrayList<Fragment> mFragments;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("我的收藏");
        tlTitle.setTabData(mTitles);


        mFragments=new ArrayList<Fragment>();
        CollectionFragment collectionFragment=new CollectionFragment();
        CollectionShopFragment collectionShopFragment=new CollectionShopFragment();
        mFragments.add(collectionFragment);
        mFragments.add(collectionShopFragment);
        tlTitle.setTabData(mTitles);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Only the first fragment is added at start; the second is created now but attached only
        // when its tab is first selected.
        fragmentTransaction.add(R.id.fl_change, mFragments.get(0));
        fragmentTransaction.commit();
        tlTitle.setOnTabSelectListener(this);

    }

    @Override
    public void onTabSelect(int position) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace removes whatever fragment fl_change holds. The same instances from mFragments
        // are reused on every switch rather than created again.
        fragmentTransaction.replace(R.id.fl_change, mFragments.get(position));
        fragmentTransaction.commit();
    }

    @Override
    public void onTabReselect(int position) {

    }

}
