/*
 * Translates third-party app messages between Message and UcMessageBody across three protocoltype
 * groups: app content messages (text, image, file, OA, customized), app acknowledgements and app
 * control notices. parseContent selects the body field by protocoltype and then protocolid,
 * assigns it to msg.content with its Thrift field id, and decides canSave. Content messages are
 * saveable except for one customized identify value, while acks, control notices and unknown ids
 * are not. packContent covers a narrower set, only text, image and file content messages, and
 * returns null for everything else.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.APIAckMessageId;
import com.sellelor.calendarsdk.thrift.APIControlMessageId;
import com.sellelor.calendarsdk.thrift.APIFileContent;
import com.sellelor.calendarsdk.thrift.APIImageContent;
import com.sellelor.calendarsdk.thrift.APIMessageId;
import com.sellelor.calendarsdk.thrift.APIMessageType;
import com.sellelor.calendarsdk.thrift.APITextContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class AppContentParser implements IContentParser {

    private final static String TAG = AppContentParser.class.getSimpleName();

    private AppContentParser() {
    }

    public static AppContentParser getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, and class
     * initialization guarantees exactly one instance.
     */
    private static class InstanceHolder {
        public static final AppContentParser instance = new AppContentParser();
    }

    /**
     * 解析消息内容体
     *
     * @param msg
     * @param messageBody
     */
    @Override
    public void parseContent(Message msg, UcMessageBody messageBody) {
        // Each content id maps to its own body field and is marked saveable, so these messages can
        // be stored once parsed.
        if (msg.protocoltype == APIMessageType.AppMsg.getValue()) {
            if (msg.protocolid == APIMessageId.Text.getValue()) {            //文本
                msg.content = messageBody.apiText;
                msg.contentFieldId = UcMessageBody._Fields.API_TEXT.getThriftFieldId();
                msg.canSave = true;
            } else if (msg.protocolid == APIMessageId.Image.getValue()) {    //图片
                msg.content = messageBody.apiImage;
                msg.contentFieldId = UcMessageBody._Fields.API_IMAGE.getThriftFieldId();
                msg.canSave = true;
            } else if (msg.protocolid == APIMessageId.File.getValue()) {     //文件
                msg.content = messageBody.apiFile;
                msg.contentFieldId = UcMessageBody._Fields.API_FILE.getThriftFieldId();
                msg.canSave = true;
            } else if (msg.protocolid == APIMessageId.OA.getValue()) { //oa消息
                msg.content = messageBody.apiOA;
                msg.contentFieldId = UcMessageBody._Fields.API_OA.getThriftFieldId();
                msg.canSave = true;
            } else if (msg.protocolid == APIMessageId.Customized.getValue()) {//自定义消息
                msg.content = messageBody.apiCustomized;
                // Customized messages are saveable unless getIdentify returns 10488580, which this
                // branch excludes from storage; any other identify value, zero included, is
                // stored.
                if (msg.getIdentify() == 10488580) { // 该类型消息不做入库处理
                    msg.canSave = false;
                } else {
                    msg.canSave = true;
                }
                // The field id is set after the canSave decision, but the outcome matches the
                // other branches: content, field id and canSave are all assigned.
                msg.contentFieldId = UcMessageBody._Fields.API_CUSTOMIZED.getThriftFieldId();
            } else {
                // An unknown content id leaves content and contentFieldId untouched and only
                // clears canSave.
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
                msg.canSave = false;
            }
        } else if (msg.protocoltype == APIMessageType.AppAck.getValue()) {
            // AckSent is the only recognised acknowledgement id, and it is never stored.
            if (msg.protocolid == APIAckMessageId.AckSent.getValue()) {
                msg.content = messageBody.apiAckSent;
                msg.contentFieldId = UcMessageBody._Fields.API_ACK_SENT.getThriftFieldId();
                msg.canSave = false;
            } else {
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
                msg.canSave = false;
            }
        } else if (msg.protocoltype == APIMessageType.AppControl.getValue()) {
            // Each of the three control ids maps to its own body field, and none of them is
            // saveable.
            if (msg.protocolid == APIControlMessageId.OAStatusChange.getValue()) {
                msg.content = messageBody.apiOAStatusChange;
                msg.contentFieldId = UcMessageBody._Fields.API_OASTATUS_CHANGE.getThriftFieldId();
                msg.canSave = false;
            } else if (msg.protocolid == APIControlMessageId.AppChangeNotify.getValue()) { // 第三方APP变更通知
                msg.content = messageBody.apiChangeNotify;
                msg.contentFieldId = UcMessageBody._Fields.API_CHANGE_NOTIFY.getThriftFieldId();
                msg.canSave = false;
            } else if (msg.protocolid == APIControlMessageId.AppEventChangeNotify.getValue()) { // APP事件变更通知
                msg.content = messageBody.apiEventNotify;
                msg.contentFieldId = UcMessageBody._Fields.API_EVENT_NOTIFY.getThriftFieldId();
                msg.canSave = false;
            } else {
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
                msg.canSave = false;
            }
        } else {
            // Types outside the three groups are logged and marked unsaveable without touching
            // content.
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            msg.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message msg) {
        // The body is created before dispatch, so any null return drops it.
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocoltype == APIMessageType.AppMsg.getValue()) {
            if (msg.protocolid == APIMessageId.Text.getValue()) {//文本
                APITextContent textContent = (APITextContent) msg.content;
                messageBody.setApiText(textContent);
                // Each setter is followed by an explicit is-set call marking the field present;
                // image and file repeat the same pattern.
                messageBody.setApiTextIsSet(true);
            } else if (msg.protocolid == APIMessageId.Image.getValue()) {//图片
                APIImageContent imageContent = (APIImageContent) msg.content;
                messageBody.setApiImage(imageContent);
                messageBody.setApiImageIsSet(true);
            } else if (msg.protocolid == APIMessageId.File.getValue()) {//文件
                APIFileContent fileContent = (APIFileContent) msg.content;
                messageBody.setApiFile(fileContent);
                messageBody.setApiFileIsSet(true);
            } else {
                LogUtil.w(TAG, "packContent->Unknown msg type %s", msg);
                return null;
            }
        } else {
            // Ack and control types are never packed by this parser and also return null.
            LogUtil.w(TAG, "packContent->Unknown msg type %s", msg);
            return null;
        }
        return messageBody;
    }

}
