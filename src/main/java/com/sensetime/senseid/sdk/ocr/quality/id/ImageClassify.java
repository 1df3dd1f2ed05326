/*
 * Image categories that IdCardInfo maps from response image-type strings.
 */
package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.Keep;

@Keep
public enum ImageClassify {
    NORMAL,
    PHOTOCOPY,
    PS,
    REVERSION,
    OTHER,
    UNKNOWN
}
