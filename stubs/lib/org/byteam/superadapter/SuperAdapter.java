// Stand-in for the SuperAdapter library (org.byteam.superadapter), which no registry here serves:
// a RecyclerView adapter over a list with one row layout or several (IMulItemViewType), binding
// each row through onBind. Only the members the app calls.
package org.byteam.superadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    private final Context context;
    private final List<T> data;
    private final int layoutResId;
    private final IMulItemViewType<T> multiItemViewType;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.data = items == null ? new ArrayList<>() : items;
        this.layoutResId = layoutResId;
        this.multiItemViewType = null;
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> multiItemViewType) {
        this.context = context;
        this.data = items == null ? new ArrayList<>() : items;
        this.layoutResId = 0;
        this.multiItemViewType = multiItemViewType;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The stored list itself is returned, and this stub has none of the library's add, remove or
     * replace helpers that notify the view, so a caller that changes it must notify the adapter
     * itself.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return multiItemViewType == null ? 0 : multiItemViewType.getItemViewType(position, data.get(position));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = multiItemViewType == null ? layoutResId : multiItemViewType.getLayoutId(viewType);
        return new SuperViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, getItemViewType(position), position, data.get(position));
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);
}
