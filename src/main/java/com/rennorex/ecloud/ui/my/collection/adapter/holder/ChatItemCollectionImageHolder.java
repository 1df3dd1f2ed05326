/*
 * Adds the image icon of an image entry to the base row holder; it is found by ivImageIco on first
 * use and cached.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.rennorex.ecloud.R;

public class ChatItemCollectionImageHolder extends ChatItemCollectionHolder {

    private ImageView ivImageIco;

    public ChatItemCollectionImageHolder(View view) {
        super(view);
    }

    public ImageView getIvImageIco() {
        if (ivImageIco == null) {
            ivImageIco = (ImageView) view.findViewById(R.id.ivImageIco);
        }
        return ivImageIco;
    }
}
