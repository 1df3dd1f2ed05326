/*
 * Encodes text as a UTF-8 QR code with ZXing and paints the resulting module matrix into an opaque
 * black-and-white bitmap.
 */
package com.rennorex.communication.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrcodeUtil {

    /**
     * 生成一个二维码
     *
     * @param content
     * @param size
     * @return
     * @throws WriterException
     */
    public static Bitmap createQRCode(String content, int size)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Encoding failures reach the caller as WriterException; the matrix size is read back
        // afterwards rather than assumed to equal size.
        BitMatrix m = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int w = m.getWidth();
        int h = m.getHeight();
        int[] data = new int[w * h];
        // 逐行扫描图像

        for (int y = 0; y < h; y++) {
            // Pixels are stored row by row at index y*w+x; for example, with w = 200 the point (3,
            // 1) lands at 203.
            for (int x = 0; x < w; x++) {
                if (m.get(x, y))  // 有信息的地方，设置为黑色
                    data[y * w + x] = 0xff000000;
                else
                    // 设置背景为白色
                    data[y * w + x] = 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A stride of w matches the row layout of data, so each row is copied in order.
        bitmap.setPixels(data, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
