/*
 * Draws and picks avatar images: getDefaultAlbum writes the last two characters of a name over a
 * background, createCGroupIcon tiles up to four member albums read through FileHelper, and the
 * status and file icons map values to drawables. The rest are standalone bitmap operations; most
 * build a new ARGB_8888 bitmap and leave the input untouched, and file decoding goes through
 * FileHelper.readImageFile.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatMemberModel;
import com.rennorex.communication.profile.ProfileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

/**
 * Avatars (default album with the user's name, group icons, status icons), file-type icons and
 * bitmap helpers (scaling, rotation, compression, grey, round corners, YUV for code scanning).
 */
public class ImageUtil {
	private static final int[] ALBUM_BACKGROUNDS = {R.drawable.default_album_bg_0, R.drawable.default_album_bg_1,
			R.drawable.default_album_bg_2, R.drawable.default_album_bg_3};

	/** One of the default album backgrounds, always the same one for a user. */
	public static int getRandomResid(int userid) {
		// Depends only on the user id, so a user always gets the same background: id 7 gives 7 % 4
		// = 3, and id -5 gives 1.
		return ALBUM_BACKGROUNDS[Math.abs(userid) % ALBUM_BACKGROUNDS.length];
	}

	/** The default album of a user: the background with the last two letters of the name. */
	public static Bitmap getDefaultAlbum(Context context, Bitmap background, int userid, int textSize, int colorRes) {
		// Without an app instance the name is empty and only the background shows.
		String name = ECloudApp.getInstance() == null ? "" : com.rennorex.communication.store.ChatDAO.getInstance().getUsername(userid);
		return getDefaultAlbum(context, background, name, textSize, colorRes, false);
	}

	/** The background with the last two letters of the name written in the middle. */
	public static Bitmap getDefaultAlbum(Context context, Bitmap background, String name, int textSize, int colorRes, boolean gray) {
		// Draws on a mutable copy, so the caller's background stays unchanged.
		Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
		// Keeps the last two characters: ABCD gives CD, and a name of one or two characters is
		// used whole.
		String text = name == null ? "" : name.length() > 2 ? name.substring(name.length() - 2) : name;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(context.getResources().getColor(colorRes));
		// Scales the text with the bitmap relative to a 48 dp wide background: textSize 12 on a 96
		// px bitmap at density and scaledDensity 2 gives 12 * 2 * 96 / 96 = 24 px.
		paint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity * bitmap.getWidth()
				/ (48f * context.getResources().getDisplayMetrics().density));
		paint.setTextAlign(Paint.Align.CENTER);
		Canvas canvas = new Canvas(bitmap);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so subtracting half of ascent + descent moves the baseline down to
		// center the glyphs vertically: ascent -20 and descent 5 put it 7.5 px below the middle.
		canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, paint);
		return gray ? getGray(bitmap) : bitmap;
	}

	/** Up to four member albums (or default albums) in a two by two grid. */
	public static Bitmap createCGroupIcon(List<?> members, Context context) {
		int size = 120;
		int cell = size / 2;
		Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		// Members after the fourth are ignored; with fewer members, the remaining cells stay
		// transparent.
		for (int i = 0; i < Math.min(4, members.size()); i++) {
			Object member = members.get(i);
			// Entries are ChatMemberModel objects or anything whose string form is an int user id;
			// any other entry makes parseInt throw NumberFormatException.
			int userid = member instanceof ChatMemberModel ? ((ChatMemberModel) member).getUserid() : Integer.parseInt(String.valueOf(member));
			// Reads the small album copy sampled to about the cell size; the drawing below still
			// scales it to exactly 60x60.
			Bitmap album = FileHelper.readUserAlbum(userid, cell, cell, 1);
			if (album == null) {
				album = getDefaultAlbum(context, BitmapFactory.decodeResource(context.getResources(), getRandomResid(userid)), userid, 12, R.color.white);
			}
			// Row-major grid: i = 0..3 gives the top-left corners (0,0), (60,0), (0,60) and
			// (60,60).
			int left = (i % 2) * cell;
			int top = (i / 2) * cell;
			canvas.drawBitmap(album, null, new Rect(left, top, left + cell, top + cell), null);
		}
		return icon;
	}

	/** Address of the avatar of a user on the file service. */
	public static String getHeaderUrl(int userid) {
		return ProfileManager.profile().getAlbumDownloadUrl() + "?dstid=" + userid + "&type=1";
	}

	/** Status icon of a user: online or offline, by sex (0 = female). */
	public static int getUserStatusRes(int userid, int sex) {
		// Any non-zero online type counts as online.
		boolean online = ECloudApp.i().getUserOnLineType(userid) != 0;
		// Any sex value other than 0 gets the male icons.
		if (sex == 0) {
			return online ? R.drawable.lady_online : R.drawable.lady_offline;
		}
		return online ? R.drawable.man_online : R.drawable.man_offline;
	}

	/** Icon of a file by the ending of its name. */
	public static int getFileIcon(String name, Context context) {
		// Takes the text after the last dot, lower-cased with Locale.ROOT so the result doesn't
		// depend on the device language: report.DOCX gives docx, while no dot or a trailing dot
		// gives the unknown icon.
		String ending = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ending) {
			case "doc":
			case "docx":
				return R.drawable.chat_files_word;
			case "xls":
			case "xlsx":
				return R.drawable.chat_files_excel;
			case "ppt":
			case "pptx":
				return R.drawable.chat_files_ppt;
			case "pdf":
				return R.drawable.chat_files_pdf;
			case "txt":
				return R.drawable.chat_files_txt;
			case "htm":
			case "html":
				return R.drawable.chat_files_html;
			case "mp3":
			case "amr":
			case "wav":
				return R.drawable.chat_files_music;
			default:
				return R.drawable.chat_files_unkno;
		}
	}

	public static Bitmap getGray(Bitmap bitmap) {
		Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 keeps only luminance, so every pixel becomes grey while alpha is kept.
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
		return gray;
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Paints the rounded shape first; with SRC_IN the image is then kept only where that shape
		// is opaque, which leaves the corners transparent.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap resizeBitmap(File file, int width, int height) {
		Bitmap bitmap = FileHelper.readImageFile(file, width, height);
		// The sampled decode saves memory, and the final scale forces exactly width x height, so
		// the aspect ratio isn't kept.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Decodes a photo sampled down to about 480 x 800. */
	public static Bitmap getSmallBitmap(String path) {
		return FileHelper.readImageFile(new File(path), 480, 800);
	}

	public static Bitmap decodeImage(String path) {
		return getSmallBitmap(path);
	}

	/** Rotation of a photo in degrees from its EXIF orientation. */
	public static int readPictureDegree(String path) {
		try {
			// Orientations other than the three rotations, including mirrored ones, give 0, as
			// does any read error.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the rotated pixels, and the width and height swap for 90 and 270.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Saves the bitmap as JPEG (quality 80) as dir + name and returns the path, or null. */
	public static String compressImage(Bitmap bitmap, String dir, String name) {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// null comes only when an exception is thrown, such as an unwritable folder or a null
			// bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String compressImages(Bitmap bitmap, String dir, String name) {
		return compressImage(bitmap, dir, name);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest integer: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Luminance (Y) plane of the bitmap, as code scanners read it. */
	public static byte[] rgb2YUV(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// One byte per pixel with no chroma bytes after it, so the array is width * height long.
		byte[] yuv = new byte[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Alpha is dropped; only the red, green and blue bytes count.
			int r = (pixels[i] >> 16) & 0xFF;
			int g = (pixels[i] >> 8) & 0xFF;
			int b = pixels[i] & 0xFF;
			// Integer BT.601 luma: black gives (128 >> 8) + 16 = 16, and white gives (56228 >> 8)
			// + 16 = 235.
			int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
			yuv[i] = (byte) Math.max(0, Math.min(255, y));
		}
		return yuv;
	}
}
