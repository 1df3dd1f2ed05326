/*
 * Holds one customer-service evaluation in plain mutable fields with no checks. ITEvaluateRequest
 * puts an instance under the customerAppraise key, and Gson writes its fields by their names, so
 * renaming a field changes the JSON key that is sent; tab is 0 until set.
 */
package com.rennorex.ecloud.ui.chat.mvc.model;

/**
 * 客服请求评价数据模型
 */
public class ITEvaluateRequestModel {

    private String msgId;
    /**
     * 评价内容
     */
    private String appraiseContent;

    /**
     * 服务号
     */
    private String serviceNum;

    /**
     * 评价类型
     */
    private int tab;

    /**
     * 评价类型名称
     */
    private String tabName;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public String toString() {
        // For appraiseContent ok, serviceNum S1, tab 2 and tabName good this gives
        // CustomerAppraiseModel{appraiseContent='ok', serviceNum='S1', tab=2, tabName='good'};
        // msgId is not printed.
        return "CustomerAppraiseModel{" +
                "appraiseContent='" + appraiseContent + '\'' +
                ", serviceNum='" + serviceNum + '\'' +
                ", tab=" + tab +
                ", tabName='" + tabName + '\'' +
                '}';
    }
}
