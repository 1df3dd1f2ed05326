/*
 * Extends the shared row holder with the views an image message needs: the thumbnail with and
 * without a bubble background, the loading bar, a transfer overlay image, download status and
 * progress text, the content cell, two row containers and a selection checkbox. Each getter
 * resolves its child from the inherited root view on its first call and caches it for later binds,
 * so the lookup cost is paid once per holder.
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

/**
 * 图片
 */

public class ChatItemImageHolder extends ChatItemHolder{
    private ImageView ivImageIco;
    private ImageView ivImageIcoNomal;//没有气泡底纹的ico

    private ProgressBar ivloadingBar;

    private ImageView ivImageTrans;

    private ImageView ivDownloadStatus;
    private TextView tvImageProgress;

    private FrameLayout chatContentCell;

    private RelativeLayout chatitem_rl;
    private LinearLayout chatitem_ly;

    /**
     * Looked up under checkbox_img, an id distinct from the checkbox_text used by the text,
     * location, finance and other-notice holders, so an image layout must define this id for its
     * checkbox to be found.
     */
    private CheckBox checkBoxImage;

    public ChatItemImageHolder(View view) {
        super(view);
    }

    public CheckBox getCheckBoxImage(){
        if (checkBoxImage == null) {
            checkBoxImage = (CheckBox) view.findViewById(R.id.checkbox_img);
        }
        return checkBoxImage;
    }

    public ImageView getIvImageIco() {
        if (ivImageIco == null) {
            ivImageIco = (ImageView) view.findViewById(R.id.ivImageIco);
        }
        return ivImageIco;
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

    public ImageView getIvImageTrans() {
        if (ivImageTrans == null) {
            ivImageTrans = (ImageView) view.findViewById(R.id.ivImageTrans);
        }
        return ivImageTrans;
    }

    public ImageView getIvDownloadStatus() {
        if (ivDownloadStatus == null) {
            ivDownloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
        }
        return ivDownloadStatus;
    }

    public TextView getTvImageProgress() {
        if (tvImageProgress == null) {
            tvImageProgress = (TextView) view.findViewById(R.id.tvImageProgress);
        }
        return tvImageProgress;
    }

    public FrameLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (FrameLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }

    /**
     * The row offers two containers, a RelativeLayout under ChatItem_rl and a LinearLayout under
     * ChatItem_ly; each is cached in its own field, and each cast must match the type in the
     * layout, or a ClassCastException is thrown on the first call.
     */
    public RelativeLayout getChatitemrl() {
        if (chatitem_rl == null) {
            chatitem_rl = (RelativeLayout) view.findViewById(R.id.ChatItem_rl);
        }
        return chatitem_rl;
    }

    public LinearLayout getChatitemly() {
        if (chatitem_ly == null) {
            chatitem_ly = (LinearLayout) view.findViewById(R.id.ChatItem_ly);
        }
        return chatitem_ly;
    }
}
