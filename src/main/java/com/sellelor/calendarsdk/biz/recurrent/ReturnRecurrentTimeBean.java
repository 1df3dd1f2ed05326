package com.sellelor.calendarsdk.biz.recurrent;

import java.util.List;

public class ReturnRecurrentTimeBean {
    public List<Long> recurrentTimeList;
    public boolean isToRepeatEndTime;
}
