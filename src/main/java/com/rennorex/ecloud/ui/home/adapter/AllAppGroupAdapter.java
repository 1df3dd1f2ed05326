/*
 * Binds each app group to a row that holds its name and a nested grid, and turns the grid's item
 * clicks into a group position and a child position.
 */
package com.rennorex.ecloud.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.GroupApp;

import org.byteam.superadapter.SuperViewHolder;

import java.util.List;

/**
 * One row per app group: the group name over a four-column grid of its apps.
 */
public class AllAppGroupAdapter extends BaseListAdapter<GroupApp> {

    public interface OnAppClickListener {
        void onAppClick(int groupPosition, int childPosition);
    }

    private final OnAppClickListener appClickListener;
    /**
     * Copied into each child adapter at bind time, so a change shows only after the rows are bound
     * again.
     */
    private AppListAdapter.Type type = AppListAdapter.Type.NORMAL;

    public AllAppGroupAdapter(Context context, List<GroupApp> items, int layoutResId, OnAppClickListener appClickListener) {
        super(context, items, layoutResId);
        this.appClickListener = appClickListener;
    }

    public AppListAdapter.Type getType() {
        return type;
    }

    public void setType(AppListAdapter.Type type) {
        this.type = type;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int layoutPosition, GroupApp group) {
        TextView name = holder.findViewById(R.id.tv_group_name);
        name.setText(group.getGroupName());
        RecyclerView grid = holder.findViewById(R.id.rv_app);
        // A fresh child adapter is built on every bind; layoutPosition is captured so that a tap
        // reports which group it came from.
        AppListAdapter appAdapter = new AppListAdapter(getContext(), group.getList(), R.layout.item_of_app_list,
                (app, childPosition) -> appClickListener.onAppClick(layoutPosition, childPosition));
        appAdapter.setType(type);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Keeps the grid from scrolling on its own inside the outer list.
        grid.setNestedScrollingEnabled(false);
        grid.setAdapter(appAdapter);
    }
}
