package com.sellelor.calendarsdk.thrift;

@SuppressWarnings("all")
public enum CompleteInfoMessageId implements org.apache.thrift.TEnum {
  /**
   * 添加
   */
  tagAdd(1),

  /**
   * 修改
   */
  tagUpdate(2),

  /**
   * 删除
   */
  tagDel(3);

  private final int value;

  private CompleteInfoMessageId(int value) {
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
  public static CompleteInfoMessageId findByValue(int value) { 
    // Codes 1 to 3 map to constants. Any other code, such as 0 or 4, yields null, so callers must
    // check before switching on the result.
    switch (value) {
      case 1:
        return tagAdd;
      case 2:
        return tagUpdate;
      case 3:
        return tagDel;
      default:
        return null;
    }
  }
}
