package com.sellelor.calendarsdk.thrift;

@SuppressWarnings("all")
public enum ConfAlertMessageId implements org.apache.thrift.TEnum {
  /**
   * 日程开始前15分钟提醒
   */
  FifteenMinutesAlert(1),

  /**
   * 日程开始前零分钟提醒
   */
  ZeroMinutesAlert(2),

  /**
   * 日程开始时提醒
   */
  ConfStartAlert(3),

  /**
   * 日程结束时提醒
   */
  ConfEndAlert(4),

  /**
   * 参会人加入
   */
  PartJoinAlert(5),

  /**
   * 参会人离开
   */
  PartQuitAlert(6);

  /**
   * This code is what goes on the wire, not the ordinal. ZeroMinutesAlert has ordinal 1 but code
   * 2, so ordinal() must not be serialized.
   */
  private final int value;

  private ConfAlertMessageId(int value) {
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
  public static ConfAlertMessageId findByValue(int value) { 
    // Only codes 1 to 6 are known. An unlisted code, such as 7, returns null rather than throwing.
    switch (value) {
      case 1:
        return FifteenMinutesAlert;
      case 2:
        return ZeroMinutesAlert;
      case 3:
        return ConfStartAlert;
      case 4:
        return ConfEndAlert;
      case 5:
        return PartJoinAlert;
      case 6:
        return PartQuitAlert;
      default:
        return null;
    }
  }
}
