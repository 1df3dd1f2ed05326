/*
 * Adds the content text view of a text entry to the base row holder. It is looked up by
 * tvChatContent once and cached, and swipe access still comes through the base getSwipeLayout.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.widget.SwipeLayout;

public class ChatItemCollectionTextHolder extends ChatItemCollectionHolder {

    private TextView tvChatContent;
    private SwipeLayout swl;//侧滑开启的view

    public ChatItemCollectionTextHolder(View view) {
        super(view);
    }

    public TextView getTvChatContent() {
        if (tvChatContent == null) {
            tvChatContent = (TextView) view.findViewById(R.id.tvChatContent);
        }
        return tvChatContent;
    }
}
