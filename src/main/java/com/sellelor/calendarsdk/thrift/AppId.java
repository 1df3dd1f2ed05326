/*
 * Assigns each application channel a fixed integer code from 1 to 19. getValue gives the code to
 * send, and findByValue turns a received code back into a constant.
 */
package com.sellelor.calendarsdk.thrift;

import org.apache.thrift.TEnum;

public enum AppId implements TEnum {
  AppHeartbeat(1),
  AppPresence(2),
  AppAck(3),
  AppSleep(4),
  AppChat(5),
  AppOrganization(6),
  AppMeeting(7),
  AppCalendar(8),
  AppNotify(9),
  AppFiletransfer(10),
  AppAudio(11),
  AppAddressBook(12),
  AppTimeNews(13),
  AppAPI(14),
  AppSync(15),
  AppTodoTask(16),
  AppCase(17),
  AppPoll(18),
  AppBroadcastAssist(19);

  private final int value;

  private AppId(int value) {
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
  public static AppId findByValue(int value) { 
    // Codes outside 1 to 19, such as 0 or 20, return null rather than throwing. A new constant
    // also needs a matching case here, because this switch does not read the constants' stored
    // values.
    switch (value) {
      case 1:
        return AppHeartbeat;
      case 2:
        return AppPresence;
      case 3:
        return AppAck;
      case 4:
        return AppSleep;
      case 5:
        return AppChat;
      case 6:
        return AppOrganization;
      case 7:
        return AppMeeting;
      case 8:
        return AppCalendar;
      case 9:
        return AppNotify;
      case 10:
        return AppFiletransfer;
      case 11:
        return AppAudio;
      case 12:
        return AppAddressBook;
      case 13:
        return AppTimeNews;
      case 14:
        return AppAPI;
      case 15:
        return AppSync;
      case 16:
        return AppTodoTask;
      case 17:
        return AppCase;
      case 18:
        return AppPoll;
      case 19:
        return AppBroadcastAssist;
      default:
        return null;
    }
  }
}
