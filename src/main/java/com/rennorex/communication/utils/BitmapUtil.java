/*
 * Bitmap helpers for album and avatar images: decoding scaled to the screen, masking to a rounded
 * or circular shape, cropping to a square, converting a Drawable, drawing letter avatars on
 * colored circles and putting a solid color behind transparent pixels. Both compress overloads
 * first decode only the bounds, then derive an inSampleSize from the screen size and decode again.
 * Letter avatars take their color from the static albumColors palette, by the last digit of a
 * number or by a hash of the cleaned name. The text is drawn by createCircle(String, int, int,
 * int).
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class BitmapUtil {
    public static final String TAG = "BitmapUtil";
    /**
     * Ten opaque colors keyed 0 to 9, the range both takeColorByName methods aim at. For a key
     * outside that range, get returns 0, which is fully transparent.
     */
    public static SparseIntArray albumColors = new SparseIntArray();

    static {
        albumColors.put(0, 0xFF8D6E63);
        albumColors.put(1, 0xFFF2725E);
        albumColors.put(2, 0xFFF06292);
        albumColors.put(3, 0xFF7E57C2);
        albumColors.put(4, 0xFF5C6BC0);

        albumColors.put(5, 0xFF589FFD);
        albumColors.put(6, 0xFF26C6DA);
        albumColors.put(7, 0xFF66BB6A);
        albumColors.put(8, 0xFFF5A623);
        albumColors.put(9, 0xFFFF9600);

    }

    /**
     * Returns the input unchanged when context or bitmap is null, or when anything is thrown,
     * including OutOfMemoryError. Otherwise it returns a new bitmap decoded from JPEG bytes, so
     * any transparency in the input is lost.
     */
    public static Bitmap compress(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return bitmap;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The size check is in KB: output above 1024 KB, that is above 1 MB, is encoded again
            // at quality 50 before decoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int size = baos.toByteArray().length / 1024;
            if ((size > 1024)) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // 首先设置 inJustDecodeBounds=true 来获取图片尺寸
            System.gc();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, opts);

            int pictrueWidth = opts.outWidth;
            int pictureHeight = opts.outHeight;
            LogUtil.i(TAG, "pic width " + pictrueWidth);
            LogUtil.i(TAG, "pic height " + pictureHeight);

            DisplayMetrics metrics = UiHelper.getInstance(context).getMetrics();
            float screenWidth = metrics.widthPixels;
            float screenHeight = metrics.heightPixels;
            LogUtil.i(TAG, "screen width " + screenWidth);
            LogUtil.i(TAG, "screen height " + screenHeight);

            // Only the longer side is compared with the matching screen side, and the ratio is
            // truncated: 4000x3000 on a 1080-wide screen gives 4000 / 1080 = 3.7, so 3.
            // BitmapFactory rounds inSampleSize down to a power of two, so the effective value is
            // 2. Square pictures match neither branch and keep 1.
            int sampleSize = 1;
            if (pictrueWidth > pictureHeight && pictrueWidth > screenWidth) {
                sampleSize = (int) (opts.outWidth / screenWidth);
            } else if (pictrueWidth < pictureHeight && pictureHeight > screenHeight) {
                sampleSize = (int) (opts.outHeight / screenHeight);
            }

            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            LogUtil.i(TAG, "sample size " + sampleSize);

            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            // 重新从头读取数据
            isBm.reset();
            return NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, opts);

        } catch (Throwable e) {
        }
        return bitmap;
    }

    /**
     * Uses the same scaling as the Bitmap overload but decodes straight from the file, with no
     * JPEG re-encoding. It returns null for a null argument and for anything thrown.
     */
    public static Bitmap compress(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        try {
            // 首先设置 inJustDecodeBounds=true 来获取图片尺寸
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, opts);

            int pictrueWidth = opts.outWidth;
            int pictureHeight = opts.outHeight;
            LogUtil.i(TAG, "pic width " + pictrueWidth);
            LogUtil.i(TAG, "pic height " + pictureHeight);

            DisplayMetrics metrics = UiHelper.getInstance(context).getMetrics();
            float screenWidth = metrics.widthPixels;
            float screenHeight = metrics.heightPixels;
            LogUtil.i(TAG, "screen width " + screenWidth);
            LogUtil.i(TAG, "screen height " + screenHeight);

            int sampleSize = 1;
            if (pictrueWidth > pictureHeight && pictrueWidth > screenWidth) {
                sampleSize = (int) (opts.outWidth / screenWidth);
            } else if (pictrueWidth < pictureHeight && pictureHeight > screenHeight) {
                sampleSize = (int) (opts.outHeight / screenHeight);
            }

            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            LogUtil.i(TAG, "sample size " + sampleSize);
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            return NBSBitmapFactoryInstrumentation.decodeFile(path, opts);

        } catch (Throwable e) {
        }
        return null;
    }

    //这是图片转化成圆角矩形
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            // The output is a width-by-width square whatever the height, and the source rectangle
            // is the top width-by-width square of the input.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()));
            final float roundPx = bitmap.getWidth();

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // The black rounded square, with a corner radius equal to the full width, is drawn
            // first as the mask. SRC_IN, set afterwards, keeps the bitmap's pixels only where that
            // mask is opaque. Drawing the bitmap before the mask would leave it unmasked.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()), rect, paint);

            return output;
        } catch (Throwable e) {
        }
        // Any failure, such as a null bitmap, returns the argument as given.
        return bitmap;
    }

    //将图片转化成圆形
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        try {
            // Masks the same way as getRoundedCornerBitmap, but over the full width and height, so
            // the mask covers the whole rectangle instead of a square.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            final float roundPx = bitmap.getWidth();

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);

            return output;
        } catch (Throwable e) {
        }
        return bitmap;
    }

    /**
     * 用灰色填充透明层
     */
    public static Bitmap fillAlphaGray(Bitmap bitmap) {
        Context context = ECloudApp.i().getApplicationContext();
        int grayColor = context.getResources().getColor(R.color.yanggo_avatar_gray);
        // The output uses ARGB_4444, four bits per channel, unlike fillAlpha's ARGB_8888. Drawing
        // the source over the gray fill makes transparent pixels gray.
        Bitmap alpha = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        alpha.eraseColor(grayColor);
        Canvas canvas = new Canvas(alpha);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return alpha;
    }

    /**
     * 截取正方形图片
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        // Only a bitmap taller than it is wide gets cut, to its top width-by-width square. Square
        // or wide bitmaps come back as the same object, and null gives null.
        Bitmap output = null;
        if (null != bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth < bitmapHeight) {
                output = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapWidth);
            } else {
                output = bitmap;
            }
        }
        return output;
    }

    /**
     * Drawable转换成Bitmap
     *
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Needs a positive intrinsic width and height, since createBitmap throws for sizes of zero
        // or less. Drawables that do not report OPAQUE get ARGB_8888 to keep their alpha; opaque
        // ones get the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //颜色取自 random 的末位数字
    public static Bitmap createCircle(@NonNull String name, int random) {
        // Names containing Chinese show their last character, others their first. A name that is
        // empty after bracket removal, such as "(x)", gives null like an empty name.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String take;
        String cutName = clearBracket(name);
        if (TextUtils.isEmpty(cutName)) {
            return null;
        }
        //包含中文
        if (isContainChinese(cutName)) {
            take = cutName.substring(cutName.length() - 1);
        } else {//没有中文
            take = cutName.substring(0, 1);
        }

        // Draws 12 dp text in a 36 dp circle; random only picks the color.
        return createCircle(take, 12, 36, takeColorByName(random));
    }

    /**
     * Uses the last decimal character of random: 1234 gives 4, so 0xFF5C6BC0, and -7 gives 7
     * because the minus sign comes first. The index therefore always lies between 0 and 9.
     */
    public static int takeColorByName(int random) {
        String s = String.valueOf(random);
        int numericValue = Character.getNumericValue(s.charAt(s.length() - 1));

        return albumColors.get(numericValue);
    }

    /**
     * 创建一个指定大小的圆形Bitmap,显示指定的字符串
     *
     * @param str         字符串
     * @param textDp      字体大小 dp
     * @param diameter    圆形直径 dp
     * @param circleColor 圆形颜色
     */
    public static Bitmap createCircle(String str, int textDp, int diameter, int circleColor) {
        //获取手机屏幕的密度
        int density = (int) Resources.getSystem().getDisplayMetrics().density;
        //圆形直径
        int radius = diameter * density;
        //字体大小
        int textSize = textDp * density;

        // Density is truncated to an integer first, so 2.75 counts as 2 and 36 dp becomes 72 px.
        // radius holds diameter times density and serves as the bitmap side, and the circle's
        // center and radius are half of it.
        Bitmap bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paintCircle = new Paint();
        //设置画笔颜色
        paintCircle.setColor(circleColor);
        //抗锯齿
        paintCircle.setAntiAlias(true);
        //填充
        paintCircle.setStyle(Paint.Style.FILL);
        //绘制圆
        canvas.drawCircle(radius / 2, radius / 2, radius / 2, paintCircle);

        TextPaint paintStr = new TextPaint();
        //字体颜色为白色
        paintStr.setColor(0xFFFFFFFF);
        paintStr.setAntiAlias(true);
        //填充
        paintStr.setStyle(Paint.Style.FILL);
        paintStr.setTextSize(textSize);
        paintStr.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at (side - top - bottom) / 2, which centers the text's
        // ascent-to-descent box vertically. With side 108, top -38 and bottom 10, it is (108 + 38
        // - 10) / 2 = 68.
        Paint.FontMetrics fontMetrics = paintStr.getFontMetrics();

        //绘制字符串在圆内
        canvas.drawText(str, radius / 2, (radius - fontMetrics.top - fontMetrics.bottom) / (float) 2, paintStr);

        return bitmap;
    }


    /**
     * 清除() 和（） 以及之间的数据
     */
    public static String clearBracket(String string) {

        // Removes the span from the first full-width opening bracket to the first full-width
        // closing one, then does the same for ASCII brackets, so at most one pair of each kind
        // goes: "ab（cd）e" becomes "abe". replace drops every copy of that span's text. If the
        // first closing bracket comes before the first opening one, substring throws
        // StringIndexOutOfBoundsException.
        if (string.contains("（") && string.contains("）")) {
            String s = string.substring(string.indexOf("（"), string.indexOf("）") + 1);
            if (!TextUtils.isEmpty(s)) {
                string = string.replace(s, "");
            }
        }

        if (string.contains("(") && string.contains(")")) {
            String s = string.substring(string.indexOf("("), string.indexOf(")") + 1);
            if (!TextUtils.isEmpty(s)) {
                string = string.replace(s, "");
            }
        }

        return string;
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str 待校验字符串
     * @return 是否包含中文
     * @warn 不能校验是否为中文标点符号
     */
    public static boolean isContainChinese(String str) {
        // Matches one character between U+4E00 and U+9FA5, the basic CJK ideograph block, and a
        // single such character anywhere is enough. The pattern is compiled again on each call.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 按名称从颜色池取色，显示名称末尾的字符
     */
    public static Bitmap createCircle(@NonNull String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The color comes from the whole cleaned name before it is shortened, so names with the
        // same ending can still differ in color. A name made only of brackets becomes empty and,
        // like an empty name, gives null.
        String cleaned = name.replaceAll("[()（）]", "");
        if (TextUtils.isEmpty(cleaned)) {
            return null;
        }
        int colorByName = takeColorByName(cleaned);
        String take;
        // A name ending in a digit keeps its last three characters and any other keeps its last
        // two: "Room12345" becomes "345" and "abcd" becomes "cd". The middle dot is removed only
        // after shortening, so "a·b" shows just "b".
        if (cleaned.substring(cleaned.length() - 1).matches("[0-9]")) {
            if (cleaned.length() > 3) {
                cleaned = cleaned.substring(cleaned.length() - 3);
            }
        } else {
            if (cleaned.length() > 2) {
                cleaned = cleaned.substring(cleaned.length() - 2);
            }
        }
        take = cleaned;
        String take1 = take.replaceAll("·", "");

        // Draws 13 dp text in a 36 dp circle.
        return createCircle(take1, 13, 36, colorByName);
    }

    /**
     * The hash is made non-negative and reduced mod 10: "abc" hashes to 96354, giving 4. For a
     * hash of Integer.MIN_VALUE the negation overflows and stays negative, the remainder is -8,
     * and albumColors.get returns 0 for that missing key.
     */
    private static int takeColorByName(String name) {
        int i = name.hashCode();
        i = i < 0 ? -i : i;
        i = i % 10;
        return albumColors.get(i);
    }

    public static Bitmap fillAlpha(Bitmap bitmap, String name) {
        // The background color comes from the name hash, so the same name always gets the same
        // color.
        int color = takeColorByName(name);
        return fillAlpha(bitmap, color);
    }

    public static Bitmap fillAlpha(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        // If Palette finds no dominant swatch, the fallback 0xFFFFFF is used, and its alpha of 0
        // leaves the background transparent.
        int dominantColor = palette.getDominantColor(0xFFFFFF);
        return fillAlpha(bitmap, dominantColor);

    }

    public static Bitmap fillAlpha(Bitmap bitmap, int overlayColor) {
        // The bitmap is drawn over a same-size canvas filled with overlayColor, so fully
        // transparent pixels show that color and partly transparent ones blend with it.
        Bitmap alpha = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        alpha.eraseColor(overlayColor);
        Canvas canvas = new Canvas(alpha);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return alpha;
    }
}
