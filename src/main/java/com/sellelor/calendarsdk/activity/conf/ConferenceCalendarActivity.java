/*
 * Drives a paged calendar (month or week) whose pages mark the days that hold conferences, with
 * the chosen day's conferences listed below. Paging, the conference-changed broadcasts and the
 * initial load all go through loadMonth. loadMonth refreshes the marked dates in the background
 * and then calls showDay for the selected day. showDay queries that day from the local database
 * and fills the list, then hands the result to offerJoin. offerJoin pops up the join sheet once
 * when the pending joinEventId turns up. selectedDay and joinEventId are the state shared by these
 * steps.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.UCCalendarClient;
import com.sellelor.calendarsdk.adapter.CalendarViewPagerAdapter;
import com.sellelor.calendarsdk.adapter.ConfCalendarListAdapter;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.view.CloudConfPopupWindow;
import com.sellelor.calendarsdk.view.VerticalViewPager;
import com.sellelor.calendarsdk.view.swipelistview.PinnedSectionSwipListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The calendar: a month (or week) view with the days that hold conferences marked, and the
 * conferences of the chosen day below it. Started with data_join_now, it offers the join sheet of
 * the conference data_eventId once loaded.
 */
public class ConferenceCalendarActivity extends Activity {
    /**
     * Used as a whole day in seconds (DAY_MILLIS / 1000 = 86400) for the end of the day query.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private CalendarViewPagerAdapter calendarAdapter;
    private ConfCalendarListAdapter listAdapter;
    private VerticalViewPager calendarPager;
    private TextView monthTitle;
    /**
     * Day last listed; loadMonth and onNewIntent re-list it, so it must be set before the first
     * loadMonth finishes.
     */
    private long selectedDay;
    /**
     * Event id whose join sheet is still to be offered; 0 means none pending.
     */
    private long joinEventId;

    /**
     * Any conference change or cancellation reloads the page currently shown, which in turn
     * re-lists selectedDay.
     */
    private final BroadcastReceiver confChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMonth(calendarAdapter.getCurrentTime(calendarPager.getCurrentItem()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_calendar_activity);
        monthTitle = (TextView) findViewById(R.id.calendar_month_title);
        calendarPager = (VerticalViewPager) findViewById(R.id.calendar_view_pager);
        PinnedSectionSwipListView confListView = (PinnedSectionSwipListView) findViewById(R.id.calendar_conf_list);

        calendarAdapter = new CalendarViewPagerAdapter(this);
        calendarAdapter.verticalViewPager = calendarPager;
        final GridView floatGrid = (GridView) findViewById(R.id.calendar_float_grid);
        calendarAdapter.setFloatView(floatGrid);
        calendarPager.setAdapter(calendarAdapter);
        // Starts on the adapter's start page so the first getCurrentTime below refers to the page
        // actually shown.
        calendarPager.setCurrentItem(calendarAdapter.getStartPosition());
        // Each newly selected page reloads the month it shows; the selected day is not changed by
        // paging.
        calendarPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadMonth(calendarAdapter.getCurrentTime(position));
            }
        });
        // A tapped day becomes selectedDay and its conferences are listed.
        calendarAdapter.setOnCalendarClickListener(new CalendarViewPagerAdapter.OnCalendarClickListener() {
            @Override
            public void onClick(View v, long time) {
                showDay(time);
            }
        });

        listAdapter = new ConfCalendarListAdapter(this, 0);
        confListView.setAdapter(listAdapter);
        confListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows holding a Conference open the detail screen; any other row kind is
                // ignored.
                Object item = listAdapter.getItem(position);
                if (item instanceof Conference) {
                    Conference conf = (Conference) item;
                    // Opens the conference through ConferenceMgrImpl with its start time and event
                    // id.
                    ConferenceMgrImpl.getInstance().showConfMsg(ConferenceCalendarActivity.this, 0, conf.startTime, conf.eventID);
                }
            }
        });
        findViewById(R.id.calendar_week_view_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between month and week view. In week view the float grid is shown and
                // the pager hidden, and the reverse in month view.
                int type = calendarAdapter.getViewType() == CalendarViewPagerAdapter.MONTH_VIEW_TYPE
                        ? CalendarViewPagerAdapter.WEEK_VIEW_TYPE : CalendarViewPagerAdapter.MONTH_VIEW_TYPE;
                calendarAdapter.setViewType(type);
                floatGrid.setVisibility(type == CalendarViewPagerAdapter.WEEK_VIEW_TYPE ? View.VISIBLE : View.GONE);
                calendarPager.setVisibility(type == CalendarViewPagerAdapter.WEEK_VIEW_TYPE ? View.GONE : View.VISIBLE);
                calendarAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.calendar_add_conf_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UCCalendarClient.createConference(ConferenceCalendarActivity.this, null);
            }
        });

        // An empty subTag filters on the bare path prefixes (/conf/, /confcancel/ ...), which every
        // conference's broadcast matches; a null one leaves the data scheme out and matches none.
        BroadcastUtil.registerConfChangedReceiver(this, confChangedReceiver, "");
        // The same receiver serves both registrations, so a cancellation reloads the month just
        // like a change.
        BroadcastUtil.registerConfCancelReceiver(this, confChangedReceiver, "");
        // Read before the first load so the first day listing can already offer the join sheet.
        handleJoinIntent(getIntent());
        // Taken from the adapter before loadMonth because loadMonth's completion calls
        // showDay(selectedDay).
        selectedDay = calendarAdapter.getSelectedDate();
        loadMonth(calendarAdapter.getCurrentTime(calendarPager.getCurrentItem()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent may carry a new join request; re-listing the current day lets offerJoin
        // find it without a month reload.
        super.onNewIntent(intent);
        handleJoinIntent(intent);
        showDay(selectedDay);
    }

    private void handleJoinIntent(Intent intent) {
        // A join request needs data_join_now true; otherwise any data_eventId is dropped and
        // nothing is pending.
        joinEventId = intent.getBooleanExtra("data_join_now", false) ? intent.getLongExtra("data_eventId", 0) : 0;
    }

    @Override
    protected void onDestroy() {
        // One unregister call for the receiver that was registered for both change and cancel.
        BroadcastUtil.unregisterReceiver(this, confChangedReceiver);
        super.onDestroy();
    }

    /** Loads the month shown (from the server, then the local database) and marks its days. */
    private void loadMonth(final Calendar month) {
        // The title shows only year and month of the page, in the default locale's digits.
        monthTitle.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        // Works on a clone so the caller's Calendar is not moved. The window runs from midnight on
        // the first of the month to midnight on the first of the next, in seconds. For a 30-day
        // month that is 30 × 86400 = 2,592,000 seconds.
        final Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        final long start = first.getTimeInMillis() / 1000;
        first.add(Calendar.MONTH, 1);
        final long end = first.getTimeInMillis() / 1000;
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            @SuppressWarnings("unchecked")
            protected List<String> doInBackground(Void... params) {
                ConfCalendarMgr mgr = ConfCalendarMgr.getInstance();
                // Event ids for the window are loaded before the dates are queried, using the
                // login user's id.
                mgr.loadEventIds(start, end, 0);
                ReturnMessage dates = mgr.queryExistConfDates(MyApplication.getInstance().getLoginUserId(), start, end);
                // A failed, null or bodiless reply becomes an empty list, so no days are marked
                // instead of keeping stale marks.
                return dates != null && dates.isSuccessFul() && dates.body != null ? (List<String>) dates.body : new ArrayList<String>();
            }

            @Override
            protected void onPostExecute(List<String> dates) {
                calendarAdapter.setEventDates(dates);
                // Only the page of this month is redrawn with the new dates.
                calendarAdapter.notifyDataSetChangedAtCurMonth(month.get(Calendar.MONTH));
                // Runs after every month load, so the conference list is refreshed together with
                // the marks.
                showDay(selectedDay);
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }

    /** Lists the conferences of the day that starts at dayMillis. */
    private void showDay(final long dayMillis) {
        // Stored first so a later reload or new intent re-lists this same day.
        selectedDay = dayMillis;
        // The day is cut to its start in seconds; the query covers that start up to 86400 seconds
        // later, at most 100 conferences, from the local database.
        final long start = DateUtil.getSomeDay00Time(dayMillis / 1000);
        new AsyncTask<Void, Void, List<Conference>>() {
            @Override
            @SuppressWarnings("unchecked")
            protected List<Conference> doInBackground(Void... params) {
                ReturnMessage result = ConfCalendarMgr.getInstance().queryConferenceListFromDB(
                        MyApplication.getInstance().getLoginUserId(), start, start + DAY_MILLIS / 1000, 100, true, 0);
                // Failure or an empty reply gives an empty list, which clears the list instead of
                // leaving the previous day shown.
                return result != null && result.isSuccessFul() && result.body != null ? (List<Conference>) result.body : new ArrayList<Conference>();
            }

            @Override
            protected void onPostExecute(List<Conference> conferences) {
                // dayMillis is passed along so the adapter knows which day the list belongs to.
                listAdapter.setConfList(conferences, dayMillis);
                // The join sheet can only be offered for a conference that appears in the listed
                // day.
                offerJoin(conferences);
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }

    private void offerJoin(List<Conference> conferences) {
        if (joinEventId <= 0) {
            return;
        }
        for (Conference conf : conferences) {
            if (conf.eventID == joinEventId) {
                // Cleared before showing, so later listings (after reloads, broadcasts or paging)
                // never open the sheet a second time. If the conference is not in this day, the id
                // stays pending for a later listing.
                joinEventId = 0;
                View root = findViewById(R.id.calendar_root);
                View mask = findViewById(R.id.calendar_mask);
                new CloudConfPopupWindow(this, root, mask, R.layout.conf_join_popup, conf).showPopupWindow();
                return;
            }
        }
    }
}
