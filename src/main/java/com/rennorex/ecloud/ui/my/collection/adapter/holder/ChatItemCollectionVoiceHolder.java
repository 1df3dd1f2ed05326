/*
 * Adds the size text, icon and container of a voice entry to the base row holder. Each is found by
 * id once and cached in its field.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemCollectionVoiceHolder extends ChatItemCollectionHolder {

    private TextView tvVoiceSize;
    private ImageView ivVoiceIco;
    private LinearLayout voiceLayout;

    public ChatItemCollectionVoiceHolder(View view) {
        super(view);
    }

    public TextView getTvVoiceSize() {
        if (tvVoiceSize == null) {
            tvVoiceSize = (TextView) view.findViewById(R.id.tvVoiceSize);
        }
        return tvVoiceSize;
    }

    public ImageView getIvVoiceIco() {
        if (ivVoiceIco == null) {
            ivVoiceIco = (ImageView) view.findViewById(R.id.ivVoiceIco);
        }
        return ivVoiceIco;
    }

    /**
     * Returns voiceLayout as a LinearLayout. It is null when the inflated layout has no such id,
     * and the lookup is then repeated on every call.
     */
    public LinearLayout getVoiceLayout() {
        if (voiceLayout == null) {
            voiceLayout = (LinearLayout) view.findViewById(R.id.voiceLayout);
        }
        return voiceLayout;
    }
}
