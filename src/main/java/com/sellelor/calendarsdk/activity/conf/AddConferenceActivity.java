/*
 * Builds a conference from the form and sends it to ConferenceMgrImpl in a background task.
 * onCreate fills the form either from a Conference passed for editing, or with defaults and any
 * OLD_USERIDS. The contact picker comes back to this activity through onNewIntent, which merges
 * its picks into the attendee map and the external list. save reads the form into the conference,
 * calls updateConf or createConf, and finishes with RESULT_OK on success.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.SelectContacterActivity;
import com.sellelor.calendarsdk.activity.select.SelectFromAddConfPart;
import com.sellelor.calendarsdk.base.ConferenceConstants;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Creates a conference, or edits one: title, start, length, recurrence, place, description and
 * invitees chosen from the contact picker.
 */
public class AddConferenceActivity extends Activity {
    public static final String EXTRA_EDIT_CONFERENCE = "extra_edit_conference";
    public static final String EXTRA_EDIT_TYPE = "extra_edit_type";
    /**
     * This pattern is used both to show and to parse the start field, so the text the user edits
     * must keep this form.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Keyed by userID, so picking the same person twice keeps one entry; the linked map keeps the
     * order in which people were added.
     */
    private final Map<Integer, Contacter> attendees = new LinkedHashMap<Integer, Contacter>();
    private final List<ExternalContact> externalAttendees = new ArrayList<ExternalContact>();
    /**
     * Null when creating; otherwise save writes the form back into this same object.
     */
    private Conference editConference;
    /**
     * Passed to updateConf; the value 1 also turns off recurrence in save.
     */
    private int editType;
    private EditText titleEdit;
    private EditText startEdit;
    private Spinner durationSpinner;
    private Spinner recurrenceSpinner;
    private EditText addressEdit;
    private EditText descEdit;
    private TextView attendeesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_conference_activity);
        titleEdit = (EditText) findViewById(R.id.add_conf_title_edt);
        startEdit = (EditText) findViewById(R.id.add_conf_start_time_edt);
        durationSpinner = (Spinner) findViewById(R.id.add_conf_duration_spinner);
        recurrenceSpinner = (Spinner) findViewById(R.id.add_conf_recurrence_spinner);
        addressEdit = (EditText) findViewById(R.id.add_conf_address_edt);
        descEdit = (EditText) findViewById(R.id.add_conf_desc_edt);
        attendeesText = (TextView) findViewById(R.id.add_conf_attendees_tv);

        List<String> durations = new ArrayList<String>();
        // One spinner label per entry of durationTime, so a spinner position indexes that array
        // directly in save.
        for (int minutes : ConferenceConstants.durationTime) {
            durations.add(getString(R.string.add_conf_duration_minutes, minutes));
        }
        durationSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, durations));
        recurrenceSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.add_conf_recurrence,
                android.R.layout.simple_spinner_item));

        editConference = (Conference) getIntent().getSerializableExtra(EXTRA_EDIT_CONFERENCE);
        editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, 0);
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        if (editConference != null) {
            titleEdit.setText(editConference.confName);
            // startTime and endTime are in seconds; multiplying by 1000 gives the milliseconds the
            // formatter and Date expect.
            startEdit.setText(format.format(editConference.startTime * 1000));
            addressEdit.setText(editConference.confAddress);
            descEdit.setText(editConference.confDesc);
            durationSpinner.setSelection(com.sellelor.calendarsdk.util.DateUtil.getDurationTimePosition(
                    new java.util.Date(editConference.startTime * 1000), new java.util.Date(editConference.endTime * 1000)));
            if (editConference.isRecurrent && editConference.recurrentprop != null) {
                // The spinner position is recurrentType + 1, leaving position 0 for no recurrence;
                // save undoes the shift.
                recurrenceSpinner.setSelection(editConference.recurrentprop.recurrentType + 1);
            }
            addParts(editConference.partList);
        } else {
            // Defaults to the next whole hour: at 14:25 the field shows 15:00. Seconds are not
            // reset, but the pattern hides them.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR_OF_DAY, 1);
            start.set(Calendar.MINUTE, 0);
            startEdit.setText(format.format(start.getTime()));
            addUserIds(getIntent().getStringArrayListExtra("OLD_USERIDS"));
        }
        showAttendees();

        findViewById(R.id.add_conf_attendees_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given this class so that its result comes back through
                // onNewIntent.
                SelectContacterActivity.start(AddConferenceActivity.this, new SelectFromAddConfPart(AddConferenceActivity.class));
            }
        });
        findViewById(R.id.add_conf_save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The contact picker hands back the chosen people here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Merges rather than replaces. Earlier picks stay, an internal contact with the same
        // userID is overwritten, and an external contact already in the list by equals is skipped.
        Serializable selected = intent.getSerializableExtra("extra_contacter_list");
        if (selected instanceof List) {
            for (Object item : (List<?>) selected) {
                if (item instanceof Contacter) {
                    attendees.put(((Contacter) item).userID, (Contacter) item);
                } else if (item instanceof ExternalContact && !externalAttendees.contains(item)) {
                    externalAttendees.add((ExternalContact) item);
                }
            }
            showAttendees();
        }
    }

    /**
     * Numeric ids become internal attendees, taken from the cache or built as a bare Contacter
     * holding only the id. Any id that does not parse as an int becomes an external contact of
     * type 2.
     */
    private void addUserIds(List<String> userIds) {
        if (userIds == null) {
            return;
        }
        for (String id : userIds) {
            try {
                int userId = Integer.parseInt(id);
                Contacter contacter = ContacterMgr.getInstance().getContacterFromCache(userId);
                if (contacter == null) {
                    contacter = new Contacter();
                    contacter.userID = userId;
                }
                attendees.put(userId, contacter);
            } catch (NumberFormatException e) {
                externalAttendees.add(new ExternalContact((byte) 2, id));
            }
        }
    }

    private void addParts(List<ConferencePart> parts) {
        if (parts == null) {
            return;
        }
        for (ConferencePart part : parts) {
            // Parts of type 1 with a positive userID go into the attendee map with their name. All
            // other parts are kept as external contacts, but only when they carry an email.
            if (part.partType == 1 && part.userID > 0) {
                Contacter contacter = new Contacter();
                contacter.userID = part.userID;
                contacter.realName = part.realName;
                attendees.put(part.userID, contacter);
            } else if (!TextUtils.isEmpty(part.email)) {
                externalAttendees.add(new ExternalContact(part.partType, part.email));
            }
        }
    }

    private void showAttendees() {
        List<String> names = new ArrayList<String>();
        for (Contacter contacter : attendees.values()) {
            // Falls back to the user id for contacts without a name, such as those addUserIds
            // builds on a cache miss.
            names.add(TextUtils.isEmpty(contacter.realName) ? String.valueOf(contacter.userID) : contacter.realName);
        }
        for (ExternalContact external : externalAttendees) {
            names.add(external.getContent());
        }
        attendeesText.setText(TextUtils.join(", ", names));
    }

    private void save() {
        long start;
        try {
            // A parse failure shows a toast and saves nothing; a parsed time is converted from
            // milliseconds to seconds.
            start = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(startEdit.getText().toString()).getTime() / 1000;
        } catch (ParseException e) {
            PromptUtil.showToastMessage(this, getString(R.string.add_conf_time_invalid), false);
            return;
        }
        // When editing, editConference is changed in place before the server call, whatever the
        // call's outcome.
        final Conference conf = editConference != null ? editConference : new Conference();
        conf.confName = titleEdit.getText().toString();
        conf.confAddress = addressEdit.getText().toString();
        conf.confDesc = descEdit.getText().toString();
        conf.timezone = TimeZone.getDefault().getID();
        conf.startTime = start;
        // Example: a start of 1000 seconds and a chosen duration of 30 minutes give an endTime of
        // 1000 + 1800 = 2800.
        conf.endTime = start + ConferenceConstants.durationTime[durationSpinner.getSelectedItemPosition()] * 60L;
        int recurrence = recurrenceSpinner.getSelectedItemPosition() - 1;
        // Position 0 gives -1, meaning no recurrence, and editType 1 also forces a single
        // conference. recurrentprop is cleared whenever isRecurrent is false.
        conf.isRecurrent = recurrence >= 0 && editType != 1;
        conf.recurrentprop = conf.isRecurrent ? RecurrentConfProperty.create(recurrence, start) : null;
        // Read on the main thread and captured for the background call.
        final int userId = MyApplication.getInstance().getLoginUserId();
        new AsyncTask<Void, Void, ReturnMessage>() {
            @Override
            protected ReturnMessage doInBackground(Void... params) {
                ConferenceMgrImpl mgr = ConferenceMgrImpl.getInstance();
                // Editing sends the external list together with editType; creating passes null as
                // the fifth argument and the external list last.
                if (editConference != null) {
                    return mgr.updateConf(0, userId, conf, attendees, externalAttendees, editType);
                }
                return mgr.createConf(0, userId, conf, attendees, null, externalAttendees);
            }

            @Override
            protected void onPostExecute(ReturnMessage result) {
                // Only a success closes the screen; a null or failed result shows a toast and
                // leaves the form open for another try.
                if (result != null && result.isSuccessFul()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    PromptUtil.showToastMessage(AddConferenceActivity.this, getString(R.string.common_server_errorresponse_msg), false);
                }
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
}
