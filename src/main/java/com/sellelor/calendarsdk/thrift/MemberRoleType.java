/*
 * Maps the two member roles to fixed integer codes, Member 0 and Admin 1, which findByValue turns
 * back into constants; any other code, such as 2, yields null rather than an exception.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum MemberRoleType implements TEnum {
  Member(0),
  Admin(1);

  private final int value;

  private MemberRoleType(int value) {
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
  public static MemberRoleType findByValue(int value) { 
    switch (value) {
      case 0:
        return Member;
      case 1:
        return Admin;
      default:
        return null;
    }
  }
}
