/*
 * Handles organization messages. A message carrying EmployeeRightsChangeContent updates the local
 * contact record of the affected user and broadcasts a department update; all others are returned
 * unchanged for postProcessMsg. The rights-change path reads the login user's detail, then the
 * detail of that user's superior, and copies that superior's own superiorID and superiorName onto
 * the affected user as leader when the ID is non-zero and the name is non-empty.
 */
package com.sellelor.calendarsdk.mq.msgprocessor;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.db.ContacterDAO;
import com.sellelor.calendarsdk.entity.ContacterDetail;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.thrift.EmployeeRightsChangeContent;
import com.sellelor.calendarsdk.util.BroadcastUtil;
import com.sellelor.calendarsdk.util.LogUtil;

public class OrganizationMsgProcessor  extends AbsMessageProcessor {
	private static final String TAG = OrganizationMsgProcessor.class.getSimpleName();

	private OrganizationMsgProcessor() {

	}

	private static class InstanceHolder {
		private static final OrganizationMsgProcessor instance = new OrganizationMsgProcessor();
	}

	public static OrganizationMsgProcessor getInstance() {
		return OrganizationMsgProcessor.InstanceHolder.instance;
	}

	@Override
	protected Message processMsg(Message msg) {
		if (msg == null) {
			LogUtil.e(TAG, "Message is null");
			return null;
		}

		//处理员工权限变更消息
		if (msg.content instanceof EmployeeRightsChangeContent) {
			return processEmployeeRightsChangedMsg(msg);
		}

		return msg;
	}

	/**
	 * 员工权限变更
	 * @param msg
	 * @return
	 */
	private Message processEmployeeRightsChangedMsg(Message msg) {
		EmployeeRightsChangeContent employeeRightChangeContent = (EmployeeRightsChangeContent) msg.content;

		ContacterDAO contacterDAO = AppFactory.getContacterDAO();
		// If either lookup fails, superiorID stays 0 and the leader update is skipped, but the
		// contact save and the broadcast still run.
		ReturnMessage selfMsg = contacterDAO.queryContacterDetail(MyApplication.getInstance().getLoginUserId());
		int superiorID = 0;
		String superiorName = null;
		if(selfMsg.isSuccessFul()){
			ReturnMessage superiorMsg = contacterDAO.queryContacterDetail(((ContacterDetail)selfMsg.body).superiorID);
			if(superiorMsg.isSuccessFul()){
				ContacterDetail superiorDetail = (ContacterDetail)superiorMsg.body;
				superiorID = superiorDetail.superiorID;
				superiorName = superiorDetail.superiorName;
			}
		}

		if(superiorID != 0 && !TextUtils.isEmpty(superiorName)) {
			contacterDAO.updateContacterLeader(superiorID, superiorName, employeeRightChangeContent.user_id);
		}

		//更新联系人
		contacterDAO.saveOrUpdateContacter(employeeRightChangeContent.user_id, employeeRightChangeContent.user_name, employeeRightChangeContent.dept_id);
		BroadcastUtil.sendDeptUpdateBroadcast(employeeRightChangeContent.user_id);
		return msg;
	}

}
