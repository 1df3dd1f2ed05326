/*
 * Defines the fixed set of group message kinds, each tied to an integer code that Thrift uses on
 * the wire. getValue hands out the code when a value is written, and findByValue turns a code read
 * back into its constant. The two directions agree only while each constant's constructor argument
 * matches its case label in the switch below, so adding a kind means editing both places.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

/**
 * 群组消息ID
 */

public enum GroupMessageId implements TEnum {
    /**
     * 文字消息
     */
    TextContent(1),
    /**
     * 媒体文件消息
     */
    MediaContent(2),
    /**
     * 成员添加
     */
    DisMemberAdd(3),
    /**
     * 成员删除
     */
    DisMemberDel(4),
    /**
     * 名称更新
     */
    DisNameUpdate(5),
    /**
     * 讨论组信息创建
     */
    DiscussionCreate(6),
    /**
     * 讨论组置顶
     */
    DiscussionTop(7),
    /**
     * 创建摘要
     */
    SummaryCreate(8),
    /**
     * 文档转发
     */
    DocumentForward(9),
    /**
     * 更新预警规则
     */
    AlertRuleUpdate(10),
    /**
     * 关闭讨论
     */
    DiscussionClose(11),
    /**
     * 消息通知更新
     */
    MsgNotifyUpdate(12),
    /**
     * 移除讨论组成员
     */
    DisMemberKick(13),
    /**
     * 删除文档
     */
    DocumentDel(14),
    /**
     * 创建代码片段
     */
    CodeCreate(15),
    /**
     * 代码片段转发
     */
    CodeForward(16),
    /**
     * 删除代码片段
     */
    CodeDel(17),
    /**
     * 创建评论
     */
    CommentCreate(18),
    /**
     * 删除评论
     */
    CommentDel(19),
    /**
     * 更新讨论组头像
     */
    DisAvatarUpdate(20),
    /**
     * 讨论组状态更新
     */
    DisStateUpdate(21),
    /**
     * 创建云文件
     */
    CloudFileCreate(22),
    /**
     * 更新成员角色
     */
    MemberRoleUpdate(27),
    /**
     * 举报内容
     */
    ReportContent(28),
    /**
     * 撤销消息
     */
    RevocationMsg(29),
    /**
     * 讨论组范围
     */
    DiscussionScope(30),
    /**
     * 表情包消息
     */
    EmojiContent(31),
    /**
     * 链接分享消息
     */
    LinkShareContent(32);

    /**
     * Integer code set once by the constructor and never changed; codes run 1 to 22 and 27 to 32,
     * and no constant uses 23 through 26.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private, so codes can only come from the constant list
     * above, for example TextContent(1).
     */
    private GroupMessageId(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    @Override
    public int getValue() {
        // Returns the code for this kind as the TEnum interface requires, for example 29 for
        // RevocationMsg.
        return value;
    }

    /**
     * Find the enum type by its integer value, as defined in the Thrift IDL.
     * 
     * @return null if the value is not found.
     */
    public static GroupMessageId findByValue(int value) {
        // Each case label must equal the code given to the matching constant above; for example,
        // 27 returns MemberRoleUpdate, and 28 returns ReportContent.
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
            case 10:
                return AlertRuleUpdate;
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
            case 27:
                return MemberRoleUpdate;
            case 28:
                return ReportContent;
            case 29:
                return RevocationMsg;
            case 30:
                return DiscussionScope;
            case 31:
                return EmojiContent;
            case 32:
                return LinkShareContent;
            default:
                // Any code with no case, such as 23 or a negative number, returns null rather than
                // throwing, so callers must check the result before using it.
                return null;
        }
    }
}
