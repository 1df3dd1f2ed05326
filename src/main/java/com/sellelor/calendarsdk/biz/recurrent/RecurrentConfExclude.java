/*
 * Holds one skipped day of a recurring conference: the excluded time in UTC seconds, the owning
 * event id and a row id. Two entries are equal when their event ids match and
 * DateUtil.isSameDayOfMillis reports the same day, so different times on one day compare equal.
 * ParseRecurrentTime likewise matches exclusions by day.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.util.DateUtil;

import java.io.Serializable;

/** 
 * 日历网络数据存储实体RecurrentConfExdate
 */
public class RecurrentConfExclude implements Serializable
{

	private static final long serialVersionUID = -1331448755243125872L;

	/** 排除日期 为utc时间，秒 */
    public long excludeDate;
    
    /** 会议协同的id */
    public long eventId;
    
    /** 排除id */
    public int id;
    
    /**
     * 构造方法
     */
    public RecurrentConfExclude()
    {
        
    }
    
    /***
     * 构造方法
     * @param eventId 会议id
     * @param excludDate 会议排除时间
     */
    public RecurrentConfExclude(long eventId, long excludDate)
    {
        this.eventId = eventId;
        this.excludeDate = excludDate;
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
        RecurrentConfExclude exclude = (RecurrentConfExclude)o;
        
        if (this.eventId !=exclude.eventId )
        {
            return false;
        }
        // excludeDate holds seconds, so both values are multiplied by 1000 for the
        // millisecond-based day check.
        return DateUtil.isSameDayOfMillis((this.excludeDate*1000L), (exclude.excludeDate*1000L)); 
    }

	@Override
	public String toString() {
		return "RecurrentConfExclude{" +
				" excludeDate=" + excludeDate +
				'}';
	}
}
