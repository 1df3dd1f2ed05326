/*
 * Bridges conference records and the Android device calendar in both directions. Incoming
 * iCalendar text is parsed with ical4j into Conference objects, and Conference objects are turned
 * back into CalendarContract event rows that are inserted, updated or deleted through a shared
 * ContentResolver. Rows in the calendar of the bound account are also read back and reconciled
 * against the conference database, and background tasks are launched to create, update or cancel
 * conferences. All state is static: initCalendar sets the provider URLs, the resolver and the
 * chosen calendar id, and other methods call it first while calanderURL is still null. Two maps
 * keyed by external id hold sync records and creates in flight, and most methods are static
 * synchronized, so they share one class-wide lock.
 */
package com.sellelor.calendarsdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.common.CalendarBindInfo;
import com.sellelor.calendarsdk.activity.common.CalendarSyncTask;
import com.sellelor.calendarsdk.biz.recurrent.ParseRecurrentTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.PermissionUtil;
import com.sellelor.calendarsdk.common.SyncCalendarTask;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.CalendarEventSyncInfo;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.rest.conf.UCConfClient;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.ComponentList;
import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateList;
import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Period;
import net.fortuna.ical4j.model.PeriodList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.WeekDayList;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.parameter.PartStat;
import net.fortuna.ical4j.model.parameter.Role;
import net.fortuna.ical4j.model.property.Attendee;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CalendarUtil {
    private static String TAG = CalendarUtil.class.getSimpleName();
    /**
     * Set by initCalendar to a temp.ics path under external storage once a calendar row has been
     * found.
     */
    private static String filePath;
    private static CalendarBuilder calendarBuild;
    private static ContentResolver contentResolver;
    /**
     * Null until initCalendar runs, so several methods test it to decide whether to initialise
     * first. It is chosen together with the event, reminder and attendee URLs by SDK level.
     */
    private static String calanderURL;
    private static String calanderEventURL;
    private static String calanderRemiderURL = "";
    private static String calanderAttendeesURL = "";
    /**
     * String _id of the device calendar picked by initCalendar or initCalendarId.
     * createCalendarContentValues writes it into CALENDAR_ID of every event row it builds.
     */
    private static String calId;
    private static final String Calendar_Event_SyncInfo_Key = "Calendar_Event_SyncInfo_Key";
    /**
     * Keyed by externalId. It is filled lazily from SharedPreferences the first time it is read
     * while empty, and added to by the sync steps; resetCalendarEventSyncInfoMap clears it when
     * the bound account is gone.
     */
    private static Map<String, CalendarEventSyncInfo> calendarEventSyncInfoMap = new HashMap<>();
    /**
     * externalIds whose create task has already been launched. The create paths check this map
     * before launching, so a later reconcile pass does not launch a second create for the same
     * event; entries leave only through removeCalendarSyncingMap.
     */
    private static Map<String, Conference> calendarSyncingMap = new HashMap<>();

    /**
     * Builds RRULE text from conf.recurrentprop, each part ending in a semicolon. For example,
     * weekly with interval 2 and repeatCount 5 gives
     * "RRULE:FREQ=WEEKLY;INTERVAL=2;BYDAY=<toWeekDayString()>;COUNT=5;". An interval of 0 or less
     * omits INTERVAL.
     */
    private static synchronized String parseRecurrentProperty(Conference conf) {
        StringBuffer recurrentStr = new StringBuffer();
        recurrentStr.append("RRULE:FREQ=");
        RecurrentConfProperty recurrentprop = conf.recurrentprop;
        recurrentStr.append(recurrentprop.frequency.toUpperCase());
        recurrentStr.append(";");
        if (recurrentprop.interval > 0) {
            recurrentStr.append("INTERVAL=");
            recurrentStr.append(recurrentprop.interval);
            recurrentStr.append(";");
        }
        // The switch matches the lowercase names that getRecurrentConfPropertyByRRule stores. The
        // FREQ value above is the same name upper-cased, and "daily" adds no BY parts.
        switch (recurrentprop.frequency) {
            case "daily":
                break;
            case "weekly":
                recurrentStr.append("BYDAY=");
                recurrentStr.append(recurrentprop.toWeekDayString());
                recurrentStr.append(";");
                break;
            case "monthly":
                // A month-day list takes precedence. The BYSETPOS form is only used when that list
                // is empty and the rule is by weekday position (recurrentType 3).
                if (!VerifyUtil.isNullOrEmpty(recurrentprop.monthDayList)) {
                    recurrentStr.append("BYMONTHDAY=");
                    recurrentStr.append(recurrentprop.toMonthDayString());
                    recurrentStr.append(";");
                } else if (recurrentprop.recurrentType == 3) {
                    recurrentStr.append("BYSETPOS=");
                    recurrentStr.append(recurrentprop.setPos);
                    recurrentStr.append(";BYDAY=");
                    recurrentStr.append(recurrentprop.toWeekDayString());
                    recurrentStr.append(";");
                }
                break;
            // Yearly rules always carry BYMONTH. A month-day list comes next, and only without one
            // is the BYSETPOS and BYDAY form used, when setPos is positive.
            case "yearly":
                recurrentStr.append("BYMONTH=");
                recurrentStr.append(recurrentprop.month);
                recurrentStr.append(";");
                if (!VerifyUtil.isNullOrEmpty(recurrentprop.monthDayList)) {
                    recurrentStr.append("BYMONTHDAY=");
                    recurrentStr.append(recurrentprop.toMonthDayString());
                    recurrentStr.append(";");
                } else if (recurrentprop.setPos > 0) {
                    recurrentStr.append("BYSETPOS=");
                    recurrentStr.append(recurrentprop.setPos);
                    recurrentStr.append(";");
                    recurrentStr.append("BYDAY=");
                    recurrentStr.append(recurrentprop.toWeekDayString());
                    recurrentStr.append(";");
                }
                break;
        }
        // COUNT wins over UNTIL when both are set. repeatEndTime is in seconds, so it is scaled to
        // milliseconds before formatting.
        if (recurrentprop.repeatCount > 0) {
            recurrentStr.append("COUNT=");
            recurrentStr.append(recurrentprop.repeatCount + ";");
        } else if (recurrentprop.repeatEndTime > 0) {
            recurrentStr.append("UNTIL=");
            recurrentStr.append(DateUtil.convertTimeStringForCalendar(recurrentprop.repeatEndTime * 1000) + ";");
        }
        LogUtil.i(TAG, "parseRecurrentProperty->recurrentStr=%s", recurrentStr);
        return recurrentStr.toString();
    }

    /**
     * Joins every exclusion date of a recurring conference, formatted by DateUtil from seconds
     * scaled to milliseconds, into a comma-separated EXDATE value. Entries whose formatting gives
     * null are skipped.
     */
    private static String parseExcludeDateStr(Conference conf) {
        String excludeDate = "";
        if (VerifyUtil.isNullOrEmpty(conf.reConfExcludeList)) {
            return excludeDate;
        }
        for (RecurrentConfExclude item : conf.reConfExcludeList) {
            String timeStr = DateUtil.convertTimeStringForCalendar(item.excludeDate * 1000);
            if (VerifyUtil.isNotNull(timeStr)) {
                excludeDate += timeStr + ",";
            }
        }
        if (VerifyUtil.isNull(excludeDate)) {
            return excludeDate;
        }
        // Drops the trailing comma; for example "A,B," becomes "A,B".
        return excludeDate.substring(0, excludeDate.length() - 1);
    }

    /**
     * Convenience wrapper returning only the first parsed conference. It returns null for empty
     * input, for input with no usable VEVENT, or when parsing throws, since the exception is
     * logged here and not rethrown.
     */
    public static Conference parseIcalendar(String calendar) {
        Conference conf = null;
        try {
            if (!TextUtils.isEmpty(calendar)) {
                List<Conference> confList = CalendarUtil.parseICalendar(calendar);
                LogUtil.v(TAG, "[1]parseIcalendar...");
                if (confList != null && confList.size() > 0) {
                    conf = confList.get(0);
                } else {
                    LogUtil.w(TAG, "parseIcalendar->can't parse any conf from icalendar: %s", calendar);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "parseIcalendar->exception: %s", e.getMessage());
        }
        return conf;
    }

    public static List<Conference> parseICalendar(String calendar) throws IOException, ParserException {
        return parseICalendar(calendar, true);
    }

    /**
     * Parses the text with a fresh CalendarBuilder and then maps its events. Null text gives an
     * empty list, while malformed text throws IOException or ParserException to the caller.
     */
    public static List<Conference> parseICalendar(String calendar, boolean isFullParse) throws IOException, ParserException {
        if (VerifyUtil.isNull(calendar)) {
            return new ArrayList<Conference>(1);
        }
        StringReader fin = new StringReader(calendar);
        CalendarBuilder builder = new CalendarBuilder();
        Calendar calendarData = builder.build(fin);
        if (fin != null) {
            fin.close();
        }
        return parseICalendar(calendarData, isFullParse);
    }


    /**
     * Maps each VEVENT to a Conference, reading standard properties first and then the X-WR-*
     * custom properties. Each event is handled in its own try block, so one bad event is logged
     * and left out while the rest are still returned. isFullParse is not read in this method.
     */
    public static synchronized List<Conference> parseICalendar(Calendar calendar, boolean isFullParse) {
        List<Conference> confList;
        Conference conference;
        ComponentList list = calendar.getComponents("VEVENT");
        Iterator conferenceItor = list.iterator();
        confList = new ArrayList<Conference>(list.size());
        Map<String, RecurrentConfProperty> reconfList = new HashMap<String, RecurrentConfProperty>();

        LogUtil.d(TAG, "parseICalendar->begin iterate list...");
        while (conferenceItor.hasNext()) {
            VEvent conf = (VEvent) conferenceItor.next();
            try {
                RRule rule = (RRule) conf.getProperty(Property.RRULE);
                conference = new Conference();
                Property property = conf.getProperty("X-WR-EVENTID");
                if (property != null) {
                    conference.eventID = StringUtil.parseStringToLong(property.getValue(), 0);
                }
                // Events without X-WR-EVENTID, or whose id does not parse to a non-zero number,
                // are skipped entirely.
                if (conference.eventID == 0) {
                    continue;
                }
                if (conf.getSummary() != null) {
                    conference.confName = StringUtil.urlDecode(conf.getSummary().getValue());
                }
                if (conf.getDescription() != null) {
                    conference.confDesc = StringUtil.urlDecode(conf.getDescription().getValue());
                }
                // The timezone is set before any time is converted because the end time and the
                // exclusion dates below are also interpreted in conference.timezone. When the
                // start has no zone, the device default is used.
                if (conf.getStartDate() != null) {
                    TimeZone timezone = conf.getStartDate().getTimeZone();
                    if (timezone != null) {
                        //这里取的时区和当前手机的时区可能不一样
                        conference.timezone = timezone.getID();
                        LogUtil.d(TAG, "parseICalendar->timeZone = %s,isUTC = %s", conference.timezone, conf.getStartDate().isUtc());
                    } else {
                        LogUtil.d(TAG, "parseICalendar->timeZone is null,isUTC = %s", conf.getStartDate().isUtc());
                        conference.timezone = java.util.TimeZone.getDefault().getID();
                    }

                    if (conf.getStartDate().isUtc()) {
                        //如果时时区的字符串是Z结尾，表示是utc 0时区，在这里自动处理了
                        conference.startTime = conf.getStartDate().getDate().getTime() / 1000;
                    } else {
                        //如果时区字符串是日期+T+12位时分秒数字，表示是用conference.timezone处理而来的
                        conference.startTime = DateUtil.getTimeStampForCalendar(conf.getStartDate().getValue(), conference.timezone) / 1000;
                    }
                    LogUtil.d(TAG, "parseICalendar->conf.startTime = %d", conference.startTime);
                    conference.createConfDate();
                }
                if (conf.getEndDate() != null) {
                    if (conf.getEndDate().isUtc()) {
                        conference.endTime = conf.getEndDate().getDate().getTime() / 1000;
                    } else {
                        conference.endTime = DateUtil.getTimeStampForCalendar(conf.getEndDate().getValue(), conference.timezone) / 1000;
                    }
                }
                if (conf.getLocation() != null) {
                    conference.confAddress = StringUtil.urlDecode(conf.getLocation().getValue());
                }
                if (conf.getLastModified() != null) {
                    conference.lastUpdateTime = conf.getLastModified().getDate().getTime() / 1000;
                }

                // CONFIRMED and TENTATIVE both map to state 1 and CANCELLED to 5. Any other status
                // leaves confState at the Conference default.
                if (Status.VEVENT_CONFIRMED.equals(conf.getStatus())) {
                    conference.confState = 1;
                } else if (Status.VEVENT_TENTATIVE.equals(conf.getStatus())) {
                    conference.confState = 1;
                } else if (Status.VEVENT_CANCELLED.equals(conf.getStatus())) {
                    conference.confState = 5;
                }
                LogUtil.d(TAG, "parseICalendar->parse customized property ...");//自定义属性

                // A missing or unparsable X-WR-CONFERENCEID gives confID 0. The flag properties
                // that follow (ISGNET, ALLOW-EXTERNAL-ATTEND, IMPORTANCE, WHOLETYPE) are true only
                // when their value parses to an integer above 0.
                property = conf.getProperty("X-WR-CONFERENCEID");
                if (property != null) {
                    conference.confID = StringUtil.parseStringToInt(property.getValue(), 0);
                } else {
                    conference.confID = 0;
                }
                property = conf.getProperty("X-WR-HOSTID");
                if (property != null) {
                    conference.hosterID = StringUtil.parseStringToInt(property.getValue(), 0);
                }

                property = conf.getProperty("X-WR-BILLINGCODE");
                if (property != null) {
                    conference.billingCode = StringUtil.parseStringToInt(property.getValue(), 0);
                }

                property = conf.getProperty("X-WR-ISGNET");
                if (property != null && StringUtil.parseStringToInt(property.getValue(), 0) > 0) {
                    conference.isGnetConf = true;
                } else {
                    conference.isGnetConf = false;
                }

                property = conf.getProperty("X-WR-ALLOW-EXTERNAL-ATTEND");
                if (property != null && StringUtil.parseStringToInt(property.getValue(), 0) > 0) {
                    conference.allow_ext_attend = true;
                } else {
                    conference.allow_ext_attend = false;
                }
                property = conf.getProperty("X-WR-MEETINGROOM");
                if (property != null) {
                    conference.devices = property.getValue();
                } else {
                    conference.devices = "";
                }

                property = conf.getProperty("X-WR-MEETINGEQUIP");
                if (property != null) {
                    conference.equips = property.getValue();
                } else {
                    conference.equips = "";
                }

                property = conf.getProperty("X-WR-IMPORTANCE");
                if (property != null && StringUtil.parseStringToInt(property.getValue(), 0) > 0) {
                    conference.importance = true;
                } else {
                    conference.importance = false;
                }

                //自定义属性
                property = conf.getProperty("X-WR-PCODE1");
                if (property != null) {
                    conference.hosterPwd = property.getValue();
                } else {
                    conference.hosterPwd = "";
                }
                property = conf.getProperty("X-WR-HOSTNAME");
                if (property != null) {
                    conference.hosterName = property.getValue();
                }
                property = conf.getProperty("X-WR-PCODE2");
                if (property != null) {
                    conference.confPwd = property.getValue();
                } else {
                    conference.confPwd = "";
                }

                property = conf.getProperty("X-WR-UPD-FLAG");
                if (property != null) {
                    conference.updFlag = StringUtil.parseStringToInt(property.getValue());
                } else {
                    conference.updFlag = 0;
                }
                property = conf.getProperty("X-WR-EXCHANGE-EXTERNAL-ID");
                if (property != null) {
                    conference.externalId = property.getValue();
                    // The literal text "null", in any case, is treated the same as no external id.
                    if (conference.externalId != null && "null".equalsIgnoreCase(conference.externalId)) {
                        conference.externalId = null;
                    }
                } else {
                    conference.externalId = null;
                }
                property = conf.getProperty("X-WR-EXTRASINFO");
                if (property != null) {
                    conference.extrasInfo = property.getValue();
                    // addressInfoEntity is derived from extrasInfo, so it must be computed after
                    // extrasInfo is assigned and is cleared along with it.
                    conference.addressInfoEntity = conference.getConfAddrFromExtraInfo();
                } else {
                    conference.extrasInfo = null;
                    conference.addressInfoEntity = null;
                }
                property = conf.getProperty("X-WR-EVENTSOURCE");
                if (property != null) {
                    conference.eventSource = StringUtil.parseStringToInt(property.getValue());
                }

                property = conf.getProperty("X-WR-EXCHANGE-LAST-SYNC-DATE");
                if (property != null) {
                    conference.lastSyncDate = StringUtil.parseStringToLong(property.getValue(), 0);
                }
                property = conf.getProperty("X-WR-ROOMID");
                if (property != null) {
                    conference.roomId = property.getValue();
                } else {
                    conference.roomId = "";
                }
                property = conf.getProperty("X-WR-IMPORTANCE");
                if (property != null && StringUtil.parseStringToInt(property.getValue(), 0) > 0) {
                    conference.importance = true;
                } else {
                    conference.importance = false;
                }

                property = conf.getProperty(Property.CATEGORIES);
                if (property != null) {
                    // A CATEGORIES value that does not parse as an integer gives 1, not 0.
                    conference.categories = StringUtil.parseStringToInt(property.getValue(), 1);
                }


                property = conf.getProperty("X-WR-GROUP-ID");
                if (property != null) {
                    conference.relateDiscussionID = StringUtil.parseStringToInt(property.getValue(), 0);
                }

                property = conf.getProperty("X-WR-PARENTID");
                if (property != null) {
                    conference.parentEventId = StringUtil.parseStringToInt(property.getValue(), 0);
                }

                property = conf.getProperty("X-WR-ORI-START-TIME");
                if (property != null) {
                    conference.oriStartTime = StringUtil.parseStringToLong(property.getValue(), 0);
                }

                property = conf.getProperty("X-WR-WHOLETYPE");
                if (property != null && StringUtil.parseStringToInt(property.getValue(), 0) > 0) {
                    conference.isWholeDayConf = true;
                } else {
                    conference.isWholeDayConf = false;
                }

                // Exclusion dates use the same UTC-or-zone rule as the start time and are tagged
                // with this event's id.
                ExDate exDateProp = (ExDate) conf.getProperty(Property.EXDATE);
                if (exDateProp != null) {
                    conference.reConfExcludeList = parseRecurrentConfExclude(exDateProp, conference.eventID, conference.timezone, conf.getStartDate().isUtc());

                }
                LogUtil.d(TAG, "parseICalendar->parse recurrent property ...");//重复信息
                // For a recurring event the rule is converted, and its start is tied to this
                // event's start. oriStartTime, read from X-WR-ORI-START-TIME above, is reset to 0,
                // and the occurrence list is precomputed by ParseRecurrentTime.
                if (rule != null) {
                    conference.recurrentprop = getRecurrentConfPropertyByRRule(rule);
                    conference.recurrentprop.repeatStartTime = conference.startTime;
                    conference.isRecurrent = true;
                    conference.oriStartTime = 0;
                    ParseRecurrentTime recurrentTime = ParseRecurrentTime.getInstance();
                    conference.recurrentTimeList = recurrentTime.getCandidates(conference, 0);
                } else {
                    conference.isRecurrent = false;
                }
                // Attendees are parsed last. An attendee without a CN parameter throws here and
                // drops the whole event through the catch below.
                conference.partList = getPartList(conf.getProperties(Property.ATTENDEE));
                LogUtil.i(TAG, "parseICalendar->partList: " + conference.partList.size());//会议成员
                confList.add(conference);

                LogUtil.i(TAG, "parseICalendar->" + conference.toString());
            } catch (Exception e) {
                LogUtil.e(TAG, "parseICalendar->execption:", e);
            }
        }
        LogUtil.d(TAG, "parseICalendar->end iterate list...");
        return confList;

    }

    /**
     * Converts each EXDATE value to seconds. UTC dates use their instant directly; other dates are
     * reparsed from their text in the event's zone. It returns null for a missing or empty date
     * list, never an empty list.
     */
    private static List<RecurrentConfExclude> parseRecurrentConfExclude(ExDate exDate, long eventId, String timezoneStr, boolean isUTC) {
        if (exDate == null) {
            return null;
        }
        DateList excludeList = exDate.getDates();
        if (VerifyUtil.isNullOrEmpty(excludeList)) {
            return null;
        }
        Date exDateTmp;
        RecurrentConfExclude recurrentConfExclude;
        List<RecurrentConfExclude> reConfExcludeList = new ArrayList<>();
        for (int i = 0; i < excludeList.size(); i++) {
            exDateTmp = (Date) excludeList.get(i);
            if (exDateTmp != null) {
                recurrentConfExclude = new RecurrentConfExclude();
                if (isUTC) {
                    recurrentConfExclude.excludeDate = exDateTmp.getTime() / 1000;

                } else {
                    // A non-UTC date's string form is the wall-clock value, so DateUtil reads it
                    // as a time in timezoneStr, the same way the start time was handled.
                    recurrentConfExclude.excludeDate = DateUtil.getTimeStampForCalendar(exDateTmp.toString(), timezoneStr) / 1000;
                }
                recurrentConfExclude.eventId = eventId;
                reConfExcludeList.add(recurrentConfExclude);
            }
        }
        return reConfExcludeList;
    }

    /**
     * Builds one ConferencePart for each ATTENDEE property, setting invite state, identity and
     * role from the property's parameters.
     */
    private static synchronized List<ConferencePart> getPartList(PropertyList list) {
        int size = list.size();
        List<ConferencePart> partList = new ArrayList<>(size);
        Attendee attendee;
        ParameterList paramList;
        ConferencePart part;
        for (int i = 0; i < size; i++) { //会议成员
            attendee = (Attendee) list.get(i);
            part = new ConferencePart();
            paramList = attendee.getParameters();
            LogUtil.d(TAG, " getPartList->paramList=%s", paramList.toString());
            part.inviteState = getConfPartState((PartStat) paramList.getParameter("PARTSTAT"));
            String str = paramList.getParameter("CN").getValue();
            part.userID = StringUtil.parseStringToInt(str, 0);
            if (part.userID <= 0) {
                part.email = str;
                part.partType = 2;
            } else {
                part.partType = 1;
            }
            // REQ-PARTICIPANT maps to role 0 and CHAIR to 2; any other role leaves the
            // ConferencePart default.
            if (Role.REQ_PARTICIPANT.equals(paramList.getParameter("ROLE"))) {
                part.role = 0;
            } else if (Role.CHAIR.equals(paramList.getParameter("ROLE"))) {
                part.role = 2;
            }
            partList.add(part);
        }
        return partList;
    }

    /**
     * Maps PARTSTAT to the app's invite state: ACCEPTED is 1, DECLINED is 2, and anything else,
     * including null, is 0.
     */
    private static synchronized int getConfPartState(PartStat ps) {
        if (PartStat.ACCEPTED.equals(ps)) {
            return 1;
        } else if (PartStat.DECLINED.equals(ps)) {
            return 2;
        } else {
            return 0;
        }
    }

    private static synchronized RecurrentConfProperty getRecurrentConfPropertyByRDate(RDate property) {
        PeriodList periods = property.getPeriods();
        if (periods != null && periods.size() > 0) {
            for (Object item : periods) {
                Period p = (Period) item;
            }
        }

        return null;
    }

    /**
     * 同步删除会议对应的日历
     *
     * @param hostConf 需要删除的会议
     */
    public static synchronized void syncDeleteCalendar(Conference hostConf) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "syncDeleteCalendar failed, calendar permission denied!");
            return;
        }
        syncDeleteCalendar(hostConf, null);
    }


    /**
     * Wraps the single conference in a list and hands it to syncCalendar as a delete. A null
     * conference or missing permission returns without calling the listener.
     */
    public static synchronized void syncDeleteCalendar(Conference hostConf, final OnTaskFinishListener<ReturnMessage> listener) {
        if (hostConf == null) {
            return;
        }
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "syncDeleteCalendar failed, calendar permission denied!");
            return;
        }
        List<Conference> list = new ArrayList<Conference>();
        list.add(hostConf);
        syncCalendar(list, false, SyncCalendarTask.EVENT_TYPE_DELETE, listener);

    }

    /**
     * Converts an ical4j Recur into RecurrentConfProperty. DAILY becomes type 0, and WEEKLY
     * becomes type 1 with its weekday list. MONTHLY becomes type 2 with a month-day list, or type
     * 3 with setPos and weekdays; any other frequency leaves type and frequency at their defaults.
     */
    private static synchronized RecurrentConfProperty getRecurrentConfPropertyByRRule(RRule rrule) {
        RecurrentConfProperty recurrentProp = new RecurrentConfProperty();

        Recur recur = rrule.getRecur();

        recurrentProp.interval = recur.getInterval();
        recurrentProp.repeatCount = recur.getCount();
        String frequency = recur.getFrequency();
        // An interval of zero or less from the rule is stored as 1, so every later consumer sees a
        // positive interval.
        if (recurrentProp.interval <= 0) {
            recurrentProp.interval = 1;
        }
        if (recur.getUntil() != null) {
            recurrentProp.repeatEndTime = recur.getUntil().getTime() / 1000;
        }
        if ("DAILY".equals(frequency)) {
            recurrentProp.recurrentType = 0;
            recurrentProp.frequency = "daily";

        } else if ("WEEKLY".equals(frequency)) {
            recurrentProp.recurrentType = 1;
            recurrentProp.frequency = "weekly";

            if (!recur.getDayList().isEmpty()) {
                recurrentProp.weekDayList = recurrentProp.toWeekDayList(recur.getDayList());
            }
        } else if ("MONTHLY".equals(frequency)) {
            recurrentProp.frequency = "monthly";
            if (!recur.getMonthDayList().isEmpty()) {
                recurrentProp.recurrentType = 2;
                recurrentProp.monthDayList = recurrentProp.toMonthDayList(recur.getMonthDayList());
            } else if (!recur.getDayList().isEmpty()) {
                WeekDayList dayList = recur.getDayList();
                recurrentProp.recurrentType = 3;
                recurrentProp.setPos = getSetPos(recur);
                recurrentProp.weekDayList = recurrentProp.toWeekDayList(dayList);
            }
        }
        return recurrentProp;
    }

    /**
     * Folds weekdays into a bitmask using the java.util.Calendar day numbers from
     * WeekDay.getCalendarDay, with Sunday as 1. For example, MO (2) sets bit 1 and WE (4) sets bit
     * 3, giving 2|8 = 10; a day with no calendar number is logged and skipped.
     */
    private static synchronized int getDayOfWeekMask(WeekDayList weekDayList) {
        int len = weekDayList.size();
        int result = 0;
        for (int i = 0; i < len; i++) {
            int wOffset = WeekDay.getCalendarDay((WeekDay) weekDayList.get(i));
            if (wOffset > 0) {
                wOffset = wOffset - 1;
                result = result | (1 << wOffset);
            } else {
                LogUtil.w(TAG, "getDayOfWeekMask->invalid wOffset: %d", wOffset);
            }
        }
        return result;
    }

    /**
     * Only the first BYSETPOS value counts. A missing list, a non-Integer entry or a value of 0
     * gives 1; negative values such as BYSETPOS=-1 are kept.
     */
    private static synchronized int getSetPos(Recur recur) {
        NumberList setPosList = recur.getSetPosList();

        int setPos = 1;
        if (setPosList != null && setPosList.size() > 0) {
            Object obj = setPosList.get(0);
            if (obj instanceof Integer) {
                int pos = (Integer) obj;
                if (pos != 0) {
                    setPos = pos;
                }
            }
        }


        return setPos;
    }

    /**
     * repeatConfPart is a json string,it must parse to ConferencePart array..
     */
    private static synchronized List<ConferencePart> parseRepeatConfPart(String jsonPart) {
        JSONArray partJsonArray;
        List<ConferencePart> memberList = null;
        try {
            // Each array element is read for PARTSTAT and CN. A missing CN or any malformed
            // element raises JSONException, which discards the whole list and returns null rather
            // than a partial list.
            partJsonArray = NBSJSONArrayInstrumentation.init(jsonPart);
            int len = partJsonArray.length();
            JSONObject obj;
            ConferencePart cp;
            memberList = new ArrayList<ConferencePart>(len);
            for (int i = 0; i < len; i++) {
                obj = partJsonArray.getJSONObject(i);
                cp = new ConferencePart();
                PartStat ps = new PartStat("");
                cp.inviteState = getConfPartState(new PartStat(obj.optString("PARTSTAT")));
                String str = obj.getString("CN");
                cp.userID = StringUtil.parseStringToInt(str, 0);
                if (cp.userID <= 0) {
                    cp.email = str;
                    cp.partType = 2;
                } else {
                    cp.partType = 1;
                }
                memberList.add(cp);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "parseRepeatConfPart->json exception", e);
            memberList = null;
        }
        return memberList;
    }

    /**
     * Loads saved sync records for the locally bound account. It does nothing when no local bind
     * exists, and entries with a null externalId are not added to the map.
     */
    private static void initCalendarEventSyncInfoMap() {
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        if (bindInfo == null || !bindInfo.isLocalBind()) {
            return;
        }
        Context mContext = MyApplication.getInstance().getContext();
        // The preferences file name combines the class name, the login user id and the bind title,
        // so each user and account pair has its own store.
        String key = CalendarEventSyncInfo.class.getSimpleName() + MyApplication.getInstance().getLoginUserId() + bindInfo.getBindTitle();
        SharedPreferences sp = mContext.getSharedPreferences(key, 0);
        String saveStr = sp.getString(Calendar_Event_SyncInfo_Key, "");
        if (saveStr.length() > 0) {
            try {
                JSONArray jArray = NBSJSONArrayInstrumentation.init(saveStr);
                if (jArray != null) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.optJSONObject(i);
                        CalendarEventSyncInfo calendarEventSyncInfo = new CalendarEventSyncInfo(object);
                        if (calendarEventSyncInfo.externalId != null) {
                            calendarEventSyncInfoMap.put(calendarEventSyncInfo.externalId, calendarEventSyncInfo);
                        }
                    }
                }
            } catch (
                    JSONException e
                    )

            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads from preferences on first use, or whenever the map is empty, before looking up. A null
     * externalId returns null but still triggers that load.
     */
    public synchronized static CalendarEventSyncInfo getCalendarEventSyncInfoMap(String externalId) {
        if (CalendarUtil.calendarEventSyncInfoMap.size() == 0) {
            initCalendarEventSyncInfoMap();
        }
        if (externalId == null) {
            return null;
        }
        return CalendarUtil.calendarEventSyncInfoMap.get(externalId);
    }

    /**
     * Null keys or values are ignored, so the map never holds null entries.
     */
    public static synchronized void addToCalendarSyncingMap(String extenalId, Conference conference) {
        if (extenalId != null && conference != null) {
            calendarSyncingMap.put(extenalId, conference);
        }
    }

    public static synchronized void removeCalendarSyncingMap(String externalId) {
        if (externalId != null) {
            calendarSyncingMap.remove(externalId);
        }
    }

    /**
     * Reconciles a window from two hours ago to seven days after that. For example, with now at
     * 100,000,000 ms the window is 92,800,000 to 697,600,000 ms.
     */
    public static synchronized void onSyncStateChange() {
        long now = System.currentTimeMillis();
        long start = now - 60 * 60 * 2 * 1000;
        // 24*60*60*1000*7 is 604,800,000, which still fits in an int before being added to the
        // long start.
        long end = start + 24 * 60 * 60 * 1000 * 7;
        LogUtil.i(TAG, " by sync state changed, exchange sync start between " + start + " to " + end);
        checkLocalAfterSyncFromExchange(start, end);
    }

    /**
     * 初始化日历URI，并获得当前系统中的日历的id，用于日历的插入和查询。
     */
    public synchronized static boolean initCalendar(Context context) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "initCalendar failed, calendar permission denied!");
            return false;
        }
        // API level 8 and above use the com.android.calendar authority; older levels use the
        // calendar authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";
            calanderAttendeesURL = "content://com.android.calendar/attendees";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
            calanderAttendeesURL = "content://calendar/attendees";
        }
        //获取ContentResolver对象
        contentResolver = context.getContentResolver();
        calId = null;
        String _id = null;
        Cursor userCursor = null;
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        // Reads every calendar row. The selected calendar is stored in calId and, when a local
        // bind exists, also in bindInfo.calId.
        userCursor = contentResolver.query(Uri.parse(calanderURL), null,
                null, null, null);
        if (userCursor != null && userCursor.getCount() > 0) {
            if (bindInfo != null && bindInfo.isLocalBind()) {
                String bindSrcID = bindInfo.getBindSrcId();
                userCursor.moveToFirst();//先转到第一条记录
                while (!userCursor.isAfterLast()) {//cursor有可能移到表格以外，故先判断是否越界
                    String bindTilte = userCursor.getString(userCursor.getColumnIndex("ACCOUNT_NAME"));
                    String displayName = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));//"Calendar"等名称
                    if (_id == null) {
                        _id = userCursor.getString(userCursor.getColumnIndex("_id"));
                    }
                    // A row is taken when its ACCOUNT_NAME equals the bind title. For the
                    // com.htc.android.mail.eas source, the row named "Exchange tasks" is passed
                    // over so the loop keeps looking.
                    if (bindInfo.getBindTitle().equals(bindTilte)) {
                        if ("com.htc.android.mail.eas".equals(bindSrcID) && "Exchange tasks".equalsIgnoreCase(displayName)) {
                        } else {
                            calId = userCursor.getString(userCursor.getColumnIndex("_id"));
                            break;
                        }
                    }
                    userCursor.moveToNext();
                }
                // With no matching row, the first calendar row's id is used.
                if (calId == null) {
                    calId = _id;
                }
                // A non-numeric calId leaves bindInfo.calId unchanged, because the
                // NumberFormatException is swallowed.
                try {
                    bindInfo.calId = Long.valueOf(calId);
                } catch (NumberFormatException e) {
                }
            } else {
                // Without a local bind, the first calendar on the device is used.
                userCursor.moveToFirst();//先转到第一记录
                calId = userCursor.getString(userCursor.getColumnIndex("_id"));
            }
            LogUtil.i(TAG, "calId ==> %s", calId);
            //获取一个临时文件路径，用于存放生成的ical文件
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + "/temp.ics";

            //打印出日历的id
            LogUtil.d(TAG, "Calendar Id = " + calId);

            if (!userCursor.isClosed()) {
                userCursor.close();
            }
            // True only when at least one calendar row exists; an empty or null cursor falls
            // through to false.
            return true;
        }
        LogUtil.e(TAG, "Not found Calendar from current device!");
        if (userCursor != null && !userCursor.isClosed()) {
            userCursor.close();
        }

        return false;
    }

    /**
     * 比较本地日历中指定时间段内的事件与数据库中的会议，并同步两者。
     *
     * @param start 查询的起始时间（毫秒）
     * @param end   查询的结束时间（毫秒）
     */

    public synchronized static void checkLocalAfterSyncFromExchange(long start, long end) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "checkLocalAfterSyncFromExchange failed, calendar permission denied!");
            return;
        }
        // calanderURL being null means initCalendar has not run yet, and contentResolver is needed
        // below.
        if (calanderURL == null) {
            MyApplication app = MyApplication.getInstance();
            if (!initCalendar(app.getContext())) {
                return;
            }
        }
        // Refreshes calId and bindInfo.calId before they are read, in case the device's calendar
        // rows changed since the last call.
        initCalendarId();
        long bindCid = CalendarUtil.getBindCalId();
        // -1 means no local bind. A CHECK_BIND_STATE task is launched on the sync pool instead of
        // reconciling.
        if (bindCid == -1) {
            LogUtil.i(TAG, "syncLocalAndDbConf-> return bindCid =  " + bindCid + ",need CHECK_BIND_STATE.return");
            CalendarSyncTask task = new CalendarSyncTask();
            Executor exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
            String[] params = new String[]{CalendarSyncTask.CHECK_BIND_STATE};
            // An AsyncTask is started through the instrumentation wrapper; anything else goes
            // straight to executeOnExecutor. The same dispatch is repeated for every task launched
            // in this class.
            if (!(task instanceof AsyncTask)) {
                task.executeOnExecutor(exec, params);
            } else {
                NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, exec, params);
            }
            return;
        }
        String accountName = CalendarUtil.getBindName();
        // If the bound account is no longer among the device's sync accounts, the sync records are
        // cleared and nothing is reconciled.
        boolean isExsit = accountExsit(accountName);
        if (!isExsit) {
            CalendarUtil.resetCalendarEventSyncInfoMap();
            LogUtil.i(TAG, "syncLocalAndDbConf-> return accountExsit  not exsit  ");
            return;
        }
        ReturnMessage rm = null;
        List<Conference> localList = null;
        rm = CalendarUtil.getCalendarByAccountId(start, end, bindCid);
        if (rm != null && rm.isSuccessFul()) {
            localList = rm.body != null ? (List<Conference>) rm.body : null;
        } else {
            LogUtil.i(TAG, "syncLocalAndDbConf-> getCalendarByAccountId failed.  ");
            return;
        }
        List<Conference> dbConfList = null;
        int myUserId = MyApplication.getInstance().getLoginUserId();
        // The database is queried in seconds, matching Conference times, while the calendar query
        // above used the same window in milliseconds.
        rm = AppFactory.getConferenceDAO().queryConferenceList(false, true, true, myUserId, start / 1000, end / 1000, 1000, false, 0);
        if (rm != null && rm.isSuccessFul()) {
            dbConfList = (List<Conference>) rm.body;
            LogUtil.i(TAG, "syncLocalAndDbConf-> get conf from db.size=%d", dbConfList.size());
        }
        // The next three steps run in order and each mutates the lists. Deduplication comes first,
        // then matched event pairs are taken out of both lists. Stale database entries are then
        // cancelled and removed, so only unresolved entries reach the create or update steps.
        localList = CalendarUtil.removeDuplicateLocalConfList(localList);
        CalendarUtil.setGnetConferencesSyncRelation(localList, dbConfList);
        CalendarUtil.delInvalidConferences(localList, dbConfList);
        if (VerifyUtil.isNullOrEmpty(localList)) {
            LogUtil.i(TAG, "syncLocalAndDbConf-> localList is null.return");
            return;
        }
        // With no database conferences left, every remaining local event is sent for creation.
        if (VerifyUtil.isNullOrEmpty(dbConfList)) {
            LogUtil.i(TAG, "syncLocalAndDbConf->dbConfList is null.all localList need request create-conf");
            createConfForLocalConf(localList);
            return;
        }
        syncConference(localList, dbConfList);
    }

    /**
     * Returns bindInfo.calId for a local bind and -1 otherwise, which callers test as the unbound
     * marker.
     */
    public static synchronized long getBindCalId() {
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        if (bindInfo == null || !bindInfo.isLocalBind()) {
            LogUtil.e(TAG, bindInfo == null ? "calendarBindInfo is null" : ("isLocalBind= " + bindInfo.isLocalBind() + " calendarBindInfo deviceId " + bindInfo.deviceId + " deviceId" + DeviceUtil.getClientID()));

            return -1;
        } else {
            return bindInfo.calId;
        }
    }

    /**
     * 获得当前系统中的日历的id，用于日历的插入和查询。
     */
    public synchronized static void initCalendarId() {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "initCalendarId failed, calendar permission denied!");
            return;
        }
        // First call path: initCalendar does the full selection and sets the URLs, so this method
        // returns after it.
        if (calanderURL == null) {
            MyApplication app = MyApplication.getInstance();
            initCalendar(app.getContext());
            return;
        }
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        Uri calenderUri = CalendarContract.Calendars.CONTENT_URI;
        if (calenderUri == null) {
            return;
        }
        Cursor userCursor = contentResolver.query(calenderUri, null,
                null, null, null);
        if (userCursor != null && userCursor.getCount() > 0) {
            if (bindInfo != null && bindInfo.isLocalBind()) {
                String bindSrcID = bindInfo.getBindSrcId();
                String _id = null;
                userCursor.moveToFirst();//先转到第一条记录
                while (!userCursor.isAfterLast()) {//cursor有可能移到表格以外，故先判断是否越界
                    String bindTilte = userCursor.getString(userCursor.getColumnIndex("ACCOUNT_NAME"));
                    String displayName = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));//"Calendar"等名称
                    if (_id == null) {
                        _id = userCursor.getString(userCursor.getColumnIndex("_id"));
                    }
                    // Same selection rule as initCalendar: the first row whose account name
                    // matches the bind title, except the special tasks calendar for that source.
                    if (bindInfo.getBindTitle().equals(bindTilte)) {
                        if ("com.htc.android.mail.eas".equals(bindSrcID) && "Exchange tasks".equalsIgnoreCase(displayName)) {
                        } else {
                            calId = userCursor.getString(userCursor.getColumnIndex("_id"));
                            break;
                        }
                    }
                    userCursor.moveToNext();
                }
                if (calId == null) {
                    calId = _id;
                }
                try {
                    bindInfo.calId = Long.valueOf(calId);
                } catch (NumberFormatException e) {
                }
            } else {
                userCursor.moveToFirst();//先转到第一条记录
                calId = userCursor.getString(userCursor.getColumnIndex("_id"));
            }
        }

        if (userCursor != null && !userCursor.isClosed()) {
            userCursor.close();
        }
    }

    public synchronized static void onCalendarBind() {
        triggleSystemAccountSync();
    }

    /**
     * Asks Android to run an immediate calendar sync for the device account named like the bind
     * title, ignoring sync settings and backoff. Only the first matching account is requested.
     */
    public synchronized static void triggleSystemAccountSync() {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "triggleSystemAccountSync failed, calendar permission denied!");
            return;
        }
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        if (bindInfo == null || !bindInfo.isLocalBind()) {
            return;
        }
        Context context = MyApplication.getInstance().getContext();
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();
        for (Account a : accounts) {
            if (bindInfo.getBindTitle() != null && bindInfo.getBindTitle().equals(a.name)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_SETTINGS, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                bundle.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_BACKOFF, true);
                bundle.putInt(ContentResolver.SYNC_EXTRAS_PRIORITY, 0);
                ContentResolver.requestSync(a, CalendarContract.AUTHORITY, bundle);
                return;//只处理一条数据
            }
        }
    }

    public synchronized static void onCalendarUnBind(long deviceID) {

    }

    /**
     * Lazily loads stored records first, so a new entry does not stop the stored ones from loading
     * later, since loading happens only while the map is empty.
     */
    public synchronized static void addToCalendarEventSyncInfoMap(String externalId, CalendarEventSyncInfo value) {
        if (calendarEventSyncInfoMap.size() == 0) {
            initCalendarEventSyncInfoMap();
        }
        if (externalId != null && value != null) {
            calendarEventSyncInfoMap.put(externalId, value);
        }
    }

    public static synchronized boolean isBind() {
        LogUtil.i(TAG, "isBind->return false");
        return false;
    }

    /**
     * Removes only from memory; the preferences store is not touched here.
     */
    public synchronized static void removeCalendarEventSyncInfoMap(String externalId) {
        if (externalId != null) {
            calendarEventSyncInfoMap.remove(externalId);
        }
    }

    /**
     * 由用户触发的与Exchange同步，同步indate前一天起的6天内的事件，起始时间不早于当前时间前2小时。
     */
    public synchronized static void syncWithExchange(long indate) {
        long now = System.currentTimeMillis();
        long start = now - 60 * 60 * 2 * 1000;
        // indate is in seconds. For example, now = 1,000,000,000 ms and indate = 1,200,000 s give
        // startInDate 1,113,600,000 and end 1,632,000,000 ms. startInDate stays because it is
        // later than now minus two hours (992,800,000).
        long _indate = indate * 1000;
        long startInDate = _indate - 1000 * 60 * 60 * 24;//提前一天，避免跨界同步不到
        long end = startInDate + 24 * 60 * 60 * 1000 * 6;
        // If the whole six-day span ends before two hours ago there is nothing to sync. Otherwise
        // the start is clamped to two hours ago.
        if (end < start) {
            return;
        }
        if (startInDate < start) {
            startInDate = start;
        }
        LogUtil.i(TAG, " syncWithExchange->by user trigger, exchange sync start between " + startInDate + " to " + end);
        checkLocalAfterSyncFromExchange(startInDate, end);
    }

    /**
     * 本地有而数据库没有的会议，则创建该会议；
     * 两者均有的会议，则比较后修改会议。
     *
     * @param localList 所有同步后的日历列表
     * @param dbConfList 数据库中的会议列表
     */
    private static synchronized void syncConference(List<Conference> localList, List<Conference> dbConfList) {
        LogUtil.i(TAG, "syncConference-> start. ");
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "syncConference failed, calendar permission denied!");
            return;
        }
        Conference localConf;
        Conference dbConf;
        for (Iterator<Conference> it = localList.iterator(); it.hasNext(); ) {
            localConf = it.next();
            // Local events without an external id cannot be matched to a database conference and
            // are skipped.
            if (localConf.externalId == null) {
                continue;
            }
            dbConf = null;
            // The matched database conference is removed from dbConfList, so each one pairs with
            // at most one local event.
            for (Iterator<Conference> localIt = dbConfList.iterator(); localIt.hasNext(); ) {
                final Conference tempConf = localIt.next();
                if (!tempConf.isEmptyExternalId() && localConf.externalId.equals(tempConf.externalId)) {
                    LogUtil.i(TAG, "syncConference-> unSync-Conf-in-local find in dbList.localConf = %s,dbConf=%s", localConf.printSimpleConfInfo(), tempConf.printSimpleConfInfo());
                    localIt.remove();
                    dbConf = tempConf;
                    break;
                }
            }

            // A match records the pairing (source, time, external id, database event id, local
            // event id) and then lets modifyConf decide whether an update is needed.
            if (dbConf != null) {
                CalendarUtil.addToCalendarEventSyncInfoMap(localConf.externalId, new CalendarEventSyncInfo(dbConf.eventSource, System.currentTimeMillis(), localConf.externalId, dbConf.eventID, localConf.eventID));
                LogUtil.i(TAG, "syncConference-> localConf find in dbList. may modify conf.");//找到了需修改的会议，修改
                modifyConf(localConf, dbConf);
            } else {
                LogUtil.i(TAG, "syncConference-> localConf not find in dbList.may create-conf.localConf = %s", localConf.printSimpleConfInfo());
                // Unmatched events are created only if no create is already in flight for the same
                // external id.
                if (getCalendarSyncingMap(localConf.externalId) == null) {
                    CalendarSyncTask lcc;
                    localConf.eventSource = 1;
                    localConf.partList = getAttendeesByEventId(localConf.eventID);
                    // The event is registered in the syncing map before its task starts, so a pass
                    // running while the task is still pending skips it.
                    addToCalendarSyncingMap(localConf.externalId, localConf);
                    lcc = new CalendarSyncTask(localConf);
                    Executor exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
                    String[] params = new String[]{CalendarSyncTask.CREATE_CONF_BY_SYNC_ACTION};
                    if (!(lcc instanceof AsyncTask)) {
                        lcc.executeOnExecutor(exec, params);
                    } else {
                        NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
                    }
                } else {
                    LogUtil.i(TAG, "syncConference-> not need create-conf.calendarSyncingMap contains ExtenalId=%s", localConf.externalId);
                }
            }
        }
        LogUtil.i(TAG, "syncConference-> end. ");

    }

    /**
     * True only for an account of type com.android.exchange or com.htc.android.mail.eas whose name
     * equals accountName. A null accountName never matches.
     */
    private static boolean accountExsit(String accountName) {
        Context context = MyApplication.getInstance().getContext();
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccounts();
        for (Account a : accounts) {
            if (("com.android.exchange".equals(a.type)||"com.htc.android.mail.eas".equals(a.type))
                    && a.name.equals(accountName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the attendees of one device event. Each one becomes an email participant (partType 2)
     * with the provider's name and email; an empty result gives an empty list.
     */
    private static List<ConferencePart> getAttendeesByEventId(long eventId) {
        List<ConferencePart> attendees = new ArrayList<ConferencePart>();
        ConferencePart part;
        Cursor userCursor = contentResolver.query(Uri.parse(calanderAttendeesURL),
                null,
                "event_id = " + eventId,
                null, null);
        if (userCursor != null) {
            userCursor.moveToFirst();
            while (!userCursor.isAfterLast()) {
                part = new ConferencePart();
                part.partType = 2;
                part.realName = userCursor.getString(userCursor.getColumnIndex("attendeeName"));
                part.email = userCursor.getString(userCursor.getColumnIndex("attendeeEmail"));
                attendees.add(part);
                userCursor.moveToNext();
            }
        }
        if (userCursor != null && !userCursor.isClosed()) {
            userCursor.close();
        }
        return attendees;
    }

    /**
     * Attendees are read from the device before the comparison. Only conferences whose database
     * record has eventSource 1 are pushed back, and only when equalsByContent reports a
     * difference.
     */
    private static synchronized void modifyConf(Conference localConf, Conference dbConf) {
        LogUtil.i(TAG, "modifyConf-> localConf=%s.dbConf=%s", localConf.printSimpleConfInfo(), dbConf.printSimpleConfInfo());
        localConf.partList = getAttendeesByEventId(localConf.eventID);
        if (dbConf.eventSource == 1
                && !dbConf.equalsByContent(localConf)) {
            LogUtil.i(TAG, "modifyConf->   localConf is not equals dbConf,need modify.localConf=%s,dbConf=%s", localConf.printSimpleConfInfo(), dbConf.printSimpleConfInfo());
            // Only address, description, name, start, end and timezone are copied from the device
            // event. The attendee list is read again from the device, and the changed record is
            // sent with UPDATE_CONF_BY_SYNC_ACTION.
            dbConf.confAddress = localConf.confAddress;
            dbConf.confDesc = localConf.confDesc;
            dbConf.confName = localConf.confName;
            dbConf.endTime = localConf.endTime;
            dbConf.startTime = localConf.startTime;
            dbConf.timezone = localConf.timezone;
            dbConf.eventSource = 1;
            dbConf.partList = getAttendeesByEventId(localConf.eventID);
            CalendarSyncTask lcc = new CalendarSyncTask(dbConf);
            Executor exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
            String[] params = new String[]{CalendarSyncTask.UPDATE_CONF_BY_SYNC_ACTION};
            if (!(lcc instanceof AsyncTask)) {
                lcc.executeOnExecutor(exec, params);
            } else {
                NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
            }
        }
    }

    /**
     * Null ids return null without a lookup.
     */
    public synchronized static Conference getCalendarSyncingMap(String externalId) {
        if (externalId == null) return null;
        return calendarSyncingMap.get(externalId);
    }

    /**
     * Launches a create task for each local event that has an external id and no create in flight.
     * It then removes each of those events from localList whether or not a task was launched;
     * events without an id stay in the list.
     */
    private static synchronized void createConfForLocalConf(List<Conference> localList) {
        if (VerifyUtil.isNullOrEmpty(localList)) {
            return;
        }
        Conference localConf;
        CalendarSyncTask lcc;
        for (Iterator<Conference> it = localList.iterator(); it.hasNext(); ) {
            localConf = it.next();
            if (localConf.externalId == null) {
                continue;
            } else {
                LogUtil.i(TAG, "createConf-> create-conf.localConf=%s", localConf.printSimpleConfInfo());
                if (getCalendarSyncingMap(localConf.externalId) == null) {
                    localConf.eventSource = 1;
                    localConf.partList = getAttendeesByEventId(localConf.eventID);
                    addToCalendarSyncingMap(localConf.externalId, localConf);
                    lcc = new CalendarSyncTask(localConf);
                    Executor exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
                    String[] params = new String[]{CalendarSyncTask.CREATE_CONF_BY_SYNC_ACTION};
                    if (!(lcc instanceof AsyncTask)) {
                        lcc.executeOnExecutor(exec, params);
                    } else {
                        NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
                    }
                } else {
                    LogUtil.i(TAG, "createConf-> calendarSyncingMap contains ExtenalId=%s", localConf.externalId);
                }
                it.remove();
            }
        }
    }

    /**
     * Keeps one event per external id and every event that has none, then sorts by Conference's
     * natural ordering. Because the source cursor is ordered by _id ascending and later puts
     * overwrite, the highest _id wins; ids 5 and 9 both with external id A keep only 9.
     */
    private static synchronized List<Conference> removeDuplicateLocalConfList(List<Conference> localList) {
        if (VerifyUtil.isNullOrEmpty(localList)) {
            return localList;
        }
        Map<String, Conference> tempMap = new HashMap<String, Conference>();
        List<Conference> _localList = new ArrayList<Conference>();
        for (Conference conference : localList) {
            if (!conference.isEmptyExternalId()) {
                tempMap.put(conference.externalId, conference);
            } else {
                _localList.add(conference);
            }
        }
        _localList.addAll(tempMap.values());
        Collections.sort(_localList);
        return _localList;
    }

    /**
     * 建立数据库中的会议与本地日历事件之间的同步关系（externalId）。
     *
     * @param localList 本地日历中的会议列表
     * @param dbConfList 数据库中的会议列表
     */
    private static void setGnetConferencesSyncRelation(List<Conference> localList, List<Conference> dbConfList) {
        LogUtil.i(TAG, "setGnetConferencesSyncRelation-> start");
        if (VerifyUtil.isNullOrEmpty(dbConfList)) {
            LogUtil.i(TAG, "setGnetConferencesSyncRelation->  dbConfList is null.return");
            return;
        }
        if (VerifyUtil.isNullOrEmpty(localList)) {
            LogUtil.i(TAG, "setGnetConferencesSyncRelation->  localList is null.return");
            return;
        }
        MyApplication.getInstance().getUser();
        Conference dbConference;

        for (Iterator<Conference> it = dbConfList.iterator(); it.hasNext(); ) {
            dbConference = it.next();
            if (dbConference.eventSource == 0) {
                if (dbConference.isEmptyExternalId()) {
                    Conference findConf = null;
                    for (Iterator<Conference> localIt = localList.iterator(); localIt.hasNext(); ) {
                        Conference tempConf = localIt.next();
                        // The match is by event id because addConferenceToCalendarByAPI inserts
                        // rows with _ID set to the conference's eventID.
                        if (dbConference.eventID != tempConf.eventID) {
                            continue;
                        }
                        // Both sides are removed as soon as the ids match, even if the device
                        // event has no external id, so neither is treated later as new or missing.
                        it.remove();
                        localIt.remove();
                        findConf = tempConf;
                        LogUtil.i(TAG, " setGnetConferencesSyncRelation-> fond conf in db,break!dbConfStr=%s,localConfStr=%s", dbConference.printSimpleConfInfo(), tempConf.printSimpleConfInfo());
                        break;
                    }
                    if (findConf != null && !findConf.isEmptyExternalId()) {
                        LogUtil.i(TAG, " setGnetConferencesSyncRelation-> fond conf in db,requestSetExchangeSyncInfo");

                        UCConfClient restClient = UCConfClient.getInstance();
                        ReturnMessage rm = restClient.requestSetExchangeSyncInfo(dbConference.eventID, findConf.externalId);
                        LogUtil.i(TAG, " requestSetExchangeSyncInfo->  save externalId to db.");
                        //保存externalId到数据库
                        AppFactory.getConferenceDAO().updateConfSyncData(dbConference.eventID, findConf.externalId, dbConference.lastSyncDate);
                        // The database is updated whatever the server returns, but the in-memory
                        // sync record is added only after the server accepts it.
                        if (rm != null && rm.isSuccessFul()) {
                            CalendarEventSyncInfo info = new CalendarEventSyncInfo(dbConference.eventSource, System.currentTimeMillis(), findConf.externalId, dbConference.eventID, findConf.eventID);
                            addToCalendarEventSyncInfoMap(findConf.externalId, info);
                        }
                    }
                }
            } else if (dbConference.eventSource == 1 && dbConference.isEmptyExternalId()) {
                LogUtil.i(TAG, " setGnetConferencesSyncRelation->  dbConf.eventSource=1,externalId is null.dbConf=%s", dbConference.printSimpleConfInfo());
                requestGetExchangeSyncInfo(dbConference);
            }
        }
        LogUtil.i(TAG, "setGnetConferencesSyncRelation end");
    }


    /**
     * Fetches the sync record for one conference. When the first record has an external id, the
     * conference and its database row are updated. The server response is returned unchanged,
     * including failures and null.
     */
    public static ReturnMessage requestGetExchangeSyncInfo(Conference dbConference) {

        UCConfClient restClient = UCConfClient.getInstance();
        ReturnMessage rm = restClient.requestGetExchangeSyncInfo(new long[]{dbConference.eventID});
        if (rm == null || !rm.isSuccessFul() || rm.body == null) {
            return rm;
        }
        CalendarEventSyncInfo[] infos = (CalendarEventSyncInfo[]) rm.body;
        if (infos.length > 0) {
            CalendarEventSyncInfo info = infos[0];
            if (!info.isEmptyExternal()) {
                dbConference.externalId = info.externalId;
                dbConference.lastSyncDate = info.syncTime;
                LogUtil.i(TAG, "requestGetExchangeSyncInfo->, conference.externalId=%s ", dbConference.externalId);
                //此externalId也要同步到数据库
                AppFactory.getConferenceDAO().updateConfSyncData(dbConference.eventID, dbConference.externalId, dbConference.lastSyncDate);
            } else {
                LogUtil.i(TAG, "requestGetExchangeSyncInfo-> return null.not update db. ");
            }
        } else {
            LogUtil.i(TAG, "requestGetExchangeSyncInfo-> success,but rm.body is null");
        }

        return rm;
    }

    private static void delInvalidConferences(List<Conference> localList, List<Conference> dbConfList) {

        LogUtil.i(TAG, "delInvalidConferences-> start");
        if (VerifyUtil.isNullOrEmpty(dbConfList)) {
            LogUtil.i(TAG, "delInvalidConferences-> dbConfList is null.return");
            return;
        }
        //数据库中存在，而本地已经不存在的，则需要取消对应的会议
        if (VerifyUtil.isNullOrEmpty(localList)) {
            LogUtil.i(TAG, "delInvalidConferences-> localList is null,delete all-confs which eventsource=1 in db.");
            CalendarSyncTask lcc;
            Executor exec;
            String log = "";
            for (Iterator<Conference> it = dbConfList.iterator(); it.hasNext(); ) {
                Conference dbConference = it.next();
                log = log + "index=1,dbConf=" + dbConference.printSimpleConfInfo();
                // With no device events left, every database conference that came from the device
                // account (eventSource 1) is cancelled and removed from dbConfList.
                if (dbConference.eventSource == 1) {
                    dbConference.isRecurrent = false;//取消创建的话，不需要重复流程，直接传递取消状态给服务器
                    LogUtil.i(TAG, "delInvalidConferences-> localList is null.Cancel-conf .dbConf=%s", dbConference.printSimpleConfInfo());
                    lcc = new CalendarSyncTask(dbConference);
                    exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
                    String[] params = new String[]{CalendarSyncTask.CANCEL_CREATE_CONF_BY_SYNC_ACTION};
                    if (!(lcc instanceof AsyncTask)) {
                        lcc.executeOnExecutor(exec, params);
                    } else {
                        NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
                    }
                    it.remove();
                }
            }
            LogUtil.i(TAG, "delInvalidConferences-> dbConf=%s", log);
            return;
        }

        LogUtil.i(TAG, "delInvalidConferences-> localList is not null.dbConfList is not null");
        // Otherwise, a database conference from the device account whose external id matches no
        // remaining device event is cancelled and removed. Conferences without an external id are
        // kept.
        for (Iterator<Conference> it = dbConfList.iterator(); it.hasNext(); ) {
            Conference dbConference = it.next();
            if (dbConference.eventSource == 1 &&
                    !dbConference.isEmptyExternalId()) {
                boolean isFound = false;
                for (Iterator<Conference> localIt = localList.iterator(); localIt.hasNext(); ) {
                    Conference localConf = localIt.next();
                    if (dbConference.externalId.equals(localConf.externalId)) {
                        isFound = true;
                        break;
                    }
                }

                if (!isFound) {
                    CalendarSyncTask lcc;
                    Executor exec;
                    LogUtil.i(TAG, "delInvalidConferences->a db-conf is not be found from local.Cancel-conf,dbConf=", dbConference.printSimpleConfInfo());
                    dbConference.isRecurrent = false;//取消创建的话，不需要重复流程，直接传递取消状态给服务器
                    lcc = new CalendarSyncTask(dbConference);
                    exec = ThreadPool.EXCHANGE_SYNC_THREAD_POOL;
                    String[] params = new String[]{CalendarSyncTask.CANCEL_CREATE_CONF_BY_SYNC_ACTION};
                    if (!(lcc instanceof AsyncTask)) {
                        lcc.executeOnExecutor(exec, params);
                    } else {
                        NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
                    }
                    it.remove();
                }
            }
        }
        LogUtil.i(TAG, "delInvalidConferences end");
    }

    /**
     * Null without a local bind; otherwise the bind title, which is also the device account name.
     */
    public synchronized static String getBindName() {
        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        if (bindInfo == null || !bindInfo.isLocalBind()) {
            return null;//若没绑定
        }
        return bindInfo.getBindTitle();
    }

    /**
     * errorCode is -1 for missing permission, failed initialisation, no event URI or no local
     * bind. It is 0 on success, with body holding the event list, and also 0 when the query
     * returns a null cursor, in which case body is not set.
     */
    public synchronized static ReturnMessage getCalendarByAccountId(long start, long end, long accountId) {
        ReturnMessage rm = new ReturnMessage();
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "getCalendarByAccountId failed, calendar permission denied!");
            rm.errorCode = -1;
            return rm;
        }
        if (calanderURL == null) {
            MyApplication app = MyApplication.getInstance();
            if (!initCalendar(app.getContext())) {
                rm.errorCode = -1;
                return rm;
            }
        }
        Uri eventUri = CalendarContract.Events.CONTENT_URI;
        if (eventUri == null) {
            rm.errorCode = -1;
            return rm;
        }
        // start and end are in milliseconds because dtstart is stored that way, and the rows come
        // back in ascending _id order.
        Cursor userCursor = contentResolver.query(eventUri,
                null,
                "calendar_id = " + accountId + " AND dtstart BETWEEN " + start + " AND " + end,
                null, "_id ASC");

        if (userCursor == null) {
            rm.errorCode = 0;
            return rm;
        } else {
            List<Conference> calendarList = new ArrayList<Conference>();
            Conference conference;
            String localconfInfo = "";
            int index = 0;
            String sync_data = CalendarContract.Events.SYNC_DATA2;
            CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
            if (bindInfo == null || !bindInfo.isLocalBind()) {
                rm.errorCode = -1;
                return rm;
            } else {
                // The external id column is SYNC_DATA2, except for the com.htc.android.mail.eas
                // source, which uses iCalGUID; getSyncIdName applies the same rule.
                if ("com.htc.android.mail.eas".equals(bindInfo.getBindSrcId())) {
                    sync_data = "iCalGUID";
                }
                rm.errorCode = 0;
            }
            userCursor.moveToFirst();//先转到第一条记录
            while (!userCursor.isAfterLast()) {//cursor有可能移到表格以外，故先判断是否越界
                long cid = userCursor.getLong(userCursor.getColumnIndex("calendar_id"));
                conference = new Conference();
                conference.eventID = userCursor.getLong(userCursor.getColumnIndex("_id"));
                conference.externalId = userCursor.getString(userCursor.getColumnIndex(sync_data));
                conference.confName = userCursor.getString(userCursor.getColumnIndex("title"));
                conference.timezone = userCursor.getString(userCursor.getColumnIndex("eventTimezone"));
                conference.confAddress = userCursor.getString(userCursor.getColumnIndex("eventLocation"));
                long deleteLong = userCursor.getLong(userCursor.getColumnIndex("deleted"));
                long dirtyLong = userCursor.getLong(userCursor.getColumnIndex("dirty"));

                if (conference.confAddress == null) {
                    conference.confAddress = "";
                }
                conference.confDesc = userCursor.getString(userCursor.getColumnIndex("description"));
                if (conference.confDesc == null) {
                    conference.confDesc = "";
                }
                // Provider times are milliseconds, so they are divided by 1000 to match
                // Conference, which counts in seconds.
                conference.startTime = userCursor.getLong(userCursor.getColumnIndex("dtstart")) / 1000;
                conference.endTime = userCursor.getLong(userCursor.getColumnIndex("dtend")) / 1000;
                calendarList.add(conference);
                localconfInfo = localconfInfo + "index = " + (++index) + "," + conference.printSimpleConfInfo();
                userCursor.moveToNext();
            }
            if (userCursor != null && !userCursor.isClosed()) {
                userCursor.close();
            }
            LogUtil.i(TAG, "getCalendarByAccountId-> startTime= " + start + " ,endTime= " + end + ", accountId = " +
                    accountId + ",\nlocal-confInfo= " + localconfInfo + " size = " + calendarList.size());
            rm.body = calendarList;
        }
        return rm;
    }

    public synchronized static void resetCalendarEventSyncInfoMap() {
        calendarEventSyncInfoMap.clear();
    }

    //插入一条新的多会议的日历记录
    public static synchronized void syncWriteOrDeleteCalendar(List<Conference> hostList, boolean isMultiCreate) {
        syncWriteOrDeleteCalendar(hostList, isMultiCreate, null);
    }

    /**
     * 同步写入或删除会议列表对应的日历
     *
     * @param hostList 需要同步的会议列表
     */
    public static synchronized void syncWriteOrDeleteCalendar(List<Conference> hostList) {
        syncWriteOrDeleteCalendar(hostList, false, null);
    }

    public static synchronized void syncWriteOrDeleteCalendar(List<Conference> hostList, boolean isMultiCreate, final OnTaskFinishListener<ReturnMessage> listener) {
        syncCalendar(hostList, isMultiCreate, SyncCalendarTask.EVENT_TYPE_DEFAULT, listener);
    }

    //插入一条新的会议录
    public static synchronized void syncWriteOrDeleteCalendar(Conference hostConf, boolean isMultiCreate, final OnTaskFinishListener<ReturnMessage> listener) {
        if (hostConf == null) {
            return;
        }
        List<Conference> list = new ArrayList<Conference>();
        list.add(hostConf);

        syncWriteOrDeleteCalendar(list, isMultiCreate, listener);

    }

    /**
     * Copies the conferences into a new list before handing them to SyncCalendarTask on the common
     * pool, so later changes to the caller's list do not reach the task.
     */
    private static synchronized void syncCalendar(List<Conference> hostList, boolean isMultiCreate, final int eventType, final OnTaskFinishListener<ReturnMessage> listener) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "syncCalendar failed, calendar permission denied!");
            return;
        }
        List<Conference> buskList = new ArrayList<Conference>();
        for (Conference host : hostList) {
            buskList.add(host);
        }
        SyncCalendarTask lcc = new SyncCalendarTask(buskList, isMultiCreate, eventType, listener);
        Executor exec = ThreadPool.COMMON_THREAD_POOL;
        Void[] params = new Void[0];
        if (!(lcc instanceof AsyncTask)) {
            lcc.executeOnExecutor(exec, params);
        } else {
            NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) lcc, exec, params);
        }
    }

    /**
     * 检测会议是否存在,存在则删除
     *
     * @param context 上下文
     */

    public synchronized static boolean delConferenceByIdFromCalendar(Context context, long eventId) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "delConferenceByIdFromCalendar failed, calendar permission denied!");
            return false;
        }
        LogUtil.i(TAG, " delConferenceByIdFromCalendar-> eventId=%d", eventId);

        // A missing event counts as success, returning true, so callers can delete without
        // checking first.
        OriginalEventsData event = isExistConference(context, eventId);
        if (event == null) {
            LogUtil.e(TAG, " delConferenceByIdFromCalendar-> Conference not Exist. eventId:" + eventId);
            return true;
        }
        // initCalendar sets contentResolver and the URLs that the delete below depends on.
        if (!initCalendar(context)) {
            LogUtil.e(TAG, " delConferenceByIdFromCalendar-> initCalendar failed.");
            return false;
        }
        return _delConferenceByIdFromCalendar(context, eventId);
    }

    /**
     * Deletes the event row by id and then the reminder row addressed by the same id. It returns
     * true once both deletes have been issued, whatever the row counts.
     */
    private synchronized static boolean _delConferenceByIdFromCalendar(Context context, long eventId) {
        LogUtil.i(TAG, " _delConferenceByIdFromCalendar-> eventId=%d", eventId);
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "_delConferenceByIdFromCalendar failed, calendar permission denied!");
            return false;
        }
        Uri oneEventUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), Long.parseLong(eventId + ""));
        contentResolver.delete(oneEventUri, null, null);
        Uri modifyReminder = ContentUris.withAppendedId(Uri.parse(calanderRemiderURL), Long.parseLong(eventId + ""));
        contentResolver.delete(modifyReminder, null, null);
        return true;
    }

    private synchronized static OriginalEventsData isExistConference(Context context, long eventId) {
        return queryByEventId(context, eventId);

    }

    /**
     * Looks up by external id first, treating null or the text "null" as absent. When found,
     * another row carrying the conference's eventId with a null or different external id is
     * deleted. For example, a lookup for external id X finds row 12 while row 7 has external id Y,
     * so row 7 is deleted.
     */
    private synchronized static OriginalEventsData isExistConference(Context context, long eventId, String externalId) {
        OriginalEventsData event;
        //externalId 为null ,则直接根据 eventId 判断
        if (VerifyUtil.isNull(externalId) || "null".equalsIgnoreCase(externalId)) {
            LogUtil.i(TAG, " isExistConference-> event by externalId is null. query by event.eventId=%d", eventId);
            event = queryByEventId(context, eventId);
            return event;
        }
        //用externalId 查询
        LogUtil.i(TAG, " isExistConference-> query by externalId.eventId=%d,externalId=%s", eventId, externalId);
        event = queryByExternalId(context, externalId);
        if (event != null) {
            //然后用 eventId 查询，如两eventID不同则 删除此eventId
            LogUtil.i(TAG, " isExistConference-> event by externalId is not null.query by eventId.eventId=%d", eventId);
            OriginalEventsData tempEvent = queryByEventId(context, eventId);
            // No second row, or the same row found both ways, means no duplicate. A second row
            // whose external id is the text "null" is kept.
            if (tempEvent == null || event.eventId == tempEvent.eventId) {
                LogUtil.i(TAG, " isExistConference-> query by eventId is null.not exist double conf-data");
            } else if (tempEvent.extenalId == null || (!"null".equalsIgnoreCase(tempEvent.extenalId) &&
                    !tempEvent.extenalId.equals(externalId))) {
                LogUtil.i(TAG, " isExistConference-> eventId is different.delete calendar.event. eventId=%s,event.externalId=%s,tempEvent.eventId=%d,tempEvent.extenalId=%s", event.eventId, event.extenalId, tempEvent.eventId, tempEvent.extenalId);
                _delConferenceByIdFromCalendar(context, tempEvent.eventId);
            }
        } else {// 用externalId没找到对应的会议，则用eventId查询
            LogUtil.i(TAG, " isExistConference-> event by externalId is null. query by event.eventId=%d", eventId);
            event = queryByEventId(context, eventId);
        }
        return event;

    }

    /**
     * Reads one event row by _id. The projection order is fixed because the values are read back
     * by position, 0 to 7.
     */
    private synchronized static OriginalEventsData queryByEventId(Context context, long eventId) {
        OriginalEventsData event = null;
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "queryByEventId failed, calendar permission denied!");
            return event;
        }
        Cursor cursor;
        LogUtil.i(TAG, " queryByEventId-> .eventId=%d", eventId);
        String uriStr;
        uriStr = "content://com.android.calendar/events";
        if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
            uriStr = "content://calendar/events";
        }
        cursor = context.getContentResolver().query(
                Uri.parse(uriStr),
                new String[]{"_id", "calendar_id", "originalInstanceTime", "dtstart", "dtend", "duration", "rrule", getSyncIdName()},
                "_id" + "=" + eventId,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            event = new OriginalEventsData();
            event.eventId = cursor.getLong(0);
            event.calendarId = cursor.getInt(1);
            // originalInstanceTime holds the update time that createCalendarContentValues writes
            // from conf.lastUpdateTime, and modifyConferenceFromCalendar compares it against the
            // incoming conference.
            event.lastUpdateTime = cursor.getLong(2);
            event.starttime = cursor.getLong(3);
            event.endtime = cursor.getLong(4);
            event.duration = cursor.getString(5);
            event.rRule = cursor.getString(6);
            event.extenalId = cursor.getString(7);
            LogUtil.i(TAG, " queryByEventId-> success..eventId=%d.event.externalId=%s", event.eventId, event.extenalId);
        } else {
            LogUtil.i(TAG, " queryByEventId-> failed..eventId=%d", eventId);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return event;
    }

    /**
     * Column holding the external id on the device: iCalGUID for the com.htc.android.mail.eas
     * source and SYNC_DATA2 in every other case.
     */
    private static String getSyncIdName() {

        CalendarBindInfo bindInfo = MyApplication.getInstance().getBindInfo();
        if (bindInfo == null || !bindInfo.isLocalBind()) {
            return CalendarContract.Events.SYNC_DATA2;
        } else {
            //htc unique
            if ("com.htc.android.mail.eas".equals(bindInfo.getBindSrcId())) {
                return "iCalGUID";
            }
            return CalendarContract.Events.SYNC_DATA2;
        }
    }

    /**
     * Returns -2 without permission, -1 when start equals end, and 0 otherwise. It decides between
     * delete, in-place update, or delete then insert for one conference.
     */
    public synchronized static int modifyConferenceFromCalendar(Context context, Conference conference) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "modifyConferenceFromCalendar failed, calendar permission denied!");
            return -2;
        }
        if (conference.startTime == conference.endTime) {
            LogUtil.e(TAG, "modifyConferenceFromCalendar->the information of conference is error,startTime is equals the endtime," +
                    "eventID = %d,startTime&endTime = %d", conference.eventID, conference.startTime);
            return -1;
        }
        final int userId = MyApplication.getInstance().getLoginUserId();
        // A cancelled conference, or one the login user declined (state 2), is removed from the
        // device calendar instead of being written.
        if (conference.isCanceled(userId) || conference.getPartInviteState(userId) == 2) {
            delConferenceByIdFromCalendar(context, conference.eventID);
            return 0;
        }
        int bindCalId = 1;
        if (CalendarUtil.isBind()) {
            bindCalId = (int) CalendarUtil.getBindCalId();
        }
        LogUtil.i(TAG, "modifyConferenceFromCalendar-> calendarId=%d", bindCalId);
        OriginalEventsData event = null;
        // With an external id, the lookup also deletes a duplicate row carrying the same eventId;
        // otherwise only the eventId is used.
        if (!conference.isEmptyExternalId()) {
            event = isExistConference(context, conference.eventID, conference.externalId);
        } else {
            event = isExistConference(context, conference.eventID);
        }
        if (event != null) {
            if (conference.eventSource == 1) {
                LogUtil.i(TAG, "modifyConferenceFromCalendar->Exchange中的会议只能在Exchange中修改，不接受蜜蜂中的修改 conf=" + conference.printSimpleConfInfo());
                return 0;
            }

            // A row found in another calendar is updated in place and the staleness check below is
            // not run.
            if (event.calendarId != bindCalId) {//表示该条记录非本客户端插入的。需要更新会议到该账户下
                LogUtil.i(TAG, "modifyConferenceFromCalendar->该条记录非本客户端插入，更新会议到该账户下： event.calendarId =%d,bindCalendarId=%d,conf=%s",
                        event.calendarId, bindCalId, conference.printSimpleConfInfo());
                updateConferenceToCalendarByAPI(context, conference, event.eventId);
                return 0;
            }

            // The update is dropped when both times are known and the stored one is not older. For
            // example, a stored 500 and an incoming 500 skip the write, while an incoming 501
            // proceeds.
            if (conference.lastUpdateTime != 0 && event.lastUpdateTime != 0 && event.lastUpdateTime >= conference.lastUpdateTime) {
                LogUtil.w(TAG, "modifyConferenceFromCalendar -> this conf.lastUpdateTime <= the lastUpdateTime from Calendar" + ", so drop it" + ", eventID = %d", conference.eventID);
                return 0;
            }
            // An existing row can be updated in place only if it is already recurring, with an
            // rrule and a duration and no positive dtend. Otherwise it is deleted and inserted
            // again, so the row has only DURATION and not DTEND.
            if (conference.isRecurrent) {
                if (!TextUtils.isEmpty(event.rRule) && !TextUtils.isEmpty(event.duration) && event.endtime <= 0) {//原有纪录是周期  可以直接更新
                    updateConferenceToCalendarByAPI(context, conference, event.eventId);
                } else {
                    delConferenceByIdFromCalendar(context, conference.eventID);
                    addConferenceToCalendarByAPI(context, conference);
                }
                return 0;
            }

            // A single conference replacing a recurring row is deleted and re-inserted, while a
            // plain row is updated in place.
            if (!TextUtils.isEmpty(event.rRule) || !TextUtils.isEmpty(event.duration)) {
                LogUtil.i(TAG, "modifyConferenceFromCalendar->原有纪录是周期，不能直接更新，先删除，再写入 conf=" + conference.printSimpleConfInfo() + "");
                delConferenceByIdFromCalendar(context, conference.eventID);
                addConferenceToCalendarByAPI(context, conference);
            } else {
                LogUtil.i(TAG, "modifyConferenceFromCalendar->单场可以直接更新 id " + event.eventId + "conf="
                        + conference.printSimpleConfInfo() + "");
                updateConferenceToCalendarByAPI(context, conference, event.eventId);
            }

        } else {
            //不存在，则插入
            LogUtil.i(TAG, "modifyConferenceFromCalendar->不存在，则插入. conf=" + conference.printSimpleConfInfo());
            addConferenceToCalendarByAPI(context, conference);
        }

        return 0;


    }

    //更新日历中已存在的会议事件
    public synchronized static void updateConferenceToCalendarByAPI(Context context, Conference conf, long eventId) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "updateConferenceToCalendarByAPI failed, calendar permission denied!");
            return;
        }
        try {
            // Update values omit _ID, so the row keeps its id; a null or empty result means
            // initCalendar failed.
            ContentValues event = createCalendarContentValues(context, conf, false);
            if (event == null || event.size() == 0) {
                LogUtil.w(TAG, " updateConferenceToCalendarByAPI-> create Calendar Content failed!");
                return;
            }

            String where = String.format("_id = %s",
                    eventId);
            int update = contentResolver.update(Uri.parse(calanderEventURL), event, where, null);
            if (update == 0) {
                LogUtil.e(TAG, "updateConferenceToCalendarByAPI->insert event data failure , event = %s", event.toString());
                return;
            }


        } catch (Exception ex) {
            LogUtil.e(TAG, "updateConferenceToCalendarByAPI.exception!%s", ex.toString());
        }

    }


    /**
     * Builds an event row, calling initCalendar first to refresh the resolver and calId. A join
     * link made from the app scheme and eventID is placed in the title, the location or the
     * description depending on the device checks, and null is returned if initialisation fails.
     */
    private static ContentValues createCalendarContentValues(Context context, Conference conf, boolean isCreate) {
        if (!initCalendar(context)) {
            LogUtil.w(TAG, " createCalendarContentValues-> init Calendar failed");
            return null;
        }
        String address;
        String description;
        String title;

        if (DeviceUtil.isSpecialDevice("meizu")){
            title =String.format( "%s \n%s:\n%s%d",conf.confName,
                    context.getString(R.string.conf_calendar_join_conference),
                    MyApplication.getInstance().getScheme(), conf.eventID);
            description = conf.confDesc;
            address = conf.confAddress;
        }else
        if (DeviceUtil.isDeviceOfWriteToLocation()) {
            title = conf.confName;
            description = conf.confDesc == null ? "" : conf.confDesc;
            address = String.format("%s. %s: %s%d",
                    conf.confAddress == null ? "" : conf.confAddress,
                    context.getString(R.string.conf_calendar_click),
                    MyApplication.getInstance().getScheme(), conf.eventID);
        } else {
            title = conf.confName;
            description = String.format("%s. %s: %s%d", conf.confDesc == null ? "" : conf.confDesc,
                    context.getString(R.string.conf_calendar_click),
                    MyApplication.getInstance().getScheme(), conf.eventID);
            address = conf.confAddress;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        // New rows take the conference's eventID as their provider _ID. queryByEventId and the
        // eventID match in setGnetConferencesSyncRelation depend on this.
        if (isCreate) {
            event.put(CalendarContract.Events._ID, conf.eventID);//采用相同的eventID
        }
        event.put("originalInstanceTime", conf.lastUpdateTime);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, address);
        event.put(CalendarContract.Events.ALL_DAY, conf.isWholeDayConf ? 1 : 0);

        // Recurring rows carry DTSTART, RRULE, DURATION and EXDATE and no DTEND, which the Android
        // calendar provider expects for repeating events.
        if (conf.isRecurrent && conf.recurrentprop != null) {
            event.put(CalendarContract.Events.DTSTART, conf.startTime * 1000);
            // substring(6) removes the "RRULE:" prefix, so "RRULE:FREQ=DAILY;COUNT=5;" is stored
            // as "FREQ=DAILY;COUNT=5;".
            event.put(CalendarContract.Events.RRULE, parseRecurrentProperty(conf).substring(6));
            // For example, startTime 1,000 and endTime 4,600 give (4,600,000 - 1,000,000) / 1000 =
            // 3600, stored as "P3600S".
            long duration = (conf.endTime * 1000 - conf.startTime * 1000) / 1000;
            event.put(CalendarContract.Events.DURATION, "P" + duration + "S");
            event.put(CalendarContract.Events.EXDATE, parseExcludeDateStr(conf));
        } else {
            event.put(CalendarContract.Events.DTEND, conf.endTime * 1000);
            event.put(CalendarContract.Events.DTSTART, conf.startTime * 1000);
        }
        String dstTimeZone = conf.timezone;
        // Without a conference timezone, the device default zone id is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, (VerifyUtil.isNull(dstTimeZone) ? ("" + TimeZone.getDefault().getID()) : dstTimeZone));

        return event;
    }

    //将会议写入日历
    public synchronized static void addConferenceToCalendarByAPI(Context context, Conference conference) {
        try {
            // isCreate true puts the conference eventID into _ID so the provider row id matches
            // the conference.
            ContentValues event = createCalendarContentValues(context, conference, true);
            if (event == null || event.size() == 0) {
                LogUtil.w(TAG, " addConferenceToCalendarByAPI-> create Calendar Content failed!");
                return;
            }
            // Skips the insert when a row with the same calendar, start, end and title exists.
            if (isConferenceExist(
                    conference.startTime,
                    conference.endTime,
                    conference.confName,
                    StringUtil.parseStringToLong(calId, 0))) {
                LogUtil.w(TAG, " addConferenceToCalendarByAPI->  Calendar Has  Existed!");
                return;
            }
            // A successful insert also adds the default reminder. A null result is treated as an
            // existing row with that _ID, so the same values are applied as an update.
            Uri resultUri = contentResolver.insert(Uri.parse(calanderEventURL), event);
            if (resultUri != null) {
                LogUtil.i(TAG, "addConferenceToCalendarToAPI -> insert success.addCalendarReminderEvent.");
                addCalendarReminderEvent(conference.eventID);
            } else {
                LogUtil.i(TAG, "addConferenceToCalendarToAPI -> insert failure so try to update!(this.eventId = %d)", conference.eventID);
                String where = String.format("_id = %s",
                        conference.eventID);
                int update = contentResolver.update(Uri.parse(calanderEventURL), event, where, null);
                if (update == 0) {
                    LogUtil.e(TAG, "addConferenceToCalendarToAPI->insert & update event data failure , event = %s",
                            event.toString());
                    return;
                }
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "addConferenceToCalendarToAPI exception ->error:%s", ex.getMessage());
        }
    }

    /**
     * True when any event row matches all four values; false without permission or when
     * initialisation fails. The title is passed as a bound argument, so quotes in it do not change
     * the query.
     */
    public synchronized static boolean isConferenceExist(
            long startTime, long endTime, String title, long calId) {
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "isConferenceExist failed, calendar permission denied!");
            return false;
        }
        if (calanderURL == null) {
            MyApplication app = MyApplication.getInstance();
            if (!initCalendar(app.getContext())) {
                return false;
            }
        }
        String[] whereArgs = {title};
        Cursor cursor = contentResolver.query(Uri.parse(calanderEventURL), null,
                "calendar_id = " + calId + " AND dtstart = " + startTime
                        + " AND dtend = " + endTime
                        + " AND title = ?",
                whereArgs, null);
        boolean exist = cursor != null && cursor.moveToFirst();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return exist;
    }

    /**
     * Subset of one device event row: ids, the update time kept in originalInstanceTime, times in
     * milliseconds, duration and rrule text, and the external id column.
     */
    public static class OriginalEventsData {
        public long eventId;
        public long lastUpdateTime;
        public int calendarId;
        public long starttime;
        public long endtime;
        public String duration;
        public String rRule;
        public String extenalId;
    }


    /**
     * Adds one alert reminder to the event, set to the user's configured number of minutes before
     * the start.
     */
    private static void addCalendarReminderEvent(long eventId) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        values.put(CalendarContract.Reminders.MINUTES, MyApplication.getInstance().getUser().config.getCalendarAlarmMinutes());
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        contentResolver.insert(Uri.parse(calanderRemiderURL), values);
        LogUtil.d(TAG, " addCalendarReminderEvent->insert event data success , eventID = %d", eventId);
    }


    /**
     * Scans event rows and returns the first one whose external id column equals externalId, or
     * null. A null externalId or missing permission returns null without querying.
     */
    private synchronized static OriginalEventsData queryByExternalId(Context context, String externalId) {
        OriginalEventsData event = null;
        if (VerifyUtil.isNull(externalId)) {
            return event;
        }
        if (!PermissionUtil.checkCalendar()) {
            LogUtil.w(TAG, "queryByExternalId failed, calendar permission denied!");
            return event;
        }
        Cursor cursor = null;
        String uriStr = "content://com.android.calendar/events";
        if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
            uriStr = "content://calendar/events";
        }
        cursor = context.getContentResolver().query(
                Uri.parse(uriStr),
                new String[]{"_id", "calendar_id", "originalInstanceTime", "dtstart", "dtend", "duration", "rrule", getSyncIdName()},
                null,
                null, "calendar_id" + "=" + getBindCalId());
        if (cursor != null) {
            LogUtil.i(TAG, "queryByExternalId-> userCursor is not null");
            cursor.moveToFirst();//先转到第一记录
            while (!cursor.isAfterLast()) {//cursor有可能移到表格以外，故先判断是否越界
                // The external id column is looked up by name with the same rule used in the
                // projection above, so it matches position 7.
                String extenalId = cursor.getString(cursor.getColumnIndex(getSyncIdName()));
                if (extenalId != null && extenalId.equals(externalId)) {
                    event = new OriginalEventsData();
                    event.eventId = cursor.getLong(0);
                    event.calendarId = cursor.getInt(1);
                    event.lastUpdateTime = cursor.getLong(2);
                    event.starttime = cursor.getLong(3);
                    event.endtime = cursor.getLong(4);
                    event.duration = cursor.getString(5);
                    event.rRule = cursor.getString(6);
                    event.extenalId = extenalId;
                    LogUtil.i(TAG, "queryByExternalId-> find the same externalId Event .event.eventId=%d,event.calendarId=%d,event.extenalId=%s", event.eventId, event.calendarId, event.extenalId);
                    break;
                }
                cursor.moveToNext();
            }
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return event;
    }


}
