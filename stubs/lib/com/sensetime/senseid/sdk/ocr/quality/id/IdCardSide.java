/*
 * Stand-in for the vendor ID-card OCR quality SDK's @IdCardSide annotation (-1 none, 0 both sides, 1 front, 2 back).
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({-1, 0, 1, 2})
public @interface IdCardSide {
}
