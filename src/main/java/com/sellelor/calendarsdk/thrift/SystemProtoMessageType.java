/*
 * Lists the eight kinds of system message by the integers 1 to 8 used on the wire, and turns a
 * received integer back into its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum SystemProtoMessageType implements TEnum {
  SystemWelcome(1),
  ClientUpdate(2),
  clientInstallGuide(3),
  PwdRuleUpdate(4),
  CompleteInfoType(5),
  PasswordModify(6),
  SensitiveWordDelete(7),
  GroupRemind(8);

  private final int value;

  private SystemProtoMessageType(int value) {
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
  public static SystemProtoMessageType findByValue(int value) { 
    // The cases must stay in step with the constructor arguments; an unrecognised number, for
    // example 9, returns null instead of throwing, so callers must handle null.
    switch (value) {
      case 1:
        return SystemWelcome;
      case 2:
        return ClientUpdate;
      case 3:
        return clientInstallGuide;
      case 4:
        return PwdRuleUpdate;
      case 5:
        return CompleteInfoType;
      case 6:
        return PasswordModify;
      case 7:
        return SensitiveWordDelete;
      case 8:
        return GroupRemind;
      default:
        return null;
    }
  }
}
