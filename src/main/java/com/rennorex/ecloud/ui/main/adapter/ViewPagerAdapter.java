/*
 * Pager adapter whose pages are ready-made Views held in a list. The page object for each position
 * is the View itself: it is added to the container when instantiated and removed when destroyed,
 * so isViewFromObject is a plain identity check. addAll and removeAll change the list and notify
 * the pager.
 */
package com.rennorex.ecloud.ui.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public ViewPagerAdapter(List<View> views) {
        // The caller's list is stored as is, not copied, so addAll and removeAll change that same
        // list; null here fails later in getCount.
        this.views = views;
    }

    public void addAll(List<View> views) {
        this.views.addAll(views);
        notifyDataSetChanged();
    }

    public void removeAll() {
        this.views.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    public View getView(int position) {
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A View can have only one parent, so each page must not already be attached elsewhere
        // when the pager asks for it.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
