/*
 * Inflates a strip with two buttons, toggle camera and close video, and shows at most one of them
 * according to a state set by the owner. Clicks go to a ClickListener, each wrapped in enter and
 * exit calls to an event trace engine, and a user id is kept for the owner to read back.
 */
package com.cydelix.tangmeeting.meeting.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.tangmeeting.R;

public class VideoControlButton extends LinearLayout {

    /**
     * State codes for setState; the first two each show a single button, and STATE_GONE hides the
     * whole strip.
     */
    public static final int STATE_CAMERA = 1;
    public static final int STATE_CLOSE  = 2;
    public static final int STATE_GONE   = 4;

    private View          btnToggleCamer;
    private View          btnCloseVideo;
    private ClickListener clickListener;
    private long userId;
    /**
     * -1 means setState has never run, so isShowing is false and the first setState call always
     * applies.
     */
    private int currentState = -1;

    public VideoControlButton(Context context) {
        this(context, null);
    }

    public VideoControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.gnet_layout_video_control_btns, this);
        btnToggleCamer = view.findViewById(R.id.vc_toggle_camera);
        btnCloseVideo = view.findViewById(R.id.vc_close_video);
        // Both buttons start hidden while the layout itself stays visible, so the strip shows
        // nothing until setState picks a button.
        btnToggleCamer.setVisibility(GONE);
        btnCloseVideo.setVisibility(GONE);

        btnToggleCamer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the listener call so the trace engine sees the
                // whole click; the null check makes clicks before setClickListener do nothing.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (clickListener != null) {
                    clickListener.onToggleCameraClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        btnCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (clickListener != null) {
                    clickListener.onCloseVideoClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setState(int state) {
        // Repeating the current state returns early. A value outside the three constants changes
        // no view but is still stored, e.g. setState(3) leaves the buttons as they were and makes
        // isShowing true.
        if (currentState == state) {
            return;
        }
        switch (state) {
            case STATE_CAMERA:
                btnToggleCamer.setVisibility(VISIBLE);
                btnCloseVideo.setVisibility(GONE);
                show();
                break;
            case STATE_CLOSE:
                btnToggleCamer.setVisibility(GONE);
                btnCloseVideo.setVisibility(VISIBLE);
                show();
                break;
            case STATE_GONE:
                btnToggleCamer.setVisibility(GONE);
                btnCloseVideo.setVisibility(GONE);
                hide();
                break;
        }
        currentState = state;
    }

    public boolean isShowing() {
        return currentState > -1 && currentState != STATE_GONE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public interface ClickListener {
        void onToggleCameraClicked();

        void onCloseVideoClicked();
    }
}
