/*
 * Produces instance start times for a conference that repeats on fixed days of the month, every
 * interval months. The first batch places each listed day into the month of the conference start,
 * in the conference's time zone. Each later batch takes the earliest start of the previous batch,
 * moves it forward interval months and places the listed days into that month again. A day past
 * the month's length falls back to the month's last day, and the resulting second counts come back
 * deduplicated and sorted.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 计算按月循环会议实例的时间列表（按固定日期）
 * */
public class ParseMonthlyByDateRecurrent implements IParseRecurrent
{
    private static String TAG = "ParseMonthlyByDateRecurrent";
	
    private static ParseMonthlyByDateRecurrent instance = null;
    
    private ParseMonthlyByDateRecurrent(){}
    
    public static synchronized ParseMonthlyByDateRecurrent getInstance() 
    {
        if (instance == null) {
            synchronized (ParseMonthlyByDateRecurrent.TAG) {
                if (instance == null) {
                    instance = new ParseMonthlyByDateRecurrent();
                }
            }
        }
        
        return instance;
    }
    
	@Override
	public List<Long> getFirstRecurrentConfStartTime(Conference conf) 
	{
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(conf.timezone));
		calendar.setTimeInMillis(conf.startTime*1000);
		System.out.println(calendar.getTimeZone().getID()+",month = "+(calendar.get(Calendar.MONTH)+1) );
		return getValidDateInCurrentMonth(calendar,conf.recurrentprop.monthDayList,TimeZone.getTimeZone(conf.timezone));
	}

	@Override
	public List<Long> getNextDate(List<Long> lastStartTimeList, RecurrentConfProperty recurrentprop, TimeZone timeZone) 
	{
		Long lastStartTime = lastStartTimeList.get(0);
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTimeInMillis(lastStartTime*1000);
		// Only the month matters here because the day is overwritten afterwards. A start clamped
		// from Jan 31 to Feb 28 still yields the 31st in March when 31 is listed.
		calendar.add(Calendar.MONTH, recurrentprop.interval);
		System.out.println(calendar.getTimeZone().getID()+",month = "+(calendar.get(Calendar.MONTH)+1) );
		return getValidDateInCurrentMonth(calendar,recurrentprop.monthDayList,timeZone);
	}
	
	private List<Long> getValidDateInCurrentMonth(Calendar calendar,List<Integer> targetDateList,TimeZone timeZone)
	{
		List<Long> dateTimeList = new ArrayList<Long>();
		// An empty or null day list yields null rather than an empty list, and getCandidates
		// treats that as no instances.
		if(VerifyUtil.isNullOrEmpty(targetDateList))
			return null;
		
		// Example: targets [30, 31] in April (30 days) both become the 30th, and the contains
		// check keeps one entry.
		int days = calendar.getActualMaximum(Calendar.DATE);
		for(Integer dayNo:targetDateList)
		{
			// 超出当月天数的日期取当月最后一天
			if(dayNo>days)
			{
				dayNo = days;
			}
			
			Calendar cale = Calendar.getInstance(timeZone);
			// The copy keeps the time of day of the source start, and only the day of month
			// changes.
			cale.setTimeInMillis(calendar.getTimeInMillis());
			cale.set(Calendar.DAY_OF_MONTH, dayNo);
			
			System.out.println(cale.getTimeZone().getID()+",month = "+(cale.get(Calendar.MONTH)+1) );
			long newTimeMillis = cale.getTimeInMillis()/1000;
			if(!dateTimeList.contains(newTimeMillis))
				dateTimeList.add(newTimeMillis);
		}
		Collections.sort(dateTimeList);
		return dateTimeList;
	}

	
}
