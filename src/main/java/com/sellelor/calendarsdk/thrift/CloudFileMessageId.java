/*
 * Maps each message kind to a fixed integer and back, so Thrift code can write a constant as its
 * number and turn a number read from the wire into a constant again.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum CloudFileMessageId implements TEnum {
  TextContent(1),
  EmojiContent(2),
  MediaContent(3),
  DiscussionCreate(4),
  DisMemberAdd(5),
  DisMemberDel(6),
  DisNameUpdate(7),
  MsgNotifyUpdate(8),
  DiscussionClose(9),
  DisMemberKick(10),
  CommentCreate(11),
  CommentDel(12),
  DisAvatarUpdate(13),
  CloudFileCreate(14),
  CloudFileUpdate(15),
  CloudFileRename(16),
  CloudFileMove(17),
  CloudFileDel(18),
  MemberRoleUpdate(19),
  RevocationMsg(20),
  LinkShareContent(21);

  /**
   * Fixed per constant; the codes run from 1 to 21 without gaps or repeats, and each one must also
   * appear in the switch in findByValue.
   */
  private final int value;

  private CloudFileMessageId(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static CloudFileMessageId findByValue(int value) { 
    // A switch lists every code explicitly; any integer outside 1 to 21, such as 0 or 22, falls to
    // the default and yields null, so callers turning wire values into constants must handle null
    // for codes this side does not know.
    switch (value) {
      case 1:
        return TextContent;
      case 2:
        return EmojiContent;
      case 3:
        return MediaContent;
      case 4:
        return DiscussionCreate;
      case 5:
        return DisMemberAdd;
      case 6:
        return DisMemberDel;
      case 7:
        return DisNameUpdate;
      case 8:
        return MsgNotifyUpdate;
      case 9:
        return DiscussionClose;
      case 10:
        return DisMemberKick;
      case 11:
        return CommentCreate;
      case 12:
        return CommentDel;
      case 13:
        return DisAvatarUpdate;
      case 14:
        return CloudFileCreate;
      case 15:
        return CloudFileUpdate;
      case 16:
        return CloudFileRename;
      case 17:
        return CloudFileMove;
      case 18:
        return CloudFileDel;
      case 19:
        return MemberRoleUpdate;
      case 20:
        return RevocationMsg;
      case 21:
        return LinkShareContent;
      default:
        return null;
    }
  }
}
