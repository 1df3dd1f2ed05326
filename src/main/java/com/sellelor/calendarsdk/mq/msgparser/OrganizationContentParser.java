/*
 * Maps organization-change messages between the generic Message record and the Thrift
 * UcMessageBody union. When a message arrives, parseContent handles only the organize protocol
 * type. It picks the body field that matches protocolid, stores it in message.content, and records
 * that field's Thrift id in contentFieldId, so the untyped content stays paired with the union
 * member it came from. It also clears canSave for unknown ids and for entry or leave events about
 * the logged-in user. packContent goes the other way but covers only the first eight ids that
 * parseContent handles. One shared instance is created through a holder class.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.CompanyJoinContent;
import com.sellelor.calendarsdk.thrift.DeptParentChangeContent;
import com.sellelor.calendarsdk.thrift.DeptTransferContent;
import com.sellelor.calendarsdk.thrift.DeptUpdateContent;
import com.sellelor.calendarsdk.thrift.EmployeeEntryContent;
import com.sellelor.calendarsdk.thrift.EmployeeLeaveContent;
import com.sellelor.calendarsdk.thrift.EmployeeRightsChangeContent;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageId;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageType;
import com.sellelor.calendarsdk.thrift.PositionUpdateContent;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

public class OrganizationContentParser implements IContentParser {

    private static final String TAG = OrganizationContentParser.class.getSimpleName();

    private OrganizationContentParser() {}

    /**
     * Returns the shared instance. The JVM initialises the nested holder class on first access, so
     * creation is deferred until here and class-initialisation rules guarantee a single instance
     * without explicit locking.
     */
    public static OrganizationContentParser getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final OrganizationContentParser instance = new OrganizationContentParser();
    }

    @Override
    public void parseContent(Message message, UcMessageBody body) {
        // Only the organize protocol type is handled. Any other type goes to the final else, which
        // logs the message and marks it unsaveable.
        if (message.protocoltype == OrganizeProtoMessageType.OrganizeType.getValue()) {
            if (message.protocolid == OrganizeProtoMessageId.DeptUpdate.getValue()) {
                //部门信息更新
                message.content = body.deptUpdate;
                // contentFieldId must always name the field that content was taken from.
                // packContent relies on protocolid to cast content back to the same struct type.
                message.contentFieldId = UcMessageBody._Fields.DEPT_UPDATE.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.DeptTransfer.getValue()) {
                //部门转入/转出
                message.content = body.deptTransfer;
                message.contentFieldId = UcMessageBody._Fields.DEPT_TRANSFER.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.PositionUpdate.getValue()) {
                //部门职务信息更新
                message.content = body.positionUpdate;
                message.contentFieldId = UcMessageBody._Fields.POSITION_UPDATE.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeEntry.getValue()) {
                //职员信息更新
                message.content = body.employeeEntry;
                message.contentFieldId = UcMessageBody._Fields.EMPLOYEE_ENTRY.getThriftFieldId();
                // An entry event is not stored when its user_id equals the logged-in user's id. If
                // the employeeEntry field is absent, content becomes null and canSave keeps
                // whatever value it had.
                if (body.employeeEntry != null && body.employeeEntry.user_id == MyApplication.getInstance().getLoginUserId()) {
                    message.canSave = false;
                }
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeLeave.getValue()) {
                //员工离职
                message.content = body.employeeLeave;
                message.contentFieldId = UcMessageBody._Fields.EMPLOYEE_LEAVE.getThriftFieldId();
                // Same rule as for entry: a leave notice about the current login user gets canSave
                // false, and an absent employeeLeave field leaves canSave unchanged.
                if (body.employeeLeave != null && body.employeeLeave.user_id == MyApplication.getInstance().getLoginUserId()) {
                    message.canSave = false;
                }
            } else if (message.protocolid == OrganizeProtoMessageId.CompanyJoin.getValue()) {
                //企业加入
                message.content = body.companyJoin;
                message.contentFieldId = UcMessageBody._Fields.COMPANY_JOIN.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.DeptParentChange.getValue()) {
                //组织上下级变更
                message.content = body.deprtParentChange;
                message.contentFieldId = UcMessageBody._Fields.DEPRT_PARENT_CHANGE.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeRightsUpdate.getValue()) {
                //权限更新
                message.content = body.employeeRights;
                message.contentFieldId = UcMessageBody._Fields.EMPLOYEE_RIGHTS.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.DeptDelete.getValue()) {
                //部门删除
                message.content = body.deptDelete;
                message.contentFieldId = UcMessageBody._Fields.DEPT_DELETE.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeEntryConfirm.getValue()) {
                //员工的入职确认通知(员工)
                message.content = body.entryConfirm;
                message.contentFieldId = UcMessageBody._Fields.ENTRY_CONFIRM.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeEntryReject.getValue()) {
                //员工的入职拒绝通知（员工）
                message.content = body.entryConfirm;
                // The reject id reuses the entryConfirm field and the ENTRY_CONFIRM id.
                // Confirmation and rejection of an entry therefore share one content type and
                // differ only by protocolid.
                message.contentFieldId = UcMessageBody._Fields.ENTRY_CONFIRM.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.DeptTransferConfirm.getValue()) {
                //部门转入的确认通知(员工/原部门主管)
                message.content = body.deptConfirm;
                message.contentFieldId = UcMessageBody._Fields.DEPT_CONFIRM.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.DeptTransferReject.getValue()) {
                //部门转出的拒绝通知（新部门主管）
                message.content = body.deptConfirm;
                // Transfer confirm and transfer reject both read deptConfirm and record
                // DEPT_CONFIRM, so only protocolid tells them apart.
                message.contentFieldId = UcMessageBody._Fields.DEPT_CONFIRM.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeLeaveConfirm.getValue()) {
                //员工离职确认通知（员工）
                message.content = body.leaveConfirm;
                message.contentFieldId = UcMessageBody._Fields.LEAVE_CONFIRM.getThriftFieldId();
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeLeaveReject.getValue()) {
                //员工离职拒绝通知（员工）
                message.content = body.leaveConfirm;
                // Leave confirm and leave reject share the leaveConfirm field and its id in the
                // same way.
                message.contentFieldId = UcMessageBody._Fields.LEAVE_CONFIRM.getThriftFieldId();
            } else {
                // An organize-type message with an id not listed above is logged and not saved.
                // Its content and contentFieldId are left as they were.
                LogUtil.w(TAG, "parseContent->Unknown msg type %s", message);
                message.canSave = false;
            }
        } else {
            LogUtil.w(TAG, "parseContent->Unknown msg type %s", message);
            message.canSave = false;
        }
    }

    @Override
    public UcMessageBody packContent(Message message) {
        // A fresh body is built on each call, and at most one union field is filled. Each cast
        // must match the id, so content of the wrong class throws ClassCastException.
        UcMessageBody body = new UcMessageBody();
        // If protocoltype is not the organize type, this test fails and the empty body is returned
        // rather than null.
        if (message.protocoltype == OrganizeProtoMessageType.OrganizeType.getValue()) {
            if (message.protocolid == OrganizeProtoMessageId.DeptUpdate.getValue()) {
                body.deptUpdate = (DeptUpdateContent) message.content;
                body.setDeptUpdateIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.DeptTransfer.getValue()) {
                body.deptTransfer = (DeptTransferContent) message.content;
                body.setDeptTransferIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.PositionUpdate.getValue()) {
                body.positionUpdate = (PositionUpdateContent) message.content;
                body.setPositionUpdateIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeEntry.getValue()) {
                body.employeeEntry = (EmployeeEntryContent) message.content;
                body.setEmployeeEntryIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeLeave.getValue()) {
                body.employeeLeave = (EmployeeLeaveContent) message.content;
                body.setEmployeeLeaveIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.CompanyJoin.getValue()) {
                body.companyJoin = (CompanyJoinContent) message.content;
                body.setCompanyJoinIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.DeptParentChange.getValue()) {
                body.deprtParentChange = (DeptParentChangeContent) message.content;
                body.setDeprtParentChangeIsSet(true);
            } else if (message.protocolid == OrganizeProtoMessageId.EmployeeRightsUpdate.getValue()) {
                body.employeeRights = (EmployeeRightsChangeContent) message.content;
                body.setEmployeeRightsIsSet(true);
            } else {
                // Only the first eight ids from parseContent can be packed. Delete, confirm and
                // reject ids reach this branch, are logged, and yield null.
                LogUtil.w(TAG, "packContent->Unknown msg type %s", message);
                return null;
            }
        }
        return body;
    }
}
