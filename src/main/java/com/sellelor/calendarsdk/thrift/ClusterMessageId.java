/*
 * Maps each discussion-group and group-chat message kind to a fixed integer code and back. Each
 * constant carries its code through the private constructor, getValue returns it, and findByValue
 * turns a received integer back into a constant by a switch over the same codes. The codes are not
 * contiguous: 10 and 23 through 26 are not assigned, so those integers, like any other unlisted
 * value, resolve to null. Adding a constant means giving it a code and adding the matching case to
 * findByValue, or lookups for that code will yield null.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum ClusterMessageId implements TEnum {
    /**
     * 文本消息
     */
    TextContent(1),
    /**
     * 多媒体消息
     */
    MediaContent(2),
    /**
     * 新成员加入
     */
    DisMemberAdd(3),
    /**
     * 成员离开
     */
    DisMemberDel(4),
    /**
     * 讨论组名称更新消息
     */
    DisNameUpdate(5),
    /**
     * 创建讨论组/群
     */
    DiscussionCreate(6),
    /**
     * 讨论组/群信息置顶消息
     */
    DiscussionTop(7),
    /**
     * 新建共享资料消息
     */
    SummaryCreate(8),
    /**
     * 转发共享资料消息
     */
    DocumentForward(9),
    /**
     * 解散讨论组/群
     */
    DiscussionClose(11),
    /**
     * 通知属性更新消息
     */
    MsgNotifyUpdate(12),
    /**
     * 成员被踢出讨论组
     */
    DisMemberKick(13),
    /**
     * 删除资料消息
     */
    DocumentDel(14),
    /**
     * 新建代码消息
     */
    CodeCreate(15),
    /**
     * 转发代码消息
     */
    CodeForward(16),
    /**
     * 删除代码消息
     */
    CodeDel(17),
    /**
     * 新建对.资料的（.）评论
     */
    CommentCreate(18),
    /**
     * 删除对.资料的（.）评论
     */
    CommentDel(19), 
    /**
     * 更新讨论组/群头像消息
     */
    DisAvatarUpdate(20),
    /**
     * 用户贴的讨论组更新消息
     */
    DisStateUpdate(21),
    /**
     * 共享云文件消息
     */
    CloudFileCreate(22),
    /**
     * 成员角色更新消息
     */
    MemberRoleUpdate(27),
    /**
     * 举报消息内容
     */
    ReportContent(28),
    /**
     * 撤回消息
     */
    RevocationMsg(29),
    /**
     * 讨论组会议模式更新消息
     */
    DiscussionScope(30),
    /**
     * 群主转让更新消息
     */
    OwnerTransfer(31),
    /**
     * 表情消息
     */
    EmojiContent(32),
    /**
     * 链接分享消息
     */
    LinkShareContent(33);

    /**
     * The integer code for this constant; it is final and set once when the constant is created,
     * so it cannot drift from the case in findByValue that maps back to it.
     */
    private final int value;

    private ClusterMessageId(int value) {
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
    public static ClusterMessageId findByValue(int value) { 
            // Each case must list the same number that the constant declares above; a mismatch
            // makes getValue and findByValue disagree for that constant.
            switch (value) {
            case 1:
                    return TextContent;
            case 2:
                    return MediaContent;
            case 3:
                    return DisMemberAdd;
            case 4:
                    return DisMemberDel;
            case 5:
                    return DisNameUpdate;
            case 6:
                    return DiscussionCreate;
            case 7:
                    return DiscussionTop;
            case 8:
                    return SummaryCreate;
            case 9:
                    return DocumentForward;
            // Code 10 has no constant, so the jump here from 9 to 11 is intended, and
            // findByValue(10) falls through to the default.
            case 11:
                    return DiscussionClose;
            case 12:
                    return MsgNotifyUpdate;
            case 13:
                    return DisMemberKick;
            case 14:
                    return DocumentDel;
            case 15:
                    return CodeCreate;
            case 16:
                    return CodeForward;
            case 17:
                    return CodeDel;
            case 18:
                    return CommentCreate;
            case 19:
                    return CommentDel;
            case 20:
                    return DisAvatarUpdate;
            case 21:
                    return DisStateUpdate;
            case 22:
                    return CloudFileCreate;
            // Codes 23 to 26 are likewise unassigned, so for example findByValue(24) returns null
            // rather than any constant.
            case 27:
                    return MemberRoleUpdate;
            case 28:
                    return ReportContent;
            case 29:
                    return RevocationMsg;
            case 30:
                    return DiscussionScope;
            case 31:
                    return OwnerTransfer;
            case 32:
                    return EmojiContent;
            case 33:
                    return LinkShareContent;
            // Any code not listed above, including 0, negative numbers and values above 33, yields
            // null, so callers must check the result before using it.
            default:
                    return null;
            }
    }
}
