/*
 * Binds one entry in a row of department names, where each item is a map whose text sits under
 * ITEM_NAME. Each bind sets the arrow and text colour from the position alone. It then attaches a
 * click listener that reports the position to the relations through notifyOperation, with an
 * operation code chosen by position.
 */
package com.rennorex.ecloud.ui.organization.adapter.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.communication.utils.Utils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Map;

/**
 * desc：部门view holder，可复用
 */
public class ContactDeptHolder extends BaseHolder<Map<String,Object>> {
    public static final String ITEM_ID = "ItemID";
    /**
     * Map key whose value is cast to String and shown as the entry's text.
     */
    public static final String ITEM_NAME = "ItemName";
    private View mArrow;
    private TextView mDeptTv;

    public ContactDeptHolder(Context context, BaseRelations relations, ViewGroup parent, int type) {
        super(context, relations, parent, type);
    }

    public ContactDeptHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initChildren(View view) {
        mArrow = mHelper.findView(R.id.contact_arrow);
        mDeptTv = mHelper.findView(R.id.contact_dept_name);
    }

    @Override
    public void onBindHolder(@Nullable Map<String,Object> item, final int position) {
        // The arrow view is hidden only at position 0, so every later entry shows one.
        if (position == 0){
            mArrow.setVisibility(View.GONE);
        }else {
            mArrow.setVisibility(View.VISIBLE);
        }
        // 最底部文字显示不可以点击颜色
        if(position == getAdapter().getItemCount()-1){
            mDeptTv.setTextColor(Utils.getColor(R.color.text_unable));
        }else {
            mDeptTv.setTextColor(Utils.getColor(R.color.text_blue));
        }
        if(position > 1 && item == null){
            return;
        }
        mDeptTv.setText((String) item.get(ITEM_NAME));
        mDeptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Positions 0 and 1 are tested before the last-position case. So with a single
                // item, position 0 is grey but still sends code 1 when clicked.
                if(position == 0){
                    notifyOperation(1,position,null);
                }else if(position == 1){
                    notifyOperation(2,position,null);
                }else if(position == getAdapter().getItemCount()-1){
                    // 最后一项不可点击
                }else {
                    notifyOperation(0,position,null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
