/*
 * Unrelated static helpers: input checks, avatar choice, grayscale bitmaps, meeting time text,
 * phone number cleanup and zipping files. No state is kept beyond constant patterns and tables,
 * and date formatters are created on each call.
 */
package com.cydelix.tangmeeting.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.cydelix.tangmeeting.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Util {
    /**
     * Matches a whole address: a local part of word characters, dots, plus signs and hyphens, then
     * @ and at least two dot-separated labels, so name@host alone fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int[] AVATARS = {R.drawable.gnet_avatar_1, R.drawable.gnet_avatar_2,
            R.drawable.gnet_avatar_3, R.drawable.gnet_avatar_4};
    /** The server's time format of a meeting's start and end. */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** One of the default avatars, always the same one for the same name. */
    public static int getRandomAvatarRef(String name) {
        // The remainder is taken first, so it lies in -3..3 and abs never sees Integer.MIN_VALUE:
        // a hash of -7 gives -7 % 4 = -3, so index 3.
        return AVATARS[Math.abs((name == null ? "" : name).hashCode() % AVATARS.length)];
    }

    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        // A new ARGB_8888 bitmap of the same size; the input bitmap is not changed.
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a gray of its luminance and keeps its alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /**
     * "yyyy-MM-dd HH:mm-HH:mm" for a meeting within one day, else both ends in full; the times
     * come as "yyyy-MM-dd HH:mm:ss". An unreadable time is shown as given.
     */
    public static String getMeetingTimeString(String startTime, String endTime) {
        // Formatters are built per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat server = new SimpleDateFormat(SERVER_TIME, Locale.US);
        try {
            Date start = server.parse(startTime);
            Date end = server.parse(endTime);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
            // On the same calendar day, a start of 10:00:00 and an end of 11:30:00 give the day
            // followed by 10:00-11:30; across days, both ends keep their dates.
            if (day.format(start).equals(day.format(end))) {
                return full.format(start) + "-" + time.format(end);
            }
            return full.format(start) + "-" + full.format(end);
        } catch (ParseException | NullPointerException e) {
            return startTime + "-" + endTime;
        }
    }

    /** Writes the date of a getMeetingTimeString text the English way: "Mar 5, 2020 10:00-11:00". */
    public static String getEnTime(String timeString) {
        if (timeString == null || timeString.length() < 10) {
            return timeString;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(timeString.substring(0, 10));
            // Only the first ten characters are converted; in a text spanning two days, the end
            // date stays in yyyy-MM-dd form.
            return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH).format(day) + timeString.substring(10);
        } catch (ParseException e) {
            return timeString;
        }
    }

    /** Drops an international call prefix ("+" or "00") and spaces from a dialled number. */
    public static String removeLongNumberPrefix(String number) {
        // A null number throws NullPointerException. At most one prefix is dropped, with + checked
        // first: "00 12 345" gives "12345", while "+0012" gives "0012".
        String result = number.replace(" ", "");
        if (result.startsWith("+")) {
            return result.substring(1);
        }
        if (result.startsWith("00")) {
            return result.substring(2);
        }
        return result;
    }

    /** Zips the files of a folder (or a single file) into zipPath; false when nothing was zipped. */
    public static boolean zipLogFiles(String sourcePath, String zipPath) {
        File source = new File(sourcePath);
        // A missing folder makes listFiles return null, and a missing single file is caught by the
        // exists test.
        File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
        if (files == null || !source.exists()) {
            return false;
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Subfolders are skipped rather than entered, so a folder holding only folders
                // still gives true and an empty archive.
                if (!file.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    // read returns -1 at the end of the file, which ends the loop; each chunk is
                    // at most 8192 bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
