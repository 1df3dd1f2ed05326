/*
 * Stand-in for the vendor silent-liveness SDK's pixel format type.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}
