package com.sellelor.calendarsdk.thrift;

/**
 * The number 1 is the wire value and must stay fixed.
 */
public enum OrganizeProtoMessageType implements org.apache.thrift.TEnum {
  /**
   * 组织结构相关
   */
  OrganizeType(1);

  private final int value;

  private OrganizeProtoMessageType(int value) {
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
  public static OrganizeProtoMessageType findByValue(int value) { 
    // Only 1 maps to a constant; any other number, including 0, gives null.
    switch (value) {
      case 1:
        return OrganizeType;
      default:
        return null;
    }
  }
}
