/*
 * Names the nine kinds of sync message by the integers 1 to 9 carried on the wire, and maps an
 * integer back to its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum SyncMessageType implements TEnum {
  SessionTopType(1),
  AtMessageType(2),
  UserLoginType(3),
  GroupScopeType(4),
  ContactsRelationType(5),
  UserSettingType(6),
  TripRemindType(7),
  GroupTagInfoUpdateType(8),
  GroupPropertiesType(9);

  private final int value;

  private SyncMessageType(int value) {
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
  public static SyncMessageType findByValue(int value) { 
    // Each case mirrors a constructor argument above, so adding a constant means adding its case
    // here too; any other number, such as 0 or 10, yields null, which callers must check.
    switch (value) {
      case 1:
        return SessionTopType;
      case 2:
        return AtMessageType;
      case 3:
        return UserLoginType;
      case 4:
        return GroupScopeType;
      case 5:
        return ContactsRelationType;
      case 6:
        return UserSettingType;
      case 7:
        return TripRemindType;
      case 8:
        return GroupTagInfoUpdateType;
      case 9:
        return GroupPropertiesType;
      default:
        return null;
    }
  }
}
