/*
 * Holder for an image broadcast row that adds the content image, found on first request inside the
 * parent's root view and then cached.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.rennorex.ecloud.R;

/**
 * 图片
 */
public class BroadcastChatItemImageHolder extends BroadcastChatItemHolder {

    private ImageView contentView;

    public BroadcastChatItemImageHolder(View view) {
        super(view);
    }

    public ImageView getContentView() {
        if (contentView == null) {
            contentView = (ImageView) view.findViewById(R.id.content_iv);
        }
        return contentView;
    }
}
