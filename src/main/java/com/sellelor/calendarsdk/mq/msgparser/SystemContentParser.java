/*
 * Maps system notices between Message and UcMessageBody. These cover welcome, client update, tag
 * completion, install guides, password reset and rule changes, sensitive-word deletion and group
 * reminders. parseContent selects by protocoltype and, for types with several kinds, by protocolid
 * as well. It fills content and contentFieldId and sets canSave separately for each kind.
 * packContent mirrors this by casting content to the Thrift struct for that kind and setting it on
 * a fresh body, so the message's content must match its type and id.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.ClientGuideMessageId;
import com.sellelor.calendarsdk.thrift.ClientUpdateContent;
import com.sellelor.calendarsdk.thrift.ClientUpdateProtoMessageId;
import com.sellelor.calendarsdk.thrift.CompleteInfoContent;
import com.sellelor.calendarsdk.thrift.CompleteInfoMessageId;
import com.sellelor.calendarsdk.thrift.GroupRemindContent;
import com.sellelor.calendarsdk.thrift.MobileClientGuide;
import com.sellelor.calendarsdk.thrift.PCClientGuide;
import com.sellelor.calendarsdk.thrift.PasswordModifyContent;
import com.sellelor.calendarsdk.thrift.PwdComplexUpdateContent;
import com.sellelor.calendarsdk.thrift.PwdExpireContent;
import com.sellelor.calendarsdk.thrift.PwdRuleUpdateMessageId;
import com.sellelor.calendarsdk.thrift.SystemMessageId;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.thrift.SystemWelcomeContent;
import com.sellelor.calendarsdk.thrift.TagDelContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class SystemContentParser implements IContentParser {

    private static final String TAG = SystemContentParser.class.getSimpleName();

    private SystemContentParser() {}

    public static SystemContentParser getInstance() {
        return SystemContentParser.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final SystemContentParser instance = new SystemContentParser();
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {
        // Welcome messages are accepted for any protocolid, and canSave is not touched, so it
        // keeps its incoming value.
        if (message.protocoltype == SystemProtoMessageType.SystemWelcome.getValue()) {
            //欢迎类消息
            message.content = body.welcome;
            message.contentFieldId = UcMessageBody._Fields.WELCOME.getThriftFieldId();
        } else if (message.protocoltype == SystemProtoMessageType.ClientUpdate.getValue()) {
            //客户端升级
            message.content = body.clientUpdate;
            message.contentFieldId = UcMessageBody._Fields.CLIENT_UPDATE.getThriftFieldId();

            // Only the Android client-update id is stored. Updates for other platforms still get
            // content and contentFieldId set, but canSave is false.
            if (message.protocolid == ClientUpdateProtoMessageId.AndroidType.getValue()) {//android 消息才存储
                message.canSave = true;
            } else {
                message.canSave = false;
            }
        }  //  完善信息更新
        else if (message.protocoltype == SystemProtoMessageType.CompleteInfoType.getValue()) {
            // tagAdd and tagUpdate share the completeInfo field. Any other id under this type
            // fails both tests and leaves content, contentFieldId and canSave unchanged.
            if (message.protocolid == CompleteInfoMessageId.tagAdd.getValue() || message.protocolid == CompleteInfoMessageId.tagUpdate.getValue()) {
                //新增标签 和 标签更新
                message.content = body.completeInfo;
                message.contentFieldId = UcMessageBody._Fields.COMPLETE_INFO.getThriftFieldId();
                message.canSave = false;
            } else if (message.protocolid == CompleteInfoMessageId.tagDel.getValue()) {
                // 删除标签
                message.content = body.tagDel;
                message.contentFieldId = UcMessageBody._Fields.TAG_DEL.getThriftFieldId();
                message.canSave = false;
            }
        }
        // 客户端安装指引消息
        else if (message.protocoltype == SystemProtoMessageType.clientInstallGuide.getValue()) {
            // The PC guide is the only install guide kept, with canSave true. The mobile guide and
            // unknown ids are not saved, and an unknown id also leaves content and contentFieldId
            // unchanged.
            if (message.protocolid == ClientGuideMessageId.MobileClientGuide.getValue()) {
                // 	移动客户端安装指引消息
                message.content = body.mobileGuide;
                message.contentFieldId = UcMessageBody._Fields.MOBILE_GUIDE.getThriftFieldId();
                message.canSave = false;
            } else if (message.protocolid == ClientGuideMessageId.PCClientGuide.getValue()) {
                // 	PC客户端安装指引消息
                message.content = body.pcGuide;
                message.contentFieldId = UcMessageBody._Fields.PC_GUIDE.getThriftFieldId();
                message.canSave = true;
            } else {
                message.canSave = false;
            }
        }
        //密码重置
        else if (message.protocoltype == SystemProtoMessageType.PasswordModify.getValue()) {
            message.content = body.pwdModify;
            message.contentFieldId = UcMessageBody._Fields.PWD_MODIFY.getThriftFieldId();
            message.canSave = false;
        }
        //密码策略变更消息
        else if (message.protocoltype == SystemProtoMessageType.PwdRuleUpdate.getValue()) {
            // Complexity-rule changes are not stored, but expiry reminders are. Any other id under
            // this type changes nothing.
            if (message.protocolid == PwdRuleUpdateMessageId.ComplexType.getValue()) {
                message.content = body.pwdComplexUpdate;
                message.contentFieldId = UcMessageBody._Fields.PWD_COMPLEX_UPDATE
                        .getThriftFieldId();
                message.canSave = false;
            } else if (message.protocolid == PwdRuleUpdateMessageId.OutOfDateType.getValue()) {
                // 密码过期提醒消息
                message.content = body.pwdExpire;
                message.contentFieldId = UcMessageBody._Fields.PWD_EXPIRE.getThriftFieldId();
                message.canSave = true;
            }
        } //敏感字
        else if (message.protocoltype == SystemProtoMessageType.SensitiveWordDelete.getValue()) {
            // Sensitive-word deletions carry no content. contentFieldId is not reset here, so it
            // keeps any earlier value.
            message.content = null;
            message.canSave = false;
        } else if (message.protocoltype == SystemProtoMessageType.GroupRemind.getValue()) {
            //群提醒
            message.content = body.remind;
            message.contentFieldId = UcMessageBody._Fields.REMIND.getThriftFieldId();
            // Group reminders are stored, unlike most other system kinds.
            message.canSave = true;
        } else {
            // Unmatched types are dropped without a log entry, whereas packContent logs them.
            message.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message message) {
        UcMessageBody body = new UcMessageBody();
        // Welcome content is packed only for DefaultId. Any other welcome id yields an empty body,
        // not null.
        if (message.protocoltype == SystemProtoMessageType.SystemWelcome.getValue()) {
            if (message.protocolid == SystemMessageId.DefaultId.getValue()) {
                body.setWelcome((SystemWelcomeContent) message.content);
            }
        } else if (message.protocoltype == SystemProtoMessageType.ClientUpdate.getValue()) {
            //客户端升级
            body.setClientUpdate((ClientUpdateContent) message.content);
        }  //  完善信息更新
        else if (message.protocoltype == SystemProtoMessageType.CompleteInfoType.getValue()) {
            // tagAdd and tagUpdate both pack into completeInfo, and tagDel into tagDel. Any other
            // id under this type returns an empty body.
            if (message.protocolid == CompleteInfoMessageId.tagAdd.getValue()) {
                body.setCompleteInfo((CompleteInfoContent) message.content);
            } else if (message.protocolid == CompleteInfoMessageId.tagUpdate.getValue()) {
                body.setCompleteInfo((CompleteInfoContent) message.content);
            } else if (message.protocolid == CompleteInfoMessageId.tagDel.getValue()) {
                body.setTagDel((TagDelContent) message.content);
            }
        }
        // 客户端安装指引消息
        else if (message.protocoltype == SystemProtoMessageType.clientInstallGuide.getValue()) {
            // The PC guide id is packed into pcGuide; every other install-guide id is packed
            // into mobileGuide, so content must be a MobileClientGuide or the cast throws.
            if (message.protocolid == ClientGuideMessageId.PCClientGuide.getValue()) {
                body.pcGuide = (PCClientGuide) message.content;
                body.setPcGuideIsSet(true);
            } else {
                body.mobileGuide = (MobileClientGuide) message.content;
                body.setMobileGuideIsSet(true);
            }
        }
        //密码策略变更消息
        else if (message.protocoltype == SystemProtoMessageType.PwdRuleUpdate.getValue()) {
            // Ids other than the complexity and expiry kinds produce an empty body.
            if (message.protocolid == PwdRuleUpdateMessageId.ComplexType.getValue()) {
                body.pwdComplexUpdate = (PwdComplexUpdateContent) message.content;
                body.setPwdComplexUpdateIsSet(true);
            } else if (message.protocolid == PwdRuleUpdateMessageId.OutOfDateType.getValue()) {
                // 密码过期提醒消息
                body.pwdExpire = (PwdExpireContent) message.content;
                body.setPwdExpireIsSet(true);
            }
        } else if (message.protocoltype == SystemProtoMessageType.PasswordModify.getValue()) {
            //密码重置
            body.pwdModify = (PasswordModifyContent) message.content;
            body.setPwdModifyIsSet(true);
        }//敏感字
        else if (message.protocoltype == SystemProtoMessageType.SensitiveWordDelete.getValue()) {
            //敏感字删除消息没有内容需要打包
        } else if (message.protocoltype == SystemProtoMessageType.GroupRemind.getValue()) {
            //群提醒
            body.remind = (GroupRemindContent) message.content;
            body.setRemindIsSet(true);
        } else {
            // Only types with no branch above reach here and return null. Sensitive-word deletion
            // instead returns an empty body.
            LogUtil.w(TAG, "packContent->Unknown msg type %s", message);
            return null;
        }
        return body;
    }
}
