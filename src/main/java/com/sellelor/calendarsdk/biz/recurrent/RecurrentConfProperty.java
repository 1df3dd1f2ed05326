/*
 * Describes how a conference repeats: the type that selects a parser, the interval in periods, and
 * the weekday or month-day lists each parser reads. create builds a default rule from a start time
 * in the JVM's default time zone. The isDefault checks test whether a rule is exactly that default
 * for a given calendar, and isCustomerSettingCycleRole reports when it is none of them.
 * toWeekDayList and toMonthDayList refill the lists from ical4j values. equals compares type,
 * interval and, for weekly or monthly rules, the list contents regardless of order.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.base.ConferenceConstants;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.fortuna.ical4j.model.NumberList;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.WeekDayList;

/**
 * 会议的循环属性
 * */
public class RecurrentConfProperty implements Serializable {

	private static final long serialVersionUID = -6858992652593326119L;
	
    /** 循环类型   日期循环:0 星期循环:1 月循环:2 */
	public int recurrentType = -1;
	
    /** 频率 每天：daily 每周：weekly每月:monthly */
	public String frequency;
	
    /** 间隔 每隔几个周期重复一次 */
	public int interval;
	
    /** 指定月的第几天。值：1（每个月的1号）,2（每个月的2号） */
	public List<Integer> monthDayList;
	
    /** 指定星期几 */
	public List<String> weekDayList;
    
    /** 指定第几个星期几 */
	public int setPos;
    	
    /** 指定一年的第几个月 */
	public int month;
    
    /** 循环事件生效的开始时间 */
	public long repeatStartTime;
    
    /** 循环事件生效的结束时间 如果等于0，则不作为条件判断 */
	public long repeatEndTime;
   
    /** 循环事件生效的循环次数 */
	public int repeatCount;
    
    /** 会议的id */
	public long eventID;
	
	/**
	 * 提供创建周期重复的对象的方法
	 * 
	 * @param cycleType 循环类型
	 * @param startTimeInSeconds 开始时间，秒；小于等于0时取当前时间
	 * @return RecurrentConfProperty，类型未知时返回null
	 */
	public static RecurrentConfProperty create(int cycleType,long startTimeInSeconds) 
	{
		// A start of 0 or below means now. The calendar uses the default time zone, which can
		// differ from a conference's own zone and shift the derived weekday or day.
		if(startTimeInSeconds<=0)
			startTimeInSeconds = System.currentTimeMillis()/1000;
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTimeInSeconds*1000);
		
		RecurrentConfProperty recurrentProp = new RecurrentConfProperty();
		recurrentProp.recurrentType = cycleType;
		recurrentProp.interval = 1;// 间隔
		switch (cycleType) {
		case 0:
			recurrentProp.weekDayList = null;
			recurrentProp.monthDayList = null;
			recurrentProp.frequency = "daily";
			break;
		case 1:
			List<String> weekDays = new ArrayList<String>(1);
			// 以周一为0计算开始日期在一周中的位置
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// This is the same Monday-0 mapping as ParseWeeklyRecurrent, so Sunday's DAY_OF_WEEK 1
			// becomes index 6 into ConferenceConstants.WEEK_NO.
			dayOfWeek = dayOfWeek - 2;
			if (dayOfWeek < 0)
				dayOfWeek = 7 + dayOfWeek;
			
			weekDays.add(ConferenceConstants.WEEK_NO[dayOfWeek]);
			recurrentProp.weekDayList = weekDays;
			recurrentProp.monthDayList = null;
			recurrentProp.frequency = "weekly";
			break;
		case 2:
			recurrentProp.weekDayList = null;
			List<Integer> monthDays = new ArrayList<Integer>(1);
			// A start on the 15th yields monthDayList [15].
			monthDays.add(calendar.get(Calendar.DAY_OF_MONTH));
			recurrentProp.monthDayList = monthDays;
			recurrentProp.frequency = "monthly";
			break;
		// Any other cycle type returns null, which callers must handle.
		default:
			return null;
		}
		return recurrentProp;
	}    

	@Override
	public String toString() {
		return "RecurrentConfProperty [recurrentType=" + recurrentType
				+ ", frequency=" + frequency + ", interval=" + interval
				+ ", dayno=" + toMonthDayString() + ", weekno="
				+ toWeekDayString() + ", setPos=" + setPos + ", month=" + month
				+ ", repeatStartTime=" + repeatStartTime + ", repeatEndTime="
				+ repeatEndTime + ",repeatCount=" + repeatCount + "]";
	}

	public String toMonthDayString() 
	{
		return RecurrentHelper.getMonthDayListString(monthDayList, ',');
	}
	
	public String toWeekDayString() 
	{
		return RecurrentHelper.getWeekDayStringByList(weekDayList, ',');
	}
	
	public boolean isDaily()
	{
		return recurrentType == 0;
	}
	
	public boolean isDefaultDaily()
	{
		if(recurrentType!=0)
			return false;
		
		return interval == 1 ;
	}
	
	
	public boolean isWeekly()
	{
		return recurrentType == 1;
	}
	
	/**
	 * True only for a weekly rule with interval 1 and exactly one weekday whose Monday-0 position
	 * equals the calendar's weekday. For example, a single Tuesday entry matches a Tuesday
	 * calendar.
	 */
	public boolean isDefaultWeekly(Calendar calendar)
	{
		if(recurrentType!=1)
			return false;
		if(interval != 1)
			return false;
		
		if(VerifyUtil.isNullOrEmpty(weekDayList) || weekDayList.size()!=1)
		{
			return false;
		}
		
		int weekNo = RecurrentHelper.getWeekPositionListByWeekDay(weekDayList).get(0);
		int startWeek = calendar.get(Calendar.DAY_OF_WEEK);
		startWeek = startWeek - 2;
		if(startWeek<0)
			startWeek = 7 + startWeek;
		
		return weekNo == startWeek ;
	}
	
	public boolean isByMonthly()
	{
		return recurrentType == 2;
	}
	
	/**
	 * True only for a monthly rule with interval 1 and one month day equal to the calendar's day
	 * of month. [31] against a calendar on the 30th is not default.
	 */
	public boolean isDefaultMonthly(Calendar calendar)
	{
		if(recurrentType!=2)
			return false;
		if(interval != 1)
			return false;
		
		if(VerifyUtil.isNullOrEmpty(monthDayList) || monthDayList.size()!=1)
		{
			return false;
		}
		
		int dayNo = monthDayList.get(0);
		
		
		return calendar.get(Calendar.DAY_OF_MONTH) == dayNo ;
	}
	
	/**
	 * True when the rule is none of the three defaults, for example daily every 2 days or weekly
	 * on two weekdays.
	 */
	public boolean isCustomerSettingCycleRole(Calendar calendar)
	{
		return !isDefaultDaily() && !isDefaultWeekly(calendar) && !isDefaultMonthly(calendar);
	}
	
	/**
	 * 从ical4j的WeekDayList转换
	 * 
	 * @param list
	 * @return 
	 */
	public List<String> toWeekDayList(WeekDayList list) {
		// Null or empty input replaces weekDayList with a fresh empty list. Otherwise the existing
		// list is cleared and refilled with each WeekDay's getDay value, skipping other element
		// types. The returned list is the field itself, so later changes to it alter this
		// property.
		if(VerifyUtil.isNullOrEmpty(list))
		{
			this.weekDayList = new ArrayList<String>();
			return this.weekDayList;
		}
		
		if(this.weekDayList==null)
			this.weekDayList = new ArrayList<String>();
		
		this.weekDayList.clear();
		
		for (Iterator iterator = list.iterator(); iterator.hasNext();) 
		{
			Object object = iterator.next();
			if(object instanceof WeekDay)
			{
				this.weekDayList.add(((WeekDay)object).getDay());
			}
		}
		
		return weekDayList;
	}
	
	/**
	 * 从ical4j的NumberList转换
	 * 
	 * @param list
	 * @return 
	 */
	public List<Integer> toMonthDayList(NumberList list) {
		// Uses the same refill rule as toWeekDayList, keeping only the Integer elements of the
		// NumberList.
		if(VerifyUtil.isNullOrEmpty(list))
		{
			this.monthDayList = new ArrayList<Integer>();
			return this.monthDayList;
		}
		
		if(this.monthDayList==null)
			this.monthDayList = new ArrayList<Integer>();
		
		this.monthDayList.clear();
		
		for (Iterator iterator = list.iterator(); iterator.hasNext();) 
		{
			Object object = iterator.next();
			if(object instanceof Integer)
			{
				this.monthDayList.add((Integer) (object));
			}
		}
		
		return this.monthDayList;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		if (getClass() != o.getClass())
		{
			return false;
		}
		RecurrentConfProperty prop = (RecurrentConfProperty)o;
		// Type and interval must match first, and daily rules need nothing more, so their list
		// fields are ignored.
		if(this.recurrentType != prop.recurrentType)
		{
			return false;
		}
		
		if(this.interval != prop.interval)
		{
			return false;
		}
		if( isDaily())
		{
			return true;
		}
		if(isWeekly())
		{
			if(VerifyUtil.isNullOrEmpty(this.weekDayList) && VerifyUtil.isNullOrEmpty(prop.weekDayList))
			{
				return true;
			}
			// This is reached only when at least one list is non-empty, so it passes only when
			// both are, and an empty list against a non-empty one falls to false. Matching is by
			// size plus containment, so order does not matter.
			if((VerifyUtil.isNullOrEmpty(this.weekDayList) && VerifyUtil.isNullOrEmpty(prop.weekDayList))
					|| (!VerifyUtil.isNullOrEmpty(this.weekDayList) && !VerifyUtil.isNullOrEmpty(prop.weekDayList)))
			{
				if(this.weekDayList.size()!=prop.weekDayList.size())
				{
					return false;
				}
				for(String weekDay:this.weekDayList)
				{
					if(!prop.weekDayList.contains(weekDay))
					{
						return false;
					}
				}
				
				return true;
			}
			return false;
		}			
		
		if(isByMonthly())
		{
			if(VerifyUtil.isNullOrEmpty(this.monthDayList) && VerifyUtil.isNullOrEmpty(prop.monthDayList))
			{
				return true;
			}
			// Applies the same comparison as the weekly branch to the month days.
			if((VerifyUtil.isNullOrEmpty(this.monthDayList) && VerifyUtil.isNullOrEmpty(prop.monthDayList))
					||(!VerifyUtil.isNullOrEmpty(this.monthDayList) && !VerifyUtil.isNullOrEmpty(prop.monthDayList)))
			{
				if(this.monthDayList.size()!=prop.monthDayList.size())
				{
					return false;
				}
				for(Integer monthDay:this.monthDayList)
				{
					if(!prop.monthDayList.contains(monthDay))
					{
						return false;
					}
				}
				
				return true;
			}
			return false;
		}
			
		// Any other recurrentType, including the default -1, compares unequal.
		return false;
	}

	

}
