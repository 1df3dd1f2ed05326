/*
 * Static date helpers that convert between text, Date, Calendar and epoch timestamps and build
 * short display labels for chat and to-do times. Each call builds its own SimpleDateFormat in the
 * device's default time zone, except conversationFormatTime, which reuses one shared instance.
 * Timestamps given to the relative-time helpers are in seconds, while getCurrentTimeStamp returns
 * milliseconds and timeStampToStr accepts either. Text inputs are expected as yyyy-MM-dd HH:mm:ss,
 * parsed mainly through getFormatDate2 and timeToStamp. Most parse failures are caught and turned
 * into null, an empty string, the input text or the current time rather than thrown.
 */
package com.rennorex.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils extends TimeUtil {

    /**
     * Milliseconds since the epoch; convertTimeToFormat divides it by 1000 to compare with
     * second-based stamps, and timeStampToStr takes the 13-digit value unchanged.
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * 字符串转date 格式为yyyy-MM-dd
     *
     * @param strData
     * @return
     */
    public static Date str2Date(String strData) {
        return str2Date(strData, null);
    }

    /**
     * 字符串转date 自定义转换格式
     *
     * @param strData
     * @param strFormat
     * @return
     */
    public static Date str2Date(String strData, String strFormat) {
        // Null or empty text gives null before any parsing; a null or empty pattern falls back to
        // yyyy-MM-dd on the next line.
        if (strData == null || strData.length() == 0) return null;
        if (strFormat == null || strFormat.length() == 0) strFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = null;
        Date date = null;
        // Any failure, a ParseException or a bad pattern's IllegalArgumentException, is caught, so
        // the caller only sees null. parse reads from the start of the text and may leave trailing
        // characters unused, so 2024-03-05 10:00 still parses under yyyy-MM-dd.
        try {
            sdf = new SimpleDateFormat(strFormat);
            date = sdf.parse(strData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 字符串转Calendar 格式为yyyy-MM-dd
     *
     * @param strData
     * @return
     */
    public static Calendar str2Calendar(String strData) {
        return str2Calendar(strData, null);
    }

    /**
     * 字符串转Calendar 自定义转换格式
     *
     * @param strData
     * @param strFormat
     * @return
     */
    public static Calendar str2Calendar(String strData, String strFormat) {
        Date date = str2Date(strData, strFormat);
        // Null from str2Date (empty text or a failed parse) is passed on; otherwise a Calendar in
        // the default zone is set to that instant.
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Date转字符串 默认格式yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String date2Str(Calendar date) {
        return date2Str(date, null);
    }

    /**
     * Date转字符串 自定义转换格式
     *
     * @param date
     * @param strFormat
     * @return
     */
    public static String date2Str(Calendar date, String strFormat) {
        // A null Calendar gives null instead of reaching getTime.
        if (date == null) return null;
        return date2Str(date.getTime(), strFormat);
    }

    /**
     * Date转字符串 默认格式yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String date2Str(Date date) {
        return date2Str(date, null);
    }

    /**
     * Date转字符串 自定义转换格式
     *
     * @param date
     * @param strFormat
     * @return
     */
    public static String date2Str(Date date, String strFormat) {
        if (date == null) return null;
        // Unlike str2Date, an invalid pattern is not caught here and its IllegalArgumentException
        // reaches the caller.
        if (strFormat == null || strFormat.length() == 0) strFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        return sdf.format(date);
    }

    /**
     * 获取当前时间字符串
     *
     * @param strFormat
     * @return
     */
    public static String getCurDateStr(String strFormat) {
        return date2Str(Calendar.getInstance(), strFormat);
    }


    /**
     * Parses and re-formats with the same pattern, so the result is a normalized copy of the
     * input: with default lenient parsing, 2024-13-01 under yyyy-MM-dd rolls over to 2025-01-01.
     * Empty text gives an empty string and unparsable text is returned as is.
     */
    public static String getFormatDate(String timeStr, String formatStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        //SimpleDateFormat用来格式化日期对象
        SimpleDateFormat formatFrom = new SimpleDateFormat(formatStr);
        String strDate = null;
        try {
            formatFrom = new SimpleDateFormat(formatStr);
            Date date = formatFrom.parse(timeStr);
            strDate = formatFrom.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            return timeStr;
        }
        return strDate;
    }

    /**
     * Reads time as yyyy-MM-dd HH:mm:ss and writes it with formatStr, so 2024-03-05 14:07:09 with
     * HH:mm gives 14:07. Text lacking the time part, such as 2024-03-05, fails to parse and comes
     * back unchanged; isDatePm and formatTodoTime depend on that fallback.
     */
    public static String getFormatDate2(String time, String formatStr) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        //SimpleDateFormat用来格式化日期对象
        SimpleDateFormat formatTo = new SimpleDateFormat(formatStr);
        String strDate = null;
        try {
            SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatFrom.parse(time);
            strDate = formatTo.format(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
            strDate = time;
        }
        return strDate;
    }

    public static String getFormatDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        // Whatever ValidUtils.isValid rejects falls back to yyyy-MM-dd HH:mm:ss; a null date
        // yields an empty string, not null.
        if (!ValidUtils.isValid(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static String timeStampToStr(long time, String format) {

        // Values with fewer than 11 digits are treated as seconds and scaled to milliseconds, so
        // 1700000000 becomes 1700000000000, while a 13-digit millisecond value passes through
        // unchanged.
        if (Long.toString(Math.abs(time)).length() < 11) {
            time = time * 1000;
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        String timesamp = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
        // boxed long is formatted without building a Date.
        timesamp = sdf.format(time);
        return timesamp;
    }

    /**
     * timeMill is in seconds. Branches run in order: up to 60 seconds, including any future time
     * whose difference is negative, gives 刚刚; 61 to 3599 seconds gives whole minutes, so 150 gives
     * 2 分钟前; any stamp inside yesterday gives 昨天 even if only a few hours old; under 24 hours
     * gives whole hours; anything older falls back to a yyyy-MM-dd date.
     */
    public static String convertTimeToFormat(long timeMill) {
        long current = getCurrentTimeStamp() / 1000; //当前时间
        System.out.println("进来的：" + timeMill);
        System.out.println("获取的：" + current);
        long oneMinute = 60;
        long oneHour = oneMinute * 60;
        long oneday = current - timeMill;
        System.out.println("减去的：" + oneday);
        if (oneday <= oneMinute) {
            return "刚刚";
        } else if (oneday < oneHour && oneday >= oneMinute) {
            return (oneday / oneMinute) + " 分钟前";
        } else if (isYesterday(timeMill)) {
            return "昨天";
        } else if (oneday / oneHour < 24 && oneday / oneHour >= 0) {
            return (oneday / oneHour) + " 小时前";
        } else {
            // Scaled back to milliseconds; the 13-digit result is not scaled again inside
            // timeStampToStr.
            return timeStampToStr(timeMill * 1000, "yyyy-MM-dd");
        }
    }

    /**
     * 判断是否是昨天(TimeUtils)
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isYesterday(final String sdate) {
        // timeToStamp expects yyyy-MM-dd HH:mm:ss and yields the current time when parsing fails,
        // so bad input is reported as not yesterday.
        long stamp = timeToStamp(sdate);
        return isYesterday(stamp);
    }

    /**
     * 判断时间戳是否是昨天
     *
     * @param stamp 10位的时间戳
     * @return true or false
     */
    public static boolean isYesterday(long stamp) {
        boolean isyesterday = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date;

            // Formatting now as yyyy-MM-dd and parsing it back gives today's local midnight.
            date = sdf.parse(sdf.format(new Date()));
            long l = date.getTime() / 1000;
            // Both bounds are exclusive and in seconds: with midnight at l, only l - 86399 through
            // l - 1 count, so yesterday at exactly 00:00:00 returns false.
            if (stamp < l && stamp > (l - 86400)) {
                isyesterday = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isyesterday;
    }

    public static boolean isTomorrow(final String sdate) {
        long stamp = timeToStamp(sdate);
        return isTomorrow(stamp);
    }

    /**
     * 判断时间戳是否在明天零点及之后
     *
     * @param stamp 10位时间戳
     * @return
     */
    public static boolean isTomorrow(long stamp) {
        boolean isTomorrow = false;
        Calendar today = null;
        Calendar tomorrow = null;
        today = Calendar.getInstance();
        // The lenient calendar rolls day-of-month overflow forward, so on 31 January this is 1
        // February at 00:00:00.
        tomorrow = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        today = null;
        // Any stamp at or after that midnight is true, including days well beyond tomorrow; the
        // comparison is in seconds.
        if (stamp >= (tomorrow.getTimeInMillis() / 1000)) {
            isTomorrow = true;
        } else {
            isTomorrow = false;
        }
        return isTomorrow;
    }


    public static boolean isToday(String time) {
        if (!ValidUtils.isValid(time)) {
            return false;
        }
        // Only the yyyy-MM-dd prefix is read, so full date-time strings also work; year, month and
        // day are then compared with the current local date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonthOfYear = calendar.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (year == currentYear && monthOfYear == currentMonthOfYear && dayOfMonth == currentDayOfMonth) {
            return true;
        } else {
            return false;
        }
    }

    public static long timeToStamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        try {
            // On a ParseException now keeps the current time, so unparsable text maps to the
            // present moment rather than an error.
            now = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ls = now.getTime();
        // Only positive millisecond values are divided down to seconds; zero or negative ones are
        // returned unchanged.
        if (ls > 0) {
            ls = ls / 1000;
        }
        return ls;
    }

    public static boolean isDatePm(String dt) {
        boolean pm = false;
        String hour = getFormatDate2(dt, "HH");
        // HH yields 0 to 23, so only 13 through 23 count as afternoon, and 12 does not. Text
        // without a time (for example a date alone) comes back unchanged and is not afternoon.
        if (Utils.isNumber(hour) && Integer.parseInt(hour) > 12 && Integer.parseInt(hour) <= 24) {
            pm = true;
        }
        return pm;
    }

    public static String getAfterMinuteTime(int m) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The offset is computed in int, so m is expected to stay within about ±35791 minutes
        // before the product overflows; m = 5 adds 300000 ms, and a negative m gives an earlier
        // time.
        return df.format(new Date(DateUtils.getCurrentTimeStamp() + 60 * 1000 * m));
    }

    public static String getMergeMsgDate(long timeStamp) {
        // timeStamp may be seconds or milliseconds because timeStampToStr scales short values. The
        // year is written only when it differs from the current year: 2023-03-05 14:07 stays as is
        // in 2024, but becomes 03-05 14:07 within 2023.
        String timeYear = timeStampToStr(timeStamp, "yyyy");
        String timeMonth = timeStampToStr(timeStamp, "MM");
        String timeDay = timeStampToStr(timeStamp, "dd");
        String timeHour = timeStampToStr(timeStamp, "HH");
        String timeMinute = timeStampToStr(timeStamp, "mm");
        String currentYear = timeStampToStr(DateUtils.getCurrentTimeStamp(), "yyyy");

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.equals(timeYear, currentYear)) {
            builder.append(timeYear).append("-");
        }
        builder.append(timeMonth).append("-").append(timeDay).append(" ").append(timeHour).append(":").append(timeMinute);
        return builder.toString();
    }

    public static String formatTodoTime(String time) {
        if (!ValidUtils.isValid(time)) {
            return "";
        }

        // Today and yesterday become 今天 or 昨天 plus HH:mm, anything else yyyy-MM-dd HH:mm; input
        // not in yyyy-MM-dd HH:mm:ss form keeps its text because getFormatDate2 returns it
        // unchanged.
        if (isToday(time) == true) {
            return String.format("今天 %s", getFormatDate2(time, "HH:mm"));
        }
        if (isYesterday(time) == true) {
            return String.format("昨天 %s", getFormatDate2(time, "HH:mm"));
        }
        return getFormatDate2(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * One formatter is shared by every conversationFormatTime call; SimpleDateFormat keeps working
     * state while formatting, so calls must come from one thread at a time.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static String conversationFormatTime(long time) {
        String timeFormat = "";
        // time is in seconds; the text has the form 2024-03-05 14:07, and the next check returns
        // an empty string if it lacks a dash or a space.
        String timeStamp = sdf.format(new Date(time * 1000));
        if (timeStamp.indexOf("-") == -1 || timeStamp.indexOf(" ") == -1){
            return timeFormat;
        }

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DATE);
        // Despite their names, monthInfo holds the year, dayInfo the month and hourInfo the day:
        // for 2024-03-05 14:07 they are 2024, 3 and 5.
        int monthInfo = Integer.valueOf(timeStamp.substring(0, timeStamp.indexOf("-")));
        int dayInfo = Integer.valueOf(timeStamp.substring(timeStamp.indexOf("-") + 1, timeStamp.lastIndexOf("-")));
        int hourInfo = Integer.valueOf(timeStamp.substring(timeStamp.lastIndexOf("-") + 1, timeStamp.indexOf(" ")));
        timeFormat = timeStamp;

        // Same date shows just 14:07; same year and month with a day number one lower shows the
        // localized yesterday string; other dates in the current year drop the year (03-05 14:07);
        // other years keep the full text.
        if (year == monthInfo && month == dayInfo && day == hourInfo){
            timeFormat = timeStamp.substring(timeStamp.indexOf(" ") + 1);
        } else if (year == monthInfo && month == dayInfo && day == hourInfo + 1){
            timeFormat = ECloudApp.i().getResources().getString(R.string.yesterday);
        }else if (year == monthInfo){
            timeFormat = timeStamp.substring(timeStamp.indexOf("-") + 1);
        }
        return timeFormat;
    }

}
