/*
 * Builds the audio-choice dialog in its constructor, so its views exist before show and before any
 * setter is called. Each of the four clickable views forwards to one method of the single
 * AudioChooseActionListener. The show, hide, enable and disable methods let the caller shape the
 * choices for the meeting before or while the dialog shows.
 */
package com.cydelix.tangmeeting.meeting.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cydelix.tangmeeting.R;

/**
 * Asks how to join the meeting's audio: by internet (VoIP), by phone, or without audio. Tapping
 * outside the choices cancels.
 */
public class AudioChooseDialog extends Dialog {

    public interface AudioChooseActionListener {
        void onMaskViewClicked();

        void onVoipClicked();

        void onPstnClicked();

        void onNoneClicked();
    }

    /**
     * Null until setActionListener is called; every click handler checks it, so clicks before then
     * do nothing.
     */
    private AudioChooseActionListener mListener;
    /**
     * The panel that holds the choices. Hiding it with GONE removes it from the layout, so the
     * mask can stay on screen without the choices.
     */
    private View mContentView;
    private View mVoipBtn;
    private View mPstnBtn;

    /**
     * The theme is passed straight to Dialog, so the caller decides the window's look. The layout
     * must hold all five ids looked up here.
     */
    public AudioChooseDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.gnet_dialog_audio_choose);
        mContentView = findViewById(R.id.id_audio_choose_content_ll);
        mVoipBtn = findViewById(R.id.id_audio_choose_voip_tv);
        mPstnBtn = findViewById(R.id.id_audio_choose_pstn_tv);
        // The mask is the area outside the choices; a tap on it goes to onMaskViewClicked and does
        // not dismiss the dialog by itself.
        findViewById(R.id.id_audio_choose_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMaskViewClicked();
                }
            }
        });
        mVoipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onVoipClicked();
                }
            }
        });
        mPstnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPstnClicked();
                }
            }
        });
        // The no-audio choice keeps no field, because no method changes its visibility or enabled
        // state.
        findViewById(R.id.id_audio_choose_none_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNoneClicked();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all four clicks.
     */
    public void setActionListener(AudioChooseActionListener listener) {
        mListener = listener;
    }

    public void showContentView() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hideContentView() {
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Visibility and enabled state are separate: a hidden button takes no room, while a disabled
     * one still shows but ignores taps and gets its disabled look.
     */
    public void showVoipBtn() {
        mVoipBtn.setVisibility(View.VISIBLE);
    }

    public void hideVoipBtn() {
        mVoipBtn.setVisibility(View.GONE);
    }

    /**
     * Enabling does not make the button visible; call showVoipBtn as well if it was hidden.
     */
    public void setVoipBtnEnabled() {
        mVoipBtn.setEnabled(true);
    }

    public void setVoipBtnDisabled() {
        mVoipBtn.setEnabled(false);
    }

    public void showPstnBtn() {
        mPstnBtn.setVisibility(View.VISIBLE);
    }

    public void hidePstnBtn() {
        mPstnBtn.setVisibility(View.GONE);
    }

    /**
     * Like the VoIP setters, this changes only the enabled state and leaves the phone button's
     * visibility alone.
     */
    public void setPstnBtnEnabled() {
        mPstnBtn.setEnabled(true);
    }

    public void setPstnBtnDisabled() {
        mPstnBtn.setEnabled(false);
    }
}
