package com.rennorex.ecloud.base.adapter.relations;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.rennorex.ecloud.base.adapter.holder.BaseHolder;

/**
 * Which row layout and holder class an adapter uses for each view type, and which view type a
 * model has. Subclasses register their types in initRelations.
 */
public abstract class BaseRelations<T> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends BaseHolder>> holders = new SparseArray<>();

    public BaseRelations() {
        initRelations();
    }

    protected abstract void initRelations();

    public abstract int getModelType(T model);

    protected void registerRelations(int type, int layoutRes, Class<? extends BaseHolder> holder) {
        layouts.put(type, layoutRes);
        holders.put(type, holder);
    }

    public Class getHolder(int type) {
        return holders.get(type);
    }

    public int getResouce(int type) {
        return layouts.get(type);
    }
}
