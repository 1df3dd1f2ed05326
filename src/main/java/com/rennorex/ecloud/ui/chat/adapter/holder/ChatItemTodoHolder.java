/*
 * Holds the views of a to-do message row: chat time, sender and send time, subject, title, the two
 * detail containers and the dbsp_linearlayout container, on top of the shared row views. Each
 * getter fills its public field by id on its first call and returns that same reference
 * afterwards.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

/**
 * 待办相关消息
 */
public class ChatItemTodoHolder extends ChatItemHolder {
	/**
	 * Public like the other fields, so a direct read sees null until the getter has run, and a
	 * value assigned from outside is kept and returned by the getter without a lookup.
	 */
	public LinearLayout dbsp_linearlayout;

    public TextView tvChatTime;

    public TextView tvSendName;

    public TextView tvSendTime;

    public TextView tvSubject;

    public TextView TVtitle;    //消息题

    public RelativeLayout get_detail_rel;

	public LinearLayout notice_detail_lyout;

    public TextView tvContent;


    public ChatItemTodoHolder(View view) {
		super(view);
	}

    public TextView getTvChatTime() {
        if (tvChatTime == null) {
            tvChatTime = (TextView) view.findViewById(R.id.tvChatTime);
        }
        return tvChatTime;
    }

	public TextView getTvSendName() {
		 if (tvSendName == null) {
	            tvSendName = (TextView) view.findViewById(R.id.tvSendName);
	        }
	        return tvSendName;
	}

	public TextView getTvSendTime() {
		if (tvSendTime == null) {
            tvSendTime = (TextView) view.findViewById(R.id.tvSendTime);
        }
        return tvSendTime;
	}

	public TextView getTvSubject() {
		if (tvSubject == null) {
			tvSubject = (TextView) view.findViewById(R.id.tvSubject);
		}
		return tvSubject;
	}

    public TextView getTvTitle() {
        if (TVtitle == null) {
            TVtitle = (TextView) view.findViewById(R.id.TVtitle);
        }
        return TVtitle;
    }
    
	/**
	 * Uses the same ids and container types as the mail holder's detail getters; each cast must
	 * match the layout file.
	 */
	public RelativeLayout getDetailRel() {
		if (get_detail_rel == null) 
		{
			get_detail_rel = (RelativeLayout) view.findViewById(R.id.get_detail_rel);
		}
		return get_detail_rel;
	}
	
	public LinearLayout getNoticeDetailLyout() {
		if (notice_detail_lyout == null) 
		{
			notice_detail_lyout = (LinearLayout) view.findViewById(R.id.notice_detail_lyout);
		}
		return notice_detail_lyout;
	}
	
	public LinearLayout getDbspLinearlayout() {
		if (dbsp_linearlayout == null) 
		{
			dbsp_linearlayout = (LinearLayout) view.findViewById(R.id.dbsp_linearlayout);
		}
		return dbsp_linearlayout;
	}


}
