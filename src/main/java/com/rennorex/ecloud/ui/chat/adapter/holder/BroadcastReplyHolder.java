/*
 * Holder for one row of a broadcast reply list, giving the user's logo, name and reply-count
 * label. Each widget is found inside the stored row view on first request and cached in its field.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class BroadcastReplyHolder {
    private View view;
    private ImageView ivUserLogo;//头像
    private TextView tvUserName;//名称
    private TextView tvReplyCount;

    public BroadcastReplyHolder(View view) {
        this.view = view;
    }

    public ImageView getIvUserLogo() {
        if (ivUserLogo == null) {
            ivUserLogo = (ImageView) view.findViewById(R.id.user_logo_iv);
        }
        return ivUserLogo;
    }

    public TextView getTvUserName() {
        if (tvUserName == null) {
            tvUserName = (TextView) view.findViewById(R.id.user_name_tv);
        }
        return tvUserName;
    }

    /**
     * The reply count lives in the view with id unread_tv, so any layout used with this holder
     * must define that id.
     */
    public TextView getTvReplyCount() {
        if (tvReplyCount == null) {
            tvReplyCount = (TextView) view.findViewById(R.id.unread_tv);
        }
        return tvReplyCount;
    }
}
