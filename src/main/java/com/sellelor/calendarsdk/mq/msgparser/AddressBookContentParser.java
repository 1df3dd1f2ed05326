/*
 * Converts address-book notifications (contact added, contact removed, card updated) between a
 * Message and the Thrift UcMessageBody. parseContent reads protocoltype first and, for contact
 * relation updates, protocolid second. It then points msg.content at the matching body field and
 * stores that field's Thrift id. Every path, known or unknown, sets canSave to false. packContent
 * mirrors the same two-level dispatch, wrapping msg.content in a fresh body, and returns null for
 * any combination it does not recognise. The single instance comes from getInstance.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.AddressBookMessageType;
import com.sellelor.calendarsdk.thrift.CardUpdateContent;
import com.sellelor.calendarsdk.thrift.ContacterAddContent;
import com.sellelor.calendarsdk.thrift.ContacterDelContent;
import com.sellelor.calendarsdk.thrift.ContacterRelationUpdateMessageId;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class AddressBookContentParser implements IContentParser {

    private final static String TAG = AddressBookContentParser.class.getSimpleName();

    private AddressBookContentParser() {

    }

    public static AddressBookContentParser getInstance() {

        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is built lazily on the first getInstance call, and class
     * initialization guarantees one instance.
     */
    private static class InstanceHolder {
        public static final AddressBookContentParser instance = new AddressBookContentParser();
    }

    @Override
    public void parseContent(Message msg, UcMessageBody messageBody) {
        if (msg.protocoltype == AddressBookMessageType.ContacterRelationUpdateMsg.getValue()) {
            // Relation updates need a second check on protocolid because the add and delete
            // payloads live in separate body fields.
            if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterAdd.getValue()) {
                msg.content = messageBody.contacterAdd;
                msg.contentFieldId = UcMessageBody._Fields.CONTACTER_ADD.getThriftFieldId();
                msg.canSave = false;
            } else if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterDel.getValue()) {
                msg.content = messageBody.contacterDel;
                msg.contentFieldId = UcMessageBody._Fields.CONTACTER_DEL.getThriftFieldId();
                msg.canSave = false;
            } else {
                // An unknown id under a known type leaves content and contentFieldId unassigned,
                // so only canSave changes.
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
                msg.canSave = false;
            }
        } else if (msg.protocoltype == AddressBookMessageType.CardUpdateMsg.getValue()) {
            // Card updates have no protocolid check; any id under this type is read as a card
            // update.
            msg.content = messageBody.cardUpdate;
            msg.contentFieldId = UcMessageBody._Fields.CARD_UPDATE.getThriftFieldId();
            msg.canSave = false;
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            msg.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message msg) {
        // The body is created before dispatch, so the unknown paths drop it and return null
        // instead.
        UcMessageBody messageBody = new UcMessageBody();
        if (msg.protocoltype == AddressBookMessageType.ContacterRelationUpdateMsg.getValue()) {
            if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterAdd.getValue()) {
                // The cast throws ClassCastException if msg.content was stored for a different id;
                // parseContent fills content from the matching field, so parsed messages line up.
                ContacterAddContent contacterAddContent = (ContacterAddContent) msg.content;
                messageBody.setContacterAdd(contacterAddContent);
            } else if (msg.protocolid == ContacterRelationUpdateMessageId.ContacterDel.getValue()) {
                ContacterDelContent contacterDelContent = (ContacterDelContent) msg.content;
                messageBody.setContacterDel(contacterDelContent);
            } else {
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
                return null;
            }

        } else if (msg.protocoltype == AddressBookMessageType.CardUpdateMsg.getValue()) {
            // As in parsing, the card-update type ignores protocolid when packing.
            CardUpdateContent cardContent = (CardUpdateContent) msg.content;
            messageBody.setCardUpdate(cardContent);
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", msg);
            return null;
        }
        return messageBody;
    }
}
