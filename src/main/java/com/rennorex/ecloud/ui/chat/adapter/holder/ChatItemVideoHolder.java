/*
 * Gives a chat adapter lazy access to the child views of one video message row. Each getter looks
 * its widget up by id in the inherited row view on the first call and keeps it in a field, so
 * later binds of a recycled row skip the tree search. The widgets cover the preview image, the
 * playback surface and play icon, download status and progress, a selection checkbox and the row's
 * outer layouts.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;

public class ChatItemVideoHolder extends ChatItemHolder {
    private ImageView ivImageIcoNomal,ivImageIco,ivImageTrans,ivDownloadStatus,videoPlayerIcon;
    private TextureVideoView mPlayerView;
    private TextView tvImageProgress;
    private ProgressBar ivloadingBar;
    private CheckBox checkBoxVideo;
    private FrameLayout chatContentCell;
    private RelativeLayout chatitem_rl;
    private LinearLayout chatitem_ly;

    /**
     * The row is only handed to the superclass and no lookups happen here, so a widget that is
     * never requested is never searched for.
     */
    public ChatItemVideoHolder(View view) {
        super(view);
    }

    public CheckBox getCheckBoxVideo() {
        if (checkBoxVideo == null)
            checkBoxVideo = view.findViewById(R.id.checkbox_video);
        return checkBoxVideo;
    }

    public ImageView getIvImageIcoNomal() {
        if (ivImageIcoNomal == null)
            ivImageIcoNomal = view.findViewById(R.id.ivImageIco_nomal);
        return ivImageIcoNomal;
    }

    public ProgressBar getIvloadingBar() {
        if (ivloadingBar == null)
            ivloadingBar = view.findViewById(R.id.ivloadingBar);
        return ivloadingBar;
    }

    public ImageView getIvImageTrans() {
        if (ivImageTrans == null)
            ivImageTrans = view.findViewById(R.id.ivImageTrans);
        return ivImageTrans;
    }

    public ImageView getIvDownloadStatus() {
        if (ivDownloadStatus == null)
            ivDownloadStatus = view.findViewById(R.id.ivDownloadStatus);
        return ivDownloadStatus;
    }

    public TextView getTvImageProgress() {
        if (tvImageProgress == null)
            tvImageProgress = view.findViewById(R.id.tvImageProgress);
        return tvImageProgress;
    }

    public FrameLayout getChatContentCell() {
        if (chatContentCell == null)
            chatContentCell = view.findViewById(R.id.chatContentCell);
        return chatContentCell;
    }

    /**
     * Returns the texture-backed playback surface. As with every getter here, if the id is absent
     * from the row layout the field stays null and each call repeats the search.
     */
    public TextureVideoView getChatPlayerView() {
        if (mPlayerView == null) {
            mPlayerView = view.findViewById(R.id.movieVideoView);
        }
        return mPlayerView;
    }

    public ImageView getVideoPlayerIcon() {
        if (videoPlayerIcon == null) {
            videoPlayerIcon = view.findViewById(R.id.ivVideoPlayerIcon);
        }
        return videoPlayerIcon;
    }

    /**
     * Uses the same ChatItem_rl and ChatItem_ly ids as ChatItemVoiceHolder, so the outer
     * containers of both message types are found the same way.
     */
    public RelativeLayout getChatitemrl(){
        if(this.chatitem_rl==null){
            this.chatitem_rl = view.findViewById(R.id.ChatItem_rl);
        }
        return this.chatitem_rl;
    }

    public LinearLayout getChatitemly(){
        if(this.chatitem_ly==null){
            this.chatitem_ly = view.findViewById(R.id.ChatItem_ly);
        }
        return this.chatitem_ly;
    }
}
