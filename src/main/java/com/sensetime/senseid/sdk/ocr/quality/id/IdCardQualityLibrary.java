/*
 * Runs the quality check for each camera frame and decides when to send a card to the network
 * client. A frame goes through native detection, a timeout check and parsing into an
 * IdCardSideQuality, and its scores are reported to the listener. In scanMode 1 a qualifying frame
 * of the wanted side is sent at once. In scanMode 2 the first qualifying side is kept in
 * firstSideResult, and a later qualifying frame of the other side is merged with it and sent. The
 * scanning and networking flags gate detect, and onNetworkFinished clears networking and calls
 * reset, so every finished request ends the scan. setup must succeed first, since it stores the
 * credentials and thresholds and initializes the native engine.
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.quality.AbstractOcrQualityLibrary;
import com.sensetime.senseid.sdk.ocr.quality.DetectResult;
import com.sensetime.senseid.sdk.ocr.quality.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.quality.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.quality.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;

/**
 * The {@link AbstractOcrQualityLibrary} immediate derived implementation.
 * Purpose of this class is bridging image data from local camera to
 * the cloud server through native module.
 */
public final class IdCardQualityLibrary extends AbstractOcrQualityLibrary {

	// 扫描面与检测到的面是否一致
	private static boolean matchesSide(@ScanSide int scanSide, @IdCardSide int imageSide) {
		// True only when both values are 1 or both are 2, so a scanSide of 0 and an image side of
		// -1 or 0 never match; detect therefore tests sides 1 and 2 explicitly when any side is
		// accepted.
		return (scanSide == 1 && imageSide == 1)
				|| (scanSide == 2 && imageSide == 2);
	}

	// 检测到的面是否通过全部质量阈值
	private boolean isQualified(@NonNull IdCardSideQuality quality) {
		// Side 1 is judged on frontQuality and side 2 on backQuality, and any other side fails.
		// Each score must be strictly below its threshold, except normal, which must be strictly
		// above normalThreshold, and the elapsed value must be exactly 0. With the setup defaults,
		// blurry 0.79 passes and 0.8 fails. A null QualityInfo fails.
		if (quality.side == 1) {
			return quality.frontQuality != null
					&& quality.frontQuality.getIncomplete() < incompleteThreshold
					&& quality.frontQuality.getHighLight() < highLightThreshold
					&& quality.frontQuality.getDimLight() < dimLightThreshold
					&& quality.frontQuality.getBlurry() < blurryThreshold
					&& quality.frontQuality.getOccluded() < occludedThreshold
					&& quality.frontQuality.getNormal() > normalThreshold
					&& 0 == quality.frontElapsed;
		} else {
			return quality.side == 2
					&& quality.backQuality != null
					&& quality.backQuality.getIncomplete() < incompleteThreshold
					&& quality.backQuality.getHighLight() < highLightThreshold
					&& quality.backQuality.getDimLight() < dimLightThreshold
					&& quality.backQuality.getBlurry() < blurryThreshold
					&& quality.backQuality.getOccluded() < occludedThreshold
					&& quality.backQuality.getNormal() > normalThreshold
					&& 0 == quality.backElapsed;
		}
	}

	/**
	 * A general interface about scanning device identity card callback.
	 */
	@Nullable
	OnIdCardScanListener listener;

	// 扫描正反面模式，分别表示：正面、反面、正反面同时
	@ScanSide int scanSide = 1;
	/**
	 * Mode 1 uploads one side as soon as it qualifies; mode 2 waits for two different sides.
	 * waitForBoth is read when scanning restarts, to decide whether a stored first side survives.
	 */
	@ScanMode int scanMode = 1;
	boolean waitForBoth = false;
	/**
	 * Timeouts are checked only while this is above zero, so 0 or a negative value disables them.
	 */
	int timeoutSeconds = 20;

	/**
	 * startTime is the base for the single-side and first-side timeouts and durations.
	 * sideSuccessTime is the base for the second-side timeout. firstSideDuration is the time from
	 * start until the first side passed.
	 */
	long startTime;
	long sideSuccessTime;
	long firstSideDuration;
	/**
	 * 正反面定位模式，负责存储一次通过的正或反面图像。
	 */
	IdCardSideQuality firstSideResult;

	// 密钥
	private String apiKey, apiSecret;
	// 质量检测初始阈值
	float incompleteThreshold;
	float highLightThreshold;
	float dimLightThreshold;
	float blurryThreshold;
	float occludedThreshold;
	float normalThreshold;
	/**
	 * While networking is true, frames are dropped, so only one request runs at a time;
	 * notifyNetworkBegin sets it and onNetworkFinished clears it.
	 */
	boolean scanning, networking;

	/**
	 * Stamping sideSuccessTime restarts the timeout window for the second side. The callback
	 * carries no result data, because nothing has been uploaded yet.
	 */
	private void onSideSuccess(IdCardSideQuality one) {
		sideSuccessTime = System.currentTimeMillis();
		if (null != listener) {
			listener.onOneSideSuccess(new IdCardInfo(one, null, apiKey, apiSecret));
		}
	}

	/**
	 * Does nothing when not scanning, so a second call, such as the one from onNetworkFinished
	 * after a timeout, does not cancel the network client again. firstSideResult is kept; the code
	 * that restarts scanning decides whether to clear it.
	 */
	final void reset() {
		if (!scanning) {
			return;
		}

		scanning = false;
		startTime = 0;

		networkClient.cancel();
	}

	/**
	 * The quality detection entrance, which is called repeatedly with camera frames
	 * by {@link IdCardQualityWorker}.
	 *
	 * @param context holds detection context, and will be needed when network requesting.
	 * @param srcBgr  the frame bytes.
	 * @param srcRoi  the region of the frame to detect in.
	 */
	final void detect(@NonNull Context context, byte[] srcBgr, int srcWidth, int srcHeight, int srcOrientation, Rect srcRoi) {
		// 1. Exception conditions, decide if going following steps.
		if (!scanning) {
			return;
		}
		if (networking) {
			return;
		}

		// 2. Run native detection
		DetectResult detectResult = nativeDetect(srcBgr, srcWidth, srcHeight, srcOrientation,
				srcRoi.left, srcRoi.top, srcRoi.right, srcRoi.bottom);

		// 3. Is detect time out
		final boolean singleSideTimeout =
				(1 == scanMode &&
						System.currentTimeMillis() - startTime >= timeoutSeconds * 1000);
		// For example, with timeoutSeconds 20 the limit is 20000 ms. In mode 2 it is measured from
		// startTime until a first side passes, and from sideSuccessTime after that, so the second
		// side gets its own full window.
		final boolean doubleSideTimeoutFront =
				(2 == scanMode && null == firstSideResult &&
						System.currentTimeMillis() - startTime >= timeoutSeconds * 1000);

		final boolean doubleSideTimeoutBack =
				(2 == scanMode && firstSideResult != null &&
						System.currentTimeMillis() - sideSuccessTime >= timeoutSeconds * 1000);
		if (timeoutSeconds > 0 && (singleSideTimeout || doubleSideTimeoutFront || doubleSideTimeoutBack)) {
			// Resetting before notifying means scanning is already false when the listener runs,
			// and later frames return early.
			reset();
			if (listener != null) {
				listener.onFailure(ResultCode.STID_E_TIMEOUT, -1, -1, null, null);
			}
			return;
		}

		// 4. Is internal detect fail
		if (0 != detectResult.a) {
			// Any non-zero value in a ends the scan with STID_E_DETECT_FAIL, before the result is
			// parsed.
			reset();
			if (null != listener) {
				listener.onFailure(ResultCode.STID_E_DETECT_FAIL, -1, -1, null, null);
			}
			return;
		}

		// 5. Parse the detect result
		final IdCardSideQuality quality = new IdCardSideQuality(
				detectResult.b,
				detectResult.c, detectResult.d, detectResult.e,
				detectResult.f, detectResult.g, detectResult.h, detectResult.i);

		// Listener Callback
		if (listener != null) {
			// Updates are sent only for side 1 or 2, and a missing QualityInfo is reported as all
			// zeros; a frame with side -1 sends nothing.
			if (quality.side == 1) {
				if (quality.frontQuality == null) {
					listener.onQualityInfoUpdate(quality.side, 0, 0, 0, 0, 0, 0);
				} else {
					listener.onQualityInfoUpdate(quality.side, quality.frontQuality.getIncomplete(),
							quality.frontQuality.getHighLight(), quality.frontQuality.getDimLight(),
							quality.frontQuality.getBlurry(), quality.frontQuality.getOccluded(),
							quality.frontQuality.getNormal());
				}

			} else if (quality.side == 2) {
				if (quality.backQuality == null) {
					listener.onQualityInfoUpdate(quality.side, 0, 0, 0, 0, 0, 0);
				} else {
					listener.onQualityInfoUpdate(quality.side, quality.backQuality.getIncomplete(),
							quality.backQuality.getHighLight(), quality.backQuality.getDimLight(),
							quality.backQuality.getBlurry(), quality.backQuality.getOccluded(),
							quality.backQuality.getNormal());
				}
			}
		}

		// 按扫描模式判断是否上传
		if (1 == scanMode) {
			// The reported duration runs from startTime to the moment of upload.
			if (matchesSide(scanSide, quality.side) && isQualified(quality)) {
				notifyNetworkBegin();

				super.networkClient.request(context, apiKey, apiSecret, quality,
						System.currentTimeMillis() - startTime, "idcard_quality_both", new HttpListener() {
							@Override
							public void onFinished(HttpResult result) {
								// onNetworkFinished clears networking and ends the scan, whatever
								// the result.
								IdCardQualityLibrary.this.onNetworkFinished(result, quality);
							}
						});
			}

		} else if (null == firstSideResult) {
			// With scanSide 0 either face may come first; the return keeps the same frame from
			// also being tested as a second side.
			if (0 == scanSide &&
					(matchesSide(1, quality.side) ||
					matchesSide(2, quality.side))
					&& isQualified(quality)) {
				firstSideResult = quality;
				firstSideDuration = System.currentTimeMillis() - startTime;

				onSideSuccess(quality);
				return;
			}

			if (0 != scanSide && matchesSide(scanSide, quality.side) && isQualified(quality)) {
				firstSideResult = quality;
				firstSideDuration = System.currentTimeMillis() - startTime;
				onSideSuccess(quality);
				return;
			}

		} else if (firstSideResult.side != quality.side && 0 != quality.side && isQualified(quality)) {
			// A second frame passes only if it shows the other face and qualifies; a frame with
			// side -1 is non-zero but fails isQualified.
			notifyNetworkBegin();

			// The merge constructor sorts front and back itself, so the order of the two arguments
			// does not matter.
			IdCardSideQuality both = new IdCardSideQuality(quality, firstSideResult);
			// Duration example: the first side passes after 3000 ms, and the second after 2000 ms
			// more, giving 5000 ms. If scanning was restarted with waitForBoth, sideSuccessTime
			// was re-stamped, so the time between scans is not counted.
			super.networkClient.request(context, apiKey, apiSecret, both,
					System.currentTimeMillis() - sideSuccessTime + firstSideDuration,
					"idcard_quality_both", new HttpListener() {
						@Override
						public void onFinished(HttpResult result) {
							IdCardQualityLibrary.this.onNetworkFinished(result, both);
						}
					});
		}
	}

	/**
	 * Sets up the SDK with the license and API credentials, assigns the default
	 * quality thresholds and reports the result to the listener.
	 */
	final void setup(@NonNull String licName, @NonNull String license,
	                 @NonNull String apiKey, @NonNull String apiSecret,
	                 @NonNull OnIdCardScanListener listener) {
		// assign the assistant listener
		this.listener = listener;

		// check calling enforcement
		if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
			// Blank credentials stop setup before the thresholds are set and before the engine
			// starts, but the listener is already stored to receive this failure.
			this.listener.onFailure(ResultCode.STID_E_API_KEY_SECRET_NULL, -1, -1, null, null);
			return;
		}
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;

		// assign detect default threshold
		this.incompleteThreshold = 0.5f;
		// These defaults are written on every setup, replacing any earlier values.
		this.highLightThreshold = 0.83f;
		this.dimLightThreshold = 0.3f;
		this.blurryThreshold = 0.8f;
		this.occludedThreshold = 0.5f;
		this.normalThreshold = 0.5f;

		// initialize native engine (step1)
		ResultCode resultCode = super.initialize(licName, license);
		// onInitialized is sent only when initialization returns OK; any other code goes to
		// onFailure unchanged.
		if (ResultCode.OK != resultCode) {
			this.listener.onFailure(resultCode, -1, -1, null, null);
			return;
		}

		this.listener.onInitialized();
	}

	@Override
	public final void notifyNetworkBegin() {
		networking = true;

		if (null != listener) {
			listener.onNetworkCheckBegin();
		}
	}

	@Override
	public final void onNetworkFinished(HttpResult result, AbstractContentType content) {
		// networking is cleared before reset, so the next scan can start with no request marked as
		// in flight.
		networking = false;

		// stop scanning whatever the result is
		reset();

		final String reqId = result.getHeaderField("x-request-id");
		// The content is the IdCardSideQuality that detect passed to the request, either one side
		// or a merged pair.
		IdCardSideQuality quality = (IdCardSideQuality) content;

		if (null != listener) {
			// On success the result data and key are handed over with at most the first 12
			// characters of the secret; on failure no credentials are passed.
			if (result.getResultCode() == ResultCode.OK) {
				// The secret's first 12 characters are the nonce that decrypts the card text.
				listener.onSuccess(result.getHttpStatusCode(), result.getCloudInternalCode(), reqId,
						new IdCardInfo(quality, result.getResultData(), apiKey,
								apiSecret.substring(0, Math.min(12, apiSecret.length()))));
			} else {
				listener.onFailure(result.getResultCode(), result.getHttpStatusCode(),
						result.getCloudInternalCode(), reqId,
						new IdCardInfo(quality, null, null, null));
			}
		}
	}
}
