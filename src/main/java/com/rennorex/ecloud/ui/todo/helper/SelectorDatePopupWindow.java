package com.rennorex.ecloud.ui.todo.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.todo.bean.DateItem;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.PxUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.wheelview.adapter.ArrayWheelAdapter;
import com.rennorex.widget.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 弹出日期选择框
 */
public class SelectorDatePopupWindow extends PopupWindow {

    public interface OnDatePopupWindowClickListener {

        void onClick(String content, String date);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * Dates for the first wheel, indexed by datePosition; createDayHourMinuteList reads the
     * selected entry, so this must be filled before it runs.
     */
    private List<DateItem> dateList = new ArrayList<>();

    /**
     * Holds both halves, or only the afternoon when the selected date is today and today's
     * earliest offered time is after 11:55.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Two-digit 12-hour labels whose range depends on the chosen date and half; see
     * createDayHourMinuteList.
     */
    private List<String> hourList = new ArrayList<>();

    private List<String> minuteList = new ArrayList<>();

    private WheelView wvDate;

    private WheelView wvDay;

    private WheelView wvHour;

    private WheelView wvMinute;

    /**
     * Indices into hourList and minuteList; after each rebuild they are clamped to the last entry
     * so they stay valid.
     */
    private int hourPosition;

    private int minutePosition;

    private int datePosition;

    private int dayPosition;

    private EditText editText;

    private TodoItem todoItem;

    /**
     * Set only by setTodoItem; isModify() also requires a due time that is not overdue.
     */
    private boolean isModify;

    /**
     * Hours per half-day, and also the hour value 12 that the list builder and btn_right handle
     * separately.
     */
    private static final int MAX_HOUR = 12;

    /**
     * Offset of the last date entry; createDateList produces MAX_DAY_COUNT + 1 dates.
     */
    private static final int MAX_DAY_COUNT = 14;

    private static final int MAX_MINUTE = 60;

    /**
     * Last five-minute slot of an hour; a minute floor above it rolls over to the next hour at
     * minute 00.
     */
    private static final int MAX_MINUTE_GEAR = 55;

    /**
     * For today, the earliest offered time is now plus this many minutes.
     */
    private static final int DELAYED_MINUTE = 30;

    private static final String MORNING = "上午";

    private static final String AFTERNOON = "下午";

    private Context context;

    private View parent;

    private View dateSelectView;

    private TextView tvDateText;

    private String checkDate;

    /**
     * Text for tvDateText; after a wheel confirm it equals checkDate, while setModifySelect stores
     * the formatted due time here.
     */
    private String checkDateStr;

    private OnDatePopupWindowClickListener onDatePopupWindowClickListener;

    public SelectorDatePopupWindow(Context context, View parent) {
        this.context = context;
        this.parent = parent;
    }

    public SelectorDatePopupWindow setTodoItem(TodoItem todoItem) {
        this.todoItem = todoItem;
        this.isModify = true;
        return this;
    }

    public SelectorDatePopupWindow setOnDatePopupWindowClickListener(
            OnDatePopupWindowClickListener onDatePopupWindowClickListener) {
        this.onDatePopupWindowClickListener = onDatePopupWindowClickListener;
        return this;
    }

    public void show() {
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.pop_of_selector_date, null);

        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setFocusable(true);
        setOutsideTouchable(true);

        setClippingEnabled(false);

        setContentView(view);

        showAtLocation(parent, Gravity.CENTER, 0, 0);

        update();

        // 创建日期
        dateList.addAll(createDateList());

        // 创建日期项,上午下午,时分
        createDayHourMinuteList();

        // Must follow the two list builds above: initItems binds all four lists to wheels and then
        // applies setModifySelect.
        initItems(view);
    }

    @Override
    public void dismiss() {
        // editText is assigned in initItems.
        KeyboardUtils.hideKeyboard(editText);
        super.dismiss();
    }

    private void initItems(@NonNull final View view) {
        tvDateText = view.findViewById(R.id.tv_date_text);
        dateSelectView = view.findViewById(R.id.ll_date_view);
        wvDate = view.findViewById(R.id.wv_date);
        wvDay = view.findViewById(R.id.wv_day);
        wvHour = view.findViewById(R.id.wv_hour);
        wvMinute = view.findViewById(R.id.wv_minute);

        wvDate.setAdapter(new ArrayWheelAdapter<>(dateList));
        wvDate.setCurrentItem(datePosition);
        wvDate.setCyclic(false);
        // A new date can change today's limits, so the lists are rebuilt and the half wheel is
        // rebound, which cascades to the hour and minute wheels.
        wvDate.setOnItemSelectedListener(datePosition -> {
            this.datePosition = datePosition;
            createDayHourMinuteList();
            initDayItems();
        });

        // 显示日期选择框
        view.findViewById(R.id.ll_add_date).setOnClickListener(v -> {
            if (dateSelectView.getVisibility() == View.INVISIBLE) {
                dateSelectView.setVisibility(View.VISIBLE);
            }
            // Reopening the date view shows the last confirmed value, or the placeholder when none
            // is set.
            if (ValidUtils.isValid(checkDateStr)) {
                tvDateText.setText(checkDateStr);
            } else {
                tvDateText.setText(R.string.set_readme);
            }
            KeyboardUtils.hideKeyboard(editText);
        });

        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            // Blank text keeps the popup open with a toast; the date is optional, so checkDate may
            // still be null or empty when passed on.
            if (!ValidUtils.isValid(content)) {
                ToastUtils.show(context, "请输入待办内容");
                return;
            }
            if (onDatePopupWindowClickListener != null) {
                onDatePopupWindowClickListener.onClick(content, checkDate);
            }
            dismiss();
        });

        view.findViewById(R.id.btn_left).setOnClickListener(v -> {
            // Clearing both fields makes a later save pass an empty date.
            checkDate = "";
            checkDateStr = "";
            tvDateText.setText(R.string.set_readme);
            dateSelectView.setVisibility(View.INVISIBLE);
        });

        view.findViewById(R.id.btn_right).setOnClickListener(v -> {

            // Converts the 12-hour wheel value to 24-hour: afternoon adds 12 except to 12 itself,
            // and morning 12 becomes 00. For example afternoon 03 with minute 25 gives 15:25:00
            // after the selected date; morning 12 with 05 gives 00:05:00.
            String hour = hourList.get(hourPosition);

            if (AFTERNOON.equals(dayList.get(dayPosition))) {
                if (12 != Integer.parseInt(hour)) {
                    hour = String.format(Locale.CHINA, "%02d", Integer.parseInt(hour) + 12);
                }
            } else if (12 == Integer.parseInt(hour)) {
                hour = "00";
            }

            checkDate = String.format("%s %s:%s:00", dateList.get(datePosition).getDate(), hour,
                    minuteList.get(minutePosition));

            // The raw string is kept; it is formatted for the label below but shown unformatted if
            // the date view is reopened.
            checkDateStr = checkDate;

            tvDateText.setText(DateUtils.formatTodoTime(checkDateStr));
        });

        editText = view.findViewById(R.id.edt_input);
        // The input grows to at most a third of the screen height.
        editText.setMaxHeight(PxUtils.getScreenHeight(context) / 3);
        if (todoItem != null) {
            editText.setText(todoItem.getTitle());
            // Places the cursor after the prefilled title.
            editText.setSelection(editText.getText().toString().length());
        }

        initDayItems();
        setModifySelect();

        new Handler().postDelayed(() -> KeyboardUtils.showKeyboard(editText), 200);
    }

    /**
     * Rebinds the half wheel to the current dayList; its listener rebuilds the lists and rebinds
     * the hour wheel, and this call continues the chain through initHourItems to initMinuteItems.
     */
    private void initDayItems() {

        wvDay.setAdapter(new ArrayWheelAdapter<>(dayList));
        wvDay.setCurrentItem(dayPosition);
        wvDay.setCyclic(false);
        wvDay.setOnItemSelectedListener(dayPosition -> {
            this.dayPosition = dayPosition;
            createDayHourMinuteList();
            initHourItems();
        });

        initHourItems();
    }

    private void initHourItems() {

        wvHour.setAdapter(new ArrayWheelAdapter<>(hourList));
        wvHour.setCurrentItem(hourPosition);
        // Hour changes rebuild the lists because today's minute floor applies only while the first
        // hour (position 0) is selected.
        wvHour.setOnItemSelectedListener(hourPosition -> {
            this.hourPosition = hourPosition;
            createDayHourMinuteList();
            initMinuteItems();
        });
        wvHour.setCyclic(false);

        initMinuteItems();
    }

    private void initMinuteItems() {
        wvMinute.setAdapter(new ArrayWheelAdapter<>(minuteList));
        wvMinute.setCurrentItem(minutePosition);
        // A minute change only stores the index; no other list depends on it.
        wvMinute.setOnItemSelectedListener(minutePosition -> SelectorDatePopupWindow.this.minutePosition = minutePosition);
        wvMinute.setGravity(Gravity.START);
        wvMinute.setCyclic(false);
    }

    @NonNull
    private List<DateItem> createDateList() {
        List<DateItem> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);

        int startDay = 0;

        // The loop is inclusive, so there are always 15 dates: offsets 0..14, or 1..15 when now
        // plus 35 minutes already falls on tomorrow.
        int endDay = MAX_DAY_COUNT;
        // 加上35分钟后是否为第二天
        if (DateUtils.isTomorrow(DateUtils.getCurrentTimeStamp() / 1000 + 60 * 35)) {
            startDay = 1;
            endDay = MAX_DAY_COUNT + 1;
        }
        DateItem dateItem;

        for (int i = startDay; i <= endDay; i++) {
            dateItem = new DateItem();

            // The offset counts from today because calendar is reset to currentDate at the end of
            // each pass; i = 3 gives today plus three days, not a running sum.
            calendar.add(Calendar.DATE, i);

            Date date = calendar.getTime();

            // 原始日期
            dateItem.setDate(DateUtils.getFormatDate(date, "yyyy-MM-dd"));

            // Only offset 0 keeps the exact current timestamp, so only today gets the 今天 label;
            // when offset 0 is skipped, no entry gets it.
            if (date.getTime() == currentDate.getTime()) {

                dateItem.setShowText("今天");
            } else {

                String weekStr = WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                dateItem.setShowText(String.format("%s %s",
                        DateUtils.getFormatDate(calendar.getTime(), "MM月dd日"), weekStr));
            }

            list.add(dateItem);

            calendar.setTime(currentDate);
        }

        return list;
    }

    /**
     * 根据所选日期创建时时分分list
     */
    private void createDayHourMinuteList() {

        // Rebuilt from scratch on every call, using the current datePosition, dayPosition and
        // hourPosition.
        dayList.clear();
        dayList.add(MORNING);
        dayList.add(AFTERNOON);

        hourList.clear();
        minuteList.clear();

        boolean isToday = DateUtils.isToday(dateList.get(datePosition).getDate());
        int maxHourStep = MAX_HOUR;
        int originHour = 0;
        int originMinute = 0;
        boolean onlyAfternoon = false;

        if (isToday) {
            // The floor is the time 30 minutes from now. At 11:40 the floor is 12:10, so checkPm
            // drops the morning and dayPosition resets to the afternoon.
            String hasSelectTime = DateUtils.getAfterMinuteTime(DELAYED_MINUTE);
            // 判断是上午下午
            if (checkPm(hasSelectTime)) {
                // 删除上午
                dayList.remove(0);
                dayPosition = 0;
                onlyAfternoon = true;
            }
            // 小时
            if (checkDaySelect()) {
                // The hour floor applies only in the half that holds it. hh gives 12 for both noon
                // and midnight, so in the morning it means 0; a floor of 00:40 gives originHour 0.
                originHour = Integer.parseInt(DateUtils.getFormatDate2(hasSelectTime, "hh"));
                if (!onlyAfternoon && originHour == MAX_HOUR) {
                    originHour = 0;
                }
                // The minute floor binds only while the earliest hour is selected; later hours
                // start at minute 00.
                if (hourPosition == 0) {
                    originMinute = Integer.parseInt(DateUtils.getFormatDate2(hasSelectTime, "mm"));
                }
            }

            // A floor of 12:56 to 12:59 moves to 13:00, so the hour restarts at 0 and becomes 01
            // in the afternoon branch below.
            if (originHour == MAX_HOUR && originMinute > MAX_MINUTE_GEAR) {
                originHour = 0;
                originMinute = 0;
            }

            // 处理分
            if (originMinute > MAX_MINUTE_GEAR) {
                // For example, a floor of 09:57 becomes hour 10, minute 0.
                originHour += 1;
                originMinute = 0;
            }

        }

        // Afternoon labels: a noon floor gives 12 followed by 01..11. A full afternoon with both
        // halves gives 01..12, where btn_right keeps 12 as noon. An afternoon-only list with floor
        // 0 gives 01..11.
        if (ValidUtils.isValid(dayList, dayPosition) && AFTERNOON.equals(dayList.get(dayPosition))) {
            if (originHour == MAX_HOUR) {
                hourList.add(String.format(Locale.CHINA, "%02d", MAX_HOUR));
                originHour = 1;
            } else if (originHour == 0) {
                originHour += 1;
                if (!onlyAfternoon) {
                    maxHourStep += 1;
                }
            }
        }

        // The morning with no floor yields 00..11; a floor of 10 yields only 10 and 11.
        for (int i = originHour; i < maxHourStep; i++) {
            hourList.add(String.format(Locale.CHINA, "%02d", i));
        }

        //分
        for (int i = originMinute; i < MAX_MINUTE; i++) {
            // 5分钟步进
            if (i % 5 == 0) {
                // Starts at the floor and keeps multiples of five; a floor of 22 gives 25 through
                // 55, seven entries.
                minuteList.add(String.format(Locale.CHINA, "%02d", i));
            }
        }

        // Keeps the stored positions inside a shrunk list; position 8 with a new five-entry list
        // becomes 4.
        if (hourPosition >= hourList.size()) {
            hourPosition = hourList.size() - 1;
        }
        if (minutePosition >= minuteList.size()) {
            minutePosition = minuteList.size() - 1;
        }
    }

    private void setModifySelect() {
        //设置修改默认时间
        if (ValidUtils.isValid(todoItem) && ValidUtils.isValid(todoItem.getDueTime())) {

            checkDate = todoItem.getDueTime();

            checkDateStr = DateUtils.formatTodoTime(todoItem.getDueTime());
        }

        if (!isModify()) {
            return;
        }

        // 日期
        for (int i = 0; i < dateList.size(); i++) {

            String dateStr = DateUtils
                    .getFormatDate2(todoItem.getDueTime(), "yyyy-MM-dd");

            // If the due date is not among the 15 offered dates, datePosition keeps its value.
            if (dateList.get(i).getDate().equals(dateStr)) {
                datePosition = i;
                break;
            }
        }

        // For another day the lists are rebuilt with no floor, and here both halves list hours
        // 01..12. A 00:30 due time (hh 12) selects the last row, which btn_right turns back into
        // 00.
        if (!DateUtils.isToday(todoItem.getDueTime())) {
            dayList.clear();
            dayList.add(MORNING);
            dayList.add(AFTERNOON);

            hourList.clear();
            minuteList.clear();

            for (int i = 0; i < MAX_HOUR; i++) {
                hourList.add(String.format(Locale.CHINA, "%02d", i + 1));
            }

            for (int i = 0; i < MAX_MINUTE; i++) {
                // 5分钟步进
                if (i % 5 == 0) {
                    minuteList.add(String.format(Locale.CHINA, "%02d", i));
                }
            }
        }

        // 天
        String hourStr = DateUtils.getFormatDate2(todoItem.getDueTime(), "HH");
        // Afternoon is chosen for a 24-hour value of 12 or above, so 12:xx takes the second row.
        // Both halves must be present.
        if (dayList.size() > 1 && Utils.isNumber(hourStr)) {
            if (Integer.parseInt(hourStr) >= MAX_HOUR) {
                dayPosition = 1;
                if (DateUtils.isToday(todoItem.getDueTime())) {
                    // Today's afternoon list differs from the morning one, so it is rebuilt for
                    // the new dayPosition.
                    createDayHourMinuteList();
                }
            }
        }

        // 小时
        for (int i = 0; i < hourList.size(); i++) {

            // Matched on the 12-hour form; if it is absent, for example a due time today below the
            // floor, hourPosition keeps its previous value.
            if (hourList.get(i).equals(DateUtils.getFormatDate2(todoItem.getDueTime(), "hh"))) {
                hourPosition = i;
                break;
            }
        }
        // 分钟
        for (int i = 0; i < minuteList.size(); i++) {

            if (minuteList.get(i).equals(DateUtils.getFormatDate2(todoItem.getDueTime(), "mm"))) {
                minutePosition = i;
                break;
            }
        }

        // Moves the wheels already bound in initItems; no adapter is rebound here.
        wvDate.setCurrentItem(datePosition);

        wvDay.setCurrentItem(dayPosition);

        wvHour.setCurrentItem(hourPosition);

        wvMinute.setCurrentItem(minutePosition);
    }

    /**
     * 只有有截止时间并且不足截止的才算修改操作
     */
    private boolean isModify() {
        return isModify && todoItem != null && ValidUtils.isValid(todoItem.getDueTime()) &&
                todoItem.getIsDue() != 1;
    }

    /**
     * 检测是否晚于11:55, 是则只启用下午
     */
    private boolean checkPm(String date) {

        String hourStr = DateUtils.getFormatDate2(date, "HH");// HH 24小时制
        String minuteStr = DateUtils.getFormatDate2(date, "mm");

        // For example, 11:58 returns true, 11:55 false and 13:00 true.
        int hour = Integer.parseInt(hourStr);

        if (hour >= 12) {
            return true;
        } else return hour == 11 && Integer.parseInt(minuteStr) > MAX_MINUTE_GEAR;
    }

    /**
     * 检测是否需要按当前时间限制可选时间
     */
    private boolean checkDaySelect() {
        // 只有下午
        if (dayList.size() == 1) {
            // True when the selected half holds the floor: either the afternoon is the only half
            // left, or the morning is selected while both halves exist.
            return true;
        } else return dayList.size() == 2 && dayPosition == 0;
    }
}
