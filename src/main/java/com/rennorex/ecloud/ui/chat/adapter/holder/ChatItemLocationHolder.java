/*
 * Adds the map image, location text, content cell and selection checkbox of a location message to
 * the shared row holder, resolving each from the inherited root view on first use and caching it
 * for later binds.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 定位消息
 */

public class ChatItemLocationHolder extends ChatItemHolder {
    private ImageView mapIv;

    private TextView locationTv;

    private FrameLayout chatContentCell;

    private CheckBox mCheckBox;

    public ChatItemLocationHolder(View view) {
        super(view);
    }

    public ImageView getMapIv() {
        if (mapIv == null) {
            mapIv = (ImageView) view.findViewById(R.id.chat_location);
        }
        return mapIv;
    }

    public TextView getLocationTv() {
        if (locationTv == null) {
            locationTv = (TextView) view.findViewById(R.id.chat_location_tv);
        }
        return locationTv;
    }

    /**
     * Resolves checkbox_text, the id shared with the text, finance and other-notice holders rather
     * than the image holder's checkbox_img.
     */
    public CheckBox getmCheckBox(){
        if (mCheckBox == null) {
            mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_text);
        }
        return mCheckBox;
    }

    public FrameLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (FrameLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }
}
