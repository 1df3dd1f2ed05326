/*
 * Caches the subviews of one broadcast_reply_list_item row for BroadcastReplyListAdapter. Each
 * getter looks its view up by id on the first call and keeps the result, so later binds of a
 * recycled row skip findViewById. The holder is stored as the row's tag and lives as long as the
 * row view does.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class BroadcastReplyListHolder {
	private RelativeLayout deptDiv;
	private RelativeLayout userIconDiv;
	private RelativeLayout deptIconDiv;
	private ImageView foldIcon;
	private ImageView userIcon;
	private TextView title;
	private TextView replycount;
	private TextView userReply;
	/**
	 * Row root that every lookup searches; set once in the constructor.
	 */
	private View view;

	public BroadcastReplyListHolder(View view) {
		this.view = view;
	}

	public RelativeLayout getDeptDiv() {
		// If findViewById returns null the field stays null, so the lookup is repeated on the next
		// call.
		if (deptDiv == null) {
			deptDiv = (RelativeLayout) view.findViewById(R.id.dept_div);
		}
		return deptDiv;
	}
	public RelativeLayout getUserIconDiv() {
		if (userIconDiv == null) {
			userIconDiv = (RelativeLayout) view.findViewById(R.id.user_icon_div);
		}
		return userIconDiv;
	}
	public RelativeLayout getDeptIconDiv() {
		if (deptIconDiv == null) {
			deptIconDiv = (RelativeLayout) view.findViewById(R.id.dept_icon_div);
		}
		return deptIconDiv;
	}
	public ImageView getFoldIcon() {
		if (foldIcon == null) {
			foldIcon = (ImageView) view.findViewById(R.id.iv_flod_icon);
		}
		return foldIcon;
	}
	
	public ImageView getUserIcon() {
		if (userIcon == null) {
			userIcon = (ImageView) view.findViewById(R.id.iv_user_icon);
		}
		return userIcon;
	}
	
	public TextView getTitle() {
		if (title == null) {
			title = (TextView) view.findViewById(R.id.tv_dept_name);
		}
		return title;
	}
	
	/**
	 * This is the department badge (tvreplycount); user rows use getUserReply (tv_user_reply)
	 * instead.
	 */
	public TextView getReplyCount() {
		if (replycount == null) {
			replycount = (TextView) view.findViewById(R.id.tvreplycount);
		}
		return replycount;
	}
	public TextView getUserReply() {
		if (userReply == null) {
			userReply = (TextView) view.findViewById(R.id.tv_user_reply);
		}
		return userReply;
	}
}
