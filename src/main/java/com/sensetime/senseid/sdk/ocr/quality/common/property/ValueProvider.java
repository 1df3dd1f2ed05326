/*
 * Supplies a possibly null value from an optional Context for JsonEntry.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.property;

import android.content.Context;
import android.support.annotation.Nullable;

interface ValueProvider<T> {

    @Nullable
    T resolve(@Nullable Context context);

}
