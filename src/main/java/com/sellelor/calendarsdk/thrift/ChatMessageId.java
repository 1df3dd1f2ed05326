package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * Shares constant names with ClusterMessageId but not numbers. DocumentForward is 4 here and 9
 * there, and CodeCreate is 6 versus 15, so never convert between the two by int value.
 */
public enum ChatMessageId implements TEnum {
    /**
     * 文本消息
     */
    TextContent(1),
    /**
     * 多媒体消息
     */
    MediaContent(2),
    /**
     * 发布资料消息
     */
    DocumentSend(3),
    /**
     * 转发资料消息
     */
    DocumentForward(4),
    /**
     * 删除资料消息
     */
    DocumentDel(5),
    /**
     *  新建代码消息
     */
    CodeCreate(6),
    /**
     * 转发代码消息
     */
    CodeForward(7),
    /**
     * 删除代码消息
     */
    CodeDel(8),
    /**
     * 新建共享云文件消息
     */
    CloudFileCreate(9),
    /**
     * 举报消息内容
     */
    ReportContent(10),
    /**
     * 撤回消息
     */
    RevocationMsg(11),
    /**
     * 表情消息
     */
    EmojiContent(12),
    /**
     * 链接分享消息
     */
    LinkShareContent(13);

    private final int value;

    private ChatMessageId(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    public int getValue() {
            return value;
    }

    /**
     * Find the enum type by its integer value, as defined in the Thrift IDL.
     * @return null if the value is not found.
     */
    public static ChatMessageId findByValue(int value) { 
            // Covers 1 to 13 with no gaps. A new constant needs its own case here too; otherwise
            // findByValue keeps returning null for it.
            switch (value) {
            case 1:
                    return TextContent;
            case 2:
                    return MediaContent;
            case 3:
                    return DocumentSend;
            case 4:
                    return DocumentForward;
            case 5:
                    return DocumentDel;
            case 6:
                    return CodeCreate;
            case 7:
                    return CodeForward;
            case 8:
                    return CodeDel;
            case 9:
                    return CloudFileCreate;
            case 10:
                    return ReportContent;
            case 11:
                    return RevocationMsg;
            case 12:
                    return EmojiContent;
            case 13:
                    return LinkShareContent;
            default:
                    return null;
            }
    }
}
