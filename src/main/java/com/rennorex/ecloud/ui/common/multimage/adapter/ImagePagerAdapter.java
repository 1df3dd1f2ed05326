/*
 * Pager adapter that shows one zoomable image per file path. Each page inflates a layout with a
 * placeholder and a progress bar, then asks AsyncImageLoader to load its path. The success
 * callback posts the bitmap to the UI thread through the context, so that context must be an
 * Activity, and both outcomes hide the progress bar. Pages are added to and removed from the
 * ViewPager directly, with the page layout serving as the key object, and no state is saved or
 * restored.
 */
package com.rennorex.ecloud.ui.common.multimage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.multimage.helper.AsyncImageLoader;
import com.rennorex.widget.TouchImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	private View.OnClickListener pagerClickListener;
	private List<String> imagePaths;

	private Context context;

	public ImagePagerAdapter(Context context, List<String> imagePaths, final ViewPager pager) {
		this.context = context;
		this.imagePaths = imagePaths;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context, pager, 1);

	}

	public void setPagerClickListener(View.OnClickListener pagerClickListener) {
		this.pagerClickListener = pagerClickListener;
	}

	/**
	 * Removes the page layout that instantiateItem returned as its key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		final TouchImageView imageView;
		final ProgressBar bar;
		// The path also becomes the image view's tag.
		String path = imagePaths.get(position);
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
		bar = (ProgressBar) imageLayout.findViewById(R.id.loading);
		imageView.setTag(path);
		imageView.setImageResource(R.drawable.pic_thumb_bg);// 先显示占位图
		// The callback captures this page's image view and bar, so a result lands on the page that
		// asked for it.
		imageLoader.loadImage(imagePaths.get(position), new AsyncImageLoader.ImageLoadListener() {

			@Override
			public void onSuccess(final Bitmap bitmap) {
				bar.setVisibility(View.GONE);
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						bar.setVisibility(View.GONE);
						imageView.setImageBitmap(bitmap);
					}
				});
			}

			@Override
			public void onFail() {
				bar.setVisibility(View.GONE);
			}
		});

		((ViewPager) view).addView(imageLayout, 0);
		// A listener set before a page is created is attached to that page; setting it later only
		// reaches pages created afterwards.
		if (pagerClickListener != null) {
			imageView.setOnClickListener(pagerClickListener);
		}
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches its key only when it is that same layout object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}
}
