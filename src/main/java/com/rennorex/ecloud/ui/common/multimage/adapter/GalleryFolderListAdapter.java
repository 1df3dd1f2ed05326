/*
 * Grid adapter for the pictures in one folder; each cell shows a cached thumbnail, a checkbox and
 * a gray tint when selected. The constructor collects every item's image id and passes the ids,
 * with the grid view, to AsyncImageLoader. getView binds the cell from the item's selected flag.
 * The checkbox click writes the new state back to that same item, retints the image and reports
 * the change through the optional ImageSelectListener. Selection therefore lives in the
 * PictureFolderItem objects shared with the caller's list.
 */
package com.rennorex.ecloud.ui.common.multimage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.bean.PictureFolderItem;
import com.rennorex.ecloud.ui.common.multimage.helper.AsyncImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class GalleryFolderListAdapter extends BaseAdapter {
	private List<PictureFolderItem> listData;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Optional; when it is null, a click only updates the item and the tint.
	 */
	private ImageSelectListener imageSelectListener;

	public GalleryFolderListAdapter(Context context, List<PictureFolderItem> listData, View gridview) {
		this.listData = listData;
		inflater = LayoutInflater.from(context);
		List<Long> ids = new ArrayList<Long>();
		for (PictureFolderItem item : listData) {
			ids.add(item.getImageid());
		}
		imageLoader = new AsyncImageLoader(context, gridview, ids, 0);
	}

	public void setImageSelectListener(ImageSelectListener imageSelectListener) {
		this.imageSelectListener = imageSelectListener;
	}

	public interface ImageSelectListener {
		/**
		 * Receives the new state, the adapter position and the clicked checkbox.
		 */
		void onImageSelect(boolean select, int pos, CheckBox checkBox);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup group) {
		ViewHolder viewHolder;
		final PictureFolderItem item = listData.get(pos);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.gallery_folder_list_item, null);
			viewHolder.imageView = (ImageView) view.findViewById(R.id.folder_list_item_img);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.folder_list_item_check);
			viewHolder.default_folder_img = (ImageView) view.findViewById(R.id.default_folder_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Tags are keyed by image id, so id 42 tags the image view with 42 and the placeholder
		// with "42default", which keeps the two views in one cell apart.
		viewHolder.imageView.setTag(item.getImageid());
		viewHolder.default_folder_img.setTag(item.getImageid() + "default");
		viewHolder.default_folder_img.setVisibility(View.VISIBLE);
		// On a cache miss this adapter does not call loadImage; the cell keeps the placeholder and
		// a null bitmap.
		Bitmap bitmap = imageLoader.getBitmapFromMemCache(item.getImageid());
		if (bitmap != null) {
			viewHolder.imageView.setImageBitmap(bitmap);
		} else {
			viewHolder.default_folder_img.setVisibility(View.VISIBLE);
			viewHolder.imageView.setImageBitmap(null);
		}
		viewHolder.checkBox.setChecked(item.isSelected());
		// The tint is set or cleared on every bind because a recycled view keeps the previous
		// cell's filter.
		if (item.isSelected()) {
			viewHolder.imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		else{
			viewHolder.imageView.clearColorFilter();
		}
		final ImageView img = viewHolder.imageView;
		final CheckBox checkBox = viewHolder.checkBox;
		// A fresh listener per bind captures this position and item and replaces the one from the
		// view's earlier use.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// isChecked already holds the toggled state when the click arrives.
				boolean select = checkBox.isChecked();
				item.setSelected(select);
				if (select) {
					img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				}
				else{
					img.clearColorFilter();
				}
				checkBox.setChecked(item.isSelected());
				// The listener is told only after the item and the tint have been updated.
				if (imageSelectListener != null) {
					imageSelectListener.onImageSelect(item.isSelected(), pos, checkBox);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		return view;
	}

	private class ViewHolder {
		public ImageView imageView;
		public CheckBox checkBox;
		public ImageView default_folder_img;
	}
	
	public void clearCache() {
		imageLoader.clearCache();
	}
}
