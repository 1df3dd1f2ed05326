/*
 * RecyclerView holder for an entry on the chat info screen. It has a member part (album, leave and
 * delete icons plus a name) and an open part (title and icon). ButterKnife fills its public fields
 * from the item view during construction.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.ecloud.R;

public class ChatInfoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_view)
    public View rootView;

    @BindView(R.id.member_view)
    public View memberView;

    @BindView(R.id.iv_album_icon)
    public ImageView ivAlbumIcon;

    @BindView(R.id.iv_leave_ico)
    public ImageView ivLeaveIcon;

    @BindView(R.id.iv_delete_ico)
    public ImageView ivDeleteIco;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.open_view)
    public View openView;

    @BindView(R.id.tv_open_title)
    public TextView tvOpenTitle;

    @BindView(R.id.iv_open_icon)
    public ImageView ivOpenIcon;

    public ChatInfoViewHolder(View view) {
        super(view);
        // Must come after super(view). It assigns every @BindView field and fails if any of these
        // ids is missing from the item layout.
        ButterKnife.bind(this, view);
    }
}
