/*
 * Runs every call into the silent liveness library as a numbered task through SyncTaskService, so
 * the library is only touched from those tasks. start() must come first: it creates mLibrary,
 * which init, the setters and release use without a null check. Setters and startDetection queue
 * tasks that forward to the library. inputData copies each preview frame into a reused buffer that
 * passes between the caller and the input task. release() detaches the listener, queues a cancel,
 * and onPostExecute shuts the service down once that task finishes. Getters read library state
 * directly and return -1 or false before start().
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.SyncTaskService;

import java.nio.ByteBuffer;

class OnlineSilentLivenessService extends SyncTaskService {

    /**
     * Each operation has its own id so that hasTasks and onPostExecute can tell the queued tasks
     * apart.
     */
    private static final int TASK_ID_INIT = 1;
    private static final int TASK_ID_INPUT = 2;
    private static final int TASK_ID_SET_PASS_DURATION_AND_FRAMES = 3;
    private static final int TASK_ID_SET_TIMEOUT = 4;
    private static final int TASK_ID_SET_FACE_DISTANCE_RATE = 5;
    private static final int TASK_ID_SET_BROW_OCCLUSILON = 6;
    private static final int TASK_ID_RELEASE = 7;
    private static final int TASK_ID_STOP_DETECTION = 8;
    private static final int TASK_ID_START_DETECTION = 9;
    private static final int TASK_ID_SET_BLURRY_ENABLE = 16;
    private static final int TASK_ID_SET_ILLUMINATION_ENABLE = 17;
    private static final int TASK_ID_SET_THRESHOLD = 18;
    private static final int TASK_ID_SET_OCCLUSION_ENABLE = 19;

    private OnlineSilentLivenessLibrary mLibrary;
    private OnLivenessListenerWarp mOnLivenessListenerWarp;
    /**
     * Volatile because inputData reads and clears it, and the input task writes it back inside its
     * runnable.
     */
    private volatile ByteBuffer mFrameBuffer;

    @Override
    public void start() {
        // The library is created before super.start(), so it exists before any task can run.
        mLibrary = new OnlineSilentLivenessLibrary();
        super.start();
    }

    /**
     * 获取 SDK 的版本号
     *
     * @return SDK 版本号
     */
    String getLibraryVersion() {
        if (mLibrary == null) {
            return null;
        }
        return mLibrary.getLibraryVersion();
    }

    void init(final Context context, final String mApiKey, final String mApiSecret, final String mLicensePath, final String mModelPath, final String mAlignModelPath, final String mQualityModelPath, final String mBestImageSelectModelPath, final String mAttackModelPath, final OnLivenessListener listener) {
        // Checked on the caller's side, so a missing listener throws at once rather than inside a
        // queued task.
        if (listener == null) {
            throw new IllegalArgumentException("Listener can not be null, please set valid listener for initialization");
        }
        execute(TASK_ID_INIT, new Runnable() {
            @Override
            public void run() {
                // The wrapper, not the raw listener, is handed to the library so release() can
                // detach the listener later with setListener(null).
                mOnLivenessListenerWarp = new OnLivenessListenerWarp(listener);
                mLibrary.init(context, mApiKey, mApiSecret, mLicensePath, mModelPath, mAlignModelPath, mQualityModelPath, mBestImageSelectModelPath, mAttackModelPath, mOnLivenessListenerWarp);
            }
        });
    }

    void startDetection() {
        if (mLibrary == null) {
            return;
        }
        execute(TASK_ID_START_DETECTION, new Runnable() {
            @Override
            public void run() {
                // Any result other than OK is sent to the listener as a failure, with null data
                // and -1 for both ints.
                ResultCode prepare = mLibrary.prepare(1);
                if (prepare != ResultCode.OK && mOnLivenessListenerWarp != null) {
                    mOnLivenessListenerWarp.onFailure(prepare, null, null, null, null, -1, -1);
                }
            }
        });
    }

    void stopDetection() {
        if (mLibrary == null) {
            return;
        }
        execute(TASK_ID_STOP_DETECTION, new Runnable() {
            @Override
            public void run() {
                // Dropping the cached frame buffer means the next session's first frame allocates
                // a fresh copy.
                mFrameBuffer = null;
                mLibrary.stopDetection();
            }
        });
    }

    void inputData(final byte[] data, final PixelFormat format, final Size previewSize, final Rect boundRect, final boolean isFrontCamera, final int orientation) {
        if (data == null || data.length <= 0) {
            return;
        }
        // If hasTasks reports an input task for this id, the frame is dropped rather than queued,
        // so frames cannot pile up behind a slow library call.
        if (hasTasks(TASK_ID_INPUT)) {
            return;
        }

        // A buffer of the same size is reused to avoid allocating on every preview frame. The
        // buffer is taken here and handed back once its input task is done.
        ByteBuffer buffer = mFrameBuffer;
        // Clearing the field while the buffer is out means a second call before the task ends
        // finds null and clones, instead of overwriting bytes the library is still reading.
        mFrameBuffer = null;
        // Reuse only works when sizes match. If the preview size changes, the lengths differ and
        // the frame is cloned into a new buffer of the new size.
        if (buffer != null && buffer.limit() == data.length) {
            System.arraycopy(data, 0, buffer.array(), 0, data.length);
        } else {
            buffer = ByteBuffer.wrap(data.clone());
        }
        final ByteBuffer taskBuffer = buffer;

        execute(TASK_ID_INPUT, new Runnable() {
            @Override
            public void run() {
                mLibrary.inputData(taskBuffer.array(), format, previewSize, boundRect, isFrontCamera, orientation, null);
                // The buffer is returned only after the library call finishes, so the next frame
                // can copy into it.
                mFrameBuffer = taskBuffer;
            }
        });
    }

    void setThreshold(final float threshold) {
        execute(TASK_ID_SET_THRESHOLD, new Runnable() {
            @Override
            public void run() {
                mLibrary.setThreshold(threshold);
            }
        });
    }

    void setPassCondition(final int minDuration, final int minFrames) {
        execute(TASK_ID_SET_PASS_DURATION_AND_FRAMES, new Runnable() {
            @Override
            public void run() {
                // The caller passes seconds and the library gets milliseconds. For example, 3
                // becomes 3000, and getPassMinDuration divides by 1000 to give 3 back.
                mLibrary.setPassDurationAndFrames(minDuration * 1000, minFrames);
            }
        });
    }

    void setDetectTimeout(final int timeout) {
        execute(TASK_ID_SET_TIMEOUT, new Runnable() {
            @Override
            public void run() {
                mLibrary.setDetectTimeout(timeout);
            }
        });
    }

    void setFaceDistanceRate(final float far, final float close) {
        execute(TASK_ID_SET_FACE_DISTANCE_RATE, new Runnable() {
            @Override
            public void run() {
                mLibrary.setFaceDistanceRate(far, close);
            }
        });
    }

    void setBrowOcclusionEnable(final boolean need) {
        execute(TASK_ID_SET_BROW_OCCLUSILON, new Runnable() {
            @Override
            public void run() {
                mLibrary.setBrowOcclusion(need);
            }
        });
    }

    void setBlurryEnable(final boolean enable) {
        execute(TASK_ID_SET_BLURRY_ENABLE, new Runnable() {
            @Override
            public void run() {
                mLibrary.setBlurryEnable(enable);
            }
        });
    }

    void setIlluminationEnable(final boolean enable) {
        execute(TASK_ID_SET_ILLUMINATION_ENABLE, new Runnable() {
            @Override
            public void run() {
                mLibrary.setIlluminationEnable(enable);
            }
        });
    }

    void setOcclusionEnable(final boolean enable) {
        execute(TASK_ID_SET_OCCLUSION_ENABLE, new Runnable() {
            @Override
            public void run() {
                mLibrary.setOcclusionEnable(enable);
            }
        });
    }

    void release() {
        // Detaching first stops callbacks from reaching the caller's listener while the cancel
        // task is still pending.
        if (mOnLivenessListenerWarp != null) {
            mOnLivenessListenerWarp.setListener(null);
            mOnLivenessListenerWarp = null;
        }
        // releaseReferences runs at once on the calling thread. Only cancel waits in the task
        // queue.
        mLibrary.releaseReferences();
        execute(TASK_ID_RELEASE, new Runnable() {
            @Override
            public void run() {
                mLibrary.cancel();
            }
        });
    }

    @Override
    protected void onPostExecute(int taskId) {
        super.onPostExecute(taskId);
        // Only the release task ends the service. Other task ids just run the base handling.
        if (taskId == TASK_ID_RELEASE) {
            shutdown();
        }
    }

    int getPassMinDuration() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.mPassDuration / 1000;
    }

    int getPassMinFrames() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.mPassFrames;
    }

    int getDetectTimeout() {
        if (mLibrary == null) {
            return -1;
        }
        // mDetectTimeout is divided by 1000 here. For example, 10000 gives 10.
        return ((int) (mLibrary.mDetectTimeout / 1000L));
    }

    float getFaceCloseRate() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.getFaceCloseRate();
    }

    float getFaceFarRate() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.getFaceFarRate();
    }

    boolean getBrowOcclusionEnable() {
        if (mLibrary == null) {
            return false;
        }
        return mLibrary.mNeedBrowOcclusion;
    }

    boolean getBlurryEnable() {
        if (mLibrary == null) {
            return false;
        }
        return mLibrary.mBlurryEnable;
    }

    boolean getIlluminationEnable() {
        if (mLibrary == null) {
            return false;
        }
        return mLibrary.mIlluminationEnable;
    }

    boolean getOcclusionEnable() {
        if (mLibrary == null) {
            return false;
        }
        return mLibrary.mOcclusionEnable;
    }

    float getThreshold() {
        if (mLibrary == null) {
            return -1;
        }
        return mLibrary.getThreshold();
    }
}
