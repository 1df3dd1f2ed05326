/*
 * Binds each BroadcastReply to a broadcast_reply_item row showing the replier's name, a
 * reply-count badge and an avatar. The avatar is first set to a status icon, or to a leave icon
 * when the user's online type is 2. showUserAlbum may then replace it with a round-cornered album
 * bitmap. That bitmap is read from disk and kept in a per-adapter soft-reference cache keyed by
 * user id.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.BroadcastReply;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.BroadcastReplyHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class BroadcastReplyAdapter extends ArrayAdapter<BroadcastReply> {
	/**
	 * Soft references let cached bitmaps be reclaimed under memory pressure, so an entry can still
	 * exist while its get() returns null.
	 */
	private HashMap<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	public BroadcastReplyAdapter(Context context, List<BroadcastReply> replys) {
		super(context, 0, 0, replys);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastReplyHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.broadcast_reply_item, null);
			holder = new BroadcastReplyHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BroadcastReplyHolder) convertView.getTag();
		}

		BroadcastReply chatModel = getItem(position);
		showNameText(chatModel, holder);
		int totalCount = chatModel.getReplyTotalCount();
		int newCount = chatModel.getReplyNewCount();
		// The total count sets both the text and the visibility. A positive newCount then
		// overwrites the text and switches the background. With total 5 and new 2 the badge shows
		// 2 on transparent_bg; with total 5 and new 0 it shows 5 on transparent_bg_black. With
		// total 0 the badge stays hidden.
		if (totalCount > 0) {
			holder.getTvReplyCount().setText(String.valueOf(totalCount));
			holder.getTvReplyCount().setVisibility(View.VISIBLE);
		} else {
			holder.getTvReplyCount().setVisibility(View.GONE);
		}
		
		if(newCount > 0) {
			holder.getTvReplyCount().setText(String.valueOf(newCount));
			holder.getTvReplyCount().setBackgroundResource(R.drawable.transparent_bg);
		} else {
			holder.getTvReplyCount().setBackgroundResource(R.drawable.transparent_bg_black);
		}
		
		int uRes = ImageUtil.getUserStatusRes(chatModel.getUserid(),
				chatModel.getSex());

		// online type 2: user is away
		if(ECloudApp.i().getUserOnLineType(chatModel.getUserid()) == 2)  
			uRes =       chatModel.getSex() == 0 ?  R.drawable.lady_leave : R.drawable.man_leave;

		holder.getIvUserLogo().setImageResource(uRes);
		// This call must come after setImageResource so that a found album bitmap replaces the
		// status icon.
		showUserAlbum(chatModel, holder);
		return convertView;
	}

	// / 设置文本
	private void showNameText(BroadcastReply chatModel, BroadcastReplyHolder holder) {
		// Names of users whose login type is non-zero are drawn in blue1.
		if (ECloudApp.i().getUserLogintype(chatModel.getUserid()) != 0) {
			holder.getTvUserName().setTextColor(getContext().getResources()
					.getColor(R.color.blue1));
		}
		holder.getTvUserName().setText(chatModel.getUsername());
	}
	
	// 当前聊天对象的Logo showUserAlbum
	private void showUserAlbum(BroadcastReply chatModel, BroadcastReplyHolder holder) {
		// Only users whose album update time is above 0 and for whom getAlbum returns an empty
		// string are handled. A cache hit sets its bitmap at once. On a miss, or when the
		// reference has been cleared, the album is read with arguments 90, 120 and 1 and cached.
		// Any bitmap obtained is then shown with corner radius 10.
		int userid = chatModel.getUserid();
		long t= OrganizationDAO.getInstance().getAlbumUpdateTime(userid);
		if(t>0){
			String str=FileHelper.getAlbum(userid);
			if("".equals(str)){
				Bitmap bitmap=null;
				if(imageCache.containsKey(userid)){
					SoftReference<Bitmap> read = imageCache.get(userid);
					bitmap = read.get();
					holder.getIvUserLogo().setImageBitmap(bitmap);
				}
				if(bitmap==null){
					bitmap=FileHelper.readUserAlbum(userid,90,120,1);
					if(bitmap!=null)
						imageCache.put(userid, new SoftReference<Bitmap>(bitmap));
				}
				if(bitmap!=null){
					Bitmap newbitmap=ImageUtil.toRoundCorner(bitmap, 10);
					holder.getIvUserLogo().setImageBitmap(newbitmap);
				}
			}
		}
	}

}
