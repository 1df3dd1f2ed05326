/*
 * Lets the user enter a place of departure and optional coordinates, and returns them as the
 * result of the screen. Confirm requires a non-empty place; unparsable coordinates are returned as
 * 0. The static setTripRemind turns such a result into a TripRemindInfo and creates the trip
 * reminder on the server in the background. On success it stores the reminder locally and then
 * reports the outcome with a toast.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.TripRemindInfo;
import com.sellelor.calendarsdk.entity.TripRemindMgr;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;

/**
 * Picks where the user leaves from for a conference, so a trip reminder can be set; the place is
 * handed back to the detail screen.
 */
public class ConferenceLocationActivity extends Activity {
    /**
     * These keys are shared by the result built here and by setTripRemind, which reads the same
     * intent.
     */
    static final String EXTRA_ORIGIN = "extra_origin";
    static final String EXTRA_ORIGIN_LAT = "extra_origin_lat";
    static final String EXTRA_ORIGIN_LNG = "extra_origin_lng";

    private EditText originEdit;
    private EditText latEdit;
    private EditText lngEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_location_activity);
        originEdit = (EditText) findViewById(R.id.conf_location_origin_edt);
        latEdit = (EditText) findViewById(R.id.conf_location_lat_edt);
        lngEdit = (EditText) findViewById(R.id.conf_location_lng_edt);
        findViewById(R.id.conf_location_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the place is required; empty latitude or longitude are allowed and become
                // 0.
                if (TextUtils.isEmpty(originEdit.getText())) {
                    PromptUtil.showToastMessage(ConferenceLocationActivity.this, getString(R.string.conf_location_origin_empty), false);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_ORIGIN, originEdit.getText().toString());
                data.putExtra(EXTRA_ORIGIN_LAT, parse(latEdit));
                data.putExtra(EXTRA_ORIGIN_LNG, parse(lngEdit));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Blank or non-numeric input gives 0; for example "" or "abc" both throw NumberFormatException
     * and return 0.
     */
    private static double parse(EditText edit) {
        try {
            return Double.parseDouble(edit.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sets the trip reminder of a conference from the place this screen returned. */
    static void setTripRemind(final Context context, final long eventId, Intent data) {
        // A missing coordinate extra reads as 0, matching what parse returns for bad input.
        final TripRemindInfo info = new TripRemindInfo();
        info.originDesc = data.getStringExtra(EXTRA_ORIGIN);
        info.originLat = data.getDoubleExtra(EXTRA_ORIGIN_LAT, 0);
        info.originLng = data.getDoubleExtra(EXTRA_ORIGIN_LNG, 0);
        new AsyncTask<Void, Void, ReturnMessage>() {
            @Override
            protected ReturnMessage doInBackground(Void... params) {
                ReturnMessage result = UCConfClient.getInstance().createTripRemind(eventId, info);
                // Nothing is stored locally unless the server created the reminder.
                if (result.isSuccessFul()) {
                    // A duration is copied only when the body is a Long; any other body leaves the
                    // duration unset but still stores the reminder.
                    if (result.body instanceof Long) {
                        info.duration = (Long) result.body;
                    }
                    TripRemindMgr.getInstance().pushRemindInfo(eventId, info);
                }
                return result;
            }

            @Override
            protected void onPostExecute(ReturnMessage result) {
                // The toast uses the context passed in, which must still be usable when the
                // request finishes.
                PromptUtil.showToastMessage(context, context.getString(result.isSuccessFul()
                        ? R.string.conf_trip_remind_set : R.string.common_server_errorresponse_msg), false);
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }
}
