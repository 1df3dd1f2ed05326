/*
 * Fills a list of gallery folders, each row showing the folder name, an image count and a cover
 * image looked up by image id. getView reuses row views through a ViewHolder stored in the view
 * tag. It draws a cover from the loader's memory cache at once, or leaves the placeholder visible
 * and asks the loader to fetch that id. The image view is tagged with the id, and the loader is
 * built with the containing view. onDestroy and clearCache both empty the loader's cache.
 */
package com.rennorex.ecloud.ui.common.multimage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.bean.GalleryFolderModel;
import com.rennorex.ecloud.ui.common.multimage.helper.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {
	private List<GalleryFolderModel> listData;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;

	public GalleryFolderAdapter(Context context, List<GalleryFolderModel> listData, View gridView) {
		this.listData = listData;
		inflater = LayoutInflater.from(context);
		List<Long> ids = new ArrayList<Long>();
		for (GalleryFolderModel model : listData) {
			ids.add(model.getImageid());
		}
		imageLoader = new AsyncImageLoader(context, gridView, 0);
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
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder viewHolder;
		final GalleryFolderModel model = listData.get(pos);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.gallery_folder_item, null);
			viewHolder.folderImage = (ImageView) view.findViewById(R.id.folder_img);
			viewHolder.folderName = (TextView) view.findViewById(R.id.folder_name);
			viewHolder.folderCount = (TextView) view.findViewById(R.id.folder_count);
			viewHolder.default_folder_img = (ImageView) view.findViewById(R.id.default_folder_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.folderName.setText(model.getFolderName());
		// The count gets a "张" suffix, so 12 shows "12张".
		viewHolder.folderCount.setText(model.getImgCount() + "张");
		// A recycled row still holds the previous folder's drawable and tag, so both are reset
		// before the new cover is looked up.
		viewHolder.folderImage.setImageDrawable(null);
		viewHolder.folderImage.setTag(model.getImageid());
		viewHolder.default_folder_img.setVisibility(View.VISIBLE);
		// A cache hit draws at once; on a miss the placeholder stays visible and loadImage is
		// asked for this id.
		Bitmap bitmap = imageLoader.getBitmapFromMemCache(model.getImageid());
		if (bitmap != null) {
			viewHolder.folderImage.setImageBitmap(bitmap);
		} else {
			viewHolder.default_folder_img.setVisibility(View.VISIBLE);
			viewHolder.folderImage.setImageBitmap(null);
			imageLoader.loadImage(model.getImageid());
		}
		return view;
	}

	private class ViewHolder {
		public ImageView folderImage;
		public TextView folderName;
		public TextView folderCount;
		public ImageView default_folder_img;
	}

	/**
	 * Delegates to clearCache so the loader's cached bitmaps are released.
	 */
	public void onDestroy() {
		clearCache();
	}

	public void clearCache() {
		imageLoader.clearCache();
	}
}
