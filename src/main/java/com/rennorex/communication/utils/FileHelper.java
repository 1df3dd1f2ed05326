/*
 * Builds every path from ecloud_root on external storage and works on the files there: album files
 * named by user id, with an optional small, big or temp prefix, PNG saving, sampled image
 * decoding, recursive delete, size text and zip unpacking. readUserAlbum and writeUserAlbum go
 * through readImageFile and saveBitmap.
 */
package com.rennorex.communication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's folders on external storage and the file helpers around them: user albums (avatars),
 * images, archives and sizes.
 */
public class FileHelper {
	public static final String ecloud_root = Environment.getExternalStorageDirectory().getPath() + "/ecloud/";
	public static final String ecloud_path = ecloud_root + "temp";
	public static final String ecloud_album = ecloud_root + "album/";
	public static final String mmtf_image = ecloud_root + "mmtf/";
	public static final String THIRD_APP_FILE = ecloud_root + "thirdapp/";
	/** Arguments: user code, chat id. */
	public static final String ECLOUD_IMAGE = ecloud_root + "%s/%s/image/";
	/** Arguments: user code, chat id. */
	public static final String ECLOUD_VIDEO = ecloud_root + "%s/%s/video/";
	/** Arguments: user code, chat id. */
	public static final String ECLOUD_VOICE = ecloud_root + "%s/%s/voice/";
	/** Argument: user code. */
	public static final String ECLOUD_FILE = ecloud_root + "%s/file/";
	/**
	 * Set by each DecrypttWithPsw call to its password argument.
	 */
	public static String psw;

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free space of the external storage in MB. */
	public static long getSDFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Integer division rounds down: 1.9 MB free gives 1.
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	/** Path of the stored album of a user, or "" when there is none. */
	public static String getAlbum(int userid) {
		File file = new File(ecloud_album + userid);
		return file.exists() ? file.getPath() : "";
	}

	/** Path of the stored large album of a user, or "" when there is none. */
	public static String getBigAlbum(int userid) {
		File file = new File(ecloud_album + "big" + userid);
		return file.exists() ? file.getPath() : "";
	}

	/**
	 * Reads the album of a user scaled to at most width x height; type 1 reads the small copy and
	 * falls back to the full one.
	 */
	public static Bitmap readUserAlbum(int userid, int width, int height, int type) {
		// Type 1 looks for small<userid> first; any other type looks for <userid>, so the fallback
		// checks the same file again.
		File file = new File(ecloud_album + (type == 1 ? "small" : "") + userid);
		if (!file.exists()) {
			file = new File(ecloud_album + userid);
		}
		// null when neither file exists or decoding fails.
		return file.exists() ? readImageFile(file, width, height) : null;
	}

	/**
	 * Saves a new album as PNG under "temp" + name in the album folder and returns that name
	 * (callers put ecloud_album in front; the upload's success renames it to the name), or null
	 * when it fails.
	 */
	public static String writeUserAlbum(String name, Bitmap bitmap) {
		File file = new File(ecloud_album + "temp" + name);
		// A null bitmap or a failed write gives null; the returned name has no folder in front.
		return saveBitmap(bitmap, file) ? "temp" + name : null;
	}

	public static void deleteUserAlbum(String name) {
		// name is relative to the album folder, and a failed delete is ignored.
		new File(ecloud_album + name).delete();
	}

	/** Decodes an image file sampled down so that it is not much larger than width x height. */
	public static Bitmap readImageFile(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only decode: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample while halving once more still covers both targets. Example: 2000x1500
		// to 400x300 gives 2, then 4 (500x375 still covers), and stops before 8 since 250 < 400. A
		// width or height of 0 or below keeps 1, which means full size.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static void saveBitmap(Bitmap bitmap, String name, String dir) {
		saveBitmap(bitmap, new File(dir + name));
	}

	private static boolean saveBitmap(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return false;
		}
		// Creates missing folders first, because FileOutputStream fails without them.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG ignores the quality value; the result is whether compress reported success.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteDir(File file) {
		// listFiles is null for a plain file or an unreadable folder, so those are deleted
		// directly; children go first because a folder must be empty to be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}

	/** Size in bytes as B, KB, MB or GB with two decimals. */
	public static String getFormatSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		// Examples: 1023 gives 1023B, 1536 gives 1.50KB, 5242880 gives 5.00MB; negative sizes stay
		// in bytes.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * Unpacks a zip archive into a folder. The archives the server hands out are plain zips, so
	 * the password is kept in psw only.
	 */
	public static void DecrypttWithPsw(String zipPath, String destDir, String password) {
		psw = password;
		try (ZipFile zip = new ZipFile(zipPath)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(destDir, entry.getName());
				// Canonical paths resolve .. and links: an entry named ../x resolves outside
				// destDir and is skipped, while a/b stays inside and is written.
				String root = new File(destDir).getCanonicalPath();
				String target = out.getCanonicalPath();
				if (!target.equals(root) && !target.startsWith(root + File.separator)) {
					continue;
				}
				// Directory entries only create folders; file entries also create their parent
				// folders, since an archive need not list its folders.
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				// Copies in 8 KB chunks and overwrites an existing file of the same name.
				try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						os.write(buffer, 0, n);
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the whole unpack after printing, and files already written stay.
			e.printStackTrace();
		}
	}
}
