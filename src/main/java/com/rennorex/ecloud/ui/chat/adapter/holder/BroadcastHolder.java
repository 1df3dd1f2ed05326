/*
 * Finds the sender, send-time and title labels of a broadcast item once, in the constructor, and
 * exposes them as final public fields.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class BroadcastHolder {
    public final  TextView sendUser;
    public final  TextView sendTime;
    public  final  TextView title;


    public BroadcastHolder(View view) {
        sendUser = (TextView) view.findViewById(R.id.tv_sender);
        sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
        title = (TextView) view.findViewById(R.id.tv_title);

    }
}
