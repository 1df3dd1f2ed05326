/*
 * Adds to the shared row holder the greeting text and the container of a red packet message,
 * looked up under the same tvChatContent and chatContentCell ids that the text holder uses.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemRedPacketHolder extends ChatItemHolder {
    private TextView mGreetingTv;
    private View mRedPacketContainer;

    public ChatItemRedPacketHolder(View view) {
        super(view);
    }

    public TextView getGreetingTv() {
        if (mGreetingTv == null) {
            mGreetingTv = (TextView) view.findViewById(R.id.tvChatContent);
        }
        return mGreetingTv;
    }

    /**
     * Kept as a plain View, so no cast is made and the container may be any layout type.
     */
    public View getRedPacketContainer() {
        if (mRedPacketContainer == null) {
            mRedPacketContainer = view.findViewById(R.id.chatContentCell);
        }
        return mRedPacketContainer;
    }


}
