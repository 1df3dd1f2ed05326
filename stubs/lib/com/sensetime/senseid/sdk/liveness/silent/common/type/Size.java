/*
 * Stand-in for the vendor silent-liveness SDK's frame size type.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
