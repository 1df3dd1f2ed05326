/*
 * Generic list adapter that keeps its items in mList. Count, item and id come straight from that
 * list, and addAll swaps its contents and refreshes attached views.
 */
package com.cydelix.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** List adapter over a list of items; subclasses build the rows. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    private LayoutInflater mInflater;

    public BaseAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty ArrayList, so getCount returns 0 instead of failing.
        mList = list == null ? new ArrayList<T>() : list;
        mInflater = LayoutInflater.from(context);
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return mInflater.inflate(layoutId, parent);
    }

    /** Replaces the items with the given ones. */
    public void addAll(List<T> list) {
        // The held list is cleared in place, so a list passed to the constructor is emptied as
        // well.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever items move.
        return position;
    }
}
