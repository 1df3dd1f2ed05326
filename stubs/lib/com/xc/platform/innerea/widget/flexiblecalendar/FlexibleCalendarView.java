/*
 * Stand-in for the open-source FlexibleCalendar widget (p-v flexiblecalendar, pre-0.5 API), which
 * no registry serves: a small working replacement with the members the app calls. It shows one
 * month (weeks start on Sunday; months zero-based as in java.util.Calendar) with a weekday row,
 * the cells the ICalendarView supplies, one marker per event the EventDataProvider gives, date
 * clicks and month paging.
 */
package com.xc.platform.innerea.widget.flexiblecalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xc.platform.innerea.widget.flexiblecalendar.view.BaseCellView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

public class FlexibleCalendarView extends LinearLayout {
    private static final int WEEKS = 6;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int day);
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    public interface EventDataProvider {
        List<Integer> getEventsForTheDay(int year, int month, int day);
    }

    public interface ICalendarView {
        BaseCellView getCellView(int position, View convertView, ViewGroup parent, boolean isWithinCurrentMonth);

        BaseCellView getWeekdayCellView(int position, View convertView, ViewGroup parent);

        String getDayOfWeekDisplayValue(int dayOfWeek, String defaultValue);
    }

    private boolean showDatesOutsideMonth = true;
    private OnMonthChangeListener onMonthChangeListener;
    private OnDateClickListener onDateClickListener;
    private EventDataProvider eventDataProvider;
    private ICalendarView calendarView;
    private SelectedDateItem selectedDateItem;

    public FlexibleCalendarView(Context context) {
        this(context, null);
    }

    public FlexibleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        selectedDateItem = new SelectedDateItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH));
    }

    public void setShowDatesOutsideMonth(boolean showDatesOutsideMonth) {
        this.showDatesOutsideMonth = showDatesOutsideMonth;
        refresh();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    public void setCalendarView(ICalendarView calendarView) {
        this.calendarView = calendarView;
        refresh();
    }

    public void setEventDataProvider(EventDataProvider eventDataProvider) {
        this.eventDataProvider = eventDataProvider;
        refresh();
    }

    public SelectedDateItem getSelectedDateItem() {
        return selectedDateItem;
    }

    /**
     * Months change here only through this call and moveToNextMonth, as there is no swiping
     * between months, unlike the library's paged month view.
     */
    public void moveToPreviousMonth() {
        moveMonth(-1);
    }

    public void moveToNextMonth() {
        moveMonth(1);
    }

    private void moveMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedDateItem.getYear(), selectedDateItem.getMonth(), 1);
        calendar.add(Calendar.MONTH, offset);
        selectedDateItem = new SelectedDateItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        refresh();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(selectedDateItem.getYear(), selectedDateItem.getMonth(), 1);
        }
    }

    private void refresh() {
        removeAllViews();
        if (calendarView == null) {
            return;
        }
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout weekRow = newRow();
        for (int column = 0; column < 7; column++) {
            BaseCellView cell = calendarView.getWeekdayCellView(column, null, weekRow);
            int dayOfWeek = Calendar.SUNDAY + column;
            cell.setText(calendarView.getDayOfWeekDisplayValue(dayOfWeek, weekdays[dayOfWeek]));
            addCell(weekRow, cell);
        }

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(selectedDateItem.getYear(), selectedDateItem.getMonth(), 1);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = newRow();
            for (int column = 0; column < 7; column++) {
                int position = week * 7 + column;
                boolean withinMonth = day.get(Calendar.MONTH) == selectedDateItem.getMonth();
                // convertView is always null, so the ICalendarView builds a new cell for every day
                // on each refresh, whereas the library's grid adapter passes recycled cells back
                // in.
                BaseCellView cell = calendarView.getCellView(position, null, row, withinMonth);
                bindDay(cell, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), withinMonth);
                addCell(row, cell);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void bindDay(BaseCellView cell, int year, int month, int dayOfMonth, boolean withinMonth) {
        if (!withinMonth && !showDatesOutsideMonth) {
            cell.setVisibility(INVISIBLE);
            return;
        }
        cell.setText(String.valueOf(dayOfMonth));
        cell.setSelected(withinMonth && dayOfMonth == selectedDateItem.getDay());
        if (eventDataProvider != null) {
            cell.setEvents(eventDataProvider.getEventsForTheDay(year, month, dayOfMonth));
        }
        cell.setOnClickListener(v -> {
            selectedDateItem = new SelectedDateItem(year, month, dayOfMonth);
            refresh();
            if (onDateClickListener != null) {
                onDateClickListener.onDateClick(year, month, dayOfMonth);
            }
        });
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static void addCell(LinearLayout row, BaseCellView cell) {
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
