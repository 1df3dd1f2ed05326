/*
 * Shows the chosen address-book items of any type in a floating bar, each as an avatar and a name.
 * The adapter only inflates rows and resets the avatar, and leaves filling them to
 * OnItemShowListener. It keeps the list passed in rather than a copy, so add and remove also
 * change the caller's list.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择通讯录对象放入浮动部分适配器
 */
@SuppressWarnings("unchecked")
public class CheckedImgAdapter<T> extends BaseAdapter {
    private static final String TAG = CheckedImgAdapter.class.getSimpleName();
    private static final int DEFAULT_IMAGE = 1;

    private List<T> data = new ArrayList<>();
    private Context ctx;
    private OnItemShowListener<T> listener;

    public CheckedImgAdapter(Context context, List<T> dataList, OnItemShowListener<T> listener) {
        this.ctx = context;
        this.data = dataList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }
    
    public int size() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if(position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataSet() {
        // After clear() has dropped the list, this still returns an empty list.
        return data == null ? new ArrayList<T>(0) : data;
    }
    
    public void add(T t) {
        // Duplicates, judged by equals, are not added; they are only logged.
        if (!data.contains(t)) {
            data.add(t);
            notifyDataSetChanged();
        }
        else{
            LogUtil.d(TAG, "add->item already exist: %s", t);
        }
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the view
     * to refresh.
     */
    public void setData(List<T> data){
        this.data = data;
    }
    
    public boolean contains(T t) {
        if (data.contains(t)) {
            return true;
        }
        return false;
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public T remove(int paramInt)
    {
        T t = null;
        if (paramInt >= 0 && paramInt < data.size()) {
            t = data.remove(paramInt);
            // The view is refreshed only when a non-null element was actually removed.
            if (t != null) {
                notifyDataSetChanged();
            }
        }
        return t;
    }

    public void remove(T t)
    {
        if(data.remove(t)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Releases the list, listener and context; after this, getCount, add and getView would hit
     * null, so only getDataSet may still be called.
     */
    public void clear()
    {
        data.clear();
        data = null;
        listener = null;
        ctx = null;
    }

    public void setOnItemShowListener(OnItemShowListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        T t = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.common_select_bar_item, null);
            holder = new ViewHolder();
            holder.avatarIV = (ImageView) convertView.findViewById(R.id.choose_item_avatar);
            holder.nameTV = (TextView) convertView.findViewById(R.id.choose_item_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show the previous item's picture, so the default portrait is
        // set before the listener fills in the real one.
        holder.avatarIV.setImageResource(R.mipmap.im_contacter_default_portrait);
        if (listener != null) {
            listener.onItemShow(holder.avatarIV, holder.nameTV, t);
        }
        return convertView;
    }

    public interface OnItemShowListener<T> {
        void onItemShow(View avatarIV, TextView nameTV, T t);
    }

    static class ViewHolder {
        public ImageView avatarIV;
        public TextView nameTV;
    }
}
