/*
 * Binds quick-reply entries into list rows; BaseListAdapter receives the layout, the data and the
 * click listener, and each row shows one reply's text.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.bean.QuickReply;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class ChatCommonTextAdapter extends BaseListAdapter<QuickReply.ReplyContent> {

    public ChatCommonTextAdapter(Context context, List<QuickReply.ReplyContent> list, int layoutResId, OnListItemClickListener<QuickReply.ReplyContent> clickListener) {
        super(context, list, layoutResId, clickListener);
    }

    @Override
    public void onBindData(SuperViewHolder viewHolder, int viewType, int layoutPosition, QuickReply.ReplyContent content) {
        viewHolder.setText(R.id.tv_text, content.getContent());
    }
}
