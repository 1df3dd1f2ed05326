/*
 * Fills one list row from a LocationListModel with the POI name, the address, a check icon for the
 * selected row, and a tap handler on the row container. The tap is reported back through
 * notifyOperation with LIST_CLICK and the row position. Child views are looked up once in
 * initChildren and reused by onBindHolder on each bind.
 */
package com.rennorex.ecloud.ui.chat.location.adapter.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.rennorex.communication.utils.Utils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.chat.location.adapter.LocationPoiAdapter;
import com.rennorex.ecloud.ui.chat.location.bean.LocationListModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LocationPoiHolder extends BaseHolder<LocationListModel> {

    private View container;
    private ImageView checkIv;
    private TextView mainTv;
    private TextView subTv;

    public LocationPoiHolder(View view) {
        super(view);
    }

    public LocationPoiHolder(Context context, BaseRelations relations, ViewGroup root , int layoutId) {
        super(context , relations , root , layoutId);
    }

    @Override
    protected void initChildren(View view) {
        container = mHelper.findView(R.id.location_container);
        mainTv = (TextView) mHelper.findView(R.id.location_main_tv);
        subTv = (TextView) mHelper.findView(R.id.location_sub_tv);
        checkIv = (ImageView) mHelper.findView(R.id.location_select);
    }

    @Override
    public void onBindHolder(@Nullable final LocationListModel model , final int position) {
        PoiInfo info = model.info;
        // With no POI, the row shows the location title in square brackets and hides the address
        // line. The check icon and the click listener are not touched in this branch, so they keep
        // whatever an earlier bind of this reused view set.
        if(info == null){
            mainTv.setText(String.format("[%s]" , Utils.getString(R.string.location_title)));
            subTv.setVisibility(View.GONE);
        }else{
            mainTv.setText(info.name);
            subTv.setText(info.address);
            // A null or empty address hides the second line instead of leaving a blank gap under
            // the name.
            subTv.setVisibility(TextUtils.isEmpty(info.address) ? View.GONE : View.VISIBLE);
            // Both branches set the visibility because the same row view is reused for other
            // items.
            if(model.isSelected){
                checkIv.setVisibility(View.VISIBLE);
            }else{
                checkIv.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so the captured position is the one for the item
            // now shown in this row.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The notification is wrapped in the trace engine's enter and exit calls.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    notifyOperation(LocationPoiAdapter.LIST_CLICK , position , container);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
