/*
 * Produces instance start times for a conference that repeats on chosen weekdays every interval
 * weeks. The first batch holds one start per listed weekday inside the week of the conference
 * start. Each is found as a day offset from that start, so some may fall before it. Each later
 * batch adds interval times seven days to every start and re-sorts.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 计算按周循环会议实例的时间列表
 * */
public class ParseWeeklyRecurrent implements IParseRecurrent
{
	private static String TAG = "ParseWeeklyRecurrent";
	private static ParseWeeklyRecurrent instance = null;
	
	private ParseWeeklyRecurrent(){}
	
	public static ParseWeeklyRecurrent getInstance()
	{
		if(instance==null)
		{
			synchronized(TAG)
			{
				if(instance==null)
					instance = new ParseWeeklyRecurrent();
			}
		}
		
		return instance;
	}
	
	@Override
	public List<Long> getFirstRecurrentConfStartTime(Conference conf) 
	{
		Calendar startCale = Calendar.getInstance(TimeZone.getTimeZone(conf.timezone));
		startCale.setTimeInMillis(conf.startTime*1000);
		// 以周一为0计算开始日期在一周中的位置
		int startWeek = startCale.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 2 and wrapping negatives gives
		// Monday 0 to Sunday 6: Wednesday 4 becomes 2 and Sunday 1 becomes 6.
		startWeek = startWeek - 2;
		if(startWeek<0)
			startWeek = 7 + startWeek;
		
		List<Integer> weekNoList = RecurrentHelper.getWeekPositionListByWeekDay(conf.recurrentprop.weekDayList);
		List<Long> firstDateTime = new ArrayList<Long>();
		for(int weekNo:weekNoList)
		{
			// Example: a start on Wednesday (2) with a Monday position of 0 gives -2, two days
			// before the start.
			int dayCount = weekNo-startWeek;
			long curStartTimeInMillis = DateUtil.addDays(conf.startTime, dayCount);
			firstDateTime.add(curStartTimeInMillis);
		}
		Collections.sort(firstDateTime);
		return firstDateTime;
	}
	
	@Override
	public List<Long> getNextDate(List<Long> lastStartTimeList, RecurrentConfProperty recurrentprop, TimeZone timeZone) 
	{
		List<Long> nextTimeList = new ArrayList<Long>();
	
		for(Long lastStartTime:lastStartTimeList)
		{
			nextTimeList.add(DateUtil.addDays(lastStartTime, 
					(recurrentprop.interval*7)));
		}
		Collections.sort(nextTimeList);
		return nextTimeList;
	}
}
