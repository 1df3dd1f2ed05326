/*
 * Stand-in for the vendor ID-card OCR quality SDK's @ScanMode annotation (1 single side, 2 both sides).
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2})
public @interface ScanMode {
}
