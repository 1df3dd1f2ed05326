/*
 * A FrameLayout that fills itself with a SurfaceView for one participant's video and tracks
 * whether an annotation layer is open over it. initAnnotation and destroyAnnotation flip the
 * mAnnotating flag and report the change to the VideoAnnotationStateListener. Each report carries
 * the user id and conference id given at construction. Each method acts only on a real change, so
 * repeated calls send a single event. As a WhiteboardSessionListener it receives the whiteboard
 * callbacks, and of these only an owner change is passed on.
 */
package com.tang.gnettangsdkui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tang.gnettangsdkui.activitys.FloatCallView;
import com.tang.gnettangsdkui.tangsdkwapper.WhiteboardManager;

/** A call participant's video view, with the state of the annotation drawn over it. */
public class TangVideoView extends FrameLayout implements WhiteboardManager.WhiteboardSessionListener {

    /** Hears the annotation over a video open, close and change hands. */
    public interface VideoAnnotationStateListener {
        void annotationEnterReadMode(TangVideoView videoView, String userName, long confUserId, View annotationView);

        void annotationEnterWriteMode(TangVideoView videoView, String userName, long confUserId, View annotationView);

        void annotationClosed(String userName, long confUserId);

        void annotationCreated(String userName, long confUserId);

        void annotationUpdateOwner(String from, String to);

        void annotationSwitchVideo(long confUserId);

        void annotationSnapshot(Bitmap bitmap, boolean success);
    }

    private final String mUserId;
    private final long mConfUserId;
    private final VideoAnnotationStateListener mListener;
    private final SurfaceView mSurfaceView;
    private FloatCallView mFloatView;
    /**
     * True between a reported annotationCreated and its matching annotationClosed; it keeps either
     * event from being sent twice in a row.
     */
    private boolean mAnnotating;

    public TangVideoView(Context context, String userId, long confUserId, VideoAnnotationStateListener listener,
            boolean small, View.OnClickListener clickListener) {
        super(context);
        mUserId = userId;
        mConfUserId = confUserId;
        mListener = listener;
        mSurfaceView = new SurfaceView(context);
        // The surface fills the whole frame, so the video takes this view's full size.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVideoViewClickListener(clickListener);
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    public void setFloatView(FloatCallView floatView) {
        mFloatView = floatView;
    }

    public void setVideoViewClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /** Opens the annotation layer over the video. */
    public void initAnnotation() {
        // With no listener the flag is not set either, so a view built without one never counts as
        // annotating.
        if (!mAnnotating && mListener != null) {
            mAnnotating = true;
            mListener.annotationCreated(mUserId, mConfUserId);
        }
    }

    public void destroyAnnotation() {
        if (mAnnotating && mListener != null) {
            mAnnotating = false;
            mListener.annotationClosed(mUserId, mConfUserId);
        }
    }

    // The whiteboard of the annotation over this video.

    @Override
    public void onRemoved(int tid) {
    }

    @Override
    public void onStarted(int tid, WhiteboardManager.WhiteboardSession session) {
    }

    @Override
    public void onStopped(int tid, WhiteboardManager.WhiteboardSession session) {
    }

    @Override
    public void onCreated(WhiteboardManager.WhiteboardSession session) {
    }

    @Override
    public void onCurrentPageChanged(int tid, int page) {
    }

    @Override
    public void onCreateNotify(int tid, boolean created) {
    }

    @Override
    public void onUpdateAnnotationOwner(int tid, String currentUserName) {
        if (mListener != null) {
            // Reports this view's user id as the from side and the given current user name as the
            // to side of the owner change.
            mListener.annotationUpdateOwner(mUserId, currentUserName);
        }
    }
}
