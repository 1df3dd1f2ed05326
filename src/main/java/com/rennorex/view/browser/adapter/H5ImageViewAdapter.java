/*
 * Pages through a list of image paths, one view per page. Entries beginning with "http" go to
 * ImageUtils on a plain ImageView. Any other entry is read as a local file, decoded and shown in a
 * TouchImageView. The pager calls instantiateItem and destroyItem as pages come and go, and each
 * created view is also the key object handed back to it. Local decoding halves large files and
 * then shrinks the bitmap toward at most 2048 pixels per side.
 */
package com.rennorex.view.browser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.rennorex.base.R;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.LogU;
import com.rennorex.widget.TouchImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

@NBSInstrumented
public class H5ImageViewAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mPaths;
    private ProgressBar progressBar;

    public H5ImageViewAdapter(Context context, List<String> paths, ProgressBar progressBar) {
        mContext = context;
        mPaths = paths;
        this.progressBar = progressBar;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView touchImageView;
        Bitmap bitmap;
        String path = mPaths.get(position);
        LogU.e("加载图片地址："+path);
        // Any path beginning with "http", https URLs included, takes the network branch.
        if (path.startsWith("http") || path.startsWith("https")) {
            touchImageView = new ImageView(mContext);
            ImageUtils.loadImg(mContext, path, touchImageView);
        } else {
            // A missing or undecodable file yields a null bitmap, which leaves the page empty.
            bitmap = decodeImage(path);//通过流加载
            touchImageView = new TouchImageView(mContext);
            touchImageView.setImageBitmap(bitmap);
        }

        container.addView(touchImageView, 0);
        return touchImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    private Bitmap decodeImage(String path) {
        Bitmap result = null;
        File file = new File(path);
        // file.length is 0 for a missing file, so the sample size stays 1 in that case.
        long fileSize = file.length();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[32 * 1024];

        // Files of 512000 bytes or more decode at half width and height; for example, a 600 KB
        // 4000x3000 file decodes to 2000x1500.
        if (fileSize >= 500 * 1024) {
            opts.inSampleSize = 2;
        } else {
            opts.inSampleSize = 1;
        }
        try {
            if (fileInputStream != null) {
                // The stream is closed in finally whether or not decoding succeeds.
                result = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fileInputStream.getFD(), null, opts);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (result != null) {
            int originalWidth = result.getWidth();
            int originalHeight = result.getHeight();

            float scaleX = originalWidth * 1.0f;
            float scaleY = originalHeight * 1.0f;
            // scale is width over height, used to keep the aspect ratio while shrinking.
            float scale = scaleX / scaleY;


            //按像素压缩
            while (originalWidth > 2048) {
                originalWidth -= 10;
                originalHeight = (int) (originalWidth * 1.0f / scale);
            }
            // Height drops in steps of 100 and width follows; 1000x3000 (scale one third) stops at
            // height 2000, width (int) 666.67 = 666.
            while (originalHeight > 2048) {
                originalHeight -= 100;
                originalWidth = (int) (originalHeight * scale);
            }

            // Runs even when neither loop changed the size.
            result = Bitmap.createScaledBitmap(result, originalWidth, originalHeight, true);
        }
        return result;
    }

    private Bitmap compressImage(Bitmap bmp) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Re-encodes as JPEG with quality falling by 10 each pass until the size in whole
        // kilobytes is at most 100; the first pass inside the loop still uses quality 100.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);
    }

    private void getHttpImg(String path, ImageView imageView) {
        // The bar is shown while Volley fetches the image as RGB_565 with no size cap (0, 0); both
        // outcomes hide it, and an error shows R.drawable.icon. Each call creates its own request
        // queue.
        progressBar.setVisibility(View.VISIBLE);
        ImageRequest imageRequest = new ImageRequest(
                path,
                (Response.Listener<Bitmap>) response -> {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageBitmap(response);
                },
                0,
                0,
                Bitmap.Config.RGB_565,
                error -> {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.icon);
                });
        Volley.newRequestQueue(mContext).add(imageRequest);
    }

}
