/*
 * Adds a map image and a location text to the base row holder for location entries. Each is found
 * by id on the first call and reused after that, and a missing id leaves its getter returning
 * null.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemCollectionLocationHolder extends ChatItemCollectionHolder {
    private ImageView mapIv;
    private TextView locationTv;


    public ChatItemCollectionLocationHolder(View view) {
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
}
