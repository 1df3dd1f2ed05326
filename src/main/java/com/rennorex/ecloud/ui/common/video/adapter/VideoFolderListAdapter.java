/*
 * Shows a list of videos, each row holding a thumbnail of the video's first frame and a checkbox
 * that sets the item's selected flag. getView first looks in a soft-reference cache keyed by file
 * path and only pulls a frame with MediaMetadataRetriever on a miss. Selected rows get a gray
 * multiply tint. A checkbox click writes the new state back into the VideoInfoItem and then tells
 * the optional ImageSelectListener. destory recycles every cached bitmap still held and empties
 * the cache.
 */
package com.rennorex.ecloud.ui.common.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.video.bean.VideoInfoItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class VideoFolderListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private List<VideoInfoItem> listData;
	
	/**
	 * Soft references let the collector reclaim thumbnails under memory pressure; a cleared entry
	 * stays in the map and is refilled the next time its row is bound.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	private ImageSelectListener imageSelectListener;

	public VideoFolderListAdapter(Context mcontext, List<VideoInfoItem> listData,
			View contentView) {
		this.listData = listData;
		inflater = LayoutInflater.from(mcontext);
	}
	
	public void setImageSelectListener(ImageSelectListener listener) {
		this.imageSelectListener = listener;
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
	
	/**
	 * Call this only once no row is drawing these bitmaps, because a recycled bitmap can't be
	 * drawn again.
	 */
	public void destory() {
		for(SoftReference<Bitmap> ref : imageCache.values()) {
			Bitmap bitmap = ref.get();
			// A null here means the soft reference was already cleared, and an already-recycled
			// bitmap must not be recycled twice.
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		System.gc();
		imageCache.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoInfoItem model = listData.get(position);
		ViewHolder holder;
		final View view;
		// The row is inflated only once; its child views are kept in the tag so that reused rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.video_info_list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.folder_list_item_img);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.folder_list_item_check);
			convertView.setTag(holder);
			view = convertView;
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		Bitmap bitmap = null;
		if(imageCache.containsKey(model.getFilePath())) {
			 // The entry can exist while its referent has been collected, which yields null and
			 // falls through to extraction below.
			 bitmap = imageCache.get(model.getFilePath()).get();
		}
		// Extraction runs inside getView, so a cache miss decodes the frame while the row is being
		// bound.
		if(bitmap == null) {
			bitmap = getFirstFrame(model.getFilePath());
			if(bitmap != null) {
				imageCache.put(model.getFilePath(), new SoftReference<Bitmap>(bitmap));
			}
		}
		if(bitmap != null) {
			holder.imageView.setImageBitmap(bitmap);
		} else {
			// Clearing is needed because a reused row would otherwise keep the previous video's
			// thumbnail.
			holder.imageView.setImageBitmap(null);
		}
		// The tint is set or cleared on every bind because reused rows carry over the last row's
		// filter.
		if(model.isSelected()) {
			holder.imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			holder.imageView.clearColorFilter();
		}
		holder.checkBox.setChecked(model.isSelected());
		final ImageView img = holder.imageView;
		final CheckBox checkBox = holder.checkBox;
		// A fresh listener on each bind captures the current model and position, so a reused
		// checkbox never updates the item it showed before.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The checkbox has already toggled itself by the time onClick runs, so isChecked
                // is the new state.
                boolean isChecked = checkBox.isChecked();
                model.setSelected(isChecked);
                if(isChecked) {
                	img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                } else {
                	img.clearColorFilter();
                }
                // Re-reading from the model keeps the box and the item's flag equal before the
                // listener sees them.
                checkBox.setChecked(model.isSelected());
                if(imageSelectListener != null) {
                    imageSelectListener.onImageSelect(model.isSelected(), position, checkBox);
                }
                NBSEventTraceEngine.onClickEventExit();
			}
		});
		return view;
	}
	
	/**
	 * Returns null when the file is missing or when the retriever throws a RuntimeException, as it
	 * does for a path it cannot open; otherwise returns the retriever's frame, which may itself be
	 * null.
	 */
	private Bitmap getFirstFrame(String videoPath) {
		File file = new File(videoPath);
		if(!file.exists()) {
			return null;
		}
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		Bitmap bitmap;
		try {
			mmr.setDataSource(videoPath);
			bitmap = mmr.getFrameAtTime();
		} catch (RuntimeException e) {
			return null;
		}
        return bitmap;
	}
	
	private class ViewHolder {
		public ImageView imageView;
		public CheckBox checkBox;
	}

	/**
	 * Called after each checkbox click with the item's new selected state, its row position and
	 * the clicked checkbox.
	 */
	public interface ImageSelectListener {
		void onImageSelect(boolean selectedOrNot, int position, CheckBox checkBox);
	}
}
