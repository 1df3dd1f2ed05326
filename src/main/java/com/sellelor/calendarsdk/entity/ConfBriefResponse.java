/*
 * Holds the parsed list of briefs together with the server time sent alongside it.
 */
package com.sellelor.calendarsdk.entity;

import java.util.List;

/**
 * Reply of briefList/changedBriefList: the conference briefs and the server's time.
 */
public class ConfBriefResponse {
    public List<ConfBriefBean> confBriefBeanList;
    public long curServerTime;
}
