package com.sellelor.calendarsdk.thrift;

/**
 * Each number is the value carried on the wire, so it must stay fixed; renumbering makes the same
 * integer decode as a different message.
 */
public enum OrganizeProtoMessageId implements org.apache.thrift.TEnum {
  /**
   * 部门更新
   */
  DeptUpdate(1),
  /**
   * 部门转移
   */
  DeptTransfer(2),
  /**
   * 岗位更新
   */
  PositionUpdate(3),
  /**
   * 员工入职
   */
  EmployeeEntry(4),
  /**
   * 员工离职
   */
  EmployeeLeave(5),
  /**
   * 员工权限更新
   */
  EmployeeRightsUpdate(6),
  /**
   * 员工加入
   */
  EmployeeJoin(7),
  /**
   * 部门层级变更
   */
  DeptParentChange(8),
  /**
   * 公司加入
   */
  CompanyJoin(9),
  /**
   * 部门删除
   */
  DeptDelete(10),
  /**
   * 员工入职确认
   */
  EmployeeEntryConfirm(11),
  /**
   * 员工离职确认
   */
  EmployeeLeaveConfirm(12),
  /**
   * 部门转移确认
   */
  DeptTransferConfirm(13),
  /**
   * 员工入职拒绝
   */
  EmployeeEntryReject(14),
  /**
   * 员工离职拒绝
   */
  EmployeeLeaveReject(15),
  /**
   * 部门转移拒绝
   */
  DeptTransferReject(16);

  private final int value;

  private OrganizeProtoMessageId(int value) {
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
  public static OrganizeProtoMessageId findByValue(int value) { 
    // Every constant needs a matching case here; one added without a case decodes as null.
    switch (value) {
      case 1:
        return DeptUpdate;
      case 2:
        return DeptTransfer;
      case 3:
        return PositionUpdate;
      case 4:
        return EmployeeEntry;
      case 5:
        return EmployeeLeave;
      case 6:
        return EmployeeRightsUpdate;
      case 7:
        return EmployeeJoin;
      case 8:
        return DeptParentChange;
      case 9:
        return CompanyJoin;
      case 10:
        return DeptDelete;
      case 11:
        return EmployeeEntryConfirm;
      case 12:
        return EmployeeLeaveConfirm;
      case 13:
        return DeptTransferConfirm;
      case 14:
        return EmployeeEntryReject;
      case 15:
        return EmployeeLeaveReject;
      case 16:
        return DeptTransferReject;
      // Numbers outside 1 to 16, such as 0 or 17, give null rather than an exception, so callers
      // must check.
      default:
        return null;
    }
  }
}
