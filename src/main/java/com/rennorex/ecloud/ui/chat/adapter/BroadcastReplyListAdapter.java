/*
 * Binds a flattened tree of DeptElement nodes to broadcast_reply_list_item rows, where element
 * type 0 is a department and type 1 is a user. Department rows show a fold icon, a left indent of
 * 30 per level and a reply count from deptReplyCount. User rows show a status or leave icon, an
 * indent of 20 per level and a count from userReply. Both maps are keyed by element id and kept by
 * reference from the constructor, so they must be non-null whenever getView runs.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;

import java.util.HashMap;
import java.util.List;

public class BroadcastReplyListAdapter extends  ArrayAdapter<DeptElement>{

	private HashMap<Integer, Integer> deptReplyCount = null;
	private HashMap<Integer, Integer> userReply = null;
	public BroadcastReplyListAdapter(Context context,
			List<DeptElement> deptElements, HashMap<Integer, Integer> deptReplyCount, HashMap<Integer, Integer> userReply) {
		super(context, 0, 0, deptElements);
		this.deptReplyCount = deptReplyCount;
		this.userReply = userReply;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastReplyListHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.broadcast_reply_list_item, null);
			holder = new BroadcastReplyListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BroadcastReplyListHolder) convertView.getTag();
		}
		DeptElement deptElement = getItem(position);
		holder.getTitle().setText(deptElement.getTitle());
		// Every row is reset to the level_1 background so that a recycled user row does not keep
		// level_3; user rows set level_3 again below.
		convertView.setBackgroundResource(R.drawable.im_list_item_selector_level_1);
		// dept node
		if (deptElement.getElementType() == 0) {
			// The two icon areas are toggled as a pair because one row view can be recycled
			// between department and user nodes.
			holder.getDeptIconDiv().setVisibility(View.VISIBLE);
			holder.getUserIconDiv().setVisibility(View.GONE);

			if (deptElement.isFold()) {
				holder.getFoldIcon().setImageResource(R.drawable.expand);
			} else {
				holder.getFoldIcon().setImageResource(R.drawable.normal);
			}
			// Left padding is element level times 30, so a department at level 2 gets 60 px. The
			// title's left padding is zeroed and its other sides are kept.
			holder.getDeptDiv().setPadding(deptElement.getElementLevel() * 30, holder.getDeptDiv().getPaddingTop(), holder.getDeptDiv().getPaddingRight(), holder.getDeptDiv().getPaddingBottom());
			holder.getTitle().setPadding(0, holder.getTitle().getPaddingTop(), holder.getTitle().getPaddingRight(), holder.getTitle().getPaddingBottom());
			
			// Ids missing from the map count as 0, which hides the badge.
			int replyCount = deptReplyCount.containsKey(deptElement.getId()) ? deptReplyCount.get(deptElement.getId()) : 0;
			if(replyCount > 0) {
				holder.getReplyCount().setText(String.valueOf(replyCount));
				holder.getReplyCount().setVisibility(View.VISIBLE);
			} else {
				holder.getReplyCount().setVisibility(View.GONE);
			}
		}
		// user node
		else if (deptElement.getElementType() == 1) {
			// The department badge is hidden here because a recycled department row may have shown
			// it.
			holder.getReplyCount().setVisibility(View.GONE);
			holder.getDeptIconDiv().setVisibility(View.GONE);
			holder.getUserIconDiv().setVisibility(View.VISIBLE);
			int userStatusRes = ImageUtil.getUserStatusRes(deptElement.getId(), deptElement.getSex());
			// online type 2: user is away
			if(ECloudApp.i().getUserOnLineType(deptElement.getId()) == 2)  
				userStatusRes = deptElement.getSex() == 0 ? R.drawable.lady_leave : R.drawable.man_leave;
			holder.getUserIcon().setImageResource(userStatusRes);
			// A user at level 2 gets 40 px of left padding.
			holder.getDeptDiv().setPadding(deptElement.getElementLevel() * 20, holder.getDeptDiv().getPaddingTop(), holder.getDeptDiv().getPaddingRight(), holder.getDeptDiv().getPaddingBottom());
			convertView.setBackgroundResource(R.drawable.im_list_item_selector_level_3);
			// The badge is hidden first and shown only when the map has the id and the count is
			// above 0; the text is set even when the badge stays hidden.
			holder.getUserReply().setVisibility(View.GONE);
			if(userReply.containsKey(deptElement.getId())) {
				int reply = userReply.get(deptElement.getId());
				holder.getUserReply().setText(String.valueOf(reply));
				if(reply > 0) {
					holder.getUserReply().setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}
	
}
