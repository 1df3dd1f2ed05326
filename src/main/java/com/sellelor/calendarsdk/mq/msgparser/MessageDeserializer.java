/*
 * Turns Thrift bytes into objects in three ways: a framed message into a Message, a UcMessageBody
 * field id plus bytes into a new struct of that field's type, or Base64 text into an instance of a
 * given class. Each of these ends in deserialize(TBase, byte[]), which uses a per-thread
 * TDeserializer and reports failure as false after logging instead of throwing. For a framed
 * message the head is read from the whole buffer, and the last head.length bytes become the body.
 * parseMessage then copies the head fields into a Message and lets ContentParserProxy fill in its
 * content from the body.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import android.util.Base64;

import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.Arrays;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;

public class MessageDeserializer implements IMessageParser {
    private final static String TAG = "MessageDeserializer";

    /**
     * Each thread builds its own deserializer on its first get(), so concurrent callers never use
     * the same instance.
     */
    private static final ThreadLocal<TDeserializer> threadLocalDeserialize = new ThreadLocal<TDeserializer>(){
        @Override
        protected TDeserializer initialValue() {
            return new TDeserializer(factory);
        }
    };

    /**
     * Each head field is copied one to one, and head.length is stored as contentLen; only the
     * content comes from the body, through ContentParserProxy.
     */
    public static Message parseMessage(UcMessageHead head, UcMessageBody body) {
        Message msg = new Message();
        msg.id = head.id;
        msg.seq = head.seq;
        msg.appid = head.appid;
        msg.from = head.from;
        msg.to = head.to;
        msg.protocolid = head.protocolid;
        msg.protocoltype = head.protocoltype;
        msg.pri = head.pri;
        msg.conversation = head.conversation;
        msg.version = head.version;
        msg.timestamp = head.timestamp;
        msg.contentLen = head.length;
        msg.toPrivate = head.toPrivate;
        msg.controlPri = head.controlPri;
        msg.channelPri = head.channelPri;
        msg.groupAtUsers = head.groupAtUsers;

        ContentParserProxy.parseContent(msg, body);
        return msg;
    }

    /**
     * 反序列化，直接修改目标TBase对象
     *
     * @param target  目标TBase对象
     * @param content 待反序列化的二进制内容
     * @return 是否反序列化成功
     */
    public static boolean deserialize(TBase target, byte[] content) {
        // Fills target in place and returns false for null or empty content or for any exception
        // from Thrift; exceptions are logged and not rethrown.
        boolean success = false;
        try {
            if (content == null || (content != null && content.length <= 0)) {
                LogUtil.w(TAG, "deserialize->content is null or length less than 0");
                return false;
            }

            TDeserializer deserializer = threadLocalDeserialize.get();
            if (deserializer == null) {
                LogUtil.w(TAG, "deserialize->deserializer is null ");
                return false;
            }

            deserializer.deserialize(target, content);
            success = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "deserialize->exception: %s", e.getMessage());
        }
        return success;
    }

    /**
     * 反序列化
     *
     * @param thriftContentFieldId UcMessageBody field id
     * @param content              待反序列化的二进制内容
     * @return baseObject 反序列化出的对象
     */
    public static TBase deserialize(short thriftContentFieldId, byte[] content) {
        // Builds an empty struct of the class declared for that UcMessageBody field and then fills
        // it; an unknown or non-struct field id, or bytes that fail to parse, give null.
        TBase tBaseObj = MessageParserUtil.findClassByContentFieldId(thriftContentFieldId);
        if (tBaseObj == null) {
            LogUtil.w(TAG, "deserialize->invalid tBaseObj null, thriftId = %d", thriftContentFieldId);
            return null;
        }

        boolean success = deserialize(tBaseObj, content);
        if (!success) {
            LogUtil.w(TAG, "deserialize->deserialize failure, thriftId = %d, tBase = %s", thriftContentFieldId, tBaseObj);
            return null;
        }

        return tBaseObj;
    }

    /**
     * 反序列化消息
     *
     * @param content 待反序列化的二进制内容
     * @return msg 反序列化出的对象
     */
    public static Message deserialize(byte[] content) {
        // content must be non-null, because its length is read before any check.
        LogUtil.d(TAG, "deserialize->content.length : %d", content.length);

        boolean success = false;

        UcMessageHead head = new UcMessageHead();
        UcMessageBody body = new UcMessageBody();

        // The head struct is read from the start of the full buffer, while the body bytes sit at
        // the end of it.
        success = deserialize(head, content);
        if (!success) { // 反序列化消息头，失败
            LogUtil.e(TAG, "deserialize->head deserialize error: %s", content);
            return null;
        } else { // 反序列化消息头，成功
            LogUtil.d(TAG, "deserialize->head success, %s", head);
            // head.length must be at least 1 and smaller than the buffer, so the head keeps at
            // least one byte; with a 100-byte buffer only lengths 1 to 99 pass.
            if ((head.length <= 0) || (head.length >= content.length)) {
                LogUtil.e(TAG, "deserialize->invalid head.length = %d, head : %s", head.length, head);
                return null;
            }

            // The body is the tail of the buffer: with 100 bytes and head.length 30, bytes 70 to
            // 99 are copied.
            byte[] bodyContent = Arrays.copyOfRange(content, content.length - head.length, content.length);

            LogUtil.d(TAG, "deserialize->body length = %d", bodyContent.length);

            success = deserialize(body, bodyContent); // 反序列化消息体
            if (!success) { // 反序列化消息体，失败
                LogUtil.w(TAG, "deserialize->body deserialize error:head =  %s", head);
                return null;
            } else { // 反序列化消息头和消息体，成功
                return parseMessage(head, body);
            }
        }
    }

    /**
     * Decodes the text with Base64 flag 0, creates c through its no-arg constructor and fills it;
     * null comes back only when c cannot be instantiated, since the fill result does not change
     * the return value.
     */
    public static TBase deserialize(Class c, String encodeText){
        TBase tBase = null;
        try {
            byte[] data = Base64.decode(encodeText, 0);
            tBase = (TBase)c.newInstance();
            deserialize(tBase, data);
        } catch (InstantiationException e) {
            LogUtil.e(TAG, "deserialize->exception:%s", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "deserialize->exception:%s", e.getMessage());
        }
        return tBase;
    }
}
