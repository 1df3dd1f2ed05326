/*
 * Produces instance start times for a conference that repeats every interval days.
 * ParseRecurrentTime takes the shared instance and asks getFirstRecurrentConfStartTime for the
 * first batch, which here is only the conference start. It then feeds each batch back into
 * getNextDate, which moves every start forward with DateUtil.addDays by interval and sorts the
 * result.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * 计算按日周期循环会议实例的时间列表
 * */
public class ParseDailyRecurrent implements IParseRecurrent
{
    private static String TAG = "ParseDailyRecurrent";
	
    private static ParseDailyRecurrent instance = null;
    
    private ParseDailyRecurrent(){}
    
    public static synchronized ParseDailyRecurrent getInstance() 
    {
        if (instance == null) {
            synchronized (ParseDailyRecurrent.TAG) {
                if (instance == null) {
                    instance = new ParseDailyRecurrent();
                }
            }
        }
        
        return instance;
    }
    
	@Override
	public List<Long> getFirstRecurrentConfStartTime(Conference conf) 
	{
		List<Long> startTimeList = new ArrayList<Long>();
		startTimeList.add(conf.startTime);
		return startTimeList;
	}

	@Override
	public List<Long> getNextDate(List<Long> lastStartTimeList, RecurrentConfProperty recurrentprop, TimeZone timeZone) 
	{
		List<Long> nextTimeList = new ArrayList<Long>();
		
		for(Long lastStartTime:lastStartTimeList)
		{
			nextTimeList.add(DateUtil.addDays(lastStartTime, recurrentprop.interval));
		}
		// Sorting keeps the latest start last, and ParseRecurrentTime reads that last element to
		// decide when to stop.
		Collections.sort(nextTimeList);
		return nextTimeList;
	}
}
