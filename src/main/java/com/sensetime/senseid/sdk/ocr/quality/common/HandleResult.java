/*
 * Pairs a JNI result code with an optional opaque handle object, which may be null, so callers
 * must check it.
 */
package com.sensetime.senseid.sdk.ocr.quality.common;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

@Keep
public class HandleResult extends AbstractJniResult {

    @Nullable
    private Object mHandle;

    public HandleResult(int resultCode, @Nullable Object handle) {
        super(resultCode);
        mHandle = handle;
    }

    @Nullable
    public Object getHandle() {
        return mHandle;
    }

}
