/*
 * Base row holder that takes its layout and its subclass from a relations object. The
 * four-argument constructor, used by HolderFactory, inflates the layout for a view type, wraps it
 * in a HolderHelper and then calls initChildren(). The adapter then gives it a listener, itself,
 * and an activity or fragment before onBindHolder() is called. Subclasses report user actions
 * through notifyOperation().
 */
package com.rennorex.ecloud.base.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.ecloud.base.adapter.BaseAdapter;
import com.rennorex.ecloud.base.adapter.OnOperationListener;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public static final int RESOURCE = -1;

    protected OnOperationListener mListener;
    protected Context context;
    protected HolderHelper mHelper;
    private BaseAdapter adapter;

    protected Activity activity;
    protected  Fragment fragment;

    /**
     * Used for the header and footer placeholders; this form leaves context and mHelper null, so
     * getContext() also returns null.
     */
    public BaseHolder(View itemView){
        super(itemView);
    }
    public BaseHolder(Context context, BaseRelations relations, ViewGroup parent, int viewType){
        // The layout for the view type is inflated without being attached to the parent, which the
        // RecyclerView does itself later.
        super(LayoutInflater.from(context).inflate(relations.getResouce(viewType),parent,false));
        this.context = context;
        this.mHelper = new HolderHelper(itemView);
        // This is called from the constructor, so a subclass's field initializers have not run yet
        // when initChildren() sets up its views.
        initChildren(itemView);
    }

    /*初始化页面子控件*/
    protected abstract void initChildren(View itemView);

    public void setOnOperationListener(OnOperationListener listener){
        this.mListener = listener;
    }

    /*对外暴露绑定数据接口*/
    public abstract void onBindHolder(@Nullable T model, int position);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BaseAdapter<T> getAdapter(){
        return adapter;
    }

    protected void notifyOperation(int operationType, int position, View view){
        // With no listener set, the action is dropped without error.
        if (mListener != null){
            mListener.onOperation(operationType, position, view);
        }
    }

    protected Context getContext(){
        return context;
    }

}
