/*
 * Shows a month calendar of punch records passed in through the launching Intent, marks each day
 * with up to two dots and lists the selected day's records below it. actionStart stores the
 * CardLogs in the Intent, and initView reads them back before it wires the calendar, so the event
 * data provider and setLogByDay both see them. Date clicks and month changes format the chosen day
 * as yyyy-MM-dd and pass that string to setLogByDay.
 */
package com.xc.platform.innerea.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.utils.DateUtils;
import com.xc.platform.innerea.R;
import com.xc.platform.innerea.bean.CardLogs;
import com.xc.platform.innerea.utils.GPSUtils;
import com.xc.platform.innerea.widget.flexiblecalendar.FlexibleCalendarView;
import com.xc.platform.innerea.widget.flexiblecalendar.view.BaseCellView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 打卡记录
 */
public class CardRecordActivity extends ActionBarActivity implements FlexibleCalendarView.OnMonthChangeListener, FlexibleCalendarView.OnDateClickListener, View.OnClickListener {
    public static final String TAG = "CardRecordActivity";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    @BindView(R.id.calendar_view)
    FlexibleCalendarView calendarView;
    private static final String CARD_LOGS = "card_logs";
    @BindView(R.id.current_data)
    TextView dataTextView;
    @BindView(R.id.gps_log_day)
    TextView todayView;
    @BindView(R.id.ll_logs)
    LinearLayout logsLayout;

    /**
     * Sunday-first labels, as the calendar counts days of the week (1 = Sunday ... 7 = Saturday).
     * getDayOfWeekDisplayValue reads week[dayOfWeek-1]; any value outside 1..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] week={"周日","周一","周二","周三","周四","周五","周六"};

    /**
     * Read once in initView and only read after that; it stays null when the Intent has no
     * CARD_LOGS extra, and that null is passed on to GPSUtils.
     */
    private CardLogs cardLogs;

    /**
     * Stores the logs as a Serializable extra under CARD_LOGS; initView reads them back with
     * getSerializableExtra, so the key and the Serializable form must match on both sides.
     */
    public static void actionStart(Context context, CardLogs cardLogs){
        Intent intent=new Intent(context,CardRecordActivity.class);
        intent.putExtra(CARD_LOGS,cardLogs);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_activity_gps_calender;
    }

    @Override
    public void onClick(View v) {

        // Steps the calendar one month back or forward; any other view id is ignored.
        if (v.getId() == R.id.btn_prev_month) {
            calendarView.moveToPreviousMonth();
        } else if (v.getId() == R.id.btn_next_month) {
            calendarView.moveToNextMonth();

        }

    }

    @Override
    protected void initView() {
        setTopTitle("打卡记录");
        calendarView.setShowDatesOutsideMonth(false);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnDateClickListener(this);
        // The logs have to be read before the event data provider and setLogByDay below run,
        // because both of them use cardLogs.
        if(getIntent()!=null){
            cardLogs= (CardLogs) getIntent().getSerializableExtra(CARD_LOGS);
        }


        calendarView.setCalendarView(new FlexibleCalendarView.ICalendarView() {
            @Override
            public BaseCellView getCellView(int position, View convertView, ViewGroup parent, boolean isWithinCurrentMonth) {
                // Reuses the recycled cell when there is one and inflates a new one only when
                // convertView is null; the layout's root must be a BaseCellView or the cast throws
                // ClassCastException.
                BaseCellView cellView = (BaseCellView) convertView;
                if (cellView == null) {
                    cellView = (BaseCellView) View.inflate(context, R.layout.mobile_calendar_date_cell_view, null);
                }

                return cellView;
            }

            @Override
            public BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent) {
                BaseCellView cellView = (BaseCellView) convertView;
                if (cellView == null) {
                    cellView = (BaseCellView) View.inflate(context, R.layout.mobile_calendar_week_cell_view, null);
                }
                return cellView;
            }

            @Override
            public String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue) {

                return week[dayOfWeek-1];
            }
        });

        // month goes straight into Calendar.set, which counts months from 0, so the calendar view
        // must report months the same way; the time of day left over from getInstance is dropped
        // by the yyyy-MM-dd format.
        calendarView.setEventDataProvider((year, month, day) -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            return getItemColor(DateUtils.date2Str(calendar,DATE_FORMAT));
        });
        // Opens the log list on today's date and then titles the calendar from its selected date
        // item.
        setLogByDay(DateUtils.date2Str(Calendar.getInstance(),DATE_FORMAT));

        updateTitle(calendarView.getSelectedDateItem().getYear(), calendarView.getSelectedDateItem().getMonth());

    }

    /**
     * Turns a day's log count into the dots under that date: 0 logs gives an empty list, 1 gives
     * one blue_gps entry, and 2 or more give two, so a day with 5 logs still shows 2 dots.
     */
    private  List<Integer> getItemColor(String dateStr){
        // When logs are present but have no valid card-log list, an empty list is returned for
        // every date without counting; the test below separates future dates and weekends from the
        // other days.
        if(cardLogs!=null&&!ValidUtils.isValid(cardLogs.getCardLogs())){
            Calendar cur=DateUtils.str2Calendar(DateUtils.getCurDateStr(DATE_FORMAT),DATE_FORMAT);
            Calendar calendar=DateUtils.str2Calendar(dateStr,DATE_FORMAT);
            if(cur!=null&&calendar!=null&&(calendar.getTimeInMillis()>cur.getTimeInMillis()||calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY||calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)){
                return new ArrayList<>();
            }else {
                return new ArrayList<>(2);
            }
        }
        int length=GPSUtils.getDayLogsCount(cardLogs,dateStr);

        if(length==0){
            return new ArrayList<>();
        }else if(length==1){
            List<Integer> list=new ArrayList<>(2);
            list.add(R.color.blue_gps);
            return list;
        }else {
            List<Integer> list=new ArrayList<>(2);
            list.add(R.color.blue_gps);
            list.add(R.color.blue_gps);
            return list;
        }
    }

    /**
     * Shows dateStr as the day heading and has GPSUtils rebuild logsLayout from cardLogs for that
     * same yyyy-MM-dd key.
     */
    private void setLogByDay(String dateStr){
        todayView.setText(dateStr);

        GPSUtils.setLogsTextView(context,logsLayout,cardLogs,dateStr);

    }



    @Override
    public void onDateClick(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        setLogByDay(DateUtils.date2Str(calendar,DATE_FORMAT));

    }

    @Override
    public void onMonthChange(int year, int month, int day) {
        // The day argument is ignored and the log panel moves to day 1 of the month now shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        updateTitle(year, month);

        setLogByDay(DateUtils.date2Str(calendar,DATE_FORMAT));
    }


    /**
     * Puts the year and month into dataTextView in yyyy-MM form, taken from the first day of that
     * 0-based month.
     */
    private void updateTitle(int year, int month) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(year, month, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, month, 1);
        endDate.roll(Calendar.MONTH, 1);
        endDate.roll(Calendar.DAY_OF_YEAR, -1);
        dataTextView.setText(DateUtils.date2Str(startDate,"yyyy-MM"));
    }
}
