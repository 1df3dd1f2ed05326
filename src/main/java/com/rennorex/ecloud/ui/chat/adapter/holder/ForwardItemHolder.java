/*
 * Lazily finds and caches the avatar, name and status icon of one row in a forward-target list,
 * searching the given row view by id only on the first call of each getter.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ForwardItemHolder {
    private View view;
    private ImageView ivItemIcon, leaveIco;
    private TextView tvItemName;

    public ForwardItemHolder(View view) {
        this.view = view;
    }

    public ImageView getItemIcon() {
        if (ivItemIcon == null)
            ivItemIcon = view.findViewById(R.id.iv_user_icon);
        return ivItemIcon;
    }

    public TextView getItemName() {
        if (tvItemName == null)
            tvItemName = view.findViewById(R.id.tv_user_name);
        return tvItemName;
    }

    /**
     * Uses the iv_leave_ico id, the same id that ConversationHolder and GroupUserHolder read.
     */
    public ImageView getLeaveIco() {
        if (leaveIco == null)
            leaveIco = view.findViewById(R.id.iv_leave_ico);
        return leaveIco;
    }
}
