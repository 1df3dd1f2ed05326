/*
 * Stand-in for the vendor silent-liveness SDK's face occlusion state (status 2 = covered).
 */
package com.sensetime.senseid.sdk.liveness.silent;

public final class FaceOcclusion {
    private int browOcclusionStatus;
    private int eyeOcclusionStatus;
    private int noseOcclusionStatus;
    private int mouthOcclusionStatus;

    /**
     * No field is ever set here, so this always returns false.
     */
    public boolean isOcclusion() {
        return browOcclusionStatus == 2 || eyeOcclusionStatus == 2 || noseOcclusionStatus == 2 || mouthOcclusionStatus == 2;
    }

    public int getBrowOcclusionStatus() {
        return browOcclusionStatus;
    }

    public int getEyeOcclusionStatus() {
        return eyeOcclusionStatus;
    }

    public int getNoseOcclusionStatus() {
        return noseOcclusionStatus;
    }

    public int getMouthOcclusionStatus() {
        return mouthOcclusionStatus;
    }
}
