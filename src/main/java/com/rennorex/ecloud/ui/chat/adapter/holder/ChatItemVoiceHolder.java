/*
 * Caches the child views of one voice message row for an adapter. Every getter finds its widget by
 * id in the inherited row view on first use and stores it, so repeated binding of a recycled row
 * costs at most one search per widget. It exposes the voice icon and length text, a new-message
 * flag, download status and loading bar, a selection checkbox, the voice area and the row's outer
 * layouts.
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

public class ChatItemVoiceHolder extends ChatItemHolder {
    private FrameLayout voiceLayout;
    private ImageView ivVoiceIco,ivNewFlag,ivDownloadStatus;
    private TextView tvVoiceSize;
    private ProgressBar ivloadingBar;
    private CheckBox checkBoxVoice;
    private RelativeLayout chatitem_rl;
    private LinearLayout chatitem_ly;

    /**
     * Only passes the row to the superclass, and every widget is looked up later, on demand.
     */
    public ChatItemVoiceHolder(View view) {
        super(view);
    }

    public CheckBox getCheckBoxVoice() {
        if (checkBoxVoice == null)
            checkBoxVoice = view.findViewById(R.id.checkbox_voice);
        return checkBoxVoice;
    }

    public TextView getTvVoiceSize() {
        if (tvVoiceSize == null)
            tvVoiceSize = view.findViewById(R.id.tvVoiceSize);
        return tvVoiceSize;
    }

    public ImageView getIvVoiceIco() {
        if (ivVoiceIco == null)
            ivVoiceIco = view.findViewById(R.id.ivVoiceIco);
        return ivVoiceIco;
    }

    public ProgressBar getIvloadingBar() {
        if (ivloadingBar == null)
            ivloadingBar = view.findViewById(R.id.ivloadingBar);
        return ivloadingBar;
    }

    public ImageView getIvNewFlag() {
        if (ivNewFlag==null)
            ivNewFlag=view.findViewById(R.id.ivNewFlag);
        return ivNewFlag;
    }

    /**
     * Reads the same ivDownloadStatus and ivloadingBar ids as the video holder, so each row layout
     * must declare those ids for these getters to return a non-null view.
     */
    public ImageView getIvDownloadStatus() {
        if (ivDownloadStatus==null)
            ivDownloadStatus=view.findViewById(R.id.ivDownloadStatus);
        return ivDownloadStatus;
    }

    public FrameLayout getVoiceLayout() {
        if (this.voiceLayout == null) {
            this.voiceLayout = view.findViewById(R.id.voiceLayout);
        }
        return this.voiceLayout;
    }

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
