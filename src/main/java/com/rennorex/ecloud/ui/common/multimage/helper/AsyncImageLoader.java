/*
 * Two kinds of load share a two-thread pool and one cache. Thumbnail loads by id put their bitmap
 * straight into views found under the container. Path loads check the cache first and report to a
 * listener. clearCache empties the cache and stops the pool, after which no further loads can be
 * queued.
 */
package com.rennorex.ecloud.ui.common.multimage.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures off the main thread into an {@link ImageCache}: MediaStore thumbnails by image
 * id (type {@link ImageCache#LOAD_BY_ID}), or scaled-down pictures by file path or http URL
 * ({@link ImageCache#LOAD_BY_PATH}), whose listener hears on the main thread. A thumbnail is put
 * on the view inside the container whose tag is the image id, and the placeholder tagged
 * id + "default" is hidden.
 */
public class AsyncImageLoader {

    public interface ImageLoadListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /**
     * Longest side allowed; the decode sample doubles until both sides fit.
     */
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final View container;
    private final ImageCache imageCache;
    /**
     * Two workers, so at most two decodes or downloads run at once and the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(Context context, View container, int type) {
        this.context = context;
        this.container = container;
        this.imageCache = new ImageCache(type);
    }

    /** Also starts loading the thumbnails of all the given ids. */
    public AsyncImageLoader(Context context, View container, List<Long> ids, int type) {
        this(context, container, type);
        // Each id is queued as its own task, in list order.
        for (Long id : ids) {
            loadImage(id);
        }
    }

    public Bitmap getBitmapFromMemCache(long id) {
        return imageCache.getBitmapFromMemCache(id);
    }

    public void loadImage(long id) {
        executor.execute(() -> {
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
            if (bitmap == null) {
                // With no thumbnail nothing is cached and the view keeps its placeholder.
                return;
            }
            imageCache.addBitmapToMemoryCache(id, bitmap);
            handler.post(() -> {
                // The tag looked for is the boxed long id, so the view's tag must be a Long of
                // equal value to match.
                View view = container.findViewWithTag(id);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
                // The placeholder's tag is a string, such as "42default" for id 42.
                View placeholder = container.findViewWithTag(id + "default");
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
            });
        });
    }

    public void loadImage(String path, ImageLoadListener listener) {
        Bitmap cached = imageCache.getBitmapFromMemCache(path);
        if (cached != null) {
            // A cache hit is delivered at once on the calling thread, not posted to the main
            // thread.
            listener.onSuccess(cached);
            return;
        }
        executor.execute(() -> {
            byte[] data = path.startsWith("http") ? fetch(path) : null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the picture is never decoded at full size.
            options.inJustDecodeBounds = true;
            decode(path, data, options);
            int sample = 1;
            // Halves until both sides are within 1280: a 4000x3000 picture is 2000x1500 at sample
            // 2 and 1000x750 at sample 4, so the sample is 4.
            while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = decode(path, data, options);
            if (bitmap == null) {
                handler.post(listener::onFail);
            } else {
                imageCache.addBitmapToMemoryCache(path, bitmap);
                handler.post(() -> listener.onSuccess(bitmap));
            }
        });
    }

    /** The picture of the fetched bytes, or of the file when nothing was fetched. */
    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        return data == null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The bytes at the URL; none when it can't be fetched. */
    private static byte[] fetch(String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream whether the read succeeds or fails.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed fetch gives no bytes; decoding them yields null, so the listener hears
            // onFail.
            return new byte[0];
        }
        return out.toByteArray();
    }

    public void clearCache() {
        imageCache.clearCache();
        executor.shutdownNow();
    }
}
