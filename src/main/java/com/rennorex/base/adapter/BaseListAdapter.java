/*
 * Base list adapter that sets a click handler on every row and then hands the rest of the binding
 * to subclasses through onBindData. The listener can come from a constructor or from the setter.
 * The click lambda reads the field only when the row is tapped, so a listener set after binding
 * still takes effect.
 */
package com.rennorex.base.adapter;

import android.content.Context;

import java.util.List;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public abstract class BaseListAdapter<T> extends SuperAdapter<T> {

    protected OnListItemClickListener<T> listener ;

    public BaseListAdapter(Context context, List<T> items, int layoutResId) {
        super(context, items, layoutResId);

    }

    public BaseListAdapter(Context context, List<T> items, int layoutResId, OnListItemClickListener<T> listener) {
        super(context, items, layoutResId);
        this.listener = listener ;
    }

    public BaseListAdapter(Context context, List<T> items, IMulItemViewType<T> multiItemViewType) {
        super(context, items, multiItemViewType);
    }

    public void setOnListItemClickListener(OnListItemClickListener<T> listener) {
        this.listener = listener ;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T t) {

        // Each bind replaces the row's earlier handler, so a recycled row reports the item and
        // position from its latest bind. While listener is null, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClick(t,layoutPosition);
        });

        onBindData(holder, viewType, layoutPosition, t);
    }

    public interface OnListItemClickListener<T> {
        void onItemClick(T item, int position) ;
    }

    public abstract void onBindData(SuperViewHolder holder, int viewType, int layoutPosition, T t) ;

}
