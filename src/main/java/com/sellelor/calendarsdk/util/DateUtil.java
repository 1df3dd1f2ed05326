/*
 * Converts between dates, epoch timestamps and display strings. It also computes day and month
 * boundaries, weekly alert times and six-week month grids, mostly in the device's default time
 * zone and locale. A set of private pattern strings, each paired with a public int flag, drives
 * formatDate and parseDate; most other helpers load a millisecond or second value into a fresh
 * Calendar, read or shift its fields and format the result. Some methods expect seconds and others
 * milliseconds, so each caller must match the unit that method multiplies or divides by 1000.
 * Calls share no mutable state and need no order; only getCalendarDates(Calendar, int) moves the
 * Calendar it is given.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.base.ConferenceConstants;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
    private static final String TAG = "DateUtil";
    private static final boolean UTC_WORK = false;
    /** "yyyy-MM-dd HH:mm:ss" */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The flags are the case labels of the switches in formatDate and parseDate, so each must stay
     * distinct; their numbers do not follow the order of the patterns.
     */
    public static final int DATE_TIME_PATTERN_FLAG = 1;

    /** "yyyy-MM-dd" ** */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final int DATE_PATTERN_FLAG = 2;

    /** "yyyy-MM" ** */
    private static final String DATE_PATTERN_1 = "yyyy-MM";
    /**
     * formatDate accepts this flag but parseDate has no case for it, so parsing with it logs a
     * warning and returns null.
     */
    public static final int DATE_PATTERN_1_FLAG = 7;

    /** "MM/dd HH:mm" ** */
    private static final String MONTH_DATE_TIME_PATTERN = "MM/dd HH:mm";
    public static final int MONTH_DATE_TIME_PATTERN_FLAG = 5;

    /** "EEE, dd-MMM-yyyy HH:mm:ss z" ** */
    private static final String WDY_DATE_TIME_ZONE_PATTERN = "EEE, dd-MMM-yyyy HH:mm:ss z";
    /**
     * Only this flag pins Locale.ENGLISH and a GMT zone, so weekday and month names and the clock
     * fields come out the same on every device.
     */
    public static final int GMT_ENGLISH_PATTERN_FLAG = 0;

    /** "yyyy-MM-dd HH:mm" ** */
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    public static final int MINUTE_PATTERN_FLAG = 3;

    /** "yyyyMMdd" ** */
    private static final String CALENDAR_DATE_PATTERN = "yyyyMMdd";
    public static final int CALENDAR_DATE_PATTERN_FLAG = 6;

    /** "yyyyMMddHHmmss" ** */
    private static final String CALENDAR_DATE_TIME_PATTERN = "yyyyMMddHHmmss";

    /** "HH:mm:ss SSS" ** */
    private static final String TIME_PATTERN = "HH:mm:ss SSS";
    /**
     * Parsing with this pattern yields only a time of day; SimpleDateFormat fills the missing date
     * fields with the 1970-01-01 defaults in the default zone.
     */
    public static final int TIME_PATTERN_FLAG = 4;

    /** "HH:mm" ** */
    private static final String HOUR_MINUTE_TIME_PATTERN = "HH:mm";
    /**
     * Like flag 7, this one is handled only by formatDate; parseDate returns null for it.
     */
    public static final int HOUR_MINUTE_TIME_PATTERN_FLAG = 8;

    /**
     * 86,400 seconds; MILLIS_IN_DAY starts from 1000L so the product is computed in long, and
     * ONE_DAY holds the same 86,400 seconds as a long.
     */
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;
    public static final long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;
    public static final long ONE_DAY = 24L * 60L * 60L;


    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * threads. A null date or an unknown flag both give the empty string, so "" does not tell the
     * two cases apart.
     */
    public static String formatDate(Date date, int patternFlag) {
        if (date == null) {
            return "";
        }
        String dateString = "";
        SimpleDateFormat sdf;
        switch (patternFlag) {
            case GMT_ENGLISH_PATTERN_FLAG:
                sdf = new SimpleDateFormat(WDY_DATE_TIME_ZONE_PATTERN, Locale.ENGLISH);
                // The GMT zone makes the output independent of the device zone; the other cases
                // below use the default zone and locale.
                sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
                break;
            case DATE_TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
                break;
            case DATE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(DATE_PATTERN);
                break;
            case DATE_PATTERN_1_FLAG:
                sdf = new SimpleDateFormat(DATE_PATTERN_1);
                break;
            case MINUTE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(MINUTE_PATTERN);
                break;
            case TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(TIME_PATTERN);
                break;
            case HOUR_MINUTE_TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(HOUR_MINUTE_TIME_PATTERN);
                break;
            case MONTH_DATE_TIME_PATTERN_FLAG:
                sdf = new SimpleDateFormat(MONTH_DATE_TIME_PATTERN);
                break;
            case CALENDAR_DATE_PATTERN_FLAG:
                sdf = new SimpleDateFormat(CALENDAR_DATE_PATTERN);
                break;
            default:
                // An unknown flag is reported on standard output rather than through LogUtil, and
                // the null formatter makes the method return "".
                System.out.println("Unknown patternFlag:" + patternFlag);
                sdf = null;
                break;
        }

        if (sdf != null) {
            dateString = sdf.format(date);
        }
        return dateString;
    }

    /**
     * @param time
     * @param patternFlag
     * @return date string
     */
    public static String formatDate(long time, int patternFlag) {
        // time is epoch milliseconds, because convertTimestampToDate feeds it to setTimeInMillis.
        Date date = convertTimestampToDate(time);
        return formatDate(date, patternFlag);
    }

    /**
     * @param dateString
     *            string
     * @param patternFlag
     *            pattern flag
     * @return date
     */
    public static Date parseDate(String dateString, int patternFlag) {
        // Returns null for null or blank input, for flags without a case here (7 and 8 among them)
        // and for text that fails to parse; ParseException is logged, never thrown.
        Date date = null;
        if (dateString == null || "".equals(dateString.trim())) {
            return null;
        }

        // Only surrounding whitespace is removed. SimpleDateFormat stays lenient, so an
        // out-of-range field such as month 13 rolls into the next year instead of failing.
        String trimDate = dateString.trim();
        try {
            switch (patternFlag) {
            case GMT_ENGLISH_PATTERN_FLAG:
                SimpleDateFormat sdfGMT = new SimpleDateFormat(WDY_DATE_TIME_ZONE_PATTERN, Locale.ENGLISH);
                sdfGMT.setTimeZone(new SimpleTimeZone(0, "GMT"));
                date = sdfGMT.parse(trimDate);
                break;
            case DATE_TIME_PATTERN_FLAG:
                SimpleDateFormat sdfDateTime = new SimpleDateFormat(DATE_TIME_PATTERN);
                date = sdfDateTime.parse(trimDate);
                break;
            case DATE_PATTERN_FLAG:
                SimpleDateFormat sdfDate = new SimpleDateFormat(DATE_PATTERN);
                date = sdfDate.parse(trimDate);
                break;
            case TIME_PATTERN_FLAG:
                SimpleDateFormat sdfTime = new SimpleDateFormat(TIME_PATTERN);
                date = sdfTime.parse(trimDate);
                break;
            case MINUTE_PATTERN_FLAG:
                SimpleDateFormat sdfMinute = new SimpleDateFormat(MINUTE_PATTERN);
                date = sdfMinute.parse(trimDate);
                break;
            case MONTH_DATE_TIME_PATTERN_FLAG:
                SimpleDateFormat sdfMonthDateTime = new SimpleDateFormat(MONTH_DATE_TIME_PATTERN);
                date = sdfMonthDateTime.parse(trimDate);
                break;
            case CALENDAR_DATE_PATTERN_FLAG:
                SimpleDateFormat sdfSimpleDate = new SimpleDateFormat(CALENDAR_DATE_PATTERN);
                date = sdfSimpleDate.parse(trimDate);
                break;
            default:
                LogUtil.w(TAG, "Unknown patternFlag:" + patternFlag);
                break;
            }
        } catch (ParseException e) {
            LogUtil.w(TAG, "[parseDate]", e);
        }
        return date;
    }

    /**
     * Parses a basic-form UTC stamp shaped like yyyyMMdd'T'HHmmss'Z' into epoch milliseconds; 0
     * comes back both for input that VerifyUtil.isNull reports and for any exception, so 0 also
     * marks failure.
     */
    public static long parseTZDate(String tzDateTimeString) {
        if(VerifyUtil.isNull(tzDateTimeString)) {
            return 0;
        }
        try {
            // Every "T" and "Z" is removed, which turns the stamp into the 14 digits that
            // CALENDAR_DATE_TIME_PATTERN expects.
            String newTZDateTimeString = tzDateTimeString.replace("T", "").replace("Z", "");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CALENDAR_DATE_TIME_PATTERN);
            // The digits are read as GMT wall time, so the result does not depend on the device
            // zone.
            simpleDateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
            Date date = simpleDateFormat.parse(newTZDateTimeString);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Moves the current moment back num days and keeps the time of day; a negative num moves it
     * forward.
     */
    public static Date getNowDateBefore(int num) {
        Date newDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        // set() with a day below 1 is normalised by the lenient Calendar, so day 1 minus 3 lands
        // near the end of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - num);
        newDate = calendar.getTime();
        return newDate;
    }

    /**
     * Returns midnight at the start of today in the default zone.
     */
    public static Date getNowDate() {
        Date newDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        // HOUR_OF_DAY and the HOUR/AM_PM pair are all cleared, so the hour is 0 whichever of them
        // the Calendar resolves from.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        newDate = calendar.getTime();
        return newDate;
    }

    /**
     * Returns midnight on day 1 of the current month in the default zone, and logs the Calendar
     * before reading it.
     */
    public static Date getNowMonth() {
        Date newDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        LogUtil.d(TAG, calendar.toString());
        newDate = calendar.getTime();
        return newDate;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to two digits. The
     * hour part is dropped when it is zero: 3725 gives h=1, m=125, min=2, sec=5 and so "01:02:05",
     * while 125 gives "02:05". A null argument fails on unboxing.
     */
    public static String parseTime(Integer semillas) {
        Integer h = semillas / 3600;
        Integer m = semillas % 3600;
        Integer min = m / 60;
        Integer sec = m % 60;

        String hString = (h < 10 ? "0" + h : h.toString());
        String minString = (min < 10 ? "0" + min : min.toString());
        String secString = (sec < 10 ? "0" + sec : sec.toString());

        return (h == 0 ? minString + ":" + secString : hString + ":" + minString + ":" + secString);
    }

    /** format 1h 21m */
    public static String parseConferenceTime(Context context, long duration, boolean hasSecond) {
        long hours = 0;
        long mins = 0;
        String timeString = "";
        hours = duration / 3600;
        if (hours > 0) {
            // A count greater than 1 takes the plural resource, and a count of 0 or 1 takes the
            // singular.
            timeString += hours + (hours > 1 ? context.getResources().getString(R.string.uc_date_time_hours) : context.getResources().getString(R.string.uc_date_time_hour));
        }

        duration = duration % 3600;
        mins = duration / 60;
        // mins is never negative for a non-negative duration, so the minute part is appended even
        // when it is 0.
        if (mins >= 0) {
            timeString += mins + (mins > 1 ? context.getResources().getString(R.string.uc_date_time_mins) : context.getResources().getString(R.string.uc_date_time_min));
        }

        if (!hasSecond) {
            return timeString;
        }
        long seconds = 0;
        // duration has already been reduced modulo 3600 here, so this leaves 0–59 seconds for
        // non-negative input.
        seconds = (duration % 60) % 60;
        if (seconds > 0) {
            timeString += seconds + (seconds > 1 ? context.getResources().getString(R.string.uc_date_time_seconds) : context.getResources().getString(R.string.uc_date_time_second));
        }
        return timeString;

    }

    /**
     * Reads dateTime as epoch milliseconds in the default zone and passes a 1-based month to the
     * overload below.
     */
    public static String parseWeek(long dateTime, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        return parseWeek(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), context);
    }

    /**
     * month is 1-based. The weekday names are ordered Sunday first because Calendar.DAY_OF_WEEK
     * runs from 1 for SUNDAY to 7 for SATURDAY.
     */
    public static String parseWeek(int year, int month, int day, Context context) {
        String[] weeks = new String[] { context.getString(R.string.sunday), context.getString(R.string.monday), context.getString(R.string.tuesday), context.getString(R.string.wednesday), context.getString(R.string.thursday),
                context.getString(R.string.friday), context.getString(R.string.saturday) };
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Subtracting 1 turns DAY_OF_WEEK into a 0–6 index into weeks.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weeks[dayWeek];
    }

    /**
     * time must match the system date format followed by " HH:mm". The result uses the same
     * pattern, so a time of 23:50 plus 20 minutes comes back as 00:10 on the following date.
     * Returns null when parsing fails.
     */
    public static String addTime(Context context, String time, int minute) {
        String dateForamt = getSystemDateFormate(context);
        SimpleDateFormat sdf = new SimpleDateFormat(dateForamt + " HH:mm");
        Date date;
        Calendar calendar = Calendar.getInstance();
        String dateNow = null;
        try {
            // Parsing and formatting use one formatter, so the output follows the input's layout
            // and the default zone.
            date = sdf.parse(time);
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minute);
            dateNow = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateNow;

    }

    /**
     * Returns the date pattern the user picked in system settings, for use as a SimpleDateFormat
     * pattern.
     */
    public static String getSystemDateFormate(Context context) {
        String dateForamt = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        // fall back to a default pattern when the system has none
        if (VerifyUtil.isNull(dateForamt)) {
            dateForamt = "yyyy-MM-dd";
        }
        // Only on the device manufacturer matched here, four characters of a leading or trailing
        // weekday part are cut, so "EEE yyyy-MM-dd" becomes "yyyy-MM-dd".
        if (Build.MANUFACTURER.equalsIgnoreCase("htc") && VerifyUtil.isNotNull(dateForamt)) {
            if (dateForamt.startsWith("EE")) {
                dateForamt = dateForamt.substring(4);
            } else if (dateForamt.endsWith("EE")) {
                dateForamt = dateForamt.substring(0, dateForamt.length() - 4);
            }
        }
        return dateForamt;
    }

    /**
     * Returns a new Date shifted by the given number of seconds; Calendar.add carries across
     * minute, day and month boundaries.
     */
    public static Date addSeconds(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        date = calendar.getTime();
        return date;
    }

    /**
     * Converts to seconds with int arithmetic, so the result holds only while mintues * 60 fits in
     * an int.
     */
    public static Date addMintues(Date date, int mintues) {
        return addSeconds(date, mintues * 60);
    }

    public static Date addHours(Date date, int hours) {
        return addMintues(date, hours * 60);
    }

    /**
     * Adds a fixed 86,400 seconds per day. Across a daylight-saving change, the local clock time
     * of the result therefore moves by the size of the shift.
     */
    public static Date addDays(Date date, int days) {
        return addHours(date, days * 24);
    }

    /**
     * Adds days times 86,400, which is a day counted in seconds. The product is computed in int
     * before it is added to the long.
     */
    public static long addDays(long dateTime, int days) {
        return dateTime + days * 24 * 60 * 60;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm" wall time in one zone and writes the same instant as wall time in
     * another. "08:00" from "UTC" to "Asia/Shanghai" becomes "16:00". TimeZone.getTimeZone maps an
     * unknown ID to GMT.
     */
    public static String parseTimeZone(String time, String fromTimeZoneId, String toTimeZoneId) {
        TimeZone fromTimeZone = TimeZone.getTimeZone(fromTimeZoneId);
        TimeZone toTimeZone = TimeZone.getTimeZone(toTimeZoneId);
        SimpleDateFormat sdf = new SimpleDateFormat(MINUTE_PATTERN);
        sdf.setTimeZone(fromTimeZone);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdfdateFormat = new SimpleDateFormat(MINUTE_PATTERN);
        sdfdateFormat.setTimeZone(toTimeZone);
        return sdfdateFormat.format(date);
    }

    /**
     * Writes epoch milliseconds as a UTC stamp shaped like yyyyMMdd'T'HHmmss'Z', the same shape
     * parseTZDate reads back.
     */
    public static String convertTimeStringForCalendar(long timestamp) {
        final Calendar greenwichCalendar = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        greenwichCalendar.setTimeInMillis(timestamp);
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatter's own UTC zone decides the printed fields; the UTC Calendar only carries
        // the instant.
        sdfFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
        String str = "";
        if (sdfFormat != null) {
            str = sdfFormat.format(greenwichCalendar.getTime());
        }
        // Dashes and colons are removed, the space becomes "T" and "Z" is appended, so "yyyy-MM-dd
        // HH:mm:ss" becomes the compact basic form.
        return str.replaceAll("-", "").replace(' ', 'T').replace(":", "").concat("Z");
    }

    /**
     * 
     * @param tzDateTimeString
     *            格式如：20130926T080000
     * @param timeZone
     * @return
     */
    public static long getTimeStampForCalendar(String tzDateTimeString, String timeZone) {
        // Like parseTZDate, but the digits are read as wall time in the given zone ID (an unknown
        // ID means GMT). Failures are logged and give 0.
        try {
            String newTZDateTimeString = tzDateTimeString.replaceAll("T", "").replace("Z", "").replace("Z", "");
            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            sdfFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
            long timeStamp = 0L;
            if (sdfFormat != null) {
                // The ParsePosition overload returns null instead of throwing. A null result fails
                // on getTime() and lands in the catch block, which returns 0.
                final Date date = sdfFormat.parse(newTZDateTimeString, new ParsePosition(0));
                timeStamp = date.getTime();
            }
            return timeStamp;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, " getTimeStampForCalendar-> Exception.%s. tzDateTimeString = %s. timeZone=%s", e.toString(), tzDateTimeString, timeZone);
            return 0L;
        }
    }

    /**
     * Formats epoch milliseconds with a caller-supplied pattern in the default zone and locale; an
     * invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String pareConferenceTime2String(String dataFormat, long time) {
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        return format.format(new Date(time));
    }

    /**
     * Parses with a caller-supplied pattern and returns null when the text does not parse.
     */
    public static Date string2DateByFromateType(String dataString, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        Date date = null;
        try {
            date = sdf.parse(dataString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The two-digit "yy" year is placed by SimpleDateFormat within 80 years before and 20 years
     * after the time the formatter is created; null on a parse failure.
     */
    public static Date string2LongDate(String longDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(longDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Same as string2LongDate but with slashes between the date fields.
     */
    public static Date date2Long(String longDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(longDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Finds the index in ConferenceConstants.durationTime whose value equals the whole minutes
     * between the two dates. A 90-minute gap with 90 stored at index 3 gives 3. No match also
     * gives 0, the same as a match at index 0.
     */
    public static int getDurationTimePosition(Date startDate, Date endDate) {
        int position = 0;
        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        // Integer division truncates, so a 59.9-minute gap counts as 59.
        int durationTime = (int) ((endTime - startTime) / 1000 / 60);
        for (int i = 0; i < ConferenceConstants.durationTime.length; i++) {
            // The loop does not stop at a match, so if a value appears more than once, the last
            // index wins.
            if (durationTime == ConferenceConstants.durationTime[i]) {
                position = i;
            }
        }
        return position;
    }

    /**
     * time is epoch milliseconds, compared with now in the default zone.
     */
    public static String parseLongTimeToString(Context context, long time) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(time);
        String timeString = "";
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH);
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        int nowYear = endDate.get(Calendar.YEAR);
        int nowMonth = endDate.get(Calendar.MONTH);
        int nowDay = endDate.get(Calendar.DAY_OF_MONTH);
        // On the same calendar day as now the result is a zero-padded "HH:mm"; otherwise it is an
        // unpadded 1-based "month-day", such as "3-7".
        if (startYear == nowYear && startMonth == nowMonth && startDay == nowDay) {// today
            int hour = startDate.get(Calendar.HOUR_OF_DAY);
            int mintus = startDate.get(Calendar.MINUTE);
            timeString = (hour > 9 ? hour : ("0" + hour)) + ":" + (mintus > 9 ? mintus : ("0" + mintus));
        } else {
            timeString = (startMonth + 1) + "-" + startDay;
        }
        return timeString;
    }

    /**
     * 
     * @param time
     * @param timeZone
     *            timezone ID
     * @return
     */
    public static String convertTimestampToDateString(long time, String timeZone) {
        TimeZone tz = TimeZone.getTimeZone(timeZone); // 时区
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        Calendar startDate = Calendar.getInstance(tz);
        startDate.setTimeInMillis(time);
        SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdfFormat.setTimeZone(tz);
        return sdfFormat.format(startDate.getTime());
    }

    /**
     * @param context
     *            context
     * @param time
     *            default time
     * @return date
     */
    public static String formatCommonMsgTime(Context context, long time) {
        long newTime = System.currentTimeMillis();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(time);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(newTime);
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        int startHour = startDate.get(Calendar.HOUR_OF_DAY);
        int startMin = startDate.get(Calendar.MINUTE);
        int nowYear = endDate.get(Calendar.YEAR);
        int nowMonth = endDate.get(Calendar.MONTH) + 1;
        int nowDay = endDate.get(Calendar.DAY_OF_MONTH);
        if (startYear == nowYear && startMonth == nowMonth && startDay == nowDay) {// today-詳細時間
            return (startHour > 9 ? startHour : ("0" + startHour)) + ":" + (startMin > 9 ? startMin : ("0" + startMin));
        } else if (startYear == nowYear) {
            return (startMonth > 9 ? startMonth : ("0" + startMonth)) + "/" + (startDay > 9 ? startDay : ("0" + startDay)) + " " + (startHour > 9 ? startHour : ("0" + startHour)) + ":"
                    + (startMin > 9 ? startMin : ("0" + startMin));
        } else {
            return startYear + " " + (startMonth > 9 ? startMonth : ("0" + startMonth)) + "/" + (startDay > 9 ? startDay : ("0" + startDay)) + " " + (startHour > 9 ? startHour : ("0" + startHour)) + ":"
                    + (startMin > 9 ? startMin : ("0" + startMin));
        }
    }

    /**
     * @return msgId
     */
    public static int generateMsgId() {
        // Takes microseconds from System.nanoTime, whose origin is arbitrary, and masks them to 31
        // bits so the int is never negative. Values wrap around, and two calls in the same
        // microsecond return the same ID.
        return (int) ((System.nanoTime() / 1000) & 0x7fffffff);
    }

    /**
     * @param context
     *            context
     * @param time
     *            default time
     * @return date
     */
    public static String formatConfMsgTime(Context context, long time) {
        long newTime = System.currentTimeMillis();
        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(time);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(newTime);
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        int nowYear = endDate.get(Calendar.YEAR);
        int nowMonth = endDate.get(Calendar.MONTH) + 1;
        int nowDay = endDate.get(Calendar.DAY_OF_MONTH);
        String timeString = "";
        if (startYear == nowYear && startMonth == nowMonth && startDay == nowDay) {
            // today
            int hour = startDate.get(Calendar.HOUR_OF_DAY);
            int mintus = startDate.get(Calendar.MINUTE);
            timeString = (hour > 9 ? hour : ("0" + hour)) + ":" + (mintus > 9 ? mintus : ("0" + mintus));
        } else {
            // The next day is detected by day-of-month within the same year and month. A time on
            // the 1st of the next month, seen from the last day of a month, therefore takes the
            // "MM/dd" branch.
            if (startYear == nowYear && startMonth == nowMonth && startDay - 1 == nowDay) {
                // tomorrow
                timeString = context.getResources().getString(R.string.tmr);
            } else {
                timeString = (startMonth > 9 ? startMonth : ("0" + startMonth)) + "/" + (startDay > 9 ? startDay : ("0" + startDay));
            }
        }
        return timeString;
    }

    /**
     * With hashour, 3725 seconds gives "01:02:05". Without it, minutes are not capped at 59, so
     * 3725 gives "62:05". The fixed locale keeps the digit output independent of the device
     * locale.
     */
    public static String getDurationTime(int seconds, boolean hashour) {
        int minute = (seconds / 60);
        int secondsHas = seconds % 60;
        if (hashour) {
            int hour = minute / 60;
            // Subtracting the whole hours first leaves the minutes within the current hour, 0–59.
            int minuteHas = (seconds - hour * 60 * 60) / 60;
            return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, minuteHas, secondsHas);
        } else {
            return String.format(Locale.CHINESE, "%02d:%02d", (minute), secondsHas);
        }
    }

    /**
     * Formats seconds with ' after minutes and " after seconds; 75 gives 1'15". Seconds are not
     * padded, so 61 gives 1'1". Zero or negative input gives 0".
     */
    public static String formatDuration(int duration) {
        StringBuilder sb = new StringBuilder();
        // Exactly 60 is not greater than 60, so it prints as 60" rather than 1'0".
        if (duration > 60) {
            int min = duration / 60;
            int sec = duration % 60;
            sb.append(min).append('\'').append(sec).append('\"');
        } else if (duration > 0) {
            sb.append(duration).append('\"');
        } else {
            sb.append("0\"");
        }
        return sb.toString();
    }

    /**
     * duration is in milliseconds and is truncated to whole seconds. 125000 gives "2:05", and 5000
     * gives "0:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    public static String formatSecondDuration(long duration) {
        long seconds = duration / 1000;
        String time;
        if (seconds >= 60) {
            // 时间大于1分钟
            long sec = seconds % 60;
            if (sec >= 10) {
                // 秒大于10秒
                time = seconds / 60 + ":" + sec;
            } else {
                time = seconds / 60 + ":0" + sec;
            }
        } else {
            if (seconds >= 10) {
                // 秒大于10秒
                time = "0:" + seconds;
            } else {
                time = "0:0" + seconds;
            }
        }
        return time;
    }

    /** current time */
    public static int getCurrentTimeSeconds() {
        // Epoch seconds as an int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static long getNowTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Midnight at the start of today in the default zone, in epoch seconds.
     */
    public static long getToday00Time() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * time is epoch seconds, and the result is local midnight of that day, also in seconds. In a
     * UTC+8 zone, time 3600 gives offSet 28800. (3600 + 28800) % 86400 = 32400 seconds past local
     * midnight, so the result is 3600 - 32400 = -28800.
     */
    public static long getSomeDay00Time(long time) {
        // The offset is looked up at that instant, so it follows daylight-saving rules.
        int offSet = TimeZone.getDefault().getOffset(time * 1000) / 1000;
        return time - (time + offSet) % (24 * 60 * 60);
    }

    /**
     * Both arguments are milliseconds. They are cut to seconds only to find each one's local
     * midnight, while the one-day gap check uses the raw milliseconds.
     */
    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        final long interval = MILLIS_IN_DAY;
        long s1 = getSomeDay00Time(ms1 / 1000);
        long s2 = getSomeDay00Time(ms2 / 1000);
        return Math.abs(ms1 - ms2) < interval && s1 == s2;
    }

    /**
     * Compares year, month and day-of-month in the default zone.
     */
    public static boolean isSameDay(final long ms1, final long ms2) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(ms1);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(ms2);
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH) && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 23:59:00 today in epoch seconds; seconds are set to 0, not 59.
     */
    public static long getToday2359Time() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * ms1 is epoch milliseconds, compared with the current year in the default zone.
     */
    public static boolean isSameYear(final long ms1) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(ms1);
        int year1 = day1.get(Calendar.YEAR);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(getNowTimestamp());
        return year1 == day2.get(Calendar.YEAR);
    }

    /**
     * Both values are epoch milliseconds; true when year and 0-based month match in the default
     * zone.
     */
    public static boolean isSameYearMonthOfMillis(long ms1, long ms2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(ms1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(ms2);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        return year1 == year2 && month1 == month2;
    }

    /**
     * time is epoch seconds. The range ends at 23:59:00, so times from 23:59:01 to 23:59:59 fall
     * outside it.
     */
    public static boolean isToday(long time) {
        long today00Time = getToday00Time();
        long today2359Time = getToday2359Time();
        if (today00Time <= time && time <= today2359Time) {
            return true;
        }
        return false;
    }

    /**
     * time is epoch milliseconds. Tomorrow's midnight is today's midnight plus 86,400 seconds from
     * addDays.
     */
    public static boolean isTomorrow(long time) {
        Date tomorrow = addDays(DateUtil.getNowDate(), 1);
        long tomorrow00Time = tomorrow.getTime();
        return isSameDayOfMillis(tomorrow00Time, time);
    }

    /**
     * Returns now plus the minutes needed to reach the next minute that ends in 0 or 5. At 12:03
     * the last digit is 3, so 2 is added; at 12:05 or 12:07, 5 or 3 is added to reach 12:10. The
     * current seconds are kept.
     */
    public static long getNextWholePointTime() {
        Calendar nextTime = Calendar.getInstance();
        int currentMinute = nextTime.get(Calendar.MINUTE) % 10;

        int nextpoint = currentMinute - 5;

        if (nextpoint >= 0) {
            // A minute already on a multiple of 5 still moves forward, so 12:00 becomes 12:05 and
            // 12:05 becomes 12:10.
            nextpoint = 10 - currentMinute;
        } else {
            nextpoint = 5 - currentMinute;
        }

        return System.currentTimeMillis() + nextpoint * 60 * 1000;
    }

    /**
     * Formats the next 0-or-5 minute as a zero-padded "HH:mm".
     */
    public static String getNextWholePointTimeString(Context context) {
        return getTimeString(getNextWholePointTime(), true, context);
    }

    /**
     * time is epoch seconds.
     */
    public static String getTimeString(long time) {
        return getTimeString(time, false, null);
    }

    /**
     * @param time
     * @param mills
     *            true 为毫秒 false 为秒
     * @return
     */
    public static String getTimeString(long time, boolean mills, Context context) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        if (mills) {
            calendar.setTimeInMillis(time);
        } else {
            calendar.setTimeInMillis(time * 1000);
        }
        sb.append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
        sb.append(":");
        sb.append(String.format("%02d", calendar.get(Calendar.MINUTE)));
        return sb.toString();
    }

    /**
     * Defaults: '-' as the separator, no parentheses and no time of day.
     */
    public static String getYearMonthDayWeekString(Context context, long time, boolean today_tomortow, boolean isChinese) {
        return getYearMonthDayWeekString(context, time, today_tomortow, isChinese, '-', false, false);
    }

    /**
     * time is epoch seconds, and 0 means now. With today_tomortow false the year leads and no
     * weekday is added. With it true the year is dropped and the weekday name follows, in
     * parentheses when simple is set. Fields are not zero-padded, so a non-Chinese call with '-'
     * on month 3, day 7 ends in "-3-7".
     */
    public static String getYearMonthDayWeekString(Context context, long time, boolean today_tomortow, boolean isChinese, char dot, boolean simple, boolean isShowTime) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        if (time != 0) {
            calendar.setTimeInMillis(time * 1000);
        }
        // isChinese replaces the separator with the year, mouth and day resource suffixes; without
        // it, nothing follows the day.
        if (!today_tomortow) {
            sb.append(calendar.get(Calendar.YEAR));
            if (isChinese) {
                sb.append(context.getString(R.string.year));
            } else {
                sb.append(dot);
            }
        }
        sb.append(calendar.get(Calendar.MONTH) + 1);
        if (isChinese) {
            sb.append(context.getText(R.string.mouth));
        } else {
            sb.append(dot);
        }
        sb.append(calendar.get(Calendar.DAY_OF_MONTH));
        if (isChinese) {
            sb.append(context.getString(R.string.day));
        }
        String weeknum = formatWeekNameByWeekno(context, calendar.get(Calendar.DAY_OF_WEEK));

        if (today_tomortow) {
            if (simple) {
                sb.append("(").append(weeknum).append(')');
            } else {
                sb.append(weeknum);
            }
        }

        // The time is appended straight after the day with no space, and the hour is not padded.
        if (isShowTime) {
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            sb.append(String.format("%02d", calendar.get(Calendar.MINUTE)));
        }
        return sb.toString();
    }

    /**
     * Appends the default locale's short weekday name after a space to the year-month-day string;
     * time is epoch seconds, and 0 means now.
     */
    public static String getYearMonthDayWeekString(Context context, long time, char dot) {
        String formatStr = "";
        Calendar calendar = Calendar.getInstance();

        if (time != 0) {
            calendar.setTimeInMillis(time * 1000);
        }

        String weekOfDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        String ymd = getYearMonthDayWeekString(context, time, false, false, dot, false, false);
        formatStr = ymd + " " + weekOfDay;

        return formatStr;
    }

    /**
     * Joins the two values as zero-padded "%02d:%02d".
     */
    public static String getDurationString(Context context, long duration, long unitDuration) {
        return String.format("%02d:%02d", duration, unitDuration);
    }

    /**
     * Turns seconds into "hours:minutes": 5400 gives h=1 and min=30, so "01:30". Zero is reported
     * as an error and gives "00:15".
     */
    public static String getDurationString(Context context, long seconds) {

        if (seconds == 0) {
            LogUtil.e(TAG, "getDurationString seconds = 0");
            return getDurationString(context, 0, 15);
        }

        long min = 0;
        long modH = seconds % 3600;
        long h = 0;
        // For non-negative seconds the remainder never exceeds the dividend, so this branch and
        // the nested one are always taken.
        if (modH <= seconds) {
            h = seconds / 3600;
            long modM = modH % 60;
            if (modM <= modH) {
                min = modH / 60;
            }
        } else {
            min = 0;
        }

        return getDurationString(context, h, min);
    }

    /**
     * @param duration
     *            format : xxH [xxM]
     * @return
     */
    public static int[] getDuration(String duration) {
        int[] result = new int[2];
        if (duration == null || duration.length() <= 0) {
            LogUtil.e(TAG, "getDuration -> param error");
            return result;
        }
        if (duration.length() < 4) {
            // Input shorter than four characters is treated as minutes only, so "30M" becomes
            // "0H30M" and gives [0, 30].
            duration = "0H" + duration;
        }
        Pattern regEx = Pattern.compile("\\d+");
        Matcher ma = regEx.matcher(duration);
        int idx = 0;
        while (ma.find() && idx < result.length) {
            result[idx++] = Integer.parseInt(ma.group());
        }
        return result;
    }

    /**
     * time is epoch seconds. Gives an unpadded "M/d" for the current year and "yyyy/M/d"
     * otherwise.
     */
    public static String getSimpleChinaDateString(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Formatting as yyyy-MM-dd and parsing the parts back as ints removes the zero padding.
        String[] date = formatDate(calendar.getTime(), DATE_PATTERN_FLAG).split("-");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        if (isSameYear(time * 1000)) {
            return month + "/" + day;
        }
        return year + "/" + month + "/" + day;
    }

    /**
     * times is epoch milliseconds, formatted as "yyyy/MM/dd HH:mm".
     */
    public static String getDocUpdateDateString(long times) {
        StringBuilder dateString = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times);
        dateString.append(formatDate(calendar.getTime(), MINUTE_PATTERN_FLAG).replace('-', '/'));
        return dateString.toString();
    }

    /**
     * seconds is an epoch time whose local hour and minute alone are kept; multiplying by 1000L
     * avoids int overflow.
     */
    public static int parseNextAlertTime(int seconds, int repeatSetting) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        return parseNextAlertTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), repeatSetting);
    }

    /**
     * Returns the next alert as epoch seconds, with seconds and milliseconds zeroed. A
     * repeatSetting of 0 means once, today or tomorrow. Otherwise it is a bit mask whose highest
     * set bit picks the weekday. Comparing at minute precision, an alert in the current minute
     * counts as already past.
     */
    public static int parseNextAlertTime(int hour, int minite, int repeatSetting) {
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int currentSeconds = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) * 60;
        int alertSeconds = (hour * 60 + minite) * 60;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minite);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int addDays = 0;
        if (repeatSetting == 0) {
            // once
            if (alertSeconds > currentSeconds) {
                addDays = 0;
            } else {
                addDays = 1;
            }
        } else {
            // Shifting by 2 and taking the floored log2 gives the bit position plus 2. Bit 0
            // (value 1) maps to 2, Calendar.MONDAY; bit 5 (value 32) maps to 7, SATURDAY.
            int filterValue = repeatSetting << 2;
            double flag = Math.log(filterValue) / Math.log(2);
            int index = (int) flag;
            // Bit 6 (value 64) gives 8, which is folded to 1, Calendar.SUNDAY, so bits 0–6 run
            // Monday to Sunday.
            if (index == 8) {
                index = 1;
            }
            // On the same weekday, an alert that is not later than now waits a full week.
            if (index == currentWeek) {
                if (alertSeconds > currentSeconds) {
                    addDays = 0;
                } else {
                    addDays = 7;
                }
            } else if (index > currentWeek) {
                addDays = index - currentWeek;
            } else {
                // Wraps forward into next week: a Monday alert (2) seen on a Wednesday (4) is 2 +
                // 7 - 4 = 5 days away.
                addDays = index + 7 - currentWeek;
            }
        }
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * time is epoch seconds, and zero or negative means now. The result is a zero-padded "MM.dd".
     */
    public static String getConfMsgDateStr(long time) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time * 1000);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format("%02d.%02d", month, day);
    }

    /**
     * time is epoch milliseconds. A null Long fails on unboxing.
     */
    public static Date convertTimestampToDate(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.getTime();
    }

    /**
     * Both values are epoch milliseconds.
     */
    public static int diffMonths(final long startTime, final long endTime) {
        return diffMonths(convertTimestampToDate(startTime), convertTimestampToDate(endTime));
    }

    public static int diffMonths(final Date startTime, final Date endTime) {
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        int startYear = start.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH);

        int endYear = end.get(Calendar.YEAR);
        int endMonth = end.get(Calendar.MONTH);

        return diffMonths(startYear, startMonth, endYear, endMonth);
    }

    /**
     * Counts calendar month boundaries and ignores days. A 0-based December (11) to January (0) of
     * the next year is (1)*12 + (0 - 11) = 1. The result is negative when the end comes first.
     */
    public static int diffMonths(final int startYear, final int startMonth, final int endYear, final int endMonth) {
        return (endYear - startYear) * 12 + (endMonth - startMonth);
    }

    /**
     * Gives a Monday-first column index: MONDAY (2) becomes 0, and SUNDAY (1) becomes -1 + 7 = 6.
     */
    public static int advanceIndex(final Calendar c) {
        int index = c.get(Calendar.DAY_OF_WEEK) - 2;
        if (index < 0) {
            index += 7;
        }
        return index;
    }

    /**
     * Moves the caller's Calendar back by offsets days, then records 42 days, six weeks, keeping
     * its time of day. The Calendar is left one day past the last entry.
     */
    public static long[] getCalendarDates(final Calendar c, final int offsets) {
        long[] result = new long[42];
        c.add(Calendar.DATE, -offsets);
        for (int i = 0; i < result.length; ++i) {
            result[i] = c.getTimeInMillis();
            c.add(Calendar.DATE, 1);
        }
        return result;
    }

    /**
     * month is 0-based. Starts from midnight on the 1st in the default zone, backs up to the
     * Monday of that week and records 42 consecutive day starts. If the 1st is a Wednesday, the
     * grid starts two days earlier.
     */
    public static long[] getCalendarDates(final int year, final int month) {
        long[] result = new long[42];
        Calendar monthIndex = new GregorianCalendar(year, month, 1);

        int index = advanceIndex(monthIndex);

        monthIndex.add(Calendar.DATE, -index);
        for (int i = 0; i < result.length; i++) {
            result[i] = monthIndex.getTimeInMillis();
            monthIndex.add(Calendar.DATE, 1);
        }
        return result;
    }

    /**
     * Gives the first and the 42nd day of the same grid that getCalendarDates(year, month) builds,
     * since 41 days after the first entry is the last.
     */
    public static long[] getCalendarStartEndDates(final int year, final int month) {
        long[] result = new long[2];
        Calendar monthIndex = new GregorianCalendar(year, month, 1);

        int index = advanceIndex(monthIndex);

        monthIndex.add(Calendar.DATE, -index);
        result[0] = monthIndex.getTimeInMillis();

        monthIndex.add(Calendar.DATE, 41);
        result[1] = monthIndex.getTimeInMillis();
        return result;
    }

    /**
     * All these field getters read epoch milliseconds in the default zone; getMonth is 0-based.
     */
    public static int getYear(final long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth(final long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(final long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zero-pads the day of the month to two digits, so 7 gives "07".
     */
    public static String getDayOfMonthString(final long time) {
        int day = getDayOfMonth(time);
        String result = String.valueOf(day);
        if (day < 10) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * Any of the low seven bits, the same bits that parseNextAlertTime maps to weekdays, gives one
     * week in milliseconds. 604,800,000 still fits in an int.
     */
    public static int parseAlertInterval(int value) {
        if ((value & 0x7F) != 0) {
            return 7 * 24 * 60 * 60 * 1000;
        }
        return 0;
    }

    /**
     * weekno is a Calendar.DAY_OF_WEEK value, 1 for SUNDAY through 7 for SATURDAY.
     */
    public static String formatWeekNameByWeekno(Context context, int weekno) {
        int id = 0;
        switch (weekno) {
        case Calendar.MONDAY:
            id = R.string.monday;
            break;
        case Calendar.TUESDAY:
            id = R.string.tuesday;
            break;
        case Calendar.WEDNESDAY:
            id = R.string.wednesday;
            break;
        case Calendar.THURSDAY:
            id = R.string.thursday;
            break;
        case Calendar.FRIDAY:
            id = R.string.friday;
            break;
        case Calendar.SATURDAY:
            id = R.string.saturday;
            break;
        case Calendar.SUNDAY:
            id = R.string.sunday;
            break;
        default:
            break;
        }
        return context.getString(id);
    }

}
