/*
 * Contract for expanding a recurrence: one call gives a conference's first start times, and the
 * other continues from earlier dates using the rule and time zone.
 */
package com.sellelor.calendarsdk.biz.recurrent;

import com.sellelor.calendarsdk.entity.Conference;

import java.util.List;
import java.util.TimeZone;

/**
 * Computes the start times of a recurrence rule: the first ones of a conference, then the next
 * ones from the given ones.
 */
public interface IParseRecurrent {
    List<Long> getFirstRecurrentConfStartTime(Conference conference);

    List<Long> getNextDate(List<Long> dates, RecurrentConfProperty property, TimeZone timeZone);
}
