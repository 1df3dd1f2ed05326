/*
 * Shrinks images in two steps. decodeFile reads the bounds first and then decodes with an integer
 * sample size. createScaledBitmap then draws the result onto a new ARGB_8888 bitmap, picking the
 * source area and the output area from the scaling logic. The result has exactly the target size
 * under CROP, or fits inside the target under FIT.
 */
package com.rennorex.communication.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales images to a wanted size, either fitting inside it (FIT) or filling it and
 * cropping the rest (CROP).
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		CROP, FIT
	}

	public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and allocates no pixels, so the sample
		// size is known before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		Rect srcRect = calculateSrcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
		Rect dstRect = calculateDstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
		Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaled;
	}

	private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		float srcAspect = (float) srcWidth / srcHeight;
		float dstAspect = (float) dstWidth / dstHeight;
		// FIT measures along the side that is relatively longer, so the whole image fits; CROP
		// measures along the shorter side, so both sides still cover the target. Example:
		// 4000x3000 to 400x400 with FIT gives aspect 1.33 > 1, so 4000/400 = 10.
		boolean byWidth = scalingLogic == ScalingLogic.FIT ? srcAspect > dstAspect : srcAspect <= dstAspect;
		int sample = byWidth ? srcWidth / dstWidth : srcHeight / dstHeight;
		// The division is integer, and the floor of 1 makes a source smaller than the target
		// decode at full size.
		return Math.max(sample, 1);
	}

	private static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.CROP) {
			float srcAspect = (float) srcWidth / srcHeight;
			float dstAspect = (float) dstWidth / dstHeight;
			// When the source is wider than the target, the full height is kept and a centred
			// strip is cut; e.g. 1600x900 to 100x100 gives width 900 and left 350.
			if (srcAspect > dstAspect) {
				int width = (int) (srcHeight * dstAspect);
				int left = (srcWidth - width) / 2;
				return new Rect(left, 0, left + width, srcHeight);
			}
			int height = (int) (srcWidth / dstAspect);
			int top = (srcHeight - height) / 2;
			return new Rect(0, top, srcWidth, top + height);
		}
		return new Rect(0, 0, srcWidth, srcHeight);
	}

	private static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		if (scalingLogic == ScalingLogic.FIT) {
			float srcAspect = (float) srcWidth / srcHeight;
			float dstAspect = (float) dstWidth / dstHeight;
			if (srcAspect > dstAspect) {
				// FIT keeps the source aspect: the width fills the target and the height shrinks,
				// e.g. 1600x900 into 400x400 gives 400x225.
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			}
			return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
		}
		return new Rect(0, 0, dstWidth, dstHeight);
	}
}
