/*
 * Holder for a text broadcast row that adds the content text view, found on first request inside
 * the parent's root view and then cached.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class BroadcastChatItemTextHolder extends BroadcastChatItemHolder {
    //文本内容
    private TextView contentText;

    public BroadcastChatItemTextHolder(View view) {
        super(view);
    }

    public TextView getContentText() {
        if (contentText == null) {
            contentText = (TextView) view.findViewById(R.id.content_tv);
        }
        return contentText;
    }
}
