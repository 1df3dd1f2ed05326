/*
 * Binds each BroadcastChatModel to a broadcast_conversation_item row that shows the subject, a
 * relative send time, a content preview and a reply-count badge. The send time in seconds is
 * formatted as "yyyy-MM-dd HH:mm" and then reworded by formatTime against the device's current
 * date. Content types 1 and 2 show an inline icon built from an img tag whose src is a drawable
 * resource id, which imageGetter turns back into a Drawable. Any other type shows the plain text
 * content.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.BroadcastChatModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastConversationHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BroadcastConversationAdapter extends
		ArrayAdapter<BroadcastChatModel> {

	private LayoutInflater mInflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	// Resolves <img src='resId'/> tags to drawable resources
	private final Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			// The source is the resource id that getView wrote into the img tag, so it parses as
			// an int. Bounds are set to the intrinsic size because a drawable with empty bounds
			// draws nothing.
			int id = Integer.parseInt(source);
			Drawable drawable = getContext().getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());

			return drawable;
		}
	};

	public BroadcastConversationAdapter(Context context,
			ArrayList<BroadcastChatModel> BroadcastChatModels) {
		super(context, 0, BroadcastChatModels);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastConversationHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.broadcast_conversation_item, null);
			holder = new BroadcastConversationHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BroadcastConversationHolder) convertView.getTag();
		}
		BroadcastChatModel bcm = getItem(position);

		holder.getContactName().setText(bcm.getSubject());

		long d = bcm.getSendTime();
		// Seconds are scaled to milliseconds before formatting.
		String time = sdf.format(new Date(d * 1000));
		time = formatTime(time);
		holder.getTime().setText(time);
		// Type 1 shows the audio icon and type 2 the image icon in place of the content text.
		if (bcm.getContentType() == 1) {
			String source = "<img src='" + R.drawable.broadcast_audio + "'/>";
			holder.getContent().setText(
					Html.fromHtml(source, imageGetter, null));
		} else if (bcm.getContentType() == 2) {
			String source = "<img src='" + R.drawable.broadcast_image + "'/>";
			holder.getContent().setText(
					Html.fromHtml(source, imageGetter, null));
		} else {
			holder.getContent().setText(bcm.getContent());
		}

		int totalCount = bcm.getReplyCount();
		// Zero or negative counts hide the badge, which also clears a badge left over on a
		// recycled row.
		if (totalCount > 0) {
			holder.getUnReadCount().setText(String.valueOf(totalCount));
			holder.getUnReadCount().setVisibility(View.VISIBLE);
		} else {
			holder.getUnReadCount().setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private String formatTime(String time) {
		// Returns "" when the text has no '-' or no ' '. Otherwise it parses year, month and day
		// from the "yyyy-MM-dd HH:mm" text and compares them with today's Calendar values;
		// Calendar.MONTH is zero-based, hence the +1. For the same day the result is the today
		// label plus "HH:mm". For the day before in the same month it is the yesterday label plus
		// "HH:mm". For another day in the same year it is "MM-dd HH:mm". For other years the text
		// is returned unchanged.
		if(time.indexOf("-") == -1 || time.indexOf(" ") == -1){
			return "";
		}
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		int b_year = Integer.valueOf(time.substring(0, time.indexOf("-")));
		int b_month = Integer.valueOf(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")));
		int b_day = Integer.valueOf(time.substring(time.lastIndexOf("-") + 1, time.indexOf(" ")));
		
		String temp = time.substring(time.indexOf(" ") + 1);
		if(year == b_year && month == b_month && day == b_day){
			time = ECloudApp.i().getResources().getString(R.string.today) + temp;
		} else if(year == b_year && month == b_month && day == b_day + 1){
			time = ECloudApp.i().getResources().getString(R.string.yesterday) + temp;
		} else if(year == b_year){
			time = time.substring(time.indexOf("-") + 1);
		} 
		
		return time;
	}
}
