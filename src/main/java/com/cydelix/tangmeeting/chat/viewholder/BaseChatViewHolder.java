/*
 * The subclasses add nothing, so binding is shared in setContents, which takes a message and the
 * one before it (null for the first row).
 */
package com.cydelix.tangmeeting.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.db.bean.BeanChatMessage;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.chat.ExpressionUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A chat row: avatar, sender, text, and the time when it differs from the previous message's minute. */
public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {
    /**
     * This field is public so that code outside the holder can load the avatar into it.
     */
    public ImageView msgAvatarImg;
    protected TextView msgTimeText;
    protected TextView msgNameText;
    protected TextView msgContentText;

    public BaseChatViewHolder(View itemView) {
        super(itemView);
        msgAvatarImg = (ImageView) itemView.findViewById(R.id.chat_msg_avatar_iv);
        msgTimeText = (TextView) itemView.findViewById(R.id.chat_msg_time_tv);
        msgNameText = (TextView) itemView.findViewById(R.id.chat_msg_name_tv);
        msgContentText = (TextView) itemView.findViewById(R.id.chat_msg_content_tv);
    }

    /**
     * Only HH:mm is compared. With the previous message at 10:05:59 and this one at 10:06:01, the
     * time is shown; two messages at 10:05 on different days hide it; a null previous message
     * always shows it.
     */
    public void setContents(BeanChatMessage previous, BeanChatMessage message) {
        SimpleDateFormat minute = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = minute.format(new Date(message.getMsgTime()));
        boolean sameMinute = previous != null && minute.format(new Date(previous.getMsgTime())).equals(time);
        msgTimeText.setVisibility(sameMinute ? View.GONE : View.VISIBLE);
        msgTimeText.setText(time);
        msgNameText.setText(message.getSenderName());
        // Entities in the content, such as &lt;, are turned back into characters before display.
        msgContentText.setText(ExpressionUtil.restoreSpecialLetter(message.getContent()));
    }
}
