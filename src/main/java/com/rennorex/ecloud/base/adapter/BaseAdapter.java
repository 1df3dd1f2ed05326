/*
 * Turns a list of models into RecyclerView rows, with one header row at adapter position 0 and one
 * footer row at the last position around the models. Each model's view type comes from the
 * relations object built by initRelations(), and HolderFactory creates a holder for that type.
 * Header and footer use holders the caller supplies, or empty placeholders built on first use.
 * Each new holder receives the listener, this adapter and the fragment or activity, as they stand
 * when the holder is made. Adapter positions are shifted by one to index the models through
 * checkPosition().
 */
package com.rennorex.ecloud.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.holder.HolderFactory;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Handed to each holder when it is created, so setting a new listener later does not reach
     * holders that already exist.
     */
    protected OnOperationListener mListener;
    protected List<T> mModels;
    protected Context mContext;

    /**
     * Built by initRelations() from the constructor, so a subclass's version runs before that
     * subclass's own fields are assigned.
     */
    protected BaseRelations relations;
    /*如果需要加入header和footer等自定义，要单独处理*/
    protected BaseHolder mHeaderHolder;
    /**
     * Used only when no header holder was added and the header holder has not been built yet;
     * after that, changing it has no effect.
     */
    protected View mHeaderView;

    /**
     * Built once and reused for the header position, so addHeaderHolder() replaces it for holders
     * created later.
     */
    protected BaseHolder mFooterHolder;
    protected View mFooterView;

    protected Activity activity;
    /**
     * When both are set, only the fragment is passed to new holders.
     */
    protected Fragment fragment;

    public BaseAdapter(Context context,List<T> models){
        this.mContext = context;
        this.mModels = models;
        relations = initRelations();
    }

    protected abstract BaseRelations initRelations();

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 belong to the header and footer, so relations must not map a model to
        // either value. With 3 models there are 5 rows: position 0 is the header, position 4 the
        // footer, and position 2 takes the type of model 1.
        if (position == 0){
            return 1;
        }else if (position == getItemCount() - 1){
            return 2;
        }else {
            return relations.getModelType(mModels.get(checkPosition(position)));
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //针对自定义需要特殊处理的viewType，增加特殊处理
        BaseHolder baseHolder;
        // The header, the footer and the default branch each build one holder, and all of them are
        // set up the same way below.
        switch (viewType){
            case 1:
                baseHolder = getHeaderHolder(parent);
                break;
            case 2:
                baseHolder = getFooterHolder(parent);
                break;
            default:
                baseHolder = HolderFactory.createHolder(mContext,relations,parent,viewType);
                break;
        }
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
        /*header/footer单独处理，onbind的时候，不开给model*/
        if (position == 0){
            holder.onBindHolder(null,position);
        }else if (position == getItemCount() - 1){
            holder.onBindHolder(null,position);
        }else {
            holder.onBindHolder(mModels.get(checkPosition(position)),checkPosition(position));
        }

    }


    @Override
    public int getItemCount() {
        // The header and footer rows are always counted, even with no models, so an empty list
        // still shows two rows.
        return mModels.size() + 2;
    }

    /*item click监听，点击事件回调，统一在此处进行*/
    public void setOnOperationListener(OnOperationListener listener){
        this.mListener = listener;
    }

    public void addHeaderView(View headerView){
        this.mHeaderView = headerView;
    }

    public void addHeaderHolder(BaseHolder headerHolder){
        this.mHeaderHolder = headerHolder;
    }

    public void addFooterView(View footerView){
        this.mFooterView = footerView;
    }

    public void addFooterHolder(BaseHolder footerHolder){
        this.mFooterHolder = footerHolder;
    }

    /**
     * Built once and then reused. Without a custom holder or view, an empty placeholder layout is
     * inflated. A list refuses a holder whose view still has a parent, so the view is first taken
     * off the list that showed it before, e.g. after the adapter moved to a new list.
     */
    protected BaseHolder getHeaderHolder(ViewGroup parent){
        if (mHeaderHolder == null){/*为空的时候，添加一个holder为空的view*/
            mHeaderView = checkIsEmpty(parent,mHeaderView);
            mHeaderHolder = new BaseHolder(mHeaderView) {
                @Override
                protected void initChildren(View itemView) {

                }

                @Override
                public void onBindHolder(Object model, int position) {

                }
            };
        }
        if (mHeaderHolder.itemView.getParent() instanceof ViewGroup){
            ((ViewGroup) mHeaderHolder.itemView.getParent()).removeView(mHeaderHolder.itemView);
        }
        return mHeaderHolder;
    }

    protected BaseHolder getFooterHolder(ViewGroup parent){
        if (mFooterHolder == null){
            mFooterView = checkIsEmpty(parent,mFooterView);
            mFooterHolder = new BaseHolder(mFooterView) {
                @Override
                protected void initChildren(View itemView) {

                }

                @Override
                public void onBindHolder(Object model, int position) {

                }
            };
        }
        if (mFooterHolder.itemView.getParent() instanceof ViewGroup){
            ((ViewGroup) mFooterHolder.itemView.getParent()).removeView(mFooterHolder.itemView);
        }
        return mFooterHolder;
    }

    protected View checkIsEmpty(ViewGroup parent, View headerView) {
        if (headerView == null){
            // The parent is passed only for layout parameters; with attachToRoot false, the
            // inflated view is not added to it.
            headerView = LayoutInflater.from(mContext).inflate(R.layout.holder_empty_layout,parent,false);
        }
        return headerView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public List<T> getModels(){
        return mModels;
    }

    /*因为加了headerview，所以所有的position都比实际的大1*/
    public int checkPosition(int position){
        // Adapter position 1 gives model index 0; the header and footer positions give -1 and the
        // list size, which are outside the list.
        return position - 1;
    }

}
