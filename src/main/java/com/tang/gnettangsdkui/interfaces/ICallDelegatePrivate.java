/*
 * Callbacks the call's own screens implement to follow its state, elapsed time and participant
 * list. They also cover per-participant video items, the loudspeaker, speaking, desktop sharing,
 * phone state and video annotation. Video items are keyed by user name together with a session id,
 * and the detach callback receives the surface object for that same pair.
 */
package com.tang.gnettangsdkui.interfaces;

import com.tang.gnettangsdkui.entity.CallState;
import com.tang.gnettangsdkui.entity.PhoneState;

/** What the call's own views hear: state, participants, video, desktop and annotation. */
public interface ICallDelegatePrivate {
    void onCallStateChanged(CallState callState);

    void onCallingTimeElpased(long elapsedTime);

    void onUserListUpdated();

    /** The view a participant's video is drawn into. */
    Object onVideoItemAttachSurface(String userName, long sessionId);

    void onVideoItemDetachSurface(String userName, long sessionId, Object surfaceView);

    void onVideoItemAdded(String userName, long sessionId);

    void onVideoItemShowed(String userName, long sessionId);

    void onVideoItemDeleted(String userName, long sessionId);

    void onVideoCallClosed();

    void onLoudSpeakerStatusChanged(boolean enabled);

    void onIsSpeakingChanged(String userId);

    void onDesktopShared();

    void onDesktopShareStopped();

    void onDesktopViewerShowed();

    void onDesktopViewerStopped();

    void onPhoneCallResult(boolean isIncoming);

    void onPhoneStateChanged(PhoneState phoneState);

    void onHiddenAnimation();

    void onVOIPQualityIsBad();

    /**
     * Answers whether annotation may be turned on over the named user's video.
     */
    boolean onVideoAnnotationEnable(String userName);

    boolean hasVideoAnnotation();

    void onVideoAnnotationItemDeleted(String userName, long confUserId);

    void onRestoreAnnotationVideo(long confUserId);

    void onMinimizeVideo();
}
