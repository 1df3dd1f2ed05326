/*
 * Wraps a scan listener so that every callback is posted to MainThreadExecutor and then run on the
 * delegate. The arguments are captured as final values when the callback is made. Each method
 * returns as soon as the call is queued, so the sender does not wait for the delegate's code.
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sensetime.senseid.sdk.ocr.quality.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.quality.common.util.MainThreadExecutor;

final class MainThreadScanListener implements OnIdCardScanListener {

	private final OnIdCardScanListener delegate;

	MainThreadScanListener(final OnIdCardScanListener listener) {
		// The delegate is stored as given with no null check; a null listener fails only when a
		// posted runnable runs.
		this.delegate = listener;
	}

	@Override
	public void onInitialized() {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				delegate.onInitialized();
			}
		});
	}

	@Override
	public void onQualityInfoUpdate(final int side, final float incomplete, final float highLight, final float dimLight,
									final float blurry, final float occluded, final float normal) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				delegate.onQualityInfoUpdate(side, incomplete, highLight, dimLight, blurry, occluded, normal);
			}
		});
	}

	@Override
	public void onOneSideSuccess(@NonNull final IdCardInfo one) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				delegate.onOneSideSuccess(one);
			}
		});
	}

	@Override
	public void onNetworkCheckBegin() {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				delegate.onNetworkCheckBegin();
			}
		});
	}

	@Override
	public void onFailure(final ResultCode resultCode, final int httpStatus,
	                      @CloudInternalCode final int internalCode,
	                      @Nullable final String reqId, @Nullable final IdCardInfo info) {
		// The info argument may be null, as when a failure occurs before any card data exists, and
		// is passed through unchanged.
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				delegate.onFailure(resultCode, httpStatus, internalCode, reqId, info);
			}
		});
	}

	@Override
	public void onSuccess(final int httpStatus, @CloudInternalCode final int internalCode,
	                      @NonNull final String reqId,
	                      @NonNull final IdCardInfo info) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// The same IdCardInfo object is delivered to the delegate, not a copy.
				delegate.onSuccess(httpStatus, internalCode, reqId, info);
			}
		});
	}
}
