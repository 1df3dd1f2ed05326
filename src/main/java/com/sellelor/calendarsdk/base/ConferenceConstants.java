package com.sellelor.calendarsdk.base;

/**
 * Values of the conference screens and recurrence rules.
 */
public class ConferenceConstants {
    /** iCalendar weekday codes, Monday first, in the order of R.array.week. */
    public static final String[] WEEK_NO = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    /** English ordinal suffix of each day of a month, indexed by the day (1 to 31). */
    public static final String[] MONTH_NO = {"", "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th",
            "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
            "st", "nd", "rd", "th", "th", "th", "th", "th", "th", "th", "st"};

    /** The conference lengths offered, in minutes. */
    public static final int[] durationTime = {30, 60, 90, 120, 180, 240};
}
