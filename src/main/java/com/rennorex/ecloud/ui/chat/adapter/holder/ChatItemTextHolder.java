/*
 * Extends the shared row holder with the views a text message needs: content text, receipt status
 * icon, download status and loading bar, revoke-and-resend area, selection checkbox, the content
 * cell and both row containers. Each getter resolves its child from the inherited root view on its
 * first call and caches it for later binds. setTvChatContent lets a caller supply the content view
 * in advance, which the getter then returns without searching.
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
 * 文字
 */
public class ChatItemTextHolder extends ChatItemHolder{
	private TextView tvChatContent;

	private ImageView ivDownloadStatus;
	private ProgressBar ivloadingBar;

	private LinearLayout chatitem_ly;

    private LinearLayout llRevokeSend;
	private TextView tvRevokeSend;

	private CheckBox mCheckBox;

    private FrameLayout chatContentCell;
    private RelativeLayout chatitem_rl;

	/**
	 * Redeclares the base class field, so getTvChatDate below caches into this copy and the base
	 * field stays null for text rows.
	 */
	private TextView tvChatDate;

	private ImageView ivReceipt;  //回执消息状态


	/**
	 * Leaves the inherited view null, so on such a holder only setTvChatContent, and getters whose
	 * field is already set, avoid dereferencing the null root.
	 */
	public ChatItemTextHolder() {
	}

	public void setTvChatContent(TextView tvChatContent) {
		this.tvChatContent = tvChatContent;
	}

	public ChatItemTextHolder(View view) {
		super(view);
	}

	public CheckBox getmCheckBox(){
		if (mCheckBox == null) {
			mCheckBox = (CheckBox)view.findViewById(R.id.checkbox_text);
		}
		return mCheckBox;
	}

	public TextView getTvChatContent(){
		if(tvChatContent == null){
			tvChatContent = (TextView) view.findViewById(R.id.tvChatContent);
		}
		return tvChatContent;
	}

	public ImageView getIvReceipt(){
		if(ivReceipt == null){
			ivReceipt = (ImageView) view.findViewById(R.id.ivReceipt);
		}
		return ivReceipt;
	}

	public ImageView getIvDownloadStatus(){
		if (ivDownloadStatus == null){
			ivDownloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
		}
		return ivDownloadStatus;
	}

	public ProgressBar getIvloadingBar() {
		if (ivloadingBar == null) {
			ivloadingBar = (ProgressBar) view.findViewById(R.id.ivloadingBar);
		}
		return ivloadingBar;
	}

    public FrameLayout getChatContentCell() {
        if (chatContentCell == null) {
            chatContentCell = (FrameLayout) view.findViewById(R.id.chatContentCell);
        }
        return chatContentCell;
    }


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


	public TextView getTvChatDate(){
		if(tvChatDate == null){
			tvChatDate = (TextView) view.findViewById(R.id.tvChatDate);
		}
		return tvChatDate;
	}

	/**
	 * The revoke-and-resend area is a LinearLayout holding the TextView returned by
	 * getTvRevokeSend; both are cached separately.
	 */
	public LinearLayout getRevokeSendView() {
		if (llRevokeSend == null) {
			llRevokeSend = (LinearLayout) view.findViewById(R.id.ll_revoke_send);
		}
		return llRevokeSend;
	}

	public TextView getTvRevokeSend() {
		if (tvRevokeSend == null) {
			tvRevokeSend = (TextView) view.findViewById(R.id.tv_revoke_send);
		}
		return tvRevokeSend;
	}
}
