/*
 * Describes one chat as a Serializable bean: chat id, content and its type, chat time, subject,
 * chat type, pin flag, creator, unread count and several display flags. Its natural order from
 * compareTo puts larger chattime values first, so Collections.sort on a list of these gives
 * newest-first order. toString prints every instance field, which helps when logging an entry.
 */
package com.rennorex.communication.model;

import java.io.Serializable;

/**
 * 聊天model
 */
public class ChatModel implements Serializable, Comparable<ChatModel> {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = -8292036682120420904L;

    private String chatid;
    private int userid;
    private String content;
    private int contenttype;
    private int chattime;
    private String subject;
    private int chattype;
    private int isTop; //单聊需要设置置顶
    private int sex;
    private int creatorid = 0; // 群聊类型有值，其他的为0
    /**
     * Nothing here keeps it non-negative; it holds whatever the last setUnReadCount call stored.
     */
    private int unReadCount = 0;//未读消息条数
    private int selfid = 0;
    private int deleted = 0; //会议是否已取消 1为已取消，用于显示。
    private int createTime; //群组的创建时间
    /**
     * The accessors are isChecked and setChecked, so bean tools see this property as checked.
     */
    private boolean isChecked;
    /**
     * Starts at 3 rather than 0, so an entry whose group type is never set still reports 3.
     */
    private int grouptype = 3;

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(final int isTop) {
        this.isTop = isTop;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(final boolean checked) {
        isChecked = checked;
    }

    /**
     * String fields are wrapped in single quotes and null ones print as the word null, so a null
     * chatid appears as chatid='null'.
     */
    @Override
    public String toString() {
        return "ChatModel{" +
                "chatid='" + chatid + '\'' +
                ", userid=" + userid +
                ", content='" + content + '\'' +
                ", contenttype=" + contenttype +
                ", chattime=" + chattime +
                ", subject='" + subject + '\'' +
                ", chattype=" + chattype +
                ", isTop=" + isTop +
                ", sex=" + sex +
                ", creatorid=" + creatorid +
                ", unReadCount=" + unReadCount +
                ", selfid=" + selfid +
                ", deleted=" + deleted +
                ", createTime=" + createTime +
                ", isChecked=" + isChecked +
                ", grouptype=" + grouptype +
                '}';
    }

    public String getChatid() {

        return chatid;

    }

    public void setChatid(String chatid) {

        this.chatid = chatid;

    }

    public int getUserid() {

        return userid;

    }

    public void setUserid(int userid) {

        this.userid = userid;

    }

    public String getContent() {

        return content;

    }

    public void setContent(String content) {

        this.content = content;

    }

    public int getContenttype() {

        return contenttype;

    }

    public void setContenttype(int contenttype) {

        this.contenttype = contenttype;

    }

    public int getChattime() {

        return chattime;

    }

    public void setChattime(int chattime) {

        this.chattime = chattime;

    }

    public String getSubject() {

        return subject;

    }

    public void setSubject(String subject) {

        this.subject = subject;

    }

    public int getChattype() {

        return chattype;

    }

    public void setChattype(int chattype) {

        this.chattype = chattype;

    }

    public int getSex() {

        return sex;

    }

    public void setSex(int sex) {

        this.sex = sex;

    }

    public int getUnReadCount() {

        return unReadCount;

    }

    public void setUnReadCount(int unReadCount) {

        this.unReadCount = unReadCount;

    }

    public int getSelfid() {

        return selfid;

    }

    public void setSelfid(int selfid) {

        this.selfid = selfid;

    }

    public int getCreatorid() {

        return creatorid;

    }

    public void setCreatorid(int creatorid) {

        this.creatorid = creatorid;

    }

    public int getDeleted() {

        return deleted;

    }

    public void setDeleted(int deleted) {

        this.deleted = deleted;

    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(final int grouptype) {
        this.grouptype = grouptype;
    }

    /**
     * Subtracts this chattime from the other's: with this at 100 and another at 200 the result is
     * 100, a positive value, so this sorts after the newer one. another must not be null, since
     * its getter is called directly.
     */
    @Override
    public int compareTo(final ChatModel another) {
        // 时间的倒序
        return another.getChattime() - this.chattime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(final int createTime) {
        this.createTime = createTime;
    }
}
