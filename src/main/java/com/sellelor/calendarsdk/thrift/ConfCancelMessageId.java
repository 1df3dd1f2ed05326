package com.sellelor.calendarsdk.thrift;

@SuppressWarnings("all")
public enum ConfCancelMessageId implements org.apache.thrift.TEnum {
  /**
   * 默认取消日程
   */
  DefaultId(1),

  /**
   * 取消周期日程
   */
  RecurrentConfCancel(2);

  private final int value;

  private ConfCancelMessageId(int value) {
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
  public static ConfCancelMessageId findByValue(int value) { 
    // Any code other than 1 or 2 returns null, so a cancel message with an unexpected code needs a
    // null check.
    switch (value) {
      case 1:
        return DefaultId;
      case 2:
        return RecurrentConfCancel;
      default:
        return null;
    }
  }
}
