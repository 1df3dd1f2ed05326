/*
 * Holds one key with a value resolved once from a ValueProvider, and renders the pair as a JSON
 * member such as "k":"v".
 */
package com.sensetime.senseid.sdk.ocr.quality.common.property;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class JsonEntry<T> {

    @NonNull
    final String key;

    @Nullable
    final T value;

    JsonEntry(@Nullable Context context, @NonNull String key, @NonNull ValueProvider<T> provider) {
        this.key = key;
        // The provider runs only here, so every later toString call reuses this snapshot.
        this.value = provider.resolve(context);
    }

    @NonNull
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('\"').append(key).append('\"');
        sb.append(':');
        if (value != null) {
            if (value instanceof String) {
                sb.append('\"').append(value).append('\"');
            } else {
                sb.append(value);
            }
        } else {
            // A null value renders as "k":"" rather than as null.
            sb.append("\"\"");
        }
        return sb.toString();
    }

}
