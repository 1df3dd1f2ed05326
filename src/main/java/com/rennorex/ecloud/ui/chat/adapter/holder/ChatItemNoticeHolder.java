/*
 * Holds the views of a system notice row, namely the notice text, its time and the rename area.
 * Unlike the other holders here it does not extend ChatItemHolder and keeps its own private root
 * view. Each getter resolves its child once and caches it.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 通知
 */
public class ChatItemNoticeHolder {
	private TextView tvChatNotice;//系统消息
	private TextView tvChatDate;//时间显示
	private RelativeLayout rlChangeName;

	private View view;

	public ChatItemNoticeHolder(View view){
		this.view = view;
	}

	public TextView getTvChatNotice(){
		if(tvChatNotice == null){
			tvChatNotice = (TextView) view.findViewById(R.id.tvChatNotice);
		}
		return tvChatNotice;
	}

	public TextView getTvChatDate(){
		if(tvChatDate == null){
			tvChatDate = (TextView) view.findViewById(R.id.tvChatDate);
		}
		return tvChatDate;
	}

	public RelativeLayout getRlChangeName() {
		if (rlChangeName == null) {
			rlChangeName = (RelativeLayout) view.findViewById(R.id.change_chat_name_rl);
		}
		return rlChangeName;
	}
}
