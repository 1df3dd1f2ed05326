/*
 * Holds the views of one participant row, each found once by id when the holder is made, so
 * binding a row sets values on fields instead of searching the view tree.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/** A participant row: photo, client type, name, role, call result, audio and video buttons, unread dot. */
public class UserListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Every field is public and set only in the constructor. The adapter reads them directly and
     * must treat them as fixed for the life of the holder.
     */
    public ImageView imgUserPhoto;
    public ImageView imgClientType;
    public TextView txtUserName;
    /**
     * The role text view, found by id_user_list_item_role_tv.
     */
    public TextView txtHostSpeaker;
    public TextView txtCallResult;
    public ImageView imgVoice;
    public ImageView imgVideo;
    /**
     * A plain View, so the adapter can show or hide it but not set text or an image on it.
     */
    public View mDotView;

    /**
     * A view for a missing id makes findViewById return null and leaves that field null, so the
     * row layout must hold all eight ids.
     */
    public UserListViewHolder(View itemView) {
        super(itemView);
        imgUserPhoto = (ImageView) itemView.findViewById(R.id.id_user_list_item_photo_iv);
        imgClientType = (ImageView) itemView.findViewById(R.id.id_user_list_item_client_iv);
        txtUserName = (TextView) itemView.findViewById(R.id.id_user_list_item_name_tv);
        txtHostSpeaker = (TextView) itemView.findViewById(R.id.id_user_list_item_role_tv);
        txtCallResult = (TextView) itemView.findViewById(R.id.id_user_list_item_call_result_tv);
        imgVoice = (ImageView) itemView.findViewById(R.id.id_user_list_item_voice_iv);
        imgVideo = (ImageView) itemView.findViewById(R.id.id_user_list_item_video_iv);
        mDotView = itemView.findViewById(R.id.id_user_list_item_dot);
    }
}
