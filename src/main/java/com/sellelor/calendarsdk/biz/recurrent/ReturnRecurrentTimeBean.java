/*
 * Bundles a list of recurrent conference occurrences with the isToRepeatEndTime flag.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import java.util.List;

public class ReturnRecurrentTimeBean {
    public List<RecurrentConfTime> recurrentTimeList;
    public boolean isToRepeatEndTime;
}
