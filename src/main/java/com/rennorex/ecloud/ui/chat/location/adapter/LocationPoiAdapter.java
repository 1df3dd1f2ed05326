/*
 * Binds a list of LocationListModel items to rows that all share one view type, inflated from
 * item_location_list and filled by LocationPoiHolder. LIST_CLICK is the operation code the holder
 * reports when a row is tapped.
 */
package com.rennorex.ecloud.ui.chat.location.adapter;

import android.content.Context;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.BasePureAdapter;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.chat.location.adapter.holder.LocationPoiHolder;
import com.rennorex.ecloud.ui.chat.location.bean.LocationListModel;

import java.util.List;

public class LocationPoiAdapter extends BasePureAdapter<LocationListModel> {

    public static final int LIST_CLICK = 0;

    public LocationPoiAdapter(Context context, List<LocationListModel> list){
        super(context , list);
    }

    @Override
    protected BaseRelations initRelations() {
        return new Relations();
    }

    static class Relations extends BaseRelations<LocationListModel> {

        @Override
        protected void initRelations() {
            // Type 3 here must match the value returned by getModelType. Every model maps to it,
            // so the list has a single row layout.
            registerRelations(3 , R.layout.item_location_list , LocationPoiHolder.class);
        }

        @Override
        public int getModelType(LocationListModel model) {
            return 3;
        }
    }
}
