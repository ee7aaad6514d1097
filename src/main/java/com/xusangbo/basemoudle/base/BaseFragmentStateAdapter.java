/*
 * Serves a fixed list of fragment instances to a ViewPager and uses the same index for each tab
 * title. The page count comes from fragments, so titles must be at least as long.
 * FragmentStatePagerAdapter may destroy off-screen pages and later call getItem again, which
 * returns the same instance.
 */
package com.xusangbo.basemoudle.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/** Pages of fragments with their tab titles. */
public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
