/*
 * Gives lazy, cached access to the widgets of one group member row: the avatar and its background,
 * the name, department and signature, and a status icon. Each widget is found by id in the stored
 * row view on the first call of its getter.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class GroupUserHolder {
    private View view;
    private RelativeLayout paddingLayout;
    private ImageView ivUserIcon, ivUserIconBg, ivMobileIcon;
    private TextView tvUserName, tvUserDept, tvUserSign;

    /**
     * Stores the row only, and nothing is searched until a getter runs.
     */
    public GroupUserHolder(View currentView) {
        this.view = currentView;
    }

    public ImageView getUserIcon() {
        if (ivUserIcon == null)
            ivUserIcon = view.findViewById(R.id.iv_user_icon);
        return ivUserIcon;
    }

    public ImageView getUserIconBg() {
        if (ivUserIconBg == null) {
            ivUserIconBg = view.findViewById(R.id.iv_user_icon_bg);
        }
        return ivUserIconBg;
    }

    public TextView getUserName() {
        if (tvUserName == null) {
            tvUserName = view.findViewById(R.id.tv_user_name);
        }
        return tvUserName;
    }

    public TextView getUserSign() {
        if (tvUserSign == null) {
            tvUserSign = view.findViewById(R.id.tv_user_sign);
        }
        return tvUserSign;
    }

    public TextView getUserDept() {
        if (tvUserDept == null) {
            tvUserDept = view.findViewById(R.id.tv_dept_name);
        }
        return tvUserDept;
    }

    /**
     * Reads the view with id iv_leave_ico, which the conversation and forward holders expose as
     * getLeaveIco.
     */
    public ImageView getMobileIcon() {
        if (ivMobileIcon == null) {
            ivMobileIcon = view.findViewById(R.id.iv_leave_ico);
        }
        return ivMobileIcon;
    }
}
