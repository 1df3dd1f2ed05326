package com.sensetime.senseid.sdk.ocr.quality.id;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.sensetime.senseid.sdk.ocr.quality.common.util.SyncTaskService;

import java.nio.ByteBuffer;

/**
 * Runs all library work as typed tasks: 1 setup, 2 start, 3 detect, 4 stop, 5 release.
 */
final class IdCardQualityWorker extends SyncTaskService {

	IdCardQualityLibrary library;
	// Copy of the latest camera frame, reused across frames of the same size.
	private volatile ByteBuffer frameBuffer;

	@Override
	public void start() {
		// Each start builds a new library, so earlier setup and scan state do not carry over.
		this.library = new IdCardQualityLibrary();
		super.start();
	}

	final void setup(@NonNull final String licName, @NonNull final String license,
	                 @NonNull final String apiKey, @NonNull final String apiSecret,
	                 @NonNull final OnIdCardScanListener listener) {
		execute(1, new Runnable() {
			@Override
			public void run() {
				library.setup(licName, license, apiKey, apiSecret, listener);
			}
		});
	}

	final void startDetection() {
		execute(2, new Runnable() {
			@Override
			public void run() {
				library.scanning = true;
				library.networking = false;

				// In mode 2 with waitForBoth and a kept first side, the scan resumes and restarts
				// only the second-side clock. Otherwise all scan state is reset.
				if (2 == library.scanMode && library.waitForBoth && null != library.firstSideResult) {
					library.sideSuccessTime = System.currentTimeMillis();
				} else {
					library.startTime = System.currentTimeMillis();
					library.sideSuccessTime = 0;
					library.firstSideResult = null;
					library.firstSideDuration = 0;
				}
			}
		});
	}

	final void detect(@NonNull final Context context, @NonNull final byte[] frame,
					  final int width, final int height,
					  @NonNull final Rect roi, final int orientation) {
		// Following conditions would all stop the detect request.
		if (null == frame || frame.length <= 0) {
			return;
		}
		// Skip while a detect task is still pending.
		if (hasTasks(3)) {
			// New frames are dropped while a detect task is still queued, so pending work never
			// piles up.
			return;
		}
		// Skip while a stop task is pending.
		if (hasTasks(4)) {
			return;
		}
		// Reuse the frame buffer when the frame size does not change. The buffer is taken
		// here and handed back once its detect task is done.
		ByteBuffer buffer = frameBuffer;
		frameBuffer = null;
		if (null != buffer && buffer.limit() == frame.length) {
			// The task reads its own buffer, not the caller's array.
			System.arraycopy(frame, 0, buffer.array(), 0, frame.length);
		} else {
			if (null != buffer) {
				buffer.clear();
				buffer = null;
			}

			buffer = ByteBuffer.wrap(new byte[frame.length]);
			System.arraycopy(frame, 0, buffer.array(), 0, frame.length);
		}
		final ByteBuffer taskBuffer = buffer;

		execute(3, new Runnable() {
			@Override
			public void run() {
				library.detect(context, taskBuffer.array(),
						width, height, orientation, roi);
				frameBuffer = taskBuffer;
			}
		});
	}

	final void stopDetection() {
		execute(4, new Runnable() {
			@Override
			public void run() {
				library.reset();

				frameBuffer = null;
			}
		});
	}

	final void release() {
		execute(5, new Runnable() {
			@Override
			public void run() {
				// Release the children references first.
				library.releaseReferences();
				library.listener = null;
				library.firstSideResult = null;
				library.firstSideDuration = 0;
			}
		});
	}

	@Override
	public void onPostExecute(int type) {
		super.onPostExecute(type);

		// The service shuts down only after the release task has run.
		if (type == 5) {
			shutdown();
		}
	}
}
