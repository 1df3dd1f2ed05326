/*
 * Helpers for a meeting list screen. getWithHeadData inserts group-header rows into the meeting
 * list, and the rest format second-based timestamps, weekdays and durations into display strings.
 * Timestamp strings are epoch seconds, so they are scaled to milliseconds before being formatted
 * with the default time zone.
 */
package com.rennorex.communication.im.function.meeting;

import android.content.Context;

import com.rennorex.communication.im.function.meeting.model.MeetingModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @note 会议列表工具类
 */

public class UtilsForConferenceList {

    /**
     * The list must not be null, and every item needs a non-null title head. An empty list gives
     * an empty result.
     */
    public static List<MeetingModel> getWithHeadData(List<MeetingModel> list) {
        List<MeetingModel> newlist = new ArrayList<>();

        // Each item except the last is added after a header row that carries only its title head.
        // The last item gets a header only when its head differs from the one before it, or when
        // it is the only item.
        for (int i = 0; i < list.size(); i++) {
            if(i != list.size()-1) {
                if (!list.get(i).getMeetingTitleHead().equals(list.get(i + 1).getMeetingTitleHead())) {
                    MeetingModel model = new MeetingModel();
                    model.setMeetingTitleHead(list.get(i).getMeetingTitleHead());
                    newlist.add(model);
                    newlist.add(list.get(i));
                } else if (list.get(i).getMeetingTitleHead().equals(list.get(i + 1).getMeetingTitleHead())) {
                    MeetingModel model = new MeetingModel();
                    model.setMeetingTitleHead(list.get(i).getMeetingTitleHead());
                    newlist.add(model);
                    newlist.add(list.get(i));
                }
            }else  if(i == list.size()-1 && list.size() != 1){
                if (list.get(i).getMeetingTitleHead().equals(list.get(i - 1).getMeetingTitleHead())) {
                    newlist.add(list.get(i));
                }else{
                    MeetingModel model = new MeetingModel();
                    model.setMeetingTitleHead(list.get(i).getMeetingTitleHead());
                    newlist.add(model);
                    newlist.add(list.get(i));
                }
            }else if(i == list.size()-1 && list.size() == 1){
                MeetingModel model = new MeetingModel();
                model.setMeetingTitleHead(list.get(i).getMeetingTitleHead());
                newlist.add(model);
                newlist.add(list.get(i));
            }
        }
        //去掉重复的分组标题
        for (int m = 0; m < newlist.size() - 1; m++) {
            for (int j = newlist.size() - 1; j > m; j--) {
                if (newlist.get(j).getMeetingTitleHead().
                        equals(newlist.get(m).getMeetingTitleHead())
                        && newlist.get(m).getMeetingTime() == null
                        && newlist.get(j).getMeetingTime() == null) {
                    newlist.remove(j);
                }
            }
        }
        return newlist;
    }

    public static String getDateAndWeek(String crtTime, String s) {
        return getDateTimeByMillisecond(crtTime, s) + "  " + changeweekOne(crtTime);
    }

    public static String getDateTimeByMillisecond(String crtTime, String s){
        // Appending "000" turns seconds into milliseconds as text. Non-numeric input throws
        // NumberFormatException.
        crtTime = crtTime + "000";
        long aLong = Long.valueOf(crtTime);
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        Date date = new Date(aLong);
        return sdf.format(date);

    }
    /**
     * The result is start and end in "HH:mm-HH:mm" form, for example "09:00-10:30".
     */
    public static String getTime(String time, String endTime) {
        String crtTime = getDateTimeByMillisecond(time, "HH:mm");
        crtTime = crtTime + "-";
        String endCrtTime = getDateTimeByMillisecond(endTime, "HH:mm");
        return crtTime + endCrtTime;
    }
    public static String changeweekOne(String crtTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        long lt = Long.valueOf(crtTime);
        // Integer.parseInt makes values outside the int range throw, even though Long.valueOf
        // accepted them.
        lt = Integer.parseInt(crtTime);
        String res = format.format(new Date(lt * 1000L));
        int week = 0;
        Date date = null;
        try {
            // The date is formatted and then parsed back before Calendar reads DAY_OF_WEEK, which
            // runs from 1 for Sunday to 7 for Saturday.
            date = format.parse(res);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            week = cal.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (week == 1) {
            return "星期日";
        } else if (week == 2) {
            return "星期一";
        } else if (week == 3) {
            return "星期二";
        } else if (week == 4) {
            return "星期三";
        } else if (week == 5) {
            return "星期四";
        } else if (week == 6) {
            return "星期五";
        } else if (week == 7) {
            return "星期六";
        }
        // This is reached only when parsing failed and week stayed 0.
        return null;
    }

    public static int timeStamp() {
        // This is the current epoch time in seconds, narrowed to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static void setImportantMeeting(final int position, final Context context,
                                           final int setConfirmNumber, final MeetingModel model) {
    }

    /**
     * 获取会议时长
     * @param length
     * @return
     */
    public static String getMeetingLength(int length){
        String str = "";
        if(length < 60){
            str = length + "分钟";
        }else if(length >= 60){
            if(length == 60){
                str = "1小时";
            }else{
                // Length is in minutes. For example, 45 gives "45分钟", 60 gives "1小时" and 90 gives
                // "1.5小时". For 100, the whole hour is 1 and the remainder is 40, giving "1小时",
                // because any remainder other than 30 is dropped.
                int intLength = length / 60;
                int intLength2 = length % 60;
                if(intLength2 == 30){
                    str = intLength+".5小时";
                }else{
                    str = intLength+"小时";
                }
            }
        }
        return str;
    }
}
