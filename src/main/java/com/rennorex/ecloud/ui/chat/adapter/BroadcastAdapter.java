/*
 * Binds each Broadcast in the backing list to a recycled broadcast_item row, showing its title, a
 * sender name and a send time. When the stored sender name is not valid, the name comes from an
 * organization lookup by sender id. The send time is stored as seconds since the epoch.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.model.Broadcast;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BroadcastAdapter extends ArrayAdapter<Broadcast> {

	private LayoutInflater mInflater;
	/**
	 * Full date and time pattern; SendTime is in seconds, so getView scales it to milliseconds
	 * before formatting.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public BroadcastAdapter(Context context, List<Broadcast> broadcasts) {
		super(context, 0, broadcasts);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastHolder holder = null;
		// A new row is inflated once and its holder is stored as the view tag, so a recycled row
		// only needs the tag read back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.broadcast_item, null);
			holder = new BroadcastHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BroadcastHolder) convertView.getTag();
		}
		Broadcast broadcast = getItem(position);
		holder.title.setText(broadcast.Title);
		String send_name = broadcast.SendUser;
		// The lookup runs only when SendUser is not valid and senderid is valid; senderid must
		// parse as an int, or parseInt throws.
		if (!ValidUtils.isValid(send_name)
				&& ValidUtils.isValid(broadcast.senderid)) {
			send_name = OrganizationDAO.getInstance().getEmployeeName(
					Integer.parseInt(broadcast.senderid));
		}
		holder.sendUser.setText(send_name);
		// The 1000L literal makes the product a long, so for example 1700000000 seconds becomes
		// 1700000000000 ms without int overflow.
		long d = broadcast.SendTime * 1000L;
		holder.sendTime.setText(sdf.format(new Date(d)));
		L.test("broadcast.Title=" + broadcast.Title + ",broadcast.SendUser="
				+ broadcast.SendUser + ",broadcast.subject=" + broadcast.subject 
				+ ",broadcast.Content="+ broadcast.Content+ ",send_name=" + send_name);
		return convertView;
	}

}
