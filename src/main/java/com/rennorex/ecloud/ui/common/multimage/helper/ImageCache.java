/*
 * Keeps decoded bitmaps in an in-memory LRU cache keyed either by a long image id or by a String
 * file path. The constructor's type argument builds only one of the two caches and leaves the
 * other null, so adds of the other key kind are ignored and its lookups return null. Each key that
 * gets stored is also listed, so that clearCache can recycle its bitmap.
 */
package com.rennorex.ecloud.ui.common.multimage.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class ImageCache {
	private LruCache<Long, Bitmap> idMemoryCache;
	private LruCache<String, Bitmap> pathMemoryCache;
	public static final int LOAD_BY_ID = 0;
	public static final int LOAD_BY_PATH = 1;

	// 用于跟踪缓存过的imageid
	private List<Long> imageIds = new ArrayList<Long>();

	private List<String> imagePaths = new ArrayList<String>();

	public ImageCache(int type) {
		// The budget is in KB. A 96 MB heap limit gives 98304 KB, so cacheSize is 32768 KB, a
		// third of it. sizeOf counts each bitmap in KB to match.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Use 1/3th of the available memory for this memory cache.
		final int cacheSize = maxMemory / 3;
		if (LOAD_BY_ID == type) {
			idMemoryCache = new LruCache<Long, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(Long key, Bitmap bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getByteCount() / 1024;
				}
			};
		} else if (LOAD_BY_PATH == type) {
			pathMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// The cache size will be measured in kilobytes rather than
					// number of items.
					return bitmap.getByteCount() / 1024;
				}
			};
		}

	}

	public void addBitmapToMemoryCache(Long key, Bitmap bitmap) {
		// A key that is already cached is not put again. A key evicted by the LRU and then added
		// again is appended to imageIds a second time.
		if (getBitmapFromMemCache(key) == null) {
			if (idMemoryCache != null) {
				idMemoryCache.put(key, bitmap);
				imageIds.add(key);
			}
		}
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			if (pathMemoryCache != null) {
				pathMemoryCache.put(key, bitmap);
				imagePaths.add(key);
			}
		}
	}

	public Bitmap getBitmapFromMemCache(Long key) {
		if (idMemoryCache != null) {
			return idMemoryCache.get(key);
		}
		return null;
	}

	public Bitmap getBitmapFromMemCache(String key) {
		if (pathMemoryCache != null) {
			return pathMemoryCache.get(key);
		}
		return null;
	}

	public void clearCache() {
		if (idMemoryCache != null) {
			// 清除缓存前先回收bitmap
			for (long mCacheItem : imageIds) {
				Bitmap bitmap = idMemoryCache.get(mCacheItem);
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					bitmap.recycle();
				}
			}
			for (String mCacheItem : imagePaths) {
				Bitmap bitmap = pathMemoryCache.get(mCacheItem);
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					bitmap.recycle();
				}
			}
			idMemoryCache.size();
			
		}
		// After this, id lookups return null and id adds do nothing until a new ImageCache is
		// made.
		idMemoryCache = null;
	}
}
