/*
 * Turns several chat payload types (summary, document, code snippet, cloud file) into one
 * shared-file record and turns a record back into the matching payload. fromMessage is the usual
 * entry: it hands the payload to fromMsgContent, which dispatches by runtime type to a per-type
 * builder, then stamps the send time and group. toMsgContent picks the outgoing payload from the
 * pair cloudType and contentType, the same pair the is...Type checks test. Equality and hashing
 * rest on id alone, and compareTo orders records newest first. The two update methods merge a
 * freshly fetched record into an existing one.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.thrift.CloudFileContent;
import com.sellelor.calendarsdk.thrift.CloudFileDetailType;
import com.sellelor.calendarsdk.thrift.CloudType;
import com.sellelor.calendarsdk.thrift.CodeCreateContent;
import com.sellelor.calendarsdk.thrift.DocumentContent;
import com.sellelor.calendarsdk.thrift.FSDetailType;
import com.sellelor.calendarsdk.thrift.SummaryCreateContent;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.JSONUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;

import java.io.Serializable;

public class DocumentInfo implements Serializable, Comparable<DocumentInfo>{

    private static final long serialVersionUID = -4509222093201610824L;

    private static final String TAG = "DocumentInfo";

    public long id; // 文件id
    public String title; // 文件名
    public String format; // 文件格式，如：txt, doc
    public String url;// file url
    public int state; // 文件状态
    public int groupId; // 所属群组id
    /**
     * Cached by getDocType; a value of 0 or below means not yet resolved from format.
     */
    private int doctype;// 文件类型
    public long size;// 文件大小(byte)
    public long createTime;// 创建时间
    public long updateTime;// 更新时间
    public int uploadUserId; // 上传者id
    public String uploadUserName; // 上传者名字
    public int lines; // 文件总行数
    /**
     * The summary and document builders set 0 and the code builder sets 1, and toMsgContent reads
     * these same numbers back.
     */
    public int contentType; // 文件内容细类型： 取值于 FSDetailType 或 CloudFileDetailType
    public String desciption; // 描述
    public String contentThumb; // 缩略内容
    public int commentsCount;

    //for cloud file
    public int cloudType; // 文件类型： 取值于 CloudType
    public String detailContent; // json格式的详细内容
    public byte isDir; // 是否为文件夹
    public int mountId; // mount id，从detailContent中解析出来
    public String hash; // hash, 从detailContent中解析出来
    /**
     * Defaults to 1 and is overwritten only by fromCloudMsg.
     */
    public int fileCount = 1;

    @Override
    public int compareTo(DocumentInfo another) {
        if(another == null) {
            return -1;
        }
        long myT = Math.max(this.createTime, this.updateTime);
        long itsT = Math.max(another.createTime, another.updateTime);
        if(myT > itsT) {
            return -1;
        } else if(myT < itsT) {
            return 1;
        } else {
            return 0;
        }
    }

    public static DocumentInfo fromSummaryMsg(SummaryCreateContent msgInfo) {
        DocumentInfo docInfo = new DocumentInfo();
        docInfo.uploadUserId = msgInfo.operatorid;
        docInfo.title = msgInfo.summary_name;
        docInfo.url = msgInfo.down_url;
        docInfo.size = msgInfo.size;
        docInfo.id = msgInfo.contentId;
        docInfo.contentType = 0;
        // format is still unset here, so this takes the extension FileUtil.getFileFormat finds in
        // the title, upper-cased, or "" when there is none.
        docInfo.format = docInfo.getFormatUpperCase();
        docInfo.uploadUserName = MessageHelper.getContacterNameById(docInfo.uploadUserId);
        return docInfo;
    }

    public static DocumentInfo fromDocumentMsg(DocumentContent msgInfo) {
        DocumentInfo docInfo = new DocumentInfo();
        docInfo.uploadUserId = msgInfo.operatorid;
        docInfo.title = msgInfo.doc_name;
        docInfo.url = msgInfo.down_url;
        docInfo.size = msgInfo.size;
        docInfo.id = msgInfo.contentId;
        docInfo.contentType = 0;
        docInfo.format = docInfo.getFormatUpperCase();
        docInfo.uploadUserName = MessageHelper.getContacterNameById(docInfo.uploadUserId);
        return docInfo;
    }

    public static DocumentInfo fromCodeMsg(CodeCreateContent msgInfo) {
        DocumentInfo docInfo = new DocumentInfo();
        docInfo.uploadUserId = msgInfo.operatorid;
        docInfo.title = msgInfo.title;
        docInfo.url = msgInfo.downUrl;
        docInfo.size = msgInfo.size;
        docInfo.id = msgInfo.contentId;
        docInfo.contentType = 1;
        // For code snippets format holds the language type from the payload rather than a file
        // extension.
        docInfo.format = msgInfo.langType;
        docInfo.desciption = msgInfo.desc;
        docInfo.contentThumb = msgInfo.contentHead;
        docInfo.createTime = msgInfo.createTime;
        docInfo.lines = msgInfo.totalLines;
        // The uploader name comes from the payload itself, not from MessageHelper as in the
        // summary and document builders.
        docInfo.uploadUserName = msgInfo.operatorName;
        return docInfo;
    }

    public static DocumentInfo fromCloudMsg(CloudFileContent msgInfo) {
        DocumentInfo docInfo = new DocumentInfo();
        docInfo.uploadUserId = msgInfo.operatorId;
        docInfo.title = msgInfo.fileName;
        docInfo.size = msgInfo.size;
        docInfo.id = msgInfo.contentId;
        docInfo.contentType = CloudFileDetailType.GoKuaiCreate.getValue();
        docInfo.format = docInfo.getFormatUpperCase();
        docInfo.createTime = msgInfo.createTime;
        docInfo.uploadUserName = msgInfo.operatorName;
        docInfo.cloudType = CloudType.GoKuai.getValue();

        docInfo.detailContent = msgInfo.detailContent;
        docInfo.isDir = msgInfo.isDir;
        // mountId and hash are read from the JSON in detailContent; a missing key yields whatever
        // StringUtil and JSONUtil return for it.
        docInfo.mountId = StringUtil.parseStringToInt(JSONUtil.getValueByKey(msgInfo.detailContent, "mount_id"));
        docInfo.hash = JSONUtil.getValueByKey(msgInfo.detailContent, "hash");
        docInfo.fileCount = msgInfo.fileCounts;
        return docInfo;
    }

    public static DocumentInfo fromMessage(Message msg) {
        Object content = msg.getChatContent();
        // The summary, document and code builders leave cloudType at its default of 0.
        DocumentInfo docInfo = fromMsgContent(content);
        if(docInfo != null) {
            // The message timestamp is in milliseconds and is stored in seconds, e.g.
            // 1500000000123 becomes 1500000000. This overwrites any createTime the builder set
            // from the payload.
            docInfo.createTime = msg.timestamp / 1000L;
            docInfo.groupId = msg.to.userID;
        }
        return docInfo;
    }

    public static DocumentInfo fromMsgContent(Object content) {
        DocumentInfo docInfo = null;
        if (content instanceof SummaryCreateContent) {
            SummaryCreateContent msgInfo = (SummaryCreateContent) content;
            docInfo = fromSummaryMsg(msgInfo);
        } else if (content instanceof DocumentContent) {
            DocumentContent msgInfo = (DocumentContent) content;
            docInfo = fromDocumentMsg(msgInfo);
        } else if (content instanceof CodeCreateContent) {
            //代码片段
            CodeCreateContent msgInfo = (CodeCreateContent) content;
            docInfo = fromCodeMsg(msgInfo);
        } else if (content instanceof CloudFileContent) {
            //云文件分享
            CloudFileContent msgInfo = (CloudFileContent) content;
            docInfo = fromCloudMsg(msgInfo);
        } else {
            // Any other payload type, including null, is logged and yields null, so callers must
            // handle a null record.
            LogUtil.w(TAG, "fromMessage->Unknown content: %s", content);
        }
        return docInfo;
    }

    public Serializable toMsgContent() {
        // Returns null whenever the cloudType and contentType pair matches no branch, after
        // logging it.
        if (cloudType == CloudType.FS.getValue()) {
            if (contentType == 0) {
                DocumentContent msgInfo = new DocumentContent();
                msgInfo.setContentId(id);
                msgInfo.setDoc_name(title);
                msgInfo.setDown_url(url);
                msgInfo.setOperatorid(uploadUserId);
                msgInfo.setSize((int) size);
                return msgInfo;
            } else if (contentType == 1) {
                CodeCreateContent msgInfo = new CodeCreateContent();
                msgInfo.setContentId(id);
                msgInfo.setTitle(title);
                msgInfo.setSize((int) size);
                msgInfo.setDownUrl(url);
                msgInfo.setDesc(desciption);
                // A null snippet head is sent as an empty string.
                msgInfo.setContentHead(contentThumb == null ? "" : contentThumb);
                msgInfo.setCreateTime(createTime);
                msgInfo.setLangType(format);
                msgInfo.setOperatorid(uploadUserId);
                msgInfo.setOperatorName(uploadUserName);
                msgInfo.setTotalLines(lines);
                return msgInfo;
            } else {
                LogUtil.i(TAG, "toMsgContent->unknown fs content type: %d", contentType);
            }
        } else if (cloudType == CloudType.GoKuai.getValue()) {
            if (contentType == CloudFileDetailType.GoKuaiCreate.getValue()) {
                CloudFileContent msgInfo = new CloudFileContent();
                msgInfo.setContentId(id);
                msgInfo.setFileName(title);
                msgInfo.setSize(size);
                msgInfo.setCreateTime(createTime);
                msgInfo.setOperatorId(uploadUserId);

                // If the record has no uploader name, the name is looked up in the local contacts;
                // when that is empty too, the payload goes out without an operator name and an
                // error is logged.
                if (!TextUtils.isEmpty(uploadUserName)) {
                    msgInfo.setOperatorName(uploadUserName);
                } else {
                    //兜底逻辑，若拿不到名字，则用本地通讯录
                    String name = ContacterMgr.getInstance().getName(uploadUserId);
                    if (!TextUtils.isEmpty(name)) {
                        msgInfo.setOperatorName(name);
                    } else {
                        LogUtil.e(TAG,"toMsgContent-> no name for id：" + uploadUserId);
                    }
                }

                // cloudType is narrowed to a byte before widening to short, and contentType is
                // narrowed to a byte, so only their low 8 bits are carried.
                msgInfo.setCloudType((short) ((byte) cloudType));
                msgInfo.setDetailType((byte) contentType);

                msgInfo.setDetailContent(detailContent);
                msgInfo.setIsDir(isDir);
                // The file count is always sent as 1, not taken from fileCount.
                msgInfo.setFileCounts(1);
                return msgInfo;
            } else {
                LogUtil.i(TAG, "toMsgContent->unknown gokuai content type: %d", contentType);
            }
        } else {
            LogUtil.i(TAG, "toMsgContent->unknown cloud type: %d", cloudType);
        }
        return null;
    }

    public int getDocType() {
        // Resolved once from format and cached; if FileUtil returns 0 or less, it is recomputed on
        // every call.
        if (doctype <= 0) {
            doctype = FileUtil.getDocType(format);
        }
        return doctype;
    }

    public String getMimeType() {
        return FileUtil.getMimeType(format);
    }

    public boolean isUpdated() {
        // True only when updateTime is strictly later than createTime, so equal stamps count as
        // not updated.
        return updateTime > createTime;
    }

    public boolean isMyDoc() {
        return uploadUserId == MyApplication.getInstance().getLoginUserId();
    }

    public String getFormatLowerCase() {
        // With no format set, this falls back to the extension taken from the title, and to ""
        // when there is none.
        if(TextUtils.isEmpty(format)) {
            String ext = FileUtil.getFileFormat(title);
            return ext == null ? "" : ext.toLowerCase();
        } else {
            return format.toLowerCase();
        }
    }

    public String getFormatUpperCase() {
        if(TextUtils.isEmpty(format)) {
            String ext = FileUtil.getFileFormat(title);
            return ext == null ? "" : ext.toUpperCase();
        } else {
            return format.toUpperCase();
        }
    }

    public boolean isCodeType() {
        return cloudType == CloudType.FS.getValue() && contentType == FSDetailType.Code.getValue();
    }

    public boolean isDocType() {
        return cloudType == CloudType.FS.getValue() && contentType == FSDetailType.Document.getValue();
    }

    public boolean isCloudFileType() {
        return cloudType == CloudType.GoKuai.getValue() && contentType == CloudFileDetailType.GoKuaiCreate.getValue();
    }

    public boolean isDir() {
        // isDir holds 1 for a folder; any other byte value counts as a file.
        return isDir == 1;
    }

    @Override
    public String toString() {
        return "DocumentInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", format='" + format + '\'' +
                ", url='" + url + '\'' +
                ", state=" + state +
                ", groupId=" + groupId +
                ", doctype=" + doctype +
                ", size=" + size +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", uploadUserId=" + uploadUserId +
                ", uploadUserName='" + uploadUserName + '\'' +
                ", lines=" + lines +
                ", contentType=" + contentType +
                ", desciption='" + desciption + '\'' +
                ", contentThumb='" + contentThumb + '\'' +
                ", commentsCount=" + commentsCount +
                ", cloudType=" + cloudType +
                ", detailContent='" + detailContent + '\'' +
                ", isDir=" + isDir +
                ", mountId=" + mountId +
                ", hash='" + hash + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null)
            return false;

        if (o.getClass() != this.getClass()) {
            return false;
        }

        DocumentInfo dobj = (DocumentInfo) o;

        // Records without a positive id are never equal to another record, even when their ids
        // match; only the identity check above still passes.
        if (this.id <= 0L)
            return false;

        if (dobj.id <= 0L)
            return false;
        return (dobj.id == this.id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, e.g. id 5 gives 5.
        // Records that are equal share an id, so they share a hash.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Copies the display fields from a fetched cloud record but keeps this record's id, group and
     * cloud fields.
     */
    public void updateFromCloudFile(DocumentInfo doc) {
        if(doc == null) {
            return;
        }
        this.title = doc.title;
        this.size = doc.size;
        this.isDir = doc.isDir;
        this.uploadUserId = doc.uploadUserId;
        this.uploadUserName = doc.uploadUserName;
        this.createTime = doc.createTime;

        // A format that is already set is only upper-cased here; the new title's extension is used
        // only when format is empty.
        this.format = getFormatUpperCase();
    }

    /**
     * Always takes id and groupId from the fetched record. The uploader id, name and createTime
     * are filled only when they look unset locally (negative, or an empty name), so the default 0
     * uploader id and createTime are kept.
     */
    public void updateFromFSFile(DocumentInfo doc) {
        if(doc == null) {
            return;
        }

        this.id = doc.id;
        this.groupId = doc.groupId;
        if(uploadUserId < 0) {
            this.uploadUserId = doc.uploadUserId;
        }
        if(TextUtils.isEmpty(uploadUserName)) {
            this.uploadUserName = doc.uploadUserName;
        }
        if(createTime < 0) {
            this.createTime = doc.createTime;
        }
    }

}
