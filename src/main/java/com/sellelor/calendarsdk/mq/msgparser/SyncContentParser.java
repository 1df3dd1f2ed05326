/*
 * Unpacks sync notifications from a UcMessageBody into a Message, choosing the body field by
 * protocoltype alone; protocolid is never consulted. Each handled type is marked unsaveable.
 * packContent always returns null, so these messages are only parsed, never re-encoded. The
 * instance is created on the first getInstance call behind a plain null check with no locking.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.SyncMessageType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class SyncContentParser implements IContentParser {

    private String TAG = SyncContentParser.class.getSimpleName();

    private static SyncContentParser instance;

    private SyncContentParser() {
    }

    public static SyncContentParser getInstance() {
        if (instance == null) {
            instance = new SyncContentParser();
        }
        return instance;
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {

        // Each matched branch copies one union field through its getter and sets contentFieldId to
        // that same field's Thrift id, keeping the two in step.
        if (message.protocoltype == SyncMessageType.SessionTopType.getValue()) {//会话置顶
            message.content = body.getSessionTop();
            message.contentFieldId = UcMessageBody._Fields.SESSION_TOP.getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.AtMessageType.getValue()) {//消息已读
            message.content = body.getAtMessageReaded();
            message.contentFieldId = UcMessageBody._Fields.AT_MESSAGE_READED.getThriftFieldId();
            // The user-login branch that follows is empty, so for that type content,
            // contentFieldId and canSave keep whatever values they had on entry.
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.UserLoginType.getValue()) {//用户登录信息
            //  用户登录信息不做处理
        } else if (message.protocoltype == SyncMessageType.GroupScopeType.getValue()) {//群通告
            message.content = body.getGroupScopeNotify();
            message.contentFieldId = UcMessageBody._Fields.GROUP_SCOPE_NOTIFY.getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.ContactsRelationType.getValue()) {//联系人关系
            message.content = body.getContactsRelationNotify();
            message.contentFieldId = UcMessageBody._Fields.CONTACTS_RELATION_NOTIFY.getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.UserSettingType.getValue()) {//用户配置
            // User-setting messages are read from the meetingAlertNotify field, so content is
            // whatever that field holds for this type and may be null.
            message.content = body.getMeetingAlertNotify();
            message.contentFieldId = UcMessageBody._Fields.MEETING_ALERT_NOTIFY.getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.TripRemindType.getValue()) {//行程提醒
            message.content = body.getTripRemindNotify();
            message.contentFieldId = UcMessageBody._Fields.TRIP_REMIND_NOTIFY.getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.GroupTagInfoUpdateType.getValue()) {//群标签更新
            message.content = body.getGroupTagInfoUpdateNotify();
            message.contentFieldId = UcMessageBody._Fields.GROUP_TAG_INFO_UPDATE_NOTIFY
                    .getThriftFieldId();
            message.canSave = false;
        } else if (message.protocoltype == SyncMessageType.GroupPropertiesType.getValue()) {//群属性
            message.content = body.getGroupPropertiesNotify();
            message.contentFieldId = UcMessageBody._Fields.GROUP_PROPERTIES_NOTIFY.getThriftFieldId();
            message.canSave = false;
        } else {
            // Unknown types are logged and marked unsaveable. content and contentFieldId are not
            // changed.
            LogUtil.w(TAG, "parseContent->Unknown msg protocoltype: %s", message);
            message.canSave = false;
        }

    }

    @Override
    public UcMessageBody packContent(Message message) {
        // Sync messages are never packed. Callers get null for every message, so they must handle
        // a null body.
        return null;
    }
}
