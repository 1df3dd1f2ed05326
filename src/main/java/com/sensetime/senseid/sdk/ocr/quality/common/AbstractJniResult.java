/*
 * Base for results passed back across JNI, holding the integer result code that subclasses supply.
 */
package com.sensetime.senseid.sdk.ocr.quality.common;

import android.support.annotation.Keep;

@Keep
abstract class AbstractJniResult {

    @Keep
    private int mResultCode;

    AbstractJniResult(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

}
