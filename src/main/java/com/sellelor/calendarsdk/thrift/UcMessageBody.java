package com.sellelor.calendarsdk.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class UcMessageBody implements TBase<UcMessageBody, UcMessageBody._Fields>, java.io.Serializable, Cloneable, Comparable<UcMessageBody> {
  private static final TStruct STRUCT_DESC = new TStruct("UcMessageBody");

  private static final TField TEXT_FIELD_DESC = new TField("text", TType.STRUCT, (short)1);
  private static final TField MEDIA_FIELD_DESC = new TField("media", TType.STRUCT, (short)2);
  private static final TField EMOJI_FIELD_DESC = new TField("emoji", TType.STRUCT, (short)3);
  private static final TField DOC_SEND_FIELD_DESC = new TField("docSend", TType.STRUCT, (short)4);
  private static final TField DOC_DEL_FIELD_DESC = new TField("docDel", TType.STRUCT, (short)5);
  private static final TField CODE_CREATE_FIELD_DESC = new TField("codeCreate", TType.STRUCT, (short)6);
  private static final TField CODE_DEL_FIELD_DESC = new TField("codeDel", TType.STRUCT, (short)7);
  private static final TField CLOUD_FILE_FIELD_DESC = new TField("cloudFile", TType.STRUCT, (short)8);
  private static final TField LINK_SHARE_FIELD_DESC = new TField("linkShare", TType.STRUCT, (short)9);
  private static final TField REVOCATION_FIELD_DESC = new TField("revocation", TType.STRUCT, (short)10);
  private static final TField GROUP_CREATE_FIELD_DESC = new TField("groupCreate", TType.STRUCT, (short)11);
  private static final TField GROUP_ADD_FIELD_DESC = new TField("groupAdd", TType.STRUCT, (short)12);
  private static final TField GROUP_DEL_FIELD_DESC = new TField("groupDel", TType.STRUCT, (short)13);
  private static final TField GROUP_UPDATE_FIELD_DESC = new TField("groupUpdate", TType.STRUCT, (short)14);
  private static final TField GROUP_CLOSE_FIELD_DESC = new TField("groupClose", TType.STRUCT, (short)15);
  private static final TField GROUP_KICK_FIELD_DESC = new TField("groupKick", TType.STRUCT, (short)16);
  private static final TField GROUP_AVATAR_UPDATE_FIELD_DESC = new TField("groupAvatarUpdate", TType.STRUCT, (short)17);
  private static final TField OWNER_TRANSFER_FIELD_DESC = new TField("ownerTransfer", TType.STRUCT, (short)18);
  private static final TField MEMBER_ROLE_FIELD_DESC = new TField("memberRole", TType.STRUCT, (short)19);
  private static final TField GROUP_TOP_FIELD_DESC = new TField("groupTop", TType.STRUCT, (short)20);
  private static final TField MSG_NOTIFY_FIELD_DESC = new TField("msgNotify", TType.STRUCT, (short)21);
  private static final TField ALERT_RULE_FIELD_DESC = new TField("alertRule", TType.STRUCT, (short)22);
  private static final TField SUMMARY_CREATE_FIELD_DESC = new TField("summaryCreate", TType.STRUCT, (short)23);
  private static final TField COMMENT_CREATE_FIELD_DESC = new TField("commentCreate", TType.STRUCT, (short)24);
  private static final TField COMMENT_DEL_FIELD_DESC = new TField("commentDel", TType.STRUCT, (short)25);
  private static final TField CONF_INVITE_FIELD_DESC = new TField("confInvite", TType.STRUCT, (short)26);
  private static final TField CONF_RECEIVE_FIELD_DESC = new TField("confReceive", TType.STRUCT, (short)27);
  private static final TField CONF_REJECT_FIELD_DESC = new TField("confReject", TType.STRUCT, (short)28);
  private static final TField CONF_CANCEL_FIELD_DESC = new TField("confCancel", TType.STRUCT, (short)29);
  private static final TField CONF_ALERT_FIELD_DESC = new TField("confAlert", TType.STRUCT, (short)30);
  private static final TField CONF_CHAT_FIELD_DESC = new TField("confChat", TType.STRUCT, (short)31);
  private static final TField CONF_SUMMARY_FIELD_DESC = new TField("confSummary", TType.STRUCT, (short)32);
  private static final TField CONF_SHARE_FIELD_DESC = new TField("confShare", TType.STRUCT, (short)33);
  private static final TField CALL_STATE_FIELD_DESC = new TField("callState", TType.STRUCT, (short)34);
  private static final TField CONF_UPLOAD_FIELD_DESC = new TField("confUpload", TType.STRUCT, (short)35);
  private static final TField CONF_DOC_DEL_FIELD_DESC = new TField("confDocDel", TType.STRUCT, (short)36);
  private static final TField REPORT_FIELD_DESC = new TField("report", TType.STRUCT, (short)37);
  private static final TField INSTANT_INVITE_FIELD_DESC = new TField("instantInvite", TType.STRUCT, (short)38);
  private static final TField INSTANT_RECEIVE_FIELD_DESC = new TField("instantReceive", TType.STRUCT, (short)39);
  private static final TField INSTANT_REJECT_FIELD_DESC = new TField("instantReject", TType.STRUCT, (short)40);
  private static final TField AUDIO_INVITE_FIELD_DESC = new TField("audioInvite", TType.STRUCT, (short)41);
  private static final TField AUDIO_RECEIVE_FIELD_DESC = new TField("audioReceive", TType.STRUCT, (short)42);
  private static final TField AUDIO_REJECT_FIELD_DESC = new TField("audioReject", TType.STRUCT, (short)43);
  private static final TField AUDIO_STOP_FIELD_DESC = new TField("audioStop", TType.STRUCT, (short)44);
  private static final TField CALL_CANCEL_FIELD_DESC = new TField("callCancel", TType.STRUCT, (short)45);
  private static final TField CALL_BLOCK_FIELD_DESC = new TField("callBlock", TType.STRUCT, (short)46);
  private static final TField CALL_RECENT_FIELD_DESC = new TField("callRecent", TType.STRUCT, (short)47);
  private static final TField CALL_REJECT_FIELD_DESC = new TField("callReject", TType.STRUCT, (short)48);
  private static final TField TRANS_INVITE_FIELD_DESC = new TField("transInvite", TType.STRUCT, (short)49);
  private static final TField TRANS_RECEIVE_FIELD_DESC = new TField("transReceive", TType.STRUCT, (short)50);
  private static final TField TRANS_REJECT_FIELD_DESC = new TField("transReject", TType.STRUCT, (short)51);
  private static final TField TRANS_STOP_FIELD_DESC = new TField("transStop", TType.STRUCT, (short)52);
  private static final TField COMPANY_JOIN_FIELD_DESC = new TField("companyJoin", TType.STRUCT, (short)53);
  private static final TField DEPT_UPDATE_FIELD_DESC = new TField("deptUpdate", TType.STRUCT, (short)54);
  private static final TField DEPT_TRANSFER_FIELD_DESC = new TField("deptTransfer", TType.STRUCT, (short)55);
  private static final TField DEPT_DELETE_FIELD_DESC = new TField("deptDelete", TType.STRUCT, (short)56);
  private static final TField DEPRT_PARENT_CHANGE_FIELD_DESC = new TField("deprtParentChange", TType.STRUCT, (short)57);
  private static final TField DEPT_CONFIRM_FIELD_DESC = new TField("deptConfirm", TType.STRUCT, (short)58);
  private static final TField EMPLOYEE_ENTRY_FIELD_DESC = new TField("employeeEntry", TType.STRUCT, (short)59);
  private static final TField ENTRY_CONFIRM_FIELD_DESC = new TField("entryConfirm", TType.STRUCT, (short)60);
  private static final TField EMPLOYEE_LEAVE_FIELD_DESC = new TField("employeeLeave", TType.STRUCT, (short)61);
  private static final TField LEAVE_CONFIRM_FIELD_DESC = new TField("leaveConfirm", TType.STRUCT, (short)62);
  private static final TField EMPLOYEE_RIGHTS_FIELD_DESC = new TField("employeeRights", TType.STRUCT, (short)63);
  private static final TField POSITION_UPDATE_FIELD_DESC = new TField("positionUpdate", TType.STRUCT, (short)64);
  private static final TField CARD_UPDATE_FIELD_DESC = new TField("cardUpdate", TType.STRUCT, (short)65);
  private static final TField CONTACTER_ADD_FIELD_DESC = new TField("contacterAdd", TType.STRUCT, (short)66);
  private static final TField CONTACTER_DEL_FIELD_DESC = new TField("contacterDel", TType.STRUCT, (short)67);
  private static final TField CLIENT_UPDATE_FIELD_DESC = new TField("clientUpdate", TType.STRUCT, (short)68);
  private static final TField PWD_EXPIRE_FIELD_DESC = new TField("pwdExpire", TType.STRUCT, (short)69);
  private static final TField COMPLETE_INFO_FIELD_DESC = new TField("completeInfo", TType.STRUCT, (short)70);
  private static final TField PWD_MODIFY_FIELD_DESC = new TField("pwdModify", TType.STRUCT, (short)71);
  private static final TField PWD_COMPLEX_UPDATE_FIELD_DESC = new TField("pwdComplexUpdate", TType.STRUCT, (short)72);
  private static final TField WELCOME_FIELD_DESC = new TField("welcome", TType.STRUCT, (short)73);
  private static final TField TAG_DEL_FIELD_DESC = new TField("tagDel", TType.STRUCT, (short)74);
  private static final TField MOBILE_GUIDE_FIELD_DESC = new TField("mobileGuide", TType.STRUCT, (short)75);
  private static final TField PC_GUIDE_FIELD_DESC = new TField("pcGuide", TType.STRUCT, (short)76);
  private static final TField REMIND_FIELD_DESC = new TField("remind", TType.STRUCT, (short)77);
  private static final TField SESSION_TOP_FIELD_DESC = new TField("sessionTop", TType.STRUCT, (short)78);
  private static final TField AT_MESSAGE_READED_FIELD_DESC = new TField("atMessageReaded", TType.STRUCT, (short)79);
  private static final TField GROUP_SCOPE_NOTIFY_FIELD_DESC = new TField("groupScopeNotify", TType.STRUCT, (short)80);
  private static final TField CONTACTS_RELATION_NOTIFY_FIELD_DESC = new TField("contactsRelationNotify", TType.STRUCT, (short)81);
  private static final TField MEETING_ALERT_NOTIFY_FIELD_DESC = new TField("meetingAlertNotify", TType.STRUCT, (short)82);
  private static final TField TRIP_REMIND_NOTIFY_FIELD_DESC = new TField("tripRemindNotify", TType.STRUCT, (short)83);
  private static final TField GROUP_TAG_INFO_UPDATE_NOTIFY_FIELD_DESC = new TField("groupTagInfoUpdateNotify", TType.STRUCT, (short)84);
  private static final TField GROUP_PROPERTIES_NOTIFY_FIELD_DESC = new TField("groupPropertiesNotify", TType.STRUCT, (short)85);
  private static final TField API_TEXT_FIELD_DESC = new TField("apiText", TType.STRUCT, (short)86);
  private static final TField API_IMAGE_FIELD_DESC = new TField("apiImage", TType.STRUCT, (short)87);
  private static final TField API_FILE_FIELD_DESC = new TField("apiFile", TType.STRUCT, (short)88);
  private static final TField API_OA_FIELD_DESC = new TField("apiOA", TType.STRUCT, (short)89);
  private static final TField API_CUSTOMIZED_FIELD_DESC = new TField("apiCustomized", TType.STRUCT, (short)90);
  private static final TField API_ACK_SENT_FIELD_DESC = new TField("apiAckSent", TType.STRUCT, (short)91);
  private static final TField API_CHANGE_NOTIFY_FIELD_DESC = new TField("apiChangeNotify", TType.STRUCT, (short)92);
  private static final TField API_EVENT_NOTIFY_FIELD_DESC = new TField("apiEventNotify", TType.STRUCT, (short)93);
  private static final TField API_OASTATUS_CHANGE_FIELD_DESC = new TField("apiOAStatusChange", TType.STRUCT, (short)94);
  private static final TField WB_CONTENT_FIELD_DESC = new TField("wbContent", TType.STRUCT, (short)95);
  private static final TField PING_FIELD_DESC = new TField("ping", TType.STRUCT, (short)96);
  private static final TField PRESENCE_FIELD_DESC = new TField("presence", TType.STRUCT, (short)97);
  private static final TField ACK_SENT_FIELD_DESC = new TField("ackSent", TType.STRUCT, (short)98);
  private static final TField ACK_RECEIVED_FIELD_DESC = new TField("ackReceived", TType.STRUCT, (short)99);
  private static final TField ACK_READ_FIELD_DESC = new TField("ackRead", TType.STRUCT, (short)100);
  private static final TField BATCH_ACK_READ_FIELD_DESC = new TField("batchAckRead", TType.STRUCT, (short)101);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new UcMessageBodyStandardSchemeFactory());
    schemes.put(TupleScheme.class, new UcMessageBodyTupleSchemeFactory());
  }

  public TextContent text; // optional
  public MediaContent media; // optional
  public EmojiContent emoji; // optional
  public DocumentContent docSend; // optional
  public DocumentDelContent docDel; // optional
  public CodeCreateContent codeCreate; // optional
  public CodeDelContent codeDel; // optional
  public CloudFileContent cloudFile; // optional
  public LinkShareContent linkShare; // optional
  public RevocationContent revocation; // optional
  public GroupCreateContent groupCreate; // optional
  public GroupMemberAddContent groupAdd; // optional
  public GroupMemberDelContent groupDel; // optional
  public GroupNameUpdateContent groupUpdate; // optional
  public DiscussionClose groupClose; // optional
  public GroupMemberKickContent groupKick; // optional
  public GroupAvatarUpdateContent groupAvatarUpdate; // optional
  public GroupOwnerTransferContent ownerTransfer; // optional
  public MemberRoleUpdateContent memberRole; // optional
  public GroupTopContent groupTop; // optional
  public MsgNotifyContent msgNotify; // optional
  public AlertRuleContent alertRule; // optional
  public SummaryCreateContent summaryCreate; // optional
  public CommentCreateContent commentCreate; // optional
  public CommentDelContent commentDel; // optional
  public IQInviteContent confInvite; // optional
  public IQReceiveContent confReceive; // optional
  public IQRejectContent confReject; // optional
  public ConfCancelContent confCancel; // optional
  public ConfAlertContent confAlert; // optional
  public ConfChatContent confChat; // optional
  public ConfSummaryContent confSummary; // optional
  public ConfShareContent confShare; // optional
  public ConfCallStateContent callState; // optional
  public ConfUploadContent confUpload; // optional
  public ConfDelDocContent confDocDel; // optional
  public ReportContent report; // optional
  public InstantIQInviteContent instantInvite; // optional
  public InstantIQReceiveContent instantReceive; // optional
  public InstantIQRejectContent instantReject; // optional
  public AudioInviteContent audioInvite; // optional
  public AudioReceiveContent audioReceive; // optional
  public AudioRejectContent audioReject; // optional
  public AudioStopContent audioStop; // optional
  public AudioCancelCallContent callCancel; // optional
  public AudioBlockCallContent callBlock; // optional
  public AudioRecentCallContent callRecent; // optional
  public AudioRejectCallContent callReject; // optional
  public FileTransmissionInviteContent transInvite; // optional
  public FileTransmissionReceiveContent transReceive; // optional
  public FileTransmissionRejectContent transReject; // optional
  public FileTransmissionStopContent transStop; // optional
  public CompanyJoinContent companyJoin; // optional
  public DeptUpdateContent deptUpdate; // optional
  public DeptTransferContent deptTransfer; // optional
  public DeptDeleteContent deptDelete; // optional
  public DeptParentChangeContent deprtParentChange; // optional
  public DeptTransferConfirmContent deptConfirm; // optional
  public EmployeeEntryContent employeeEntry; // optional
  public EmployeeEntryConfirmContent entryConfirm; // optional
  public EmployeeLeaveContent employeeLeave; // optional
  public EmployeeLeaveConfirmContent leaveConfirm; // optional
  public EmployeeRightsChangeContent employeeRights; // optional
  public PositionUpdateContent positionUpdate; // optional
  public CardUpdateContent cardUpdate; // optional
  public ContacterAddContent contacterAdd; // optional
  public ContacterDelContent contacterDel; // optional
  public ClientUpdateContent clientUpdate; // optional
  public PwdExpireContent pwdExpire; // optional
  public CompleteInfoContent completeInfo; // optional
  public PasswordModifyContent pwdModify; // optional
  public PwdComplexUpdateContent pwdComplexUpdate; // optional
  public SystemWelcomeContent welcome; // optional
  public TagDelContent tagDel; // optional
  public MobileClientGuide mobileGuide; // optional
  public PCClientGuide pcGuide; // optional
  public GroupRemindContent remind; // optional
  public SessionTopContent sessionTop; // optional
  public AtMessageReadedContent atMessageReaded; // optional
  public GroupScopeNotifyContent groupScopeNotify; // optional
  public ContactsRelationNotifyContent contactsRelationNotify; // optional
  public MeetingAlertSettingContent meetingAlertNotify; // optional
  public TripRemindContent tripRemindNotify; // optional
  public GroupTagInfoUpdateContent groupTagInfoUpdateNotify; // optional
  public GroupPropertiesContent groupPropertiesNotify; // optional
  public APITextContent apiText; // optional
  public APIImageContent apiImage; // optional
  public APIFileContent apiFile; // optional
  public APIOAContent apiOA; // optional
  public APICustomizedContent apiCustomized; // optional
  public APIAckSentContent apiAckSent; // optional
  public APIChangeNotifyContent apiChangeNotify; // optional
  public APIEventNotifyContent apiEventNotify; // optional
  public APIOAStatusChangeContent apiOAStatusChange; // optional
  public WBMessageContent wbContent; // optional
  public MessagePing ping; // optional
  public MessagePresence presence; // optional
  public AckSent ackSent; // optional
  public AckReceived ackReceived; // optional
  public AckRead ackRead; // optional
  public BatchAckRead batchAckRead; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    TEXT((short)1, "text"),
    MEDIA((short)2, "media"),
    EMOJI((short)3, "emoji"),
    DOC_SEND((short)4, "docSend"),
    DOC_DEL((short)5, "docDel"),
    CODE_CREATE((short)6, "codeCreate"),
    CODE_DEL((short)7, "codeDel"),
    CLOUD_FILE((short)8, "cloudFile"),
    LINK_SHARE((short)9, "linkShare"),
    REVOCATION((short)10, "revocation"),
    GROUP_CREATE((short)11, "groupCreate"),
    GROUP_ADD((short)12, "groupAdd"),
    GROUP_DEL((short)13, "groupDel"),
    GROUP_UPDATE((short)14, "groupUpdate"),
    GROUP_CLOSE((short)15, "groupClose"),
    GROUP_KICK((short)16, "groupKick"),
    GROUP_AVATAR_UPDATE((short)17, "groupAvatarUpdate"),
    OWNER_TRANSFER((short)18, "ownerTransfer"),
    MEMBER_ROLE((short)19, "memberRole"),
    GROUP_TOP((short)20, "groupTop"),
    MSG_NOTIFY((short)21, "msgNotify"),
    ALERT_RULE((short)22, "alertRule"),
    SUMMARY_CREATE((short)23, "summaryCreate"),
    COMMENT_CREATE((short)24, "commentCreate"),
    COMMENT_DEL((short)25, "commentDel"),
    CONF_INVITE((short)26, "confInvite"),
    CONF_RECEIVE((short)27, "confReceive"),
    CONF_REJECT((short)28, "confReject"),
    CONF_CANCEL((short)29, "confCancel"),
    CONF_ALERT((short)30, "confAlert"),
    CONF_CHAT((short)31, "confChat"),
    CONF_SUMMARY((short)32, "confSummary"),
    CONF_SHARE((short)33, "confShare"),
    CALL_STATE((short)34, "callState"),
    CONF_UPLOAD((short)35, "confUpload"),
    CONF_DOC_DEL((short)36, "confDocDel"),
    REPORT((short)37, "report"),
    INSTANT_INVITE((short)38, "instantInvite"),
    INSTANT_RECEIVE((short)39, "instantReceive"),
    INSTANT_REJECT((short)40, "instantReject"),
    AUDIO_INVITE((short)41, "audioInvite"),
    AUDIO_RECEIVE((short)42, "audioReceive"),
    AUDIO_REJECT((short)43, "audioReject"),
    AUDIO_STOP((short)44, "audioStop"),
    CALL_CANCEL((short)45, "callCancel"),
    CALL_BLOCK((short)46, "callBlock"),
    CALL_RECENT((short)47, "callRecent"),
    CALL_REJECT((short)48, "callReject"),
    TRANS_INVITE((short)49, "transInvite"),
    TRANS_RECEIVE((short)50, "transReceive"),
    TRANS_REJECT((short)51, "transReject"),
    TRANS_STOP((short)52, "transStop"),
    COMPANY_JOIN((short)53, "companyJoin"),
    DEPT_UPDATE((short)54, "deptUpdate"),
    DEPT_TRANSFER((short)55, "deptTransfer"),
    DEPT_DELETE((short)56, "deptDelete"),
    DEPRT_PARENT_CHANGE((short)57, "deprtParentChange"),
    DEPT_CONFIRM((short)58, "deptConfirm"),
    EMPLOYEE_ENTRY((short)59, "employeeEntry"),
    ENTRY_CONFIRM((short)60, "entryConfirm"),
    EMPLOYEE_LEAVE((short)61, "employeeLeave"),
    LEAVE_CONFIRM((short)62, "leaveConfirm"),
    EMPLOYEE_RIGHTS((short)63, "employeeRights"),
    POSITION_UPDATE((short)64, "positionUpdate"),
    CARD_UPDATE((short)65, "cardUpdate"),
    CONTACTER_ADD((short)66, "contacterAdd"),
    CONTACTER_DEL((short)67, "contacterDel"),
    CLIENT_UPDATE((short)68, "clientUpdate"),
    PWD_EXPIRE((short)69, "pwdExpire"),
    COMPLETE_INFO((short)70, "completeInfo"),
    PWD_MODIFY((short)71, "pwdModify"),
    PWD_COMPLEX_UPDATE((short)72, "pwdComplexUpdate"),
    WELCOME((short)73, "welcome"),
    TAG_DEL((short)74, "tagDel"),
    MOBILE_GUIDE((short)75, "mobileGuide"),
    PC_GUIDE((short)76, "pcGuide"),
    REMIND((short)77, "remind"),
    SESSION_TOP((short)78, "sessionTop"),
    AT_MESSAGE_READED((short)79, "atMessageReaded"),
    GROUP_SCOPE_NOTIFY((short)80, "groupScopeNotify"),
    CONTACTS_RELATION_NOTIFY((short)81, "contactsRelationNotify"),
    MEETING_ALERT_NOTIFY((short)82, "meetingAlertNotify"),
    TRIP_REMIND_NOTIFY((short)83, "tripRemindNotify"),
    GROUP_TAG_INFO_UPDATE_NOTIFY((short)84, "groupTagInfoUpdateNotify"),
    GROUP_PROPERTIES_NOTIFY((short)85, "groupPropertiesNotify"),
    API_TEXT((short)86, "apiText"),
    API_IMAGE((short)87, "apiImage"),
    API_FILE((short)88, "apiFile"),
    API_OA((short)89, "apiOA"),
    API_CUSTOMIZED((short)90, "apiCustomized"),
    API_ACK_SENT((short)91, "apiAckSent"),
    API_CHANGE_NOTIFY((short)92, "apiChangeNotify"),
    API_EVENT_NOTIFY((short)93, "apiEventNotify"),
    API_OASTATUS_CHANGE((short)94, "apiOAStatusChange"),
    WB_CONTENT((short)95, "wbContent"),
    PING((short)96, "ping"),
    PRESENCE((short)97, "presence"),
    ACK_SENT((short)98, "ackSent"),
    ACK_RECEIVED((short)99, "ackReceived"),
    ACK_READ((short)100, "ackRead"),
    BATCH_ACK_READ((short)101, "batchAckRead");

    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // TEXT
          return TEXT;
        case 2: // MEDIA
          return MEDIA;
        case 3: // EMOJI
          return EMOJI;
        case 4: // DOC_SEND
          return DOC_SEND;
        case 5: // DOC_DEL
          return DOC_DEL;
        case 6: // CODE_CREATE
          return CODE_CREATE;
        case 7: // CODE_DEL
          return CODE_DEL;
        case 8: // CLOUD_FILE
          return CLOUD_FILE;
        case 9: // LINK_SHARE
          return LINK_SHARE;
        case 10: // REVOCATION
          return REVOCATION;
        case 11: // GROUP_CREATE
          return GROUP_CREATE;
        case 12: // GROUP_ADD
          return GROUP_ADD;
        case 13: // GROUP_DEL
          return GROUP_DEL;
        case 14: // GROUP_UPDATE
          return GROUP_UPDATE;
        case 15: // GROUP_CLOSE
          return GROUP_CLOSE;
        case 16: // GROUP_KICK
          return GROUP_KICK;
        case 17: // GROUP_AVATAR_UPDATE
          return GROUP_AVATAR_UPDATE;
        case 18: // OWNER_TRANSFER
          return OWNER_TRANSFER;
        case 19: // MEMBER_ROLE
          return MEMBER_ROLE;
        case 20: // GROUP_TOP
          return GROUP_TOP;
        case 21: // MSG_NOTIFY
          return MSG_NOTIFY;
        case 22: // ALERT_RULE
          return ALERT_RULE;
        case 23: // SUMMARY_CREATE
          return SUMMARY_CREATE;
        case 24: // COMMENT_CREATE
          return COMMENT_CREATE;
        case 25: // COMMENT_DEL
          return COMMENT_DEL;
        case 26: // CONF_INVITE
          return CONF_INVITE;
        case 27: // CONF_RECEIVE
          return CONF_RECEIVE;
        case 28: // CONF_REJECT
          return CONF_REJECT;
        case 29: // CONF_CANCEL
          return CONF_CANCEL;
        case 30: // CONF_ALERT
          return CONF_ALERT;
        case 31: // CONF_CHAT
          return CONF_CHAT;
        case 32: // CONF_SUMMARY
          return CONF_SUMMARY;
        case 33: // CONF_SHARE
          return CONF_SHARE;
        case 34: // CALL_STATE
          return CALL_STATE;
        case 35: // CONF_UPLOAD
          return CONF_UPLOAD;
        case 36: // CONF_DOC_DEL
          return CONF_DOC_DEL;
        case 37: // REPORT
          return REPORT;
        case 38: // INSTANT_INVITE
          return INSTANT_INVITE;
        case 39: // INSTANT_RECEIVE
          return INSTANT_RECEIVE;
        case 40: // INSTANT_REJECT
          return INSTANT_REJECT;
        case 41: // AUDIO_INVITE
          return AUDIO_INVITE;
        case 42: // AUDIO_RECEIVE
          return AUDIO_RECEIVE;
        case 43: // AUDIO_REJECT
          return AUDIO_REJECT;
        case 44: // AUDIO_STOP
          return AUDIO_STOP;
        case 45: // CALL_CANCEL
          return CALL_CANCEL;
        case 46: // CALL_BLOCK
          return CALL_BLOCK;
        case 47: // CALL_RECENT
          return CALL_RECENT;
        case 48: // CALL_REJECT
          return CALL_REJECT;
        case 49: // TRANS_INVITE
          return TRANS_INVITE;
        case 50: // TRANS_RECEIVE
          return TRANS_RECEIVE;
        case 51: // TRANS_REJECT
          return TRANS_REJECT;
        case 52: // TRANS_STOP
          return TRANS_STOP;
        case 53: // COMPANY_JOIN
          return COMPANY_JOIN;
        case 54: // DEPT_UPDATE
          return DEPT_UPDATE;
        case 55: // DEPT_TRANSFER
          return DEPT_TRANSFER;
        case 56: // DEPT_DELETE
          return DEPT_DELETE;
        case 57: // DEPRT_PARENT_CHANGE
          return DEPRT_PARENT_CHANGE;
        case 58: // DEPT_CONFIRM
          return DEPT_CONFIRM;
        case 59: // EMPLOYEE_ENTRY
          return EMPLOYEE_ENTRY;
        case 60: // ENTRY_CONFIRM
          return ENTRY_CONFIRM;
        case 61: // EMPLOYEE_LEAVE
          return EMPLOYEE_LEAVE;
        case 62: // LEAVE_CONFIRM
          return LEAVE_CONFIRM;
        case 63: // EMPLOYEE_RIGHTS
          return EMPLOYEE_RIGHTS;
        case 64: // POSITION_UPDATE
          return POSITION_UPDATE;
        case 65: // CARD_UPDATE
          return CARD_UPDATE;
        case 66: // CONTACTER_ADD
          return CONTACTER_ADD;
        case 67: // CONTACTER_DEL
          return CONTACTER_DEL;
        case 68: // CLIENT_UPDATE
          return CLIENT_UPDATE;
        case 69: // PWD_EXPIRE
          return PWD_EXPIRE;
        case 70: // COMPLETE_INFO
          return COMPLETE_INFO;
        case 71: // PWD_MODIFY
          return PWD_MODIFY;
        case 72: // PWD_COMPLEX_UPDATE
          return PWD_COMPLEX_UPDATE;
        case 73: // WELCOME
          return WELCOME;
        case 74: // TAG_DEL
          return TAG_DEL;
        case 75: // MOBILE_GUIDE
          return MOBILE_GUIDE;
        case 76: // PC_GUIDE
          return PC_GUIDE;
        case 77: // REMIND
          return REMIND;
        case 78: // SESSION_TOP
          return SESSION_TOP;
        case 79: // AT_MESSAGE_READED
          return AT_MESSAGE_READED;
        case 80: // GROUP_SCOPE_NOTIFY
          return GROUP_SCOPE_NOTIFY;
        case 81: // CONTACTS_RELATION_NOTIFY
          return CONTACTS_RELATION_NOTIFY;
        case 82: // MEETING_ALERT_NOTIFY
          return MEETING_ALERT_NOTIFY;
        case 83: // TRIP_REMIND_NOTIFY
          return TRIP_REMIND_NOTIFY;
        case 84: // GROUP_TAG_INFO_UPDATE_NOTIFY
          return GROUP_TAG_INFO_UPDATE_NOTIFY;
        case 85: // GROUP_PROPERTIES_NOTIFY
          return GROUP_PROPERTIES_NOTIFY;
        case 86: // API_TEXT
          return API_TEXT;
        case 87: // API_IMAGE
          return API_IMAGE;
        case 88: // API_FILE
          return API_FILE;
        case 89: // API_OA
          return API_OA;
        case 90: // API_CUSTOMIZED
          return API_CUSTOMIZED;
        case 91: // API_ACK_SENT
          return API_ACK_SENT;
        case 92: // API_CHANGE_NOTIFY
          return API_CHANGE_NOTIFY;
        case 93: // API_EVENT_NOTIFY
          return API_EVENT_NOTIFY;
        case 94: // API_OASTATUS_CHANGE
          return API_OASTATUS_CHANGE;
        case 95: // WB_CONTENT
          return WB_CONTENT;
        case 96: // PING
          return PING;
        case 97: // PRESENCE
          return PRESENCE;
        case 98: // ACK_SENT
          return ACK_SENT;
        case 99: // ACK_RECEIVED
          return ACK_RECEIVED;
        case 100: // ACK_READ
          return ACK_READ;
        case 101: // BATCH_ACK_READ
          return BATCH_ACK_READ;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  private static final _Fields optionals[] = {_Fields.TEXT,_Fields.MEDIA,_Fields.EMOJI,_Fields.DOC_SEND,_Fields.DOC_DEL,_Fields.CODE_CREATE,_Fields.CODE_DEL,_Fields.CLOUD_FILE,_Fields.LINK_SHARE,_Fields.REVOCATION,_Fields.GROUP_CREATE,_Fields.GROUP_ADD,_Fields.GROUP_DEL,_Fields.GROUP_UPDATE,_Fields.GROUP_CLOSE,_Fields.GROUP_KICK,_Fields.GROUP_AVATAR_UPDATE,_Fields.OWNER_TRANSFER,_Fields.MEMBER_ROLE,_Fields.GROUP_TOP,_Fields.MSG_NOTIFY,_Fields.ALERT_RULE,_Fields.SUMMARY_CREATE,_Fields.COMMENT_CREATE,_Fields.COMMENT_DEL,_Fields.CONF_INVITE,_Fields.CONF_RECEIVE,_Fields.CONF_REJECT,_Fields.CONF_CANCEL,_Fields.CONF_ALERT,_Fields.CONF_CHAT,_Fields.CONF_SUMMARY,_Fields.CONF_SHARE,_Fields.CALL_STATE,_Fields.CONF_UPLOAD,_Fields.CONF_DOC_DEL,_Fields.REPORT,_Fields.INSTANT_INVITE,_Fields.INSTANT_RECEIVE,_Fields.INSTANT_REJECT,_Fields.AUDIO_INVITE,_Fields.AUDIO_RECEIVE,_Fields.AUDIO_REJECT,_Fields.AUDIO_STOP,_Fields.CALL_CANCEL,_Fields.CALL_BLOCK,_Fields.CALL_RECENT,_Fields.CALL_REJECT,_Fields.TRANS_INVITE,_Fields.TRANS_RECEIVE,_Fields.TRANS_REJECT,_Fields.TRANS_STOP,_Fields.COMPANY_JOIN,_Fields.DEPT_UPDATE,_Fields.DEPT_TRANSFER,_Fields.DEPT_DELETE,_Fields.DEPRT_PARENT_CHANGE,_Fields.DEPT_CONFIRM,_Fields.EMPLOYEE_ENTRY,_Fields.ENTRY_CONFIRM,_Fields.EMPLOYEE_LEAVE,_Fields.LEAVE_CONFIRM,_Fields.EMPLOYEE_RIGHTS,_Fields.POSITION_UPDATE,_Fields.CARD_UPDATE,_Fields.CONTACTER_ADD,_Fields.CONTACTER_DEL,_Fields.CLIENT_UPDATE,_Fields.PWD_EXPIRE,_Fields.COMPLETE_INFO,_Fields.PWD_MODIFY,_Fields.PWD_COMPLEX_UPDATE,_Fields.WELCOME,_Fields.TAG_DEL,_Fields.MOBILE_GUIDE,_Fields.PC_GUIDE,_Fields.REMIND,_Fields.SESSION_TOP,_Fields.AT_MESSAGE_READED,_Fields.GROUP_SCOPE_NOTIFY,_Fields.CONTACTS_RELATION_NOTIFY,_Fields.MEETING_ALERT_NOTIFY,_Fields.TRIP_REMIND_NOTIFY,_Fields.GROUP_TAG_INFO_UPDATE_NOTIFY,_Fields.GROUP_PROPERTIES_NOTIFY,_Fields.API_TEXT,_Fields.API_IMAGE,_Fields.API_FILE,_Fields.API_OA,_Fields.API_CUSTOMIZED,_Fields.API_ACK_SENT,_Fields.API_CHANGE_NOTIFY,_Fields.API_EVENT_NOTIFY,_Fields.API_OASTATUS_CHANGE,_Fields.WB_CONTENT,_Fields.PING,_Fields.PRESENCE,_Fields.ACK_SENT,_Fields.ACK_RECEIVED,_Fields.ACK_READ,_Fields.BATCH_ACK_READ};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TEXT, new FieldMetaData("text", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TextContent.class)));
    tmpMap.put(_Fields.MEDIA, new FieldMetaData("media", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MediaContent.class)));
    tmpMap.put(_Fields.EMOJI, new FieldMetaData("emoji", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmojiContent.class)));
    tmpMap.put(_Fields.DOC_SEND, new FieldMetaData("docSend", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DocumentContent.class)));
    tmpMap.put(_Fields.DOC_DEL, new FieldMetaData("docDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DocumentDelContent.class)));
    tmpMap.put(_Fields.CODE_CREATE, new FieldMetaData("codeCreate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CodeCreateContent.class)));
    tmpMap.put(_Fields.CODE_DEL, new FieldMetaData("codeDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CodeDelContent.class)));
    tmpMap.put(_Fields.CLOUD_FILE, new FieldMetaData("cloudFile", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CloudFileContent.class)));
    tmpMap.put(_Fields.LINK_SHARE, new FieldMetaData("linkShare", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, LinkShareContent.class)));
    tmpMap.put(_Fields.REVOCATION, new FieldMetaData("revocation", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, RevocationContent.class)));
    tmpMap.put(_Fields.GROUP_CREATE, new FieldMetaData("groupCreate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupCreateContent.class)));
    tmpMap.put(_Fields.GROUP_ADD, new FieldMetaData("groupAdd", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupMemberAddContent.class)));
    tmpMap.put(_Fields.GROUP_DEL, new FieldMetaData("groupDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupMemberDelContent.class)));
    tmpMap.put(_Fields.GROUP_UPDATE, new FieldMetaData("groupUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupNameUpdateContent.class)));
    tmpMap.put(_Fields.GROUP_CLOSE, new FieldMetaData("groupClose", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DiscussionClose.class)));
    tmpMap.put(_Fields.GROUP_KICK, new FieldMetaData("groupKick", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupMemberKickContent.class)));
    tmpMap.put(_Fields.GROUP_AVATAR_UPDATE, new FieldMetaData("groupAvatarUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupAvatarUpdateContent.class)));
    tmpMap.put(_Fields.OWNER_TRANSFER, new FieldMetaData("ownerTransfer", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupOwnerTransferContent.class)));
    tmpMap.put(_Fields.MEMBER_ROLE, new FieldMetaData("memberRole", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MemberRoleUpdateContent.class)));
    tmpMap.put(_Fields.GROUP_TOP, new FieldMetaData("groupTop", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupTopContent.class)));
    tmpMap.put(_Fields.MSG_NOTIFY, new FieldMetaData("msgNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MsgNotifyContent.class)));
    tmpMap.put(_Fields.ALERT_RULE, new FieldMetaData("alertRule", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AlertRuleContent.class)));
    tmpMap.put(_Fields.SUMMARY_CREATE, new FieldMetaData("summaryCreate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, SummaryCreateContent.class)));
    tmpMap.put(_Fields.COMMENT_CREATE, new FieldMetaData("commentCreate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CommentCreateContent.class)));
    tmpMap.put(_Fields.COMMENT_DEL, new FieldMetaData("commentDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CommentDelContent.class)));
    tmpMap.put(_Fields.CONF_INVITE, new FieldMetaData("confInvite", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, IQInviteContent.class)));
    tmpMap.put(_Fields.CONF_RECEIVE, new FieldMetaData("confReceive", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, IQReceiveContent.class)));
    tmpMap.put(_Fields.CONF_REJECT, new FieldMetaData("confReject", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, IQRejectContent.class)));
    tmpMap.put(_Fields.CONF_CANCEL, new FieldMetaData("confCancel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfCancelContent.class)));
    tmpMap.put(_Fields.CONF_ALERT, new FieldMetaData("confAlert", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfAlertContent.class)));
    tmpMap.put(_Fields.CONF_CHAT, new FieldMetaData("confChat", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfChatContent.class)));
    tmpMap.put(_Fields.CONF_SUMMARY, new FieldMetaData("confSummary", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfSummaryContent.class)));
    tmpMap.put(_Fields.CONF_SHARE, new FieldMetaData("confShare", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfShareContent.class)));
    tmpMap.put(_Fields.CALL_STATE, new FieldMetaData("callState", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfCallStateContent.class)));
    tmpMap.put(_Fields.CONF_UPLOAD, new FieldMetaData("confUpload", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfUploadContent.class)));
    tmpMap.put(_Fields.CONF_DOC_DEL, new FieldMetaData("confDocDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfDelDocContent.class)));
    tmpMap.put(_Fields.REPORT, new FieldMetaData("report", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ReportContent.class)));
    tmpMap.put(_Fields.INSTANT_INVITE, new FieldMetaData("instantInvite", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, InstantIQInviteContent.class)));
    tmpMap.put(_Fields.INSTANT_RECEIVE, new FieldMetaData("instantReceive", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, InstantIQReceiveContent.class)));
    tmpMap.put(_Fields.INSTANT_REJECT, new FieldMetaData("instantReject", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, InstantIQRejectContent.class)));
    tmpMap.put(_Fields.AUDIO_INVITE, new FieldMetaData("audioInvite", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioInviteContent.class)));
    tmpMap.put(_Fields.AUDIO_RECEIVE, new FieldMetaData("audioReceive", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioReceiveContent.class)));
    tmpMap.put(_Fields.AUDIO_REJECT, new FieldMetaData("audioReject", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioRejectContent.class)));
    tmpMap.put(_Fields.AUDIO_STOP, new FieldMetaData("audioStop", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioStopContent.class)));
    tmpMap.put(_Fields.CALL_CANCEL, new FieldMetaData("callCancel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioCancelCallContent.class)));
    tmpMap.put(_Fields.CALL_BLOCK, new FieldMetaData("callBlock", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioBlockCallContent.class)));
    tmpMap.put(_Fields.CALL_RECENT, new FieldMetaData("callRecent", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioRecentCallContent.class)));
    tmpMap.put(_Fields.CALL_REJECT, new FieldMetaData("callReject", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AudioRejectCallContent.class)));
    tmpMap.put(_Fields.TRANS_INVITE, new FieldMetaData("transInvite", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, FileTransmissionInviteContent.class)));
    tmpMap.put(_Fields.TRANS_RECEIVE, new FieldMetaData("transReceive", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, FileTransmissionReceiveContent.class)));
    tmpMap.put(_Fields.TRANS_REJECT, new FieldMetaData("transReject", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, FileTransmissionRejectContent.class)));
    tmpMap.put(_Fields.TRANS_STOP, new FieldMetaData("transStop", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, FileTransmissionStopContent.class)));
    tmpMap.put(_Fields.COMPANY_JOIN, new FieldMetaData("companyJoin", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CompanyJoinContent.class)));
    tmpMap.put(_Fields.DEPT_UPDATE, new FieldMetaData("deptUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DeptUpdateContent.class)));
    tmpMap.put(_Fields.DEPT_TRANSFER, new FieldMetaData("deptTransfer", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DeptTransferContent.class)));
    tmpMap.put(_Fields.DEPT_DELETE, new FieldMetaData("deptDelete", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DeptDeleteContent.class)));
    tmpMap.put(_Fields.DEPRT_PARENT_CHANGE, new FieldMetaData("deprtParentChange", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DeptParentChangeContent.class)));
    tmpMap.put(_Fields.DEPT_CONFIRM, new FieldMetaData("deptConfirm", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, DeptTransferConfirmContent.class)));
    tmpMap.put(_Fields.EMPLOYEE_ENTRY, new FieldMetaData("employeeEntry", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmployeeEntryContent.class)));
    tmpMap.put(_Fields.ENTRY_CONFIRM, new FieldMetaData("entryConfirm", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmployeeEntryConfirmContent.class)));
    tmpMap.put(_Fields.EMPLOYEE_LEAVE, new FieldMetaData("employeeLeave", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmployeeLeaveContent.class)));
    tmpMap.put(_Fields.LEAVE_CONFIRM, new FieldMetaData("leaveConfirm", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmployeeLeaveConfirmContent.class)));
    tmpMap.put(_Fields.EMPLOYEE_RIGHTS, new FieldMetaData("employeeRights", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmployeeRightsChangeContent.class)));
    tmpMap.put(_Fields.POSITION_UPDATE, new FieldMetaData("positionUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PositionUpdateContent.class)));
    tmpMap.put(_Fields.CARD_UPDATE, new FieldMetaData("cardUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CardUpdateContent.class)));
    tmpMap.put(_Fields.CONTACTER_ADD, new FieldMetaData("contacterAdd", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ContacterAddContent.class)));
    tmpMap.put(_Fields.CONTACTER_DEL, new FieldMetaData("contacterDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ContacterDelContent.class)));
    tmpMap.put(_Fields.CLIENT_UPDATE, new FieldMetaData("clientUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ClientUpdateContent.class)));
    tmpMap.put(_Fields.PWD_EXPIRE, new FieldMetaData("pwdExpire", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PwdExpireContent.class)));
    tmpMap.put(_Fields.COMPLETE_INFO, new FieldMetaData("completeInfo", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CompleteInfoContent.class)));
    tmpMap.put(_Fields.PWD_MODIFY, new FieldMetaData("pwdModify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PasswordModifyContent.class)));
    tmpMap.put(_Fields.PWD_COMPLEX_UPDATE, new FieldMetaData("pwdComplexUpdate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PwdComplexUpdateContent.class)));
    tmpMap.put(_Fields.WELCOME, new FieldMetaData("welcome", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, SystemWelcomeContent.class)));
    tmpMap.put(_Fields.TAG_DEL, new FieldMetaData("tagDel", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TagDelContent.class)));
    tmpMap.put(_Fields.MOBILE_GUIDE, new FieldMetaData("mobileGuide", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MobileClientGuide.class)));
    tmpMap.put(_Fields.PC_GUIDE, new FieldMetaData("pcGuide", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, PCClientGuide.class)));
    tmpMap.put(_Fields.REMIND, new FieldMetaData("remind", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupRemindContent.class)));
    tmpMap.put(_Fields.SESSION_TOP, new FieldMetaData("sessionTop", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, SessionTopContent.class)));
    tmpMap.put(_Fields.AT_MESSAGE_READED, new FieldMetaData("atMessageReaded", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AtMessageReadedContent.class)));
    tmpMap.put(_Fields.GROUP_SCOPE_NOTIFY, new FieldMetaData("groupScopeNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupScopeNotifyContent.class)));
    tmpMap.put(_Fields.CONTACTS_RELATION_NOTIFY, new FieldMetaData("contactsRelationNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ContactsRelationNotifyContent.class)));
    tmpMap.put(_Fields.MEETING_ALERT_NOTIFY, new FieldMetaData("meetingAlertNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MeetingAlertSettingContent.class)));
    tmpMap.put(_Fields.TRIP_REMIND_NOTIFY, new FieldMetaData("tripRemindNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TripRemindContent.class)));
    tmpMap.put(_Fields.GROUP_TAG_INFO_UPDATE_NOTIFY, new FieldMetaData("groupTagInfoUpdateNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupTagInfoUpdateContent.class)));
    tmpMap.put(_Fields.GROUP_PROPERTIES_NOTIFY, new FieldMetaData("groupPropertiesNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, GroupPropertiesContent.class)));
    tmpMap.put(_Fields.API_TEXT, new FieldMetaData("apiText", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APITextContent.class)));
    tmpMap.put(_Fields.API_IMAGE, new FieldMetaData("apiImage", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIImageContent.class)));
    tmpMap.put(_Fields.API_FILE, new FieldMetaData("apiFile", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIFileContent.class)));
    tmpMap.put(_Fields.API_OA, new FieldMetaData("apiOA", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIOAContent.class)));
    tmpMap.put(_Fields.API_CUSTOMIZED, new FieldMetaData("apiCustomized", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APICustomizedContent.class)));
    tmpMap.put(_Fields.API_ACK_SENT, new FieldMetaData("apiAckSent", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIAckSentContent.class)));
    tmpMap.put(_Fields.API_CHANGE_NOTIFY, new FieldMetaData("apiChangeNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIChangeNotifyContent.class)));
    tmpMap.put(_Fields.API_EVENT_NOTIFY, new FieldMetaData("apiEventNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIEventNotifyContent.class)));
    tmpMap.put(_Fields.API_OASTATUS_CHANGE, new FieldMetaData("apiOAStatusChange", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, APIOAStatusChangeContent.class)));
    tmpMap.put(_Fields.WB_CONTENT, new FieldMetaData("wbContent", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, WBMessageContent.class)));
    tmpMap.put(_Fields.PING, new FieldMetaData("ping", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MessagePing.class)));
    tmpMap.put(_Fields.PRESENCE, new FieldMetaData("presence", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MessagePresence.class)));
    tmpMap.put(_Fields.ACK_SENT, new FieldMetaData("ackSent", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AckSent.class)));
    tmpMap.put(_Fields.ACK_RECEIVED, new FieldMetaData("ackReceived", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AckReceived.class)));
    tmpMap.put(_Fields.ACK_READ, new FieldMetaData("ackRead", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, AckRead.class)));
    tmpMap.put(_Fields.BATCH_ACK_READ, new FieldMetaData("batchAckRead", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, BatchAckRead.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(UcMessageBody.class, metaDataMap);
  }

  public UcMessageBody() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public UcMessageBody(UcMessageBody other) {
    if (other.isSetText()) {
      this.text = new TextContent(other.text);
    }
    if (other.isSetMedia()) {
      this.media = new MediaContent(other.media);
    }
    if (other.isSetEmoji()) {
      this.emoji = new EmojiContent(other.emoji);
    }
    if (other.isSetDocSend()) {
      this.docSend = new DocumentContent(other.docSend);
    }
    if (other.isSetDocDel()) {
      this.docDel = new DocumentDelContent(other.docDel);
    }
    if (other.isSetCodeCreate()) {
      this.codeCreate = new CodeCreateContent(other.codeCreate);
    }
    if (other.isSetCodeDel()) {
      this.codeDel = new CodeDelContent(other.codeDel);
    }
    if (other.isSetCloudFile()) {
      this.cloudFile = new CloudFileContent(other.cloudFile);
    }
    if (other.isSetLinkShare()) {
      this.linkShare = new LinkShareContent(other.linkShare);
    }
    if (other.isSetRevocation()) {
      this.revocation = new RevocationContent(other.revocation);
    }
    if (other.isSetGroupCreate()) {
      this.groupCreate = new GroupCreateContent(other.groupCreate);
    }
    if (other.isSetGroupAdd()) {
      this.groupAdd = new GroupMemberAddContent(other.groupAdd);
    }
    if (other.isSetGroupDel()) {
      this.groupDel = new GroupMemberDelContent(other.groupDel);
    }
    if (other.isSetGroupUpdate()) {
      this.groupUpdate = new GroupNameUpdateContent(other.groupUpdate);
    }
    if (other.isSetGroupClose()) {
      this.groupClose = new DiscussionClose(other.groupClose);
    }
    if (other.isSetGroupKick()) {
      this.groupKick = new GroupMemberKickContent(other.groupKick);
    }
    if (other.isSetGroupAvatarUpdate()) {
      this.groupAvatarUpdate = new GroupAvatarUpdateContent(other.groupAvatarUpdate);
    }
    if (other.isSetOwnerTransfer()) {
      this.ownerTransfer = new GroupOwnerTransferContent(other.ownerTransfer);
    }
    if (other.isSetMemberRole()) {
      this.memberRole = new MemberRoleUpdateContent(other.memberRole);
    }
    if (other.isSetGroupTop()) {
      this.groupTop = new GroupTopContent(other.groupTop);
    }
    if (other.isSetMsgNotify()) {
      this.msgNotify = new MsgNotifyContent(other.msgNotify);
    }
    if (other.isSetAlertRule()) {
      this.alertRule = new AlertRuleContent(other.alertRule);
    }
    if (other.isSetSummaryCreate()) {
      this.summaryCreate = new SummaryCreateContent(other.summaryCreate);
    }
    if (other.isSetCommentCreate()) {
      this.commentCreate = new CommentCreateContent(other.commentCreate);
    }
    if (other.isSetCommentDel()) {
      this.commentDel = new CommentDelContent(other.commentDel);
    }
    if (other.isSetConfInvite()) {
      this.confInvite = new IQInviteContent(other.confInvite);
    }
    if (other.isSetConfReceive()) {
      this.confReceive = new IQReceiveContent(other.confReceive);
    }
    if (other.isSetConfReject()) {
      this.confReject = new IQRejectContent(other.confReject);
    }
    if (other.isSetConfCancel()) {
      this.confCancel = new ConfCancelContent(other.confCancel);
    }
    if (other.isSetConfAlert()) {
      this.confAlert = new ConfAlertContent(other.confAlert);
    }
    if (other.isSetConfChat()) {
      this.confChat = new ConfChatContent(other.confChat);
    }
    if (other.isSetConfSummary()) {
      this.confSummary = new ConfSummaryContent(other.confSummary);
    }
    if (other.isSetConfShare()) {
      this.confShare = new ConfShareContent(other.confShare);
    }
    if (other.isSetCallState()) {
      this.callState = new ConfCallStateContent(other.callState);
    }
    if (other.isSetConfUpload()) {
      this.confUpload = new ConfUploadContent(other.confUpload);
    }
    if (other.isSetConfDocDel()) {
      this.confDocDel = new ConfDelDocContent(other.confDocDel);
    }
    if (other.isSetReport()) {
      this.report = new ReportContent(other.report);
    }
    if (other.isSetInstantInvite()) {
      this.instantInvite = new InstantIQInviteContent(other.instantInvite);
    }
    if (other.isSetInstantReceive()) {
      this.instantReceive = new InstantIQReceiveContent(other.instantReceive);
    }
    if (other.isSetInstantReject()) {
      this.instantReject = new InstantIQRejectContent(other.instantReject);
    }
    if (other.isSetAudioInvite()) {
      this.audioInvite = new AudioInviteContent(other.audioInvite);
    }
    if (other.isSetAudioReceive()) {
      this.audioReceive = new AudioReceiveContent(other.audioReceive);
    }
    if (other.isSetAudioReject()) {
      this.audioReject = new AudioRejectContent(other.audioReject);
    }
    if (other.isSetAudioStop()) {
      this.audioStop = new AudioStopContent(other.audioStop);
    }
    if (other.isSetCallCancel()) {
      this.callCancel = new AudioCancelCallContent(other.callCancel);
    }
    if (other.isSetCallBlock()) {
      this.callBlock = new AudioBlockCallContent(other.callBlock);
    }
    if (other.isSetCallRecent()) {
      this.callRecent = new AudioRecentCallContent(other.callRecent);
    }
    if (other.isSetCallReject()) {
      this.callReject = new AudioRejectCallContent(other.callReject);
    }
    if (other.isSetTransInvite()) {
      this.transInvite = new FileTransmissionInviteContent(other.transInvite);
    }
    if (other.isSetTransReceive()) {
      this.transReceive = new FileTransmissionReceiveContent(other.transReceive);
    }
    if (other.isSetTransReject()) {
      this.transReject = new FileTransmissionRejectContent(other.transReject);
    }
    if (other.isSetTransStop()) {
      this.transStop = new FileTransmissionStopContent(other.transStop);
    }
    if (other.isSetCompanyJoin()) {
      this.companyJoin = new CompanyJoinContent(other.companyJoin);
    }
    if (other.isSetDeptUpdate()) {
      this.deptUpdate = new DeptUpdateContent(other.deptUpdate);
    }
    if (other.isSetDeptTransfer()) {
      this.deptTransfer = new DeptTransferContent(other.deptTransfer);
    }
    if (other.isSetDeptDelete()) {
      this.deptDelete = new DeptDeleteContent(other.deptDelete);
    }
    if (other.isSetDeprtParentChange()) {
      this.deprtParentChange = new DeptParentChangeContent(other.deprtParentChange);
    }
    if (other.isSetDeptConfirm()) {
      this.deptConfirm = new DeptTransferConfirmContent(other.deptConfirm);
    }
    if (other.isSetEmployeeEntry()) {
      this.employeeEntry = new EmployeeEntryContent(other.employeeEntry);
    }
    if (other.isSetEntryConfirm()) {
      this.entryConfirm = new EmployeeEntryConfirmContent(other.entryConfirm);
    }
    if (other.isSetEmployeeLeave()) {
      this.employeeLeave = new EmployeeLeaveContent(other.employeeLeave);
    }
    if (other.isSetLeaveConfirm()) {
      this.leaveConfirm = new EmployeeLeaveConfirmContent(other.leaveConfirm);
    }
    if (other.isSetEmployeeRights()) {
      this.employeeRights = new EmployeeRightsChangeContent(other.employeeRights);
    }
    if (other.isSetPositionUpdate()) {
      this.positionUpdate = new PositionUpdateContent(other.positionUpdate);
    }
    if (other.isSetCardUpdate()) {
      this.cardUpdate = new CardUpdateContent(other.cardUpdate);
    }
    if (other.isSetContacterAdd()) {
      this.contacterAdd = new ContacterAddContent(other.contacterAdd);
    }
    if (other.isSetContacterDel()) {
      this.contacterDel = new ContacterDelContent(other.contacterDel);
    }
    if (other.isSetClientUpdate()) {
      this.clientUpdate = new ClientUpdateContent(other.clientUpdate);
    }
    if (other.isSetPwdExpire()) {
      this.pwdExpire = new PwdExpireContent(other.pwdExpire);
    }
    if (other.isSetCompleteInfo()) {
      this.completeInfo = new CompleteInfoContent(other.completeInfo);
    }
    if (other.isSetPwdModify()) {
      this.pwdModify = new PasswordModifyContent(other.pwdModify);
    }
    if (other.isSetPwdComplexUpdate()) {
      this.pwdComplexUpdate = new PwdComplexUpdateContent(other.pwdComplexUpdate);
    }
    if (other.isSetWelcome()) {
      this.welcome = new SystemWelcomeContent(other.welcome);
    }
    if (other.isSetTagDel()) {
      this.tagDel = new TagDelContent(other.tagDel);
    }
    if (other.isSetMobileGuide()) {
      this.mobileGuide = new MobileClientGuide(other.mobileGuide);
    }
    if (other.isSetPcGuide()) {
      this.pcGuide = new PCClientGuide(other.pcGuide);
    }
    if (other.isSetRemind()) {
      this.remind = new GroupRemindContent(other.remind);
    }
    if (other.isSetSessionTop()) {
      this.sessionTop = new SessionTopContent(other.sessionTop);
    }
    if (other.isSetAtMessageReaded()) {
      this.atMessageReaded = new AtMessageReadedContent(other.atMessageReaded);
    }
    if (other.isSetGroupScopeNotify()) {
      this.groupScopeNotify = new GroupScopeNotifyContent(other.groupScopeNotify);
    }
    if (other.isSetContactsRelationNotify()) {
      this.contactsRelationNotify = new ContactsRelationNotifyContent(other.contactsRelationNotify);
    }
    if (other.isSetMeetingAlertNotify()) {
      this.meetingAlertNotify = new MeetingAlertSettingContent(other.meetingAlertNotify);
    }
    if (other.isSetTripRemindNotify()) {
      this.tripRemindNotify = new TripRemindContent(other.tripRemindNotify);
    }
    if (other.isSetGroupTagInfoUpdateNotify()) {
      this.groupTagInfoUpdateNotify = new GroupTagInfoUpdateContent(other.groupTagInfoUpdateNotify);
    }
    if (other.isSetGroupPropertiesNotify()) {
      this.groupPropertiesNotify = new GroupPropertiesContent(other.groupPropertiesNotify);
    }
    if (other.isSetApiText()) {
      this.apiText = new APITextContent(other.apiText);
    }
    if (other.isSetApiImage()) {
      this.apiImage = new APIImageContent(other.apiImage);
    }
    if (other.isSetApiFile()) {
      this.apiFile = new APIFileContent(other.apiFile);
    }
    if (other.isSetApiOA()) {
      this.apiOA = new APIOAContent(other.apiOA);
    }
    if (other.isSetApiCustomized()) {
      this.apiCustomized = new APICustomizedContent(other.apiCustomized);
    }
    if (other.isSetApiAckSent()) {
      this.apiAckSent = new APIAckSentContent(other.apiAckSent);
    }
    if (other.isSetApiChangeNotify()) {
      this.apiChangeNotify = new APIChangeNotifyContent(other.apiChangeNotify);
    }
    if (other.isSetApiEventNotify()) {
      this.apiEventNotify = new APIEventNotifyContent(other.apiEventNotify);
    }
    if (other.isSetApiOAStatusChange()) {
      this.apiOAStatusChange = new APIOAStatusChangeContent(other.apiOAStatusChange);
    }
    if (other.isSetWbContent()) {
      this.wbContent = new WBMessageContent(other.wbContent);
    }
    if (other.isSetPing()) {
      this.ping = new MessagePing(other.ping);
    }
    if (other.isSetPresence()) {
      this.presence = new MessagePresence(other.presence);
    }
    if (other.isSetAckSent()) {
      this.ackSent = new AckSent(other.ackSent);
    }
    if (other.isSetAckReceived()) {
      this.ackReceived = new AckReceived(other.ackReceived);
    }
    if (other.isSetAckRead()) {
      this.ackRead = new AckRead(other.ackRead);
    }
    if (other.isSetBatchAckRead()) {
      this.batchAckRead = new BatchAckRead(other.batchAckRead);
    }
  }

  public UcMessageBody deepCopy() {
    return new UcMessageBody(this);
  }

  @Override
  public void clear() {
    this.text = null;
    this.media = null;
    this.emoji = null;
    this.docSend = null;
    this.docDel = null;
    this.codeCreate = null;
    this.codeDel = null;
    this.cloudFile = null;
    this.linkShare = null;
    this.revocation = null;
    this.groupCreate = null;
    this.groupAdd = null;
    this.groupDel = null;
    this.groupUpdate = null;
    this.groupClose = null;
    this.groupKick = null;
    this.groupAvatarUpdate = null;
    this.ownerTransfer = null;
    this.memberRole = null;
    this.groupTop = null;
    this.msgNotify = null;
    this.alertRule = null;
    this.summaryCreate = null;
    this.commentCreate = null;
    this.commentDel = null;
    this.confInvite = null;
    this.confReceive = null;
    this.confReject = null;
    this.confCancel = null;
    this.confAlert = null;
    this.confChat = null;
    this.confSummary = null;
    this.confShare = null;
    this.callState = null;
    this.confUpload = null;
    this.confDocDel = null;
    this.report = null;
    this.instantInvite = null;
    this.instantReceive = null;
    this.instantReject = null;
    this.audioInvite = null;
    this.audioReceive = null;
    this.audioReject = null;
    this.audioStop = null;
    this.callCancel = null;
    this.callBlock = null;
    this.callRecent = null;
    this.callReject = null;
    this.transInvite = null;
    this.transReceive = null;
    this.transReject = null;
    this.transStop = null;
    this.companyJoin = null;
    this.deptUpdate = null;
    this.deptTransfer = null;
    this.deptDelete = null;
    this.deprtParentChange = null;
    this.deptConfirm = null;
    this.employeeEntry = null;
    this.entryConfirm = null;
    this.employeeLeave = null;
    this.leaveConfirm = null;
    this.employeeRights = null;
    this.positionUpdate = null;
    this.cardUpdate = null;
    this.contacterAdd = null;
    this.contacterDel = null;
    this.clientUpdate = null;
    this.pwdExpire = null;
    this.completeInfo = null;
    this.pwdModify = null;
    this.pwdComplexUpdate = null;
    this.welcome = null;
    this.tagDel = null;
    this.mobileGuide = null;
    this.pcGuide = null;
    this.remind = null;
    this.sessionTop = null;
    this.atMessageReaded = null;
    this.groupScopeNotify = null;
    this.contactsRelationNotify = null;
    this.meetingAlertNotify = null;
    this.tripRemindNotify = null;
    this.groupTagInfoUpdateNotify = null;
    this.groupPropertiesNotify = null;
    this.apiText = null;
    this.apiImage = null;
    this.apiFile = null;
    this.apiOA = null;
    this.apiCustomized = null;
    this.apiAckSent = null;
    this.apiChangeNotify = null;
    this.apiEventNotify = null;
    this.apiOAStatusChange = null;
    this.wbContent = null;
    this.ping = null;
    this.presence = null;
    this.ackSent = null;
    this.ackReceived = null;
    this.ackRead = null;
    this.batchAckRead = null;
  }

  public TextContent getText() {
    return this.text;
  }

  public UcMessageBody setText(TextContent text) {
    this.text = text;
    return this;
  }

  public void unsetText() {
    this.text = null;
  }

  /** Returns true if field text is set (has been assigned a value) and false otherwise */
  public boolean isSetText() {
    return this.text != null;
  }

  public void setTextIsSet(boolean value) {
    if (!value) {
      this.text = null;
    }
  }

  public MediaContent getMedia() {
    return this.media;
  }

  public UcMessageBody setMedia(MediaContent media) {
    this.media = media;
    return this;
  }

  public void unsetMedia() {
    this.media = null;
  }

  /** Returns true if field media is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia() {
    return this.media != null;
  }

  public void setMediaIsSet(boolean value) {
    if (!value) {
      this.media = null;
    }
  }

  public EmojiContent getEmoji() {
    return this.emoji;
  }

  public UcMessageBody setEmoji(EmojiContent emoji) {
    this.emoji = emoji;
    return this;
  }

  public void unsetEmoji() {
    this.emoji = null;
  }

  /** Returns true if field emoji is set (has been assigned a value) and false otherwise */
  public boolean isSetEmoji() {
    return this.emoji != null;
  }

  public void setEmojiIsSet(boolean value) {
    if (!value) {
      this.emoji = null;
    }
  }

  public DocumentContent getDocSend() {
    return this.docSend;
  }

  public UcMessageBody setDocSend(DocumentContent docSend) {
    this.docSend = docSend;
    return this;
  }

  public void unsetDocSend() {
    this.docSend = null;
  }

  /** Returns true if field docSend is set (has been assigned a value) and false otherwise */
  public boolean isSetDocSend() {
    return this.docSend != null;
  }

  public void setDocSendIsSet(boolean value) {
    if (!value) {
      this.docSend = null;
    }
  }

  public DocumentDelContent getDocDel() {
    return this.docDel;
  }

  public UcMessageBody setDocDel(DocumentDelContent docDel) {
    this.docDel = docDel;
    return this;
  }

  public void unsetDocDel() {
    this.docDel = null;
  }

  /** Returns true if field docDel is set (has been assigned a value) and false otherwise */
  public boolean isSetDocDel() {
    return this.docDel != null;
  }

  public void setDocDelIsSet(boolean value) {
    if (!value) {
      this.docDel = null;
    }
  }

  public CodeCreateContent getCodeCreate() {
    return this.codeCreate;
  }

  public UcMessageBody setCodeCreate(CodeCreateContent codeCreate) {
    this.codeCreate = codeCreate;
    return this;
  }

  public void unsetCodeCreate() {
    this.codeCreate = null;
  }

  /** Returns true if field codeCreate is set (has been assigned a value) and false otherwise */
  public boolean isSetCodeCreate() {
    return this.codeCreate != null;
  }

  public void setCodeCreateIsSet(boolean value) {
    if (!value) {
      this.codeCreate = null;
    }
  }

  public CodeDelContent getCodeDel() {
    return this.codeDel;
  }

  public UcMessageBody setCodeDel(CodeDelContent codeDel) {
    this.codeDel = codeDel;
    return this;
  }

  public void unsetCodeDel() {
    this.codeDel = null;
  }

  /** Returns true if field codeDel is set (has been assigned a value) and false otherwise */
  public boolean isSetCodeDel() {
    return this.codeDel != null;
  }

  public void setCodeDelIsSet(boolean value) {
    if (!value) {
      this.codeDel = null;
    }
  }

  public CloudFileContent getCloudFile() {
    return this.cloudFile;
  }

  public UcMessageBody setCloudFile(CloudFileContent cloudFile) {
    this.cloudFile = cloudFile;
    return this;
  }

  public void unsetCloudFile() {
    this.cloudFile = null;
  }

  /** Returns true if field cloudFile is set (has been assigned a value) and false otherwise */
  public boolean isSetCloudFile() {
    return this.cloudFile != null;
  }

  public void setCloudFileIsSet(boolean value) {
    if (!value) {
      this.cloudFile = null;
    }
  }

  public LinkShareContent getLinkShare() {
    return this.linkShare;
  }

  public UcMessageBody setLinkShare(LinkShareContent linkShare) {
    this.linkShare = linkShare;
    return this;
  }

  public void unsetLinkShare() {
    this.linkShare = null;
  }

  /** Returns true if field linkShare is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkShare() {
    return this.linkShare != null;
  }

  public void setLinkShareIsSet(boolean value) {
    if (!value) {
      this.linkShare = null;
    }
  }

  public RevocationContent getRevocation() {
    return this.revocation;
  }

  public UcMessageBody setRevocation(RevocationContent revocation) {
    this.revocation = revocation;
    return this;
  }

  public void unsetRevocation() {
    this.revocation = null;
  }

  /** Returns true if field revocation is set (has been assigned a value) and false otherwise */
  public boolean isSetRevocation() {
    return this.revocation != null;
  }

  public void setRevocationIsSet(boolean value) {
    if (!value) {
      this.revocation = null;
    }
  }

  public GroupCreateContent getGroupCreate() {
    return this.groupCreate;
  }

  public UcMessageBody setGroupCreate(GroupCreateContent groupCreate) {
    this.groupCreate = groupCreate;
    return this;
  }

  public void unsetGroupCreate() {
    this.groupCreate = null;
  }

  /** Returns true if field groupCreate is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupCreate() {
    return this.groupCreate != null;
  }

  public void setGroupCreateIsSet(boolean value) {
    if (!value) {
      this.groupCreate = null;
    }
  }

  public GroupMemberAddContent getGroupAdd() {
    return this.groupAdd;
  }

  public UcMessageBody setGroupAdd(GroupMemberAddContent groupAdd) {
    this.groupAdd = groupAdd;
    return this;
  }

  public void unsetGroupAdd() {
    this.groupAdd = null;
  }

  /** Returns true if field groupAdd is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupAdd() {
    return this.groupAdd != null;
  }

  public void setGroupAddIsSet(boolean value) {
    if (!value) {
      this.groupAdd = null;
    }
  }

  public GroupMemberDelContent getGroupDel() {
    return this.groupDel;
  }

  public UcMessageBody setGroupDel(GroupMemberDelContent groupDel) {
    this.groupDel = groupDel;
    return this;
  }

  public void unsetGroupDel() {
    this.groupDel = null;
  }

  /** Returns true if field groupDel is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupDel() {
    return this.groupDel != null;
  }

  public void setGroupDelIsSet(boolean value) {
    if (!value) {
      this.groupDel = null;
    }
  }

  public GroupNameUpdateContent getGroupUpdate() {
    return this.groupUpdate;
  }

  public UcMessageBody setGroupUpdate(GroupNameUpdateContent groupUpdate) {
    this.groupUpdate = groupUpdate;
    return this;
  }

  public void unsetGroupUpdate() {
    this.groupUpdate = null;
  }

  /** Returns true if field groupUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupUpdate() {
    return this.groupUpdate != null;
  }

  public void setGroupUpdateIsSet(boolean value) {
    if (!value) {
      this.groupUpdate = null;
    }
  }

  public DiscussionClose getGroupClose() {
    return this.groupClose;
  }

  public UcMessageBody setGroupClose(DiscussionClose groupClose) {
    this.groupClose = groupClose;
    return this;
  }

  public void unsetGroupClose() {
    this.groupClose = null;
  }

  /** Returns true if field groupClose is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupClose() {
    return this.groupClose != null;
  }

  public void setGroupCloseIsSet(boolean value) {
    if (!value) {
      this.groupClose = null;
    }
  }

  public GroupMemberKickContent getGroupKick() {
    return this.groupKick;
  }

  public UcMessageBody setGroupKick(GroupMemberKickContent groupKick) {
    this.groupKick = groupKick;
    return this;
  }

  public void unsetGroupKick() {
    this.groupKick = null;
  }

  /** Returns true if field groupKick is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupKick() {
    return this.groupKick != null;
  }

  public void setGroupKickIsSet(boolean value) {
    if (!value) {
      this.groupKick = null;
    }
  }

  public GroupAvatarUpdateContent getGroupAvatarUpdate() {
    return this.groupAvatarUpdate;
  }

  public UcMessageBody setGroupAvatarUpdate(GroupAvatarUpdateContent groupAvatarUpdate) {
    this.groupAvatarUpdate = groupAvatarUpdate;
    return this;
  }

  public void unsetGroupAvatarUpdate() {
    this.groupAvatarUpdate = null;
  }

  /** Returns true if field groupAvatarUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupAvatarUpdate() {
    return this.groupAvatarUpdate != null;
  }

  public void setGroupAvatarUpdateIsSet(boolean value) {
    if (!value) {
      this.groupAvatarUpdate = null;
    }
  }

  public GroupOwnerTransferContent getOwnerTransfer() {
    return this.ownerTransfer;
  }

  public UcMessageBody setOwnerTransfer(GroupOwnerTransferContent ownerTransfer) {
    this.ownerTransfer = ownerTransfer;
    return this;
  }

  public void unsetOwnerTransfer() {
    this.ownerTransfer = null;
  }

  /** Returns true if field ownerTransfer is set (has been assigned a value) and false otherwise */
  public boolean isSetOwnerTransfer() {
    return this.ownerTransfer != null;
  }

  public void setOwnerTransferIsSet(boolean value) {
    if (!value) {
      this.ownerTransfer = null;
    }
  }

  public MemberRoleUpdateContent getMemberRole() {
    return this.memberRole;
  }

  public UcMessageBody setMemberRole(MemberRoleUpdateContent memberRole) {
    this.memberRole = memberRole;
    return this;
  }

  public void unsetMemberRole() {
    this.memberRole = null;
  }

  /** Returns true if field memberRole is set (has been assigned a value) and false otherwise */
  public boolean isSetMemberRole() {
    return this.memberRole != null;
  }

  public void setMemberRoleIsSet(boolean value) {
    if (!value) {
      this.memberRole = null;
    }
  }

  public GroupTopContent getGroupTop() {
    return this.groupTop;
  }

  public UcMessageBody setGroupTop(GroupTopContent groupTop) {
    this.groupTop = groupTop;
    return this;
  }

  public void unsetGroupTop() {
    this.groupTop = null;
  }

  /** Returns true if field groupTop is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupTop() {
    return this.groupTop != null;
  }

  public void setGroupTopIsSet(boolean value) {
    if (!value) {
      this.groupTop = null;
    }
  }

  public MsgNotifyContent getMsgNotify() {
    return this.msgNotify;
  }

  public UcMessageBody setMsgNotify(MsgNotifyContent msgNotify) {
    this.msgNotify = msgNotify;
    return this;
  }

  public void unsetMsgNotify() {
    this.msgNotify = null;
  }

  /** Returns true if field msgNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetMsgNotify() {
    return this.msgNotify != null;
  }

  public void setMsgNotifyIsSet(boolean value) {
    if (!value) {
      this.msgNotify = null;
    }
  }

  public AlertRuleContent getAlertRule() {
    return this.alertRule;
  }

  public UcMessageBody setAlertRule(AlertRuleContent alertRule) {
    this.alertRule = alertRule;
    return this;
  }

  public void unsetAlertRule() {
    this.alertRule = null;
  }

  /** Returns true if field alertRule is set (has been assigned a value) and false otherwise */
  public boolean isSetAlertRule() {
    return this.alertRule != null;
  }

  public void setAlertRuleIsSet(boolean value) {
    if (!value) {
      this.alertRule = null;
    }
  }

  public SummaryCreateContent getSummaryCreate() {
    return this.summaryCreate;
  }

  public UcMessageBody setSummaryCreate(SummaryCreateContent summaryCreate) {
    this.summaryCreate = summaryCreate;
    return this;
  }

  public void unsetSummaryCreate() {
    this.summaryCreate = null;
  }

  /** Returns true if field summaryCreate is set (has been assigned a value) and false otherwise */
  public boolean isSetSummaryCreate() {
    return this.summaryCreate != null;
  }

  public void setSummaryCreateIsSet(boolean value) {
    if (!value) {
      this.summaryCreate = null;
    }
  }

  public CommentCreateContent getCommentCreate() {
    return this.commentCreate;
  }

  public UcMessageBody setCommentCreate(CommentCreateContent commentCreate) {
    this.commentCreate = commentCreate;
    return this;
  }

  public void unsetCommentCreate() {
    this.commentCreate = null;
  }

  /** Returns true if field commentCreate is set (has been assigned a value) and false otherwise */
  public boolean isSetCommentCreate() {
    return this.commentCreate != null;
  }

  public void setCommentCreateIsSet(boolean value) {
    if (!value) {
      this.commentCreate = null;
    }
  }

  public CommentDelContent getCommentDel() {
    return this.commentDel;
  }

  public UcMessageBody setCommentDel(CommentDelContent commentDel) {
    this.commentDel = commentDel;
    return this;
  }

  public void unsetCommentDel() {
    this.commentDel = null;
  }

  /** Returns true if field commentDel is set (has been assigned a value) and false otherwise */
  public boolean isSetCommentDel() {
    return this.commentDel != null;
  }

  public void setCommentDelIsSet(boolean value) {
    if (!value) {
      this.commentDel = null;
    }
  }

  public IQInviteContent getConfInvite() {
    return this.confInvite;
  }

  public UcMessageBody setConfInvite(IQInviteContent confInvite) {
    this.confInvite = confInvite;
    return this;
  }

  public void unsetConfInvite() {
    this.confInvite = null;
  }

  /** Returns true if field confInvite is set (has been assigned a value) and false otherwise */
  public boolean isSetConfInvite() {
    return this.confInvite != null;
  }

  public void setConfInviteIsSet(boolean value) {
    if (!value) {
      this.confInvite = null;
    }
  }

  public IQReceiveContent getConfReceive() {
    return this.confReceive;
  }

  public UcMessageBody setConfReceive(IQReceiveContent confReceive) {
    this.confReceive = confReceive;
    return this;
  }

  public void unsetConfReceive() {
    this.confReceive = null;
  }

  /** Returns true if field confReceive is set (has been assigned a value) and false otherwise */
  public boolean isSetConfReceive() {
    return this.confReceive != null;
  }

  public void setConfReceiveIsSet(boolean value) {
    if (!value) {
      this.confReceive = null;
    }
  }

  public IQRejectContent getConfReject() {
    return this.confReject;
  }

  public UcMessageBody setConfReject(IQRejectContent confReject) {
    this.confReject = confReject;
    return this;
  }

  public void unsetConfReject() {
    this.confReject = null;
  }

  /** Returns true if field confReject is set (has been assigned a value) and false otherwise */
  public boolean isSetConfReject() {
    return this.confReject != null;
  }

  public void setConfRejectIsSet(boolean value) {
    if (!value) {
      this.confReject = null;
    }
  }

  public ConfCancelContent getConfCancel() {
    return this.confCancel;
  }

  public UcMessageBody setConfCancel(ConfCancelContent confCancel) {
    this.confCancel = confCancel;
    return this;
  }

  public void unsetConfCancel() {
    this.confCancel = null;
  }

  /** Returns true if field confCancel is set (has been assigned a value) and false otherwise */
  public boolean isSetConfCancel() {
    return this.confCancel != null;
  }

  public void setConfCancelIsSet(boolean value) {
    if (!value) {
      this.confCancel = null;
    }
  }

  public ConfAlertContent getConfAlert() {
    return this.confAlert;
  }

  public UcMessageBody setConfAlert(ConfAlertContent confAlert) {
    this.confAlert = confAlert;
    return this;
  }

  public void unsetConfAlert() {
    this.confAlert = null;
  }

  /** Returns true if field confAlert is set (has been assigned a value) and false otherwise */
  public boolean isSetConfAlert() {
    return this.confAlert != null;
  }

  public void setConfAlertIsSet(boolean value) {
    if (!value) {
      this.confAlert = null;
    }
  }

  public ConfChatContent getConfChat() {
    return this.confChat;
  }

  public UcMessageBody setConfChat(ConfChatContent confChat) {
    this.confChat = confChat;
    return this;
  }

  public void unsetConfChat() {
    this.confChat = null;
  }

  /** Returns true if field confChat is set (has been assigned a value) and false otherwise */
  public boolean isSetConfChat() {
    return this.confChat != null;
  }

  public void setConfChatIsSet(boolean value) {
    if (!value) {
      this.confChat = null;
    }
  }

  public ConfSummaryContent getConfSummary() {
    return this.confSummary;
  }

  public UcMessageBody setConfSummary(ConfSummaryContent confSummary) {
    this.confSummary = confSummary;
    return this;
  }

  public void unsetConfSummary() {
    this.confSummary = null;
  }

  /** Returns true if field confSummary is set (has been assigned a value) and false otherwise */
  public boolean isSetConfSummary() {
    return this.confSummary != null;
  }

  public void setConfSummaryIsSet(boolean value) {
    if (!value) {
      this.confSummary = null;
    }
  }

  public ConfShareContent getConfShare() {
    return this.confShare;
  }

  public UcMessageBody setConfShare(ConfShareContent confShare) {
    this.confShare = confShare;
    return this;
  }

  public void unsetConfShare() {
    this.confShare = null;
  }

  /** Returns true if field confShare is set (has been assigned a value) and false otherwise */
  public boolean isSetConfShare() {
    return this.confShare != null;
  }

  public void setConfShareIsSet(boolean value) {
    if (!value) {
      this.confShare = null;
    }
  }

  public ConfCallStateContent getCallState() {
    return this.callState;
  }

  public UcMessageBody setCallState(ConfCallStateContent callState) {
    this.callState = callState;
    return this;
  }

  public void unsetCallState() {
    this.callState = null;
  }

  /** Returns true if field callState is set (has been assigned a value) and false otherwise */
  public boolean isSetCallState() {
    return this.callState != null;
  }

  public void setCallStateIsSet(boolean value) {
    if (!value) {
      this.callState = null;
    }
  }

  public ConfUploadContent getConfUpload() {
    return this.confUpload;
  }

  public UcMessageBody setConfUpload(ConfUploadContent confUpload) {
    this.confUpload = confUpload;
    return this;
  }

  public void unsetConfUpload() {
    this.confUpload = null;
  }

  /** Returns true if field confUpload is set (has been assigned a value) and false otherwise */
  public boolean isSetConfUpload() {
    return this.confUpload != null;
  }

  public void setConfUploadIsSet(boolean value) {
    if (!value) {
      this.confUpload = null;
    }
  }

  public ConfDelDocContent getConfDocDel() {
    return this.confDocDel;
  }

  public UcMessageBody setConfDocDel(ConfDelDocContent confDocDel) {
    this.confDocDel = confDocDel;
    return this;
  }

  public void unsetConfDocDel() {
    this.confDocDel = null;
  }

  /** Returns true if field confDocDel is set (has been assigned a value) and false otherwise */
  public boolean isSetConfDocDel() {
    return this.confDocDel != null;
  }

  public void setConfDocDelIsSet(boolean value) {
    if (!value) {
      this.confDocDel = null;
    }
  }

  public ReportContent getReport() {
    return this.report;
  }

  public UcMessageBody setReport(ReportContent report) {
    this.report = report;
    return this;
  }

  public void unsetReport() {
    this.report = null;
  }

  /** Returns true if field report is set (has been assigned a value) and false otherwise */
  public boolean isSetReport() {
    return this.report != null;
  }

  public void setReportIsSet(boolean value) {
    if (!value) {
      this.report = null;
    }
  }

  public InstantIQInviteContent getInstantInvite() {
    return this.instantInvite;
  }

  public UcMessageBody setInstantInvite(InstantIQInviteContent instantInvite) {
    this.instantInvite = instantInvite;
    return this;
  }

  public void unsetInstantInvite() {
    this.instantInvite = null;
  }

  /** Returns true if field instantInvite is set (has been assigned a value) and false otherwise */
  public boolean isSetInstantInvite() {
    return this.instantInvite != null;
  }

  public void setInstantInviteIsSet(boolean value) {
    if (!value) {
      this.instantInvite = null;
    }
  }

  public InstantIQReceiveContent getInstantReceive() {
    return this.instantReceive;
  }

  public UcMessageBody setInstantReceive(InstantIQReceiveContent instantReceive) {
    this.instantReceive = instantReceive;
    return this;
  }

  public void unsetInstantReceive() {
    this.instantReceive = null;
  }

  /** Returns true if field instantReceive is set (has been assigned a value) and false otherwise */
  public boolean isSetInstantReceive() {
    return this.instantReceive != null;
  }

  public void setInstantReceiveIsSet(boolean value) {
    if (!value) {
      this.instantReceive = null;
    }
  }

  public InstantIQRejectContent getInstantReject() {
    return this.instantReject;
  }

  public UcMessageBody setInstantReject(InstantIQRejectContent instantReject) {
    this.instantReject = instantReject;
    return this;
  }

  public void unsetInstantReject() {
    this.instantReject = null;
  }

  /** Returns true if field instantReject is set (has been assigned a value) and false otherwise */
  public boolean isSetInstantReject() {
    return this.instantReject != null;
  }

  public void setInstantRejectIsSet(boolean value) {
    if (!value) {
      this.instantReject = null;
    }
  }

  public AudioInviteContent getAudioInvite() {
    return this.audioInvite;
  }

  public UcMessageBody setAudioInvite(AudioInviteContent audioInvite) {
    this.audioInvite = audioInvite;
    return this;
  }

  public void unsetAudioInvite() {
    this.audioInvite = null;
  }

  /** Returns true if field audioInvite is set (has been assigned a value) and false otherwise */
  public boolean isSetAudioInvite() {
    return this.audioInvite != null;
  }

  public void setAudioInviteIsSet(boolean value) {
    if (!value) {
      this.audioInvite = null;
    }
  }

  public AudioReceiveContent getAudioReceive() {
    return this.audioReceive;
  }

  public UcMessageBody setAudioReceive(AudioReceiveContent audioReceive) {
    this.audioReceive = audioReceive;
    return this;
  }

  public void unsetAudioReceive() {
    this.audioReceive = null;
  }

  /** Returns true if field audioReceive is set (has been assigned a value) and false otherwise */
  public boolean isSetAudioReceive() {
    return this.audioReceive != null;
  }

  public void setAudioReceiveIsSet(boolean value) {
    if (!value) {
      this.audioReceive = null;
    }
  }

  public AudioRejectContent getAudioReject() {
    return this.audioReject;
  }

  public UcMessageBody setAudioReject(AudioRejectContent audioReject) {
    this.audioReject = audioReject;
    return this;
  }

  public void unsetAudioReject() {
    this.audioReject = null;
  }

  /** Returns true if field audioReject is set (has been assigned a value) and false otherwise */
  public boolean isSetAudioReject() {
    return this.audioReject != null;
  }

  public void setAudioRejectIsSet(boolean value) {
    if (!value) {
      this.audioReject = null;
    }
  }

  public AudioStopContent getAudioStop() {
    return this.audioStop;
  }

  public UcMessageBody setAudioStop(AudioStopContent audioStop) {
    this.audioStop = audioStop;
    return this;
  }

  public void unsetAudioStop() {
    this.audioStop = null;
  }

  /** Returns true if field audioStop is set (has been assigned a value) and false otherwise */
  public boolean isSetAudioStop() {
    return this.audioStop != null;
  }

  public void setAudioStopIsSet(boolean value) {
    if (!value) {
      this.audioStop = null;
    }
  }

  public AudioCancelCallContent getCallCancel() {
    return this.callCancel;
  }

  public UcMessageBody setCallCancel(AudioCancelCallContent callCancel) {
    this.callCancel = callCancel;
    return this;
  }

  public void unsetCallCancel() {
    this.callCancel = null;
  }

  /** Returns true if field callCancel is set (has been assigned a value) and false otherwise */
  public boolean isSetCallCancel() {
    return this.callCancel != null;
  }

  public void setCallCancelIsSet(boolean value) {
    if (!value) {
      this.callCancel = null;
    }
  }

  public AudioBlockCallContent getCallBlock() {
    return this.callBlock;
  }

  public UcMessageBody setCallBlock(AudioBlockCallContent callBlock) {
    this.callBlock = callBlock;
    return this;
  }

  public void unsetCallBlock() {
    this.callBlock = null;
  }

  /** Returns true if field callBlock is set (has been assigned a value) and false otherwise */
  public boolean isSetCallBlock() {
    return this.callBlock != null;
  }

  public void setCallBlockIsSet(boolean value) {
    if (!value) {
      this.callBlock = null;
    }
  }

  public AudioRecentCallContent getCallRecent() {
    return this.callRecent;
  }

  public UcMessageBody setCallRecent(AudioRecentCallContent callRecent) {
    this.callRecent = callRecent;
    return this;
  }

  public void unsetCallRecent() {
    this.callRecent = null;
  }

  /** Returns true if field callRecent is set (has been assigned a value) and false otherwise */
  public boolean isSetCallRecent() {
    return this.callRecent != null;
  }

  public void setCallRecentIsSet(boolean value) {
    if (!value) {
      this.callRecent = null;
    }
  }

  public AudioRejectCallContent getCallReject() {
    return this.callReject;
  }

  public UcMessageBody setCallReject(AudioRejectCallContent callReject) {
    this.callReject = callReject;
    return this;
  }

  public void unsetCallReject() {
    this.callReject = null;
  }

  /** Returns true if field callReject is set (has been assigned a value) and false otherwise */
  public boolean isSetCallReject() {
    return this.callReject != null;
  }

  public void setCallRejectIsSet(boolean value) {
    if (!value) {
      this.callReject = null;
    }
  }

  public FileTransmissionInviteContent getTransInvite() {
    return this.transInvite;
  }

  public UcMessageBody setTransInvite(FileTransmissionInviteContent transInvite) {
    this.transInvite = transInvite;
    return this;
  }

  public void unsetTransInvite() {
    this.transInvite = null;
  }

  /** Returns true if field transInvite is set (has been assigned a value) and false otherwise */
  public boolean isSetTransInvite() {
    return this.transInvite != null;
  }

  public void setTransInviteIsSet(boolean value) {
    if (!value) {
      this.transInvite = null;
    }
  }

  public FileTransmissionReceiveContent getTransReceive() {
    return this.transReceive;
  }

  public UcMessageBody setTransReceive(FileTransmissionReceiveContent transReceive) {
    this.transReceive = transReceive;
    return this;
  }

  public void unsetTransReceive() {
    this.transReceive = null;
  }

  /** Returns true if field transReceive is set (has been assigned a value) and false otherwise */
  public boolean isSetTransReceive() {
    return this.transReceive != null;
  }

  public void setTransReceiveIsSet(boolean value) {
    if (!value) {
      this.transReceive = null;
    }
  }

  public FileTransmissionRejectContent getTransReject() {
    return this.transReject;
  }

  public UcMessageBody setTransReject(FileTransmissionRejectContent transReject) {
    this.transReject = transReject;
    return this;
  }

  public void unsetTransReject() {
    this.transReject = null;
  }

  /** Returns true if field transReject is set (has been assigned a value) and false otherwise */
  public boolean isSetTransReject() {
    return this.transReject != null;
  }

  public void setTransRejectIsSet(boolean value) {
    if (!value) {
      this.transReject = null;
    }
  }

  public FileTransmissionStopContent getTransStop() {
    return this.transStop;
  }

  public UcMessageBody setTransStop(FileTransmissionStopContent transStop) {
    this.transStop = transStop;
    return this;
  }

  public void unsetTransStop() {
    this.transStop = null;
  }

  /** Returns true if field transStop is set (has been assigned a value) and false otherwise */
  public boolean isSetTransStop() {
    return this.transStop != null;
  }

  public void setTransStopIsSet(boolean value) {
    if (!value) {
      this.transStop = null;
    }
  }

  public CompanyJoinContent getCompanyJoin() {
    return this.companyJoin;
  }

  public UcMessageBody setCompanyJoin(CompanyJoinContent companyJoin) {
    this.companyJoin = companyJoin;
    return this;
  }

  public void unsetCompanyJoin() {
    this.companyJoin = null;
  }

  /** Returns true if field companyJoin is set (has been assigned a value) and false otherwise */
  public boolean isSetCompanyJoin() {
    return this.companyJoin != null;
  }

  public void setCompanyJoinIsSet(boolean value) {
    if (!value) {
      this.companyJoin = null;
    }
  }

  public DeptUpdateContent getDeptUpdate() {
    return this.deptUpdate;
  }

  public UcMessageBody setDeptUpdate(DeptUpdateContent deptUpdate) {
    this.deptUpdate = deptUpdate;
    return this;
  }

  public void unsetDeptUpdate() {
    this.deptUpdate = null;
  }

  /** Returns true if field deptUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetDeptUpdate() {
    return this.deptUpdate != null;
  }

  public void setDeptUpdateIsSet(boolean value) {
    if (!value) {
      this.deptUpdate = null;
    }
  }

  public DeptTransferContent getDeptTransfer() {
    return this.deptTransfer;
  }

  public UcMessageBody setDeptTransfer(DeptTransferContent deptTransfer) {
    this.deptTransfer = deptTransfer;
    return this;
  }

  public void unsetDeptTransfer() {
    this.deptTransfer = null;
  }

  /** Returns true if field deptTransfer is set (has been assigned a value) and false otherwise */
  public boolean isSetDeptTransfer() {
    return this.deptTransfer != null;
  }

  public void setDeptTransferIsSet(boolean value) {
    if (!value) {
      this.deptTransfer = null;
    }
  }

  public DeptDeleteContent getDeptDelete() {
    return this.deptDelete;
  }

  public UcMessageBody setDeptDelete(DeptDeleteContent deptDelete) {
    this.deptDelete = deptDelete;
    return this;
  }

  public void unsetDeptDelete() {
    this.deptDelete = null;
  }

  /** Returns true if field deptDelete is set (has been assigned a value) and false otherwise */
  public boolean isSetDeptDelete() {
    return this.deptDelete != null;
  }

  public void setDeptDeleteIsSet(boolean value) {
    if (!value) {
      this.deptDelete = null;
    }
  }

  public DeptParentChangeContent getDeprtParentChange() {
    return this.deprtParentChange;
  }

  public UcMessageBody setDeprtParentChange(DeptParentChangeContent deprtParentChange) {
    this.deprtParentChange = deprtParentChange;
    return this;
  }

  public void unsetDeprtParentChange() {
    this.deprtParentChange = null;
  }

  /** Returns true if field deprtParentChange is set (has been assigned a value) and false otherwise */
  public boolean isSetDeprtParentChange() {
    return this.deprtParentChange != null;
  }

  public void setDeprtParentChangeIsSet(boolean value) {
    if (!value) {
      this.deprtParentChange = null;
    }
  }

  public DeptTransferConfirmContent getDeptConfirm() {
    return this.deptConfirm;
  }

  public UcMessageBody setDeptConfirm(DeptTransferConfirmContent deptConfirm) {
    this.deptConfirm = deptConfirm;
    return this;
  }

  public void unsetDeptConfirm() {
    this.deptConfirm = null;
  }

  /** Returns true if field deptConfirm is set (has been assigned a value) and false otherwise */
  public boolean isSetDeptConfirm() {
    return this.deptConfirm != null;
  }

  public void setDeptConfirmIsSet(boolean value) {
    if (!value) {
      this.deptConfirm = null;
    }
  }

  public EmployeeEntryContent getEmployeeEntry() {
    return this.employeeEntry;
  }

  public UcMessageBody setEmployeeEntry(EmployeeEntryContent employeeEntry) {
    this.employeeEntry = employeeEntry;
    return this;
  }

  public void unsetEmployeeEntry() {
    this.employeeEntry = null;
  }

  /** Returns true if field employeeEntry is set (has been assigned a value) and false otherwise */
  public boolean isSetEmployeeEntry() {
    return this.employeeEntry != null;
  }

  public void setEmployeeEntryIsSet(boolean value) {
    if (!value) {
      this.employeeEntry = null;
    }
  }

  public EmployeeEntryConfirmContent getEntryConfirm() {
    return this.entryConfirm;
  }

  public UcMessageBody setEntryConfirm(EmployeeEntryConfirmContent entryConfirm) {
    this.entryConfirm = entryConfirm;
    return this;
  }

  public void unsetEntryConfirm() {
    this.entryConfirm = null;
  }

  /** Returns true if field entryConfirm is set (has been assigned a value) and false otherwise */
  public boolean isSetEntryConfirm() {
    return this.entryConfirm != null;
  }

  public void setEntryConfirmIsSet(boolean value) {
    if (!value) {
      this.entryConfirm = null;
    }
  }

  public EmployeeLeaveContent getEmployeeLeave() {
    return this.employeeLeave;
  }

  public UcMessageBody setEmployeeLeave(EmployeeLeaveContent employeeLeave) {
    this.employeeLeave = employeeLeave;
    return this;
  }

  public void unsetEmployeeLeave() {
    this.employeeLeave = null;
  }

  /** Returns true if field employeeLeave is set (has been assigned a value) and false otherwise */
  public boolean isSetEmployeeLeave() {
    return this.employeeLeave != null;
  }

  public void setEmployeeLeaveIsSet(boolean value) {
    if (!value) {
      this.employeeLeave = null;
    }
  }

  public EmployeeLeaveConfirmContent getLeaveConfirm() {
    return this.leaveConfirm;
  }

  public UcMessageBody setLeaveConfirm(EmployeeLeaveConfirmContent leaveConfirm) {
    this.leaveConfirm = leaveConfirm;
    return this;
  }

  public void unsetLeaveConfirm() {
    this.leaveConfirm = null;
  }

  /** Returns true if field leaveConfirm is set (has been assigned a value) and false otherwise */
  public boolean isSetLeaveConfirm() {
    return this.leaveConfirm != null;
  }

  public void setLeaveConfirmIsSet(boolean value) {
    if (!value) {
      this.leaveConfirm = null;
    }
  }

  public EmployeeRightsChangeContent getEmployeeRights() {
    return this.employeeRights;
  }

  public UcMessageBody setEmployeeRights(EmployeeRightsChangeContent employeeRights) {
    this.employeeRights = employeeRights;
    return this;
  }

  public void unsetEmployeeRights() {
    this.employeeRights = null;
  }

  /** Returns true if field employeeRights is set (has been assigned a value) and false otherwise */
  public boolean isSetEmployeeRights() {
    return this.employeeRights != null;
  }

  public void setEmployeeRightsIsSet(boolean value) {
    if (!value) {
      this.employeeRights = null;
    }
  }

  public PositionUpdateContent getPositionUpdate() {
    return this.positionUpdate;
  }

  public UcMessageBody setPositionUpdate(PositionUpdateContent positionUpdate) {
    this.positionUpdate = positionUpdate;
    return this;
  }

  public void unsetPositionUpdate() {
    this.positionUpdate = null;
  }

  /** Returns true if field positionUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetPositionUpdate() {
    return this.positionUpdate != null;
  }

  public void setPositionUpdateIsSet(boolean value) {
    if (!value) {
      this.positionUpdate = null;
    }
  }

  public CardUpdateContent getCardUpdate() {
    return this.cardUpdate;
  }

  public UcMessageBody setCardUpdate(CardUpdateContent cardUpdate) {
    this.cardUpdate = cardUpdate;
    return this;
  }

  public void unsetCardUpdate() {
    this.cardUpdate = null;
  }

  /** Returns true if field cardUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetCardUpdate() {
    return this.cardUpdate != null;
  }

  public void setCardUpdateIsSet(boolean value) {
    if (!value) {
      this.cardUpdate = null;
    }
  }

  public ContacterAddContent getContacterAdd() {
    return this.contacterAdd;
  }

  public UcMessageBody setContacterAdd(ContacterAddContent contacterAdd) {
    this.contacterAdd = contacterAdd;
    return this;
  }

  public void unsetContacterAdd() {
    this.contacterAdd = null;
  }

  /** Returns true if field contacterAdd is set (has been assigned a value) and false otherwise */
  public boolean isSetContacterAdd() {
    return this.contacterAdd != null;
  }

  public void setContacterAddIsSet(boolean value) {
    if (!value) {
      this.contacterAdd = null;
    }
  }

  public ContacterDelContent getContacterDel() {
    return this.contacterDel;
  }

  public UcMessageBody setContacterDel(ContacterDelContent contacterDel) {
    this.contacterDel = contacterDel;
    return this;
  }

  public void unsetContacterDel() {
    this.contacterDel = null;
  }

  /** Returns true if field contacterDel is set (has been assigned a value) and false otherwise */
  public boolean isSetContacterDel() {
    return this.contacterDel != null;
  }

  public void setContacterDelIsSet(boolean value) {
    if (!value) {
      this.contacterDel = null;
    }
  }

  public ClientUpdateContent getClientUpdate() {
    return this.clientUpdate;
  }

  public UcMessageBody setClientUpdate(ClientUpdateContent clientUpdate) {
    this.clientUpdate = clientUpdate;
    return this;
  }

  public void unsetClientUpdate() {
    this.clientUpdate = null;
  }

  /** Returns true if field clientUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetClientUpdate() {
    return this.clientUpdate != null;
  }

  public void setClientUpdateIsSet(boolean value) {
    if (!value) {
      this.clientUpdate = null;
    }
  }

  public PwdExpireContent getPwdExpire() {
    return this.pwdExpire;
  }

  public UcMessageBody setPwdExpire(PwdExpireContent pwdExpire) {
    this.pwdExpire = pwdExpire;
    return this;
  }

  public void unsetPwdExpire() {
    this.pwdExpire = null;
  }

  /** Returns true if field pwdExpire is set (has been assigned a value) and false otherwise */
  public boolean isSetPwdExpire() {
    return this.pwdExpire != null;
  }

  public void setPwdExpireIsSet(boolean value) {
    if (!value) {
      this.pwdExpire = null;
    }
  }

  public CompleteInfoContent getCompleteInfo() {
    return this.completeInfo;
  }

  public UcMessageBody setCompleteInfo(CompleteInfoContent completeInfo) {
    this.completeInfo = completeInfo;
    return this;
  }

  public void unsetCompleteInfo() {
    this.completeInfo = null;
  }

  /** Returns true if field completeInfo is set (has been assigned a value) and false otherwise */
  public boolean isSetCompleteInfo() {
    return this.completeInfo != null;
  }

  public void setCompleteInfoIsSet(boolean value) {
    if (!value) {
      this.completeInfo = null;
    }
  }

  public PasswordModifyContent getPwdModify() {
    return this.pwdModify;
  }

  public UcMessageBody setPwdModify(PasswordModifyContent pwdModify) {
    this.pwdModify = pwdModify;
    return this;
  }

  public void unsetPwdModify() {
    this.pwdModify = null;
  }

  /** Returns true if field pwdModify is set (has been assigned a value) and false otherwise */
  public boolean isSetPwdModify() {
    return this.pwdModify != null;
  }

  public void setPwdModifyIsSet(boolean value) {
    if (!value) {
      this.pwdModify = null;
    }
  }

  public PwdComplexUpdateContent getPwdComplexUpdate() {
    return this.pwdComplexUpdate;
  }

  public UcMessageBody setPwdComplexUpdate(PwdComplexUpdateContent pwdComplexUpdate) {
    this.pwdComplexUpdate = pwdComplexUpdate;
    return this;
  }

  public void unsetPwdComplexUpdate() {
    this.pwdComplexUpdate = null;
  }

  /** Returns true if field pwdComplexUpdate is set (has been assigned a value) and false otherwise */
  public boolean isSetPwdComplexUpdate() {
    return this.pwdComplexUpdate != null;
  }

  public void setPwdComplexUpdateIsSet(boolean value) {
    if (!value) {
      this.pwdComplexUpdate = null;
    }
  }

  public SystemWelcomeContent getWelcome() {
    return this.welcome;
  }

  public UcMessageBody setWelcome(SystemWelcomeContent welcome) {
    this.welcome = welcome;
    return this;
  }

  public void unsetWelcome() {
    this.welcome = null;
  }

  /** Returns true if field welcome is set (has been assigned a value) and false otherwise */
  public boolean isSetWelcome() {
    return this.welcome != null;
  }

  public void setWelcomeIsSet(boolean value) {
    if (!value) {
      this.welcome = null;
    }
  }

  public TagDelContent getTagDel() {
    return this.tagDel;
  }

  public UcMessageBody setTagDel(TagDelContent tagDel) {
    this.tagDel = tagDel;
    return this;
  }

  public void unsetTagDel() {
    this.tagDel = null;
  }

  /** Returns true if field tagDel is set (has been assigned a value) and false otherwise */
  public boolean isSetTagDel() {
    return this.tagDel != null;
  }

  public void setTagDelIsSet(boolean value) {
    if (!value) {
      this.tagDel = null;
    }
  }

  public MobileClientGuide getMobileGuide() {
    return this.mobileGuide;
  }

  public UcMessageBody setMobileGuide(MobileClientGuide mobileGuide) {
    this.mobileGuide = mobileGuide;
    return this;
  }

  public void unsetMobileGuide() {
    this.mobileGuide = null;
  }

  /** Returns true if field mobileGuide is set (has been assigned a value) and false otherwise */
  public boolean isSetMobileGuide() {
    return this.mobileGuide != null;
  }

  public void setMobileGuideIsSet(boolean value) {
    if (!value) {
      this.mobileGuide = null;
    }
  }

  public PCClientGuide getPcGuide() {
    return this.pcGuide;
  }

  public UcMessageBody setPcGuide(PCClientGuide pcGuide) {
    this.pcGuide = pcGuide;
    return this;
  }

  public void unsetPcGuide() {
    this.pcGuide = null;
  }

  /** Returns true if field pcGuide is set (has been assigned a value) and false otherwise */
  public boolean isSetPcGuide() {
    return this.pcGuide != null;
  }

  public void setPcGuideIsSet(boolean value) {
    if (!value) {
      this.pcGuide = null;
    }
  }

  public GroupRemindContent getRemind() {
    return this.remind;
  }

  public UcMessageBody setRemind(GroupRemindContent remind) {
    this.remind = remind;
    return this;
  }

  public void unsetRemind() {
    this.remind = null;
  }

  /** Returns true if field remind is set (has been assigned a value) and false otherwise */
  public boolean isSetRemind() {
    return this.remind != null;
  }

  public void setRemindIsSet(boolean value) {
    if (!value) {
      this.remind = null;
    }
  }

  public SessionTopContent getSessionTop() {
    return this.sessionTop;
  }

  public UcMessageBody setSessionTop(SessionTopContent sessionTop) {
    this.sessionTop = sessionTop;
    return this;
  }

  public void unsetSessionTop() {
    this.sessionTop = null;
  }

  /** Returns true if field sessionTop is set (has been assigned a value) and false otherwise */
  public boolean isSetSessionTop() {
    return this.sessionTop != null;
  }

  public void setSessionTopIsSet(boolean value) {
    if (!value) {
      this.sessionTop = null;
    }
  }

  public AtMessageReadedContent getAtMessageReaded() {
    return this.atMessageReaded;
  }

  public UcMessageBody setAtMessageReaded(AtMessageReadedContent atMessageReaded) {
    this.atMessageReaded = atMessageReaded;
    return this;
  }

  public void unsetAtMessageReaded() {
    this.atMessageReaded = null;
  }

  /** Returns true if field atMessageReaded is set (has been assigned a value) and false otherwise */
  public boolean isSetAtMessageReaded() {
    return this.atMessageReaded != null;
  }

  public void setAtMessageReadedIsSet(boolean value) {
    if (!value) {
      this.atMessageReaded = null;
    }
  }

  public GroupScopeNotifyContent getGroupScopeNotify() {
    return this.groupScopeNotify;
  }

  public UcMessageBody setGroupScopeNotify(GroupScopeNotifyContent groupScopeNotify) {
    this.groupScopeNotify = groupScopeNotify;
    return this;
  }

  public void unsetGroupScopeNotify() {
    this.groupScopeNotify = null;
  }

  /** Returns true if field groupScopeNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupScopeNotify() {
    return this.groupScopeNotify != null;
  }

  public void setGroupScopeNotifyIsSet(boolean value) {
    if (!value) {
      this.groupScopeNotify = null;
    }
  }

  public ContactsRelationNotifyContent getContactsRelationNotify() {
    return this.contactsRelationNotify;
  }

  public UcMessageBody setContactsRelationNotify(ContactsRelationNotifyContent contactsRelationNotify) {
    this.contactsRelationNotify = contactsRelationNotify;
    return this;
  }

  public void unsetContactsRelationNotify() {
    this.contactsRelationNotify = null;
  }

  /** Returns true if field contactsRelationNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetContactsRelationNotify() {
    return this.contactsRelationNotify != null;
  }

  public void setContactsRelationNotifyIsSet(boolean value) {
    if (!value) {
      this.contactsRelationNotify = null;
    }
  }

  public MeetingAlertSettingContent getMeetingAlertNotify() {
    return this.meetingAlertNotify;
  }

  public UcMessageBody setMeetingAlertNotify(MeetingAlertSettingContent meetingAlertNotify) {
    this.meetingAlertNotify = meetingAlertNotify;
    return this;
  }

  public void unsetMeetingAlertNotify() {
    this.meetingAlertNotify = null;
  }

  /** Returns true if field meetingAlertNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetMeetingAlertNotify() {
    return this.meetingAlertNotify != null;
  }

  public void setMeetingAlertNotifyIsSet(boolean value) {
    if (!value) {
      this.meetingAlertNotify = null;
    }
  }

  public TripRemindContent getTripRemindNotify() {
    return this.tripRemindNotify;
  }

  public UcMessageBody setTripRemindNotify(TripRemindContent tripRemindNotify) {
    this.tripRemindNotify = tripRemindNotify;
    return this;
  }

  public void unsetTripRemindNotify() {
    this.tripRemindNotify = null;
  }

  /** Returns true if field tripRemindNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetTripRemindNotify() {
    return this.tripRemindNotify != null;
  }

  public void setTripRemindNotifyIsSet(boolean value) {
    if (!value) {
      this.tripRemindNotify = null;
    }
  }

  public GroupTagInfoUpdateContent getGroupTagInfoUpdateNotify() {
    return this.groupTagInfoUpdateNotify;
  }

  public UcMessageBody setGroupTagInfoUpdateNotify(GroupTagInfoUpdateContent groupTagInfoUpdateNotify) {
    this.groupTagInfoUpdateNotify = groupTagInfoUpdateNotify;
    return this;
  }

  public void unsetGroupTagInfoUpdateNotify() {
    this.groupTagInfoUpdateNotify = null;
  }

  /** Returns true if field groupTagInfoUpdateNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupTagInfoUpdateNotify() {
    return this.groupTagInfoUpdateNotify != null;
  }

  public void setGroupTagInfoUpdateNotifyIsSet(boolean value) {
    if (!value) {
      this.groupTagInfoUpdateNotify = null;
    }
  }

  public GroupPropertiesContent getGroupPropertiesNotify() {
    return this.groupPropertiesNotify;
  }

  public UcMessageBody setGroupPropertiesNotify(GroupPropertiesContent groupPropertiesNotify) {
    this.groupPropertiesNotify = groupPropertiesNotify;
    return this;
  }

  public void unsetGroupPropertiesNotify() {
    this.groupPropertiesNotify = null;
  }

  /** Returns true if field groupPropertiesNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupPropertiesNotify() {
    return this.groupPropertiesNotify != null;
  }

  public void setGroupPropertiesNotifyIsSet(boolean value) {
    if (!value) {
      this.groupPropertiesNotify = null;
    }
  }

  public APITextContent getApiText() {
    return this.apiText;
  }

  public UcMessageBody setApiText(APITextContent apiText) {
    this.apiText = apiText;
    return this;
  }

  public void unsetApiText() {
    this.apiText = null;
  }

  /** Returns true if field apiText is set (has been assigned a value) and false otherwise */
  public boolean isSetApiText() {
    return this.apiText != null;
  }

  public void setApiTextIsSet(boolean value) {
    if (!value) {
      this.apiText = null;
    }
  }

  public APIImageContent getApiImage() {
    return this.apiImage;
  }

  public UcMessageBody setApiImage(APIImageContent apiImage) {
    this.apiImage = apiImage;
    return this;
  }

  public void unsetApiImage() {
    this.apiImage = null;
  }

  /** Returns true if field apiImage is set (has been assigned a value) and false otherwise */
  public boolean isSetApiImage() {
    return this.apiImage != null;
  }

  public void setApiImageIsSet(boolean value) {
    if (!value) {
      this.apiImage = null;
    }
  }

  public APIFileContent getApiFile() {
    return this.apiFile;
  }

  public UcMessageBody setApiFile(APIFileContent apiFile) {
    this.apiFile = apiFile;
    return this;
  }

  public void unsetApiFile() {
    this.apiFile = null;
  }

  /** Returns true if field apiFile is set (has been assigned a value) and false otherwise */
  public boolean isSetApiFile() {
    return this.apiFile != null;
  }

  public void setApiFileIsSet(boolean value) {
    if (!value) {
      this.apiFile = null;
    }
  }

  public APIOAContent getApiOA() {
    return this.apiOA;
  }

  public UcMessageBody setApiOA(APIOAContent apiOA) {
    this.apiOA = apiOA;
    return this;
  }

  public void unsetApiOA() {
    this.apiOA = null;
  }

  /** Returns true if field apiOA is set (has been assigned a value) and false otherwise */
  public boolean isSetApiOA() {
    return this.apiOA != null;
  }

  public void setApiOAIsSet(boolean value) {
    if (!value) {
      this.apiOA = null;
    }
  }

  public APICustomizedContent getApiCustomized() {
    return this.apiCustomized;
  }

  public UcMessageBody setApiCustomized(APICustomizedContent apiCustomized) {
    this.apiCustomized = apiCustomized;
    return this;
  }

  public void unsetApiCustomized() {
    this.apiCustomized = null;
  }

  /** Returns true if field apiCustomized is set (has been assigned a value) and false otherwise */
  public boolean isSetApiCustomized() {
    return this.apiCustomized != null;
  }

  public void setApiCustomizedIsSet(boolean value) {
    if (!value) {
      this.apiCustomized = null;
    }
  }

  public APIAckSentContent getApiAckSent() {
    return this.apiAckSent;
  }

  public UcMessageBody setApiAckSent(APIAckSentContent apiAckSent) {
    this.apiAckSent = apiAckSent;
    return this;
  }

  public void unsetApiAckSent() {
    this.apiAckSent = null;
  }

  /** Returns true if field apiAckSent is set (has been assigned a value) and false otherwise */
  public boolean isSetApiAckSent() {
    return this.apiAckSent != null;
  }

  public void setApiAckSentIsSet(boolean value) {
    if (!value) {
      this.apiAckSent = null;
    }
  }

  public APIChangeNotifyContent getApiChangeNotify() {
    return this.apiChangeNotify;
  }

  public UcMessageBody setApiChangeNotify(APIChangeNotifyContent apiChangeNotify) {
    this.apiChangeNotify = apiChangeNotify;
    return this;
  }

  public void unsetApiChangeNotify() {
    this.apiChangeNotify = null;
  }

  /** Returns true if field apiChangeNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetApiChangeNotify() {
    return this.apiChangeNotify != null;
  }

  public void setApiChangeNotifyIsSet(boolean value) {
    if (!value) {
      this.apiChangeNotify = null;
    }
  }

  public APIEventNotifyContent getApiEventNotify() {
    return this.apiEventNotify;
  }

  public UcMessageBody setApiEventNotify(APIEventNotifyContent apiEventNotify) {
    this.apiEventNotify = apiEventNotify;
    return this;
  }

  public void unsetApiEventNotify() {
    this.apiEventNotify = null;
  }

  /** Returns true if field apiEventNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetApiEventNotify() {
    return this.apiEventNotify != null;
  }

  public void setApiEventNotifyIsSet(boolean value) {
    if (!value) {
      this.apiEventNotify = null;
    }
  }

  public APIOAStatusChangeContent getApiOAStatusChange() {
    return this.apiOAStatusChange;
  }

  public UcMessageBody setApiOAStatusChange(APIOAStatusChangeContent apiOAStatusChange) {
    this.apiOAStatusChange = apiOAStatusChange;
    return this;
  }

  public void unsetApiOAStatusChange() {
    this.apiOAStatusChange = null;
  }

  /** Returns true if field apiOAStatusChange is set (has been assigned a value) and false otherwise */
  public boolean isSetApiOAStatusChange() {
    return this.apiOAStatusChange != null;
  }

  public void setApiOAStatusChangeIsSet(boolean value) {
    if (!value) {
      this.apiOAStatusChange = null;
    }
  }

  public WBMessageContent getWbContent() {
    return this.wbContent;
  }

  public UcMessageBody setWbContent(WBMessageContent wbContent) {
    this.wbContent = wbContent;
    return this;
  }

  public void unsetWbContent() {
    this.wbContent = null;
  }

  /** Returns true if field wbContent is set (has been assigned a value) and false otherwise */
  public boolean isSetWbContent() {
    return this.wbContent != null;
  }

  public void setWbContentIsSet(boolean value) {
    if (!value) {
      this.wbContent = null;
    }
  }

  public MessagePing getPing() {
    return this.ping;
  }

  public UcMessageBody setPing(MessagePing ping) {
    this.ping = ping;
    return this;
  }

  public void unsetPing() {
    this.ping = null;
  }

  /** Returns true if field ping is set (has been assigned a value) and false otherwise */
  public boolean isSetPing() {
    return this.ping != null;
  }

  public void setPingIsSet(boolean value) {
    if (!value) {
      this.ping = null;
    }
  }

  public MessagePresence getPresence() {
    return this.presence;
  }

  public UcMessageBody setPresence(MessagePresence presence) {
    this.presence = presence;
    return this;
  }

  public void unsetPresence() {
    this.presence = null;
  }

  /** Returns true if field presence is set (has been assigned a value) and false otherwise */
  public boolean isSetPresence() {
    return this.presence != null;
  }

  public void setPresenceIsSet(boolean value) {
    if (!value) {
      this.presence = null;
    }
  }

  public AckSent getAckSent() {
    return this.ackSent;
  }

  public UcMessageBody setAckSent(AckSent ackSent) {
    this.ackSent = ackSent;
    return this;
  }

  public void unsetAckSent() {
    this.ackSent = null;
  }

  /** Returns true if field ackSent is set (has been assigned a value) and false otherwise */
  public boolean isSetAckSent() {
    return this.ackSent != null;
  }

  public void setAckSentIsSet(boolean value) {
    if (!value) {
      this.ackSent = null;
    }
  }

  public AckReceived getAckReceived() {
    return this.ackReceived;
  }

  public UcMessageBody setAckReceived(AckReceived ackReceived) {
    this.ackReceived = ackReceived;
    return this;
  }

  public void unsetAckReceived() {
    this.ackReceived = null;
  }

  /** Returns true if field ackReceived is set (has been assigned a value) and false otherwise */
  public boolean isSetAckReceived() {
    return this.ackReceived != null;
  }

  public void setAckReceivedIsSet(boolean value) {
    if (!value) {
      this.ackReceived = null;
    }
  }

  public AckRead getAckRead() {
    return this.ackRead;
  }

  public UcMessageBody setAckRead(AckRead ackRead) {
    this.ackRead = ackRead;
    return this;
  }

  public void unsetAckRead() {
    this.ackRead = null;
  }

  /** Returns true if field ackRead is set (has been assigned a value) and false otherwise */
  public boolean isSetAckRead() {
    return this.ackRead != null;
  }

  public void setAckReadIsSet(boolean value) {
    if (!value) {
      this.ackRead = null;
    }
  }

  public BatchAckRead getBatchAckRead() {
    return this.batchAckRead;
  }

  public UcMessageBody setBatchAckRead(BatchAckRead batchAckRead) {
    this.batchAckRead = batchAckRead;
    return this;
  }

  public void unsetBatchAckRead() {
    this.batchAckRead = null;
  }

  /** Returns true if field batchAckRead is set (has been assigned a value) and false otherwise */
  public boolean isSetBatchAckRead() {
    return this.batchAckRead != null;
  }

  public void setBatchAckReadIsSet(boolean value) {
    if (!value) {
      this.batchAckRead = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TEXT:
      if (value == null) {
        unsetText();
      } else {
        setText((TextContent)value);
      }
      break;

    case MEDIA:
      if (value == null) {
        unsetMedia();
      } else {
        setMedia((MediaContent)value);
      }
      break;

    case EMOJI:
      if (value == null) {
        unsetEmoji();
      } else {
        setEmoji((EmojiContent)value);
      }
      break;

    case DOC_SEND:
      if (value == null) {
        unsetDocSend();
      } else {
        setDocSend((DocumentContent)value);
      }
      break;

    case DOC_DEL:
      if (value == null) {
        unsetDocDel();
      } else {
        setDocDel((DocumentDelContent)value);
      }
      break;

    case CODE_CREATE:
      if (value == null) {
        unsetCodeCreate();
      } else {
        setCodeCreate((CodeCreateContent)value);
      }
      break;

    case CODE_DEL:
      if (value == null) {
        unsetCodeDel();
      } else {
        setCodeDel((CodeDelContent)value);
      }
      break;

    case CLOUD_FILE:
      if (value == null) {
        unsetCloudFile();
      } else {
        setCloudFile((CloudFileContent)value);
      }
      break;

    case LINK_SHARE:
      if (value == null) {
        unsetLinkShare();
      } else {
        setLinkShare((LinkShareContent)value);
      }
      break;

    case REVOCATION:
      if (value == null) {
        unsetRevocation();
      } else {
        setRevocation((RevocationContent)value);
      }
      break;

    case GROUP_CREATE:
      if (value == null) {
        unsetGroupCreate();
      } else {
        setGroupCreate((GroupCreateContent)value);
      }
      break;

    case GROUP_ADD:
      if (value == null) {
        unsetGroupAdd();
      } else {
        setGroupAdd((GroupMemberAddContent)value);
      }
      break;

    case GROUP_DEL:
      if (value == null) {
        unsetGroupDel();
      } else {
        setGroupDel((GroupMemberDelContent)value);
      }
      break;

    case GROUP_UPDATE:
      if (value == null) {
        unsetGroupUpdate();
      } else {
        setGroupUpdate((GroupNameUpdateContent)value);
      }
      break;

    case GROUP_CLOSE:
      if (value == null) {
        unsetGroupClose();
      } else {
        setGroupClose((DiscussionClose)value);
      }
      break;

    case GROUP_KICK:
      if (value == null) {
        unsetGroupKick();
      } else {
        setGroupKick((GroupMemberKickContent)value);
      }
      break;

    case GROUP_AVATAR_UPDATE:
      if (value == null) {
        unsetGroupAvatarUpdate();
      } else {
        setGroupAvatarUpdate((GroupAvatarUpdateContent)value);
      }
      break;

    case OWNER_TRANSFER:
      if (value == null) {
        unsetOwnerTransfer();
      } else {
        setOwnerTransfer((GroupOwnerTransferContent)value);
      }
      break;

    case MEMBER_ROLE:
      if (value == null) {
        unsetMemberRole();
      } else {
        setMemberRole((MemberRoleUpdateContent)value);
      }
      break;

    case GROUP_TOP:
      if (value == null) {
        unsetGroupTop();
      } else {
        setGroupTop((GroupTopContent)value);
      }
      break;

    case MSG_NOTIFY:
      if (value == null) {
        unsetMsgNotify();
      } else {
        setMsgNotify((MsgNotifyContent)value);
      }
      break;

    case ALERT_RULE:
      if (value == null) {
        unsetAlertRule();
      } else {
        setAlertRule((AlertRuleContent)value);
      }
      break;

    case SUMMARY_CREATE:
      if (value == null) {
        unsetSummaryCreate();
      } else {
        setSummaryCreate((SummaryCreateContent)value);
      }
      break;

    case COMMENT_CREATE:
      if (value == null) {
        unsetCommentCreate();
      } else {
        setCommentCreate((CommentCreateContent)value);
      }
      break;

    case COMMENT_DEL:
      if (value == null) {
        unsetCommentDel();
      } else {
        setCommentDel((CommentDelContent)value);
      }
      break;

    case CONF_INVITE:
      if (value == null) {
        unsetConfInvite();
      } else {
        setConfInvite((IQInviteContent)value);
      }
      break;

    case CONF_RECEIVE:
      if (value == null) {
        unsetConfReceive();
      } else {
        setConfReceive((IQReceiveContent)value);
      }
      break;

    case CONF_REJECT:
      if (value == null) {
        unsetConfReject();
      } else {
        setConfReject((IQRejectContent)value);
      }
      break;

    case CONF_CANCEL:
      if (value == null) {
        unsetConfCancel();
      } else {
        setConfCancel((ConfCancelContent)value);
      }
      break;

    case CONF_ALERT:
      if (value == null) {
        unsetConfAlert();
      } else {
        setConfAlert((ConfAlertContent)value);
      }
      break;

    case CONF_CHAT:
      if (value == null) {
        unsetConfChat();
      } else {
        setConfChat((ConfChatContent)value);
      }
      break;

    case CONF_SUMMARY:
      if (value == null) {
        unsetConfSummary();
      } else {
        setConfSummary((ConfSummaryContent)value);
      }
      break;

    case CONF_SHARE:
      if (value == null) {
        unsetConfShare();
      } else {
        setConfShare((ConfShareContent)value);
      }
      break;

    case CALL_STATE:
      if (value == null) {
        unsetCallState();
      } else {
        setCallState((ConfCallStateContent)value);
      }
      break;

    case CONF_UPLOAD:
      if (value == null) {
        unsetConfUpload();
      } else {
        setConfUpload((ConfUploadContent)value);
      }
      break;

    case CONF_DOC_DEL:
      if (value == null) {
        unsetConfDocDel();
      } else {
        setConfDocDel((ConfDelDocContent)value);
      }
      break;

    case REPORT:
      if (value == null) {
        unsetReport();
      } else {
        setReport((ReportContent)value);
      }
      break;

    case INSTANT_INVITE:
      if (value == null) {
        unsetInstantInvite();
      } else {
        setInstantInvite((InstantIQInviteContent)value);
      }
      break;

    case INSTANT_RECEIVE:
      if (value == null) {
        unsetInstantReceive();
      } else {
        setInstantReceive((InstantIQReceiveContent)value);
      }
      break;

    case INSTANT_REJECT:
      if (value == null) {
        unsetInstantReject();
      } else {
        setInstantReject((InstantIQRejectContent)value);
      }
      break;

    case AUDIO_INVITE:
      if (value == null) {
        unsetAudioInvite();
      } else {
        setAudioInvite((AudioInviteContent)value);
      }
      break;

    case AUDIO_RECEIVE:
      if (value == null) {
        unsetAudioReceive();
      } else {
        setAudioReceive((AudioReceiveContent)value);
      }
      break;

    case AUDIO_REJECT:
      if (value == null) {
        unsetAudioReject();
      } else {
        setAudioReject((AudioRejectContent)value);
      }
      break;

    case AUDIO_STOP:
      if (value == null) {
        unsetAudioStop();
      } else {
        setAudioStop((AudioStopContent)value);
      }
      break;

    case CALL_CANCEL:
      if (value == null) {
        unsetCallCancel();
      } else {
        setCallCancel((AudioCancelCallContent)value);
      }
      break;

    case CALL_BLOCK:
      if (value == null) {
        unsetCallBlock();
      } else {
        setCallBlock((AudioBlockCallContent)value);
      }
      break;

    case CALL_RECENT:
      if (value == null) {
        unsetCallRecent();
      } else {
        setCallRecent((AudioRecentCallContent)value);
      }
      break;

    case CALL_REJECT:
      if (value == null) {
        unsetCallReject();
      } else {
        setCallReject((AudioRejectCallContent)value);
      }
      break;

    case TRANS_INVITE:
      if (value == null) {
        unsetTransInvite();
      } else {
        setTransInvite((FileTransmissionInviteContent)value);
      }
      break;

    case TRANS_RECEIVE:
      if (value == null) {
        unsetTransReceive();
      } else {
        setTransReceive((FileTransmissionReceiveContent)value);
      }
      break;

    case TRANS_REJECT:
      if (value == null) {
        unsetTransReject();
      } else {
        setTransReject((FileTransmissionRejectContent)value);
      }
      break;

    case TRANS_STOP:
      if (value == null) {
        unsetTransStop();
      } else {
        setTransStop((FileTransmissionStopContent)value);
      }
      break;

    case COMPANY_JOIN:
      if (value == null) {
        unsetCompanyJoin();
      } else {
        setCompanyJoin((CompanyJoinContent)value);
      }
      break;

    case DEPT_UPDATE:
      if (value == null) {
        unsetDeptUpdate();
      } else {
        setDeptUpdate((DeptUpdateContent)value);
      }
      break;

    case DEPT_TRANSFER:
      if (value == null) {
        unsetDeptTransfer();
      } else {
        setDeptTransfer((DeptTransferContent)value);
      }
      break;

    case DEPT_DELETE:
      if (value == null) {
        unsetDeptDelete();
      } else {
        setDeptDelete((DeptDeleteContent)value);
      }
      break;

    case DEPRT_PARENT_CHANGE:
      if (value == null) {
        unsetDeprtParentChange();
      } else {
        setDeprtParentChange((DeptParentChangeContent)value);
      }
      break;

    case DEPT_CONFIRM:
      if (value == null) {
        unsetDeptConfirm();
      } else {
        setDeptConfirm((DeptTransferConfirmContent)value);
      }
      break;

    case EMPLOYEE_ENTRY:
      if (value == null) {
        unsetEmployeeEntry();
      } else {
        setEmployeeEntry((EmployeeEntryContent)value);
      }
      break;

    case ENTRY_CONFIRM:
      if (value == null) {
        unsetEntryConfirm();
      } else {
        setEntryConfirm((EmployeeEntryConfirmContent)value);
      }
      break;

    case EMPLOYEE_LEAVE:
      if (value == null) {
        unsetEmployeeLeave();
      } else {
        setEmployeeLeave((EmployeeLeaveContent)value);
      }
      break;

    case LEAVE_CONFIRM:
      if (value == null) {
        unsetLeaveConfirm();
      } else {
        setLeaveConfirm((EmployeeLeaveConfirmContent)value);
      }
      break;

    case EMPLOYEE_RIGHTS:
      if (value == null) {
        unsetEmployeeRights();
      } else {
        setEmployeeRights((EmployeeRightsChangeContent)value);
      }
      break;

    case POSITION_UPDATE:
      if (value == null) {
        unsetPositionUpdate();
      } else {
        setPositionUpdate((PositionUpdateContent)value);
      }
      break;

    case CARD_UPDATE:
      if (value == null) {
        unsetCardUpdate();
      } else {
        setCardUpdate((CardUpdateContent)value);
      }
      break;

    case CONTACTER_ADD:
      if (value == null) {
        unsetContacterAdd();
      } else {
        setContacterAdd((ContacterAddContent)value);
      }
      break;

    case CONTACTER_DEL:
      if (value == null) {
        unsetContacterDel();
      } else {
        setContacterDel((ContacterDelContent)value);
      }
      break;

    case CLIENT_UPDATE:
      if (value == null) {
        unsetClientUpdate();
      } else {
        setClientUpdate((ClientUpdateContent)value);
      }
      break;

    case PWD_EXPIRE:
      if (value == null) {
        unsetPwdExpire();
      } else {
        setPwdExpire((PwdExpireContent)value);
      }
      break;

    case COMPLETE_INFO:
      if (value == null) {
        unsetCompleteInfo();
      } else {
        setCompleteInfo((CompleteInfoContent)value);
      }
      break;

    case PWD_MODIFY:
      if (value == null) {
        unsetPwdModify();
      } else {
        setPwdModify((PasswordModifyContent)value);
      }
      break;

    case PWD_COMPLEX_UPDATE:
      if (value == null) {
        unsetPwdComplexUpdate();
      } else {
        setPwdComplexUpdate((PwdComplexUpdateContent)value);
      }
      break;

    case WELCOME:
      if (value == null) {
        unsetWelcome();
      } else {
        setWelcome((SystemWelcomeContent)value);
      }
      break;

    case TAG_DEL:
      if (value == null) {
        unsetTagDel();
      } else {
        setTagDel((TagDelContent)value);
      }
      break;

    case MOBILE_GUIDE:
      if (value == null) {
        unsetMobileGuide();
      } else {
        setMobileGuide((MobileClientGuide)value);
      }
      break;

    case PC_GUIDE:
      if (value == null) {
        unsetPcGuide();
      } else {
        setPcGuide((PCClientGuide)value);
      }
      break;

    case REMIND:
      if (value == null) {
        unsetRemind();
      } else {
        setRemind((GroupRemindContent)value);
      }
      break;

    case SESSION_TOP:
      if (value == null) {
        unsetSessionTop();
      } else {
        setSessionTop((SessionTopContent)value);
      }
      break;

    case AT_MESSAGE_READED:
      if (value == null) {
        unsetAtMessageReaded();
      } else {
        setAtMessageReaded((AtMessageReadedContent)value);
      }
      break;

    case GROUP_SCOPE_NOTIFY:
      if (value == null) {
        unsetGroupScopeNotify();
      } else {
        setGroupScopeNotify((GroupScopeNotifyContent)value);
      }
      break;

    case CONTACTS_RELATION_NOTIFY:
      if (value == null) {
        unsetContactsRelationNotify();
      } else {
        setContactsRelationNotify((ContactsRelationNotifyContent)value);
      }
      break;

    case MEETING_ALERT_NOTIFY:
      if (value == null) {
        unsetMeetingAlertNotify();
      } else {
        setMeetingAlertNotify((MeetingAlertSettingContent)value);
      }
      break;

    case TRIP_REMIND_NOTIFY:
      if (value == null) {
        unsetTripRemindNotify();
      } else {
        setTripRemindNotify((TripRemindContent)value);
      }
      break;

    case GROUP_TAG_INFO_UPDATE_NOTIFY:
      if (value == null) {
        unsetGroupTagInfoUpdateNotify();
      } else {
        setGroupTagInfoUpdateNotify((GroupTagInfoUpdateContent)value);
      }
      break;

    case GROUP_PROPERTIES_NOTIFY:
      if (value == null) {
        unsetGroupPropertiesNotify();
      } else {
        setGroupPropertiesNotify((GroupPropertiesContent)value);
      }
      break;

    case API_TEXT:
      if (value == null) {
        unsetApiText();
      } else {
        setApiText((APITextContent)value);
      }
      break;

    case API_IMAGE:
      if (value == null) {
        unsetApiImage();
      } else {
        setApiImage((APIImageContent)value);
      }
      break;

    case API_FILE:
      if (value == null) {
        unsetApiFile();
      } else {
        setApiFile((APIFileContent)value);
      }
      break;

    case API_OA:
      if (value == null) {
        unsetApiOA();
      } else {
        setApiOA((APIOAContent)value);
      }
      break;

    case API_CUSTOMIZED:
      if (value == null) {
        unsetApiCustomized();
      } else {
        setApiCustomized((APICustomizedContent)value);
      }
      break;

    case API_ACK_SENT:
      if (value == null) {
        unsetApiAckSent();
      } else {
        setApiAckSent((APIAckSentContent)value);
      }
      break;

    case API_CHANGE_NOTIFY:
      if (value == null) {
        unsetApiChangeNotify();
      } else {
        setApiChangeNotify((APIChangeNotifyContent)value);
      }
      break;

    case API_EVENT_NOTIFY:
      if (value == null) {
        unsetApiEventNotify();
      } else {
        setApiEventNotify((APIEventNotifyContent)value);
      }
      break;

    case API_OASTATUS_CHANGE:
      if (value == null) {
        unsetApiOAStatusChange();
      } else {
        setApiOAStatusChange((APIOAStatusChangeContent)value);
      }
      break;

    case WB_CONTENT:
      if (value == null) {
        unsetWbContent();
      } else {
        setWbContent((WBMessageContent)value);
      }
      break;

    case PING:
      if (value == null) {
        unsetPing();
      } else {
        setPing((MessagePing)value);
      }
      break;

    case PRESENCE:
      if (value == null) {
        unsetPresence();
      } else {
        setPresence((MessagePresence)value);
      }
      break;

    case ACK_SENT:
      if (value == null) {
        unsetAckSent();
      } else {
        setAckSent((AckSent)value);
      }
      break;

    case ACK_RECEIVED:
      if (value == null) {
        unsetAckReceived();
      } else {
        setAckReceived((AckReceived)value);
      }
      break;

    case ACK_READ:
      if (value == null) {
        unsetAckRead();
      } else {
        setAckRead((AckRead)value);
      }
      break;

    case BATCH_ACK_READ:
      if (value == null) {
        unsetBatchAckRead();
      } else {
        setBatchAckRead((BatchAckRead)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TEXT:
      return getText();

    case MEDIA:
      return getMedia();

    case EMOJI:
      return getEmoji();

    case DOC_SEND:
      return getDocSend();

    case DOC_DEL:
      return getDocDel();

    case CODE_CREATE:
      return getCodeCreate();

    case CODE_DEL:
      return getCodeDel();

    case CLOUD_FILE:
      return getCloudFile();

    case LINK_SHARE:
      return getLinkShare();

    case REVOCATION:
      return getRevocation();

    case GROUP_CREATE:
      return getGroupCreate();

    case GROUP_ADD:
      return getGroupAdd();

    case GROUP_DEL:
      return getGroupDel();

    case GROUP_UPDATE:
      return getGroupUpdate();

    case GROUP_CLOSE:
      return getGroupClose();

    case GROUP_KICK:
      return getGroupKick();

    case GROUP_AVATAR_UPDATE:
      return getGroupAvatarUpdate();

    case OWNER_TRANSFER:
      return getOwnerTransfer();

    case MEMBER_ROLE:
      return getMemberRole();

    case GROUP_TOP:
      return getGroupTop();

    case MSG_NOTIFY:
      return getMsgNotify();

    case ALERT_RULE:
      return getAlertRule();

    case SUMMARY_CREATE:
      return getSummaryCreate();

    case COMMENT_CREATE:
      return getCommentCreate();

    case COMMENT_DEL:
      return getCommentDel();

    case CONF_INVITE:
      return getConfInvite();

    case CONF_RECEIVE:
      return getConfReceive();

    case CONF_REJECT:
      return getConfReject();

    case CONF_CANCEL:
      return getConfCancel();

    case CONF_ALERT:
      return getConfAlert();

    case CONF_CHAT:
      return getConfChat();

    case CONF_SUMMARY:
      return getConfSummary();

    case CONF_SHARE:
      return getConfShare();

    case CALL_STATE:
      return getCallState();

    case CONF_UPLOAD:
      return getConfUpload();

    case CONF_DOC_DEL:
      return getConfDocDel();

    case REPORT:
      return getReport();

    case INSTANT_INVITE:
      return getInstantInvite();

    case INSTANT_RECEIVE:
      return getInstantReceive();

    case INSTANT_REJECT:
      return getInstantReject();

    case AUDIO_INVITE:
      return getAudioInvite();

    case AUDIO_RECEIVE:
      return getAudioReceive();

    case AUDIO_REJECT:
      return getAudioReject();

    case AUDIO_STOP:
      return getAudioStop();

    case CALL_CANCEL:
      return getCallCancel();

    case CALL_BLOCK:
      return getCallBlock();

    case CALL_RECENT:
      return getCallRecent();

    case CALL_REJECT:
      return getCallReject();

    case TRANS_INVITE:
      return getTransInvite();

    case TRANS_RECEIVE:
      return getTransReceive();

    case TRANS_REJECT:
      return getTransReject();

    case TRANS_STOP:
      return getTransStop();

    case COMPANY_JOIN:
      return getCompanyJoin();

    case DEPT_UPDATE:
      return getDeptUpdate();

    case DEPT_TRANSFER:
      return getDeptTransfer();

    case DEPT_DELETE:
      return getDeptDelete();

    case DEPRT_PARENT_CHANGE:
      return getDeprtParentChange();

    case DEPT_CONFIRM:
      return getDeptConfirm();

    case EMPLOYEE_ENTRY:
      return getEmployeeEntry();

    case ENTRY_CONFIRM:
      return getEntryConfirm();

    case EMPLOYEE_LEAVE:
      return getEmployeeLeave();

    case LEAVE_CONFIRM:
      return getLeaveConfirm();

    case EMPLOYEE_RIGHTS:
      return getEmployeeRights();

    case POSITION_UPDATE:
      return getPositionUpdate();

    case CARD_UPDATE:
      return getCardUpdate();

    case CONTACTER_ADD:
      return getContacterAdd();

    case CONTACTER_DEL:
      return getContacterDel();

    case CLIENT_UPDATE:
      return getClientUpdate();

    case PWD_EXPIRE:
      return getPwdExpire();

    case COMPLETE_INFO:
      return getCompleteInfo();

    case PWD_MODIFY:
      return getPwdModify();

    case PWD_COMPLEX_UPDATE:
      return getPwdComplexUpdate();

    case WELCOME:
      return getWelcome();

    case TAG_DEL:
      return getTagDel();

    case MOBILE_GUIDE:
      return getMobileGuide();

    case PC_GUIDE:
      return getPcGuide();

    case REMIND:
      return getRemind();

    case SESSION_TOP:
      return getSessionTop();

    case AT_MESSAGE_READED:
      return getAtMessageReaded();

    case GROUP_SCOPE_NOTIFY:
      return getGroupScopeNotify();

    case CONTACTS_RELATION_NOTIFY:
      return getContactsRelationNotify();

    case MEETING_ALERT_NOTIFY:
      return getMeetingAlertNotify();

    case TRIP_REMIND_NOTIFY:
      return getTripRemindNotify();

    case GROUP_TAG_INFO_UPDATE_NOTIFY:
      return getGroupTagInfoUpdateNotify();

    case GROUP_PROPERTIES_NOTIFY:
      return getGroupPropertiesNotify();

    case API_TEXT:
      return getApiText();

    case API_IMAGE:
      return getApiImage();

    case API_FILE:
      return getApiFile();

    case API_OA:
      return getApiOA();

    case API_CUSTOMIZED:
      return getApiCustomized();

    case API_ACK_SENT:
      return getApiAckSent();

    case API_CHANGE_NOTIFY:
      return getApiChangeNotify();

    case API_EVENT_NOTIFY:
      return getApiEventNotify();

    case API_OASTATUS_CHANGE:
      return getApiOAStatusChange();

    case WB_CONTENT:
      return getWbContent();

    case PING:
      return getPing();

    case PRESENCE:
      return getPresence();

    case ACK_SENT:
      return getAckSent();

    case ACK_RECEIVED:
      return getAckReceived();

    case ACK_READ:
      return getAckRead();

    case BATCH_ACK_READ:
      return getBatchAckRead();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TEXT:
      return isSetText();
    case MEDIA:
      return isSetMedia();
    case EMOJI:
      return isSetEmoji();
    case DOC_SEND:
      return isSetDocSend();
    case DOC_DEL:
      return isSetDocDel();
    case CODE_CREATE:
      return isSetCodeCreate();
    case CODE_DEL:
      return isSetCodeDel();
    case CLOUD_FILE:
      return isSetCloudFile();
    case LINK_SHARE:
      return isSetLinkShare();
    case REVOCATION:
      return isSetRevocation();
    case GROUP_CREATE:
      return isSetGroupCreate();
    case GROUP_ADD:
      return isSetGroupAdd();
    case GROUP_DEL:
      return isSetGroupDel();
    case GROUP_UPDATE:
      return isSetGroupUpdate();
    case GROUP_CLOSE:
      return isSetGroupClose();
    case GROUP_KICK:
      return isSetGroupKick();
    case GROUP_AVATAR_UPDATE:
      return isSetGroupAvatarUpdate();
    case OWNER_TRANSFER:
      return isSetOwnerTransfer();
    case MEMBER_ROLE:
      return isSetMemberRole();
    case GROUP_TOP:
      return isSetGroupTop();
    case MSG_NOTIFY:
      return isSetMsgNotify();
    case ALERT_RULE:
      return isSetAlertRule();
    case SUMMARY_CREATE:
      return isSetSummaryCreate();
    case COMMENT_CREATE:
      return isSetCommentCreate();
    case COMMENT_DEL:
      return isSetCommentDel();
    case CONF_INVITE:
      return isSetConfInvite();
    case CONF_RECEIVE:
      return isSetConfReceive();
    case CONF_REJECT:
      return isSetConfReject();
    case CONF_CANCEL:
      return isSetConfCancel();
    case CONF_ALERT:
      return isSetConfAlert();
    case CONF_CHAT:
      return isSetConfChat();
    case CONF_SUMMARY:
      return isSetConfSummary();
    case CONF_SHARE:
      return isSetConfShare();
    case CALL_STATE:
      return isSetCallState();
    case CONF_UPLOAD:
      return isSetConfUpload();
    case CONF_DOC_DEL:
      return isSetConfDocDel();
    case REPORT:
      return isSetReport();
    case INSTANT_INVITE:
      return isSetInstantInvite();
    case INSTANT_RECEIVE:
      return isSetInstantReceive();
    case INSTANT_REJECT:
      return isSetInstantReject();
    case AUDIO_INVITE:
      return isSetAudioInvite();
    case AUDIO_RECEIVE:
      return isSetAudioReceive();
    case AUDIO_REJECT:
      return isSetAudioReject();
    case AUDIO_STOP:
      return isSetAudioStop();
    case CALL_CANCEL:
      return isSetCallCancel();
    case CALL_BLOCK:
      return isSetCallBlock();
    case CALL_RECENT:
      return isSetCallRecent();
    case CALL_REJECT:
      return isSetCallReject();
    case TRANS_INVITE:
      return isSetTransInvite();
    case TRANS_RECEIVE:
      return isSetTransReceive();
    case TRANS_REJECT:
      return isSetTransReject();
    case TRANS_STOP:
      return isSetTransStop();
    case COMPANY_JOIN:
      return isSetCompanyJoin();
    case DEPT_UPDATE:
      return isSetDeptUpdate();
    case DEPT_TRANSFER:
      return isSetDeptTransfer();
    case DEPT_DELETE:
      return isSetDeptDelete();
    case DEPRT_PARENT_CHANGE:
      return isSetDeprtParentChange();
    case DEPT_CONFIRM:
      return isSetDeptConfirm();
    case EMPLOYEE_ENTRY:
      return isSetEmployeeEntry();
    case ENTRY_CONFIRM:
      return isSetEntryConfirm();
    case EMPLOYEE_LEAVE:
      return isSetEmployeeLeave();
    case LEAVE_CONFIRM:
      return isSetLeaveConfirm();
    case EMPLOYEE_RIGHTS:
      return isSetEmployeeRights();
    case POSITION_UPDATE:
      return isSetPositionUpdate();
    case CARD_UPDATE:
      return isSetCardUpdate();
    case CONTACTER_ADD:
      return isSetContacterAdd();
    case CONTACTER_DEL:
      return isSetContacterDel();
    case CLIENT_UPDATE:
      return isSetClientUpdate();
    case PWD_EXPIRE:
      return isSetPwdExpire();
    case COMPLETE_INFO:
      return isSetCompleteInfo();
    case PWD_MODIFY:
      return isSetPwdModify();
    case PWD_COMPLEX_UPDATE:
      return isSetPwdComplexUpdate();
    case WELCOME:
      return isSetWelcome();
    case TAG_DEL:
      return isSetTagDel();
    case MOBILE_GUIDE:
      return isSetMobileGuide();
    case PC_GUIDE:
      return isSetPcGuide();
    case REMIND:
      return isSetRemind();
    case SESSION_TOP:
      return isSetSessionTop();
    case AT_MESSAGE_READED:
      return isSetAtMessageReaded();
    case GROUP_SCOPE_NOTIFY:
      return isSetGroupScopeNotify();
    case CONTACTS_RELATION_NOTIFY:
      return isSetContactsRelationNotify();
    case MEETING_ALERT_NOTIFY:
      return isSetMeetingAlertNotify();
    case TRIP_REMIND_NOTIFY:
      return isSetTripRemindNotify();
    case GROUP_TAG_INFO_UPDATE_NOTIFY:
      return isSetGroupTagInfoUpdateNotify();
    case GROUP_PROPERTIES_NOTIFY:
      return isSetGroupPropertiesNotify();
    case API_TEXT:
      return isSetApiText();
    case API_IMAGE:
      return isSetApiImage();
    case API_FILE:
      return isSetApiFile();
    case API_OA:
      return isSetApiOA();
    case API_CUSTOMIZED:
      return isSetApiCustomized();
    case API_ACK_SENT:
      return isSetApiAckSent();
    case API_CHANGE_NOTIFY:
      return isSetApiChangeNotify();
    case API_EVENT_NOTIFY:
      return isSetApiEventNotify();
    case API_OASTATUS_CHANGE:
      return isSetApiOAStatusChange();
    case WB_CONTENT:
      return isSetWbContent();
    case PING:
      return isSetPing();
    case PRESENCE:
      return isSetPresence();
    case ACK_SENT:
      return isSetAckSent();
    case ACK_RECEIVED:
      return isSetAckReceived();
    case ACK_READ:
      return isSetAckRead();
    case BATCH_ACK_READ:
      return isSetBatchAckRead();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof UcMessageBody)
      return this.equals((UcMessageBody)that);
    return false;
  }

  public boolean equals(UcMessageBody that) {
    if (that == null)
      return false;

    boolean this_present_text = true && this.isSetText();
    boolean that_present_text = true && that.isSetText();
    if (this_present_text || that_present_text) {
      if (!(this_present_text && that_present_text))
        return false;
      if (!this.text.equals(that.text))
        return false;
    }

    boolean this_present_media = true && this.isSetMedia();
    boolean that_present_media = true && that.isSetMedia();
    if (this_present_media || that_present_media) {
      if (!(this_present_media && that_present_media))
        return false;
      if (!this.media.equals(that.media))
        return false;
    }

    boolean this_present_emoji = true && this.isSetEmoji();
    boolean that_present_emoji = true && that.isSetEmoji();
    if (this_present_emoji || that_present_emoji) {
      if (!(this_present_emoji && that_present_emoji))
        return false;
      if (!this.emoji.equals(that.emoji))
        return false;
    }

    boolean this_present_docSend = true && this.isSetDocSend();
    boolean that_present_docSend = true && that.isSetDocSend();
    if (this_present_docSend || that_present_docSend) {
      if (!(this_present_docSend && that_present_docSend))
        return false;
      if (!this.docSend.equals(that.docSend))
        return false;
    }

    boolean this_present_docDel = true && this.isSetDocDel();
    boolean that_present_docDel = true && that.isSetDocDel();
    if (this_present_docDel || that_present_docDel) {
      if (!(this_present_docDel && that_present_docDel))
        return false;
      if (!this.docDel.equals(that.docDel))
        return false;
    }

    boolean this_present_codeCreate = true && this.isSetCodeCreate();
    boolean that_present_codeCreate = true && that.isSetCodeCreate();
    if (this_present_codeCreate || that_present_codeCreate) {
      if (!(this_present_codeCreate && that_present_codeCreate))
        return false;
      if (!this.codeCreate.equals(that.codeCreate))
        return false;
    }

    boolean this_present_codeDel = true && this.isSetCodeDel();
    boolean that_present_codeDel = true && that.isSetCodeDel();
    if (this_present_codeDel || that_present_codeDel) {
      if (!(this_present_codeDel && that_present_codeDel))
        return false;
      if (!this.codeDel.equals(that.codeDel))
        return false;
    }

    boolean this_present_cloudFile = true && this.isSetCloudFile();
    boolean that_present_cloudFile = true && that.isSetCloudFile();
    if (this_present_cloudFile || that_present_cloudFile) {
      if (!(this_present_cloudFile && that_present_cloudFile))
        return false;
      if (!this.cloudFile.equals(that.cloudFile))
        return false;
    }

    boolean this_present_linkShare = true && this.isSetLinkShare();
    boolean that_present_linkShare = true && that.isSetLinkShare();
    if (this_present_linkShare || that_present_linkShare) {
      if (!(this_present_linkShare && that_present_linkShare))
        return false;
      if (!this.linkShare.equals(that.linkShare))
        return false;
    }

    boolean this_present_revocation = true && this.isSetRevocation();
    boolean that_present_revocation = true && that.isSetRevocation();
    if (this_present_revocation || that_present_revocation) {
      if (!(this_present_revocation && that_present_revocation))
        return false;
      if (!this.revocation.equals(that.revocation))
        return false;
    }

    boolean this_present_groupCreate = true && this.isSetGroupCreate();
    boolean that_present_groupCreate = true && that.isSetGroupCreate();
    if (this_present_groupCreate || that_present_groupCreate) {
      if (!(this_present_groupCreate && that_present_groupCreate))
        return false;
      if (!this.groupCreate.equals(that.groupCreate))
        return false;
    }

    boolean this_present_groupAdd = true && this.isSetGroupAdd();
    boolean that_present_groupAdd = true && that.isSetGroupAdd();
    if (this_present_groupAdd || that_present_groupAdd) {
      if (!(this_present_groupAdd && that_present_groupAdd))
        return false;
      if (!this.groupAdd.equals(that.groupAdd))
        return false;
    }

    boolean this_present_groupDel = true && this.isSetGroupDel();
    boolean that_present_groupDel = true && that.isSetGroupDel();
    if (this_present_groupDel || that_present_groupDel) {
      if (!(this_present_groupDel && that_present_groupDel))
        return false;
      if (!this.groupDel.equals(that.groupDel))
        return false;
    }

    boolean this_present_groupUpdate = true && this.isSetGroupUpdate();
    boolean that_present_groupUpdate = true && that.isSetGroupUpdate();
    if (this_present_groupUpdate || that_present_groupUpdate) {
      if (!(this_present_groupUpdate && that_present_groupUpdate))
        return false;
      if (!this.groupUpdate.equals(that.groupUpdate))
        return false;
    }

    boolean this_present_groupClose = true && this.isSetGroupClose();
    boolean that_present_groupClose = true && that.isSetGroupClose();
    if (this_present_groupClose || that_present_groupClose) {
      if (!(this_present_groupClose && that_present_groupClose))
        return false;
      if (!this.groupClose.equals(that.groupClose))
        return false;
    }

    boolean this_present_groupKick = true && this.isSetGroupKick();
    boolean that_present_groupKick = true && that.isSetGroupKick();
    if (this_present_groupKick || that_present_groupKick) {
      if (!(this_present_groupKick && that_present_groupKick))
        return false;
      if (!this.groupKick.equals(that.groupKick))
        return false;
    }

    boolean this_present_groupAvatarUpdate = true && this.isSetGroupAvatarUpdate();
    boolean that_present_groupAvatarUpdate = true && that.isSetGroupAvatarUpdate();
    if (this_present_groupAvatarUpdate || that_present_groupAvatarUpdate) {
      if (!(this_present_groupAvatarUpdate && that_present_groupAvatarUpdate))
        return false;
      if (!this.groupAvatarUpdate.equals(that.groupAvatarUpdate))
        return false;
    }

    boolean this_present_ownerTransfer = true && this.isSetOwnerTransfer();
    boolean that_present_ownerTransfer = true && that.isSetOwnerTransfer();
    if (this_present_ownerTransfer || that_present_ownerTransfer) {
      if (!(this_present_ownerTransfer && that_present_ownerTransfer))
        return false;
      if (!this.ownerTransfer.equals(that.ownerTransfer))
        return false;
    }

    boolean this_present_memberRole = true && this.isSetMemberRole();
    boolean that_present_memberRole = true && that.isSetMemberRole();
    if (this_present_memberRole || that_present_memberRole) {
      if (!(this_present_memberRole && that_present_memberRole))
        return false;
      if (!this.memberRole.equals(that.memberRole))
        return false;
    }

    boolean this_present_groupTop = true && this.isSetGroupTop();
    boolean that_present_groupTop = true && that.isSetGroupTop();
    if (this_present_groupTop || that_present_groupTop) {
      if (!(this_present_groupTop && that_present_groupTop))
        return false;
      if (!this.groupTop.equals(that.groupTop))
        return false;
    }

    boolean this_present_msgNotify = true && this.isSetMsgNotify();
    boolean that_present_msgNotify = true && that.isSetMsgNotify();
    if (this_present_msgNotify || that_present_msgNotify) {
      if (!(this_present_msgNotify && that_present_msgNotify))
        return false;
      if (!this.msgNotify.equals(that.msgNotify))
        return false;
    }

    boolean this_present_alertRule = true && this.isSetAlertRule();
    boolean that_present_alertRule = true && that.isSetAlertRule();
    if (this_present_alertRule || that_present_alertRule) {
      if (!(this_present_alertRule && that_present_alertRule))
        return false;
      if (!this.alertRule.equals(that.alertRule))
        return false;
    }

    boolean this_present_summaryCreate = true && this.isSetSummaryCreate();
    boolean that_present_summaryCreate = true && that.isSetSummaryCreate();
    if (this_present_summaryCreate || that_present_summaryCreate) {
      if (!(this_present_summaryCreate && that_present_summaryCreate))
        return false;
      if (!this.summaryCreate.equals(that.summaryCreate))
        return false;
    }

    boolean this_present_commentCreate = true && this.isSetCommentCreate();
    boolean that_present_commentCreate = true && that.isSetCommentCreate();
    if (this_present_commentCreate || that_present_commentCreate) {
      if (!(this_present_commentCreate && that_present_commentCreate))
        return false;
      if (!this.commentCreate.equals(that.commentCreate))
        return false;
    }

    boolean this_present_commentDel = true && this.isSetCommentDel();
    boolean that_present_commentDel = true && that.isSetCommentDel();
    if (this_present_commentDel || that_present_commentDel) {
      if (!(this_present_commentDel && that_present_commentDel))
        return false;
      if (!this.commentDel.equals(that.commentDel))
        return false;
    }

    boolean this_present_confInvite = true && this.isSetConfInvite();
    boolean that_present_confInvite = true && that.isSetConfInvite();
    if (this_present_confInvite || that_present_confInvite) {
      if (!(this_present_confInvite && that_present_confInvite))
        return false;
      if (!this.confInvite.equals(that.confInvite))
        return false;
    }

    boolean this_present_confReceive = true && this.isSetConfReceive();
    boolean that_present_confReceive = true && that.isSetConfReceive();
    if (this_present_confReceive || that_present_confReceive) {
      if (!(this_present_confReceive && that_present_confReceive))
        return false;
      if (!this.confReceive.equals(that.confReceive))
        return false;
    }

    boolean this_present_confReject = true && this.isSetConfReject();
    boolean that_present_confReject = true && that.isSetConfReject();
    if (this_present_confReject || that_present_confReject) {
      if (!(this_present_confReject && that_present_confReject))
        return false;
      if (!this.confReject.equals(that.confReject))
        return false;
    }

    boolean this_present_confCancel = true && this.isSetConfCancel();
    boolean that_present_confCancel = true && that.isSetConfCancel();
    if (this_present_confCancel || that_present_confCancel) {
      if (!(this_present_confCancel && that_present_confCancel))
        return false;
      if (!this.confCancel.equals(that.confCancel))
        return false;
    }

    boolean this_present_confAlert = true && this.isSetConfAlert();
    boolean that_present_confAlert = true && that.isSetConfAlert();
    if (this_present_confAlert || that_present_confAlert) {
      if (!(this_present_confAlert && that_present_confAlert))
        return false;
      if (!this.confAlert.equals(that.confAlert))
        return false;
    }

    boolean this_present_confChat = true && this.isSetConfChat();
    boolean that_present_confChat = true && that.isSetConfChat();
    if (this_present_confChat || that_present_confChat) {
      if (!(this_present_confChat && that_present_confChat))
        return false;
      if (!this.confChat.equals(that.confChat))
        return false;
    }

    boolean this_present_confSummary = true && this.isSetConfSummary();
    boolean that_present_confSummary = true && that.isSetConfSummary();
    if (this_present_confSummary || that_present_confSummary) {
      if (!(this_present_confSummary && that_present_confSummary))
        return false;
      if (!this.confSummary.equals(that.confSummary))
        return false;
    }

    boolean this_present_confShare = true && this.isSetConfShare();
    boolean that_present_confShare = true && that.isSetConfShare();
    if (this_present_confShare || that_present_confShare) {
      if (!(this_present_confShare && that_present_confShare))
        return false;
      if (!this.confShare.equals(that.confShare))
        return false;
    }

    boolean this_present_callState = true && this.isSetCallState();
    boolean that_present_callState = true && that.isSetCallState();
    if (this_present_callState || that_present_callState) {
      if (!(this_present_callState && that_present_callState))
        return false;
      if (!this.callState.equals(that.callState))
        return false;
    }

    boolean this_present_confUpload = true && this.isSetConfUpload();
    boolean that_present_confUpload = true && that.isSetConfUpload();
    if (this_present_confUpload || that_present_confUpload) {
      if (!(this_present_confUpload && that_present_confUpload))
        return false;
      if (!this.confUpload.equals(that.confUpload))
        return false;
    }

    boolean this_present_confDocDel = true && this.isSetConfDocDel();
    boolean that_present_confDocDel = true && that.isSetConfDocDel();
    if (this_present_confDocDel || that_present_confDocDel) {
      if (!(this_present_confDocDel && that_present_confDocDel))
        return false;
      if (!this.confDocDel.equals(that.confDocDel))
        return false;
    }

    boolean this_present_report = true && this.isSetReport();
    boolean that_present_report = true && that.isSetReport();
    if (this_present_report || that_present_report) {
      if (!(this_present_report && that_present_report))
        return false;
      if (!this.report.equals(that.report))
        return false;
    }

    boolean this_present_instantInvite = true && this.isSetInstantInvite();
    boolean that_present_instantInvite = true && that.isSetInstantInvite();
    if (this_present_instantInvite || that_present_instantInvite) {
      if (!(this_present_instantInvite && that_present_instantInvite))
        return false;
      if (!this.instantInvite.equals(that.instantInvite))
        return false;
    }

    boolean this_present_instantReceive = true && this.isSetInstantReceive();
    boolean that_present_instantReceive = true && that.isSetInstantReceive();
    if (this_present_instantReceive || that_present_instantReceive) {
      if (!(this_present_instantReceive && that_present_instantReceive))
        return false;
      if (!this.instantReceive.equals(that.instantReceive))
        return false;
    }

    boolean this_present_instantReject = true && this.isSetInstantReject();
    boolean that_present_instantReject = true && that.isSetInstantReject();
    if (this_present_instantReject || that_present_instantReject) {
      if (!(this_present_instantReject && that_present_instantReject))
        return false;
      if (!this.instantReject.equals(that.instantReject))
        return false;
    }

    boolean this_present_audioInvite = true && this.isSetAudioInvite();
    boolean that_present_audioInvite = true && that.isSetAudioInvite();
    if (this_present_audioInvite || that_present_audioInvite) {
      if (!(this_present_audioInvite && that_present_audioInvite))
        return false;
      if (!this.audioInvite.equals(that.audioInvite))
        return false;
    }

    boolean this_present_audioReceive = true && this.isSetAudioReceive();
    boolean that_present_audioReceive = true && that.isSetAudioReceive();
    if (this_present_audioReceive || that_present_audioReceive) {
      if (!(this_present_audioReceive && that_present_audioReceive))
        return false;
      if (!this.audioReceive.equals(that.audioReceive))
        return false;
    }

    boolean this_present_audioReject = true && this.isSetAudioReject();
    boolean that_present_audioReject = true && that.isSetAudioReject();
    if (this_present_audioReject || that_present_audioReject) {
      if (!(this_present_audioReject && that_present_audioReject))
        return false;
      if (!this.audioReject.equals(that.audioReject))
        return false;
    }

    boolean this_present_audioStop = true && this.isSetAudioStop();
    boolean that_present_audioStop = true && that.isSetAudioStop();
    if (this_present_audioStop || that_present_audioStop) {
      if (!(this_present_audioStop && that_present_audioStop))
        return false;
      if (!this.audioStop.equals(that.audioStop))
        return false;
    }

    boolean this_present_callCancel = true && this.isSetCallCancel();
    boolean that_present_callCancel = true && that.isSetCallCancel();
    if (this_present_callCancel || that_present_callCancel) {
      if (!(this_present_callCancel && that_present_callCancel))
        return false;
      if (!this.callCancel.equals(that.callCancel))
        return false;
    }

    boolean this_present_callBlock = true && this.isSetCallBlock();
    boolean that_present_callBlock = true && that.isSetCallBlock();
    if (this_present_callBlock || that_present_callBlock) {
      if (!(this_present_callBlock && that_present_callBlock))
        return false;
      if (!this.callBlock.equals(that.callBlock))
        return false;
    }

    boolean this_present_callRecent = true && this.isSetCallRecent();
    boolean that_present_callRecent = true && that.isSetCallRecent();
    if (this_present_callRecent || that_present_callRecent) {
      if (!(this_present_callRecent && that_present_callRecent))
        return false;
      if (!this.callRecent.equals(that.callRecent))
        return false;
    }

    boolean this_present_callReject = true && this.isSetCallReject();
    boolean that_present_callReject = true && that.isSetCallReject();
    if (this_present_callReject || that_present_callReject) {
      if (!(this_present_callReject && that_present_callReject))
        return false;
      if (!this.callReject.equals(that.callReject))
        return false;
    }

    boolean this_present_transInvite = true && this.isSetTransInvite();
    boolean that_present_transInvite = true && that.isSetTransInvite();
    if (this_present_transInvite || that_present_transInvite) {
      if (!(this_present_transInvite && that_present_transInvite))
        return false;
      if (!this.transInvite.equals(that.transInvite))
        return false;
    }

    boolean this_present_transReceive = true && this.isSetTransReceive();
    boolean that_present_transReceive = true && that.isSetTransReceive();
    if (this_present_transReceive || that_present_transReceive) {
      if (!(this_present_transReceive && that_present_transReceive))
        return false;
      if (!this.transReceive.equals(that.transReceive))
        return false;
    }

    boolean this_present_transReject = true && this.isSetTransReject();
    boolean that_present_transReject = true && that.isSetTransReject();
    if (this_present_transReject || that_present_transReject) {
      if (!(this_present_transReject && that_present_transReject))
        return false;
      if (!this.transReject.equals(that.transReject))
        return false;
    }

    boolean this_present_transStop = true && this.isSetTransStop();
    boolean that_present_transStop = true && that.isSetTransStop();
    if (this_present_transStop || that_present_transStop) {
      if (!(this_present_transStop && that_present_transStop))
        return false;
      if (!this.transStop.equals(that.transStop))
        return false;
    }

    boolean this_present_companyJoin = true && this.isSetCompanyJoin();
    boolean that_present_companyJoin = true && that.isSetCompanyJoin();
    if (this_present_companyJoin || that_present_companyJoin) {
      if (!(this_present_companyJoin && that_present_companyJoin))
        return false;
      if (!this.companyJoin.equals(that.companyJoin))
        return false;
    }

    boolean this_present_deptUpdate = true && this.isSetDeptUpdate();
    boolean that_present_deptUpdate = true && that.isSetDeptUpdate();
    if (this_present_deptUpdate || that_present_deptUpdate) {
      if (!(this_present_deptUpdate && that_present_deptUpdate))
        return false;
      if (!this.deptUpdate.equals(that.deptUpdate))
        return false;
    }

    boolean this_present_deptTransfer = true && this.isSetDeptTransfer();
    boolean that_present_deptTransfer = true && that.isSetDeptTransfer();
    if (this_present_deptTransfer || that_present_deptTransfer) {
      if (!(this_present_deptTransfer && that_present_deptTransfer))
        return false;
      if (!this.deptTransfer.equals(that.deptTransfer))
        return false;
    }

    boolean this_present_deptDelete = true && this.isSetDeptDelete();
    boolean that_present_deptDelete = true && that.isSetDeptDelete();
    if (this_present_deptDelete || that_present_deptDelete) {
      if (!(this_present_deptDelete && that_present_deptDelete))
        return false;
      if (!this.deptDelete.equals(that.deptDelete))
        return false;
    }

    boolean this_present_deprtParentChange = true && this.isSetDeprtParentChange();
    boolean that_present_deprtParentChange = true && that.isSetDeprtParentChange();
    if (this_present_deprtParentChange || that_present_deprtParentChange) {
      if (!(this_present_deprtParentChange && that_present_deprtParentChange))
        return false;
      if (!this.deprtParentChange.equals(that.deprtParentChange))
        return false;
    }

    boolean this_present_deptConfirm = true && this.isSetDeptConfirm();
    boolean that_present_deptConfirm = true && that.isSetDeptConfirm();
    if (this_present_deptConfirm || that_present_deptConfirm) {
      if (!(this_present_deptConfirm && that_present_deptConfirm))
        return false;
      if (!this.deptConfirm.equals(that.deptConfirm))
        return false;
    }

    boolean this_present_employeeEntry = true && this.isSetEmployeeEntry();
    boolean that_present_employeeEntry = true && that.isSetEmployeeEntry();
    if (this_present_employeeEntry || that_present_employeeEntry) {
      if (!(this_present_employeeEntry && that_present_employeeEntry))
        return false;
      if (!this.employeeEntry.equals(that.employeeEntry))
        return false;
    }

    boolean this_present_entryConfirm = true && this.isSetEntryConfirm();
    boolean that_present_entryConfirm = true && that.isSetEntryConfirm();
    if (this_present_entryConfirm || that_present_entryConfirm) {
      if (!(this_present_entryConfirm && that_present_entryConfirm))
        return false;
      if (!this.entryConfirm.equals(that.entryConfirm))
        return false;
    }

    boolean this_present_employeeLeave = true && this.isSetEmployeeLeave();
    boolean that_present_employeeLeave = true && that.isSetEmployeeLeave();
    if (this_present_employeeLeave || that_present_employeeLeave) {
      if (!(this_present_employeeLeave && that_present_employeeLeave))
        return false;
      if (!this.employeeLeave.equals(that.employeeLeave))
        return false;
    }

    boolean this_present_leaveConfirm = true && this.isSetLeaveConfirm();
    boolean that_present_leaveConfirm = true && that.isSetLeaveConfirm();
    if (this_present_leaveConfirm || that_present_leaveConfirm) {
      if (!(this_present_leaveConfirm && that_present_leaveConfirm))
        return false;
      if (!this.leaveConfirm.equals(that.leaveConfirm))
        return false;
    }

    boolean this_present_employeeRights = true && this.isSetEmployeeRights();
    boolean that_present_employeeRights = true && that.isSetEmployeeRights();
    if (this_present_employeeRights || that_present_employeeRights) {
      if (!(this_present_employeeRights && that_present_employeeRights))
        return false;
      if (!this.employeeRights.equals(that.employeeRights))
        return false;
    }

    boolean this_present_positionUpdate = true && this.isSetPositionUpdate();
    boolean that_present_positionUpdate = true && that.isSetPositionUpdate();
    if (this_present_positionUpdate || that_present_positionUpdate) {
      if (!(this_present_positionUpdate && that_present_positionUpdate))
        return false;
      if (!this.positionUpdate.equals(that.positionUpdate))
        return false;
    }

    boolean this_present_cardUpdate = true && this.isSetCardUpdate();
    boolean that_present_cardUpdate = true && that.isSetCardUpdate();
    if (this_present_cardUpdate || that_present_cardUpdate) {
      if (!(this_present_cardUpdate && that_present_cardUpdate))
        return false;
      if (!this.cardUpdate.equals(that.cardUpdate))
        return false;
    }

    boolean this_present_contacterAdd = true && this.isSetContacterAdd();
    boolean that_present_contacterAdd = true && that.isSetContacterAdd();
    if (this_present_contacterAdd || that_present_contacterAdd) {
      if (!(this_present_contacterAdd && that_present_contacterAdd))
        return false;
      if (!this.contacterAdd.equals(that.contacterAdd))
        return false;
    }

    boolean this_present_contacterDel = true && this.isSetContacterDel();
    boolean that_present_contacterDel = true && that.isSetContacterDel();
    if (this_present_contacterDel || that_present_contacterDel) {
      if (!(this_present_contacterDel && that_present_contacterDel))
        return false;
      if (!this.contacterDel.equals(that.contacterDel))
        return false;
    }

    boolean this_present_clientUpdate = true && this.isSetClientUpdate();
    boolean that_present_clientUpdate = true && that.isSetClientUpdate();
    if (this_present_clientUpdate || that_present_clientUpdate) {
      if (!(this_present_clientUpdate && that_present_clientUpdate))
        return false;
      if (!this.clientUpdate.equals(that.clientUpdate))
        return false;
    }

    boolean this_present_pwdExpire = true && this.isSetPwdExpire();
    boolean that_present_pwdExpire = true && that.isSetPwdExpire();
    if (this_present_pwdExpire || that_present_pwdExpire) {
      if (!(this_present_pwdExpire && that_present_pwdExpire))
        return false;
      if (!this.pwdExpire.equals(that.pwdExpire))
        return false;
    }

    boolean this_present_completeInfo = true && this.isSetCompleteInfo();
    boolean that_present_completeInfo = true && that.isSetCompleteInfo();
    if (this_present_completeInfo || that_present_completeInfo) {
      if (!(this_present_completeInfo && that_present_completeInfo))
        return false;
      if (!this.completeInfo.equals(that.completeInfo))
        return false;
    }

    boolean this_present_pwdModify = true && this.isSetPwdModify();
    boolean that_present_pwdModify = true && that.isSetPwdModify();
    if (this_present_pwdModify || that_present_pwdModify) {
      if (!(this_present_pwdModify && that_present_pwdModify))
        return false;
      if (!this.pwdModify.equals(that.pwdModify))
        return false;
    }

    boolean this_present_pwdComplexUpdate = true && this.isSetPwdComplexUpdate();
    boolean that_present_pwdComplexUpdate = true && that.isSetPwdComplexUpdate();
    if (this_present_pwdComplexUpdate || that_present_pwdComplexUpdate) {
      if (!(this_present_pwdComplexUpdate && that_present_pwdComplexUpdate))
        return false;
      if (!this.pwdComplexUpdate.equals(that.pwdComplexUpdate))
        return false;
    }

    boolean this_present_welcome = true && this.isSetWelcome();
    boolean that_present_welcome = true && that.isSetWelcome();
    if (this_present_welcome || that_present_welcome) {
      if (!(this_present_welcome && that_present_welcome))
        return false;
      if (!this.welcome.equals(that.welcome))
        return false;
    }

    boolean this_present_tagDel = true && this.isSetTagDel();
    boolean that_present_tagDel = true && that.isSetTagDel();
    if (this_present_tagDel || that_present_tagDel) {
      if (!(this_present_tagDel && that_present_tagDel))
        return false;
      if (!this.tagDel.equals(that.tagDel))
        return false;
    }

    boolean this_present_mobileGuide = true && this.isSetMobileGuide();
    boolean that_present_mobileGuide = true && that.isSetMobileGuide();
    if (this_present_mobileGuide || that_present_mobileGuide) {
      if (!(this_present_mobileGuide && that_present_mobileGuide))
        return false;
      if (!this.mobileGuide.equals(that.mobileGuide))
        return false;
    }

    boolean this_present_pcGuide = true && this.isSetPcGuide();
    boolean that_present_pcGuide = true && that.isSetPcGuide();
    if (this_present_pcGuide || that_present_pcGuide) {
      if (!(this_present_pcGuide && that_present_pcGuide))
        return false;
      if (!this.pcGuide.equals(that.pcGuide))
        return false;
    }

    boolean this_present_remind = true && this.isSetRemind();
    boolean that_present_remind = true && that.isSetRemind();
    if (this_present_remind || that_present_remind) {
      if (!(this_present_remind && that_present_remind))
        return false;
      if (!this.remind.equals(that.remind))
        return false;
    }

    boolean this_present_sessionTop = true && this.isSetSessionTop();
    boolean that_present_sessionTop = true && that.isSetSessionTop();
    if (this_present_sessionTop || that_present_sessionTop) {
      if (!(this_present_sessionTop && that_present_sessionTop))
        return false;
      if (!this.sessionTop.equals(that.sessionTop))
        return false;
    }

    boolean this_present_atMessageReaded = true && this.isSetAtMessageReaded();
    boolean that_present_atMessageReaded = true && that.isSetAtMessageReaded();
    if (this_present_atMessageReaded || that_present_atMessageReaded) {
      if (!(this_present_atMessageReaded && that_present_atMessageReaded))
        return false;
      if (!this.atMessageReaded.equals(that.atMessageReaded))
        return false;
    }

    boolean this_present_groupScopeNotify = true && this.isSetGroupScopeNotify();
    boolean that_present_groupScopeNotify = true && that.isSetGroupScopeNotify();
    if (this_present_groupScopeNotify || that_present_groupScopeNotify) {
      if (!(this_present_groupScopeNotify && that_present_groupScopeNotify))
        return false;
      if (!this.groupScopeNotify.equals(that.groupScopeNotify))
        return false;
    }

    boolean this_present_contactsRelationNotify = true && this.isSetContactsRelationNotify();
    boolean that_present_contactsRelationNotify = true && that.isSetContactsRelationNotify();
    if (this_present_contactsRelationNotify || that_present_contactsRelationNotify) {
      if (!(this_present_contactsRelationNotify && that_present_contactsRelationNotify))
        return false;
      if (!this.contactsRelationNotify.equals(that.contactsRelationNotify))
        return false;
    }

    boolean this_present_meetingAlertNotify = true && this.isSetMeetingAlertNotify();
    boolean that_present_meetingAlertNotify = true && that.isSetMeetingAlertNotify();
    if (this_present_meetingAlertNotify || that_present_meetingAlertNotify) {
      if (!(this_present_meetingAlertNotify && that_present_meetingAlertNotify))
        return false;
      if (!this.meetingAlertNotify.equals(that.meetingAlertNotify))
        return false;
    }

    boolean this_present_tripRemindNotify = true && this.isSetTripRemindNotify();
    boolean that_present_tripRemindNotify = true && that.isSetTripRemindNotify();
    if (this_present_tripRemindNotify || that_present_tripRemindNotify) {
      if (!(this_present_tripRemindNotify && that_present_tripRemindNotify))
        return false;
      if (!this.tripRemindNotify.equals(that.tripRemindNotify))
        return false;
    }

    boolean this_present_groupTagInfoUpdateNotify = true && this.isSetGroupTagInfoUpdateNotify();
    boolean that_present_groupTagInfoUpdateNotify = true && that.isSetGroupTagInfoUpdateNotify();
    if (this_present_groupTagInfoUpdateNotify || that_present_groupTagInfoUpdateNotify) {
      if (!(this_present_groupTagInfoUpdateNotify && that_present_groupTagInfoUpdateNotify))
        return false;
      if (!this.groupTagInfoUpdateNotify.equals(that.groupTagInfoUpdateNotify))
        return false;
    }

    boolean this_present_groupPropertiesNotify = true && this.isSetGroupPropertiesNotify();
    boolean that_present_groupPropertiesNotify = true && that.isSetGroupPropertiesNotify();
    if (this_present_groupPropertiesNotify || that_present_groupPropertiesNotify) {
      if (!(this_present_groupPropertiesNotify && that_present_groupPropertiesNotify))
        return false;
      if (!this.groupPropertiesNotify.equals(that.groupPropertiesNotify))
        return false;
    }

    boolean this_present_apiText = true && this.isSetApiText();
    boolean that_present_apiText = true && that.isSetApiText();
    if (this_present_apiText || that_present_apiText) {
      if (!(this_present_apiText && that_present_apiText))
        return false;
      if (!this.apiText.equals(that.apiText))
        return false;
    }

    boolean this_present_apiImage = true && this.isSetApiImage();
    boolean that_present_apiImage = true && that.isSetApiImage();
    if (this_present_apiImage || that_present_apiImage) {
      if (!(this_present_apiImage && that_present_apiImage))
        return false;
      if (!this.apiImage.equals(that.apiImage))
        return false;
    }

    boolean this_present_apiFile = true && this.isSetApiFile();
    boolean that_present_apiFile = true && that.isSetApiFile();
    if (this_present_apiFile || that_present_apiFile) {
      if (!(this_present_apiFile && that_present_apiFile))
        return false;
      if (!this.apiFile.equals(that.apiFile))
        return false;
    }

    boolean this_present_apiOA = true && this.isSetApiOA();
    boolean that_present_apiOA = true && that.isSetApiOA();
    if (this_present_apiOA || that_present_apiOA) {
      if (!(this_present_apiOA && that_present_apiOA))
        return false;
      if (!this.apiOA.equals(that.apiOA))
        return false;
    }

    boolean this_present_apiCustomized = true && this.isSetApiCustomized();
    boolean that_present_apiCustomized = true && that.isSetApiCustomized();
    if (this_present_apiCustomized || that_present_apiCustomized) {
      if (!(this_present_apiCustomized && that_present_apiCustomized))
        return false;
      if (!this.apiCustomized.equals(that.apiCustomized))
        return false;
    }

    boolean this_present_apiAckSent = true && this.isSetApiAckSent();
    boolean that_present_apiAckSent = true && that.isSetApiAckSent();
    if (this_present_apiAckSent || that_present_apiAckSent) {
      if (!(this_present_apiAckSent && that_present_apiAckSent))
        return false;
      if (!this.apiAckSent.equals(that.apiAckSent))
        return false;
    }

    boolean this_present_apiChangeNotify = true && this.isSetApiChangeNotify();
    boolean that_present_apiChangeNotify = true && that.isSetApiChangeNotify();
    if (this_present_apiChangeNotify || that_present_apiChangeNotify) {
      if (!(this_present_apiChangeNotify && that_present_apiChangeNotify))
        return false;
      if (!this.apiChangeNotify.equals(that.apiChangeNotify))
        return false;
    }

    boolean this_present_apiEventNotify = true && this.isSetApiEventNotify();
    boolean that_present_apiEventNotify = true && that.isSetApiEventNotify();
    if (this_present_apiEventNotify || that_present_apiEventNotify) {
      if (!(this_present_apiEventNotify && that_present_apiEventNotify))
        return false;
      if (!this.apiEventNotify.equals(that.apiEventNotify))
        return false;
    }

    boolean this_present_apiOAStatusChange = true && this.isSetApiOAStatusChange();
    boolean that_present_apiOAStatusChange = true && that.isSetApiOAStatusChange();
    if (this_present_apiOAStatusChange || that_present_apiOAStatusChange) {
      if (!(this_present_apiOAStatusChange && that_present_apiOAStatusChange))
        return false;
      if (!this.apiOAStatusChange.equals(that.apiOAStatusChange))
        return false;
    }

    boolean this_present_wbContent = true && this.isSetWbContent();
    boolean that_present_wbContent = true && that.isSetWbContent();
    if (this_present_wbContent || that_present_wbContent) {
      if (!(this_present_wbContent && that_present_wbContent))
        return false;
      if (!this.wbContent.equals(that.wbContent))
        return false;
    }

    boolean this_present_ping = true && this.isSetPing();
    boolean that_present_ping = true && that.isSetPing();
    if (this_present_ping || that_present_ping) {
      if (!(this_present_ping && that_present_ping))
        return false;
      if (!this.ping.equals(that.ping))
        return false;
    }

    boolean this_present_presence = true && this.isSetPresence();
    boolean that_present_presence = true && that.isSetPresence();
    if (this_present_presence || that_present_presence) {
      if (!(this_present_presence && that_present_presence))
        return false;
      if (!this.presence.equals(that.presence))
        return false;
    }

    boolean this_present_ackSent = true && this.isSetAckSent();
    boolean that_present_ackSent = true && that.isSetAckSent();
    if (this_present_ackSent || that_present_ackSent) {
      if (!(this_present_ackSent && that_present_ackSent))
        return false;
      if (!this.ackSent.equals(that.ackSent))
        return false;
    }

    boolean this_present_ackReceived = true && this.isSetAckReceived();
    boolean that_present_ackReceived = true && that.isSetAckReceived();
    if (this_present_ackReceived || that_present_ackReceived) {
      if (!(this_present_ackReceived && that_present_ackReceived))
        return false;
      if (!this.ackReceived.equals(that.ackReceived))
        return false;
    }

    boolean this_present_ackRead = true && this.isSetAckRead();
    boolean that_present_ackRead = true && that.isSetAckRead();
    if (this_present_ackRead || that_present_ackRead) {
      if (!(this_present_ackRead && that_present_ackRead))
        return false;
      if (!this.ackRead.equals(that.ackRead))
        return false;
    }

    boolean this_present_batchAckRead = true && this.isSetBatchAckRead();
    boolean that_present_batchAckRead = true && that.isSetBatchAckRead();
    if (this_present_batchAckRead || that_present_batchAckRead) {
      if (!(this_present_batchAckRead && that_present_batchAckRead))
        return false;
      if (!this.batchAckRead.equals(that.batchAckRead))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_text = true && (isSetText());
    list.add(present_text);
    if (present_text)
      list.add(text);

    boolean present_media = true && (isSetMedia());
    list.add(present_media);
    if (present_media)
      list.add(media);

    boolean present_emoji = true && (isSetEmoji());
    list.add(present_emoji);
    if (present_emoji)
      list.add(emoji);

    boolean present_docSend = true && (isSetDocSend());
    list.add(present_docSend);
    if (present_docSend)
      list.add(docSend);

    boolean present_docDel = true && (isSetDocDel());
    list.add(present_docDel);
    if (present_docDel)
      list.add(docDel);

    boolean present_codeCreate = true && (isSetCodeCreate());
    list.add(present_codeCreate);
    if (present_codeCreate)
      list.add(codeCreate);

    boolean present_codeDel = true && (isSetCodeDel());
    list.add(present_codeDel);
    if (present_codeDel)
      list.add(codeDel);

    boolean present_cloudFile = true && (isSetCloudFile());
    list.add(present_cloudFile);
    if (present_cloudFile)
      list.add(cloudFile);

    boolean present_linkShare = true && (isSetLinkShare());
    list.add(present_linkShare);
    if (present_linkShare)
      list.add(linkShare);

    boolean present_revocation = true && (isSetRevocation());
    list.add(present_revocation);
    if (present_revocation)
      list.add(revocation);

    boolean present_groupCreate = true && (isSetGroupCreate());
    list.add(present_groupCreate);
    if (present_groupCreate)
      list.add(groupCreate);

    boolean present_groupAdd = true && (isSetGroupAdd());
    list.add(present_groupAdd);
    if (present_groupAdd)
      list.add(groupAdd);

    boolean present_groupDel = true && (isSetGroupDel());
    list.add(present_groupDel);
    if (present_groupDel)
      list.add(groupDel);

    boolean present_groupUpdate = true && (isSetGroupUpdate());
    list.add(present_groupUpdate);
    if (present_groupUpdate)
      list.add(groupUpdate);

    boolean present_groupClose = true && (isSetGroupClose());
    list.add(present_groupClose);
    if (present_groupClose)
      list.add(groupClose);

    boolean present_groupKick = true && (isSetGroupKick());
    list.add(present_groupKick);
    if (present_groupKick)
      list.add(groupKick);

    boolean present_groupAvatarUpdate = true && (isSetGroupAvatarUpdate());
    list.add(present_groupAvatarUpdate);
    if (present_groupAvatarUpdate)
      list.add(groupAvatarUpdate);

    boolean present_ownerTransfer = true && (isSetOwnerTransfer());
    list.add(present_ownerTransfer);
    if (present_ownerTransfer)
      list.add(ownerTransfer);

    boolean present_memberRole = true && (isSetMemberRole());
    list.add(present_memberRole);
    if (present_memberRole)
      list.add(memberRole);

    boolean present_groupTop = true && (isSetGroupTop());
    list.add(present_groupTop);
    if (present_groupTop)
      list.add(groupTop);

    boolean present_msgNotify = true && (isSetMsgNotify());
    list.add(present_msgNotify);
    if (present_msgNotify)
      list.add(msgNotify);

    boolean present_alertRule = true && (isSetAlertRule());
    list.add(present_alertRule);
    if (present_alertRule)
      list.add(alertRule);

    boolean present_summaryCreate = true && (isSetSummaryCreate());
    list.add(present_summaryCreate);
    if (present_summaryCreate)
      list.add(summaryCreate);

    boolean present_commentCreate = true && (isSetCommentCreate());
    list.add(present_commentCreate);
    if (present_commentCreate)
      list.add(commentCreate);

    boolean present_commentDel = true && (isSetCommentDel());
    list.add(present_commentDel);
    if (present_commentDel)
      list.add(commentDel);

    boolean present_confInvite = true && (isSetConfInvite());
    list.add(present_confInvite);
    if (present_confInvite)
      list.add(confInvite);

    boolean present_confReceive = true && (isSetConfReceive());
    list.add(present_confReceive);
    if (present_confReceive)
      list.add(confReceive);

    boolean present_confReject = true && (isSetConfReject());
    list.add(present_confReject);
    if (present_confReject)
      list.add(confReject);

    boolean present_confCancel = true && (isSetConfCancel());
    list.add(present_confCancel);
    if (present_confCancel)
      list.add(confCancel);

    boolean present_confAlert = true && (isSetConfAlert());
    list.add(present_confAlert);
    if (present_confAlert)
      list.add(confAlert);

    boolean present_confChat = true && (isSetConfChat());
    list.add(present_confChat);
    if (present_confChat)
      list.add(confChat);

    boolean present_confSummary = true && (isSetConfSummary());
    list.add(present_confSummary);
    if (present_confSummary)
      list.add(confSummary);

    boolean present_confShare = true && (isSetConfShare());
    list.add(present_confShare);
    if (present_confShare)
      list.add(confShare);

    boolean present_callState = true && (isSetCallState());
    list.add(present_callState);
    if (present_callState)
      list.add(callState);

    boolean present_confUpload = true && (isSetConfUpload());
    list.add(present_confUpload);
    if (present_confUpload)
      list.add(confUpload);

    boolean present_confDocDel = true && (isSetConfDocDel());
    list.add(present_confDocDel);
    if (present_confDocDel)
      list.add(confDocDel);

    boolean present_report = true && (isSetReport());
    list.add(present_report);
    if (present_report)
      list.add(report);

    boolean present_instantInvite = true && (isSetInstantInvite());
    list.add(present_instantInvite);
    if (present_instantInvite)
      list.add(instantInvite);

    boolean present_instantReceive = true && (isSetInstantReceive());
    list.add(present_instantReceive);
    if (present_instantReceive)
      list.add(instantReceive);

    boolean present_instantReject = true && (isSetInstantReject());
    list.add(present_instantReject);
    if (present_instantReject)
      list.add(instantReject);

    boolean present_audioInvite = true && (isSetAudioInvite());
    list.add(present_audioInvite);
    if (present_audioInvite)
      list.add(audioInvite);

    boolean present_audioReceive = true && (isSetAudioReceive());
    list.add(present_audioReceive);
    if (present_audioReceive)
      list.add(audioReceive);

    boolean present_audioReject = true && (isSetAudioReject());
    list.add(present_audioReject);
    if (present_audioReject)
      list.add(audioReject);

    boolean present_audioStop = true && (isSetAudioStop());
    list.add(present_audioStop);
    if (present_audioStop)
      list.add(audioStop);

    boolean present_callCancel = true && (isSetCallCancel());
    list.add(present_callCancel);
    if (present_callCancel)
      list.add(callCancel);

    boolean present_callBlock = true && (isSetCallBlock());
    list.add(present_callBlock);
    if (present_callBlock)
      list.add(callBlock);

    boolean present_callRecent = true && (isSetCallRecent());
    list.add(present_callRecent);
    if (present_callRecent)
      list.add(callRecent);

    boolean present_callReject = true && (isSetCallReject());
    list.add(present_callReject);
    if (present_callReject)
      list.add(callReject);

    boolean present_transInvite = true && (isSetTransInvite());
    list.add(present_transInvite);
    if (present_transInvite)
      list.add(transInvite);

    boolean present_transReceive = true && (isSetTransReceive());
    list.add(present_transReceive);
    if (present_transReceive)
      list.add(transReceive);

    boolean present_transReject = true && (isSetTransReject());
    list.add(present_transReject);
    if (present_transReject)
      list.add(transReject);

    boolean present_transStop = true && (isSetTransStop());
    list.add(present_transStop);
    if (present_transStop)
      list.add(transStop);

    boolean present_companyJoin = true && (isSetCompanyJoin());
    list.add(present_companyJoin);
    if (present_companyJoin)
      list.add(companyJoin);

    boolean present_deptUpdate = true && (isSetDeptUpdate());
    list.add(present_deptUpdate);
    if (present_deptUpdate)
      list.add(deptUpdate);

    boolean present_deptTransfer = true && (isSetDeptTransfer());
    list.add(present_deptTransfer);
    if (present_deptTransfer)
      list.add(deptTransfer);

    boolean present_deptDelete = true && (isSetDeptDelete());
    list.add(present_deptDelete);
    if (present_deptDelete)
      list.add(deptDelete);

    boolean present_deprtParentChange = true && (isSetDeprtParentChange());
    list.add(present_deprtParentChange);
    if (present_deprtParentChange)
      list.add(deprtParentChange);

    boolean present_deptConfirm = true && (isSetDeptConfirm());
    list.add(present_deptConfirm);
    if (present_deptConfirm)
      list.add(deptConfirm);

    boolean present_employeeEntry = true && (isSetEmployeeEntry());
    list.add(present_employeeEntry);
    if (present_employeeEntry)
      list.add(employeeEntry);

    boolean present_entryConfirm = true && (isSetEntryConfirm());
    list.add(present_entryConfirm);
    if (present_entryConfirm)
      list.add(entryConfirm);

    boolean present_employeeLeave = true && (isSetEmployeeLeave());
    list.add(present_employeeLeave);
    if (present_employeeLeave)
      list.add(employeeLeave);

    boolean present_leaveConfirm = true && (isSetLeaveConfirm());
    list.add(present_leaveConfirm);
    if (present_leaveConfirm)
      list.add(leaveConfirm);

    boolean present_employeeRights = true && (isSetEmployeeRights());
    list.add(present_employeeRights);
    if (present_employeeRights)
      list.add(employeeRights);

    boolean present_positionUpdate = true && (isSetPositionUpdate());
    list.add(present_positionUpdate);
    if (present_positionUpdate)
      list.add(positionUpdate);

    boolean present_cardUpdate = true && (isSetCardUpdate());
    list.add(present_cardUpdate);
    if (present_cardUpdate)
      list.add(cardUpdate);

    boolean present_contacterAdd = true && (isSetContacterAdd());
    list.add(present_contacterAdd);
    if (present_contacterAdd)
      list.add(contacterAdd);

    boolean present_contacterDel = true && (isSetContacterDel());
    list.add(present_contacterDel);
    if (present_contacterDel)
      list.add(contacterDel);

    boolean present_clientUpdate = true && (isSetClientUpdate());
    list.add(present_clientUpdate);
    if (present_clientUpdate)
      list.add(clientUpdate);

    boolean present_pwdExpire = true && (isSetPwdExpire());
    list.add(present_pwdExpire);
    if (present_pwdExpire)
      list.add(pwdExpire);

    boolean present_completeInfo = true && (isSetCompleteInfo());
    list.add(present_completeInfo);
    if (present_completeInfo)
      list.add(completeInfo);

    boolean present_pwdModify = true && (isSetPwdModify());
    list.add(present_pwdModify);
    if (present_pwdModify)
      list.add(pwdModify);

    boolean present_pwdComplexUpdate = true && (isSetPwdComplexUpdate());
    list.add(present_pwdComplexUpdate);
    if (present_pwdComplexUpdate)
      list.add(pwdComplexUpdate);

    boolean present_welcome = true && (isSetWelcome());
    list.add(present_welcome);
    if (present_welcome)
      list.add(welcome);

    boolean present_tagDel = true && (isSetTagDel());
    list.add(present_tagDel);
    if (present_tagDel)
      list.add(tagDel);

    boolean present_mobileGuide = true && (isSetMobileGuide());
    list.add(present_mobileGuide);
    if (present_mobileGuide)
      list.add(mobileGuide);

    boolean present_pcGuide = true && (isSetPcGuide());
    list.add(present_pcGuide);
    if (present_pcGuide)
      list.add(pcGuide);

    boolean present_remind = true && (isSetRemind());
    list.add(present_remind);
    if (present_remind)
      list.add(remind);

    boolean present_sessionTop = true && (isSetSessionTop());
    list.add(present_sessionTop);
    if (present_sessionTop)
      list.add(sessionTop);

    boolean present_atMessageReaded = true && (isSetAtMessageReaded());
    list.add(present_atMessageReaded);
    if (present_atMessageReaded)
      list.add(atMessageReaded);

    boolean present_groupScopeNotify = true && (isSetGroupScopeNotify());
    list.add(present_groupScopeNotify);
    if (present_groupScopeNotify)
      list.add(groupScopeNotify);

    boolean present_contactsRelationNotify = true && (isSetContactsRelationNotify());
    list.add(present_contactsRelationNotify);
    if (present_contactsRelationNotify)
      list.add(contactsRelationNotify);

    boolean present_meetingAlertNotify = true && (isSetMeetingAlertNotify());
    list.add(present_meetingAlertNotify);
    if (present_meetingAlertNotify)
      list.add(meetingAlertNotify);

    boolean present_tripRemindNotify = true && (isSetTripRemindNotify());
    list.add(present_tripRemindNotify);
    if (present_tripRemindNotify)
      list.add(tripRemindNotify);

    boolean present_groupTagInfoUpdateNotify = true && (isSetGroupTagInfoUpdateNotify());
    list.add(present_groupTagInfoUpdateNotify);
    if (present_groupTagInfoUpdateNotify)
      list.add(groupTagInfoUpdateNotify);

    boolean present_groupPropertiesNotify = true && (isSetGroupPropertiesNotify());
    list.add(present_groupPropertiesNotify);
    if (present_groupPropertiesNotify)
      list.add(groupPropertiesNotify);

    boolean present_apiText = true && (isSetApiText());
    list.add(present_apiText);
    if (present_apiText)
      list.add(apiText);

    boolean present_apiImage = true && (isSetApiImage());
    list.add(present_apiImage);
    if (present_apiImage)
      list.add(apiImage);

    boolean present_apiFile = true && (isSetApiFile());
    list.add(present_apiFile);
    if (present_apiFile)
      list.add(apiFile);

    boolean present_apiOA = true && (isSetApiOA());
    list.add(present_apiOA);
    if (present_apiOA)
      list.add(apiOA);

    boolean present_apiCustomized = true && (isSetApiCustomized());
    list.add(present_apiCustomized);
    if (present_apiCustomized)
      list.add(apiCustomized);

    boolean present_apiAckSent = true && (isSetApiAckSent());
    list.add(present_apiAckSent);
    if (present_apiAckSent)
      list.add(apiAckSent);

    boolean present_apiChangeNotify = true && (isSetApiChangeNotify());
    list.add(present_apiChangeNotify);
    if (present_apiChangeNotify)
      list.add(apiChangeNotify);

    boolean present_apiEventNotify = true && (isSetApiEventNotify());
    list.add(present_apiEventNotify);
    if (present_apiEventNotify)
      list.add(apiEventNotify);

    boolean present_apiOAStatusChange = true && (isSetApiOAStatusChange());
    list.add(present_apiOAStatusChange);
    if (present_apiOAStatusChange)
      list.add(apiOAStatusChange);

    boolean present_wbContent = true && (isSetWbContent());
    list.add(present_wbContent);
    if (present_wbContent)
      list.add(wbContent);

    boolean present_ping = true && (isSetPing());
    list.add(present_ping);
    if (present_ping)
      list.add(ping);

    boolean present_presence = true && (isSetPresence());
    list.add(present_presence);
    if (present_presence)
      list.add(presence);

    boolean present_ackSent = true && (isSetAckSent());
    list.add(present_ackSent);
    if (present_ackSent)
      list.add(ackSent);

    boolean present_ackReceived = true && (isSetAckReceived());
    list.add(present_ackReceived);
    if (present_ackReceived)
      list.add(ackReceived);

    boolean present_ackRead = true && (isSetAckRead());
    list.add(present_ackRead);
    if (present_ackRead)
      list.add(ackRead);

    boolean present_batchAckRead = true && (isSetBatchAckRead());
    list.add(present_batchAckRead);
    if (present_batchAckRead)
      list.add(batchAckRead);

    return list.hashCode();
  }

  @Override
  public int compareTo(UcMessageBody other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetText()).compareTo(other.isSetText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetText()) {
      lastComparison = TBaseHelper.compareTo(this.text, other.text);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia()).compareTo(other.isSetMedia());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia()) {
      lastComparison = TBaseHelper.compareTo(this.media, other.media);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmoji()).compareTo(other.isSetEmoji());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmoji()) {
      lastComparison = TBaseHelper.compareTo(this.emoji, other.emoji);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDocSend()).compareTo(other.isSetDocSend());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDocSend()) {
      lastComparison = TBaseHelper.compareTo(this.docSend, other.docSend);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDocDel()).compareTo(other.isSetDocDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDocDel()) {
      lastComparison = TBaseHelper.compareTo(this.docDel, other.docDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCodeCreate()).compareTo(other.isSetCodeCreate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCodeCreate()) {
      lastComparison = TBaseHelper.compareTo(this.codeCreate, other.codeCreate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCodeDel()).compareTo(other.isSetCodeDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCodeDel()) {
      lastComparison = TBaseHelper.compareTo(this.codeDel, other.codeDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCloudFile()).compareTo(other.isSetCloudFile());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCloudFile()) {
      lastComparison = TBaseHelper.compareTo(this.cloudFile, other.cloudFile);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkShare()).compareTo(other.isSetLinkShare());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkShare()) {
      lastComparison = TBaseHelper.compareTo(this.linkShare, other.linkShare);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRevocation()).compareTo(other.isSetRevocation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRevocation()) {
      lastComparison = TBaseHelper.compareTo(this.revocation, other.revocation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupCreate()).compareTo(other.isSetGroupCreate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupCreate()) {
      lastComparison = TBaseHelper.compareTo(this.groupCreate, other.groupCreate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupAdd()).compareTo(other.isSetGroupAdd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupAdd()) {
      lastComparison = TBaseHelper.compareTo(this.groupAdd, other.groupAdd);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupDel()).compareTo(other.isSetGroupDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupDel()) {
      lastComparison = TBaseHelper.compareTo(this.groupDel, other.groupDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupUpdate()).compareTo(other.isSetGroupUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.groupUpdate, other.groupUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupClose()).compareTo(other.isSetGroupClose());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupClose()) {
      lastComparison = TBaseHelper.compareTo(this.groupClose, other.groupClose);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupKick()).compareTo(other.isSetGroupKick());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupKick()) {
      lastComparison = TBaseHelper.compareTo(this.groupKick, other.groupKick);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupAvatarUpdate()).compareTo(other.isSetGroupAvatarUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupAvatarUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.groupAvatarUpdate, other.groupAvatarUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOwnerTransfer()).compareTo(other.isSetOwnerTransfer());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOwnerTransfer()) {
      lastComparison = TBaseHelper.compareTo(this.ownerTransfer, other.ownerTransfer);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMemberRole()).compareTo(other.isSetMemberRole());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMemberRole()) {
      lastComparison = TBaseHelper.compareTo(this.memberRole, other.memberRole);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupTop()).compareTo(other.isSetGroupTop());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupTop()) {
      lastComparison = TBaseHelper.compareTo(this.groupTop, other.groupTop);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMsgNotify()).compareTo(other.isSetMsgNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMsgNotify()) {
      lastComparison = TBaseHelper.compareTo(this.msgNotify, other.msgNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAlertRule()).compareTo(other.isSetAlertRule());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAlertRule()) {
      lastComparison = TBaseHelper.compareTo(this.alertRule, other.alertRule);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSummaryCreate()).compareTo(other.isSetSummaryCreate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSummaryCreate()) {
      lastComparison = TBaseHelper.compareTo(this.summaryCreate, other.summaryCreate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCommentCreate()).compareTo(other.isSetCommentCreate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCommentCreate()) {
      lastComparison = TBaseHelper.compareTo(this.commentCreate, other.commentCreate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCommentDel()).compareTo(other.isSetCommentDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCommentDel()) {
      lastComparison = TBaseHelper.compareTo(this.commentDel, other.commentDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfInvite()).compareTo(other.isSetConfInvite());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfInvite()) {
      lastComparison = TBaseHelper.compareTo(this.confInvite, other.confInvite);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfReceive()).compareTo(other.isSetConfReceive());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfReceive()) {
      lastComparison = TBaseHelper.compareTo(this.confReceive, other.confReceive);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfReject()).compareTo(other.isSetConfReject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfReject()) {
      lastComparison = TBaseHelper.compareTo(this.confReject, other.confReject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfCancel()).compareTo(other.isSetConfCancel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfCancel()) {
      lastComparison = TBaseHelper.compareTo(this.confCancel, other.confCancel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfAlert()).compareTo(other.isSetConfAlert());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfAlert()) {
      lastComparison = TBaseHelper.compareTo(this.confAlert, other.confAlert);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfChat()).compareTo(other.isSetConfChat());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfChat()) {
      lastComparison = TBaseHelper.compareTo(this.confChat, other.confChat);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfSummary()).compareTo(other.isSetConfSummary());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfSummary()) {
      lastComparison = TBaseHelper.compareTo(this.confSummary, other.confSummary);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfShare()).compareTo(other.isSetConfShare());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfShare()) {
      lastComparison = TBaseHelper.compareTo(this.confShare, other.confShare);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallState()).compareTo(other.isSetCallState());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallState()) {
      lastComparison = TBaseHelper.compareTo(this.callState, other.callState);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfUpload()).compareTo(other.isSetConfUpload());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfUpload()) {
      lastComparison = TBaseHelper.compareTo(this.confUpload, other.confUpload);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfDocDel()).compareTo(other.isSetConfDocDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfDocDel()) {
      lastComparison = TBaseHelper.compareTo(this.confDocDel, other.confDocDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetReport()).compareTo(other.isSetReport());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReport()) {
      lastComparison = TBaseHelper.compareTo(this.report, other.report);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInstantInvite()).compareTo(other.isSetInstantInvite());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInstantInvite()) {
      lastComparison = TBaseHelper.compareTo(this.instantInvite, other.instantInvite);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInstantReceive()).compareTo(other.isSetInstantReceive());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInstantReceive()) {
      lastComparison = TBaseHelper.compareTo(this.instantReceive, other.instantReceive);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetInstantReject()).compareTo(other.isSetInstantReject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInstantReject()) {
      lastComparison = TBaseHelper.compareTo(this.instantReject, other.instantReject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudioInvite()).compareTo(other.isSetAudioInvite());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudioInvite()) {
      lastComparison = TBaseHelper.compareTo(this.audioInvite, other.audioInvite);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudioReceive()).compareTo(other.isSetAudioReceive());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudioReceive()) {
      lastComparison = TBaseHelper.compareTo(this.audioReceive, other.audioReceive);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudioReject()).compareTo(other.isSetAudioReject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudioReject()) {
      lastComparison = TBaseHelper.compareTo(this.audioReject, other.audioReject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAudioStop()).compareTo(other.isSetAudioStop());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAudioStop()) {
      lastComparison = TBaseHelper.compareTo(this.audioStop, other.audioStop);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallCancel()).compareTo(other.isSetCallCancel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallCancel()) {
      lastComparison = TBaseHelper.compareTo(this.callCancel, other.callCancel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallBlock()).compareTo(other.isSetCallBlock());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallBlock()) {
      lastComparison = TBaseHelper.compareTo(this.callBlock, other.callBlock);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallRecent()).compareTo(other.isSetCallRecent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallRecent()) {
      lastComparison = TBaseHelper.compareTo(this.callRecent, other.callRecent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallReject()).compareTo(other.isSetCallReject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallReject()) {
      lastComparison = TBaseHelper.compareTo(this.callReject, other.callReject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTransInvite()).compareTo(other.isSetTransInvite());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransInvite()) {
      lastComparison = TBaseHelper.compareTo(this.transInvite, other.transInvite);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTransReceive()).compareTo(other.isSetTransReceive());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransReceive()) {
      lastComparison = TBaseHelper.compareTo(this.transReceive, other.transReceive);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTransReject()).compareTo(other.isSetTransReject());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransReject()) {
      lastComparison = TBaseHelper.compareTo(this.transReject, other.transReject);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTransStop()).compareTo(other.isSetTransStop());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTransStop()) {
      lastComparison = TBaseHelper.compareTo(this.transStop, other.transStop);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCompanyJoin()).compareTo(other.isSetCompanyJoin());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCompanyJoin()) {
      lastComparison = TBaseHelper.compareTo(this.companyJoin, other.companyJoin);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeptUpdate()).compareTo(other.isSetDeptUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeptUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.deptUpdate, other.deptUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeptTransfer()).compareTo(other.isSetDeptTransfer());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeptTransfer()) {
      lastComparison = TBaseHelper.compareTo(this.deptTransfer, other.deptTransfer);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeptDelete()).compareTo(other.isSetDeptDelete());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeptDelete()) {
      lastComparison = TBaseHelper.compareTo(this.deptDelete, other.deptDelete);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeprtParentChange()).compareTo(other.isSetDeprtParentChange());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeprtParentChange()) {
      lastComparison = TBaseHelper.compareTo(this.deprtParentChange, other.deprtParentChange);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeptConfirm()).compareTo(other.isSetDeptConfirm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeptConfirm()) {
      lastComparison = TBaseHelper.compareTo(this.deptConfirm, other.deptConfirm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmployeeEntry()).compareTo(other.isSetEmployeeEntry());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmployeeEntry()) {
      lastComparison = TBaseHelper.compareTo(this.employeeEntry, other.employeeEntry);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEntryConfirm()).compareTo(other.isSetEntryConfirm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEntryConfirm()) {
      lastComparison = TBaseHelper.compareTo(this.entryConfirm, other.entryConfirm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmployeeLeave()).compareTo(other.isSetEmployeeLeave());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmployeeLeave()) {
      lastComparison = TBaseHelper.compareTo(this.employeeLeave, other.employeeLeave);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLeaveConfirm()).compareTo(other.isSetLeaveConfirm());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLeaveConfirm()) {
      lastComparison = TBaseHelper.compareTo(this.leaveConfirm, other.leaveConfirm);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmployeeRights()).compareTo(other.isSetEmployeeRights());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmployeeRights()) {
      lastComparison = TBaseHelper.compareTo(this.employeeRights, other.employeeRights);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPositionUpdate()).compareTo(other.isSetPositionUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPositionUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.positionUpdate, other.positionUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCardUpdate()).compareTo(other.isSetCardUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCardUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.cardUpdate, other.cardUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContacterAdd()).compareTo(other.isSetContacterAdd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContacterAdd()) {
      lastComparison = TBaseHelper.compareTo(this.contacterAdd, other.contacterAdd);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContacterDel()).compareTo(other.isSetContacterDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContacterDel()) {
      lastComparison = TBaseHelper.compareTo(this.contacterDel, other.contacterDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClientUpdate()).compareTo(other.isSetClientUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.clientUpdate, other.clientUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPwdExpire()).compareTo(other.isSetPwdExpire());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPwdExpire()) {
      lastComparison = TBaseHelper.compareTo(this.pwdExpire, other.pwdExpire);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCompleteInfo()).compareTo(other.isSetCompleteInfo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCompleteInfo()) {
      lastComparison = TBaseHelper.compareTo(this.completeInfo, other.completeInfo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPwdModify()).compareTo(other.isSetPwdModify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPwdModify()) {
      lastComparison = TBaseHelper.compareTo(this.pwdModify, other.pwdModify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPwdComplexUpdate()).compareTo(other.isSetPwdComplexUpdate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPwdComplexUpdate()) {
      lastComparison = TBaseHelper.compareTo(this.pwdComplexUpdate, other.pwdComplexUpdate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWelcome()).compareTo(other.isSetWelcome());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWelcome()) {
      lastComparison = TBaseHelper.compareTo(this.welcome, other.welcome);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTagDel()).compareTo(other.isSetTagDel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTagDel()) {
      lastComparison = TBaseHelper.compareTo(this.tagDel, other.tagDel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMobileGuide()).compareTo(other.isSetMobileGuide());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMobileGuide()) {
      lastComparison = TBaseHelper.compareTo(this.mobileGuide, other.mobileGuide);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPcGuide()).compareTo(other.isSetPcGuide());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPcGuide()) {
      lastComparison = TBaseHelper.compareTo(this.pcGuide, other.pcGuide);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRemind()).compareTo(other.isSetRemind());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRemind()) {
      lastComparison = TBaseHelper.compareTo(this.remind, other.remind);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSessionTop()).compareTo(other.isSetSessionTop());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSessionTop()) {
      lastComparison = TBaseHelper.compareTo(this.sessionTop, other.sessionTop);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAtMessageReaded()).compareTo(other.isSetAtMessageReaded());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAtMessageReaded()) {
      lastComparison = TBaseHelper.compareTo(this.atMessageReaded, other.atMessageReaded);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupScopeNotify()).compareTo(other.isSetGroupScopeNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupScopeNotify()) {
      lastComparison = TBaseHelper.compareTo(this.groupScopeNotify, other.groupScopeNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContactsRelationNotify()).compareTo(other.isSetContactsRelationNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContactsRelationNotify()) {
      lastComparison = TBaseHelper.compareTo(this.contactsRelationNotify, other.contactsRelationNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMeetingAlertNotify()).compareTo(other.isSetMeetingAlertNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMeetingAlertNotify()) {
      lastComparison = TBaseHelper.compareTo(this.meetingAlertNotify, other.meetingAlertNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTripRemindNotify()).compareTo(other.isSetTripRemindNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTripRemindNotify()) {
      lastComparison = TBaseHelper.compareTo(this.tripRemindNotify, other.tripRemindNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupTagInfoUpdateNotify()).compareTo(other.isSetGroupTagInfoUpdateNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupTagInfoUpdateNotify()) {
      lastComparison = TBaseHelper.compareTo(this.groupTagInfoUpdateNotify, other.groupTagInfoUpdateNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupPropertiesNotify()).compareTo(other.isSetGroupPropertiesNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupPropertiesNotify()) {
      lastComparison = TBaseHelper.compareTo(this.groupPropertiesNotify, other.groupPropertiesNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiText()).compareTo(other.isSetApiText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiText()) {
      lastComparison = TBaseHelper.compareTo(this.apiText, other.apiText);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiImage()).compareTo(other.isSetApiImage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiImage()) {
      lastComparison = TBaseHelper.compareTo(this.apiImage, other.apiImage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiFile()).compareTo(other.isSetApiFile());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiFile()) {
      lastComparison = TBaseHelper.compareTo(this.apiFile, other.apiFile);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiOA()).compareTo(other.isSetApiOA());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiOA()) {
      lastComparison = TBaseHelper.compareTo(this.apiOA, other.apiOA);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiCustomized()).compareTo(other.isSetApiCustomized());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiCustomized()) {
      lastComparison = TBaseHelper.compareTo(this.apiCustomized, other.apiCustomized);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiAckSent()).compareTo(other.isSetApiAckSent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiAckSent()) {
      lastComparison = TBaseHelper.compareTo(this.apiAckSent, other.apiAckSent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiChangeNotify()).compareTo(other.isSetApiChangeNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiChangeNotify()) {
      lastComparison = TBaseHelper.compareTo(this.apiChangeNotify, other.apiChangeNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiEventNotify()).compareTo(other.isSetApiEventNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiEventNotify()) {
      lastComparison = TBaseHelper.compareTo(this.apiEventNotify, other.apiEventNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetApiOAStatusChange()).compareTo(other.isSetApiOAStatusChange());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApiOAStatusChange()) {
      lastComparison = TBaseHelper.compareTo(this.apiOAStatusChange, other.apiOAStatusChange);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWbContent()).compareTo(other.isSetWbContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWbContent()) {
      lastComparison = TBaseHelper.compareTo(this.wbContent, other.wbContent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPing()).compareTo(other.isSetPing());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPing()) {
      lastComparison = TBaseHelper.compareTo(this.ping, other.ping);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPresence()).compareTo(other.isSetPresence());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPresence()) {
      lastComparison = TBaseHelper.compareTo(this.presence, other.presence);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAckSent()).compareTo(other.isSetAckSent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAckSent()) {
      lastComparison = TBaseHelper.compareTo(this.ackSent, other.ackSent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAckReceived()).compareTo(other.isSetAckReceived());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAckReceived()) {
      lastComparison = TBaseHelper.compareTo(this.ackReceived, other.ackReceived);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAckRead()).compareTo(other.isSetAckRead());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAckRead()) {
      lastComparison = TBaseHelper.compareTo(this.ackRead, other.ackRead);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBatchAckRead()).compareTo(other.isSetBatchAckRead());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBatchAckRead()) {
      lastComparison = TBaseHelper.compareTo(this.batchAckRead, other.batchAckRead);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("UcMessageBody(");
    boolean first = true;

    if (isSetText()) {
      sb.append("text:");
      if (this.text == null) {
        sb.append("null");
      } else {
        sb.append(this.text);
      }
      first = false;
    }
    if (isSetMedia()) {
      if (!first) sb.append(", ");
      sb.append("media:");
      if (this.media == null) {
        sb.append("null");
      } else {
        sb.append(this.media);
      }
      first = false;
    }
    if (isSetEmoji()) {
      if (!first) sb.append(", ");
      sb.append("emoji:");
      if (this.emoji == null) {
        sb.append("null");
      } else {
        sb.append(this.emoji);
      }
      first = false;
    }
    if (isSetDocSend()) {
      if (!first) sb.append(", ");
      sb.append("docSend:");
      if (this.docSend == null) {
        sb.append("null");
      } else {
        sb.append(this.docSend);
      }
      first = false;
    }
    if (isSetDocDel()) {
      if (!first) sb.append(", ");
      sb.append("docDel:");
      if (this.docDel == null) {
        sb.append("null");
      } else {
        sb.append(this.docDel);
      }
      first = false;
    }
    if (isSetCodeCreate()) {
      if (!first) sb.append(", ");
      sb.append("codeCreate:");
      if (this.codeCreate == null) {
        sb.append("null");
      } else {
        sb.append(this.codeCreate);
      }
      first = false;
    }
    if (isSetCodeDel()) {
      if (!first) sb.append(", ");
      sb.append("codeDel:");
      if (this.codeDel == null) {
        sb.append("null");
      } else {
        sb.append(this.codeDel);
      }
      first = false;
    }
    if (isSetCloudFile()) {
      if (!first) sb.append(", ");
      sb.append("cloudFile:");
      if (this.cloudFile == null) {
        sb.append("null");
      } else {
        sb.append(this.cloudFile);
      }
      first = false;
    }
    if (isSetLinkShare()) {
      if (!first) sb.append(", ");
      sb.append("linkShare:");
      if (this.linkShare == null) {
        sb.append("null");
      } else {
        sb.append(this.linkShare);
      }
      first = false;
    }
    if (isSetRevocation()) {
      if (!first) sb.append(", ");
      sb.append("revocation:");
      if (this.revocation == null) {
        sb.append("null");
      } else {
        sb.append(this.revocation);
      }
      first = false;
    }
    if (isSetGroupCreate()) {
      if (!first) sb.append(", ");
      sb.append("groupCreate:");
      if (this.groupCreate == null) {
        sb.append("null");
      } else {
        sb.append(this.groupCreate);
      }
      first = false;
    }
    if (isSetGroupAdd()) {
      if (!first) sb.append(", ");
      sb.append("groupAdd:");
      if (this.groupAdd == null) {
        sb.append("null");
      } else {
        sb.append(this.groupAdd);
      }
      first = false;
    }
    if (isSetGroupDel()) {
      if (!first) sb.append(", ");
      sb.append("groupDel:");
      if (this.groupDel == null) {
        sb.append("null");
      } else {
        sb.append(this.groupDel);
      }
      first = false;
    }
    if (isSetGroupUpdate()) {
      if (!first) sb.append(", ");
      sb.append("groupUpdate:");
      if (this.groupUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.groupUpdate);
      }
      first = false;
    }
    if (isSetGroupClose()) {
      if (!first) sb.append(", ");
      sb.append("groupClose:");
      if (this.groupClose == null) {
        sb.append("null");
      } else {
        sb.append(this.groupClose);
      }
      first = false;
    }
    if (isSetGroupKick()) {
      if (!first) sb.append(", ");
      sb.append("groupKick:");
      if (this.groupKick == null) {
        sb.append("null");
      } else {
        sb.append(this.groupKick);
      }
      first = false;
    }
    if (isSetGroupAvatarUpdate()) {
      if (!first) sb.append(", ");
      sb.append("groupAvatarUpdate:");
      if (this.groupAvatarUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.groupAvatarUpdate);
      }
      first = false;
    }
    if (isSetOwnerTransfer()) {
      if (!first) sb.append(", ");
      sb.append("ownerTransfer:");
      if (this.ownerTransfer == null) {
        sb.append("null");
      } else {
        sb.append(this.ownerTransfer);
      }
      first = false;
    }
    if (isSetMemberRole()) {
      if (!first) sb.append(", ");
      sb.append("memberRole:");
      if (this.memberRole == null) {
        sb.append("null");
      } else {
        sb.append(this.memberRole);
      }
      first = false;
    }
    if (isSetGroupTop()) {
      if (!first) sb.append(", ");
      sb.append("groupTop:");
      if (this.groupTop == null) {
        sb.append("null");
      } else {
        sb.append(this.groupTop);
      }
      first = false;
    }
    if (isSetMsgNotify()) {
      if (!first) sb.append(", ");
      sb.append("msgNotify:");
      if (this.msgNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.msgNotify);
      }
      first = false;
    }
    if (isSetAlertRule()) {
      if (!first) sb.append(", ");
      sb.append("alertRule:");
      if (this.alertRule == null) {
        sb.append("null");
      } else {
        sb.append(this.alertRule);
      }
      first = false;
    }
    if (isSetSummaryCreate()) {
      if (!first) sb.append(", ");
      sb.append("summaryCreate:");
      if (this.summaryCreate == null) {
        sb.append("null");
      } else {
        sb.append(this.summaryCreate);
      }
      first = false;
    }
    if (isSetCommentCreate()) {
      if (!first) sb.append(", ");
      sb.append("commentCreate:");
      if (this.commentCreate == null) {
        sb.append("null");
      } else {
        sb.append(this.commentCreate);
      }
      first = false;
    }
    if (isSetCommentDel()) {
      if (!first) sb.append(", ");
      sb.append("commentDel:");
      if (this.commentDel == null) {
        sb.append("null");
      } else {
        sb.append(this.commentDel);
      }
      first = false;
    }
    if (isSetConfInvite()) {
      if (!first) sb.append(", ");
      sb.append("confInvite:");
      if (this.confInvite == null) {
        sb.append("null");
      } else {
        sb.append(this.confInvite);
      }
      first = false;
    }
    if (isSetConfReceive()) {
      if (!first) sb.append(", ");
      sb.append("confReceive:");
      if (this.confReceive == null) {
        sb.append("null");
      } else {
        sb.append(this.confReceive);
      }
      first = false;
    }
    if (isSetConfReject()) {
      if (!first) sb.append(", ");
      sb.append("confReject:");
      if (this.confReject == null) {
        sb.append("null");
      } else {
        sb.append(this.confReject);
      }
      first = false;
    }
    if (isSetConfCancel()) {
      if (!first) sb.append(", ");
      sb.append("confCancel:");
      if (this.confCancel == null) {
        sb.append("null");
      } else {
        sb.append(this.confCancel);
      }
      first = false;
    }
    if (isSetConfAlert()) {
      if (!first) sb.append(", ");
      sb.append("confAlert:");
      if (this.confAlert == null) {
        sb.append("null");
      } else {
        sb.append(this.confAlert);
      }
      first = false;
    }
    if (isSetConfChat()) {
      if (!first) sb.append(", ");
      sb.append("confChat:");
      if (this.confChat == null) {
        sb.append("null");
      } else {
        sb.append(this.confChat);
      }
      first = false;
    }
    if (isSetConfSummary()) {
      if (!first) sb.append(", ");
      sb.append("confSummary:");
      if (this.confSummary == null) {
        sb.append("null");
      } else {
        sb.append(this.confSummary);
      }
      first = false;
    }
    if (isSetConfShare()) {
      if (!first) sb.append(", ");
      sb.append("confShare:");
      if (this.confShare == null) {
        sb.append("null");
      } else {
        sb.append(this.confShare);
      }
      first = false;
    }
    if (isSetCallState()) {
      if (!first) sb.append(", ");
      sb.append("callState:");
      if (this.callState == null) {
        sb.append("null");
      } else {
        sb.append(this.callState);
      }
      first = false;
    }
    if (isSetConfUpload()) {
      if (!first) sb.append(", ");
      sb.append("confUpload:");
      if (this.confUpload == null) {
        sb.append("null");
      } else {
        sb.append(this.confUpload);
      }
      first = false;
    }
    if (isSetConfDocDel()) {
      if (!first) sb.append(", ");
      sb.append("confDocDel:");
      if (this.confDocDel == null) {
        sb.append("null");
      } else {
        sb.append(this.confDocDel);
      }
      first = false;
    }
    if (isSetReport()) {
      if (!first) sb.append(", ");
      sb.append("report:");
      if (this.report == null) {
        sb.append("null");
      } else {
        sb.append(this.report);
      }
      first = false;
    }
    if (isSetInstantInvite()) {
      if (!first) sb.append(", ");
      sb.append("instantInvite:");
      if (this.instantInvite == null) {
        sb.append("null");
      } else {
        sb.append(this.instantInvite);
      }
      first = false;
    }
    if (isSetInstantReceive()) {
      if (!first) sb.append(", ");
      sb.append("instantReceive:");
      if (this.instantReceive == null) {
        sb.append("null");
      } else {
        sb.append(this.instantReceive);
      }
      first = false;
    }
    if (isSetInstantReject()) {
      if (!first) sb.append(", ");
      sb.append("instantReject:");
      if (this.instantReject == null) {
        sb.append("null");
      } else {
        sb.append(this.instantReject);
      }
      first = false;
    }
    if (isSetAudioInvite()) {
      if (!first) sb.append(", ");
      sb.append("audioInvite:");
      if (this.audioInvite == null) {
        sb.append("null");
      } else {
        sb.append(this.audioInvite);
      }
      first = false;
    }
    if (isSetAudioReceive()) {
      if (!first) sb.append(", ");
      sb.append("audioReceive:");
      if (this.audioReceive == null) {
        sb.append("null");
      } else {
        sb.append(this.audioReceive);
      }
      first = false;
    }
    if (isSetAudioReject()) {
      if (!first) sb.append(", ");
      sb.append("audioReject:");
      if (this.audioReject == null) {
        sb.append("null");
      } else {
        sb.append(this.audioReject);
      }
      first = false;
    }
    if (isSetAudioStop()) {
      if (!first) sb.append(", ");
      sb.append("audioStop:");
      if (this.audioStop == null) {
        sb.append("null");
      } else {
        sb.append(this.audioStop);
      }
      first = false;
    }
    if (isSetCallCancel()) {
      if (!first) sb.append(", ");
      sb.append("callCancel:");
      if (this.callCancel == null) {
        sb.append("null");
      } else {
        sb.append(this.callCancel);
      }
      first = false;
    }
    if (isSetCallBlock()) {
      if (!first) sb.append(", ");
      sb.append("callBlock:");
      if (this.callBlock == null) {
        sb.append("null");
      } else {
        sb.append(this.callBlock);
      }
      first = false;
    }
    if (isSetCallRecent()) {
      if (!first) sb.append(", ");
      sb.append("callRecent:");
      if (this.callRecent == null) {
        sb.append("null");
      } else {
        sb.append(this.callRecent);
      }
      first = false;
    }
    if (isSetCallReject()) {
      if (!first) sb.append(", ");
      sb.append("callReject:");
      if (this.callReject == null) {
        sb.append("null");
      } else {
        sb.append(this.callReject);
      }
      first = false;
    }
    if (isSetTransInvite()) {
      if (!first) sb.append(", ");
      sb.append("transInvite:");
      if (this.transInvite == null) {
        sb.append("null");
      } else {
        sb.append(this.transInvite);
      }
      first = false;
    }
    if (isSetTransReceive()) {
      if (!first) sb.append(", ");
      sb.append("transReceive:");
      if (this.transReceive == null) {
        sb.append("null");
      } else {
        sb.append(this.transReceive);
      }
      first = false;
    }
    if (isSetTransReject()) {
      if (!first) sb.append(", ");
      sb.append("transReject:");
      if (this.transReject == null) {
        sb.append("null");
      } else {
        sb.append(this.transReject);
      }
      first = false;
    }
    if (isSetTransStop()) {
      if (!first) sb.append(", ");
      sb.append("transStop:");
      if (this.transStop == null) {
        sb.append("null");
      } else {
        sb.append(this.transStop);
      }
      first = false;
    }
    if (isSetCompanyJoin()) {
      if (!first) sb.append(", ");
      sb.append("companyJoin:");
      if (this.companyJoin == null) {
        sb.append("null");
      } else {
        sb.append(this.companyJoin);
      }
      first = false;
    }
    if (isSetDeptUpdate()) {
      if (!first) sb.append(", ");
      sb.append("deptUpdate:");
      if (this.deptUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.deptUpdate);
      }
      first = false;
    }
    if (isSetDeptTransfer()) {
      if (!first) sb.append(", ");
      sb.append("deptTransfer:");
      if (this.deptTransfer == null) {
        sb.append("null");
      } else {
        sb.append(this.deptTransfer);
      }
      first = false;
    }
    if (isSetDeptDelete()) {
      if (!first) sb.append(", ");
      sb.append("deptDelete:");
      if (this.deptDelete == null) {
        sb.append("null");
      } else {
        sb.append(this.deptDelete);
      }
      first = false;
    }
    if (isSetDeprtParentChange()) {
      if (!first) sb.append(", ");
      sb.append("deprtParentChange:");
      if (this.deprtParentChange == null) {
        sb.append("null");
      } else {
        sb.append(this.deprtParentChange);
      }
      first = false;
    }
    if (isSetDeptConfirm()) {
      if (!first) sb.append(", ");
      sb.append("deptConfirm:");
      if (this.deptConfirm == null) {
        sb.append("null");
      } else {
        sb.append(this.deptConfirm);
      }
      first = false;
    }
    if (isSetEmployeeEntry()) {
      if (!first) sb.append(", ");
      sb.append("employeeEntry:");
      if (this.employeeEntry == null) {
        sb.append("null");
      } else {
        sb.append(this.employeeEntry);
      }
      first = false;
    }
    if (isSetEntryConfirm()) {
      if (!first) sb.append(", ");
      sb.append("entryConfirm:");
      if (this.entryConfirm == null) {
        sb.append("null");
      } else {
        sb.append(this.entryConfirm);
      }
      first = false;
    }
    if (isSetEmployeeLeave()) {
      if (!first) sb.append(", ");
      sb.append("employeeLeave:");
      if (this.employeeLeave == null) {
        sb.append("null");
      } else {
        sb.append(this.employeeLeave);
      }
      first = false;
    }
    if (isSetLeaveConfirm()) {
      if (!first) sb.append(", ");
      sb.append("leaveConfirm:");
      if (this.leaveConfirm == null) {
        sb.append("null");
      } else {
        sb.append(this.leaveConfirm);
      }
      first = false;
    }
    if (isSetEmployeeRights()) {
      if (!first) sb.append(", ");
      sb.append("employeeRights:");
      if (this.employeeRights == null) {
        sb.append("null");
      } else {
        sb.append(this.employeeRights);
      }
      first = false;
    }
    if (isSetPositionUpdate()) {
      if (!first) sb.append(", ");
      sb.append("positionUpdate:");
      if (this.positionUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.positionUpdate);
      }
      first = false;
    }
    if (isSetCardUpdate()) {
      if (!first) sb.append(", ");
      sb.append("cardUpdate:");
      if (this.cardUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.cardUpdate);
      }
      first = false;
    }
    if (isSetContacterAdd()) {
      if (!first) sb.append(", ");
      sb.append("contacterAdd:");
      if (this.contacterAdd == null) {
        sb.append("null");
      } else {
        sb.append(this.contacterAdd);
      }
      first = false;
    }
    if (isSetContacterDel()) {
      if (!first) sb.append(", ");
      sb.append("contacterDel:");
      if (this.contacterDel == null) {
        sb.append("null");
      } else {
        sb.append(this.contacterDel);
      }
      first = false;
    }
    if (isSetClientUpdate()) {
      if (!first) sb.append(", ");
      sb.append("clientUpdate:");
      if (this.clientUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.clientUpdate);
      }
      first = false;
    }
    if (isSetPwdExpire()) {
      if (!first) sb.append(", ");
      sb.append("pwdExpire:");
      if (this.pwdExpire == null) {
        sb.append("null");
      } else {
        sb.append(this.pwdExpire);
      }
      first = false;
    }
    if (isSetCompleteInfo()) {
      if (!first) sb.append(", ");
      sb.append("completeInfo:");
      if (this.completeInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.completeInfo);
      }
      first = false;
    }
    if (isSetPwdModify()) {
      if (!first) sb.append(", ");
      sb.append("pwdModify:");
      if (this.pwdModify == null) {
        sb.append("null");
      } else {
        sb.append(this.pwdModify);
      }
      first = false;
    }
    if (isSetPwdComplexUpdate()) {
      if (!first) sb.append(", ");
      sb.append("pwdComplexUpdate:");
      if (this.pwdComplexUpdate == null) {
        sb.append("null");
      } else {
        sb.append(this.pwdComplexUpdate);
      }
      first = false;
    }
    if (isSetWelcome()) {
      if (!first) sb.append(", ");
      sb.append("welcome:");
      if (this.welcome == null) {
        sb.append("null");
      } else {
        sb.append(this.welcome);
      }
      first = false;
    }
    if (isSetTagDel()) {
      if (!first) sb.append(", ");
      sb.append("tagDel:");
      if (this.tagDel == null) {
        sb.append("null");
      } else {
        sb.append(this.tagDel);
      }
      first = false;
    }
    if (isSetMobileGuide()) {
      if (!first) sb.append(", ");
      sb.append("mobileGuide:");
      if (this.mobileGuide == null) {
        sb.append("null");
      } else {
        sb.append(this.mobileGuide);
      }
      first = false;
    }
    if (isSetPcGuide()) {
      if (!first) sb.append(", ");
      sb.append("pcGuide:");
      if (this.pcGuide == null) {
        sb.append("null");
      } else {
        sb.append(this.pcGuide);
      }
      first = false;
    }
    if (isSetRemind()) {
      if (!first) sb.append(", ");
      sb.append("remind:");
      if (this.remind == null) {
        sb.append("null");
      } else {
        sb.append(this.remind);
      }
      first = false;
    }
    if (isSetSessionTop()) {
      if (!first) sb.append(", ");
      sb.append("sessionTop:");
      if (this.sessionTop == null) {
        sb.append("null");
      } else {
        sb.append(this.sessionTop);
      }
      first = false;
    }
    if (isSetAtMessageReaded()) {
      if (!first) sb.append(", ");
      sb.append("atMessageReaded:");
      if (this.atMessageReaded == null) {
        sb.append("null");
      } else {
        sb.append(this.atMessageReaded);
      }
      first = false;
    }
    if (isSetGroupScopeNotify()) {
      if (!first) sb.append(", ");
      sb.append("groupScopeNotify:");
      if (this.groupScopeNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.groupScopeNotify);
      }
      first = false;
    }
    if (isSetContactsRelationNotify()) {
      if (!first) sb.append(", ");
      sb.append("contactsRelationNotify:");
      if (this.contactsRelationNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.contactsRelationNotify);
      }
      first = false;
    }
    if (isSetMeetingAlertNotify()) {
      if (!first) sb.append(", ");
      sb.append("meetingAlertNotify:");
      if (this.meetingAlertNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.meetingAlertNotify);
      }
      first = false;
    }
    if (isSetTripRemindNotify()) {
      if (!first) sb.append(", ");
      sb.append("tripRemindNotify:");
      if (this.tripRemindNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.tripRemindNotify);
      }
      first = false;
    }
    if (isSetGroupTagInfoUpdateNotify()) {
      if (!first) sb.append(", ");
      sb.append("groupTagInfoUpdateNotify:");
      if (this.groupTagInfoUpdateNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.groupTagInfoUpdateNotify);
      }
      first = false;
    }
    if (isSetGroupPropertiesNotify()) {
      if (!first) sb.append(", ");
      sb.append("groupPropertiesNotify:");
      if (this.groupPropertiesNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.groupPropertiesNotify);
      }
      first = false;
    }
    if (isSetApiText()) {
      if (!first) sb.append(", ");
      sb.append("apiText:");
      if (this.apiText == null) {
        sb.append("null");
      } else {
        sb.append(this.apiText);
      }
      first = false;
    }
    if (isSetApiImage()) {
      if (!first) sb.append(", ");
      sb.append("apiImage:");
      if (this.apiImage == null) {
        sb.append("null");
      } else {
        sb.append(this.apiImage);
      }
      first = false;
    }
    if (isSetApiFile()) {
      if (!first) sb.append(", ");
      sb.append("apiFile:");
      if (this.apiFile == null) {
        sb.append("null");
      } else {
        sb.append(this.apiFile);
      }
      first = false;
    }
    if (isSetApiOA()) {
      if (!first) sb.append(", ");
      sb.append("apiOA:");
      if (this.apiOA == null) {
        sb.append("null");
      } else {
        sb.append(this.apiOA);
      }
      first = false;
    }
    if (isSetApiCustomized()) {
      if (!first) sb.append(", ");
      sb.append("apiCustomized:");
      if (this.apiCustomized == null) {
        sb.append("null");
      } else {
        sb.append(this.apiCustomized);
      }
      first = false;
    }
    if (isSetApiAckSent()) {
      if (!first) sb.append(", ");
      sb.append("apiAckSent:");
      if (this.apiAckSent == null) {
        sb.append("null");
      } else {
        sb.append(this.apiAckSent);
      }
      first = false;
    }
    if (isSetApiChangeNotify()) {
      if (!first) sb.append(", ");
      sb.append("apiChangeNotify:");
      if (this.apiChangeNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.apiChangeNotify);
      }
      first = false;
    }
    if (isSetApiEventNotify()) {
      if (!first) sb.append(", ");
      sb.append("apiEventNotify:");
      if (this.apiEventNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.apiEventNotify);
      }
      first = false;
    }
    if (isSetApiOAStatusChange()) {
      if (!first) sb.append(", ");
      sb.append("apiOAStatusChange:");
      if (this.apiOAStatusChange == null) {
        sb.append("null");
      } else {
        sb.append(this.apiOAStatusChange);
      }
      first = false;
    }
    if (isSetWbContent()) {
      if (!first) sb.append(", ");
      sb.append("wbContent:");
      if (this.wbContent == null) {
        sb.append("null");
      } else {
        sb.append(this.wbContent);
      }
      first = false;
    }
    if (isSetPing()) {
      if (!first) sb.append(", ");
      sb.append("ping:");
      if (this.ping == null) {
        sb.append("null");
      } else {
        sb.append(this.ping);
      }
      first = false;
    }
    if (isSetPresence()) {
      if (!first) sb.append(", ");
      sb.append("presence:");
      if (this.presence == null) {
        sb.append("null");
      } else {
        sb.append(this.presence);
      }
      first = false;
    }
    if (isSetAckSent()) {
      if (!first) sb.append(", ");
      sb.append("ackSent:");
      if (this.ackSent == null) {
        sb.append("null");
      } else {
        sb.append(this.ackSent);
      }
      first = false;
    }
    if (isSetAckReceived()) {
      if (!first) sb.append(", ");
      sb.append("ackReceived:");
      if (this.ackReceived == null) {
        sb.append("null");
      } else {
        sb.append(this.ackReceived);
      }
      first = false;
    }
    if (isSetAckRead()) {
      if (!first) sb.append(", ");
      sb.append("ackRead:");
      if (this.ackRead == null) {
        sb.append("null");
      } else {
        sb.append(this.ackRead);
      }
      first = false;
    }
    if (isSetBatchAckRead()) {
      if (!first) sb.append(", ");
      sb.append("batchAckRead:");
      if (this.batchAckRead == null) {
        sb.append("null");
      } else {
        sb.append(this.batchAckRead);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class UcMessageBodyStandardSchemeFactory implements SchemeFactory {
    public UcMessageBodyStandardScheme getScheme() {
      return new UcMessageBodyStandardScheme();
    }
  }

  private static class UcMessageBodyStandardScheme extends StandardScheme<UcMessageBody> {

    public void read(TProtocol iprot, UcMessageBody struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // TEXT
            if (schemeField.type == TType.STRUCT) {
              struct.text = new TextContent();
              struct.text.read(iprot);
              struct.setTextIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MEDIA
            if (schemeField.type == TType.STRUCT) {
              struct.media = new MediaContent();
              struct.media.read(iprot);
              struct.setMediaIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // EMOJI
            if (schemeField.type == TType.STRUCT) {
              struct.emoji = new EmojiContent();
              struct.emoji.read(iprot);
              struct.setEmojiIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DOC_SEND
            if (schemeField.type == TType.STRUCT) {
              struct.docSend = new DocumentContent();
              struct.docSend.read(iprot);
              struct.setDocSendIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DOC_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.docDel = new DocumentDelContent();
              struct.docDel.read(iprot);
              struct.setDocDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CODE_CREATE
            if (schemeField.type == TType.STRUCT) {
              struct.codeCreate = new CodeCreateContent();
              struct.codeCreate.read(iprot);
              struct.setCodeCreateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CODE_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.codeDel = new CodeDelContent();
              struct.codeDel.read(iprot);
              struct.setCodeDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // CLOUD_FILE
            if (schemeField.type == TType.STRUCT) {
              struct.cloudFile = new CloudFileContent();
              struct.cloudFile.read(iprot);
              struct.setCloudFileIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // LINK_SHARE
            if (schemeField.type == TType.STRUCT) {
              struct.linkShare = new LinkShareContent();
              struct.linkShare.read(iprot);
              struct.setLinkShareIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // REVOCATION
            if (schemeField.type == TType.STRUCT) {
              struct.revocation = new RevocationContent();
              struct.revocation.read(iprot);
              struct.setRevocationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // GROUP_CREATE
            if (schemeField.type == TType.STRUCT) {
              struct.groupCreate = new GroupCreateContent();
              struct.groupCreate.read(iprot);
              struct.setGroupCreateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // GROUP_ADD
            if (schemeField.type == TType.STRUCT) {
              struct.groupAdd = new GroupMemberAddContent();
              struct.groupAdd.read(iprot);
              struct.setGroupAddIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // GROUP_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.groupDel = new GroupMemberDelContent();
              struct.groupDel.read(iprot);
              struct.setGroupDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // GROUP_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.groupUpdate = new GroupNameUpdateContent();
              struct.groupUpdate.read(iprot);
              struct.setGroupUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // GROUP_CLOSE
            if (schemeField.type == TType.STRUCT) {
              struct.groupClose = new DiscussionClose();
              struct.groupClose.read(iprot);
              struct.setGroupCloseIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // GROUP_KICK
            if (schemeField.type == TType.STRUCT) {
              struct.groupKick = new GroupMemberKickContent();
              struct.groupKick.read(iprot);
              struct.setGroupKickIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // GROUP_AVATAR_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.groupAvatarUpdate = new GroupAvatarUpdateContent();
              struct.groupAvatarUpdate.read(iprot);
              struct.setGroupAvatarUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // OWNER_TRANSFER
            if (schemeField.type == TType.STRUCT) {
              struct.ownerTransfer = new GroupOwnerTransferContent();
              struct.ownerTransfer.read(iprot);
              struct.setOwnerTransferIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // MEMBER_ROLE
            if (schemeField.type == TType.STRUCT) {
              struct.memberRole = new MemberRoleUpdateContent();
              struct.memberRole.read(iprot);
              struct.setMemberRoleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // GROUP_TOP
            if (schemeField.type == TType.STRUCT) {
              struct.groupTop = new GroupTopContent();
              struct.groupTop.read(iprot);
              struct.setGroupTopIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // MSG_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.msgNotify = new MsgNotifyContent();
              struct.msgNotify.read(iprot);
              struct.setMsgNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // ALERT_RULE
            if (schemeField.type == TType.STRUCT) {
              struct.alertRule = new AlertRuleContent();
              struct.alertRule.read(iprot);
              struct.setAlertRuleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // SUMMARY_CREATE
            if (schemeField.type == TType.STRUCT) {
              struct.summaryCreate = new SummaryCreateContent();
              struct.summaryCreate.read(iprot);
              struct.setSummaryCreateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // COMMENT_CREATE
            if (schemeField.type == TType.STRUCT) {
              struct.commentCreate = new CommentCreateContent();
              struct.commentCreate.read(iprot);
              struct.setCommentCreateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // COMMENT_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.commentDel = new CommentDelContent();
              struct.commentDel.read(iprot);
              struct.setCommentDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // CONF_INVITE
            if (schemeField.type == TType.STRUCT) {
              struct.confInvite = new IQInviteContent();
              struct.confInvite.read(iprot);
              struct.setConfInviteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27: // CONF_RECEIVE
            if (schemeField.type == TType.STRUCT) {
              struct.confReceive = new IQReceiveContent();
              struct.confReceive.read(iprot);
              struct.setConfReceiveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28: // CONF_REJECT
            if (schemeField.type == TType.STRUCT) {
              struct.confReject = new IQRejectContent();
              struct.confReject.read(iprot);
              struct.setConfRejectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29: // CONF_CANCEL
            if (schemeField.type == TType.STRUCT) {
              struct.confCancel = new ConfCancelContent();
              struct.confCancel.read(iprot);
              struct.setConfCancelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 30: // CONF_ALERT
            if (schemeField.type == TType.STRUCT) {
              struct.confAlert = new ConfAlertContent();
              struct.confAlert.read(iprot);
              struct.setConfAlertIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 31: // CONF_CHAT
            if (schemeField.type == TType.STRUCT) {
              struct.confChat = new ConfChatContent();
              struct.confChat.read(iprot);
              struct.setConfChatIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 32: // CONF_SUMMARY
            if (schemeField.type == TType.STRUCT) {
              struct.confSummary = new ConfSummaryContent();
              struct.confSummary.read(iprot);
              struct.setConfSummaryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 33: // CONF_SHARE
            if (schemeField.type == TType.STRUCT) {
              struct.confShare = new ConfShareContent();
              struct.confShare.read(iprot);
              struct.setConfShareIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 34: // CALL_STATE
            if (schemeField.type == TType.STRUCT) {
              struct.callState = new ConfCallStateContent();
              struct.callState.read(iprot);
              struct.setCallStateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 35: // CONF_UPLOAD
            if (schemeField.type == TType.STRUCT) {
              struct.confUpload = new ConfUploadContent();
              struct.confUpload.read(iprot);
              struct.setConfUploadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 36: // CONF_DOC_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.confDocDel = new ConfDelDocContent();
              struct.confDocDel.read(iprot);
              struct.setConfDocDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 37: // REPORT
            if (schemeField.type == TType.STRUCT) {
              struct.report = new ReportContent();
              struct.report.read(iprot);
              struct.setReportIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 38: // INSTANT_INVITE
            if (schemeField.type == TType.STRUCT) {
              struct.instantInvite = new InstantIQInviteContent();
              struct.instantInvite.read(iprot);
              struct.setInstantInviteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 39: // INSTANT_RECEIVE
            if (schemeField.type == TType.STRUCT) {
              struct.instantReceive = new InstantIQReceiveContent();
              struct.instantReceive.read(iprot);
              struct.setInstantReceiveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 40: // INSTANT_REJECT
            if (schemeField.type == TType.STRUCT) {
              struct.instantReject = new InstantIQRejectContent();
              struct.instantReject.read(iprot);
              struct.setInstantRejectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 41: // AUDIO_INVITE
            if (schemeField.type == TType.STRUCT) {
              struct.audioInvite = new AudioInviteContent();
              struct.audioInvite.read(iprot);
              struct.setAudioInviteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 42: // AUDIO_RECEIVE
            if (schemeField.type == TType.STRUCT) {
              struct.audioReceive = new AudioReceiveContent();
              struct.audioReceive.read(iprot);
              struct.setAudioReceiveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 43: // AUDIO_REJECT
            if (schemeField.type == TType.STRUCT) {
              struct.audioReject = new AudioRejectContent();
              struct.audioReject.read(iprot);
              struct.setAudioRejectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 44: // AUDIO_STOP
            if (schemeField.type == TType.STRUCT) {
              struct.audioStop = new AudioStopContent();
              struct.audioStop.read(iprot);
              struct.setAudioStopIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 45: // CALL_CANCEL
            if (schemeField.type == TType.STRUCT) {
              struct.callCancel = new AudioCancelCallContent();
              struct.callCancel.read(iprot);
              struct.setCallCancelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 46: // CALL_BLOCK
            if (schemeField.type == TType.STRUCT) {
              struct.callBlock = new AudioBlockCallContent();
              struct.callBlock.read(iprot);
              struct.setCallBlockIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 47: // CALL_RECENT
            if (schemeField.type == TType.STRUCT) {
              struct.callRecent = new AudioRecentCallContent();
              struct.callRecent.read(iprot);
              struct.setCallRecentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 48: // CALL_REJECT
            if (schemeField.type == TType.STRUCT) {
              struct.callReject = new AudioRejectCallContent();
              struct.callReject.read(iprot);
              struct.setCallRejectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 49: // TRANS_INVITE
            if (schemeField.type == TType.STRUCT) {
              struct.transInvite = new FileTransmissionInviteContent();
              struct.transInvite.read(iprot);
              struct.setTransInviteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 50: // TRANS_RECEIVE
            if (schemeField.type == TType.STRUCT) {
              struct.transReceive = new FileTransmissionReceiveContent();
              struct.transReceive.read(iprot);
              struct.setTransReceiveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 51: // TRANS_REJECT
            if (schemeField.type == TType.STRUCT) {
              struct.transReject = new FileTransmissionRejectContent();
              struct.transReject.read(iprot);
              struct.setTransRejectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 52: // TRANS_STOP
            if (schemeField.type == TType.STRUCT) {
              struct.transStop = new FileTransmissionStopContent();
              struct.transStop.read(iprot);
              struct.setTransStopIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 53: // COMPANY_JOIN
            if (schemeField.type == TType.STRUCT) {
              struct.companyJoin = new CompanyJoinContent();
              struct.companyJoin.read(iprot);
              struct.setCompanyJoinIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 54: // DEPT_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.deptUpdate = new DeptUpdateContent();
              struct.deptUpdate.read(iprot);
              struct.setDeptUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 55: // DEPT_TRANSFER
            if (schemeField.type == TType.STRUCT) {
              struct.deptTransfer = new DeptTransferContent();
              struct.deptTransfer.read(iprot);
              struct.setDeptTransferIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 56: // DEPT_DELETE
            if (schemeField.type == TType.STRUCT) {
              struct.deptDelete = new DeptDeleteContent();
              struct.deptDelete.read(iprot);
              struct.setDeptDeleteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 57: // DEPRT_PARENT_CHANGE
            if (schemeField.type == TType.STRUCT) {
              struct.deprtParentChange = new DeptParentChangeContent();
              struct.deprtParentChange.read(iprot);
              struct.setDeprtParentChangeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 58: // DEPT_CONFIRM
            if (schemeField.type == TType.STRUCT) {
              struct.deptConfirm = new DeptTransferConfirmContent();
              struct.deptConfirm.read(iprot);
              struct.setDeptConfirmIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 59: // EMPLOYEE_ENTRY
            if (schemeField.type == TType.STRUCT) {
              struct.employeeEntry = new EmployeeEntryContent();
              struct.employeeEntry.read(iprot);
              struct.setEmployeeEntryIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 60: // ENTRY_CONFIRM
            if (schemeField.type == TType.STRUCT) {
              struct.entryConfirm = new EmployeeEntryConfirmContent();
              struct.entryConfirm.read(iprot);
              struct.setEntryConfirmIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 61: // EMPLOYEE_LEAVE
            if (schemeField.type == TType.STRUCT) {
              struct.employeeLeave = new EmployeeLeaveContent();
              struct.employeeLeave.read(iprot);
              struct.setEmployeeLeaveIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 62: // LEAVE_CONFIRM
            if (schemeField.type == TType.STRUCT) {
              struct.leaveConfirm = new EmployeeLeaveConfirmContent();
              struct.leaveConfirm.read(iprot);
              struct.setLeaveConfirmIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 63: // EMPLOYEE_RIGHTS
            if (schemeField.type == TType.STRUCT) {
              struct.employeeRights = new EmployeeRightsChangeContent();
              struct.employeeRights.read(iprot);
              struct.setEmployeeRightsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 64: // POSITION_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.positionUpdate = new PositionUpdateContent();
              struct.positionUpdate.read(iprot);
              struct.setPositionUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 65: // CARD_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.cardUpdate = new CardUpdateContent();
              struct.cardUpdate.read(iprot);
              struct.setCardUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 66: // CONTACTER_ADD
            if (schemeField.type == TType.STRUCT) {
              struct.contacterAdd = new ContacterAddContent();
              struct.contacterAdd.read(iprot);
              struct.setContacterAddIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 67: // CONTACTER_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.contacterDel = new ContacterDelContent();
              struct.contacterDel.read(iprot);
              struct.setContacterDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 68: // CLIENT_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.clientUpdate = new ClientUpdateContent();
              struct.clientUpdate.read(iprot);
              struct.setClientUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 69: // PWD_EXPIRE
            if (schemeField.type == TType.STRUCT) {
              struct.pwdExpire = new PwdExpireContent();
              struct.pwdExpire.read(iprot);
              struct.setPwdExpireIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 70: // COMPLETE_INFO
            if (schemeField.type == TType.STRUCT) {
              struct.completeInfo = new CompleteInfoContent();
              struct.completeInfo.read(iprot);
              struct.setCompleteInfoIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 71: // PWD_MODIFY
            if (schemeField.type == TType.STRUCT) {
              struct.pwdModify = new PasswordModifyContent();
              struct.pwdModify.read(iprot);
              struct.setPwdModifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 72: // PWD_COMPLEX_UPDATE
            if (schemeField.type == TType.STRUCT) {
              struct.pwdComplexUpdate = new PwdComplexUpdateContent();
              struct.pwdComplexUpdate.read(iprot);
              struct.setPwdComplexUpdateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 73: // WELCOME
            if (schemeField.type == TType.STRUCT) {
              struct.welcome = new SystemWelcomeContent();
              struct.welcome.read(iprot);
              struct.setWelcomeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 74: // TAG_DEL
            if (schemeField.type == TType.STRUCT) {
              struct.tagDel = new TagDelContent();
              struct.tagDel.read(iprot);
              struct.setTagDelIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 75: // MOBILE_GUIDE
            if (schemeField.type == TType.STRUCT) {
              struct.mobileGuide = new MobileClientGuide();
              struct.mobileGuide.read(iprot);
              struct.setMobileGuideIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 76: // PC_GUIDE
            if (schemeField.type == TType.STRUCT) {
              struct.pcGuide = new PCClientGuide();
              struct.pcGuide.read(iprot);
              struct.setPcGuideIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 77: // REMIND
            if (schemeField.type == TType.STRUCT) {
              struct.remind = new GroupRemindContent();
              struct.remind.read(iprot);
              struct.setRemindIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 78: // SESSION_TOP
            if (schemeField.type == TType.STRUCT) {
              struct.sessionTop = new SessionTopContent();
              struct.sessionTop.read(iprot);
              struct.setSessionTopIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 79: // AT_MESSAGE_READED
            if (schemeField.type == TType.STRUCT) {
              struct.atMessageReaded = new AtMessageReadedContent();
              struct.atMessageReaded.read(iprot);
              struct.setAtMessageReadedIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 80: // GROUP_SCOPE_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.groupScopeNotify = new GroupScopeNotifyContent();
              struct.groupScopeNotify.read(iprot);
              struct.setGroupScopeNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 81: // CONTACTS_RELATION_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.contactsRelationNotify = new ContactsRelationNotifyContent();
              struct.contactsRelationNotify.read(iprot);
              struct.setContactsRelationNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 82: // MEETING_ALERT_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.meetingAlertNotify = new MeetingAlertSettingContent();
              struct.meetingAlertNotify.read(iprot);
              struct.setMeetingAlertNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 83: // TRIP_REMIND_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.tripRemindNotify = new TripRemindContent();
              struct.tripRemindNotify.read(iprot);
              struct.setTripRemindNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 84: // GROUP_TAG_INFO_UPDATE_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.groupTagInfoUpdateNotify = new GroupTagInfoUpdateContent();
              struct.groupTagInfoUpdateNotify.read(iprot);
              struct.setGroupTagInfoUpdateNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 85: // GROUP_PROPERTIES_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.groupPropertiesNotify = new GroupPropertiesContent();
              struct.groupPropertiesNotify.read(iprot);
              struct.setGroupPropertiesNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 86: // API_TEXT
            if (schemeField.type == TType.STRUCT) {
              struct.apiText = new APITextContent();
              struct.apiText.read(iprot);
              struct.setApiTextIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 87: // API_IMAGE
            if (schemeField.type == TType.STRUCT) {
              struct.apiImage = new APIImageContent();
              struct.apiImage.read(iprot);
              struct.setApiImageIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 88: // API_FILE
            if (schemeField.type == TType.STRUCT) {
              struct.apiFile = new APIFileContent();
              struct.apiFile.read(iprot);
              struct.setApiFileIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 89: // API_OA
            if (schemeField.type == TType.STRUCT) {
              struct.apiOA = new APIOAContent();
              struct.apiOA.read(iprot);
              struct.setApiOAIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 90: // API_CUSTOMIZED
            if (schemeField.type == TType.STRUCT) {
              struct.apiCustomized = new APICustomizedContent();
              struct.apiCustomized.read(iprot);
              struct.setApiCustomizedIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 91: // API_ACK_SENT
            if (schemeField.type == TType.STRUCT) {
              struct.apiAckSent = new APIAckSentContent();
              struct.apiAckSent.read(iprot);
              struct.setApiAckSentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 92: // API_CHANGE_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.apiChangeNotify = new APIChangeNotifyContent();
              struct.apiChangeNotify.read(iprot);
              struct.setApiChangeNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 93: // API_EVENT_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.apiEventNotify = new APIEventNotifyContent();
              struct.apiEventNotify.read(iprot);
              struct.setApiEventNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 94: // API_OASTATUS_CHANGE
            if (schemeField.type == TType.STRUCT) {
              struct.apiOAStatusChange = new APIOAStatusChangeContent();
              struct.apiOAStatusChange.read(iprot);
              struct.setApiOAStatusChangeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 95: // WB_CONTENT
            if (schemeField.type == TType.STRUCT) {
              struct.wbContent = new WBMessageContent();
              struct.wbContent.read(iprot);
              struct.setWbContentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 96: // PING
            if (schemeField.type == TType.STRUCT) {
              struct.ping = new MessagePing();
              struct.ping.read(iprot);
              struct.setPingIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 97: // PRESENCE
            if (schemeField.type == TType.STRUCT) {
              struct.presence = new MessagePresence();
              struct.presence.read(iprot);
              struct.setPresenceIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 98: // ACK_SENT
            if (schemeField.type == TType.STRUCT) {
              struct.ackSent = new AckSent();
              struct.ackSent.read(iprot);
              struct.setAckSentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 99: // ACK_RECEIVED
            if (schemeField.type == TType.STRUCT) {
              struct.ackReceived = new AckReceived();
              struct.ackReceived.read(iprot);
              struct.setAckReceivedIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 100: // ACK_READ
            if (schemeField.type == TType.STRUCT) {
              struct.ackRead = new AckRead();
              struct.ackRead.read(iprot);
              struct.setAckReadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 101: // BATCH_ACK_READ
            if (schemeField.type == TType.STRUCT) {
              struct.batchAckRead = new BatchAckRead();
              struct.batchAckRead.read(iprot);
              struct.setBatchAckReadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, UcMessageBody struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.text != null) {
        if (struct.isSetText()) {
          oprot.writeFieldBegin(TEXT_FIELD_DESC);
          struct.text.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.media != null) {
        if (struct.isSetMedia()) {
          oprot.writeFieldBegin(MEDIA_FIELD_DESC);
          struct.media.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.emoji != null) {
        if (struct.isSetEmoji()) {
          oprot.writeFieldBegin(EMOJI_FIELD_DESC);
          struct.emoji.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.docSend != null) {
        if (struct.isSetDocSend()) {
          oprot.writeFieldBegin(DOC_SEND_FIELD_DESC);
          struct.docSend.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.docDel != null) {
        if (struct.isSetDocDel()) {
          oprot.writeFieldBegin(DOC_DEL_FIELD_DESC);
          struct.docDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.codeCreate != null) {
        if (struct.isSetCodeCreate()) {
          oprot.writeFieldBegin(CODE_CREATE_FIELD_DESC);
          struct.codeCreate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.codeDel != null) {
        if (struct.isSetCodeDel()) {
          oprot.writeFieldBegin(CODE_DEL_FIELD_DESC);
          struct.codeDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.cloudFile != null) {
        if (struct.isSetCloudFile()) {
          oprot.writeFieldBegin(CLOUD_FILE_FIELD_DESC);
          struct.cloudFile.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.linkShare != null) {
        if (struct.isSetLinkShare()) {
          oprot.writeFieldBegin(LINK_SHARE_FIELD_DESC);
          struct.linkShare.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.revocation != null) {
        if (struct.isSetRevocation()) {
          oprot.writeFieldBegin(REVOCATION_FIELD_DESC);
          struct.revocation.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupCreate != null) {
        if (struct.isSetGroupCreate()) {
          oprot.writeFieldBegin(GROUP_CREATE_FIELD_DESC);
          struct.groupCreate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupAdd != null) {
        if (struct.isSetGroupAdd()) {
          oprot.writeFieldBegin(GROUP_ADD_FIELD_DESC);
          struct.groupAdd.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupDel != null) {
        if (struct.isSetGroupDel()) {
          oprot.writeFieldBegin(GROUP_DEL_FIELD_DESC);
          struct.groupDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupUpdate != null) {
        if (struct.isSetGroupUpdate()) {
          oprot.writeFieldBegin(GROUP_UPDATE_FIELD_DESC);
          struct.groupUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupClose != null) {
        if (struct.isSetGroupClose()) {
          oprot.writeFieldBegin(GROUP_CLOSE_FIELD_DESC);
          struct.groupClose.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupKick != null) {
        if (struct.isSetGroupKick()) {
          oprot.writeFieldBegin(GROUP_KICK_FIELD_DESC);
          struct.groupKick.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupAvatarUpdate != null) {
        if (struct.isSetGroupAvatarUpdate()) {
          oprot.writeFieldBegin(GROUP_AVATAR_UPDATE_FIELD_DESC);
          struct.groupAvatarUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ownerTransfer != null) {
        if (struct.isSetOwnerTransfer()) {
          oprot.writeFieldBegin(OWNER_TRANSFER_FIELD_DESC);
          struct.ownerTransfer.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.memberRole != null) {
        if (struct.isSetMemberRole()) {
          oprot.writeFieldBegin(MEMBER_ROLE_FIELD_DESC);
          struct.memberRole.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupTop != null) {
        if (struct.isSetGroupTop()) {
          oprot.writeFieldBegin(GROUP_TOP_FIELD_DESC);
          struct.groupTop.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.msgNotify != null) {
        if (struct.isSetMsgNotify()) {
          oprot.writeFieldBegin(MSG_NOTIFY_FIELD_DESC);
          struct.msgNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.alertRule != null) {
        if (struct.isSetAlertRule()) {
          oprot.writeFieldBegin(ALERT_RULE_FIELD_DESC);
          struct.alertRule.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.summaryCreate != null) {
        if (struct.isSetSummaryCreate()) {
          oprot.writeFieldBegin(SUMMARY_CREATE_FIELD_DESC);
          struct.summaryCreate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.commentCreate != null) {
        if (struct.isSetCommentCreate()) {
          oprot.writeFieldBegin(COMMENT_CREATE_FIELD_DESC);
          struct.commentCreate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.commentDel != null) {
        if (struct.isSetCommentDel()) {
          oprot.writeFieldBegin(COMMENT_DEL_FIELD_DESC);
          struct.commentDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confInvite != null) {
        if (struct.isSetConfInvite()) {
          oprot.writeFieldBegin(CONF_INVITE_FIELD_DESC);
          struct.confInvite.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confReceive != null) {
        if (struct.isSetConfReceive()) {
          oprot.writeFieldBegin(CONF_RECEIVE_FIELD_DESC);
          struct.confReceive.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confReject != null) {
        if (struct.isSetConfReject()) {
          oprot.writeFieldBegin(CONF_REJECT_FIELD_DESC);
          struct.confReject.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confCancel != null) {
        if (struct.isSetConfCancel()) {
          oprot.writeFieldBegin(CONF_CANCEL_FIELD_DESC);
          struct.confCancel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confAlert != null) {
        if (struct.isSetConfAlert()) {
          oprot.writeFieldBegin(CONF_ALERT_FIELD_DESC);
          struct.confAlert.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confChat != null) {
        if (struct.isSetConfChat()) {
          oprot.writeFieldBegin(CONF_CHAT_FIELD_DESC);
          struct.confChat.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confSummary != null) {
        if (struct.isSetConfSummary()) {
          oprot.writeFieldBegin(CONF_SUMMARY_FIELD_DESC);
          struct.confSummary.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confShare != null) {
        if (struct.isSetConfShare()) {
          oprot.writeFieldBegin(CONF_SHARE_FIELD_DESC);
          struct.confShare.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.callState != null) {
        if (struct.isSetCallState()) {
          oprot.writeFieldBegin(CALL_STATE_FIELD_DESC);
          struct.callState.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confUpload != null) {
        if (struct.isSetConfUpload()) {
          oprot.writeFieldBegin(CONF_UPLOAD_FIELD_DESC);
          struct.confUpload.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.confDocDel != null) {
        if (struct.isSetConfDocDel()) {
          oprot.writeFieldBegin(CONF_DOC_DEL_FIELD_DESC);
          struct.confDocDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.report != null) {
        if (struct.isSetReport()) {
          oprot.writeFieldBegin(REPORT_FIELD_DESC);
          struct.report.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.instantInvite != null) {
        if (struct.isSetInstantInvite()) {
          oprot.writeFieldBegin(INSTANT_INVITE_FIELD_DESC);
          struct.instantInvite.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.instantReceive != null) {
        if (struct.isSetInstantReceive()) {
          oprot.writeFieldBegin(INSTANT_RECEIVE_FIELD_DESC);
          struct.instantReceive.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.instantReject != null) {
        if (struct.isSetInstantReject()) {
          oprot.writeFieldBegin(INSTANT_REJECT_FIELD_DESC);
          struct.instantReject.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audioInvite != null) {
        if (struct.isSetAudioInvite()) {
          oprot.writeFieldBegin(AUDIO_INVITE_FIELD_DESC);
          struct.audioInvite.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audioReceive != null) {
        if (struct.isSetAudioReceive()) {
          oprot.writeFieldBegin(AUDIO_RECEIVE_FIELD_DESC);
          struct.audioReceive.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audioReject != null) {
        if (struct.isSetAudioReject()) {
          oprot.writeFieldBegin(AUDIO_REJECT_FIELD_DESC);
          struct.audioReject.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.audioStop != null) {
        if (struct.isSetAudioStop()) {
          oprot.writeFieldBegin(AUDIO_STOP_FIELD_DESC);
          struct.audioStop.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.callCancel != null) {
        if (struct.isSetCallCancel()) {
          oprot.writeFieldBegin(CALL_CANCEL_FIELD_DESC);
          struct.callCancel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.callBlock != null) {
        if (struct.isSetCallBlock()) {
          oprot.writeFieldBegin(CALL_BLOCK_FIELD_DESC);
          struct.callBlock.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.callRecent != null) {
        if (struct.isSetCallRecent()) {
          oprot.writeFieldBegin(CALL_RECENT_FIELD_DESC);
          struct.callRecent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.callReject != null) {
        if (struct.isSetCallReject()) {
          oprot.writeFieldBegin(CALL_REJECT_FIELD_DESC);
          struct.callReject.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.transInvite != null) {
        if (struct.isSetTransInvite()) {
          oprot.writeFieldBegin(TRANS_INVITE_FIELD_DESC);
          struct.transInvite.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.transReceive != null) {
        if (struct.isSetTransReceive()) {
          oprot.writeFieldBegin(TRANS_RECEIVE_FIELD_DESC);
          struct.transReceive.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.transReject != null) {
        if (struct.isSetTransReject()) {
          oprot.writeFieldBegin(TRANS_REJECT_FIELD_DESC);
          struct.transReject.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.transStop != null) {
        if (struct.isSetTransStop()) {
          oprot.writeFieldBegin(TRANS_STOP_FIELD_DESC);
          struct.transStop.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.companyJoin != null) {
        if (struct.isSetCompanyJoin()) {
          oprot.writeFieldBegin(COMPANY_JOIN_FIELD_DESC);
          struct.companyJoin.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deptUpdate != null) {
        if (struct.isSetDeptUpdate()) {
          oprot.writeFieldBegin(DEPT_UPDATE_FIELD_DESC);
          struct.deptUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deptTransfer != null) {
        if (struct.isSetDeptTransfer()) {
          oprot.writeFieldBegin(DEPT_TRANSFER_FIELD_DESC);
          struct.deptTransfer.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deptDelete != null) {
        if (struct.isSetDeptDelete()) {
          oprot.writeFieldBegin(DEPT_DELETE_FIELD_DESC);
          struct.deptDelete.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deprtParentChange != null) {
        if (struct.isSetDeprtParentChange()) {
          oprot.writeFieldBegin(DEPRT_PARENT_CHANGE_FIELD_DESC);
          struct.deprtParentChange.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.deptConfirm != null) {
        if (struct.isSetDeptConfirm()) {
          oprot.writeFieldBegin(DEPT_CONFIRM_FIELD_DESC);
          struct.deptConfirm.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.employeeEntry != null) {
        if (struct.isSetEmployeeEntry()) {
          oprot.writeFieldBegin(EMPLOYEE_ENTRY_FIELD_DESC);
          struct.employeeEntry.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.entryConfirm != null) {
        if (struct.isSetEntryConfirm()) {
          oprot.writeFieldBegin(ENTRY_CONFIRM_FIELD_DESC);
          struct.entryConfirm.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.employeeLeave != null) {
        if (struct.isSetEmployeeLeave()) {
          oprot.writeFieldBegin(EMPLOYEE_LEAVE_FIELD_DESC);
          struct.employeeLeave.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.leaveConfirm != null) {
        if (struct.isSetLeaveConfirm()) {
          oprot.writeFieldBegin(LEAVE_CONFIRM_FIELD_DESC);
          struct.leaveConfirm.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.employeeRights != null) {
        if (struct.isSetEmployeeRights()) {
          oprot.writeFieldBegin(EMPLOYEE_RIGHTS_FIELD_DESC);
          struct.employeeRights.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.positionUpdate != null) {
        if (struct.isSetPositionUpdate()) {
          oprot.writeFieldBegin(POSITION_UPDATE_FIELD_DESC);
          struct.positionUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.cardUpdate != null) {
        if (struct.isSetCardUpdate()) {
          oprot.writeFieldBegin(CARD_UPDATE_FIELD_DESC);
          struct.cardUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contacterAdd != null) {
        if (struct.isSetContacterAdd()) {
          oprot.writeFieldBegin(CONTACTER_ADD_FIELD_DESC);
          struct.contacterAdd.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contacterDel != null) {
        if (struct.isSetContacterDel()) {
          oprot.writeFieldBegin(CONTACTER_DEL_FIELD_DESC);
          struct.contacterDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.clientUpdate != null) {
        if (struct.isSetClientUpdate()) {
          oprot.writeFieldBegin(CLIENT_UPDATE_FIELD_DESC);
          struct.clientUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.pwdExpire != null) {
        if (struct.isSetPwdExpire()) {
          oprot.writeFieldBegin(PWD_EXPIRE_FIELD_DESC);
          struct.pwdExpire.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.completeInfo != null) {
        if (struct.isSetCompleteInfo()) {
          oprot.writeFieldBegin(COMPLETE_INFO_FIELD_DESC);
          struct.completeInfo.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.pwdModify != null) {
        if (struct.isSetPwdModify()) {
          oprot.writeFieldBegin(PWD_MODIFY_FIELD_DESC);
          struct.pwdModify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.pwdComplexUpdate != null) {
        if (struct.isSetPwdComplexUpdate()) {
          oprot.writeFieldBegin(PWD_COMPLEX_UPDATE_FIELD_DESC);
          struct.pwdComplexUpdate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.welcome != null) {
        if (struct.isSetWelcome()) {
          oprot.writeFieldBegin(WELCOME_FIELD_DESC);
          struct.welcome.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.tagDel != null) {
        if (struct.isSetTagDel()) {
          oprot.writeFieldBegin(TAG_DEL_FIELD_DESC);
          struct.tagDel.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.mobileGuide != null) {
        if (struct.isSetMobileGuide()) {
          oprot.writeFieldBegin(MOBILE_GUIDE_FIELD_DESC);
          struct.mobileGuide.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.pcGuide != null) {
        if (struct.isSetPcGuide()) {
          oprot.writeFieldBegin(PC_GUIDE_FIELD_DESC);
          struct.pcGuide.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.remind != null) {
        if (struct.isSetRemind()) {
          oprot.writeFieldBegin(REMIND_FIELD_DESC);
          struct.remind.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.sessionTop != null) {
        if (struct.isSetSessionTop()) {
          oprot.writeFieldBegin(SESSION_TOP_FIELD_DESC);
          struct.sessionTop.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.atMessageReaded != null) {
        if (struct.isSetAtMessageReaded()) {
          oprot.writeFieldBegin(AT_MESSAGE_READED_FIELD_DESC);
          struct.atMessageReaded.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupScopeNotify != null) {
        if (struct.isSetGroupScopeNotify()) {
          oprot.writeFieldBegin(GROUP_SCOPE_NOTIFY_FIELD_DESC);
          struct.groupScopeNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contactsRelationNotify != null) {
        if (struct.isSetContactsRelationNotify()) {
          oprot.writeFieldBegin(CONTACTS_RELATION_NOTIFY_FIELD_DESC);
          struct.contactsRelationNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.meetingAlertNotify != null) {
        if (struct.isSetMeetingAlertNotify()) {
          oprot.writeFieldBegin(MEETING_ALERT_NOTIFY_FIELD_DESC);
          struct.meetingAlertNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.tripRemindNotify != null) {
        if (struct.isSetTripRemindNotify()) {
          oprot.writeFieldBegin(TRIP_REMIND_NOTIFY_FIELD_DESC);
          struct.tripRemindNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupTagInfoUpdateNotify != null) {
        if (struct.isSetGroupTagInfoUpdateNotify()) {
          oprot.writeFieldBegin(GROUP_TAG_INFO_UPDATE_NOTIFY_FIELD_DESC);
          struct.groupTagInfoUpdateNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.groupPropertiesNotify != null) {
        if (struct.isSetGroupPropertiesNotify()) {
          oprot.writeFieldBegin(GROUP_PROPERTIES_NOTIFY_FIELD_DESC);
          struct.groupPropertiesNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiText != null) {
        if (struct.isSetApiText()) {
          oprot.writeFieldBegin(API_TEXT_FIELD_DESC);
          struct.apiText.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiImage != null) {
        if (struct.isSetApiImage()) {
          oprot.writeFieldBegin(API_IMAGE_FIELD_DESC);
          struct.apiImage.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiFile != null) {
        if (struct.isSetApiFile()) {
          oprot.writeFieldBegin(API_FILE_FIELD_DESC);
          struct.apiFile.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiOA != null) {
        if (struct.isSetApiOA()) {
          oprot.writeFieldBegin(API_OA_FIELD_DESC);
          struct.apiOA.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiCustomized != null) {
        if (struct.isSetApiCustomized()) {
          oprot.writeFieldBegin(API_CUSTOMIZED_FIELD_DESC);
          struct.apiCustomized.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiAckSent != null) {
        if (struct.isSetApiAckSent()) {
          oprot.writeFieldBegin(API_ACK_SENT_FIELD_DESC);
          struct.apiAckSent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiChangeNotify != null) {
        if (struct.isSetApiChangeNotify()) {
          oprot.writeFieldBegin(API_CHANGE_NOTIFY_FIELD_DESC);
          struct.apiChangeNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiEventNotify != null) {
        if (struct.isSetApiEventNotify()) {
          oprot.writeFieldBegin(API_EVENT_NOTIFY_FIELD_DESC);
          struct.apiEventNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.apiOAStatusChange != null) {
        if (struct.isSetApiOAStatusChange()) {
          oprot.writeFieldBegin(API_OASTATUS_CHANGE_FIELD_DESC);
          struct.apiOAStatusChange.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.wbContent != null) {
        if (struct.isSetWbContent()) {
          oprot.writeFieldBegin(WB_CONTENT_FIELD_DESC);
          struct.wbContent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ping != null) {
        if (struct.isSetPing()) {
          oprot.writeFieldBegin(PING_FIELD_DESC);
          struct.ping.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.presence != null) {
        if (struct.isSetPresence()) {
          oprot.writeFieldBegin(PRESENCE_FIELD_DESC);
          struct.presence.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ackSent != null) {
        if (struct.isSetAckSent()) {
          oprot.writeFieldBegin(ACK_SENT_FIELD_DESC);
          struct.ackSent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ackReceived != null) {
        if (struct.isSetAckReceived()) {
          oprot.writeFieldBegin(ACK_RECEIVED_FIELD_DESC);
          struct.ackReceived.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.ackRead != null) {
        if (struct.isSetAckRead()) {
          oprot.writeFieldBegin(ACK_READ_FIELD_DESC);
          struct.ackRead.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.batchAckRead != null) {
        if (struct.isSetBatchAckRead()) {
          oprot.writeFieldBegin(BATCH_ACK_READ_FIELD_DESC);
          struct.batchAckRead.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class UcMessageBodyTupleSchemeFactory implements SchemeFactory {
    public UcMessageBodyTupleScheme getScheme() {
      return new UcMessageBodyTupleScheme();
    }
  }

  private static class UcMessageBodyTupleScheme extends TupleScheme<UcMessageBody> {

    @Override
    public void write(TProtocol prot, UcMessageBody struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetText()) {
        optionals.set(0);
      }
      if (struct.isSetMedia()) {
        optionals.set(1);
      }
      if (struct.isSetEmoji()) {
        optionals.set(2);
      }
      if (struct.isSetDocSend()) {
        optionals.set(3);
      }
      if (struct.isSetDocDel()) {
        optionals.set(4);
      }
      if (struct.isSetCodeCreate()) {
        optionals.set(5);
      }
      if (struct.isSetCodeDel()) {
        optionals.set(6);
      }
      if (struct.isSetCloudFile()) {
        optionals.set(7);
      }
      if (struct.isSetLinkShare()) {
        optionals.set(8);
      }
      if (struct.isSetRevocation()) {
        optionals.set(9);
      }
      if (struct.isSetGroupCreate()) {
        optionals.set(10);
      }
      if (struct.isSetGroupAdd()) {
        optionals.set(11);
      }
      if (struct.isSetGroupDel()) {
        optionals.set(12);
      }
      if (struct.isSetGroupUpdate()) {
        optionals.set(13);
      }
      if (struct.isSetGroupClose()) {
        optionals.set(14);
      }
      if (struct.isSetGroupKick()) {
        optionals.set(15);
      }
      if (struct.isSetGroupAvatarUpdate()) {
        optionals.set(16);
      }
      if (struct.isSetOwnerTransfer()) {
        optionals.set(17);
      }
      if (struct.isSetMemberRole()) {
        optionals.set(18);
      }
      if (struct.isSetGroupTop()) {
        optionals.set(19);
      }
      if (struct.isSetMsgNotify()) {
        optionals.set(20);
      }
      if (struct.isSetAlertRule()) {
        optionals.set(21);
      }
      if (struct.isSetSummaryCreate()) {
        optionals.set(22);
      }
      if (struct.isSetCommentCreate()) {
        optionals.set(23);
      }
      if (struct.isSetCommentDel()) {
        optionals.set(24);
      }
      if (struct.isSetConfInvite()) {
        optionals.set(25);
      }
      if (struct.isSetConfReceive()) {
        optionals.set(26);
      }
      if (struct.isSetConfReject()) {
        optionals.set(27);
      }
      if (struct.isSetConfCancel()) {
        optionals.set(28);
      }
      if (struct.isSetConfAlert()) {
        optionals.set(29);
      }
      if (struct.isSetConfChat()) {
        optionals.set(30);
      }
      if (struct.isSetConfSummary()) {
        optionals.set(31);
      }
      if (struct.isSetConfShare()) {
        optionals.set(32);
      }
      if (struct.isSetCallState()) {
        optionals.set(33);
      }
      if (struct.isSetConfUpload()) {
        optionals.set(34);
      }
      if (struct.isSetConfDocDel()) {
        optionals.set(35);
      }
      if (struct.isSetReport()) {
        optionals.set(36);
      }
      if (struct.isSetInstantInvite()) {
        optionals.set(37);
      }
      if (struct.isSetInstantReceive()) {
        optionals.set(38);
      }
      if (struct.isSetInstantReject()) {
        optionals.set(39);
      }
      if (struct.isSetAudioInvite()) {
        optionals.set(40);
      }
      if (struct.isSetAudioReceive()) {
        optionals.set(41);
      }
      if (struct.isSetAudioReject()) {
        optionals.set(42);
      }
      if (struct.isSetAudioStop()) {
        optionals.set(43);
      }
      if (struct.isSetCallCancel()) {
        optionals.set(44);
      }
      if (struct.isSetCallBlock()) {
        optionals.set(45);
      }
      if (struct.isSetCallRecent()) {
        optionals.set(46);
      }
      if (struct.isSetCallReject()) {
        optionals.set(47);
      }
      if (struct.isSetTransInvite()) {
        optionals.set(48);
      }
      if (struct.isSetTransReceive()) {
        optionals.set(49);
      }
      if (struct.isSetTransReject()) {
        optionals.set(50);
      }
      if (struct.isSetTransStop()) {
        optionals.set(51);
      }
      if (struct.isSetCompanyJoin()) {
        optionals.set(52);
      }
      if (struct.isSetDeptUpdate()) {
        optionals.set(53);
      }
      if (struct.isSetDeptTransfer()) {
        optionals.set(54);
      }
      if (struct.isSetDeptDelete()) {
        optionals.set(55);
      }
      if (struct.isSetDeprtParentChange()) {
        optionals.set(56);
      }
      if (struct.isSetDeptConfirm()) {
        optionals.set(57);
      }
      if (struct.isSetEmployeeEntry()) {
        optionals.set(58);
      }
      if (struct.isSetEntryConfirm()) {
        optionals.set(59);
      }
      if (struct.isSetEmployeeLeave()) {
        optionals.set(60);
      }
      if (struct.isSetLeaveConfirm()) {
        optionals.set(61);
      }
      if (struct.isSetEmployeeRights()) {
        optionals.set(62);
      }
      if (struct.isSetPositionUpdate()) {
        optionals.set(63);
      }
      if (struct.isSetCardUpdate()) {
        optionals.set(64);
      }
      if (struct.isSetContacterAdd()) {
        optionals.set(65);
      }
      if (struct.isSetContacterDel()) {
        optionals.set(66);
      }
      if (struct.isSetClientUpdate()) {
        optionals.set(67);
      }
      if (struct.isSetPwdExpire()) {
        optionals.set(68);
      }
      if (struct.isSetCompleteInfo()) {
        optionals.set(69);
      }
      if (struct.isSetPwdModify()) {
        optionals.set(70);
      }
      if (struct.isSetPwdComplexUpdate()) {
        optionals.set(71);
      }
      if (struct.isSetWelcome()) {
        optionals.set(72);
      }
      if (struct.isSetTagDel()) {
        optionals.set(73);
      }
      if (struct.isSetMobileGuide()) {
        optionals.set(74);
      }
      if (struct.isSetPcGuide()) {
        optionals.set(75);
      }
      if (struct.isSetRemind()) {
        optionals.set(76);
      }
      if (struct.isSetSessionTop()) {
        optionals.set(77);
      }
      if (struct.isSetAtMessageReaded()) {
        optionals.set(78);
      }
      if (struct.isSetGroupScopeNotify()) {
        optionals.set(79);
      }
      if (struct.isSetContactsRelationNotify()) {
        optionals.set(80);
      }
      if (struct.isSetMeetingAlertNotify()) {
        optionals.set(81);
      }
      if (struct.isSetTripRemindNotify()) {
        optionals.set(82);
      }
      if (struct.isSetGroupTagInfoUpdateNotify()) {
        optionals.set(83);
      }
      if (struct.isSetGroupPropertiesNotify()) {
        optionals.set(84);
      }
      if (struct.isSetApiText()) {
        optionals.set(85);
      }
      if (struct.isSetApiImage()) {
        optionals.set(86);
      }
      if (struct.isSetApiFile()) {
        optionals.set(87);
      }
      if (struct.isSetApiOA()) {
        optionals.set(88);
      }
      if (struct.isSetApiCustomized()) {
        optionals.set(89);
      }
      if (struct.isSetApiAckSent()) {
        optionals.set(90);
      }
      if (struct.isSetApiChangeNotify()) {
        optionals.set(91);
      }
      if (struct.isSetApiEventNotify()) {
        optionals.set(92);
      }
      if (struct.isSetApiOAStatusChange()) {
        optionals.set(93);
      }
      if (struct.isSetWbContent()) {
        optionals.set(94);
      }
      if (struct.isSetPing()) {
        optionals.set(95);
      }
      if (struct.isSetPresence()) {
        optionals.set(96);
      }
      if (struct.isSetAckSent()) {
        optionals.set(97);
      }
      if (struct.isSetAckReceived()) {
        optionals.set(98);
      }
      if (struct.isSetAckRead()) {
        optionals.set(99);
      }
      if (struct.isSetBatchAckRead()) {
        optionals.set(100);
      }
      oprot.writeBitSet(optionals, 101);
      if (struct.isSetText()) {
        struct.text.write(oprot);
      }
      if (struct.isSetMedia()) {
        struct.media.write(oprot);
      }
      if (struct.isSetEmoji()) {
        struct.emoji.write(oprot);
      }
      if (struct.isSetDocSend()) {
        struct.docSend.write(oprot);
      }
      if (struct.isSetDocDel()) {
        struct.docDel.write(oprot);
      }
      if (struct.isSetCodeCreate()) {
        struct.codeCreate.write(oprot);
      }
      if (struct.isSetCodeDel()) {
        struct.codeDel.write(oprot);
      }
      if (struct.isSetCloudFile()) {
        struct.cloudFile.write(oprot);
      }
      if (struct.isSetLinkShare()) {
        struct.linkShare.write(oprot);
      }
      if (struct.isSetRevocation()) {
        struct.revocation.write(oprot);
      }
      if (struct.isSetGroupCreate()) {
        struct.groupCreate.write(oprot);
      }
      if (struct.isSetGroupAdd()) {
        struct.groupAdd.write(oprot);
      }
      if (struct.isSetGroupDel()) {
        struct.groupDel.write(oprot);
      }
      if (struct.isSetGroupUpdate()) {
        struct.groupUpdate.write(oprot);
      }
      if (struct.isSetGroupClose()) {
        struct.groupClose.write(oprot);
      }
      if (struct.isSetGroupKick()) {
        struct.groupKick.write(oprot);
      }
      if (struct.isSetGroupAvatarUpdate()) {
        struct.groupAvatarUpdate.write(oprot);
      }
      if (struct.isSetOwnerTransfer()) {
        struct.ownerTransfer.write(oprot);
      }
      if (struct.isSetMemberRole()) {
        struct.memberRole.write(oprot);
      }
      if (struct.isSetGroupTop()) {
        struct.groupTop.write(oprot);
      }
      if (struct.isSetMsgNotify()) {
        struct.msgNotify.write(oprot);
      }
      if (struct.isSetAlertRule()) {
        struct.alertRule.write(oprot);
      }
      if (struct.isSetSummaryCreate()) {
        struct.summaryCreate.write(oprot);
      }
      if (struct.isSetCommentCreate()) {
        struct.commentCreate.write(oprot);
      }
      if (struct.isSetCommentDel()) {
        struct.commentDel.write(oprot);
      }
      if (struct.isSetConfInvite()) {
        struct.confInvite.write(oprot);
      }
      if (struct.isSetConfReceive()) {
        struct.confReceive.write(oprot);
      }
      if (struct.isSetConfReject()) {
        struct.confReject.write(oprot);
      }
      if (struct.isSetConfCancel()) {
        struct.confCancel.write(oprot);
      }
      if (struct.isSetConfAlert()) {
        struct.confAlert.write(oprot);
      }
      if (struct.isSetConfChat()) {
        struct.confChat.write(oprot);
      }
      if (struct.isSetConfSummary()) {
        struct.confSummary.write(oprot);
      }
      if (struct.isSetConfShare()) {
        struct.confShare.write(oprot);
      }
      if (struct.isSetCallState()) {
        struct.callState.write(oprot);
      }
      if (struct.isSetConfUpload()) {
        struct.confUpload.write(oprot);
      }
      if (struct.isSetConfDocDel()) {
        struct.confDocDel.write(oprot);
      }
      if (struct.isSetReport()) {
        struct.report.write(oprot);
      }
      if (struct.isSetInstantInvite()) {
        struct.instantInvite.write(oprot);
      }
      if (struct.isSetInstantReceive()) {
        struct.instantReceive.write(oprot);
      }
      if (struct.isSetInstantReject()) {
        struct.instantReject.write(oprot);
      }
      if (struct.isSetAudioInvite()) {
        struct.audioInvite.write(oprot);
      }
      if (struct.isSetAudioReceive()) {
        struct.audioReceive.write(oprot);
      }
      if (struct.isSetAudioReject()) {
        struct.audioReject.write(oprot);
      }
      if (struct.isSetAudioStop()) {
        struct.audioStop.write(oprot);
      }
      if (struct.isSetCallCancel()) {
        struct.callCancel.write(oprot);
      }
      if (struct.isSetCallBlock()) {
        struct.callBlock.write(oprot);
      }
      if (struct.isSetCallRecent()) {
        struct.callRecent.write(oprot);
      }
      if (struct.isSetCallReject()) {
        struct.callReject.write(oprot);
      }
      if (struct.isSetTransInvite()) {
        struct.transInvite.write(oprot);
      }
      if (struct.isSetTransReceive()) {
        struct.transReceive.write(oprot);
      }
      if (struct.isSetTransReject()) {
        struct.transReject.write(oprot);
      }
      if (struct.isSetTransStop()) {
        struct.transStop.write(oprot);
      }
      if (struct.isSetCompanyJoin()) {
        struct.companyJoin.write(oprot);
      }
      if (struct.isSetDeptUpdate()) {
        struct.deptUpdate.write(oprot);
      }
      if (struct.isSetDeptTransfer()) {
        struct.deptTransfer.write(oprot);
      }
      if (struct.isSetDeptDelete()) {
        struct.deptDelete.write(oprot);
      }
      if (struct.isSetDeprtParentChange()) {
        struct.deprtParentChange.write(oprot);
      }
      if (struct.isSetDeptConfirm()) {
        struct.deptConfirm.write(oprot);
      }
      if (struct.isSetEmployeeEntry()) {
        struct.employeeEntry.write(oprot);
      }
      if (struct.isSetEntryConfirm()) {
        struct.entryConfirm.write(oprot);
      }
      if (struct.isSetEmployeeLeave()) {
        struct.employeeLeave.write(oprot);
      }
      if (struct.isSetLeaveConfirm()) {
        struct.leaveConfirm.write(oprot);
      }
      if (struct.isSetEmployeeRights()) {
        struct.employeeRights.write(oprot);
      }
      if (struct.isSetPositionUpdate()) {
        struct.positionUpdate.write(oprot);
      }
      if (struct.isSetCardUpdate()) {
        struct.cardUpdate.write(oprot);
      }
      if (struct.isSetContacterAdd()) {
        struct.contacterAdd.write(oprot);
      }
      if (struct.isSetContacterDel()) {
        struct.contacterDel.write(oprot);
      }
      if (struct.isSetClientUpdate()) {
        struct.clientUpdate.write(oprot);
      }
      if (struct.isSetPwdExpire()) {
        struct.pwdExpire.write(oprot);
      }
      if (struct.isSetCompleteInfo()) {
        struct.completeInfo.write(oprot);
      }
      if (struct.isSetPwdModify()) {
        struct.pwdModify.write(oprot);
      }
      if (struct.isSetPwdComplexUpdate()) {
        struct.pwdComplexUpdate.write(oprot);
      }
      if (struct.isSetWelcome()) {
        struct.welcome.write(oprot);
      }
      if (struct.isSetTagDel()) {
        struct.tagDel.write(oprot);
      }
      if (struct.isSetMobileGuide()) {
        struct.mobileGuide.write(oprot);
      }
      if (struct.isSetPcGuide()) {
        struct.pcGuide.write(oprot);
      }
      if (struct.isSetRemind()) {
        struct.remind.write(oprot);
      }
      if (struct.isSetSessionTop()) {
        struct.sessionTop.write(oprot);
      }
      if (struct.isSetAtMessageReaded()) {
        struct.atMessageReaded.write(oprot);
      }
      if (struct.isSetGroupScopeNotify()) {
        struct.groupScopeNotify.write(oprot);
      }
      if (struct.isSetContactsRelationNotify()) {
        struct.contactsRelationNotify.write(oprot);
      }
      if (struct.isSetMeetingAlertNotify()) {
        struct.meetingAlertNotify.write(oprot);
      }
      if (struct.isSetTripRemindNotify()) {
        struct.tripRemindNotify.write(oprot);
      }
      if (struct.isSetGroupTagInfoUpdateNotify()) {
        struct.groupTagInfoUpdateNotify.write(oprot);
      }
      if (struct.isSetGroupPropertiesNotify()) {
        struct.groupPropertiesNotify.write(oprot);
      }
      if (struct.isSetApiText()) {
        struct.apiText.write(oprot);
      }
      if (struct.isSetApiImage()) {
        struct.apiImage.write(oprot);
      }
      if (struct.isSetApiFile()) {
        struct.apiFile.write(oprot);
      }
      if (struct.isSetApiOA()) {
        struct.apiOA.write(oprot);
      }
      if (struct.isSetApiCustomized()) {
        struct.apiCustomized.write(oprot);
      }
      if (struct.isSetApiAckSent()) {
        struct.apiAckSent.write(oprot);
      }
      if (struct.isSetApiChangeNotify()) {
        struct.apiChangeNotify.write(oprot);
      }
      if (struct.isSetApiEventNotify()) {
        struct.apiEventNotify.write(oprot);
      }
      if (struct.isSetApiOAStatusChange()) {
        struct.apiOAStatusChange.write(oprot);
      }
      if (struct.isSetWbContent()) {
        struct.wbContent.write(oprot);
      }
      if (struct.isSetPing()) {
        struct.ping.write(oprot);
      }
      if (struct.isSetPresence()) {
        struct.presence.write(oprot);
      }
      if (struct.isSetAckSent()) {
        struct.ackSent.write(oprot);
      }
      if (struct.isSetAckReceived()) {
        struct.ackReceived.write(oprot);
      }
      if (struct.isSetAckRead()) {
        struct.ackRead.write(oprot);
      }
      if (struct.isSetBatchAckRead()) {
        struct.batchAckRead.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, UcMessageBody struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(101);
      if (incoming.get(0)) {
        struct.text = new TextContent();
        struct.text.read(iprot);
        struct.setTextIsSet(true);
      }
      if (incoming.get(1)) {
        struct.media = new MediaContent();
        struct.media.read(iprot);
        struct.setMediaIsSet(true);
      }
      if (incoming.get(2)) {
        struct.emoji = new EmojiContent();
        struct.emoji.read(iprot);
        struct.setEmojiIsSet(true);
      }
      if (incoming.get(3)) {
        struct.docSend = new DocumentContent();
        struct.docSend.read(iprot);
        struct.setDocSendIsSet(true);
      }
      if (incoming.get(4)) {
        struct.docDel = new DocumentDelContent();
        struct.docDel.read(iprot);
        struct.setDocDelIsSet(true);
      }
      if (incoming.get(5)) {
        struct.codeCreate = new CodeCreateContent();
        struct.codeCreate.read(iprot);
        struct.setCodeCreateIsSet(true);
      }
      if (incoming.get(6)) {
        struct.codeDel = new CodeDelContent();
        struct.codeDel.read(iprot);
        struct.setCodeDelIsSet(true);
      }
      if (incoming.get(7)) {
        struct.cloudFile = new CloudFileContent();
        struct.cloudFile.read(iprot);
        struct.setCloudFileIsSet(true);
      }
      if (incoming.get(8)) {
        struct.linkShare = new LinkShareContent();
        struct.linkShare.read(iprot);
        struct.setLinkShareIsSet(true);
      }
      if (incoming.get(9)) {
        struct.revocation = new RevocationContent();
        struct.revocation.read(iprot);
        struct.setRevocationIsSet(true);
      }
      if (incoming.get(10)) {
        struct.groupCreate = new GroupCreateContent();
        struct.groupCreate.read(iprot);
        struct.setGroupCreateIsSet(true);
      }
      if (incoming.get(11)) {
        struct.groupAdd = new GroupMemberAddContent();
        struct.groupAdd.read(iprot);
        struct.setGroupAddIsSet(true);
      }
      if (incoming.get(12)) {
        struct.groupDel = new GroupMemberDelContent();
        struct.groupDel.read(iprot);
        struct.setGroupDelIsSet(true);
      }
      if (incoming.get(13)) {
        struct.groupUpdate = new GroupNameUpdateContent();
        struct.groupUpdate.read(iprot);
        struct.setGroupUpdateIsSet(true);
      }
      if (incoming.get(14)) {
        struct.groupClose = new DiscussionClose();
        struct.groupClose.read(iprot);
        struct.setGroupCloseIsSet(true);
      }
      if (incoming.get(15)) {
        struct.groupKick = new GroupMemberKickContent();
        struct.groupKick.read(iprot);
        struct.setGroupKickIsSet(true);
      }
      if (incoming.get(16)) {
        struct.groupAvatarUpdate = new GroupAvatarUpdateContent();
        struct.groupAvatarUpdate.read(iprot);
        struct.setGroupAvatarUpdateIsSet(true);
      }
      if (incoming.get(17)) {
        struct.ownerTransfer = new GroupOwnerTransferContent();
        struct.ownerTransfer.read(iprot);
        struct.setOwnerTransferIsSet(true);
      }
      if (incoming.get(18)) {
        struct.memberRole = new MemberRoleUpdateContent();
        struct.memberRole.read(iprot);
        struct.setMemberRoleIsSet(true);
      }
      if (incoming.get(19)) {
        struct.groupTop = new GroupTopContent();
        struct.groupTop.read(iprot);
        struct.setGroupTopIsSet(true);
      }
      if (incoming.get(20)) {
        struct.msgNotify = new MsgNotifyContent();
        struct.msgNotify.read(iprot);
        struct.setMsgNotifyIsSet(true);
      }
      if (incoming.get(21)) {
        struct.alertRule = new AlertRuleContent();
        struct.alertRule.read(iprot);
        struct.setAlertRuleIsSet(true);
      }
      if (incoming.get(22)) {
        struct.summaryCreate = new SummaryCreateContent();
        struct.summaryCreate.read(iprot);
        struct.setSummaryCreateIsSet(true);
      }
      if (incoming.get(23)) {
        struct.commentCreate = new CommentCreateContent();
        struct.commentCreate.read(iprot);
        struct.setCommentCreateIsSet(true);
      }
      if (incoming.get(24)) {
        struct.commentDel = new CommentDelContent();
        struct.commentDel.read(iprot);
        struct.setCommentDelIsSet(true);
      }
      if (incoming.get(25)) {
        struct.confInvite = new IQInviteContent();
        struct.confInvite.read(iprot);
        struct.setConfInviteIsSet(true);
      }
      if (incoming.get(26)) {
        struct.confReceive = new IQReceiveContent();
        struct.confReceive.read(iprot);
        struct.setConfReceiveIsSet(true);
      }
      if (incoming.get(27)) {
        struct.confReject = new IQRejectContent();
        struct.confReject.read(iprot);
        struct.setConfRejectIsSet(true);
      }
      if (incoming.get(28)) {
        struct.confCancel = new ConfCancelContent();
        struct.confCancel.read(iprot);
        struct.setConfCancelIsSet(true);
      }
      if (incoming.get(29)) {
        struct.confAlert = new ConfAlertContent();
        struct.confAlert.read(iprot);
        struct.setConfAlertIsSet(true);
      }
      if (incoming.get(30)) {
        struct.confChat = new ConfChatContent();
        struct.confChat.read(iprot);
        struct.setConfChatIsSet(true);
      }
      if (incoming.get(31)) {
        struct.confSummary = new ConfSummaryContent();
        struct.confSummary.read(iprot);
        struct.setConfSummaryIsSet(true);
      }
      if (incoming.get(32)) {
        struct.confShare = new ConfShareContent();
        struct.confShare.read(iprot);
        struct.setConfShareIsSet(true);
      }
      if (incoming.get(33)) {
        struct.callState = new ConfCallStateContent();
        struct.callState.read(iprot);
        struct.setCallStateIsSet(true);
      }
      if (incoming.get(34)) {
        struct.confUpload = new ConfUploadContent();
        struct.confUpload.read(iprot);
        struct.setConfUploadIsSet(true);
      }
      if (incoming.get(35)) {
        struct.confDocDel = new ConfDelDocContent();
        struct.confDocDel.read(iprot);
        struct.setConfDocDelIsSet(true);
      }
      if (incoming.get(36)) {
        struct.report = new ReportContent();
        struct.report.read(iprot);
        struct.setReportIsSet(true);
      }
      if (incoming.get(37)) {
        struct.instantInvite = new InstantIQInviteContent();
        struct.instantInvite.read(iprot);
        struct.setInstantInviteIsSet(true);
      }
      if (incoming.get(38)) {
        struct.instantReceive = new InstantIQReceiveContent();
        struct.instantReceive.read(iprot);
        struct.setInstantReceiveIsSet(true);
      }
      if (incoming.get(39)) {
        struct.instantReject = new InstantIQRejectContent();
        struct.instantReject.read(iprot);
        struct.setInstantRejectIsSet(true);
      }
      if (incoming.get(40)) {
        struct.audioInvite = new AudioInviteContent();
        struct.audioInvite.read(iprot);
        struct.setAudioInviteIsSet(true);
      }
      if (incoming.get(41)) {
        struct.audioReceive = new AudioReceiveContent();
        struct.audioReceive.read(iprot);
        struct.setAudioReceiveIsSet(true);
      }
      if (incoming.get(42)) {
        struct.audioReject = new AudioRejectContent();
        struct.audioReject.read(iprot);
        struct.setAudioRejectIsSet(true);
      }
      if (incoming.get(43)) {
        struct.audioStop = new AudioStopContent();
        struct.audioStop.read(iprot);
        struct.setAudioStopIsSet(true);
      }
      if (incoming.get(44)) {
        struct.callCancel = new AudioCancelCallContent();
        struct.callCancel.read(iprot);
        struct.setCallCancelIsSet(true);
      }
      if (incoming.get(45)) {
        struct.callBlock = new AudioBlockCallContent();
        struct.callBlock.read(iprot);
        struct.setCallBlockIsSet(true);
      }
      if (incoming.get(46)) {
        struct.callRecent = new AudioRecentCallContent();
        struct.callRecent.read(iprot);
        struct.setCallRecentIsSet(true);
      }
      if (incoming.get(47)) {
        struct.callReject = new AudioRejectCallContent();
        struct.callReject.read(iprot);
        struct.setCallRejectIsSet(true);
      }
      if (incoming.get(48)) {
        struct.transInvite = new FileTransmissionInviteContent();
        struct.transInvite.read(iprot);
        struct.setTransInviteIsSet(true);
      }
      if (incoming.get(49)) {
        struct.transReceive = new FileTransmissionReceiveContent();
        struct.transReceive.read(iprot);
        struct.setTransReceiveIsSet(true);
      }
      if (incoming.get(50)) {
        struct.transReject = new FileTransmissionRejectContent();
        struct.transReject.read(iprot);
        struct.setTransRejectIsSet(true);
      }
      if (incoming.get(51)) {
        struct.transStop = new FileTransmissionStopContent();
        struct.transStop.read(iprot);
        struct.setTransStopIsSet(true);
      }
      if (incoming.get(52)) {
        struct.companyJoin = new CompanyJoinContent();
        struct.companyJoin.read(iprot);
        struct.setCompanyJoinIsSet(true);
      }
      if (incoming.get(53)) {
        struct.deptUpdate = new DeptUpdateContent();
        struct.deptUpdate.read(iprot);
        struct.setDeptUpdateIsSet(true);
      }
      if (incoming.get(54)) {
        struct.deptTransfer = new DeptTransferContent();
        struct.deptTransfer.read(iprot);
        struct.setDeptTransferIsSet(true);
      }
      if (incoming.get(55)) {
        struct.deptDelete = new DeptDeleteContent();
        struct.deptDelete.read(iprot);
        struct.setDeptDeleteIsSet(true);
      }
      if (incoming.get(56)) {
        struct.deprtParentChange = new DeptParentChangeContent();
        struct.deprtParentChange.read(iprot);
        struct.setDeprtParentChangeIsSet(true);
      }
      if (incoming.get(57)) {
        struct.deptConfirm = new DeptTransferConfirmContent();
        struct.deptConfirm.read(iprot);
        struct.setDeptConfirmIsSet(true);
      }
      if (incoming.get(58)) {
        struct.employeeEntry = new EmployeeEntryContent();
        struct.employeeEntry.read(iprot);
        struct.setEmployeeEntryIsSet(true);
      }
      if (incoming.get(59)) {
        struct.entryConfirm = new EmployeeEntryConfirmContent();
        struct.entryConfirm.read(iprot);
        struct.setEntryConfirmIsSet(true);
      }
      if (incoming.get(60)) {
        struct.employeeLeave = new EmployeeLeaveContent();
        struct.employeeLeave.read(iprot);
        struct.setEmployeeLeaveIsSet(true);
      }
      if (incoming.get(61)) {
        struct.leaveConfirm = new EmployeeLeaveConfirmContent();
        struct.leaveConfirm.read(iprot);
        struct.setLeaveConfirmIsSet(true);
      }
      if (incoming.get(62)) {
        struct.employeeRights = new EmployeeRightsChangeContent();
        struct.employeeRights.read(iprot);
        struct.setEmployeeRightsIsSet(true);
      }
      if (incoming.get(63)) {
        struct.positionUpdate = new PositionUpdateContent();
        struct.positionUpdate.read(iprot);
        struct.setPositionUpdateIsSet(true);
      }
      if (incoming.get(64)) {
        struct.cardUpdate = new CardUpdateContent();
        struct.cardUpdate.read(iprot);
        struct.setCardUpdateIsSet(true);
      }
      if (incoming.get(65)) {
        struct.contacterAdd = new ContacterAddContent();
        struct.contacterAdd.read(iprot);
        struct.setContacterAddIsSet(true);
      }
      if (incoming.get(66)) {
        struct.contacterDel = new ContacterDelContent();
        struct.contacterDel.read(iprot);
        struct.setContacterDelIsSet(true);
      }
      if (incoming.get(67)) {
        struct.clientUpdate = new ClientUpdateContent();
        struct.clientUpdate.read(iprot);
        struct.setClientUpdateIsSet(true);
      }
      if (incoming.get(68)) {
        struct.pwdExpire = new PwdExpireContent();
        struct.pwdExpire.read(iprot);
        struct.setPwdExpireIsSet(true);
      }
      if (incoming.get(69)) {
        struct.completeInfo = new CompleteInfoContent();
        struct.completeInfo.read(iprot);
        struct.setCompleteInfoIsSet(true);
      }
      if (incoming.get(70)) {
        struct.pwdModify = new PasswordModifyContent();
        struct.pwdModify.read(iprot);
        struct.setPwdModifyIsSet(true);
      }
      if (incoming.get(71)) {
        struct.pwdComplexUpdate = new PwdComplexUpdateContent();
        struct.pwdComplexUpdate.read(iprot);
        struct.setPwdComplexUpdateIsSet(true);
      }
      if (incoming.get(72)) {
        struct.welcome = new SystemWelcomeContent();
        struct.welcome.read(iprot);
        struct.setWelcomeIsSet(true);
      }
      if (incoming.get(73)) {
        struct.tagDel = new TagDelContent();
        struct.tagDel.read(iprot);
        struct.setTagDelIsSet(true);
      }
      if (incoming.get(74)) {
        struct.mobileGuide = new MobileClientGuide();
        struct.mobileGuide.read(iprot);
        struct.setMobileGuideIsSet(true);
      }
      if (incoming.get(75)) {
        struct.pcGuide = new PCClientGuide();
        struct.pcGuide.read(iprot);
        struct.setPcGuideIsSet(true);
      }
      if (incoming.get(76)) {
        struct.remind = new GroupRemindContent();
        struct.remind.read(iprot);
        struct.setRemindIsSet(true);
      }
      if (incoming.get(77)) {
        struct.sessionTop = new SessionTopContent();
        struct.sessionTop.read(iprot);
        struct.setSessionTopIsSet(true);
      }
      if (incoming.get(78)) {
        struct.atMessageReaded = new AtMessageReadedContent();
        struct.atMessageReaded.read(iprot);
        struct.setAtMessageReadedIsSet(true);
      }
      if (incoming.get(79)) {
        struct.groupScopeNotify = new GroupScopeNotifyContent();
        struct.groupScopeNotify.read(iprot);
        struct.setGroupScopeNotifyIsSet(true);
      }
      if (incoming.get(80)) {
        struct.contactsRelationNotify = new ContactsRelationNotifyContent();
        struct.contactsRelationNotify.read(iprot);
        struct.setContactsRelationNotifyIsSet(true);
      }
      if (incoming.get(81)) {
        struct.meetingAlertNotify = new MeetingAlertSettingContent();
        struct.meetingAlertNotify.read(iprot);
        struct.setMeetingAlertNotifyIsSet(true);
      }
      if (incoming.get(82)) {
        struct.tripRemindNotify = new TripRemindContent();
        struct.tripRemindNotify.read(iprot);
        struct.setTripRemindNotifyIsSet(true);
      }
      if (incoming.get(83)) {
        struct.groupTagInfoUpdateNotify = new GroupTagInfoUpdateContent();
        struct.groupTagInfoUpdateNotify.read(iprot);
        struct.setGroupTagInfoUpdateNotifyIsSet(true);
      }
      if (incoming.get(84)) {
        struct.groupPropertiesNotify = new GroupPropertiesContent();
        struct.groupPropertiesNotify.read(iprot);
        struct.setGroupPropertiesNotifyIsSet(true);
      }
      if (incoming.get(85)) {
        struct.apiText = new APITextContent();
        struct.apiText.read(iprot);
        struct.setApiTextIsSet(true);
      }
      if (incoming.get(86)) {
        struct.apiImage = new APIImageContent();
        struct.apiImage.read(iprot);
        struct.setApiImageIsSet(true);
      }
      if (incoming.get(87)) {
        struct.apiFile = new APIFileContent();
        struct.apiFile.read(iprot);
        struct.setApiFileIsSet(true);
      }
      if (incoming.get(88)) {
        struct.apiOA = new APIOAContent();
        struct.apiOA.read(iprot);
        struct.setApiOAIsSet(true);
      }
      if (incoming.get(89)) {
        struct.apiCustomized = new APICustomizedContent();
        struct.apiCustomized.read(iprot);
        struct.setApiCustomizedIsSet(true);
      }
      if (incoming.get(90)) {
        struct.apiAckSent = new APIAckSentContent();
        struct.apiAckSent.read(iprot);
        struct.setApiAckSentIsSet(true);
      }
      if (incoming.get(91)) {
        struct.apiChangeNotify = new APIChangeNotifyContent();
        struct.apiChangeNotify.read(iprot);
        struct.setApiChangeNotifyIsSet(true);
      }
      if (incoming.get(92)) {
        struct.apiEventNotify = new APIEventNotifyContent();
        struct.apiEventNotify.read(iprot);
        struct.setApiEventNotifyIsSet(true);
      }
      if (incoming.get(93)) {
        struct.apiOAStatusChange = new APIOAStatusChangeContent();
        struct.apiOAStatusChange.read(iprot);
        struct.setApiOAStatusChangeIsSet(true);
      }
      if (incoming.get(94)) {
        struct.wbContent = new WBMessageContent();
        struct.wbContent.read(iprot);
        struct.setWbContentIsSet(true);
      }
      if (incoming.get(95)) {
        struct.ping = new MessagePing();
        struct.ping.read(iprot);
        struct.setPingIsSet(true);
      }
      if (incoming.get(96)) {
        struct.presence = new MessagePresence();
        struct.presence.read(iprot);
        struct.setPresenceIsSet(true);
      }
      if (incoming.get(97)) {
        struct.ackSent = new AckSent();
        struct.ackSent.read(iprot);
        struct.setAckSentIsSet(true);
      }
      if (incoming.get(98)) {
        struct.ackReceived = new AckReceived();
        struct.ackReceived.read(iprot);
        struct.setAckReceivedIsSet(true);
      }
      if (incoming.get(99)) {
        struct.ackRead = new AckRead();
        struct.ackRead.read(iprot);
        struct.setAckReadIsSet(true);
      }
      if (incoming.get(100)) {
        struct.batchAckRead = new BatchAckRead();
        struct.batchAckRead.read(iprot);
        struct.setBatchAckReadIsSet(true);
      }
    }
  }

}
