/*
 * Feeds a ViewPager one page per tab, using the fragment from getTabFragment, and gives each page
 * its tab both when it is created and when it is reused. The tabs list is kept by reference and
 * read live.
 */
package com.rennorex.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.rennorex.base.SupperBaseFragment;
import com.rennorex.bean.HorizontalTabTitle;

import java.util.List;

/**
 * Pages of tabs: one fragment from getTabFragment per tab, which gets the tab in
 * horizontalTabTitle.
 */
public abstract class FragmentPagerAdapter<T> extends android.support.v4.app.FragmentPagerAdapter {
    private final List<HorizontalTabTitle<T>> tabs;

    public FragmentPagerAdapter(FragmentManager fm, List<HorizontalTabTitle<T>> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    public abstract SupperBaseFragment getTabFragment();

    @Override
    public Fragment getItem(int position) {
        // A new fragment on every call; the base class calls getItem only when it has no fragment
        // for the position.
        SupperBaseFragment fragment = getTabFragment();
        fragment.setTabTitle(tabs.get(position));
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the FragmentManager kept or restored, which never
        // passed through getItem, so the tab is set again; every page must be a
        // SupperBaseFragment.
        Object item = super.instantiateItem(container, position);
        ((SupperBaseFragment) item).setTabTitle(tabs.get(position));
        return item;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
