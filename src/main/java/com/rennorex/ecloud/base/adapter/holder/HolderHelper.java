/*
 * Finds and caches the child views of one row and sets their text, background and click listeners
 * by view id. Each setter looks the view up through findView() and does nothing when the id is not
 * found under the row.
 */
package com.rennorex.ecloud.base.adapter.holder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class HolderHelper {
    protected View mItemView;
    protected SparseArray<View> mViewMap = new SparseArray<>();/*缓存*/

    public HolderHelper(View itemView){
        this.mItemView = itemView;
    }

    /**
     * A hit returns the cached view. A miss stores null, and because null counts as not cached,
     * ids that are not found are searched again on every call.
     */
    public <T extends View> T findView(int viewId){
        View view = mViewMap.get(viewId);
        if (view == null){
            view = mItemView.findViewById(viewId);
            mViewMap.put(viewId,view);
        }
        // The cast is not checked here, so a view of the wrong type fails with ClassCastException
        // where the caller assigns the result, for example setText() on an id that is not a
        // TextView.
        return (T) view;

    }

    public void setText(int viewId, String text){
        // Null or empty text empties the view, so a recycled holder does not keep its old text.
        if (TextUtils.isEmpty(text)){
            text = "";
        }
        TextView view = findView(viewId);
        if (checkView(view,viewId)){
            view.setText(text);
        }
    }

    public void setBackgroundResource(int viewId, int resourceId){
        View view = findView(viewId);
        if (checkView(view,viewId)){
            view.setBackgroundResource(resourceId);
        }
    }

    public void setBackground(int viewId, Drawable drawable){
        View view = findView(viewId);
        if (checkView(view,viewId)){
            // On API levels below 16 the background is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                view.setBackground(drawable);
            }
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View view = findView(viewId);
        if (checkView(view,viewId)){
            view.setOnClickListener(listener);
        }
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener longClickListener){
        View view = findView(viewId);
        if (checkView(view,viewId)){
            view.setOnLongClickListener(longClickListener);
        }
    }


    public View getItemView(){
        return mItemView;
    }

    protected boolean checkView(View view, int viewId){
        // Only tests for null; the view id is not used.
        return view != null;
    }
}
