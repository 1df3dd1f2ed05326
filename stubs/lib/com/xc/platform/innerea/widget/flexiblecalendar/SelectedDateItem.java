/*
 * Stand-in for the open-source FlexibleCalendar widget (p-v flexiblecalendar, pre-0.5 API), which
 * no registry serves: the selected date (month zero-based, as in java.util.Calendar).
 */
package com.xc.platform.innerea.widget.flexiblecalendar;

public class SelectedDateItem {
    private final int year;
    private final int month;
    private final int day;

    SelectedDateItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
