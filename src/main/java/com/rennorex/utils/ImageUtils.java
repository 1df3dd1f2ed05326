/*
 * Loads images into ImageView widgets through Glide with placeholders, error drawables, cache
 * signatures and rounding transforms, and converts images between files, Base64 text, byte arrays
 * and bitmaps. The static methods share no state, but several build on each other: imageToBase64
 * calls bitmapToBytes with a size cap, getWXShareThumbImage feeds getBitmapByBytes into
 * bitmapToBytes, and saveImage feeds base64ToBitmap into bitmapSaveToImage. The two Observable
 * methods do their work on the RxJava io scheduler and deliver results on the Android main thread.
 * covertFaceRect scales and shifts a face rectangle while clamping it to the picture bounds.
 */
package com.rennorex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.glide.GlideCircleTransform;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <h1>图片工具类</h1>
 */
public class ImageUtils {

    /**
     * Caches on disk with DiskCacheStrategy.ALL, and the transform list runs CenterCrop first and
     * then GlideRoundImage with the given radiu, so rounding is applied to the already cropped
     * image.
     */
    public static void loadCircleImg(Context context, File file, ImageView imageView, int radiu) {
        Glide.with(context)
                .load(Uri.fromFile(file))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.bg_gray)
                .error(R.drawable.bg_gray)
                .transform(new CenterCrop(context), new GlideRoundImage(context, radiu))
                .into(imageView);
    }

    /**
     * Same CenterCrop then GlideRoundImage chain as the File overload, but it loads a path string
     * and leaves Glide's default disk cache strategy in place.
     */
    public static void loadCircleImg(Context context, String path, ImageView imageView, int radiu) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.bg_gray)
                .error(R.drawable.bg_gray)
                .transform(new CenterCrop(context), new GlideRoundImage(context, radiu))
                .into(imageView);
    }

    /**
     * Uses work_circle_img both while loading and on failure, and applies no transform, so the
     * image is shown as Glide decodes it.
     */
    public static void loadWorkCircle(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.work_circle_img)
                .error(R.drawable.work_circle_img)
                .into(imageView);
    }

    /**
     * The caller supplies the error drawable resource, while the placeholder stays bg_gray.
     */
    public static void loadImg(Context context, byte[] imgByte, int error, ImageView imageView) {
        Glide.with(context)
                .load(imgByte)
                .placeholder(R.drawable.bg_gray)
                .error(error)
                .into(imageView);
    }

    public static void loadImg(Context context, String path, int error, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.bg_gray)
                .error(error)
                .into(imageView);
    }

    /**
     * dontAnimate stops the fade from the gray placeholder, which avoids a visible flash when the
     * view is reused.
     */
    public static void loadImg(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.bg_gray)
                .error(R.drawable.bg_gray)
                .dontAnimate()
                .into(imageView);
    }

    public static void loadImg(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file)
                .placeholder(R.drawable.bg_gray)
                .error(R.drawable.bg_gray)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads a drawable resource id through Glide, so it goes through the same placeholder and
     * error handling as remote images.
     */
    public static void loadImg(Context context, int drawable, ImageView imageView) {
        Glide.with(context)
                .load(drawable)
                .placeholder(R.drawable.bg_gray)
                .error(R.drawable.bg_gray)
                .into(imageView);
    }

    /**
     * StringSignature(avatarUrl) becomes part of Glide's cache key, so the same path cached under
     * a different avatarUrl is fetched and decoded again rather than served from cache.
     */
    public static void loadImgCircle(Context context, String avatarUrl, String path, Drawable defaultImg, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .signature(new StringSignature(avatarUrl))
                .error(defaultImg)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * Bitmap counterpart of the path overload: the signature ties the cached circular result to
     * avatarUrl, and defaultImg is shown if the load fails.
     */
    public static void loadImgCircle(Context context, String avatarUrl, Bitmap bitmap, Drawable defaultImg, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .signature(new StringSignature(avatarUrl))
                .error(defaultImg)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * 加载默认头像
     *
     * @param context   Context.
     * @param bitmap    用户bitmap.
     * @param imageView ImageView.
     */
    public static void loadImgCircle(Context context, Bitmap bitmap, ImageView imageView) {
        // Builds the fallback picture from the given bitmap and the logged-in user's name, passing
        // 12, paint_white and false to ImageUtil.getDefaultAlbum; it is wrapped as a drawable and
        // shown only if Glide fails to load the bitmap.
        Bitmap image = ImageUtil.getDefaultAlbum(context, bitmap, ECloudApp.i().getLoginInfo().getUsername(), 12, R.color.paint_white, false);
        BitmapDrawable defaultImg = new BitmapDrawable(image);
        Glide.with(context)
                .load(bitmap)
                .signature(new StringSignature(""))
                .error(defaultImg)
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * <h2>图片地址转base64字符串</h2>
     *
     * @param result 图片地址
     */
    public static Observable<String> imageToBase64(String result) {
        // The work is deferred until subscription, then runs on an io thread; the result string
        // arrives on the main thread.
        return Observable.<String>create(emitter -> {
            InputStream inputStream = null;
            FileInputStream fileInputStream;
            try {
                // Invalid input emits an empty string and returns without touching the file
                // system.
                if (!ValidUtils.isValid(result)) {
                    emitter.onNext("");
                    return;
                }
                File file = new File(result);
                byte[] b;
                // Files over 2048 bytes are decoded and re-encoded as JPEG with falling quality
                // until they fit 2048 bytes or quality bottoms out; smaller files are sent as
                // their raw bytes.
                if (file.length() > 2048) { // 大于2048字节时压缩
                    LogU.e("图片大小：" + file.length() + ",执行压缩");
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                    b = bitmapToBytes(bitmap, 2048);
                } else {
                    fileInputStream = new FileInputStream(result);
                    inputStream = fileInputStream;
                    // available() on a file stream gives the remaining byte count, used here to
                    // size the buffer for the whole small file.
                    b = new byte[inputStream.available()];
                    inputStream.read(b);
                }
                emitter.onNext(Base64.encodeToString(b, Base64.NO_CLOSE));
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing file, goes to onError, while the stream opened
                // for small files is still closed in finally.
                emitter.onError(e);
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * <h2>base64字符串转图片</h2>
     *
     * @param base64String base64
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Null or invalid text returns null at once; a decode error is caught below and also gives
        // null.
        if (!ValidUtils.isValid(base64String)) return null;

        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            // decodeByteArray returns null when the decoded bytes are not an image, so callers
            // must handle a null result even for well-formed Base64.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Convert orignal bitmap to a circle bitmap.
     *
     * @param bitmap Orignal bitmap.
     * @return new bitmap.
     */
    public static Bitmap toRoundBitmap(@NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dstLeft, dstTop, dstRight, dstBottom;
        // Portrait or square inputs keep the top square of side width; landscape inputs keep a
        // horizontally centred square of side height.
        if (width <= height) {
            roundPx = width / 2;

            left = 0;
            top = 0;
            right = width;
            bottom = width;

            height = width;

            dstLeft = 0;
            dstTop = 0;
            dstRight = width;
            dstBottom = width;
        } else {
            roundPx = height / 2;

            // For a 300x200 bitmap: clip is 50, src becomes (50,0,250,200), the output is 200x200
            // and roundPx is 100, so the rounded rectangle is a full circle.
            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dstLeft = 0;
            dstTop = 0;
            dstRight = height;
            dstBottom = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this fill matters: SRC_IN later keeps bitmap pixels exactly where the
        // circle was painted.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dstLeft, (int) dstTop, (int) dstRight, (int) dstBottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // The canvas starts fully transparent, so everything outside the circle stays transparent
        // in the result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the scaled source square only over the opaque circle pixels, cutting it to
        // a round shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }

    /**
     * <h2>根据urlcode计算出的人脸区域(已处理旋转)转换为原图(经过orientation旋转)的人脸区域 主要处理人脸框溢出照片边界的情形</h2>
     * <p>
     * 要先对找到的人脸处理旋转量，显示到屏幕，再根据scanPhotoView取到经过变化后的imgMatrix,得到缩放率,位移x和y
     * <p>
     * 最后再根据以上的参数和 总宽和总高计算出位移后的脸部区域
     * <p>
     * faceRect  人脸区域
     * scaleY    y方向缩放因子
     * scaleX    x方向缩放因子
     * picHeight 照片高（用于修正人脸区域 防止缩放后超出界限）
     * picWidth  照片宽（用于修正人脸区域 防止缩放后超出界限）
     * initX     整体偏移距离x（用于根据偏移(imgMatrix)后的参数计算人脸区域）
     * initY     整体偏移距离y（用于根据偏移(imgMatrix)后的参数计算人脸区域）
     */
    public static Rect covertFaceRect(Rect faceRect, float scaleY, float scaleX,
                                      int picHeight, int picWidth, int initX, int initY) {
        // A null rectangle or a negative scale returns the input unchanged with no clamping.
        if (null == faceRect || scaleY < 0 || scaleX < 0) return faceRect;
        int left, top, right, bottom;
        //整理未缩放前的识别框

        left = Math.max(faceRect.left, 0);
        // First the raw box is clamped to 0..picWidth and 0..picHeight before any scaling.
        top = Math.max(faceRect.top, 0);
        right = Math.min(faceRect.right, picWidth);
        bottom = Math.min(faceRect.bottom, picHeight);

        //只要有缩放就看作存在偏移 不限制偏移量的方向
        if (Float.compare(1f, scaleY) != 0 || Float.compare(1f, scaleX) != 0) {

            // For faceRect (10,20,110,120) with both scales 2 in a 400x400 picture: width and
            // height are 100, the midpoint is (60,70), and the scaled box is 200 by 200.
            int originalWidth = right - left;
            int originalMidPointX = left + originalWidth / 2;
            int originalHeight = bottom - top;
            int originalMidPointY = top + originalHeight / 2;

            float realScaleWidth = originalWidth * scaleX;
            float realScaleHeight = originalHeight * scaleY;

            int realRight = (int) (originalMidPointX + realScaleWidth / 2);
            int realBottom = (int) (originalMidPointY + realScaleHeight / 2);
            // Continuing the example, realTop is -30 and realBottom 170; the clamped box becomes
            // (0,0,160,170). With initX and initY of 5, realTop plus 5 is -25, so the vertical
            // test fails and (0,0,160,170) is returned without the shift.
            int realTop = (int) (originalMidPointY - realScaleHeight / 2);

            left = Math.max((int) (originalMidPointX - realScaleWidth / 2), 0);
            top = Math.max(realTop, 0);
            right = Math.min((int) (originalMidPointX + realScaleWidth / 2), picWidth);
            bottom = Math.min(realBottom, picHeight);
            faceRect = new Rect(left, top, right, bottom);

            // The offset is applied only when the shifted box stays inside the picture; otherwise
            // the clamped, unshifted box is returned. The vertical test and the shifted top and
            // bottom use the unclamped scaled values.
            if (faceRect.right + initX <= picWidth && faceRect.left + initX >= 0)
                if (realBottom + initY <= picHeight && realTop + initY >= 0) {
                    left = faceRect.left + initX;
                    top = realTop + initY;
                    right = faceRect.right + initX;
                    bottom = realBottom + initY;
                    faceRect = new Rect(left, top, right, bottom);
                }
        } else {
            //无缩放时 平移后仍在照片内则返回平移后的区域 否则返回修正后的区域
            if (right + initX <= picWidth && left + initX >= 0
                    && bottom + initY <= picHeight && top + initY >= 0) {
                // With no scaling the whole shifted box must fit in the picture; otherwise the
                // clamped box without the offset is returned.
                return new Rect(left + initX, top + initY, right + initX, bottom + initY);
            }
            faceRect = new Rect(left, top, right, bottom);
        }
        return faceRect;
    }


    /**
     * bitmap to byte
     */
    public static byte[] getBitmapByte(@NonNull Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel, so transparent areas come back opaque.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * bitmap 镜像反转
     */
    public static Bitmap mirrorFlip(@NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors horizontally; createBitmap with this matrix yields a bitmap
        // of the same size, and true turns on filtering.
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Convert bitmap to byte array.
     *
     * @param bmp bitmap
     * @return byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bmp) {
        // A null bitmap gives null instead of an empty array.
        if (bmp == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] byteArray = baos.toByteArray();

        return byteArray;
    }

    /**
     * Convert bitmap to byte array.
     *
     * @param bmp bitmap
     * @param max 最大长度
     * @return byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bmp, int max) {
        if (bmp == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The loop re-encodes at qualities 100, 90 and so on down to 20, stopping as soon as the
        // output fits max; if quality 20 still exceeds max, that larger array is returned.
        int degree = 100;
        while (baos.toByteArray().length > max && degree != 10) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, degree, baos);
            degree -= 10;
        }
        return baos.toByteArray();
    }

    /**
     * 根据url地址获取图片
     */
    public static @Nullable
    Bitmap getBitmapByUrl(String url) {
        FileInputStream fis = null;
        try {
            // The url is opened as a local file path; a missing file is logged and gives null.
            fis = new FileInputStream(url);
            // The decoded bitmap is returned before the finally block closes the stream, so
            // closing cannot affect the result.
            return BitmapFactory.decodeStream(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static byte[] getWXShareThumbImage(byte[] wxShareImage) {
        // Decodes at a power-of-two reduction that fits 200 high by 300 wide, then compresses
        // toward a 32-byte cap, which quality 20 is the lowest step of.
        Bitmap bitmap = getBitmapByBytes(wxShareImage, 200, 300);
        return bitmapToBytes(bitmap, 32);
    }

    public static Bitmap getBitmapByBytes(byte[] bytes, int heightLimit, int widthLimit) {
        int quality;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds only the size is read, so no pixel memory is allocated for this
        // pass.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int picHeight = options.outHeight;

        int picWidth = options.outWidth;
        int re = 1;

        // For a 1600 by 1000 image: re goes 1, 2, 4, 8; at 8 the height is 200 and the width 125,
        // both within limits, so decoding uses an inSampleSize of 8.
        while (picHeight / re > heightLimit || picWidth / re > widthLimit) {
            re *= 2;
        }
        quality = re;
        options.inJustDecodeBounds = false;
        options.inSampleSize = quality;
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        return b;
    }

    /**
     * <h5>bitmap保存为jpg图片，失败返回null</h5>
     */

    public static String bitmapSaveToImage(Bitmap bitmap, String fileName) {
        // The file is named fileName plus .jpg inside FileUtils.getImagePath(); an existing file
        // with that name is overwritten.
        String path = FileUtils.getImagePath() + File.separator + fileName + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // A null bitmap throws here and is caught below, so the method returns null; the path
            // is returned whenever no exception occurs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    // The stream is flushed and closed in finally for both the success and failure
                    // paths.
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * <h2>图片保存</h2>
     *
     * @param mActivity Activity
     * @param base64    图片的base64
     */
    public static Observable<String> saveImage(Activity mActivity, String base64) {
        // Storage permission is checked first; the outer emitter gets an empty string on success
        // and a Chinese message for a save failure or a refused permission.
        return Observable.<String>create(emitter -> PermissionsUtils.checkStorage(mActivity).subscribe(isAllGranted -> {
            if (isAllGranted) {
                // The file name combines H5_ with the current timestamp; an undecodable base64
                // gives a null bitmap, which makes bitmapSaveToImage return null and reports a
                // save failure.
                String result = ImageUtils.bitmapSaveToImage(ImageUtils.base64ToBitmap(base64), "H5_" + DateUtils.getCurrentTimeStamp());
                if (ValidUtils.isValid(result)) {
                    emitter.onNext("");
                    ToastUtils.show(mActivity, "保存成功");
                    // The media scanner broadcast asks the system to index the new file so it
                    // appears in the gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(result));//传入图片路径
                    intent.setData(uri);
                    mActivity.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片。
                } else {
                    emitter.onNext("保存图片到相册失败");
                }
            } else {
                emitter.onNext("拒绝授权读写文件权限");
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
