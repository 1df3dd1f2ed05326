/*
 * Holder for a file message in the chat list. It extends ChatItemHolder with the file's icon,
 * name, size and progress text, plus a progress bar, a cloud-file marker, a selection checkbox,
 * the content cell and two time-and-content layouts. Each getter looks its widget up in the
 * inherited view on the first call and caches it. One instance can therefore be rebound many times
 * without repeated searches.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 会话界面布局-文件
 */
public class ChatItemAttachHolder extends ChatItemHolder {

    public ChatItemAttachHolder(View view) {
        super(view);
    }


    //文件图标
    private ImageView ivAttachmentIco;
    //文件名称
    private TextView tvAttachmentDesc;
    //文件大小
    private TextView tvAttachmentSize;
    //上传或下载的实际进度
    private TextView tvAttachmentProgress;
    //进度条
    private ProgressBar progressBar;
    //文件云盘标志
    private ImageView cloudFlag;
    private RelativeLayout chatContentCell;

    private CheckBox checkBoxAttach;
    private RelativeLayout chatitem_rl;//左边时间，右边内容
    private LinearLayout chatitem_ly;//上面时间


    public ImageView getCloudFlag() {
        if (cloudFlag == null) {
            cloudFlag = (ImageView) view.findViewById(R.id.cloud_file_view);
        }
        return cloudFlag;
    }

    /**
     * Found by id checkbox_attach, which differs from the checkbox id used by the card holder, so
     * file layouts must define this one.
     */
    public CheckBox getCheckBoxAttach() {
        if (checkBoxAttach == null) {
            checkBoxAttach = (CheckBox) view.findViewById(R.id.checkbox_attach);
        }
        return checkBoxAttach;
    }


    public ImageView getIvAttachmentIco() {
        if (ivAttachmentIco == null) {
            ivAttachmentIco = (ImageView) view.findViewById(R.id.ivAttachmentIco);
        }
        return ivAttachmentIco;
    }


    public TextView getTvAttachmentSize() {
        if (tvAttachmentSize == null) {
            tvAttachmentSize = (TextView) view.findViewById(R.id.tvAttachmentSize);
        }
        return tvAttachmentSize;
    }

    /**
     * The getter name differs from the field's. It returns the ProgressBar found by
     * progressbar_chat_item_file, not the progress text returned by getTvAttachmentProgress.
     */
    public ProgressBar getProgress() {
        if (progressBar == null) {
            progressBar = (ProgressBar) view.findViewById(R.id.progressbar_chat_item_file);
        }
        return progressBar;
    }

    public TextView getTvAttachmentDesc() {
        if (tvAttachmentDesc == null) {
            tvAttachmentDesc = (TextView) view.findViewById(R.id.tvAttachmentDesc);
        }
        return tvAttachmentDesc;
    }

    public TextView getTvAttachmentProgress() {
        if (tvAttachmentProgress == null) {
            tvAttachmentProgress = (TextView) view.findViewById(R.id.tvAttachmentProgress);
        }
        return tvAttachmentProgress;
    }

    public RelativeLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (RelativeLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }

    /**
     * If the inflated row lacks one of these two layout ids, that getter returns null on every
     * call, so callers should check before use.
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
