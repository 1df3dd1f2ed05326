/*
 * Loading runs in tiers. display checks the LRU memory cache on the calling thread; on a miss, a
 * pool thread in load tries the MD5-named disk file, then the downloader, writes new bytes to disk
 * and decodes them. The result is put in the memory cache and posted to the main thread, where it
 * is applied only if the view's tag still holds the same URI. init must run before display or the
 * cache getters, since they rely on executor, memoryCache and diskCacheDir. One instance is shared
 * per process.
 */
package com.sellelor.calendarsdk.third.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.third.afinal.bitmap.download.Downloader;
import com.sellelor.calendarsdk.third.afinal.bitmap.download.SimpleDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into image views in the background, with a memory cache and a disk cache. The URL
 * being loaded is kept as the view's tag under imageViewLoadAndDisplayTaskId; clearing that tag
 * cancels the display of a pending load.
 */
public class FinalBitmap {
    public static final int imageViewLoadAndDisplayTaskId = R.id.afinal_image_view_load_task;

    /**
     * Process-wide instance; later create calls ignore their context argument.
     */
    private static FinalBitmap instance;

    private final Context context;
    /**
     * Posts results to the main looper, so views are only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pool size used by init; values below 1 become 1.
     */
    private int threadSize = 3;
    /**
     * A zero in either dimension turns off downsampling in decode.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;
    private String diskCachePath;
    /**
     * Share of the maximum heap given to the memory cache; for example, 0.1 of a 256 MB heap gives
     * a cache of about 26.8 MB.
     */
    private float memoryCachePercent = 0.1f;
    private int loadfailImage;
    private int loadingImage;
    /**
     * Downloads of this many bytes or more are not written to disk; zero or less means no limit.
     */
    private int diskCacheSize;
    /**
     * Downloads larger than this are dropped; zero or less means no limit.
     */
    private int singleBitmapMaxSize;
    private Downloader downloader = new SimpleDownloader();
    private ExecutorService executor;
    private LruCache<String, Bitmap> memoryCache;
    private File diskCacheDir;

    private FinalBitmap(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap(context);
        }
        return instance;
    }

    /**
     * Read only by the first init call, as are the disk path and the memory percent; setting it
     * later has no effect.
     */
    public FinalBitmap configBitmapLoadThreadSize(int size) {
        threadSize = size;
        return this;
    }

    /**
     * Width and height are read at each decode, so a change affects later loads.
     */
    public FinalBitmap configBitmapMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    public FinalBitmap configBitmapMaxWidth(int width) {
        maxWidth = width;
        return this;
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCachePath = path;
        return this;
    }

    public FinalBitmap configMemoryCachePercent(float percent) {
        memoryCachePercent = percent;
        return this;
    }

    /**
     * Resource shown when loading fails and no fail bitmap was passed; 0 means none.
     */
    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    /**
     * Resource shown while loading when no loading bitmap was passed; 0 means none.
     */
    public FinalBitmap configLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    /** Memory-cached bitmaps are kept until evicted; nothing is recycled while in use. */
    public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
        return this;
    }

    public FinalBitmap configDiskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }

    public FinalBitmap configSingleBitmapMaxSize(int size) {
        singleBitmapMaxSize = size;
        return this;
    }

    public FinalBitmap configDownloader(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }

    /**
     * Synchronized and guarded by executor, so only the first call builds the pool, the caches and
     * the directory.
     */
    public synchronized FinalBitmap init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, threadSize));
            // The limit is in bytes, matching sizeOf; it is kept at least 1 because LruCache
            // rejects a size of zero or less.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() * memoryCachePercent);
            memoryCache = new LruCache<String, Bitmap>(Math.max(1, cacheSize)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Weighs each entry by its pixel bytes, so the limit counts bytes, not
                    // entries.
                    return value.getByteCount();
                }
            };
            diskCacheDir = new File(diskCachePath != null ? diskCachePath
                    : context.getCacheDir().getAbsolutePath() + "/afinal/");
            // If the directory cannot be made, later writes fail and load decodes the downloaded
            // bytes from memory instead.
            diskCacheDir.mkdirs();
        }
        return this;
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        // A null key is a miss rather than an error, since LruCache rejects null keys.
        return key == null ? null : memoryCache.get(key);
    }

    public Bitmap getBitmapFromDiskCache(String key) {
        // Uses the same downsampling as fresh downloads.
        File file = getDiskCacheFile(key);
        return file.exists() ? decode(file.getAbsolutePath()) : null;
    }

    public void addToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, null, null);
    }

    public void display(final ImageView imageView, final String uri, Bitmap loadingBitmap, final Bitmap failBitmap) {
        Bitmap cached = getBitmapFromMemoryCache(uri);
        if (cached != null) {
            // Clearing the tag makes any load still running for an earlier URI skip this view.
            imageView.setTag(imageViewLoadAndDisplayTaskId, null);
            imageView.setImageBitmap(cached);
            return;
        }
        // Marks the view as waiting for uri; a later display call on the same view overwrites the
        // tag, and this load's result is then dropped.
        imageView.setTag(imageViewLoadAndDisplayTaskId, uri);
        if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        } else if (loadingImage != 0) {
            imageView.setImageResource(loadingImage);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; load itself never touches the view.
                final Bitmap bitmap = load(uri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the view was reused for another URI, or was filled
                        // from the memory cache in the meantime.
                        if (!uri.equals(imageView.getTag(imageViewLoadAndDisplayTaskId))) {
                            return;
                        }
                        // Clearing the tag means a second load of the same URI for this view,
                        // finishing later, is ignored.
                        imageView.setTag(imageViewLoadAndDisplayTaskId, null);
                        // Falls back from the loaded bitmap to the passed fail bitmap, then to the
                        // fail resource; with none of these, the loading image stays.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (failBitmap != null) {
                            imageView.setImageBitmap(failBitmap);
                        } else if (loadfailImage != 0) {
                            imageView.setImageResource(loadfailImage);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String uri) {
        // A disk hit skips the network entirely.
        Bitmap bitmap = getBitmapFromDiskCache(uri);
        if (bitmap == null) {
            byte[] data = downloader.download(uri);
            // Null or oversized data fails the load and nothing is cached, so the next display
            // asks the downloader again.
            if (data == null || (singleBitmapMaxSize > 0 && data.length > singleBitmapMaxSize)) {
                return null;
            }
            File file = getDiskCacheFile(uri);
            // Example: with diskCacheSize at 1 MB, a 2 MB download is not stored and is decoded
            // below from the byte array, at full size and without the width and height
            // downsampling.
            if (diskCacheSize <= 0 || data.length < diskCacheSize) {
                // Writing under a per-thread temporary name and then renaming it keeps readers
                // from seeing a half-written file, and keeps two threads that fetch the same URI
                // from sharing one temp file.
                File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(data);
                } catch (IOException e) {
                    tmp.delete();
                }
                // A failed write or rename leaves no temp file behind; the decode below then uses
                // an existing file, or the bytes in memory.
                if (tmp.exists() && !tmp.renameTo(file)) {
                    tmp.delete();
                }
            }
            bitmap = file.exists() ? decode(file.getAbsolutePath()) : BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        // A null bitmap is skipped by addToMemoryCache, so failures are never cached.
        addToMemoryCache(uri, bitmap);
        return bitmap;
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxWidth > 0 && maxHeight > 0) {
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles sample while the next halving still meets both limits. For 4000x3000 with
            // limits 800x600, sample goes 1, 2, 4 and stops there, since 1000x750 fits both limits
            // and 500x375 does not.
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            // Fresh options, because the bounds pass left inJustDecodeBounds set, which would
            // return no bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private File getDiskCacheFile(String key) {
        String name;
        try {
            // Hashing turns any URI into a fixed-length file name with no path separators.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // Zero-padded to 32 hex digits, so leading zero bytes do not shorten the name.
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Fallback name from hashCode; different keys can share it.
            name = String.valueOf(key.hashCode());
        }
        return new File(diskCacheDir, name);
    }
}
