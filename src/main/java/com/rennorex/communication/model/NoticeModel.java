/*
 * Holds one notice entry as six strings: id, label, department name, publish time, read count and
 * href. Publish time and read count are kept as text, so any sorting or arithmetic needs parsing
 * first, and every field is null until set.
 */
package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 */
public class NoticeModel {

    private String fdId;
    private String label;
    private String docDeptName;
    private String docPublishTime;
    /**
     * Integer.parseInt on this value throws NumberFormatException when it is null or not a plain
     * number.
     */
    private String docReadCount;
    private String href;

    public String getFdId() {
        return fdId;
    }

    public void setFdId(String fdId) {
        this.fdId = fdId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDocDeptName() {
        return docDeptName;
    }

    public void setDocDeptName(String docDeptName) {
        this.docDeptName = docDeptName;
    }

    public String getDocPublishTime() {
        return docPublishTime;
    }

    public void setDocPublishTime(String docPublishTime) {
        this.docPublishTime = docPublishTime;
    }

    public String getDocReadCount() {
        return docReadCount;
    }

    public void setDocReadCount(String docReadCount) {
        this.docReadCount = docReadCount;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
