package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.SelectContacterActivity;
import com.sellelor.calendarsdk.activity.select.SelectFromConfForward;
import com.sellelor.calendarsdk.adapter.ConferencePartAdapter;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.TripRemindMgr;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.view.CloudConfPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A conference's details: title, time, place, host and attendees, with accept, decline, cancel,
 * forward, edit, trip reminder and join.
 */
public class ConferenceMsgActivity extends Activity {
    static final int REQUEST_TRIP_REMIND = 37;

    /** The detail screen on top, for the tasks its menus start. */
    static ConferenceMsgActivity current;

    Context mInstance;
    Conference mConference;
    PopupWindow morePopWindow;
    int editConfType;
    int shareUserId;
    private long eventId;
    private long startTime;
    private boolean showJoinDialog;

    private final BroadcastReceiver confChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadConference();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_msg_activity);
        mInstance = this;
        current = this;
        shareUserId = getIntent().getIntExtra("extra_share_id", 0);
        eventId = getIntent().getLongExtra("extra_event_id", 0);
        startTime = getIntent().getLongExtra("extra_conference_start_time", 0);
        showJoinDialog = getIntent().getBooleanExtra("extra_show_join_dialog", false);

        findViewById(R.id.conf_msg_accept_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOperation(1);
            }
        });
        findViewById(R.id.conf_msg_reject_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOperation(2);
            }
        });
        findViewById(R.id.conf_msg_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOperation(3);
            }
        });
        findViewById(R.id.conf_msg_forward_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectContacterActivity.start(ConferenceMsgActivity.this,
                        new SelectFromConfForward(shareUserId, mConference, 0));
            }
        });
        findViewById(R.id.conf_msg_edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" popup of the host's actions; its entry edits the conference.
                TextView edit = new TextView(ConferenceMsgActivity.this);
                edit.setText(R.string.conf_msg_edit);
                edit.setOnClickListener(new MoreMenuClickListener(ConferenceMsgActivity.this));
                morePopWindow = new PopupWindow(edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                morePopWindow.showAsDropDown(v);
            }
        });
        findViewById(R.id.conf_msg_join_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinSheet();
            }
        });
        findViewById(R.id.conf_msg_menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> menu = new ArrayList<Integer>();
                menu.add(TripRemindMgr.getInstance().hasRemindInfo(mConference.eventID)
                        ? R.string.uc_conf_cancel_trip_remind : R.string.uc_conf_set_trip_remind);
                if (mConference.canGotoBaiDuMap()) {
                    menu.add(R.string.uc_conf_go_to_map);
                }
                menu.add(R.string.msg_cancel_menu_title);
                PromptUtil.showMsgMenu(null, menu, ConferenceMsgActivity.this, new ConferenceMenuClickListener(ConferenceMsgActivity.this), true);
            }
        });
        BroadcastUtil.registerConfChangedReceiver(this, confChangedReceiver, String.valueOf(eventId));
        BroadcastUtil.registerConfCancelReceiver(this, confChangedReceiver, String.valueOf(eventId));
        loadConference();
    }

    @Override
    protected void onDestroy() {
        BroadcastUtil.unregisterReceiver(this, confChangedReceiver);
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private void loadConference() {
        new AsyncTask<Void, Void, Conference>() {
            @Override
            protected Conference doInBackground(Void... params) {
                ReturnMessage result = ConferenceMgrImpl.getInstance().getConf(eventId, 0, String.valueOf(shareUserId));
                return result != null && result.isSuccessFul() ? (Conference) result.body : null;
            }

            @Override
            protected void onPostExecute(Conference conference) {
                if (conference == null || conference.isCanceled(MyApplication.getInstance().getLoginUserId())) {
                    PromptUtil.showToastMessage(mInstance, getString(R.string.conf_msg_not_found), false);
                    finish();
                    return;
                }
                if (startTime > 0 && conference.isRecurrent) {
                    long length = conference.endTime - conference.startTime;
                    conference.startTime = startTime;
                    conference.endTime = startTime + length;
                }
                mConference = conference;
                showConference();
                if (showJoinDialog) {
                    showJoinDialog = false;
                    showJoinSheet();
                }
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }

    private void showConference() {
        int userId = MyApplication.getInstance().getLoginUserId();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.conf_msg_title_tv)).setText(mConference.confName);
        ((TextView) findViewById(R.id.conf_msg_time_tv)).setText(format.format(new Date(mConference.startTime * 1000))
                + " - " + format.format(new Date(mConference.endTime * 1000)));
        ((TextView) findViewById(R.id.conf_msg_address_tv)).setText(mConference.confAddress);
        ((TextView) findViewById(R.id.conf_msg_host_tv)).setText(mConference.hosterName);
        ((TextView) findViewById(R.id.conf_msg_desc_tv)).setText(mConference.confDesc);
        boolean isHost = mConference.isOwenConf(userId);
        int inviteState = mConference.getPartInviteState(userId);
        findViewById(R.id.conf_msg_accept_btn).setVisibility(!isHost && inviteState != 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.conf_msg_reject_btn).setVisibility(!isHost && inviteState != 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.conf_msg_cancel_btn).setVisibility(isHost ? View.VISIBLE : View.GONE);
        findViewById(R.id.conf_msg_edit_btn).setVisibility(isHost ? View.VISIBLE : View.GONE);
        ListView partList = (ListView) findViewById(R.id.conf_msg_part_list);
        partList.setAdapter(new ConferencePartAdapter(this, mConference.hosterID, isHost,
                mConference.partList != null ? mConference.partList : new ArrayList<ConferencePart>(), R.layout.conf_part_item));
    }

    /** 1 accepts, 2 declines, 3 cancels the conference. */
    private void runOperation(final int operation) {
        final int userId = MyApplication.getInstance().getLoginUserId();
        new AsyncTask<Void, Void, ReturnMessage>() {
            @Override
            protected ReturnMessage doInBackground(Void... params) {
                ConferenceMgrImpl mgr = ConferenceMgrImpl.getInstance();
                if (operation == 1) {
                    return mgr.acceptConf(shareUserId, userId, mConference);
                } else if (operation == 2) {
                    return mgr.rejectConf(shareUserId, userId, mConference);
                }
                return mgr.cancelConf(shareUserId, userId, mConference, mConference.isRecurrent ? 0 : 1);
            }

            @Override
            protected void onPostExecute(ReturnMessage result) {
                if (result != null && result.isSuccessFul()) {
                    if (operation == 3) {
                        finish();
                    } else {
                        loadConference();
                    }
                } else {
                    PromptUtil.showToastMessage(mInstance, getString(R.string.common_server_errorresponse_msg), false);
                }
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }

    private void showJoinSheet() {
        View root = findViewById(R.id.conf_msg_root);
        View mask = findViewById(R.id.conf_msg_mask);
        new CloudConfPopupWindow(this, root, mask, R.layout.conf_join_popup, mConference).showPopupWindow();
    }

    /** Edits the conference: type 1 only this occurrence, 0 the conference or the whole series. */
    void editConf(int type) {
        Intent intent = new Intent(this, AddConferenceActivity.class);
        intent.putExtra(AddConferenceActivity.EXTRA_EDIT_CONFERENCE, mConference);
        intent.putExtra(AddConferenceActivity.EXTRA_EDIT_TYPE, type);
        startActivity(intent);
    }

    /** Opens the conference's place in a map application. */
    void goToMap() {
        if (mConference.addressInfoEntity == null) {
            return;
        }
        Uri uri = Uri.parse("geo:" + mConference.addressInfoEntity.latitude + "," + mConference.addressInfoEntity.longitude
                + "?q=" + Uri.encode(mConference.addressInfoEntity.address));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRIP_REMIND && resultCode == RESULT_OK && data != null) {
            ConferenceLocationActivity.setTripRemind(this, mConference.eventID, data);
        }
    }
}
