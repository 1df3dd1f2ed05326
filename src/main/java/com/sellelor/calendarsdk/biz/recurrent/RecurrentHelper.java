/*
 * Turns a conference's recurrence settings into readable text, and converts week-day and month-day
 * selections between string, list and position forms. A RecurrentConfProperty, or its fields
 * passed one by one, is dispatched on recurrentType to a formatter that fills an Android string
 * resource with the interval, day lists, start date and end clause. The long form handles types 0
 * to 5, while the short, full and highlighted forms handle only 0 to 2. Week days are codes looked
 * up in ConferenceConstants.WEEK_NO, and the matching position picks the display name from the
 * R.array.week resource. Every method is static and keeps no state, so calls need no particular
 * order.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.base.ConferenceConstants;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/** 
 * 会议周期属性功能类
 */
public class RecurrentHelper {

    /**
     * Log tag for the warnings written when a recurrence type has no matching case.
     */
    private static final String TAG = "RecurrentHelper";

    /**
     * 根据周期属性获取周期属性描述
     * @param property 周期属性
     * @return 周期属性描述
     */
    public static String getRecurrentDesc(Context context, RecurrentConfProperty property) {
        // Stays empty for an unknown type, so callers get "" rather than null once the warning is
        // logged.
        String desc = "";
        // property is dereferenced here, so it must not be null; each case builds a long sentence
        // that also carries the start date and the repeat-count or end-date clause.
        switch (property.recurrentType) {
            case 0: // 每天
                desc = getRecurrentDailyDesc(context, property);
                break;
            
            case 1: // 每周
                desc = getRecurrentWeeklyDesc(context, property);
                break;
            
            case 2: // 每月（按日期）
                desc = getRecurrentMonthlyByDateDesc(context, property);
                break;
            
            case 3: // 每月（按周）
                desc = getRecurrentMonthlyByWeekDesc(context, property);
                break;
            
            case 4: // 每年（按日期）
                desc = getRecurrentYearlyByDateDesc(context, property);
                break;
            
            case 5: // 每年（按周）
                desc = getRecurrentYearlyByWeekDesc(context, property);
                break;
            
            default:
                LogUtil.w(TAG, "getRecurrentDesc->unknown recurrent recurrentType: %d", property.recurrentType);
                break;
        }
        
        return desc;
    }

    /***
     * 获取周期规则的简短描述，如每隔【2】天
     * @param pluralize 是否按英文复数形式处理
     * @return 周期规则描述
     */
    public static String getRecurrentDesc(Context context,int recurrentType,int interval, List<Integer> monthDayList, List<String> weekDayList, int month, int setPos,boolean pluralize){
        // Short rule text, used as the rule inside the labels built by getCycleRoleLabelDesc.
        String desc = "";
        switch (recurrentType) {
        case 0: // 每天
            // With pluralize and an interval above 1, a literal "s" is appended to the whole
            // formatted string; an interval of 1 or less leaves the resource text unchanged.
            if(pluralize){
                desc = interval > 1 ? context.getString(R.string.conf_period_daily_desc_sub,interval)+"s" : context.getString(R.string.conf_period_daily_desc_sub,interval);
            }else{
                desc = context.getString(R.string.conf_period_daily_desc_sub,interval);
            }
            break;
        
        case 1: // 每周
            // Week-day codes become localized names joined with '、' before they are inserted after
            // the interval.
            desc = context.getString(R.string.conf_period_weekly_desc_sub,interval, getWeekNameListString(context,weekDayList));
            break;
        
        case 2: // 每月（按日期）
            // Month days are joined with '、', so [1, 15] is inserted as 1、15.
            desc = context.getString(R.string.conf_period_monthlybydate_desc_sub, interval , getMonthDayListString(monthDayList, '、'));
            break;
        
        // Types 3 to 5 also land here, so monthly-by-week and yearly rules get an empty short
        // text.
        default:
            LogUtil.w(TAG, "getRecurrentDesc->unknown recurrent recurrentType: %d", recurrentType);
            break;
        }
        
        return desc;
    }
    
    
    /**
     * 获取完整的重复周期描述信息
     * @param context
     * @param property 周期属性
     * @return
     */
    public static String getRecurrentFullDesc(Context context, RecurrentConfProperty property){
        // Unpacks the property's fields into the overload below, so property must be non-null.
        return getRecurrentFullDesc(context, property.recurrentType, property.interval, property.monthDayList, property.weekDayList,
            property.month, property.setPos);
    }
    
    /**
     * 获取关键字高亮的完整重复周期描述的文本内容
     * @param context
     * @param property 周期属性
     * @param pluralize 是否按英文复数形式处理
     * @return
     */
    public static String getRecurrentDescSpannableString(Context context, RecurrentConfProperty property,boolean pluralize){
        // Builds the highlighted text and then calls toString, which keeps only the characters:
        // the result has pluralization applied but no color.
        return getRecurrentDescSpannableString(context, property.recurrentType, property.interval, property.monthDayList, property.weekDayList,
            property.month, property.setPos,pluralize).toString();
    }

    
    
    /**
     * 获取完整描述的重复周期信息
     * @param context 资源上下文
     */
    public static String getRecurrentFullDesc(Context context,int recurrentType,int interval, List<Integer> monthDayList, List<String> weekDayList, int month, int setPos){
        // Same cases as the short form, but uses the _1 resources and passes the interval as text
        // without any pluralizing; other types give "".
        String desc = "";
        switch (recurrentType) {
        case 0: // 每天
                desc = context.getString(R.string.conf_period_daily_desc_1, interval+"");
            break;
        
        case 1: // 每周
            desc =  context.getString(R.string.conf_period_weekly_desc_1, interval+"", getWeekNameListString(context,weekDayList));

            break;
        
        case 2: // 每月（按日期）
            desc = context.getString(R.string.conf_period_monthlybydate_desc_1,  interval +"", getMonthDayListString(monthDayList, '、'));
            break;
        
        default:
            LogUtil.w(TAG, "getRecurrentDesc->unknown recurrent recurrentType: %d", recurrentType);
            break;
        }
        
        return desc;
    }
    
    
    
    /**
     * 获取设置了文字颜色的完整周期属性
     * @return Spannable: 含关键词高亮的周期属性描述
     */
    public static SpannableString getRecurrentDescSpannableString(Context context,int recurrentType,int interval, List<Integer> monthDayList, List<String> weekDayList, int month, int setPos,boolean pluralize){
        // desc holds the finished sentence; s is assigned in every branch, default included, so
        // this method never returns null.
        String desc = "";
        SpannableString s = null;
        switch (recurrentType) {
        case 0: // 每天
            if(pluralize){
                // Plural mode with interval 3 keeps "3" and rewrites "day" to "days" in the text;
                // with an interval of 1 or less, "" is passed, so no number appears.
                desc = interval > 1 ? context.getString(R.string.conf_period_daily_desc_1, interval+"").replace("day", "days")+"" : context.getString(R.string.conf_period_daily_desc_1, "");
            }else{
                desc = context.getString(R.string.conf_period_daily_desc_1, interval+"");
            }
            // The interval's digits are searched for in the finished sentence so that only that
            // substring is colored; indexOf takes the first occurrence.
            String date = interval+"";
            int index = desc.indexOf(date);

            //设置文档颜色
            s = new SpannableString(desc);
            // The number is colored only when it was written into the text: the condition reduces
            // to !pluralize || interval > 1.
            if(!pluralize||(pluralize&&interval>1)){
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range take the
                // color, while text added at its end does not.
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_bg_white)), index, index + date.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            
            break;
            
        case 1: // 每周
            if(pluralize){
                // Plural mode joins the day names in English style, e.g. three names become "A, B
                // and C", and "week" becomes "weeks" only when interval is above 1; otherwise the
                // interval slot gets "".
                desc =  interval > 1 ? context.getString(R.string.conf_period_weekly_desc_1, interval+"", getWeekNameListStringEn(context,weekDayList,", ")).replace("week", "weeks") : context.getString(R.string.conf_period_weekly_desc_1, "", getWeekNameListStringEn(context,weekDayList,", "));
            }else{
                desc =  context.getString(R.string.conf_period_weekly_desc_1, interval+"", getWeekNameListString(context,weekDayList));
            }
            String date1 = interval+"";
            int index1 = desc.indexOf(date1);
            // The day list is rebuilt with the same joiner that was used for desc, so indexOf can
            // find the identical substring to color.
            String weekDay = pluralize? getWeekNameListStringEn(context,weekDayList,", ") : getWeekNameListString(context,weekDayList);
            int index2= desc.indexOf(weekDay);
            
            //设置文档颜色
            s = new SpannableString(desc);
            if(!pluralize||(pluralize&&interval>1)){
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_bg_white)), index1, index1 + date1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Unlike the interval, the day list is colored in both modes.
            s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_bg_white)), index2, index2 + weekDay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            
            break;
            
        case 2: // 每月（按日期）
            if(pluralize){
                // Same scheme as the weekly case: English-joined month days, "month" becomes
                // "months" only above interval 1, and "" fills the interval slot otherwise.
                desc =  interval > 1 ? context.getString(R.string.conf_period_monthlybydate_desc_1,  interval +"" , getMonthDayListStringEn(monthDayList,", ")).replace("month", "months") : context.getString(R.string.conf_period_monthlybydate_desc_1, "" , getMonthDayListStringEn(monthDayList,", "));
            }else{
                desc = context.getString(R.string.conf_period_monthlybydate_desc_1,  interval +"", getMonthDayListString(monthDayList, '、'));
            }
            String date2 = interval+"";
            int index3 = desc.indexOf(date2);
            // Rebuilt with the same joiner as desc, so its position in the sentence can be found
            // for coloring.
            String monthDay = pluralize? getMonthDayListStringEn(monthDayList,", ") : getMonthDayListString(monthDayList, '、');
            int index4= desc.indexOf(monthDay);
            
            //设置文档颜色
            s = new SpannableString(desc);
            if(!pluralize||(pluralize&&interval>1)){
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_bg_white)), index3, index3 + date2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_bg_white)), index4, index4 + monthDay.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            break;
            
        default:
            LogUtil.w(TAG, "getRecurrentDesc->unknown recurrent recurrentType: %d", recurrentType);
            // Unknown types get an empty SpannableString instead of null.
            s = new SpannableString("");
            break;
        }
        
        return s;
    }
    
    /**
     * 获取按天重复的周期描述
     * @param context
     * @param property
     * @return 含间隔、开始日期和结束描述的信息
     */
    public static String getRecurrentDailyDesc(Context context, RecurrentConfProperty property) {
        // Every long formatter builds these two clauses the same way; the end clause is empty when
        // neither a repeat count nor an end time is set.
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        // getRecurrentInterval gives "" for an interval of 1 or less, so no number is shown in
        // that case.
        return context.getString(
                R.string.conf_period_daily_desc,
                getRecurrentInterval(context, property),
                repeatStartTimeDesc, recurrentUntilDesc);
        
    }

    
    
    /**
     * Long weekly text: interval, the '、'-joined day names, start date and end clause, in the
     * argument order conf_period_weekly_desc takes.
     */
    public static String getRecurrentWeeklyDesc(Context context, RecurrentConfProperty property) {
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        String recurrentWeeklyMaskDesc = getRecurrentWeeklyMaskDesc(context, property);
        
        return context.getString(
                R.string.conf_period_weekly_desc,
                getRecurrentInterval(context, property), recurrentWeeklyMaskDesc,
                repeatStartTimeDesc, recurrentUntilDesc);
    }

    /**
     * Only monthDayList.get(0) is described, so the list must hold at least one day; any further
     * days are left out of the text.
     */
    public static String getRecurrentMonthlyByDateDesc(Context context, RecurrentConfProperty property) {
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        
        return context.getString(
                R.string.conf_period_monthlybydate_desc,
                getRecurrentInterval(context, property), property.monthDayList.get(0),
                repeatStartTimeDesc, recurrentUntilDesc);
        
    }

    /**
     * setPos is handed to the resource as a raw number, and the day names come from weekDayList.
     */
    public static String getRecurrentMonthlyByWeekDesc(Context context, RecurrentConfProperty property) {
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        String recurrentWeeklyMaskDesc = getRecurrentWeeklyMaskDesc(context, property);
        return context.getString(
                R.string.conf_period_monthlybyweek_desc,
                getRecurrentInterval(context, property), property.setPos,
                recurrentWeeklyMaskDesc,
                repeatStartTimeDesc, recurrentUntilDesc);
    }
    
    /**
     * The month and the first month day are passed raw, so monthDayList must not be empty here
     * either.
     */
    public static String getRecurrentYearlyByDateDesc(Context context,
            RecurrentConfProperty property) {
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        return context.getString(
                R.string.conf_period_yearlybydate_desc,
                getRecurrentInterval(context, property), property.month, property.monthDayList.get(0),
                repeatStartTimeDesc, recurrentUntilDesc);
    }

    /**
     * Month, setPos and the day names are passed separately, and the resource places them in the
     * sentence.
     */
    public static String getRecurrentYearlyByWeekDesc(Context context, RecurrentConfProperty property) {
        String repeatStartTimeDesc = getRecurrentStartTimeDesc(context, property);
        String recurrentUntilDesc = getRecurrentUntilDesc(context, property);
        String recurrentWeeklyMaskDesc = getRecurrentWeeklyMaskDesc(context, property);
        return context.getString(
                R.string.conf_period_yearlybyweek_desc,
                getRecurrentInterval(context, property), property.month, property.setPos,
                recurrentWeeklyMaskDesc,
                repeatStartTimeDesc, recurrentUntilDesc);
    }
    
    /**
     * 获取重复周期于每周描述信息
     * @param context
     * @param property
     * @return
     */
    public static String getRecurrentWeeklyMaskDesc(Context context, RecurrentConfProperty property) {
        // Gives the same output as getWeekNameListString(context, property.weekDayList): names
        // joined by '、' with the trailing separator removed.
        StringBuilder builder = new StringBuilder();
        
        if(VerifyUtil.isNullOrEmpty(property.weekDayList)) {
            return "";
        }
        
        for (String weekNo : property.weekDayList) {
            builder.append(getWeekName(context, weekNo));
            builder.append('、');
        }
        // The builder is non-empty whenever any entry was seen, because a separator is appended
        // even when a code yields an empty name.
        if (builder.length() > 0) {
            return builder.substring(0, builder.length()-1);
        } else {
            return builder.toString();
        }
    }

    /**
     * 返回重复次数或结束日期描述信息
     * @param context
     * @param property
     * @return
     */
    public static String getRecurrentUntilDesc(Context context,
            RecurrentConfProperty property) {
        String desc = "";
        // A positive repeatCount takes precedence over an end time; when neither is positive, the
        // clause stays "".
        if(property.repeatCount > 0) {//有限制的重复次数
            desc = context.getString(R.string.conf_period_repeat_times_desc, property.repeatCount);
        } else if(property.repeatEndTime > 0L){
            // The end date is formatted with '/' separators, using the same flags as the start
            // date except the last one.
            String date = DateUtil.getYearMonthDayWeekString(context, property.repeatEndTime, false,true, '/', true, false);
            desc= context.getString(R.string.conf_period_until_time_desc, date);
        }
        
        return desc;
    }
    
    /**
     * 获取开始重复的开始日期描述
     * @param context
     * @param property
     * @return
     */
    public static String getRecurrentStartTimeDesc(Context context, RecurrentConfProperty property) {
        // repeatStartTime goes to DateUtil unchanged; only the final flag differs from the
        // end-date call.
        return DateUtil.getYearMonthDayWeekString(context, property.repeatStartTime, false,
                true, '/', true, true);
    }
    
    /**
     * 获取每隔的日期间隔描述
     * @param context
     * @param property
     * @return
     */
    public static String getRecurrentInterval(Context context, RecurrentConfProperty property) {
        // Intervals of 1, 0 or below give "", e.g. 1 gives "" and 2 gives "2".
        return property.interval > 1 ? (property.interval+"") : "";
    }
    
    /**
     * 把以“,”逗号分割的数字字符串装换成列表类型
     * @param nums
     * @return
     */
    public static List<Integer> getByMonthDayListByString(String nums) {
        // Splits on commas, e.g. "1,15,30" gives [1, 15, 30].
        return getByMonthDayListByString(nums, ",");
    }
    
    public static List<Integer> getByMonthDayListByString(String nums, String regex) {
        // regex goes to String.split as a regular expression; a null input returns null.
        if(VerifyUtil.isNull(nums)) {
            return null;
        }
        
        String[] ss = nums.split(regex);
        // Catches inputs such as ",", which String.split reduces to zero elements.
        if(VerifyUtil.isNullOrEmpty(ss)) {
            return null;
        }
        List<Integer> monthDayList = new ArrayList<Integer>();
        for (int i = 0; i < ss.length; i++) {
            // Order and duplicates are kept; an empty or non-numeric piece, as in "1,,3", makes
            // Integer.valueOf throw NumberFormatException.
            monthDayList.add(Integer.valueOf(ss[i]));
        }
        
        return monthDayList;
    }
    
    public static List<String> getWeekDayListByString(String ss) {
        return getWeekDayListByString(ss, ",");
    }
    
    public static List<String> getWeekDayListByString(String ss, String regex) {
        if(VerifyUtil.isNull(ss)) {
            return null;
        }
        
        // Arrays.asList gives a fixed-size list backed by the split array, so callers cannot add
        // or remove entries; the codes are not checked against WEEK_NO.
        return Arrays.asList(ss.split(regex));
    }
    
    public static String getWeekDayStringByList(List<String> as) {
        // Joins with ',' as the separator, e.g. ["a", "b"] gives "a,b", which is the same format
        // getWeekDayListByString splits.
        return getWeekDayStringByList(as, ',');
    }

    public static String getWeekDayStringByList(List<String> as, char split) {
        if(VerifyUtil.isNullOrEmpty(as)) {
            return "";
        }
        
        // Each entry is followed by the separator, so the last character is always a separator and
        // is cut off below.
        StringBuffer sb = new StringBuffer();
        
        for (String s : as) {
            sb.append(s);
            sb.append(split);
        }
        
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }   
    
    /**
     * Joins names that were already resolved, as they stand, with no lookup; the joining logic
     * matches getWeekDayStringByList.
     */
    public static String getWeekNameStringByList(List<String> as, char split) {
        if(VerifyUtil.isNullOrEmpty(as)) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        
        for (String s : as) {
            sb.append(s);
            sb.append(split);
        }
        
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }
    
    public static String getWeekNameStringByList(List<String> as) {
        return getWeekNameStringByList(as, '、');
    }
    
    public static String getWeekNameListString(Context context, List<String> list,char split) {
        if(VerifyUtil.isNullOrEmpty(list)) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        
        for (String s : list) {
            // An unrecognized code adds an empty name but still gets a separator, so the result
            // can hold adjacent separators.
            sb.append(getWeekName(context, s));
            sb.append(split);
        }
        
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }
    
    public static String getWeekNameListStringEn(Context context, List<String> list,String split) {
        if(VerifyUtil.isNullOrEmpty(list)) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        // A single day is written alone; with two or more, all but the last are joined by split
        // and the last follows " and ", so two names give "A and B".
        if(list.size() == 1){
            sb.append(getWeekName(context, list.get(0)));
        }else{
            for(int i= 0 ; i<list.size()-1;i++){
                sb.append(getWeekName(context, list.get(i)));
                // No separator goes after the second-to-last name, because " and " follows it.
                if(i != list.size()-2){
                    sb.append(split);
                }
            }
            sb.append(" and ");
            sb.append(getWeekName(context, list.get(list.size()-1)));
        }
        
        return sb.toString();
    }
    
    public static String getWeekNameListString(Context context, List<String> list) {
        return getWeekNameListString(context, list,'、');
    }
    
    /**
     * Maps codes to names one for one, keeping their order; a null or empty input returns null
     * rather than an empty list.
     */
    public static List<String> getWeekNameListByWeekno(Context context, List<String> list) {
        if(VerifyUtil.isNullOrEmpty(list)) {
            return null;
        }
        
        List<String> strings = new ArrayList<String>();
        
        Iterator<String> iterator = list.iterator();
        while(iterator.hasNext()) {
            strings.add(getWeekName(context, iterator.next()));
        }
        
        return strings;
    }
    
    public static String getWeekName(Context context, String weekNumber) {
        int i = 0;
        // Linear search for the code in WEEK_NO; if no entry matches, the loop ends with i equal
        // to the array length.
        for(i = 0 ; i < ConferenceConstants.WEEK_NO.length; i ++) {
            if(ConferenceConstants.WEEK_NO[i].equals(weekNumber)) {
                break;
            }
        }
        // A missing code becomes -1, which the int overload turns into "".
        i = (i >= ConferenceConstants.WEEK_NO.length) ? -1 : i;
        return getWeekName(context, i);
    }
    
    public static String getWeekName(Context context, int index) {
        if (index >= 0) {
            // The code's position in WEEK_NO serves directly as the index into R.array.week, and
            // the array is loaded from resources on each call.
            return context.getResources().getStringArray(R.array.week)[index];
        } else {
            return "";
        }        
    }
    
    /**
     * Positions map to names through getWeekName(int), and a negative position yields "".
     */
    public static List<String> getWeekNameListByPosition(Context context, List<Integer> indexs) {
        if(VerifyUtil.isNullOrEmpty(indexs)) {
            return null;
        }
        
        List<String> weekNameList = new ArrayList<String>();
        Iterator<Integer> iterator = indexs.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next().intValue();
            weekNameList.add(getWeekName(context, index));
        }
        
        return weekNameList;
    }
    
    /**
     * Turns 1-based month days into 0-based positions, e.g. [1, 15] gives [0, 14];
     * getByMonthDayListByPosition reverses this.
     */
    public static List<Integer> getPositionListByMonthDay(List<Integer> monthDay) {
        if(VerifyUtil.isNullOrEmpty(monthDay)) {
            return null;
        }
        
        List<Integer> mDayPositionList = new ArrayList<Integer>();
        Iterator<Integer> iterator = monthDay.iterator();
        while (iterator.hasNext()) {
            mDayPositionList.add(iterator.next() - 1);
        }
        
        return mDayPositionList;
    }
    
    /**
     * Adds 1 to each position, e.g. [0, 14] gives [1, 15].
     */
    public static List<Integer> getByMonthDayListByPosition(List<Integer> indexs) {
        if(VerifyUtil.isNullOrEmpty(indexs)) {
            return null;
        }
        
        List<Integer> monthDayList = new ArrayList<Integer>();
        Iterator<Integer> iterator = indexs.iterator();
        while (iterator.hasNext()) {
            monthDayList.add(iterator.next() + 1);
        }
        
        return monthDayList;
    }
    
    public static List<String> getWeekDayListByPosition(List<Integer> indexs) {
        if(VerifyUtil.isNullOrEmpty(indexs)) {
            return null;
        }
        
        List<String> weekDayList = new ArrayList<String>();
        Iterator<Integer> iterator = indexs.iterator();
        while (iterator.hasNext()) {
            int index = iterator.next().intValue();
            // Each position indexes WEEK_NO directly, so one outside the array throws
            // ArrayIndexOutOfBoundsException.
            weekDayList.add(ConferenceConstants.WEEK_NO[index]);
        }
        
        return weekDayList;
    }
    
    /**
     * Inverse of getWeekDayListByPosition; codes missing from WEEK_NO are dropped, so the result
     * can be shorter than the input.
     */
    public static List<Integer> getWeekPositionListByWeekDay(List<String> weekDayList) {
        if(VerifyUtil.isNullOrEmpty(weekDayList)) {
            return null;
        }
        
        List<Integer> weekPositionList = new ArrayList<Integer>();
        
        Iterator<String> iterator = weekDayList.iterator();
        while(iterator.hasNext()) {
            String weekDay = iterator.next();
            int i = 0;
            for(i = 0 ; i < ConferenceConstants.WEEK_NO.length; i ++) {
                // weekDay is the receiver of equals, so a null entry throws NullPointerException.
                if(weekDay.equals(ConferenceConstants.WEEK_NO[i])) {
                    break;
                }
            }
            i = (i >= ConferenceConstants.WEEK_NO.length) ? -1 : i; 
            
            if(i >= 0) {
                weekPositionList.add(i);
            }
        }
        
        return weekPositionList;
    }
    
    /**
     * Joins month days with split, e.g. [1, 15] with '、' gives "1、15".
     */
    public static String getMonthDayListString(List<Integer> mDay, char split) {
        if(VerifyUtil.isNullOrEmpty(mDay)) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        
        for (Integer i : mDay) {
            sb.append(i);
            sb.append(split);
        }
        
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        } else {
            return sb.toString();
        }
    }
    
    public static String getMonthDayListStringEn(List<Integer> mDay,String split) {
        if(VerifyUtil.isNullOrEmpty(mDay)) {
            return "";
        }
        
        StringBuffer sb = new StringBuffer();
        if(mDay.size() == 1){
            sb.append(mDay.get(0));
            // MONTH_NO is indexed by the day number itself, so every day in the list must be a
            // valid index into that array.
            sb.append(ConferenceConstants.MONTH_NO[mDay.get(0)]);//英文
        }else{
            // Joined like getWeekNameListStringEn: ", " between the early entries and " and "
            // before the last one.
            for(int i= 0 ; i<mDay.size()-1;i++){
                sb.append(mDay.get(i));
                sb.append(ConferenceConstants.MONTH_NO[mDay.get(i)]);//英文
                if(i != mDay.size()-2){
                    sb.append(split);
                }
            }
            sb.append(" and ");
            sb.append(mDay.get(mDay.size()-1));
            sb.append(ConferenceConstants.MONTH_NO[mDay.get(mDay.size()-1)]);//英文
        }
        
        return sb.toString();
    }
    public static String getMonthDayListString(List<Integer> mDay) {
        // The comma form, e.g. [1, 15] gives "1,15", is the format that getByMonthDayListByString
        // parses back.
        return getMonthDayListString(mDay, ',');
    }
    
    /**
     * 获取周期标签描述
     * 规则：
     *     1. 无周期属性：默认周期
     *     2. 有周期属性，按以下顺序判断，符合某条即优先显示：
     *        每天         ：每天
     *        每周周几     ：每周周几
     *        每月几号     ：每月几号
     *        其他         ：周期(规则) 
     * @param property
     * @return
     */
    public static String getCycleRoleLabelDesc(Context context, RecurrentConfProperty property, Calendar cal,boolean pluralize){
        if(property == null){
            // With no property at all, the default-period label is returned.
            return context.getString(R.string.add_conference_default_peroid_property);//按规则：默认周期
        }
        
        // The short rule text is built before any check runs, with month and setPos fixed at 0;
        // the weekly, monthly and fallback labels reuse it, while the daily label does not.
        String desc = getRecurrentDesc(context, property.recurrentType, property.interval, property.monthDayList,
                property.weekDayList, 0, 0, pluralize);
        // The checks run in order, so a property that matches more than one predicate gets the
        // first matching label; the weekly and monthly checks are given cal.
        if(property.isDefaultDaily()){
            return context.getString(R.string.add_conference_peroid_property_daily);
        }else if(property.isDefaultWeekly(cal)){
            return context.getString(R.string.conf_period_per_weekly_desc, desc);
        }else if(property.isDefaultMonthly(cal)){
            return context.getString(R.string.conf_period_per_monthly_desc, desc);
        }
        
        // Any property that matches none of the checks gets the custom label, which wraps the
        // short rule text.
        return context.getString(R.string.conf_period_customer_desc, desc);//按规则：周期（规则）
        
    }
    
}
