package com.sellelor.calendarsdk.thrift;

@SuppressWarnings("all")
public enum ConfChatMessageId implements org.apache.thrift.TEnum {
  /**
   * 文本消息
   */
  TextType(1),

  /**
   * 多媒体消息
   */
  MediaType(2),

  /**
   * 撤销消息
   */
  RevocationMsg(3),

  /**
   * 表情消息
   */
  EmojiMsg(4),

  /**
   * 创建云文档
   */
  CloudFileCreate(5),

  /**
   * 链接分享消息
   */
  LinkShareMsg(6),

  /**
   * 系统通知
   */
  SystemNotify(7);

  /**
   * Each code must stay unique and match its case in findByValue. Reordering constants changes
   * ordinals but not these codes.
   */
  private final int value;

  private ConfChatMessageId(int value) {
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
  public static ConfChatMessageId findByValue(int value) { 
    // Codes 1 to 7 are known. Zero, negatives or 8 return null.
    switch (value) {
      case 1:
        return TextType;
      case 2:
        return MediaType;
      case 3:
        return RevocationMsg;
      case 4:
        return EmojiMsg;
      case 5:
        return CloudFileCreate;
      case 6:
        return LinkShareMsg;
      case 7:
        return SystemNotify;
      default:
        return null;
    }
  }
}
