/*
 * Builds one conversation row per ChatModel and reuses recycled rows. Each row caches its view
 * lookups in a ConversationHolder stored as the row's tag. getView picks the icon by chat type,
 * runs the last message through ChatHelper and caps the unread badge.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.model.ChatModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ConversationHolder;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.utils.DateUtils;

import java.util.List;

/**
 * Rows of the conversation list: the chat's name, its last message, its time and the unread
 * count.
 */
public class ConversationAdapter extends ArrayAdapter<ChatModel> {

    /**
     * Resource id 0 is never inflated, because getView is overridden and inflates its own layout.
     */
    public ConversationAdapter(Context context, List<ChatModel> chats) {
        super(context, 0, chats);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View rowView = convertView;
        // Only a fresh row is inflated and tagged. A recycled row already carries its holder,
        // which the cast below relies on.
        if (rowView == null) {
            rowView = View.inflate(getContext(), R.layout.im_contact_main_item, null);
            rowView.setTag(new ConversationHolder(rowView));
        }
        ConversationHolder holder = (ConversationHolder) rowView.getTag();
        ChatModel chat = getItem(position);
        // Chat type 0 gets the contact icon; any other value gets the group icon.
        holder.getContactLogo().setImageResource(chat.getChattype() == 0 ? R.drawable.contact_default_icon : R.drawable.group_default);
        holder.getContactName().setText(chat.getSubject());
        holder.getContent().setText(ChatHelper.filterFinanceRobotMessage(chat.getContent()));
        // A time of 0 gives an empty label instead of a formatted date.
        holder.getTime().setText(chat.getChattime() == 0 ? "" : DateUtils.conversationFormatTime(chat.getChattime()));
        int unread = chat.getUnReadCount();
        holder.getUnReadCount().setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The text is capped, so 150 shows "99+" while 7 shows "7". A count of 0 or below is still
        // written, but the badge is hidden above.
        holder.getUnReadCount().setText(unread > 99 ? "99+" : String.valueOf(unread));
        return rowView;
    }
}
