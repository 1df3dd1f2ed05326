/*
 * Adds the widgets of a video entry to the base row holder: thumbnail, loading bar, content frame,
 * play icon and a TextureVideoView from the app's video widget package. Each getter finds its view
 * by id the first time and caches it, so later binds of a reused holder skip the tree search.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;

public class ChatItemCollectionVideoHolder extends ChatItemCollectionHolder {
    private ImageView ivImageIco;
    private ImageView ivImageIcoNomal;
    private ProgressBar ivloadingBar;
    private FrameLayout chatContentCell;
    private ImageView videoPlayerIcon;
    private TextureVideoView mPlayerView;

    public ChatItemCollectionVideoHolder(View view) {
        super(view);
    }

    public ImageView getIvImageIcoNomal() {
        if (ivImageIcoNomal == null) {
            ivImageIcoNomal = (ImageView) view.findViewById(R.id.ivImageIco_nomal);
        }
        return ivImageIcoNomal;
    }


    public ProgressBar getIvloadingBar() {
        if (ivloadingBar == null) {
            ivloadingBar = (ProgressBar) view.findViewById(R.id.ivloadingBar);
        }
        return ivloadingBar;
    }

    /**
     * Reads chatContentCell as a FrameLayout, while the attachment holder reads the same id as a
     * RelativeLayout. Each layout's widget must match its holder's cast.
     */
    public FrameLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (FrameLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }


    /**
     * The movieVideoView entry must be a TextureVideoView or a subclass, or the cast throws
     * ClassCastException.
     */
    public TextureVideoView getChatPlayerView() {
        if (mPlayerView == null) {
            mPlayerView = (TextureVideoView) view.findViewById(R.id.movieVideoView);
        }
        return mPlayerView;
    }

    public ImageView getVideoPlayerIcon() {
        if (videoPlayerIcon == null) {
            videoPlayerIcon = (ImageView) view.findViewById(R.id.ivVideoPlayerIcon);
        }
        return videoPlayerIcon;
    }

}
