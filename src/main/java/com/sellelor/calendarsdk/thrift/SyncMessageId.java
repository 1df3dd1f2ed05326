/*
 * Maps each sync notification kind to a fixed integer code that Thrift uses on the wire. getValue
 * supplies the code when writing, and findByValue maps a code read back to its constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum SyncMessageId implements TEnum {
  AtMessageReaded(1),
  UserLoginNotify(2),
  GroupScopeNotify(3),
  ContactsRelationNotify(4),
  MeetingAlertSettingNotify(5),
  TripRemindNotify(6),
  GroupTagInfoUpdateNotify(7),
  GroupPropertiesNotify(8),
  BroadcastInfoNotify(9);

  private final int value;

  private SyncMessageId(int value) {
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
  public static SyncMessageId findByValue(int value) { 
    // Codes are contiguous from 1 to 9 and must stay in step with the constructor arguments above.
    // For example, 6 gives TripRemindNotify, while 0 or 10 falls to default and returns null
    // rather than throwing.
    switch (value) {
      case 1:
        return AtMessageReaded;
      case 2:
        return UserLoginNotify;
      case 3:
        return GroupScopeNotify;
      case 4:
        return ContactsRelationNotify;
      case 5:
        return MeetingAlertSettingNotify;
      case 6:
        return TripRemindNotify;
      case 7:
        return GroupTagInfoUpdateNotify;
      case 8:
        return GroupPropertiesNotify;
      case 9:
        return BroadcastInfoNotify;
      default:
        return null;
    }
  }
}
