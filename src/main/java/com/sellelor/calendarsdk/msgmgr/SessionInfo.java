package com.sellelor.calendarsdk.msgmgr;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 会话概要信息
 */
public class SessionInfo implements Serializable, Comparable<SessionInfo> {

    private static final long serialVersionUID = -7486602803471122095L;
    private static final String TAG = "SessionInfo";
    private int conversation;//会话id

    /**
     * 会话类型
     */
    private int conversationType;
    /**
     * 最后更新时间
     */
    public long lastUpdateMaxTime;
    public long lastUpdateMinTime;
    /**
     * 未读数
     */
    public int newMsgNum;
    /**
     * 会话名称
     */
    public String sessionTitle;
    /**
     * 会话头像
     */
    public String avatarUri;
    /**
     * 新消息是否需提示音
     */
    public boolean needSoundPrompt;
    /**
     * 新消息是否需要提示震动
     */
    public boolean needVibratePrompt;
    /**
     * 是否@标记
     */
    public boolean atFlag = false;

    /**
     * 是否隐藏会话（否：展示；是：不展示）
     */
    public boolean hidden;
    /**
     * 最新一条消息或者一个文件
     */
    public Message lastMsg;
    /**
     * 已经找到匹配的消息数
     */
    public int matchCount;
    private long chatSessionID;

    public SessionInfo() {

    }

    public SessionInfo(Context context, Message message) {
        lastMsg = message;
        getAvatarUrl(context);
    }

    /**
     * info.lastMsg must be non-null whenever info is. Unread counts accumulate across calls.
     */
    public void updateFromSessionInfo(SessionInfo info) {
        if (info == null) {
            return;
        }
        lastMsg = info.lastMsg;
        conversation = info.lastMsg.conversation;
        newMsgNum += info.newMsgNum;
        hidden = info.hidden;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes both 32-bit halves of the id, so ids that differ only in conversation type still
        // hash differently.
        result = prime * result + (int) getChatSessionID();
        result = prime * result + (int) (getChatSessionID() >> 32);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        SessionInfo other = (SessionInfo) obj;
        if (getChatSessionID() != other.getChatSessionID()) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SessionInfo [conversation=");
        builder.append(conversation);
        builder.append(", conversationType=");
        builder.append(conversationType);
        builder.append(", lastUpdateMaxTime=");
        builder.append(lastUpdateMaxTime);
        builder.append(", newMsgNum=");
        builder.append(newMsgNum);
        builder.append(", sessionTitle=");
        builder.append(sessionTitle);
        builder.append(", avatarUri=");
        builder.append(avatarUri);
        builder.append(", lastMsg=");
        builder.append(lastMsg);
        builder.append(", chatSessionID=");
        builder.append(chatSessionID);
        builder.append(", hidden=");
        builder.append(hidden);
        builder.append(", lastDraft=");
        builder.append(lastDraft);
        builder.append("]");
        return builder.toString();
    }

    /**
     * The id is cached once positive. Until then it is read from lastMsg, so a later lastMsg with
     * another id does not change it. hashCode and equals rely on it, so an instance whose id is
     * still 0 needs lastMsg or setChatSessionID before it goes into a hashed collection.
     */
    public long getChatSessionID() {
        if (chatSessionID > 0) {
            return chatSessionID;
        }

        if (lastMsg != null) {
            chatSessionID = lastMsg.getChatSessionID();
        }

        return chatSessionID;
    }

    public void setChatSessionID(long chatSessionID) {
        this.chatSessionID = chatSessionID;
    }

    public int getConversation() {
        if (conversation > 0) {
            return conversation;
        }

        if (lastMsg != null) {
            conversation = lastMsg.conversation;
        }

        return conversation;
    }


    public void setConversation(int conversation) {
        this.conversation = conversation;
    }


    /**
     * 获取当前chatSession的siteId
     *
     * @return siteId
     */
    public int getSiteId() {
        if (lastMsg != null) {
            return lastMsg.getSiteId();
        }

        return 0;
    }

    /**
     * Without lastMsg, a JID is built from the identify and the current site.
     */
    public JID getChatJID() {
        if (lastMsg != null) {
            return lastMsg.getChatJID();
        }

        int siteId = MyApplication.getInstance().getCurSiteId();
        JID jid = new JID(getIdentify(), siteId, 0);
        LogUtil.w(TAG, "getChatJID->lastMsg null, return default chatJID: %s", jid);
        return jid;
    }

    /**
     * This also clears lastMsg.topindex, since getTopIndex falls back to it and would restore the
     * pin.
     */
    public void clearTopIndex() {
        topindex = null;
        if (lastMsg != null) {
            lastMsg.topindex = null;
        }
    }

    public void setTopIndex(String topindex) {
        this.topindex = topindex;
    }

    public String getTopIndex() {
        if (topindex != null) {
            return topindex;
        }

        if (lastMsg != null) {
            topindex = lastMsg.topindex;
            return topindex;
        }

        return null;
    }

    public int getConversationType() {
        // The high 32 bits of the chat session id hold the conversation type and the low 32 bits
        // the identify, e.g. 0x0000000300000064 gives type 3 and identify 100.
        return (int) (getChatSessionID() >> 32);
    }

    public int getIdentify() {
        return (int) getChatSessionID();
    }

    /**
     * 草稿字段
     */
    public String lastDraft;
    /**
     * 草稿保存时间
     */
    public long lastDraftTimestamp;
    /**
     * 草稿@的人员id,逗号分隔
     */
    public String draftAtUserString;

    private String topindex;
    /**
     * 置顶时间
     */
    public long sessionTopTime;

    /**
     * 查看当前是否有草稿可以使用
     *
     * @return true可以
     */
    public boolean canUseLastDraft() {
        return !VerifyUtil.isNull(lastDraft);
    }

    /**
     * 获取草稿内容
     *
     * @return
     */
    public String getLastDraft() {
        return this.lastDraft;
    }

    /**
     * Requires a non-null lastMsg. The sender name is shown only for others' text, media,
     * document, code and cloud file messages.
     */
    public boolean needShowFromName() {
        if (lastMsg.isTextMsg() || lastMsg.isMediaMsg() || lastMsg.isDocumentMsg() || lastMsg.isCodeMsg()) {
            return !lastMsg.isFromMe();
        }

        //语音会议&视频会议邀请
        if (lastMsg.isCloudChatMsg()) {
            return false;
        }

        //会议录制&会议文件
        if (lastMsg.isCloudFileMsg()) {
            return !lastMsg.isFromMe();
        }

        return false;
    }

    /**
     * 获取最后一条消息的描述内容，用于通知栏的内容区显示（包含一些状态或提示）
     *
     * @param con
     * @return
     */
    public String getLastMsgString(Context con) {
        return lastMsg != null ? lastMsg.getMsgDesc(con, true) : "";
    }

    /**
     * 通知栏内容获取 (草稿展示)
     *
     * @param con
     * @return
     */
    public SpannableString getLastMsg(Context con) {

        String resultLastMsg = "";
        String draftHeadString = "";
        if (canUseLastDraft()) {
            draftHeadString = con.getString(R.string.msg_chat_default_draft);
            resultLastMsg = draftHeadString + lastDraft;
        } else {
            resultLastMsg = getLastMsgDesc(con);
        }

        // The preview is capped at 100 characters, draft prefix included.
        if (resultLastMsg.length() > 100) {
            resultLastMsg = resultLastMsg.substring(0, 100);
        }

        SpannableString spannableString = new SpannableString(resultLastMsg);
        // Only the draft prefix is coloured.
        if (canUseLastDraft()) {
            spannableString.setSpan(new ForegroundColorSpan(con.getResources()
                    .getColor(R.color.msg_draft_color)), 0, draftHeadString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 获取最后一条聊天消息的展示详情
     *
     * @param con
     * @return
     */
    public String getLastMsgDesc(Context con) {
        String lastDesc = "";
        if (lastMsg != null) {
            lastDesc = lastMsg.getMsgDesc(con, true);
            // Group previews get a "name：" prefix, with a full-width colon, when the sender name
            // resolves.
            if (lastMsg.isGroupMsg()) {
                String fromName = getLastMsgFromName(con);
                if (TextUtils.isEmpty(fromName)) {
                    LogUtil.i(TAG, "getLastMsgDesc->can't get lastmsg userName of %d", lastMsg.from.userID);
                } else {
                    if (needShowFromName()) {
                        lastDesc = fromName + "：" + lastDesc;
                    }
                }
            }
        }
        return lastDesc;
    }

    /**
     * 获取最后一条聊天消息的title(联系人名称或者讨论组名)
     *
     * @param con
     * @return
     */
    public String getLastMsgTitle(Context con) {
        if (!TextUtils.isEmpty(sessionTitle)) {
            return sessionTitle;
        }

        if (lastMsg != null) {
            String[] tInfo = MessageHelper.getMsgTitle(con, lastMsg);
            initSessionTitle(tInfo);
            return sessionTitle;
        }

        return "";
    }

    /**
     * 获取会话头像url
     *
     * @param con
     * @return
     */
    public String getAvatarUrl(Context con) {
        // The lookup also fills sessionTitle. The avatar stays unset when MessageHelper gives
        // fewer than two values.
        if (!TextUtils.isEmpty(avatarUri)) {
            return avatarUri;
        }

        if (lastMsg != null) {
            String[] tInfo = MessageHelper.getMsgTitle(con, lastMsg);
            initSessionTitle(tInfo);
            return avatarUri;
        }

        return avatarUri;
    }

    /**
     * 获取最后一条聊天消息的时间
     */
    public long getLastMsgTime() {
        return lastMsg != null ? lastMsg.timestamp : 0;
    }

    public int compareTo(SessionInfo another) {

        if (another == null) {
            return -1;
        }

        // A session with a non-empty top index always sorts before one without. A null argument
        // sorts after this one.
        if (!TextUtils.isEmpty(getTopIndex())) {
            if (TextUtils.isEmpty(another.getTopIndex())) {
                return -1;
            } else {
                // Among pinned sessions the key is the later of the pin time and
                // lastUpdateTimestamp, and the larger key comes first. For example, pinned at 500
                // with a last update at 800 gives a key of 800.
                long way = sessionTopTime > 0 ? (sessionTopTime > lastUpdateTimestamp() ? sessionTopTime : lastUpdateTimestamp()) : lastUpdateTimestamp();
                long ea = another.sessionTopTime > 0 ? (another.sessionTopTime > another.lastUpdateTimestamp() ?
                        another.sessionTopTime : another.lastUpdateTimestamp()) : another.lastUpdateTimestamp();
                if ((ea - way) > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        } else {
            if (TextUtils.isEmpty(another.getTopIndex())) {
                // Unpinned sessions sort with the newest update first.
                if (lastUpdateTimestamp() > another.lastUpdateTimestamp()) {
                    return -1;
                } else if (lastUpdateTimestamp() < another.lastUpdateTimestamp()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }
        }
    }

    /**
     * A draft's time counts only while a draft exists. The result is then the later of the draft
     * time and the last message time, or the draft time alone when there is no message.
     */
    public long lastUpdateTimestamp() {
        if (VerifyUtil.isNull(lastDraft)) {
            return getLastMsgTime();
        }

        if (lastMsg == null) {
            return lastDraftTimestamp;
        }

        return lastDraftTimestamp > lastMsg.timestamp ? lastDraftTimestamp : lastMsg.timestamp;
    }

    /**
     * tInfo[0] is the title and tInfo[1] the avatar. Arrays shorter than two leave both unchanged.
     */
    public void initSessionTitle(String[] tInfo) {
        if (tInfo == null || tInfo.length < 2) {
            return;
        }

        sessionTitle = tInfo[0];
        avatarUri = tInfo[1];
    }

    public String getLastMsgFromName(Context con) {
        return !lastMsg.isFromMe() ? MessageHelper.getContacterNameById(lastMsg.from.userID) : con.getString(R.string.you);
    }

    /**
     * 对截取@id数组
     *
     * @return
     */
    public List<Integer> draftAtUserList() {
        // Returns null rather than an empty list when there are no mentions. Non-numeric and zero
        // entries are skipped, e.g. "12,abc,0,7" gives [12, 7].
        if (VerifyUtil.isNull(draftAtUserString)) {
            return null;
        }

        String[] array = draftAtUserString.split(",");
        List<Integer> draftAtUserList = new ArrayList<Integer>();
        for (int i = 0; i < array.length; i++) {
            try {
                int atId = Integer.valueOf(array[i]);
                if (atId != 0) {
                    draftAtUserList.add(atId);
                }
            } catch (Exception e) {
            }
        }

        return draftAtUserList;
    }

    public boolean isTopSession() {
        return !TextUtils.isEmpty(getTopIndex());
    }

    /**
     * This compares the raw field, not getChatSessionID, so two instances whose ids were never
     * resolved both hold 0 and still match. The unread count is replaced here, unlike
     * updateFromSessionInfo, which adds to it.
     */
    public void copyValue(SessionInfo item) {
        if (item == null || chatSessionID != item.chatSessionID) {
            return;
        }
        this.lastMsg = item.lastMsg;
        this.newMsgNum = item.newMsgNum;
        this.needSoundPrompt = item.needSoundPrompt;
        this.needVibratePrompt = item.needVibratePrompt;
        this.atFlag = item.atFlag;
        this.draftAtUserString = item.draftAtUserString;
        this.sessionTitle = item.sessionTitle;
        this.avatarUri = item.avatarUri;
    }
}
