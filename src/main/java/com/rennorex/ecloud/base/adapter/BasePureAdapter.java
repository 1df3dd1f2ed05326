/*
 * Shows the models as rows with no header or footer, so each adapter position is also the index of
 * a model. It keeps BaseAdapter's holder creation and setup but drops the header and footer
 * branches. checkPosition() returns the position unchanged, so any BaseAdapter code that calls it
 * indexes the list directly.
 */
package com.rennorex.ecloud.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.holder.HolderFactory;

import java.util.List;

public abstract class BasePureAdapter<T> extends BaseAdapter<T> {
    public BasePureAdapter(Context context, List<T> models) {
        super(context, models);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions inside the list ask relations for a type; any other position gets -1.
        if (position >= 0 && position <= mModels.size() - 1){
            return relations.getModelType(mModels.get(checkPosition(position)));
        }else {
            return -1;
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type goes straight to the factory, so types 1 and 2 have no special meaning
        // here.
        BaseHolder baseHolder = HolderFactory.createHolder(mContext,relations,parent,viewType);
        if (baseHolder == null){
            return null;
        }
        baseHolder.setOnOperationListener(mListener);
        baseHolder.setAdapter(this);
        if (fragment != null){
            baseHolder.setFragment(fragment);
        }else if (activity != null){
            baseHolder.setActivity(activity);
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The position is used both to pick the model and as the index reported to the holder.
        holder.onBindHolder(mModels.get(checkPosition(position)),checkPosition(position));
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public int checkPosition(int position) {
        return position;
    }
}
