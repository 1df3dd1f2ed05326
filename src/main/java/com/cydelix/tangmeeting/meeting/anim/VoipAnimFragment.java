/*
 * Fills the shared join-animation layout with the internet-audio text and wires its cancel button.
 * Unlike the other join fragments it sets no touch listener; it makes the root clickable instead.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/** Covers the meeting window while the meeting is being entered; its cancel button leaves. */
public class VoipAnimFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gnet_fragment_join_anim, container, false);
        ((TextView) view.findViewById(R.id.id_join_anim_text)).setText(R.string.gnet_join_anim_voip);
        view.findViewById(R.id.id_join_anim_cancel).setOnClickListener(new VoipCancelListener(this));
        // A clickable root consumes touches that miss the cancel button, so they never reach the
        // meeting window under the cover.
        view.setClickable(true);

        return view;
    }
}
