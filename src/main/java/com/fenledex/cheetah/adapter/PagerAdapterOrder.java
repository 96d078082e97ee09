package com.fenledex.cheetah.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in list order (user-visible-hint behaviour; the pager creates
 * the page next to the shown one too, so both order lists load at once).
 */
public class PagerAdapterOrder extends FragmentPagerAdapter {
    public final List<Fragment> fragmentList;

    @SuppressWarnings("deprecation")
    public PagerAdapterOrder(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
