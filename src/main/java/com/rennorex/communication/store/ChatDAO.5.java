package com.rennorex.communication.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.UserShortInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@NBSInstrumented
public final class ChatDAO {
	private Context context = ECloudApp.getInstance();

	private final ECloudApp app = ECloudApp.getInstance();

	private DatabaseHelper helper = DatabaseHelper.getInstance(context);

	/**
	 * 根据消息id从数据库中取出对应的消息内容
	 *
	 * @param chatid
	 *            消息的会话id
	 * @param ownerid
	 *            消息所属用户
	 * @param msgid
	 *            消息id
	 * @return 消息内容，未找到时为空的消息对象
	 */
	public ChatContentModel loadChatChatByMsgId(String chatid, int ownerid,long msgid) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		String sql = "select * from im_chat_content where chatid=? and ownerid=? and msg_id = ?";

		String[] selectionArgs = new String[] { chatid, ownerid + "",msgid+""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}
		// 以下部分用于显示时间
		int lastDateTime = 0;
		OrganizationDAO dao = OrganizationDAO.getInstance();
		ChatContentModel model = new ChatContentModel();
		while (cursor.moveToNext()) {
			int chattime;
			model.setId(getInt(cursor, "_id"));
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			model.setChatdate(getFristDate(lastDateTime, chattime));
			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));
			model.setIsaite(getInt(cursor, "isaite") == 1);
			// 处理附件路径变更问题
			if (model.getAttachment() != null) {
				String str = model.getAttachment().replace("/csair_ecloud/",
						"/CTX/");
				model.setAttachment(str);
			}
			int sendflag = getInt(cursor, "sendflag");
			if (sendflag == 1) {
				sendflag = 2; // sendflag为1时按2处理
			}
			model.setSendflag(sendflag);
			UserShortInfo usi = dao.getUserShortInfo(model.getUserid());
			if (usi == null) {
				model.setUsername(context.getResources().getString(R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(usi.getUsername());
				model.setUserSex(usi.getSex());
			}
			model.setListenflag(getInt(cursor, "listenflag"));
			// 取出消息id
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			// 取出消息类型
			model.setMsgType(getInt(cursor, "msg_type"));
			model.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
			// 取出阅后即焚的倒计时间
			model.setReadtime(getInt(cursor, "readtime"));
			// 取出网盘文件的id
			model.setFileid(getLong(cursor, "cloudfileid"));
			model.setIsaite(getInt(cursor, "isaite") == 1);

			if(model.getFromToFlag() == 2){
				// 取出这条消息的已读未读总数
				int count = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));

				int countRead = YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()), 1);
				model.setYhbyCount(countRead + "/" + count);								//文字方式存储已读未读的数量
			}
			if (chattime - lastDateTime > 3 * 60) {
				lastDateTime = chattime;
			}
		}
		cursor.close();
		return model;
	}

	/**
	 * 载入消息的聊天内容 每次从会话表中读出最近的10条
	 *
	 * @param chatid
	 *            消息会话对应的id
	 * @param ownerid
	 *            消息所属用户id
	 * @param start
	 *            只加载chattime小于该值的消息，不大于0时不限制
	 * @param countEveryTime
	 *            存放加载结果的列表
	 * @param hashSet
	 *            已加载消息的_id集合，用于去重
	 */
	public void loadChatContents(String chatid, int ownerid, int start, ArrayList<ChatContentModel> countEveryTime, HashSet<Integer> hashSet) {
		String sql = "select * from (select * from (select * from im_chat_content where chatid=? and ownerid=? ";
		if (start > 0)
			sql += " and chattime < " + start;

		sql += "  order by chattime desc,_id desc) a limit " + "10"
				+ " offset " + "0" + ")"
				+ "  b order by chattime asc, _id asc";

		Cursor cursor;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		String[] selectionArgs = new String[] { chatid, ownerid+"" };
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		int lastDateTime = 0;
		OrganizationDAO dao = OrganizationDAO.getInstance();
		while (cursor.moveToNext()) {
			ChatContentModel model =new ChatContentModel();

			int chattime;
			int mUid = getInt(cursor, "_id");
			if (hashSet.contains(mUid)){
				continue;
			}
			hashSet.add(mUid);

			model.setId(mUid);

			//取出消息id

			model.setMsgid(getLong(cursor, "msg_id"));
			model.setChatid(getString(cursor, "chatid"));
			model.setUserid(getInt(cursor, "userid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			chattime = getInt(cursor, "chattime");
			model.setChattime(chattime);
			model.setChatdate(getFristDate(lastDateTime, chattime));
			model.setAttachment(getString(cursor, "attachment"));
			model.setAttachmentName(getString(cursor, "attachment_name"));
			model.setAttachmentUrl(getString(cursor, "attachment_url"));
			model.setAttachmentSize(getInt(cursor, "attachment_size"));
			model.setReadflag(getInt(cursor, "readflag"));
			model.setIsthumbnail(getInt(cursor, "isthumbnail"));
			model.setIsaite(getInt(cursor, "isaite") == 1);
			// 处理附件路径变更问题
			if (model.getAttachment() != null) {
				String str = model.getAttachment().replace("/csair_ecloud/",
						"/CTX/");
				model.setAttachment(str);
			}
			int sendflag = getInt(cursor, "sendflag");
			if (sendflag == 1) {
				sendflag = 2; // sendflag为1时按2处理
			}
			model.setSendflag(sendflag);
			UserShortInfo usi = dao.getUserShortInfo(model.getUserid());
			if (usi == null) {
				model.setUsername(context.getResources().getString(
						R.string.unkown));
				model.setUserSex(1);
			} else {
				model.setUsername(usi.getUsername());
				model.setUserSex(usi.getSex());
			}
			model.setListenflag(getInt(cursor, "listenflag"));
			// 取出消息id
			model.setMsgid(getLong(cursor, "msg_id"));
			model.setReceipt(getInt(cursor, "receipt"));
			model.setFromToFlag(getInt(cursor, "fromToFlag"));
			// 取出消息类型
			model.setMsgType(getInt(cursor, "msg_type"));
			model.setYhbyReadTag(getInt(cursor, "yhby_read_tag"));
			// 取出阅后即焚的倒计时间
			model.setReadtime(getInt(cursor, "readtime"));
			// 取出网盘文件的id
			model.setFileid(getLong(cursor, "cloudfileid"));
			model.setIsaite(getInt(cursor, "isaite") == 1);

			if(model.getFromToFlag() == 2){
				// 取出这条消息的已读未读总数
				int count = YhbyDAO.getInstance().getAllYhbyMember(String.valueOf(model.getMsgid()));

				//已读的数量
				int countRead = YhbyDAO.getInstance().getYhbyMemberByReadCount(String.valueOf(model.getMsgid()),1);

				//文字方式存储已读未读的数量
				model.setYhbyCount(countRead + "/" + count);
			}
			countEveryTime.add(model);
			if (chattime - lastDateTime > 3 * 60) {
				lastDateTime = chattime;
			}
		}
		cursor.close();
	}

	/**
	 * 获得查询得到的聊天内容的总个数
	 * @param chatid
	 *            消息会话对应的id
	 * @param ownerid
	 *            消息所属用户id
	 * @param filterContent
	 *            过滤条件
	 * @return 聊天内容的总个数
	 */
	public int getChatContentTotalCount(String chatid, int ownerid, String filterContent) {
		String sql = "select count(*) " + "from im_chat_content where chatid=?" + "  and ownerid=" + ownerid;
		String[] selectionArgs = new String[] { String.valueOf(chatid) };
		if (!TextUtils.isEmpty(filterContent)) {
			selectionArgs = new String[] { String.valueOf(chatid), "%" + filterContent.trim() + "%" };
			sql += " and content like ?";
		}
		int result = 0;

		// 执行sql语句
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		if (cursor.moveToNext()) {
			result = cursor.getInt(0);
		}
		cursor.close();

		return result;
	}

	/**
	 * 查询所有未隐藏会话中未读消息的总条数，再加上未读广播的条数
	 * @param userid 用户id
	 * @return 未读消息总条数
	 */
	public int getUnreaderMessageCount(String userid) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor = null;

		try {
			String sql = "select newcount,chatid from im_chat where userid=? "
					+ "and chattype != -1  and chattype !=8 "
					+ "order by  chattime desc limit 100 offset 0";

			String[] selectionArgs = new String[] { userid };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql, selectionArgs);
			}
			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
			}

			while (cursor.moveToNext()) {
				String chatId = cursor.getString(1);
				int hideStatus = app.getHideStatus().containsKey(chatId)
						? ((Integer) app.getHideStatus().get(chatId)).intValue() : 0;
				if (hideStatus == 0 && cursor.getInt(0) >= 0) {
					count += cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		try {
			String sql = "select count(*) from im_broadcast where recverid=? and read_flag=0";

			String[] selectionArgs = new String[] { userid };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql, selectionArgs);
			}

			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
			}

			if (cursor.moveToNext()) {
				count += cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * 获取除指定会话外该用户所有会话的未读消息总数
	 * @param chatid 不计入的会话id
	 * @param userid 用户id
	 * @return 未读消息总数
	 */
	public int getUnreaderMessageCount(String chatid, String userid) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor ;
		String sql ="select sum(newcount) newcount from im_chat where userid=? and chatid <> ?";
		String[] selectionArgs = new String[] {userid,chatid};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 查询某个会话中未读的消息条数 未加入对chatid == "" 时的判断
	 * @param chatId 会话id
	 * @param userId 用户id
	 * @return 未读消息条数
	 */
	public int getUnreadCount(String chatId, int userId) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		int count = 0;
		Cursor cursor;
		String sql ="select newcount from im_chat where chatid = ?  and userid = ? ";
		String[] selectionArgs = new String[] { chatId, userId + ""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 获取拥有未读消息的会话数量，有未读广播时另计一个
	 * @param userId 用户id
	 * @return 会话数量
	 */
	public int getContactCountWithUnReadMsg(int userId) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		// 统计有未读消息且未隐藏的会话数
		int count = 0;
		Cursor cursor;
		String sql ="select chatid from im_chat where userid=? and newcount > 0 ";
		String[] selectionArgs = new String[] {userId + ""};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}

		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			String chatId = cursor.getString(0);
			int hideStatus = app.getHideStatus().containsKey(chatId)
					? ((Integer) app.getHideStatus().get(chatId)).intValue() : 0;
			if (hideStatus == 0) {
				count ++;
			}
		}
		cursor.close();
		// 有未读广播消息时计为一个
		try {
			String sql1 = "select count(*) from im_broadcast where recverid=? and read_flag=0";

			String[] selectionArgs1 = new String[] { userId + "" };
			if (!(db instanceof SQLiteDatabase)){
				cursor =  db.rawQuery(sql1, selectionArgs1);
			}

			else {
				cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql1, selectionArgs1);
			}

			if (cursor.moveToNext()) {
				if (cursor.getInt(0) > 0) {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * 获取会话的主题
	 * @param chatid 会话id
	 * @return 会话主题，未找到时为空字符串
	 */
	public String getChatSubject(String chatid) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor;
		String sql ="select subject from im_chat where chatid=?";
		String[] selectionArgs = new String[] {chatid};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}
		String subject = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return subject;
	}

	/**
	 * 查找出这个组的名称
	 */
	public String getFGroupName(String fgroupId) {
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");
		Cursor cursor ;
		String sql ="select groupname,groupusernumber from im_fgroup where groupid=?";
		String[] selectionArgs = new String[] {fgroupId};
		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql, selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		String groupName = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return groupName;
	}

	/**
	   * 载入会话，暂不考虑时间
	   * @param pageSize 每页多少条
	   * @param pageIndex 页码
	   * @param userid 用户id
	   * @param searchText 搜索文本
	   * @param chats 存放结果的列表
	   */
	public void loadChat(int pageSize, int pageIndex, int userid,
			String searchText, List<ChatModel> chats) {

		String sql = "select * from im_chat where userid=" + userid;
		String[] selectionArgs = null;
		// 判断是否是搜索
		if (!"".equals(searchText.trim())) {
			selectionArgs = new String[] { "%" + searchText.trim() + "%" };
			sql += " and content like ?";
		}

		sql += " and chattype != -1 and chattype != 5  and group_type= 3 order by chattime desc limit "
				+ pageSize + " offset " + pageSize * pageIndex;

		Cursor cursor;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql,selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			ChatModel model = new ChatModel();
			model.setChatid(getString(cursor, "chatid"));
			model.setSubject(getString(cursor, "subject"));
			model.setChattype(getInt(cursor, "chattype"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			model.setChattime(getInt(cursor, "chattime"));
			//添加创建者id
			model.setCreatorid(getInt(cursor, "creatorid"));
			//查询chattype为0的消息头像
			if(model.getChattype() == 0){
				model.setSex(getContactSex(model.getChatid()));
				//非默认语言时使用组织架构中的用户名
				if(!(ECloudApp.getInstance().GetCurrnetLang() == 0)){
					UserShortInfo shortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(model.getChatid()));
					if(shortInfo != null){
						model.setSubject(shortInfo.getUsername());
					}
				}
			}

			if (model.getChattype() == 7) {
				model.setSex(getContactSex(model.getCreatorid()+""));
			}
			model.setUnReadCount(getInt(cursor, "newcount"));

			if(model.getChattype() == 1){
				if(TextUtils.isEmpty(model.getSubject())){
					String memberNames = getChatMemberName(model.getChatid());
					memberNames = memberNames.substring(0, memberNames.length()-1);
					model.setSubject(memberNames);
				}
			}
			//过滤特定的会话id
			if(!model.getChatid().equals(String.valueOf(4425))&&!model.getChatid().equals(String.valueOf(4427))&&!model.getChatid().equals(String.valueOf(4428))&&!model.getChatid().equals(String.valueOf(4429))){
				chats.add(model);
			}
		}
		cursor.close();
	}

	public void loadChatWithAttachment(int userid, String filterString, List<ChatModel> chats) {

		String sql = "select * from im_chat where userid=" + userid;

		String sel;
		String[] selectionArgs = null;

		// 判断是否是搜索
		if (TextUtils.isEmpty(filterString)) {
			sel = " and deleted=0 ";
		} else {
			selectionArgs = new String[]{"%" + filterString.trim() + "%"};
			sel = " and subject like ?";
		}

		if (!TextUtils.isEmpty(filterString)) {
			sel += " and  chattype != -1 and group_type != 4  order by is_top desc, chattype asc, chattime desc limit "
					+ "100" + " offset " + "0";
		} else {
			sel += " and  chattype != -1 and group_type != 4  order by  is_top desc, chattime desc limit "
					+ "100" + " offset " + "0"; // 按照时间排序
		}

		// 开始查询
		Cursor cursor;
		sql += sel;
		SQLiteDatabase db = helper.getReadableDatabase("csair_ecloud_longfor2014_zhj");

		if (!(db instanceof SQLiteDatabase)){
			cursor =  db.rawQuery(sql,selectionArgs);
		}
		else {
			cursor =  NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db, sql, selectionArgs);
		}

		while (cursor.moveToNext()) {
			ChatModel model = new ChatModel();
			model.setChatid(getString(cursor, "chatid"));
			model.setSubject(getString(cursor, "subject"));
			model.setChattype(getInt(cursor, "chattype"));
			model.setCreatorid(getInt(cursor, "creatorid"));
			model.setContent(getString(cursor, "content"));
			model.setContenttype(getInt(cursor, "contenttype"));
			model.setChattime(getInt(cursor, "chattime"));
			model.setCreateTime(getInt(cursor, "create_time"));
			model.setIsTop(getInt(cursor, "is_top"));

			if(model.getChattype() == 0){
				model.setSex(getContactSex(model.getChatid()));
				if(!(ECloudApp.getInstance().GetCurrnetLang() == 0)){
					UserShortInfo shortInfo = OrganizationDAO.getInstance().getUserShortInfo(Integer.parseInt(model.getChatid()));
					if(shortInfo != null){
						model.setSubject(shortInfo.getUsername());
					}
				}
			} else if (model.getChattype() == 7) {
				model.setUserid(getInt(cursor, "userid"));
				model.setSex(getContactSex(model.getCreatorid()+""));
			}

			model.setUnReadCount(getInt(cursor, "newcount"));

			model.setGrouptype(getInt(cursor, "group_type"));

			if (model.getChattype() == 1 && model.getGrouptype() == 3) {
				if(TextUtils.isEmpty(model.getSubject())){
					String memberNames = getChatMemberName(model.getChatid());
					if (!TextUtils.isEmpty(memberNames)) {
						memberNames = memberNames.substring(0, memberNames.length()-1);
						model.setSubject(memberNames);
					}
				}
			}

			chats.add(model);
		}
		cursor.close();
	}
}
