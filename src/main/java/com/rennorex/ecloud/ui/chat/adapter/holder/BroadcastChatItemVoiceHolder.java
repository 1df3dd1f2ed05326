/*
 * Holder for a voice broadcast row. On top of the shared widgets it finds the voice icon, the size
 * label and the voice layout, each looked up once inside the parent's root view and then kept in
 * its field.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class BroadcastChatItemVoiceHolder extends BroadcastChatItemHolder {

    public BroadcastChatItemVoiceHolder(View view) {
        super(view);
    }

    // 语音
    private ImageView voiceIconView;
    private TextView voiceSizeText;
    private RelativeLayout voiceLayout;//语音布局


    /**
     * A null result is not cached, so a row layout with no child of this id returns null on every
     * call.
     */
    public ImageView getVoiceIconView() {
        if (voiceIconView == null) {
            voiceIconView = (ImageView) view.findViewById(R.id.ivVoiceIco);
        }
        return voiceIconView;
    }

    public TextView getVoiceSizeText() {
        if (voiceSizeText == null) {
            voiceSizeText = (TextView) view.findViewById(R.id.tvVoiceSize);
        }
        return voiceSizeText;
    }

    public RelativeLayout getVoiceLayout() {
        if (voiceLayout == null) {
            voiceLayout = (RelativeLayout) view.findViewById(R.id.voice_layout);
        }
        return voiceLayout;
    }
}
