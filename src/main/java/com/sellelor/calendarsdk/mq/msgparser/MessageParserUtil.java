/*
 * Static helpers used around message parsing. They decide from an ack's app id whether it needs
 * processing and create an empty Thrift struct for a UcMessageBody field id by reading Thrift
 * metadata. They also flatten group member lists into id arrays or lists, build JIDs for the
 * current user and the server, and pick a member role out of a map or a list. The methods do not
 * call one another, and the only outside state they read is the user and the site id from the
 * MyApplication singleton.
 */
package com.sellelor.calendarsdk.mq.msgparser;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.mq.MessageAck;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.GroupMemberInfo;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.MemberRoleType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;

public class MessageParserUtil {

    private static final String TAG = "MessageParserUtil";

    /**
     * A null ack and five app ids (heartbeat, presence, sleep, ack and audio) give false; every
     * other value, including ids that match no constant, gives true.
     */
    public static boolean needProcessAck(MessageAck ack) {
        if (ack == null) {
            return false;
        }

        if (ack.appId == AppId.AppHeartbeat.getValue()) { // 心跳AppId不处理
            return false;
        }

        if (ack.appId == AppId.AppPresence.getValue()) { // 在线状态AppId不处理
            return false;
        }

        if (ack.appId == AppId.AppSleep.getValue()) { // 休眠消息不处理
            return false;
        }

        if (ack.appId == AppId.AppAck.getValue()) { // 应答消息不处理
            return false;
        }

        if (ack.appId == AppId.AppAudio.getValue()) { // 音频消息不处理
            return false;
        }

        return true;
    }

    /**
     * 根据UcMessageBody的要素id找到要素字段对应的类，并创建其实例
     *
     * @param thriftId 要素id
     * @return TBase类对象，有可能出现异常或找不到对应的类而返回null
     */
    public static TBase findClassByContentFieldId(int thriftId) {
        // Resolves in three steps: the field enum from the id, its metadata from
        // UcMessageBody.metaDataMap, and then the struct class from StructMetaData. A field whose
        // value type is not a struct has no class to create and gives null. Each call returns a
        // new empty instance for the caller to fill.
        UcMessageBody._Fields field = UcMessageBody._Fields.findByThriftId(thriftId);
        if (field == null) {
            LogUtil.w(TAG, "findClassByThriftId->not found field by thriftId = %d", thriftId);
            return null;
        }

        Map<UcMessageBody._Fields, FieldMetaData> mtds = UcMessageBody.metaDataMap;
        FieldMetaData metadata = mtds.get(field);
        if (metadata == null) {
            LogUtil.w(TAG, "findClassByThriftId->not found metadata by field[id = %d, name = %s]", field.getThriftFieldId(), field.getFieldName());
            return null;
        }

        if (!(metadata.valueMetaData instanceof StructMetaData)) {
            LogUtil.w(TAG, "findClassByThriftId->the type of metadata.valueMetaData invalid: %s", metadata.valueMetaData);
            return null;
        }
        Class<? extends TBase> structClass = ((StructMetaData) metadata.valueMetaData).structClass;

        try {
            // This needs an accessible no-arg constructor; any exception it throws is logged and
            // turned into null.
            Object instance = structClass.newInstance();
            if (instance instanceof TBase) {
                return (TBase) instance;
            } else {
                LogUtil.e(TAG, "findClassByThriftId->invalid object type: %s", structClass.getName());
                return null;
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "findClassByThriftId->structClass new instance exception: %s", e.getMessage());
            return null;
        }
    }

    /**
     * 将List<GroupMemberInfo>转换成memberId的数组
     * @param members 由GroupMemberInfo组成的列表
     * @return 返回int数组，里面元素是每个memberInfo的memberId
     */
    public static int[] getMemberInfoIds(List<GroupMemberInfo> members) {
        // A null list gives an empty array, never null; ids keep the list's order, and each
        // element must be non-null because its memberId is read directly.
        if (members == null) {
            return new int[0];
        }
        int[] ids = new int[members.size()];
        int i = 0;
        for (GroupMemberInfo info : members) {
            ids[i++] = info.memberId;
        }
        return ids;
    }

    /**
     * 将 List<GroupMemberInfo> 转成 List<Integer>
     * @param members 由GroupMemberInfo组成的列表
     * @return 每个memberInfo的memberId组成的列表
     */
    public static List<Integer> getMemberInfoIdList(List<GroupMemberInfo> members) {
        // A null list gives an empty list rather than null, and ids keep the list's iteration
        // order.
        if (members == null) {
            return new ArrayList<>(0);
        }

        List<Integer> result = new ArrayList<>(members.size());
        for (GroupMemberInfo info : members) {
            result.add(info.memberId);
        }

        return result;
    }
    /**
     * Null elements are skipped, but the array keeps the collection's full size, so the skipped
     * slots stay 0 at the end; for example [5, null, 7] gives {5, 7, 0}.
     */
    public static int[] getMemberIds(Collection<Integer> members) {
        if (members == null) {
            return new int[0];
        }
        int[] ids = new int[members.size()];
        int i = 0;
        for (Integer info : members) {
            if(info == null)continue;
            ids[i++] = info;
        }

        return ids;
    }

    /**
     * With no user set, this falls back to a JID built from three zero arguments and logs a
     * warning.
     */
    public static JID getCurrentUserJID() {
        UserInfo user = MyApplication.getInstance().getUser();
        if(user != null) {
            return user.getJID();
        }

        // 返回默认的jid
        LogUtil.w(TAG, "getCurrentUserJID->user object is null, return default jid");

        return new JID(0, 0, 0);
    }

    /**
     * The server JID has userID and resID set to 0, and only the site id comes from the
     * application.
     */
    public static JID getUccServerJID() {
        JID jid = new JID();
        jid.userID = 0;
        jid.resID = 0;
        jid.siteID = MyApplication.getInstance().getCurSiteId();
        return jid;
    }

    /**
     * 从roleMap中获取角色
     * @param roleMap 群组中memberId与角色的映射
     * @return 第一个memberId对应的角色，没有时返回-1
     */
    public static byte parseMemberRoleFromRoleMap(Map<Integer, Byte> roleMap) {
        // "First" means first in the map's key iteration order, which depends on the Map
        // implementation. roleMap must be non-null; an empty map or a null value both give -1.
        Byte role = null;

        for(Integer memberId : roleMap.keySet()) { // 只要第一个
            role = roleMap.get(memberId);
            break;
        }

        return (role == null) ? (byte) -1 : role;
    }

    /**
     * 从memberList中获取第一个memberId与给定memberId不同的成员的角色
     * @param memberId 要排除的memberId
     * @param memberList 群组成员列表
     * @return 找到的角色，没有时为普通成员角色
     */
    public static byte parseMemberRoleFromMemberList(int memberId, List<GroupMemberInfo> memberList) {
        // The role stays at the Member value when the list is null, or when every entry is null or
        // has the given memberId; for example memberId 5 with members [5, 8] returns the role of
        // member 8.
        byte role = (byte) MemberRoleType.Member.getValue();
        if (memberList == null) {
            return role;
        }

        for (GroupMemberInfo memberInfo : memberList) {
            if (memberInfo != null && memberInfo.memberId != memberId) {
                role = memberInfo.getRole();
                break;
            }
        }

        return role;
    }
}
