/*
 * Binds each menu item's name and icon background into a list row and attaches the click listener
 * given at construction to every row.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.view.View;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.bean.MenuBean;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

/**
 * @Description 聊天菜单适配器
 */
public class ChatMenuAdapter extends BaseListAdapter<MenuBean> {

    private View.OnLongClickListener onLongClickListener;
    private View.OnClickListener onClickListener;

    public ChatMenuAdapter(Context context, List<MenuBean> mDataList, int layoutId, View.OnClickListener onClickListener) {
        super(context, mDataList, layoutId);
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int position, MenuBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setBackgroundResource(R.id.iv_icon, item.getDrawable());
        // Each row is tagged with its position so the shared click and long-click listeners can
        // tell which item fired. A long-click listener is attached only to rows bound after it is
        // set.
        holder.itemView.setTag(position);
        if (onLongClickListener != null) {
            holder.itemView.setOnLongClickListener(onLongClickListener);
        }
        holder.itemView.setOnClickListener(onClickListener);
    }
}
