/*
 * One item in a conference's material list: a summary, recording, document or cloud file, told
 * apart by the string code in type. Three fromMsg factories build it from different message
 * contents. The summary factory copies ids, times and state. The upload and delete-document
 * factories set type "2" and wrap a DocumentInfo. equals and hashCode depend on summaryId alone,
 * so two items with the same id count as one in sets and maps.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.msgmgr.ConfVideoInfo;
import com.sellelor.calendarsdk.msgmgr.DocumentInfo;
import com.sellelor.calendarsdk.thrift.ConfDelDocContent;
import com.sellelor.calendarsdk.thrift.ConfSummaryContent;
import com.sellelor.calendarsdk.thrift.ConfUploadContent;

import java.io.Serializable;

public class ConfSummary implements Serializable {

    private static final long serialVersionUID = -3967955450438145L;

    public long summaryId;    //对于资料或者回放, id和conversion中的一致

    public int conferenceId = 0;
    public long eventId;

    public int creator;
    public long createTime;
    public long updateTime;

    public long startTime;

    public int status;

    public String confName;

    public String confTitle;

    public String type;   //0 表示是ConfSummaryInfo的json格式  1 ConfVideoInfo的json格式，2 文档的json格式

    public ConfVideoInfo confVideoInfo;

    public DocumentInfo documentInfo;

    public int groupId;

    /**
     * True only when updateTime is strictly later. fromMsg(ConfSummaryContent) sets both to the
     * same value, so items built there report false.
     */
    public boolean isUpdated() {
        return updateTime > createTime;
    }


    /**
     * contents must be non-null, since there is no null check here. type stays null, so none of
     * the is...Type checks match, and createTime is taken from the message's updateTime.
     */
    public static ConfSummary fromMsg(ConfSummaryContent contents) {
        ConfSummary conversation = new ConfSummary();

        conversation.eventId = contents.eventId;
        conversation.conferenceId = contents.confId;
        conversation.summaryId = contents.summary_id;
        conversation.creator = contents.operatorid;
        conversation.createTime = contents.updateTime;
        conversation.updateTime = contents.updateTime;
        conversation.startTime = contents.startTime;
        conversation.status = contents.state;
        conversation.confName = contents.confName;
        return conversation;
    }

    /**
     * A null message yields null.
     */
    public static ConfSummary fromMsg(ConfUploadContent contents) {
        if (contents == null) {
            return null;
        }
        ConfSummary conversation = new ConfSummary();

        conversation.eventId = contents.eventId;
        conversation.summaryId = contents.contentId;
        conversation.type = "2";
        conversation.creator = contents.operatorid;

        DocumentInfo docInfo = new DocumentInfo();
        docInfo.title = contents.doc_name;
        docInfo.url = contents.down_url;
        docInfo.uploadUserId = contents.operatorid;
        docInfo.size = contents.size;
        docInfo.id = contents.contentId;
        conversation.documentInfo = docInfo;

        return conversation;
    }

    /**
     * The delete message carries no URL or size, so the DocumentInfo keeps those fields at their
     * defaults.
     */
    public static ConfSummary fromMsg(ConfDelDocContent contents) {
        ConfSummary conversation = new ConfSummary();

        conversation.eventId = contents.eventId;
        conversation.summaryId = contents.contentId;
        conversation.creator = contents.operatorid;
        conversation.type = "2";

        DocumentInfo docInfo = new DocumentInfo();
        docInfo.title = contents.doc_name;
        docInfo.uploadUserId = contents.operatorid;
        docInfo.id = contents.contentId;
        conversation.documentInfo = docInfo;

        return conversation;
    }

    /**
     * The type codes are "0" summary, "1" recording, "2" document and "3" cloud file. Comparing
     * against the literal means a null type matches none of them.
     */
    public boolean isConfRecordType() {
        return "1".equals(type);
    }

    public boolean isConfSummaryType() {
        return "0".equals(type);
    }

    public boolean isConfDocType() {
        return "2".equals(type);
    }

    public boolean isCloudFileType() {
        return "3".equals(type);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        // An exact class match is required, so a subclass instance never equals a ConfSummary.
        if (getClass() != o.getClass())
            return false;

        ConfSummary item = (ConfSummary) o;
        return this.summaryId == item.summaryId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; for summaryId 2^32+5 the high
        // half 1 XOR the low half 5 gives 4.
        return (int) (summaryId ^ (summaryId >>> 32));
    }
}
