package com.sellelor.calendarsdk.view;

/**
 * The adapter of a VerticalViewPager.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
