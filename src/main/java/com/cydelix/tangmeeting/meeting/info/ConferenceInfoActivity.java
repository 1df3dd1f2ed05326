package com.cydelix.tangmeeting.meeting.info;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.tangmeeting.R;

/** Shows the conference's info, passed as extra "meetingInfo". */
public class ConferenceInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_activity_invitation);
        if (savedInstanceState != null) return;
        ConferenceInfoFragment fragment = new ConferenceInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("conference", getIntent().getSerializableExtra("meetingInfo"));
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
    }
}
