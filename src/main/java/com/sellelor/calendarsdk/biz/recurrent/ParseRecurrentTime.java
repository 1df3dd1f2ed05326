/*
 * Expands a recurring conference into concrete instance times in seconds.
 * getParseRecurrentInstance picks the daily, weekly or monthly parser from the recurrence type.
 * getCandidates walks batches from getFirstRecurrentConfStartTime through repeated getNextDate
 * calls, and createRecurrentTime turns each batch into RecurrentConfTime entries. Along the way it
 * drops excluded days, starts before the conference's first day and starts past the repeat end. A
 * private copy of the exclusion list is shared across batches and shrinks as isExcludeDate
 * consumes matches.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * 解析生成循环会议实例的时间点列表
 * a.最多产生300个实例
 * b.开始重复时间一定是大于等于会议开始日期的日始时间,如06-15 10:00，则开始重复时间为06-15 00:00
 * */
public class ParseRecurrentTime {

	
	private static String TAG = "ParseRecurrentTime";
	
	private static ParseRecurrentTime instance = null;
	
	private ParseRecurrentTime()
	{
		
	}
	
	public static ParseRecurrentTime getInstance()
	{
		if(instance==null)
		{
			synchronized(TAG)
			{
				if(instance==null)
					instance = new ParseRecurrentTime();
			}
		}
		
		return instance;
	}
	
	/**
	 * Returns null when there is no conference, no recurrence data, the flag is off, the type is
	 * unknown or the first batch is empty. With toTime at or below 0 it stops once 300 instances
	 * are collected. With toTime above 0 it stops only when the latest start has reached toTime
	 * and 300 are collected. Whole batches are added, so the result can exceed 300: for example,
	 * 298 collected plus a weekly batch of three gives 301.
	 */
	public List<RecurrentConfTime> getCandidates(Conference conf,long toTime)
	{
		if(conf==null || conf.recurrentprop==null)
			return null;
		
		if(!conf.isRecurrent)
		{
			return null;
		}
		
		RecurrentConfProperty recurrentprop = conf.recurrentprop;
		IParseRecurrent parser = getParseRecurrentInstance(recurrentprop);
		if(parser==null)
			return null;
		
		List<Long> lastStartTimeList = parser.getFirstRecurrentConfStartTime(conf);
		if(VerifyUtil.isNullOrEmpty(lastStartTimeList))
			return null;
		
		List<RecurrentConfTime> candidates = new ArrayList<RecurrentConfTime>();
		List<RecurrentConfExclude> exclude = null;
		if(!VerifyUtil.isNullOrEmpty(conf.reConfExcludeList))
		{
			// The copy lets isExcludeDate remove consumed entries without touching
			// conf.reConfExcludeList. The cast requires that list to be an ArrayList.
			exclude = (List<RecurrentConfExclude>) ((ArrayList<RecurrentConfExclude>)conf.reConfExcludeList).clone();
		}

		while(true)
		{
			// Batches come back sorted, so the last element is the latest start, and passing the
			// fixed bound 2145887999 ends generation.
			if(lastStartTimeList.get(lastStartTimeList.size()-1)>2145887999)
				return candidates;
			
			if(toTime<=0 && candidates.size()>=300)
			{
				return candidates;
			}

			if(toTime>0)
			{
				if(lastStartTimeList.get(lastStartTimeList.size()-1)>=toTime && candidates.size()>=300)
				{
					return candidates;
				}
			}
			
			ReturnRecurrentTimeBean returnBean = createRecurrentTime(lastStartTimeList,exclude,conf);
			List<RecurrentConfTime> recurrentTimeList = returnBean.recurrentTimeList;
			if(!VerifyUtil.isNullOrEmpty(recurrentTimeList))
			{
				candidates.addAll(recurrentTimeList);
			}
			
			// A batch that held a start beyond the repeat end ends the loop, after its in-range
			// starts have been kept.
			if(returnBean.isToRepeatEndTime)
				break;
			
			lastStartTimeList = parser.getNextDate(lastStartTimeList,
					 recurrentprop,TimeZone.getTimeZone(conf.timezone));
		}

		return candidates;
	}
	
	/**
	 * Matches by comparing the DateUtil.getSomeDay00Time values of the exclusion and the target,
	 * so any time on the same day matches. The matching entry is removed, so each exclusion
	 * suppresses one instance. A null or empty list excludes nothing.
	 */
	public boolean isExcludeDate(List<RecurrentConfExclude> excludeList,long targetTime)
	{
		if(VerifyUtil.isNullOrEmpty(excludeList))
			return false;

		for(Iterator<RecurrentConfExclude> it=excludeList.iterator();it.hasNext();)
		{
			RecurrentConfExclude recurrentExclude = it.next();
			long excludeTime = DateUtil.getSomeDay00Time(recurrentExclude.excludeDate);
			long someDay00Time = DateUtil.getSomeDay00Time(targetTime);
			if(excludeTime==someDay00Time)
			{
				it.remove();
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Each instance keeps the conference's length: endTime is the start plus conf.endTime minus
	 * conf.startTime. For example, a 10:00 to 11:30 meeting gives 5400 seconds.
	 */
	private ReturnRecurrentTimeBean createRecurrentTime(List<Long> lastStartTimeList, List<RecurrentConfExclude> exclude,Conference conf)
	{
		List<RecurrentConfTime> recurrentTimes = new ArrayList<RecurrentConfTime>();
		long interval = conf.endTime-conf.startTime;
		boolean isToRepeatEndTime = false;
		long repeatEndTime = 0;
		
		// The limit becomes one second before the getSomeDay00Time of the following day, so starts
		// at any hour on the end day stay in range. A repeatEndTime of 0 disables the limit.
		if(conf.recurrentprop.repeatEndTime>0)
			repeatEndTime = DateUtil.getSomeDay00Time(DateUtil.addDays(conf.recurrentprop.repeatEndTime, 1))-1;
		
		for(Long curLastStartTime:lastStartTimeList)
		{
			// The exclusion check runs first, so an excluded date is consumed even when that start
			// would be dropped for another reason.
			if(isExcludeDate(exclude,curLastStartTime))
				continue;
			
			if(repeatEndTime>0 && curLastStartTime>repeatEndTime)
			{
				isToRepeatEndTime =true;
				continue;
			}
			
			// Weekly and monthly first batches can hold dates earlier in the week or month than
			// the conference start, and those are skipped.
			if(curLastStartTime<DateUtil.getSomeDay00Time(conf.startTime))
				continue;
			
			RecurrentConfTime recurrentTime = new RecurrentConfTime();
			recurrentTime.eventID = conf.eventID;
			recurrentTime.startTime = curLastStartTime;
			recurrentTime.endTime = recurrentTime.startTime+interval;
	
			recurrentTimes.add(recurrentTime);
		}
		System.out.println("=================");
		
		ReturnRecurrentTimeBean returnBean = new ReturnRecurrentTimeBean();
		returnBean.isToRepeatEndTime = isToRepeatEndTime;
		returnBean.recurrentTimeList = recurrentTimes;
		return returnBean;
	}
	
	/**
	 * 获取生效时间的会议实例的开始时间
	 * 生效时间的会议满足如下条件：
	 * 1:生效时间要大于等于会议开始日期的日始时间
	 * 2:生效时间要小于等于循环的结束时间
	 * 当符合生效时间的会议实例的开始时间无值时则默认返回0
	 * */
	public long getRecurrentConfEffectiveTime(Conference conf)
	{
		// conf.recurrentprop must be non-null, and an unknown type gives a null parser and a
		// result of 0. Exclusions are not consulted here, so an excluded first instance is still
		// returned.
		IParseRecurrent parser = getParseRecurrentInstance(conf.recurrentprop);
		
		long repeatEndTime = 0;
		if(conf.recurrentprop.repeatEndTime>0)
			repeatEndTime = DateUtil.getSomeDay00Time(DateUtil.addDays(conf.recurrentprop.repeatEndTime, 1))-1;
		
		if(conf.startTime>2145887999L)
			return 0;
		
		if(parser==null)
			return 0;
		
		List<Long> lastStartTimeList = parser.getFirstRecurrentConfStartTime(conf);
		long effectiveTime = 0;//生效时间
		// The batch is sorted, so the first start past the repeat end or the fixed bound means no
		// later start qualifies and 0 is returned.
		for(Iterator<Long> it=lastStartTimeList.iterator();it.hasNext();)
		{
			long curLastStartTimeInMillis = it.next();
			
			if(repeatEndTime>0 &&curLastStartTimeInMillis>repeatEndTime)
				return 0;
			
			if(curLastStartTimeInMillis>2145887999L)
				return 0;
			
			if(curLastStartTimeInMillis>=DateUtil.getSomeDay00Time(conf.startTime))
			{
				effectiveTime = curLastStartTimeInMillis;
				break;
			}
		}
		
		if(effectiveTime>0)
			return effectiveTime;
		
		// Keeps advancing batch by batch until a start at or after the conference's day start
		// appears. The repeat end, the fixed upper bound or an empty batch ends the search with 0.
		boolean found = false;
		while(!found)
		{
			if(VerifyUtil.isNullOrEmpty(lastStartTimeList))
				return 0;
			lastStartTimeList = parser.getNextDate(lastStartTimeList,conf.recurrentprop,TimeZone.getTimeZone(conf.timezone));
			for(Iterator<Long> it=lastStartTimeList.iterator();it.hasNext();)
			{
				long curLastStartTimeInMillis = it.next();
				
				if(repeatEndTime>0 &&curLastStartTimeInMillis>repeatEndTime)
					return 0;
				
				if(curLastStartTimeInMillis>2145887999L)
					return 0;
				
				if(curLastStartTimeInMillis>=DateUtil.getSomeDay00Time(conf.startTime))
				{
					effectiveTime = curLastStartTimeInMillis;
					found = true;
					break;
				}
			}
		}
		
		return effectiveTime;
	}
	
	/**
	 * Maps recurrentType 0, 1 and 2 to the daily, weekly and by-date monthly parsers. Any other
	 * value, including the default -1, gives null. recurrentProp must be non-null.
	 */
	public IParseRecurrent getParseRecurrentInstance(RecurrentConfProperty recurrentProp)
	{
		if(recurrentProp.isDaily())
		{
			return ParseDailyRecurrent.getInstance();
		}
		else if(recurrentProp.isWeekly())
		{
			return ParseWeeklyRecurrent.getInstance();
		}
		else if(recurrentProp.isByMonthly())
		{
			return ParseMonthlyByDateRecurrent.getInstance();
		}
		
		return null;
	}
	
	/**
	 * Runs a monthly conference on day 31 every two months in the America/Adak zone, with no
	 * toTime so the 300-instance cap applies, and prints the elapsed milliseconds. Day 31
	 * exercises the clamping to shorter months.
	 */
	public static void main(String arg[])
	{
		ParseRecurrentTime parser = new ParseRecurrentTime();
		Conference conf = new Conference();
		conf.startTime = 1456797600L;
		conf.eventID = 100;
		conf.isRecurrent = true;
		conf.timezone = "America/Adak";
		System.out.println("timezone = "+conf.timezone);
		// create(2, 0) fills monthDayList from today's date, so the list is cleared and replaced
		// by 31.
		RecurrentConfProperty recurrentprop = RecurrentConfProperty.create(2, 0);
		recurrentprop.interval = 2;
		if (recurrentprop.monthDayList == null)
			recurrentprop.monthDayList = new ArrayList<Integer>();
		
		recurrentprop.monthDayList.clear();
		recurrentprop.monthDayList.add(31);
		conf.recurrentprop = recurrentprop;
		
		long startTime = System.currentTimeMillis();
		parser.getCandidates(conf,0);
		long endTime = System.currentTimeMillis();
		System.out.println("diff="+(endTime-startTime));
	}
	
	/**
	 * Builds a fixed list of exclusions for eventID, with each date noted beside its timestamp.
	 */
	private static List<RecurrentConfExclude> createExcludeByDaily(long eventID)
	{
		List<RecurrentConfExclude> excludeList = new ArrayList<RecurrentConfExclude>();
		excludeList.add(new RecurrentConfExclude(eventID, 1466249400L));//20160618
		excludeList.add(new RecurrentConfExclude(eventID, 1464521400L));//20160529
		excludeList.add(new RecurrentConfExclude(eventID, 1708169400L));//2024.02.17
		excludeList.add(new RecurrentConfExclude(eventID, 1694345400L));//2023.09.10
		excludeList.add(new RecurrentConfExclude(eventID, 1689161400L));//2023.07.12
		excludeList.add(new RecurrentConfExclude(eventID, 1686569400L));//2023.06.12
		excludeList.add(new RecurrentConfExclude(eventID, 1683113400L));//2023.05.03
		excludeList.add(new RecurrentConfExclude(eventID, 1677065400L));//2023.02.22
		excludeList.add(new RecurrentConfExclude(eventID, 1669289400L));//2022.11.24
		
		excludeList.add(new RecurrentConfExclude(eventID, 1656329400L));//2022.06.27
		return excludeList;
	}
	
	private static List<RecurrentConfExclude> createExcludeByWeekly(long eventID)
	{
		List<RecurrentConfExclude> excludeList = new ArrayList<RecurrentConfExclude>();
		excludeList.add(new RecurrentConfExclude(eventID, 1464607800L));//20160530
		excludeList.add(new RecurrentConfExclude(eventID, 1464521400L));//20160529
		excludeList.add(new RecurrentConfExclude(eventID, 1466163000L));//20160617
		excludeList.add(new RecurrentConfExclude(eventID, 1463743800L));//20160520
		excludeList.add(new RecurrentConfExclude(eventID, 1467372600L));//20160701
		excludeList.add(new RecurrentConfExclude(eventID, 1469532600L));//20160726
		excludeList.add(new RecurrentConfExclude(eventID, 1470742200L));//20160809
		excludeList.add(new RecurrentConfExclude(eventID, 1471951800L));//20160823
		// The same timestamp twice lets isExcludeDate consume two instances on that day.
		excludeList.add(new RecurrentConfExclude(eventID, 1471951800L));//20160823重复
		excludeList.add(new RecurrentConfExclude(eventID, 1473161400L));//20160906
		return excludeList;
	}
}
