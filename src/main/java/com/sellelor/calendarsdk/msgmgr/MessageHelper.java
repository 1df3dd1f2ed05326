/*
 * Turns a parsed chat, system, organisation, conference, conference-share, audio, remind or app
 * message into short display strings: a one-line preview of its content, and for some session
 * types a title plus an icon resource id. getContentDesc dispatches on the conversation type to
 * one per-type method, and each of those dispatches again on the runtime class of the message
 * content and on its protocol type or id. The chosen branch fills in a localized resource string
 * with contact names. Names come from getContacterNameById, which substitutes the "you" string for
 * the logged-in user. Helpers decode plain, hybrid JSON, OA JSON and MIME text bodies, pull
 * iCalendar text, conference ids and phone numbers out of conference and audio payloads, and
 * decide which system messages may be saved for notification.
 */
package com.sellelor.calendarsdk.msgmgr;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.thrift.APIFileContent;
import com.sellelor.calendarsdk.thrift.APIImageContent;
import com.sellelor.calendarsdk.thrift.APIOAContent;
import com.sellelor.calendarsdk.thrift.APITextContent;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.AudioBlockCallContent;
import com.sellelor.calendarsdk.thrift.AudioCallMessageId;
import com.sellelor.calendarsdk.thrift.AudioChatMessageType;
import com.sellelor.calendarsdk.thrift.AudioInviteContent;
import com.sellelor.calendarsdk.thrift.AudioRecentCallContent;
import com.sellelor.calendarsdk.thrift.AudioRejectCallContent;
import com.sellelor.calendarsdk.thrift.CalendarMessageType;
import com.sellelor.calendarsdk.thrift.ChatMediaType;
import com.sellelor.calendarsdk.thrift.ClientGuideMessageId;
import com.sellelor.calendarsdk.thrift.ClientUpdateContent;
import com.sellelor.calendarsdk.thrift.ClientUpdateProtoMessageId;
import com.sellelor.calendarsdk.thrift.CloudFileContent;
import com.sellelor.calendarsdk.thrift.CodeCreateContent;
import com.sellelor.calendarsdk.thrift.CommentCreateContent;
import com.sellelor.calendarsdk.thrift.CompanyJoinContent;
import com.sellelor.calendarsdk.thrift.CompleteInfoContent;
import com.sellelor.calendarsdk.thrift.ConfAlertContent;
import com.sellelor.calendarsdk.thrift.ConfAlertMessageId;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfChatContent;
import com.sellelor.calendarsdk.thrift.ConfChatMessageId;
import com.sellelor.calendarsdk.thrift.ConfDelDocContent;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.ConfShareMessageId;
import com.sellelor.calendarsdk.thrift.ConfSummaryContent;
import com.sellelor.calendarsdk.thrift.ConfSummaryMessageId;
import com.sellelor.calendarsdk.thrift.ConfSystemNotifyContent;
import com.sellelor.calendarsdk.thrift.ConfUploadContent;
import com.sellelor.calendarsdk.thrift.DeptDeleteContent;
import com.sellelor.calendarsdk.thrift.DeptParentChangeContent;
import com.sellelor.calendarsdk.thrift.DeptTransferConfirmContent;
import com.sellelor.calendarsdk.thrift.DeptTransferContent;
import com.sellelor.calendarsdk.thrift.DeptUpdateContent;
import com.sellelor.calendarsdk.thrift.DiscussionClose;
import com.sellelor.calendarsdk.thrift.DocumentContent;
import com.sellelor.calendarsdk.thrift.DocumentDelContent;
import com.sellelor.calendarsdk.thrift.EmojiContent;
import com.sellelor.calendarsdk.thrift.EmployeeEntryConfirmContent;
import com.sellelor.calendarsdk.thrift.EmployeeEntryContent;
import com.sellelor.calendarsdk.thrift.EmployeeLeaveConfirmContent;
import com.sellelor.calendarsdk.thrift.EmployeeLeaveContent;
import com.sellelor.calendarsdk.thrift.EmployeeRightsChangeContent;
import com.sellelor.calendarsdk.thrift.FileTransmissionInviteContent;
import com.sellelor.calendarsdk.thrift.GroupAvatarUpdateContent;
import com.sellelor.calendarsdk.thrift.GroupCreateContent;
import com.sellelor.calendarsdk.thrift.GroupMemberAddContent;
import com.sellelor.calendarsdk.thrift.GroupMemberDelContent;
import com.sellelor.calendarsdk.thrift.GroupMemberInfo;
import com.sellelor.calendarsdk.thrift.GroupMemberKickContent;
import com.sellelor.calendarsdk.thrift.GroupNameUpdateContent;
import com.sellelor.calendarsdk.thrift.GroupOwnerTransferContent;
import com.sellelor.calendarsdk.thrift.GroupRemindContent;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.IQReceiveContent;
import com.sellelor.calendarsdk.thrift.IQRejectContent;
import com.sellelor.calendarsdk.thrift.InstantIQInviteContent;
import com.sellelor.calendarsdk.thrift.LinkShareContent;
import com.sellelor.calendarsdk.thrift.MediaContent;
import com.sellelor.calendarsdk.thrift.MemberRoleUpdateContent;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageId;
import com.sellelor.calendarsdk.thrift.PCClientGuide;
import com.sellelor.calendarsdk.thrift.PositionUpdateContent;
import com.sellelor.calendarsdk.thrift.PwdExpireContent;
import com.sellelor.calendarsdk.thrift.PwdRuleUpdateMessageId;
import com.sellelor.calendarsdk.thrift.ReportContent;
import com.sellelor.calendarsdk.thrift.RevocationContent;
import com.sellelor.calendarsdk.thrift.SummaryCreateContent;
import com.sellelor.calendarsdk.thrift.SystemProtoMessageType;
import com.sellelor.calendarsdk.thrift.SystemWelcomeContent;
import com.sellelor.calendarsdk.thrift.TextContent;
import com.sellelor.calendarsdk.thrift.TextContentType;
import com.sellelor.calendarsdk.util.CalendarUtil;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.MimeMsgUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cydelix.tangmeeting.chat.ExpressionUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息辅助类
 * 
 */
@NBSInstrumented
public class MessageHelper {
	/**
	 * Log tag shared by every LogUtil call in this class, so all its output can be filtered under
	 * one name.
	 */
	private final static String TAG = "MessageHelper";

	/**
	 * 构造函数
	 * 
	 */
	private MessageHelper() {

	}

	/**
	 * 获取消息描述
	 * 
	 * @param context 上下文
	 * @param message 消息实体
	 * @param args 扩展参数
	 * @return 消息描述
	 */
	public static String getContentDesc(Context context, Message message, Object... args) {
		LogUtil.d(TAG, "getContentDesc->%s", message.content);
		String message_desc = null;
		// The four chat session types share one describer; each other type goes to its own method.
		// A type that matches no branch, including the to-do task type whose branch is empty,
		// leaves message_desc null, and null is what the caller receives.
		if (message.getConversationType() == Constants.SESSION_TYPE_SINGLECHAT // 单群组聊
				|| message.getConversationType() == Constants.SESSION_TYPE_GRPCHAT
				|| message.getConversationType() == Constants.SESSION_TYPE_CLUCHAT
				|| message.getConversationType() == Constants.SESSION_TYPE_CLOUDCHAT) {
			// args is passed through unchanged; getChatMsgDesc only reads args[0], for
			// comment-creation messages. toString() is needed because that method returns a
			// CharSequence.
			message_desc = getChatMsgDesc(context, message, args).toString();
		} else if (message.getConversationType() == Constants.SESSION_TYPE_SYSTEM) { // 系统消息
			message_desc = getSystemMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_ORGANIZE) { // 组织架构消息
			message_desc = getOrganizeMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_CONFERENCE) { // 会议通知消息/消息中点击已读未读消息
			message_desc = getConfMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_CONF_SHARE) { // 会议共享消息
			message_desc = getConfShareMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_AUDIOCHAT) { // 音频消息
			message_desc = getAudioChatMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_REMIND) { // 提醒消息
			message_desc = getRemindMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_APPLY) { // 应用消息
			message_desc = getAppMsgDesc(context, message);
		} else if (message.getConversationType() == Constants.SESSION_TYPE_TODO_TASK) { // 待办任务消息
		}
		return message_desc;
	}

	/**
	 * 获取单群组聊天消息描述
	 * 
	 * @param context 上下文
	 * @param message 消息实体
	 * @param args 扩展参数
	 * @return 聊天消息描述
	 */
	public static CharSequence getChatMsgDesc(Context context, Message message, Object... args) {
		// The content is read once and then tested against each payload class in turn; the first
		// matching branch wins, so the order of the branches decides which description a message
		// gets.
		Object chatContent = message.getChatContent();
		String message_desc = null;
		int operatorId = 0;
		// Looked up once here and reused by the branches that must tell the logged-in user apart
		// from other members, such as the invite, kick, role-update and close branches.
		int login_userId = MyApplication.getInstance().getLoginUserId();
		if (chatContent instanceof TextContent) {
			// 取基本文本内容
			TextContent content = (TextContent) chatContent;
			// The numeric type field decides how the text body is encoded. Plain text is converted
			// from HTML when needed; hybrid and OA bodies are JSON; every other value is treated
			// as a MIME body.
			if (content.type == TextContentType.PlainText.getValue()) {
				message_desc = filterHtmlTags(content.text);
			}
			// 取混合文本内容富文本
			else if (content.type == TextContentType.HybridText.getValue()) {
				message_desc = getDescFromHybirdContent(content.text);
			}
			// 取OA文本内容
			else if (content.type == TextContentType.OAText.getValue()) {
				message_desc = getDescFromOAContent(content.text);
			}
			// 取Mime多媒体富文本
			else {
				message_desc = getDescFromMimeContent(content.text);
			}
		}
		// 取网页分享消息体
		else if (chatContent instanceof LinkShareContent) {
			// The link title is appended directly after the localized prefix. A null title would
			// be appended as the literal text "null".
			message_desc = context.getResources().getString(R.string.uc_chat_linkshare_msg)
					+ ((LinkShareContent) chatContent).getLinkTitle();
		}
		// 取多媒体消息描述
		else if (chatContent instanceof MediaContent) {
			MediaContent content = (MediaContent) message.getChatContent();
			message_desc = getDescFromMediaContent(content);
		}
		// 取表情消息描述
		else if (chatContent instanceof EmojiContent) {

		}
		// 取文档消息描述
		else if (chatContent instanceof DocumentContent) {
			message_desc = context.getString(R.string.common_file_iv_hint);
		} else if (chatContent instanceof DocumentDelContent) {
			DocumentDelContent content = (DocumentDelContent) chatContent;
			// The shared helper names the operator as "you" when it is the logged-in user, so a
			// deleted-document notice reads the same in chat and in conference sessions.
			message_desc = getDocumentFileDesc(context, content.operatorid, content.doc_name);
		}
		// 取群组创建/成员邀请描述
		else if (chatContent instanceof GroupMemberAddContent) {
			GroupMemberAddContent content = (GroupMemberAddContent) chatContent;
			operatorId = content.operatorid;
			List<GroupMemberInfo> member_list = content.memberList;
			// At most three names are listed before the "more than" mark. The operator is left
			// out, because the operator is already the subject of the sentence.
			String invite_str = getMemberInviteStr(context, member_list, login_userId, operatorId, 3);
			Object[] args_add;
			// The format arguments differ by sender: a message from me takes only the invitee
			// list, because the resource chosen for "from me" has no operator slot, while others
			// take the operator name first.
			if (message.isFromMe()) {
				args_add = new Object[] { invite_str };
			} else {
				args_add = new Object[] { getContacterNameById(operatorId), invite_str };
			}
			// The role is looked up with member id 0 here, whereas the create branch below passes
			// the sender's id. Both go through the same parser.
			byte role = MessageParserUtil.parseMemberRoleFromMemberList(0, member_list);
			message_desc = MessageStringUtil.getGroupMemberAddDesc(context, message.getConversationType(), message.isFromMe(), role, args_add);
		}
		// 取群组成员退出描述
		else if (chatContent instanceof GroupMemberDelContent) {
			GroupMemberDelContent content = (GroupMemberDelContent) chatContent;
			int memberId = content.memberId;
			message_desc = MessageStringUtil.getGroupMemberQuitDesc(context, message.getConversationType(), message.isFromMe(), getContacterNameById(memberId));
		}
		// 取群组名称更改描述
		else if (chatContent instanceof GroupNameUpdateContent) {
			GroupNameUpdateContent content = (GroupNameUpdateContent) chatContent;
			String name = content.group_name;
			// The operator name comes from the message sender, not from a field of the payload,
			// because the rename payload is only read for its group name here.
			String operator_name = getContacterNameById(message.from.userID);
			Object[] args_update;
			if (message.isFromMe()) {
				args_update = new Object[] { name };
			} else {
				args_update = new Object[] { operator_name, name };
			}
			message_desc = MessageStringUtil.getGroupNameUpdateDesc(context, message.getConversationType(), message.isFromMe(), args_update);
		} else if (chatContent instanceof GroupCreateContent) {
			GroupCreateContent content = (GroupCreateContent) chatContent;
			operatorId = content.operatorid;
			String operator_name = getContacterNameById(operatorId);
			List<GroupMemberInfo> member_list = content.memberList;
			String invite_str = getMemberInviteStr(context, member_list, login_userId, operatorId, 3);

			Object[] args_create;
			if (message.isFromMe()) {
				args_create = new Object[] { invite_str };
			} else {
				args_create = new Object[] { operator_name, invite_str };
			}
			// The sender id serves both as the member whose role is looked up and as the id for
			// the single-member test below.
			int myId = message.from.userID;
			byte role = MessageParserUtil.parseMemberRoleFromMemberList(myId, member_list);
			// When the only member listed is the sender, the message uses the tag-create text with
			// the group name instead of an invite sentence. For example, a list holding just the
			// sender's own id 42 from user 42 takes this path.
			if (member_list != null && member_list.size() == 1 && member_list.get(0).memberId == myId) {
				message_desc = context.getString(R.string.uc_group_tag_create_msg, content.getGroup_name());
			} else {
				message_desc = MessageStringUtil.getGroupCreateDesc(context, message.getConversationType(), message.isFromMe(), role, args_create);
			}
		}
		// 取纪要创建描述
		else if (chatContent instanceof SummaryCreateContent) {
			message_desc = context.getString(R.string.common_file_iv_hint);
		}
		// 取即时语音邀请描述
		else if (chatContent instanceof InstantIQInviteContent) {
			message_desc = context.getString(R.string.chat_conf_other_invite_msg, getContacterNameById(message.from.userID));
		}
		// 语音通话
		else if (chatContent instanceof AudioInviteContent) {
			message_desc = context.getString(R.string.call_someone_invite_msg, getContacterNameById(message.from.userID));
		} else if (chatContent instanceof AudioRecentCallContent) {

			// 语音通话结束
			if (message.getConversationType() == Constants.SESSION_TYPE_SINGLECHAT) {
				// Only one-to-one calls show the call length. DateUtil formats the duration; group
				// calls get a fixed "call ended" text.
				int duration = ((AudioRecentCallContent) chatContent).duration;
				message_desc = context.getString(R.string.chat_audio_record_msg, DateUtil.parseTime(duration));
			} else {
				message_desc = context.getString(R.string.call_group_call_ended);
			}
		} else if (message.appid == AppId.AppAudio.getValue() && message.protocoltype == AudioChatMessageType.AudioCallRecord.getValue()) {

		}
		// 取文件传输邀请描述
		else if (chatContent instanceof FileTransmissionInviteContent) {
			message_desc = context.getString(R.string.common_file_iv_hint);
		}
		// 关闭
		else if (chatContent instanceof DiscussionClose) {
			DiscussionClose close = (DiscussionClose) chatContent;
			String operate_name = getContacterNameById(close.operatorId);
			Object[] args_end = null;
			// args_end stays null when the logged-in user closed the discussion. The boolean
			// passed next tells getGroupEndDesc which wording to use, so it does not index into a
			// null array.
			if (close.operatorId != login_userId) {
				args_end = new Object[] { operate_name };
			}
			message_desc = MessageStringUtil.getGroupEndDesc(context, message.getConversationType(), (close.operatorId == login_userId), args_end);
		}
		// 日历共享
		else if (message.appid == AppId.AppCalendar.getValue() && message.protocoltype == CalendarMessageType.CalendarShareType.getValue()) {
			message_desc = getConfShareMsgDesc(context, message);
		}
		// 取会议纪要消息描述
		else if (chatContent instanceof ConfSummaryContent) {
			message_desc = getConfSummaryDesc(context, message);
		}
		// 取提醒消息描述
		else if (chatContent instanceof GroupRemindContent) {
			message_desc = getRemindMsgDesc(context, message);
		}
		// 取成员踢除描述
		else if (chatContent instanceof GroupMemberKickContent) {
			GroupMemberKickContent content = (GroupMemberKickContent) chatContent;
			String kicked_name = getMembersStr(context, content.memberList, login_userId, content.operatorid, 3, true);
			String operate_name = "";
			// If the operator is among the kicked members, the operator name stays empty, and the
			// kicked list built just above already includes the operator.
			if (!content.memberList.contains(content.operatorid)) {
				operate_name = getContacterNameById(content.operatorid);
			}
			Object[] args_kick;
			if (message.isFromMe()) {
				args_kick = new Object[] { kicked_name };
			} else {
				args_kick = new Object[] { kicked_name, operate_name };
			}
			message_desc = MessageStringUtil.getGroupMemberKickDesc(context, message.getConversationType(), message.isFromMe(), args_kick);
		}
		// 取评论创建描述
		else if (chatContent instanceof CommentCreateContent) {
			boolean forSession = false;
			// An optional leading Boolean argument switches to the session-list wording, which
			// names the commenter. Any other argument, or none, gives the in-chat wording, which
			// only quotes the content name.
			if (args != null && args.length > 0) {
				if (args[0] instanceof Boolean) {
					forSession = (Boolean) args[0];
				}
			}

			CommentCreateContent content = (CommentCreateContent) chatContent;
			if (forSession) {
				// The content name is wrapped in double quotes before it is formatted into the
				// resource string.
				String content_name = "\"" + content.contentName + "\"";
				String comment_creator = "";
				if (message.isFromMe()) {
					comment_creator = context.getString(R.string.you);
				} else {
					comment_creator = getContacterNameById(content.operatorid);
				}
				message_desc = context.getString(R.string.session_group_create_comments_notice, comment_creator, content_name);
			} else {
				message_desc = context.getString(R.string.chat_group_create_comments_notice, "\"" + content.contentName + "\"");
			}
		}
		// 取群组头像更新描述
		else if (chatContent instanceof GroupAvatarUpdateContent) {
			GroupAvatarUpdateContent content = (GroupAvatarUpdateContent) chatContent;
			String operator_name = getContacterNameById(content.operatorid);
			Object[] args_avatar;
			if (message.isFromMe()) {
				// A null argument array is passed for my own avatar change;
				// getGroupAvatarUpdateDesc receives isFromMe and chooses the text with no operator
				// slot.
				args_avatar = null;
			} else {
				args_avatar = new Object[] { operator_name };
			}
			message_desc = MessageStringUtil.getGroupAvatarUpdateDesc(context, message.getConversationType(), message.isFromMe(), args_avatar);
		}
		// 扫码登陆
		else if (chatContent instanceof CodeCreateContent) {
			message_desc = context.getString(R.string.common_code_iv_hint);
		}
		// 取云文档消息描述
		else if (chatContent instanceof CloudFileContent) {

		}
		// 取更新成员角色消息
		else if (chatContent instanceof MemberRoleUpdateContent) {
			MemberRoleUpdateContent content = (MemberRoleUpdateContent) chatContent;
			Map<Integer, Byte> roleMap = content.roleMap;
			// An empty or missing role map is only logged. The description then stays null and
			// falls back to the generic new-message text at the end.
			if (roleMap != null && roleMap.size() > 0) {
				// Operator id 0 is passed, so no member is filtered out as the operator; only the
				// logged-in user is given special treatment by getMembersStr.
				String member_str = getMembersStr(context, roleMap.keySet(), login_userId, 0, 3, false);

				message_desc = MessageStringUtil.getGroupMemberRoleUpdateDesc(context, MessageParserUtil.parseMemberRoleFromRoleMap(roleMap), member_str);

			} else {
				LogUtil.w(TAG, "getChatMsgDesc->invalid roleMap empty in MemberRoleUpdateContent: %s", roleMap);
			}
		}
		// 取撤回消息
		else if (chatContent instanceof RevocationContent) {
			if (message.isFromMe()) {
				message_desc = context.getString(R.string.msg_revocation_me_desc);
			} else {
				// The contact manager is asked directly here instead of through
				// getContacterNameById. A null name becomes the empty string before formatting.
				String from_name = ContacterMgr.getInstance().getName(message.from.getUserID(), true);
				if (from_name == null) {
					from_name = "";
				}
				message_desc = String.format(context.getString(R.string.msg_revocation_desc), from_name);
			}
		} else if (chatContent instanceof GroupOwnerTransferContent) {
			// Both the old owner and the new owner are resolved through getContacterNameById, so
			// either of them appears as "you" when it is the logged-in user.
			GroupOwnerTransferContent mTransferContent = (GroupOwnerTransferContent) chatContent;
			int operatorId1 = mTransferContent.getOperatorid();
			int transferee = mTransferContent.getTransferee();
			message_desc = String.format(context.getString(R.string.uc_chat_transfer_group_notify_msg), getContacterNameById(operatorId1),
					getContacterNameById(transferee));
		}
		// 其它消息不做描述
		else {

		}

		// Every content class whose branch left the description null, including emoji, cloud-file
		// and unmatched payloads, ends with the generic new-message text. This method therefore
		// never returns null.
		if (message_desc == null) {
			message_desc = context.getString(R.string.uc_common_new_msg_type);
		}
		return message_desc;
	}

	/**
	 * 获取文档描述
	 * 
	 * @param context 上下文
	 * @param operatorId 操作人员ID
	 * @param docName 文档名称
	 * @return 文档描述
	 */
	private static String getDocumentFileDesc(Context context, int operatorId, String docName) {
		// Uses the "you" string for the logged-in operator. Otherwise the name is resolved through
		// getContacterNameById, which returns an empty string for unknown ids.
		String name = MyApplication.getInstance().getLoginUserId() == operatorId ? context.getString(R.string.you) : getContacterNameById(operatorId);
		return context.getString(R.string.chat_doc_del_desc, name, docName);
	}

	/**
	 * 获取成员邀请描述
	 * 
	 * @param context 上下文
	 * @param memberList 成员列表
	 * @param login_userId 登录用户Id
	 * @param operatorId 操作人员ID
	 * @param max_maxCount 最大数量
	 * @return 成员邀请描述
	 */
	private static String getMemberInviteStr(Context context, List<GroupMemberInfo> memberList, int login_userId, int operatorId, int max_maxCount) {
		// Reduces the member info list to its ids and lists them with the operator excluded
		// (operatorInclude false).
		return getMembersStr(context, MessageParserUtil.getMemberInfoIdList(memberList), login_userId, operatorId, max_maxCount, false);
	}

	/**
	 * 获取成员描述信息
	 * 
	 * @param context 上下文
	 * @param member_id_list 成员ＩＤ列表
	 * @param login_userId 登录用户ID
	 * @param operatorId 操作人员ID
	 * @param maxcount 最大数量
	 * @param operatorInclude 是否包含操作人员
	 * @return 成员描述信息
	 */
	private static String getMembersStr(Context context, Collection<Integer> member_id_list, int login_userId, int operatorId, int maxcount, boolean operatorInclude) {
		// Builds a list of names joined by the localized separator, with the logged-in user shown
		// as "you" first. Once maxcount names are listed, it appends a "more than" mark that
		// carries the total count and stops.
		StringBuilder invite_str_builder = new StringBuilder();
		String separatrix_mark = context.getString(R.string.common_separatrix_mark);

		int invite_count = 0;
		// total_count is the size of the collection. It drops by one when the logged-in user is a
		// member, and it counts the operator.
		int total_count = member_id_list.size();
		String realname = null;

		// 对于包含登录用户而操作人员不是登录用户时,固定取出登录用户作为第一个参与人
		if (member_id_list.contains(login_userId)) {
			total_count--;
			if (login_userId != operatorId) {// 操作人员不是登录用户时直接取值，否则在后面循环获取时会跳过
				invite_str_builder.append(context.getString(R.string.you));
				invite_count++;
			}
		}

		// The loop relies on "you" having been counted in invite_count above. That way the
		// logged-in user takes one of the maxcount slots without being listed twice.
		for (int memberId : member_id_list) {
			// 过滤掉操作人员
			if (memberId == operatorId && !operatorInclude) {
				continue;
			}

			// The limit is checked before the logged-in user is skipped. A maxcount of zero or
			// less disables the limit, so every name is listed.
			if (maxcount > 0 && invite_count >= maxcount) {
				invite_str_builder.append(context.getString(R.string.common_morethan_maxcount_mark, total_count));
				break;
			}

			// 跳过登录用户
			if (memberId == login_userId) {
				// The logged-in user was either placed first above or deliberately left out
				// because they are the operator, so the loop never adds them again.
				continue;
			}

			if (invite_str_builder.length() > 0) {
				invite_str_builder.append(separatrix_mark);
			}

			// 获取成员真实姓名
			realname = ContacterMgr.getInstance().getName(memberId, true);
			// An unknown name is shown as a single space and logged, so the separator layout stays
			// intact and the member still counts toward maxcount.
			if (!TextUtils.isEmpty(realname)) {
				invite_str_builder.append(realname);
			} else {
				// 如果本地会话没团队通讯录存储真实姓名,这里默认给一个空串兜底处理
				invite_str_builder.append(' ');
				LogUtil.w(TAG, "getContentDesc->realName of memberId = %d is null", memberId);
			}
			invite_count++;
		}

		return invite_str_builder.toString();
	}

	/**
	 * 获取音频消息描述信息
	 * 
	 * @param context 上下文
	 * @param message 消息实体
	 * @return 音频消息描述信息
	 */
	public static String getAudioChatMsgDesc(Context context, Message message) {
		String message_desc = null;
		int login_userId = MyApplication.getInstance().getLoginUserId();
		// The audio session is described by protocol id. For a blocked call, the sender being me
		// means my call did not connect; otherwise the call was missed.
		if (message.protocolid == AudioCallMessageId.AudioBlockCall.getValue()) {
			if (message.from.userID == login_userId) {
				message_desc = context.getString(R.string.chat_audio_notconnect_msg);
			} else {
				message_desc = context.getString(R.string.chat_audio_miss_msg);
			}
		}
		// 语音拒绝通话
		else if (message.protocolid == AudioCallMessageId.AudioRejectCall.getValue()) {

		} else if (message.protocolid == AudioCallMessageId.AudioRecentCall.getValue()) {
			// A missing content leaves the duration at 0, so the text still renders, with
			// DateUtil's formatting of zero. Non-null content is cast to AudioRecentCallContent
			// without checking its type.
			int duration = 0;
			if (message.content != null) {
				AudioRecentCallContent content = (AudioRecentCallContent) message.content;
				duration = content.duration;
			} else {
				LogUtil.w(TAG, "getAudioChatMsgDesc->content is null, msg:%s", message);
			}
			message_desc = context.getString(R.string.chat_audio_record_msg, DateUtil.parseTime(duration));
		}

		return message_desc;
	}

	/**
	 * 获取提醒消息描述信息
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 提醒消息描述信息
	 */
	public static String getRemindMsgDesc(Context context, Message msg) {
		// Every remind message gets the same fixed text; the message argument is not read.
		return context.getString(R.string.chat_group_remind_msg);
	}

	/**
	 * 获取应用消息描述信息
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 应用消息描述信息
	 */
	public static String getAppMsgDesc(Context context, Message msg) {
		// The result starts as an empty string, so unmatched or null content gives "" rather than
		// null.
		String desc = "";

		Object content = msg.content;
		if (content != null) {
			if (content instanceof APITextContent) {
				APITextContent textContent = (APITextContent) content;
				// The title is preferred; the body text is used only when the title is empty. If
				// both are empty, the result stays "".
				if (!TextUtils.isEmpty(textContent.title)) {
					desc = textContent.title;
				} else if (!TextUtils.isEmpty(textContent.content)) {
					desc = textContent.content;
				}
			} else if (content instanceof APIOAContent) {

			} else if (content instanceof APIImageContent) {
				// The placeholders are read through the application context rather than the
				// context passed in, unlike the other describers.
				desc = MyApplication.getInstance().getContext().getString(R.string.common_image_iv_hint);
			} else if (content instanceof APIFileContent) {
				desc = MyApplication.getInstance().getContext().getString(R.string.common_file_iv_hint);
			}
		} else {
			LogUtil.w(TAG, "getAppMsgDesc->invalid content null of msg: %s", msg);
		}

		return desc;
	}

	/**
	 * 获取会议描述信息
	 *
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 会议消息描述信息
	 */
	public static String getConfMsgDesc(Context context, Message msg) {
		// Dispatches on the content class. Invite descriptions then depend on whether the
		// logged-in user is the host, on the protocol type (invite, update or forward), and on
		// isRecurrent equal to 1 for recurring meetings.
		String message_desc = null;
		Object content = msg.content;
		int login_userId = MyApplication.getInstance().getLoginUserId();
		if (content instanceof IQInviteContent) {
			IQInviteContent invite = (IQInviteContent) content;
			if (invite.hostId == login_userId) {
				if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()) {
					if (invite.isRecurrent == 1) {
						message_desc = context.getString(R.string.msg_conf_host_arrange_period_msg);
					} else {
						message_desc = context.getString(R.string.msg_conf_host_arrange_msg);
					}
				} else if (msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()) {
					message_desc = context.getString(R.string.msg_conf_host_update_msg);
				} else if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
					if (msg.from.userID == login_userId || msg.from.userID == 0) { // (0,t)转发
						// 区分周期性会议
						if (invite.isRecurrent == 1) {
							message_desc = context.getString(R.string.msg_conf_host_me_forward_invite_peroid_msg);
						} else {
							message_desc = context.getString(R.string.msg_conf_host_me_forward_invite_msg);
						}
					} else {
						// 区分周期性会议
						if (invite.isRecurrent == 1) {
							message_desc = context.getString(R.string.msg_conf_host_forward_invite_peroid_msg,
									getContacterNameById(msg.from.userID));
						} else {
							message_desc = context.getString(R.string.msg_conf_host_forward_invite_msg, getContacterNameById(msg.from.userID));
						}
					}
				}
			} else {
				if (msg.protocoltype == ConfMessageType.ConfInviteMsg.getValue()) {
					// 区分周期性会议
					if (invite.isRecurrent == 1) {
						message_desc = context.getString(R.string.msg_conf_part_invite_period_msg, getContacterNameById(msg.from.userID));
					} else {
						message_desc = context.getString(R.string.msg_conf_part_invite_msg, getContacterNameById(msg.from.userID));
					}
				} else if (msg.protocoltype == ConfMessageType.ConfUpdateMsg.getValue()) {
					message_desc = context.getString(R.string.msg_conf_part_update_msg, getContacterNameById(msg.from.userID));
				} else if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) { // 被转

					if (msg.from.userID == login_userId) { // me发起转发,(me,t)
						// 区分周期性会议
						if (invite.isRecurrent == 1) {
							message_desc = context.getString(R.string.msg_conf_me_forward_invite_peroidmsg,
									getContacterNameById(invite.hostId));
						} else {
							message_desc = context.getString(R.string.msg_conf_me_forward_invite_msg, getContacterNameById(invite.hostId));
						}
					} else if (msg.from.userID == invite.hostId) { // 主持人发起转发,(0/t,t)
						if (login_userId == invite.hostId) {
							// 区分周期性会议
							if (invite.isRecurrent == 1) {
								message_desc = context.getString(R.string.msg_conf_host_me_forward_invite_peroid_msg);
							} else {
								message_desc = context.getString(R.string.msg_conf_host_me_forward_invite_msg);
							}
						} else { // 其它参会成员(非me)收到主持人转发
							// 区分周期性会议
							if (invite.isRecurrent == 1) {
								message_desc = context.getString(R.string.msg_conf_host_part_forward_invite_peroid_msg,
								        getContacterNameById(invite.hostId));
							} else {
								message_desc = context.getString(R.string.msg_conf_host_part_forward_invite_msg,
								        getContacterNameById(invite.hostId));
							}
						}
					} else { // 其它参会成员转发(0/t,z),me收到
						// 区分周期性会议
						if (invite.isRecurrent == 1) {
							// A third participant forwarded the meeting. The text names both the
							// forwarder, who is the sender, and the host.
							message_desc = context.getString(R.string.msg_conf_other_forward_invite_peroid_msg,
									getContacterNameById(msg.from.userID), getContacterNameById(invite.hostId));
						} else {
							message_desc = context.getString(R.string.msg_conf_other_forward_invite_msg, getContacterNameById(msg.from.userID),
									getContacterNameById(invite.hostId));
						}
					}
				}
			}
		} else if (content instanceof IQReceiveContent) {
			IQReceiveContent receive = (IQReceiveContent) msg.content;
			if (msg.from.userID == login_userId) {
				if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
					message_desc = context.getString(R.string.msg_conf_part_forward_accept_msg, getContacterNameById(receive.forwardUserID));
				} else {
					message_desc = context.getString(R.string.msg_conf_part_accept_msg, getContacterNameById(msg.to.userID));
				}
			} else {
				if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
					// For an acceptance of a forwarded invite, the host sees both the accepter and
					// the forward user. Anyone else sees only the accepter.
					if (receive.hostId == MyApplication.getInstance().getLoginUserId()) {
						message_desc = context.getString(R.string.msg_conf_host_forward_accept_msg, getContacterNameById(msg.from.userID),
								getContacterNameById(receive.forwardUserID));
					} else {
						message_desc = context.getString(R.string.msg_conf_me_forward_accept_msg, getContacterNameById(msg.from.userID));
					}
				} else {
					message_desc = context.getString(R.string.msg_conf_host_accept_msg, getContacterNameById(msg.from.userID));
				}
			}
		} else if (content instanceof IQRejectContent) {
			IQRejectContent reject = (IQRejectContent) msg.content;
			if (msg.from.userID == login_userId) {
				if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
					message_desc = context.getString(R.string.msg_conf_part_forward_reject_msg, getContacterNameById(reject.forwardUserID));
				} else {
					message_desc = context.getString(R.string.msg_conf_part_reject_msg, getContacterNameById(msg.to.userID));
				}
			} else {
				if (msg.protocoltype == ConfMessageType.ConfForwardMsg.getValue()) {
					if (reject.hostId == MyApplication.getInstance().getLoginUserId()) {
						message_desc = context.getString(R.string.msg_conf_host_forward_reject_msg, getContacterNameById(msg.from.userID),
								getContacterNameById(reject.forwardUserID));
					} else {
						message_desc = context.getString(R.string.msg_conf_me_forward_reject_msg, getContacterNameById(msg.from.userID));
					}
				} else {
					message_desc = context.getString(R.string.msg_conf_host_reject_msg, getContacterNameById(msg.from.userID));
				}
			}
		} else if (content instanceof ConfCancelContent) {
			ConfCancelContent cancel = (ConfCancelContent) msg.content;
			// Cancellations are split only by sender: my own cancellation uses the host wording,
			// and others name the sender.
			if (msg.from.userID == login_userId) {
				message_desc = context.getString(R.string.msg_conf_host_cancel_msg);
			} else {
				message_desc = context.getString(R.string.msg_conf_part_cancel_msg, getContacterNameById(msg.from.userID));
			}
		} else if (content instanceof ConfAlertContent) {
			ConfAlertContent alert = (ConfAlertContent) content;
			// For the fifteen-minute alert, the shown minute count is recomputed from the start
			// time in seconds. Example: start 610 s from now gives 610/60 = 10, since integer
			// division truncates. A start time already in the past keeps the default of 15.
			if (msg.protocolid == ConfAlertMessageId.FifteenMinutesAlert.getValue()) {
				int total_minute = 15;
				if (alert.startTime >= DateUtil.getCurrentTimeSeconds()) {
					total_minute = (alert.startTime - DateUtil.getCurrentTimeSeconds()) / 60;
				}
				// String.format fills the minute count into the resource string.
				message_desc = String.format(context.getString(R.string.msg_conf_willstart_prompt_msg), total_minute);
			} else if (msg.protocolid == ConfAlertMessageId.ZeroMinutesAlert.getValue()) {
				message_desc = context.getString(R.string.conf_3min_start_alert_msg);
			} else if (msg.protocolid == ConfAlertMessageId.ConfStartAlert.getValue()) {
				message_desc = context.getString(R.string.msg_conf_meeting_prompt_msg);
			} else if (msg.protocolid == ConfAlertMessageId.ConfEndAlert.getValue()) {
				message_desc = context.getString(R.string.msg_conf_stop_prompt_msg);
			}
		} else if (content instanceof ConfChatContent) {
			// Chat inside a conference is split by protocol id. Text bodies use the same plain,
			// hybrid or MIME decoding as ordinary chat, except that OA text is not handled
			// separately here.
			if (msg.protocolid == ConfChatMessageId.TextType.getValue()) {
				TextContent textContent = ((ConfChatContent) content).text;
				if (null != textContent) {
					if (textContent.type == TextContentType.PlainText.getValue()) {
						message_desc = filterHtmlTags(textContent.text);
					} else if (textContent.type == TextContentType.HybridText.getValue()) {
						message_desc = getDescFromHybirdContent(textContent.text);
					} else {
						message_desc = getDescFromMimeContent(textContent.text);
					}
				}
			} else if (msg.protocolid == ConfChatMessageId.MediaType.getValue()) {
				message_desc = getDescFromMediaContent(((ConfChatContent) content).media);
			} else if (msg.protocolid == ConfChatMessageId.RevocationMsg.getValue()) {
				if (msg.isFromMe()) {
					message_desc = context.getString(R.string.msg_revocation_me_desc);
				} else {
					message_desc = String.format(context.getString(R.string.msg_revocation_desc), getContacterNameById(msg.from.getUserID()));
				}
			} else if (msg.protocolid == ConfChatMessageId.EmojiMsg.getValue()) {
			} else if (msg.protocolid == ConfChatMessageId.CloudFileCreate.getValue()) {
			} else if (msg.protocolid == ConfChatMessageId.LinkShareMsg.getValue()) {
				message_desc = context.getResources().getString(R.string.uc_chat_linkshare_msg)
						+ ((LinkShareContent) msg.getChatContent()).getLinkTitle();
			}else if (msg.protocolid == ConfChatMessageId.SystemNotify.getValue()){
				// Content is read through getChatContent and cast without checking its type, so
				// this branch assumes the payload matches the protocol id.
				ConfSystemNotifyContent systemNotify = (ConfSystemNotifyContent) msg.getChatContent();
				String operatorName = "";
				if(login_userId == msg.from.userID){
					operatorName = context.getString(R.string.you);
				}
				// Only the first non-empty list is reported, in this priority order: deleted
				// equipment, deleted room, disabled equipment, disabled room.
				if (!VerifyUtil.isNullOrEmpty(systemNotify.deletedEquip)){
					message_desc = context.getString(R.string.uc_conf_system_notify_equip_delete_msg_desc);
				}else if (!VerifyUtil.isNullOrEmpty(systemNotify.deletedRoom)){
					message_desc = context.getString(R.string.uc_conf_system_notify_room_delete_msg_desc);
				}else if (!VerifyUtil.isNullOrEmpty(systemNotify.disabledEquip)){
					message_desc = context.getString(R.string.uc_conf_system_notify_equip_disable_msg_desc);
				}else if (!VerifyUtil.isNullOrEmpty(systemNotify.disabledRoom)){
					message_desc = context.getString(R.string.uc_conf_system_notify_room_disable_msg_desc);
				}
				message_desc = operatorName + message_desc;
			}

			// Only conference chat falls back to the generic text. The other conference branches
			// may still return null.
			if (message_desc == null) {
				message_desc = context.getString(R.string.uc_common_new_msg_type);
			}
		} else if (content instanceof ConfSummaryContent) {
			message_desc = getConfSummaryDesc(context, msg);
		} else if (content instanceof ConfUploadContent) {
			message_desc = context.getString(R.string.common_file_iv_hint);
		} else if (content instanceof ConfDelDocContent) {
			ConfDelDocContent del = (ConfDelDocContent) content;
			message_desc = getDocumentFileDesc(context, del.operatorid, del.doc_name);
		}

		return message_desc;
	}

	/**
	 * 获取会议纪要描述
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 会议纪要描述
	 */
	public static String getConfSummaryDesc(Context context, Message msg) {
		// Casts the content without checking, so callers must only pass messages carrying a
		// ConfSummaryContent. Unknown summary protocol ids get the generic text.
		String message_desc;
		int login_userId = MyApplication.getInstance().getLoginUserId();
		ConfSummaryContent content = (ConfSummaryContent) msg.content;
		int operatorId = content.operatorid;
		// Create and update each have an own-action wording and one naming the operator, chosen by
		// comparing the operator with the logged-in user.
		if (msg.protocolid == ConfSummaryMessageId.SummaryCreate.getValue()) {
			if (operatorId == login_userId) {
				message_desc = context.getString(R.string.conf_summary_own_create_notice);
			} else {
				message_desc = context.getString(R.string.conf_summary_create_notice, getContacterNameById(operatorId));
			}
		} else if (msg.protocolid == ConfSummaryMessageId.SummaryUpdate.getValue()) {
			if (operatorId == login_userId) {
				message_desc = context.getString(R.string.conf_summary_own_update_notice);
			} else {
				message_desc = context.getString(R.string.conf_summary_update_notice, getContacterNameById(operatorId));
			}
		} else {
			message_desc = context.getString(R.string.uc_common_new_msg_type);
		}
		return message_desc;
	}

	/**
	 * 获取组织架构消息描述信息
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 组织架构消息描述信息
	 */
	public static String getOrganizeMsgDesc(Context context, Message msg) {
		// Returns null for any organisation content type not listed. Most branches format a single
		// department or user name into the matching resource string.
		String message_desc = null;
		Object content = msg.content;
		if (content instanceof DeptUpdateContent) {
			message_desc = String.format(context.getString(R.string.msg_org_dept_update_msg), ((DeptUpdateContent) content).new_dept_name);
		} else if (content instanceof DeptTransferContent) {
			message_desc = String.format(context.getString(R.string.msg_org_dept_transfer_msg), ((DeptTransferContent) content).dept_name);
		} else if (content instanceof PositionUpdateContent) {
			message_desc = String.format(context.getString(R.string.msg_org_position_update_msg), ((PositionUpdateContent) content).dept_name,
					((PositionUpdateContent) content).new_position);
		} else if (content instanceof EmployeeEntryContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_entry_msg), ((EmployeeEntryContent) content).user_name,
					((EmployeeEntryContent) content).position);
		} else if (content instanceof EmployeeLeaveContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_leave), ((EmployeeLeaveContent) content).user_name,
					((EmployeeLeaveContent) content).dept_name);
		} else if (content instanceof EmployeeRightsChangeContent) {
			EmployeeRightsChangeContent dataObj = (EmployeeRightsChangeContent) content;
			if (dataObj.user_id == MyApplication.getInstance().getLoginUserId()) {

				message_desc = String.format(context.getString(R.string.msg_org_dept_leader_msg), dataObj.dept_name);
			} else {
				message_desc = String.format(context.getString(R.string.msg_org_dept_leader_change), dataObj.user_name);
			}
		} else if (content instanceof DeptDeleteContent) {
			message_desc = String.format(context.getString(R.string.msg_org_dept_delete_msg), ((DeptDeleteContent) content).dept_name);
		} else if (content instanceof DeptParentChangeContent) {
			message_desc = context.getString(R.string.msg_org_dept_parent_changed, ((DeptParentChangeContent) content).dept_name,
					((DeptParentChangeContent) content).old_dept_name, ((DeptParentChangeContent) content).new_dept_name);
		} else if (content instanceof DeptTransferConfirmContent && msg.protocolid == OrganizeProtoMessageId.DeptTransferConfirm.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_transfer_confirm), ((DeptTransferConfirmContent) content).user_name);
		} else if (content instanceof DeptTransferConfirmContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_transfer_reject), ((DeptTransferConfirmContent) content).user_name);
		} else if (content instanceof EmployeeEntryConfirmContent && msg.protocolid == OrganizeProtoMessageId.EmployeeEntryConfirm.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_entry_confirm), ((EmployeeEntryConfirmContent) content).user_name);
		} else if (content instanceof EmployeeEntryConfirmContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_entry_reject), ((EmployeeEntryConfirmContent) content).user_name);
		} else if (content instanceof EmployeeLeaveConfirmContent && msg.protocolid == OrganizeProtoMessageId.EmployeeLeaveConfirm.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_leave_confirm), ((EmployeeLeaveConfirmContent) content).user_name);
		} else if (content instanceof EmployeeLeaveConfirmContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_leave_reject), ((EmployeeLeaveConfirmContent) content).user_name);
		} else if (content instanceof CompanyJoinContent) {
			message_desc = String.format(context.getString(R.string.msg_org_employee_added_ecosystem), ((CompanyJoinContent) content).user_name);
		}
		return message_desc;
	}

	/**
	 * 获取系统消息描述信息
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 系统消息描述信息
	 */
	public static String getSystemMsgDesc(Context context, Message msg) {
		// Returns null for system content types not listed.
		String message_desc = null;
		Object content = msg.content;
		if (content instanceof SystemWelcomeContent) {
			message_desc = context.getString(R.string.msg_system_welcome_desc);
		} else if (content instanceof ClientUpdateContent) {
			message_desc = ((ClientUpdateContent) content).desc;
		} else if (content instanceof CompleteInfoContent) {
			// An empty string, not null, is used for this type.
			message_desc = "";
		} else if (content instanceof PwdExpireContent) {
			message_desc = context.getString(R.string.msg_system_pwd_expire_msg);
		} else if (content instanceof PCClientGuide) {
			message_desc = context.getString(R.string.msg_system_pcclient_guide_msg);
		}
		return message_desc;
	}

	/**
	 * 获取会议共享消息描述
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 会议共享消息描述
	 */
	public static String getConfShareMsgDesc(Context context, Message msg) {
		String message_desc = null;
		boolean fromme = (MyApplication.getInstance().getLoginUserId() == msg.from.userID);

		// 对方用户id
		int fromId = fromme ? msg.to.userID : msg.from.userID;

		String fromname = getContacterNameById(fromId);

		// Create and cancel pick the grantor or grantee wording from fromme. The disable, leave
		// and transfer notices use one fixed string each, with the counterpart name.
		if (msg.protocolid == ConfShareMessageId.ConfShareCreate.getValue()) {
			message_desc = String
					.format(context.getString(fromme ? R.string.msg_confshare_grantor_create_msg : R.string.msg_confshare_grantee_create_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareCancel.getValue()) {
			message_desc = String
					.format(context.getString(fromme ? R.string.msg_confshare_grantor_cancel_msg : R.string.msg_confshare_grantee_cancel_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareGrantorDisable.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_confshare_grantor_disable_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareGranteeDisable.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_confshare_grantee_disable_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareGrantorLeave.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_confshare_grantor_leave_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareGranteeLeave.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_confshare_grantee_leave_msg), fromname);
		} else if (msg.protocolid == ConfShareMessageId.ConfShareGranteeTransfer.getValue()) {
			message_desc = String.format(context.getString(R.string.msg_confshare_grantee_transfer_msg), fromname);
		}
		return message_desc;
	}

	/**
	 * 获取消息标题描述信息
	 * 
	 * @param context 上下文
	 * @param msg 消息实体
	 * @return 消息标题描述信息
	 */
	public static String[] getMsgTitle(Context context, Message msg) {

		// Element 0 holds the title and element 1 an icon drawable id as a decimal string. Chat,
		// app and to-do types leave both null, and conference messages leave element 1 null.
		String[] message_title = new String[2];
		if (msg.getConversationType() == Constants.SESSION_TYPE_SINGLECHAT // 单群组聊
				|| msg.getConversationType() == Constants.SESSION_TYPE_GRPCHAT || msg.getConversationType() == Constants.SESSION_TYPE_CLUCHAT
				|| msg.getConversationType() == Constants.SESSION_TYPE_CLOUDCHAT) {

		} else if (msg.getConversationType() == Constants.SESSION_TYPE_SYSTEM) {// 系统消息
			if (msg.content instanceof SystemWelcomeContent) {
				message_title[0] = context.getString(R.string.msg_system_welcome_title);
			} else if (msg.content instanceof ClientUpdateContent) {
				message_title[0] = context.getString(R.string.msg_system_client_update_title);
			} else if (msg.content instanceof PCClientGuide) {
				message_title[0] = context.getString(R.string.msg_system_pcclient_guide_title);
			} else if (msg.content instanceof PwdExpireContent) {
				PwdExpireContent expire_msg = (PwdExpireContent) msg.content;
				if (expire_msg.dueDays <= 0) {
					message_title[0] = context.getString(R.string.msg_system_pwd_expired);
				} else {
					message_title[0] = context.getString(R.string.msg_system_pwd_expire_title, expire_msg.dueDays);
				}
			} else {
				message_title[0] = context.getString(R.string.msg_systemtype_title);
			}
			// The mipmap id is stored as text, so callers must parse it back to an int before
			// using it as a resource.
			message_title[1] = String.valueOf(R.mipmap.msg_system);
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_ORGANIZE) {// 组织架构消息
			message_title[0] = context.getString(R.string.msg_organizetype_title);
			message_title[1] = String.valueOf(R.mipmap.msg_organize);
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_CONFERENCE) {
			// A conference message is titled with the meeting name parsed from its embedded
			// iCalendar. If parsing gives no conference, for example when the content carries no
			// iCalendar, the generic conference title is used.
			Conference conference = CalendarUtil.parseIcalendar(getIcalendarFromMsg(msg));
			if (conference != null) {
				message_title[0] = conference.confName;
			} else {
				message_title[0] = context.getString(R.string.msg_conferencetype_title);
			}
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_CONF_SHARE) {// 会议共享
			message_title[0] = context.getString(R.string.msg_confsharetype_title);
			message_title[1] = String.valueOf(R.mipmap.msg_conference);
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_AUDIOCHAT) {
			// Audio messages use the phone number from the call payload as their title, which may
			// be null for other content types.
			message_title[0] = getPhoneNumberFromAudioMsg(msg);
			message_title[1] = String.valueOf(R.mipmap.msg_system);
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_REMIND) {// 提醒消息
			message_title[0] = context.getString(R.string.msg_remindtype_title);
			message_title[1] = String.valueOf(R.mipmap.msg_alert);
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_APPLY) {
		} else if (msg.getConversationType() == Constants.SESSION_TYPE_TODO_TASK) {// 待办任务消息
		}

		// message_title is always a two-element array here, so this only decides whether to log.
		// It logs on every call.
		if (message_title != null && message_title.length >= 2) {
			LogUtil.d(TAG, "getMsgTitle->title = %s, avatarUrl = %s", message_title[0], message_title[1]);
		}

		return message_title;
	}

	/**
	 * Gives the "you" string for the logged-in user, and otherwise the contact manager's name,
	 * looked up with the flag set to true. A missing name becomes "" so it can be formatted into
	 * text safely.
	 */
	public static String getContacterNameById(int userId) {
		if (userId == MyApplication.getInstance().getLoginUserId()) {
			return MyApplication.getInstance().getContext().getString(R.string.you);
		} else {
			String ret = ContacterMgr.getInstance().getName(userId, true);
			return ret == null ? "" : ret;
		}
	}

	/**
	 * Same pattern as getContacterNameById, but uses the "mine" string and the one-argument name
	 * lookup.
	 */
	public static String getConfOwnerNameById(int userId) {
		if (userId == MyApplication.getInstance().getLoginUserId()) {
			return MyApplication.getInstance().getContext().getString(R.string.mine);
		} else {
			String ret = ContacterMgr.getInstance().getName(userId);
			return ret == null ? "" : ret;
		}
	}

	/**
	 * Uses the application context, not a caller's context. Media types other than audio, image,
	 * video and meeting record return null.
	 */
	public static String getDescFromMediaContent(MediaContent mediaContent) {
		String desc = null;
		Context context = MyApplication.getInstance().getContext();
		// getMedia_type() is dereferenced on each test, so the media content and its type must be
		// non-null.
		if (mediaContent.getMedia_type().getValue() == ChatMediaType.MediaTypeAudio.getValue()) {
			desc = context.getString(R.string.common_voice_iv_hint);
		} else if (mediaContent.getMedia_type().getValue() == ChatMediaType.MediaTypeImage.getValue()) {
			desc = context.getString(R.string.common_image_iv_hint);
		} else if (mediaContent.getMedia_type().getValue() == ChatMediaType.MediaTypeVideo.getValue()) {
			desc = context.getString(R.string.common_video_iv_hint);
		} else if (mediaContent.getMedia_type().getValue() == ChatMediaType.MediaTypeMeetingRecord.getValue()) {
			desc = context.getString(R.string.common_meeting_record_iv_hint);
		}
		return desc;
	}

	/**
	 * Concatenates the text parts and the media placeholders of a MIME body, in their parsed
	 * order, and ignores other part types.
	 */
	public static String getDescFromMimeContent(String mimecontent) {
		String desc = "";
		try {
			List<Object> list = MimeMsgUtil.parseMimeContent(mimecontent);
			StringBuilder sb = new StringBuilder();
			for (Object data : list) {
				if (data instanceof TextContent) {
					sb.append(((TextContent) data).text);
				} else if (data instanceof MediaContent) {
					sb.append(getDescFromMediaContent((MediaContent) data));
				}
			}
			// desc is assigned only after the whole loop, so any exception during parsing or
			// appending leaves the result as "" rather than a partial string.
			desc = sb.toString();
		} catch (Exception e) {
			LogUtil.e(TAG, "getDescFromMimeContent->exception:", e);
		}

		return desc;
	}

	/**
	 * 从混合文本消息体中获取消息描述
	 * 
	 * @param hybridcontent 混合文本消息体
	 * @return 消息描述，解析失败时为空串
	 */
	public static String getDescFromHybirdContent(String hybridcontent) {
		// Expects a JSON array of objects, each with an int "type" and a "value". Type 0 is Base64
		// text, type 1 adds the image placeholder, and other types are skipped. Any parse error
		// gives "".
		String desc = "";
		try {
			StringBuilder sb = new StringBuilder();
			// The array is built through an instrumentation wrapper around the org.json parser.
			JSONArray array = NBSJSONArrayInstrumentation.init(hybridcontent);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);

					int type = jo.getInt("type");
					if (type == 0) { // 文本
						// The decoded bytes become a String using the platform default charset,
						// since no charset is given.
						byte[] valuebyte = Base64.decode(jo.getString("value"), Base64.DEFAULT);
						sb.append(new String(valuebyte));
					} else if (type == 1) { // 图像
						sb.append(MyApplication.getInstance().getContext().getString(R.string.common_image_iv_hint));
					}
				}
			}
			desc = sb.toString();
		} catch (Exception e) {
			LogUtil.e(TAG, "getDescFromHybirdContent->exception:", e);
		}
		return desc;
	}

	/**
	 * 从OA文本消息体中获取消息描述
	 * 
	 * @param firstText OA文本消息体
	 * @return 消息标题，解析失败时为空串
	 */
	public static String getDescFromOAContent(String firstText) {
		// Reads the "title" field of the OA JSON object. Malformed JSON or a missing title is
		// caught and gives "".
		String desc = "";
		try {
			JSONObject jsobj = NBSJSONObjectInstrumentation.init(firstText);
			desc = jsobj.getString("title");
		} catch (Exception e) {
			LogUtil.e(TAG, "getDescFromHybirdContent->exception:", e);
		}
		return desc;
	}

	/**
	 * Returns the iCalendar text of invite, accept, reject, alert and cancel payloads. Null
	 * messages, null content and any other content type give null.
	 */
	public static String getIcalendarFromMsg(Message msg) {
		String ical = null;
		if (null == msg || null == msg.content) {
			return null;
		}
		if (msg.content instanceof IQInviteContent) {
			IQInviteContent invite = (IQInviteContent) msg.content;
			ical = invite.icalendar;
		} else if (msg.content instanceof IQReceiveContent) {
			IQReceiveContent receive = (IQReceiveContent) msg.content;
			ical = receive.icalendar;
		} else if (msg.content instanceof IQRejectContent) {
			IQRejectContent reject = (IQRejectContent) msg.content;
			ical = reject.icalendar;
		} else if (msg.content instanceof ConfAlertContent) {
			ConfAlertContent alert = (ConfAlertContent) msg.content;
			ical = alert.icalendar;
		} else if (msg.content instanceof ConfCancelContent) {
			ConfCancelContent cancel = (ConfCancelContent) msg.content;
			ical = cancel.icalendar;
		}

		return ical;
	}

	/**
	 * 根据消息内容获取会议id
	 * 
	 * @param msg 消息内容
	 * @return 会议id
	 */
	public static long getConfIdFromMsg(Message msg) {
		// Reads the event id and start time from whichever conference payload the message carries.
		// If the event id is 0, it falls back to the event id parsed from the iCalendar, then
		// packs both values into one long key.
		long conf_id = 0;
		if (null == msg || null == msg.content) {
			return conf_id;
		}
		// Chat, upload, delete-document and report payloads supply only an event id, so their
		// start time stays 0. Only the first five types supply iCalendar text.
		int startTime = 0;
		String icalendar = "";
		if (msg.content instanceof IQInviteContent) {
			IQInviteContent content = (IQInviteContent) msg.content;
			conf_id = content.eventId;
			startTime = content.startTime;
			icalendar = content.icalendar;
		} else if (msg.content instanceof IQReceiveContent) {
			IQReceiveContent content = (IQReceiveContent) msg.content;
			conf_id = content.eventId;
			startTime = content.startTime;
			icalendar = content.icalendar;
		} else if (msg.content instanceof IQRejectContent) {
			IQRejectContent content = (IQRejectContent) msg.content;
			conf_id = content.eventId;
			startTime = content.startTime;
			icalendar = content.icalendar;
		} else if (msg.content instanceof ConfAlertContent) {
			ConfAlertContent content = (ConfAlertContent) msg.content;
			conf_id = content.eventId;
			startTime = content.startTime;
			icalendar = content.icalendar;
		} else if (msg.content instanceof ConfCancelContent) {
			ConfCancelContent content = (ConfCancelContent) msg.content;
			conf_id = content.eventId;
			startTime = content.startTime;
			icalendar = content.icalendar;
		} else if (msg.content instanceof ConfChatContent) {
			ConfChatContent content = (ConfChatContent) msg.content;
			conf_id = content.eventId;
		} else if (msg.content instanceof ConfSummaryContent) {
			ConfSummaryContent summary_msg = (ConfSummaryContent) msg.content;
			conf_id = summary_msg.eventId;
			startTime = summary_msg.startTime;
		} else if (msg.content instanceof ConfUploadContent) {
			ConfUploadContent content = (ConfUploadContent) msg.content;
			conf_id = content.eventId;
		} else if (msg.content instanceof ConfDelDocContent) {
			ConfDelDocContent content = (ConfDelDocContent) msg.content;
			conf_id = content.eventId;
		} else if (msg.content instanceof ReportContent) {
			ReportContent content = (ReportContent) msg.content;
			conf_id = content.eventId;
		}

		// The iCalendar is parsed only when the payload gave no event id, so the extra parse is
		// skipped in the common case.
		if (conf_id == 0 && icalendar != "") {
			Conference conference = CalendarUtil.parseIcalendar(icalendar);
			if (conference != null) {
				conf_id = conference.eventID;
			}
		}

		// A zero id is logged but still returned. The packed value puts the event id in the high
		// 32 bits and a positive start time in the low bits. Example: id 5, start 1000 gives
		// 5·2^32 + 1000 = 21474837480. A start of 0 or less contributes 0.
		if (conf_id == 0) {
			LogUtil.e(TAG, "getConfIdFromMsg->exception: %s", msg.toString());
		}
		// 组合eventId和startTime,高32位存放eventId
		return conf_id << 32 | (startTime <= 0 ? 0 : startTime);
	}

	/**
	 * Takes the phone number from recent, rejected or blocked call payloads, and returns null for
	 * anything else or for null input.
	 */
	public static String getPhoneNumberFromAudioMsg(Message msg) {
		if (null == msg || null == msg.content) {
			return null;
		}

		if (msg.content instanceof AudioRecentCallContent) {
			AudioRecentCallContent content = (AudioRecentCallContent) msg.content;
			return content.phoneNum;
		} else if (msg.content instanceof AudioRejectCallContent) {
			AudioRejectCallContent content = (AudioRejectCallContent) msg.content;
			return content.phoneNum;
		} else if (msg.content instanceof AudioBlockCallContent) {
			AudioBlockCallContent content = (AudioBlockCallContent) msg.content;
			return content.phoneNum;
		}
		return null;
	}

	/**
	 * 是否可为消息配置保存消息
	 * 
	 * @param msg 消息实体
	 * @return true:可配置 false:不可配置
	 */
	public static boolean canNotifyMsgSave(Message msg) {
		// Only welcome messages, Android client-update messages, the PC-client guide and the
		// out-of-date password-rule message are allowed. Matching on protocol type alone is not
		// enough for the last three, which also need the specific protocol id.
		if (msg.protocoltype == SystemProtoMessageType.SystemWelcome.getValue()) {// 系统欢迎
			return true;
		} else if (msg.protocoltype == SystemProtoMessageType.ClientUpdate.getValue()) {// 客户端升级
			return msg.protocolid == ClientUpdateProtoMessageId.AndroidType.getValue();// 仅Android端升级消息
		} else if (msg.protocoltype == SystemProtoMessageType.clientInstallGuide.getValue()) {// PC客户端安装引导界面
			return msg.protocolid == ClientGuideMessageId.PCClientGuide.getValue();
		} else if (msg.protocoltype == SystemProtoMessageType.PwdRuleUpdate.getValue()) {// 密码規則更新消息
			return msg.protocolid == PwdRuleUpdateMessageId.OutOfDateType.getValue();
		} else if (msg.protocoltype == SystemProtoMessageType.CompleteInfoType.getValue()) {// 完善邮箱和电话通知
			return false;
		} else if (msg.protocoltype == SystemProtoMessageType.PasswordModify.getValue()) {// 强制修改密码通知
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Converts text recognised as HTML to plain text with Html.fromHtml, then turns any literal
	 * "<br/>" left in the result into newlines. Every input, HTML or not, then goes through
	 * ExpressionUtil.restoreSpecialLetter.
	 */
	public static String filterHtmlTags(String text) {
		if (StringUtil.isHtmlFormat(text)) {
			text = Html.fromHtml(text).toString().replaceAll("<br/>", "\n");
		}
		return ExpressionUtil.restoreSpecialLetter(text);
	}
}
