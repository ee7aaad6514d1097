/*
 * Builds a fresh ShoperFragment for each tab from the shared store-class list. Being a state
 * adapter, it may drop off-screen fragments and rebuild them through getItem.
 */
package solvavex.qianshi.com.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import solvavex.qianshi.com.bean.ShoperData;
import solvavex.qianshi.com.fragment.ShoperFragment;

import java.util.List;

/**
 * One ShoperFragment page per store class; titles holds the tab names in the same order.
 */
public class CustomLrcPagerAdapter extends FragmentStatePagerAdapter {
    private List<ShoperData.MessageBean.StoreClassBean> list;
    private List<String> titles;

    public CustomLrcPagerAdapter(FragmentManager fm, List<ShoperData.MessageBean.StoreClassBean> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment receives the whole list along with its position, so it picks its own
        // class.
        return ShoperFragment.newInstance(list, position);
    }

    @Override
    public int getCount() {
        // The page count follows list, so titles needs at least as many entries, or getPageTitle
        // throws.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
