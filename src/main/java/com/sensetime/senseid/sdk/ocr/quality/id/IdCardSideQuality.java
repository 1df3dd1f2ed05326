/*
 * Holds the quality scores and images of one or both card faces and builds the JSON body for an
 * upload. One constructor parses a single detection result. It maps "side" to 1 or 2 (anything
 * else gives -1) and stores the six scores and image fields only on the face found. The other
 * constructor merges a front and a back result, copying their image fields and setting side to 0.
 * generateContentJson extends the superclass's common JSON with the duration, the result, the
 * side, any scores present and both BGR images encoded as bitmaps.
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.JsonReader;

import com.sensetime.senseid.sdk.ocr.quality.common.property.PropertyImage;
import com.sensetime.senseid.sdk.ocr.quality.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.quality.common.util.ImageUtil;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;

final class IdCardSideQuality extends AbstractContentType {

	// 以表面存在为上传判断依据，定义如下：
	// -1 未识别
	//  0 双表面
	//  1 只检测到正面
	//  2 只检测到反面
	@IdCardSide int side = -1;

	// front quality
	int frontWidth, frontHeight;
	int frontBgrWidth, frontBgrHeight;
	byte[] frontImage, frontBgr;
	/**
	 * Stays null unless the parsed side was 1; backQuality likewise needs side 2.
	 */
	QualityInfo frontQuality;
	// back quality
	int backWidth, backHeight;
	int backBgrWidth, backBgrHeight;
	byte[] backImage, backBgr;
	QualityInfo backQuality;

	// 表面报文
	int frontElapsed, backElapsed;

	// 解析表面基本消息
	IdCardSideQuality(String json, byte[] image, int width, int height, byte[] bgr, int bgrWidth, int bgrHeight, int elapsed) {
		// Malformed JSON from JsonReader is an IOException, which is rethrown as
		// IllegalArgumentException out of the caller.
		try {
			// A null or empty string skips parsing, leaving side at -1, so no images or scores are
			// stored.
			if (!TextUtils.isEmpty(json)) {
				JsonReader reader = new JsonReader(new StringReader(json));
				try {
					reader.beginObject();

					// A key missing from the JSON leaves its score at -1, which passes the "below
					// threshold" checks but fails the normal check.
					float incomplete = -1f;
					float highlight = -1f;
					float dimlight = -1f;
					float blurry = -1f;
					float occluded = -1f;
					float normal = -1f;

					while (reader.hasNext()) {
						// nextString also accepts JSON numbers, so scores may arrive quoted or
						// unquoted.
						switch (reader.nextName()) {
							case "side":
								String text = reader.nextString();
								// An empty side string leaves side unchanged, which is -1 on a new
								// object.
								if (!TextUtils.isEmpty(text)) {
									if ("front".equals(text)) {
										this.side = 1;
									} else if ("back".equals(text)) {
										this.side = 2;
									} else {
										this.side = -1;
									}
								}
								break;
							case "incomplete":
								incomplete = parseFloat(reader.nextString());
								break;
							case "high_light":
								highlight = parseFloat(reader.nextString());
								break;
							case "dim_light":
								dimlight = parseFloat(reader.nextString());
								break;
							case "blurry":
								blurry = parseFloat(reader.nextString());
								break;
							case "occluded":
								occluded = parseFloat(reader.nextString());
								break;
							case "normal":
								normal = parseFloat(reader.nextString());
								break;
							default:
								// Unknown keys are skipped so that extra fields do not break
								// parsing.
								reader.skipValue();
						}
					}

					// 绝对不可能同时为双面
					if (side == 1) {
						// Scores parsed for an unrecognized side are dropped.
						this.frontQuality = new QualityInfo(incomplete, highlight, dimlight, blurry, occluded, normal);
					} else if (side == 2) {
						this.backQuality = new QualityInfo(incomplete, highlight, dimlight, blurry, occluded, normal);
					}

					reader.endObject();
				} finally {
					reader.close();
				}
			}

			// 设置原始参数
			if (side == 1) {
				// Image data and elapsed are also stored only for a recognized side.
				this.frontImage = image;
				this.frontWidth = width;
				this.frontHeight = height;
				this.frontBgr = bgr;
				this.frontBgrWidth = bgrWidth;
				this.frontBgrHeight = bgrHeight;
				this.frontElapsed = elapsed;
			} else if (side == 2) {
				this.backImage = image;
				this.backWidth = width;
				this.backHeight = height;
				this.backBgr = bgr;
				this.backBgrWidth = bgrWidth;
				this.backBgrHeight = bgrHeight;
				this.backElapsed = elapsed;
			}

		} catch (final IOException ex) {
			throw new IllegalArgumentException(ex);
		}
	}

	// 合并正反两面
	IdCardSideQuality(@NonNull IdCardSideQuality one, @NonNull IdCardSideQuality another) {
		if (another == null) {
			throw new IllegalArgumentException("Parameter can not be null!");
		}

		// Exception
		if (one.side == 0 || another.side == 0) {
			// A result that is already merged cannot be merged again, and two results from the
			// same side are rejected below.
			throw new IllegalArgumentException("unsupported IdCardSide!");
		}

		if (one.side == another.side) {
			throw new IllegalArgumentException("IdCardQualityType must be different side!");
		}

		// 防止该对象两种模式下表面顺序引发的数据缺失（第一帧/第二帧）
		IdCardSideQuality front = null;
		if (one.side == 1) {
			front = one;
		} else if (another.side == 1) {
			front = another;
		}
		IdCardSideQuality back = null;
		if (one.side == 2) {
			back = one;
		} else if (another.side == 2) {
			back = another;
		}

		// 正常情况下，以下代码使两顺便两种顺序不会引发不一致
		if (front != null) {
			// Only the image fields are copied; frontQuality, backQuality and the elapsed values
			// stay at their defaults in the merged object.
			this.frontImage = front.frontImage;
			this.frontWidth = front.frontWidth;
			this.frontHeight = front.frontHeight;
			this.frontBgr = front.frontBgr;
			this.frontBgrWidth = front.frontBgrWidth;
			this.frontBgrHeight = front.frontBgrHeight;
		}
		if (back != null) {
			this.backImage = back.backImage;
			this.backWidth = back.backWidth;
			this.backHeight = back.backHeight;
			this.backBgr = back.backBgr;
			this.backBgrWidth = back.backBgrWidth;
			this.backBgrHeight = back.backBgrHeight;
		}

		// Status
		if (front != null && back != null) {
			// Side becomes 0 when both faces were found; an input with side -1 contributes
			// nothing.
			this.side = 0;
		} else if (front != null) {
			this.side = 1;
		} else if (back != null) {
			this.side = 2;
		}
	}

	// 异常以隐藏
	private static float parseFloat(String text) {
		try {
			// Text that is not a number yields 0f rather than -1, so "abc" counts as a perfect
			// score on every check except normal.
			return Float.valueOf(text);
		} catch (NumberFormatException ignore) {
		}
		return 0f;
	}

	@Override
	public final JSONObject generateContentJson(Context context, long duration, int resultCode, String sdkver) {
		JSONObject json = super.generateCommonContentJson();

		try {
			// common properties
			json.put("duration", duration);
			json.put("result", resultCode);
			json.put("sdk_ver", sdkver);

			// personal properties
			json.put("side", this.side); // 表面信息

			// 加密类型
			json.put("encrypt_type", 2);

			// Score keys are written only for faces that have a QualityInfo.
			if (frontQuality != null) {
				// 质量信息
				json.put("front_incomplete", frontQuality.getIncomplete());
				json.put("front_high_light", frontQuality.getHighLight());
				json.put("front_dim_light", frontQuality.getDimLight());
				json.put("front_blurry", frontQuality.getBlurry());
				json.put("front_occluded", frontQuality.getOccluded());
				json.put("front_normal", frontQuality.getNormal());
			}

			if (backQuality != null) {
				// 质量信息
				json.put("back_incomplete", backQuality.getIncomplete());
				json.put("back_high_light", backQuality.getHighLight());
				json.put("back_dim_light", backQuality.getDimLight());
				json.put("back_blurry", backQuality.getBlurry());
				json.put("back_occluded", backQuality.getOccluded());
				json.put("back_normal", backQuality.getNormal());
			}

			// 图片
			if (this.backBgr != null && backBgrWidth > 0 && backBgrHeight > 0) {
				// An image is encoded only when its bytes and both dimensions are present; each
				// bitmap is recycled right after encoding.
				Bitmap bmp = ImageUtil.bgrToBitmap(this.backBgr, backBgrWidth, backBgrHeight);
				json.put("back_image", PropertyImage.encodeBitmap(context, "1.0.0", "senseid_card_quality", "1.6.1",
						null, bmp, 100, false));
				bmp.recycle();
			}

			// 图片
			if (this.frontBgr != null && frontBgrWidth > 0 && frontBgrHeight > 0) {
				Bitmap bmp = ImageUtil.bgrToBitmap(this.frontBgr, frontBgrWidth, frontBgrHeight);
				json.put("front_image", PropertyImage.encodeBitmap(context, "1.0.0", "senseid_card_quality", "1.6.1",
						null, bmp, 100, false));
				bmp.recycle();
			}
		} catch (final JSONException ignore) {
		}

		// A JSONException stops the remaining puts and is ignored, so the object returned may hold
		// only the keys added before the failure.
		return json;
	}
}
