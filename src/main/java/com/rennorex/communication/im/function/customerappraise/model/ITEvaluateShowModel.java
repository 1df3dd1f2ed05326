/*
 * Plain bean with a getter and setter for each of member id, service number, title and the list of
 * choices.
 */
package com.rennorex.communication.im.function.customerappraise.model;

import java.util.List;

/**
 * What an IT evaluation shows.
 */
public class ITEvaluateShowModel {
    private int memberId;
    private String serviceNum;
    /**
     * Stored as given, not copied, so later changes through the caller's reference or through
     * getTab show up here; null until setTab or reflection fills it.
     */
    private List<ITEvaluateTab> tab;
    private String title;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setTab(List<ITEvaluateTab> tab) {
        this.tab = tab;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public List<ITEvaluateTab> getTab() {
        return tab;
    }
}
