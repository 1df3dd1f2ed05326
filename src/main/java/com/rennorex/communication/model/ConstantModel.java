/*
 * Holds the app's shared constants and small helpers in one final class: fixed chat ids, groups of
 * int codes nested by topic (chat kind, send state, message type, upload state and more), and the
 * emoji tables. The face array and the two hash maps tie short text codes to drawable ids both
 * ways, and the static blocks fill the maps when the class is first loaded. The helper methods
 * need no setup and keep no state, except getGroupId, which reads and advances the static counter
 * NUMBER, so its result depends on how many times it has been called before. The rest convert or
 * test values: current time as text, single-character checks, and schedule reminder labels.
 */
package com.rennorex.communication.model;

import android.annotation.SuppressLint;

import com.rennorex.communication.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 静态常量 model
 */

public final class ConstantModel {

    /**
     * Declared as a float, not an int, so dividing an int count by it gives a fractional result
     * instead of a truncated one.
     */
    public static final float PAGE_SIZE = 12f;// 每页显示条数
    /**
     * Kept as an int, unlike PAGE_SIZE, so it can be passed directly as a row count or limit.
     */
    public static final int CHAT_PAGE_SIZE= 20;// 每次加载聊天消息20条

    /**
     * These chat ids are String constants, so code that compares them with ids built at runtime
     * must use equals; == only matches the same interned instance.
     */
    public static final String IT_SERVICE = "131499";
    public static final String ROBOT_CHATID = "999996";//机器人
    public static final String EC_CHATID = "0000000000000000000";//EC标准版通知
    public static final String FILE_HELPER = "490000";//文件助手
    public static final String EC_NHHOT = "1387201386";//资讯

    /**
     * The nested code classes are inner (non-static) classes, but their members are compile-time
     * constants, so they are read as ConstantModel.Chattype.CHAT_SINGLE and no instance is ever
     * needed.
     */
    public final class Chattype {
        public static final int CHAT_SINGLE = 0;      // 单聊
        public static final int CHAT_GROUP = 1;       // 群聊
        public static final int CHAT_FGROUP = 2;      // f群聊
        public static final int CHAT_SELF = 3;        // 个人助理
        public static final int CHAT_GROUP_SELF = 4;  // 群个人助理
        public static final int CHAT_FGROUP_SELF = 5; // f部门个人助理
        /**
         * Has the same value, 5, as CHAT_FGROUP_SELF, so a stored 5 matches both names, and a
         * switch cannot list both as separate cases.
         */
        public static final int SCHEDULE_HELPER = 5;  // 日程助理
        /**
         * The numbering here is separate from ChatGroupType, where WX is 0, so a value from one
         * group must not be tested against names from the other.
         */
        public static final int WX = 6;      // 微信
        public static final int CHAT_YHWY = 7;      // 用户威宴
        public static final int CHAT_BROADCAST = 8; // 广播
        /**
         * The robot kinds start at 101, well away from the 0 to 8 range, so range checks on the
         * small chat kinds do not catch them.
         */
        public static final int CHAT_ROBOT = 101;     // 机器人
        public static final int CHAT_ROOT_SYN_PC = 102;     // 机器人
        /**
         * Negative, so it cannot collide with any stored chat kind, all of which are zero or
         * greater.
         */
        public static final int CREATECHAT = -1;     // 创建聊天
        /**
         * 100 also lies outside the 0 to 8 range of ordinary chat kinds and below the robot kinds
         * at 101 and 102.
         */
        public static final int DELETED = 100;     // 已被删除
    }

    /**
     * A second, independent set of conversation codes running 0 to 6 with no gaps.
     */
    public final class ChatGroupType {
        public static final int WX = 0;      // 微信
        public static final int WXGROUP = 1;      // 微信群
        public static final int SCHEDULE = 2;      // mimc 日程助手
        public static final int IM = 3;      // mimc 聊天
        public static final int WXSUBGROUP = 4;      // 订阅消息会话
        public static final int CSAIRHOT = 5;      // 热点资讯
        public static final int DBNOTICE = 6;      // 办件消息通知
    }

    public final class Sex {
        /**
         * FEMALE is 0, so an int that was never set, which Java starts at 0, reads as FEMALE.
         */
        public static final int MALE = 1;      // 男
        public static final int FEMALE = 0;    // 女
    }

    public final class ReadFlag {
        /**
         * UNREAD is 0, so a read flag left at its default counts as unread.
         */
        public static final int UNREAD = 0;      // 未读
        public static final int READ = 1;        // 已读
    }

    //已读回执
    public final class ReceiptFlag {
        /**
         * Three receipt states; 2 sits above RECEIP, so a check of flag > UNRECEIP treats both 1
         * and 2 as a receipt present.
         */
        public static final int UNRECEIP = 0;      // 未回执
        public static final int RECEIP = 1;        // 已回执
        public static final int SENTRECEIP = 2;        // 已发送回执
    }

    //当前消息from 或 to
    public final class FromOrTo {
        /**
         * Starts at 1, so a default 0 matches neither From nor To.
         */
        public final static int From = 1;    //from
        public final static int To = 2;  // to
    }

    //发送状态
    public final class SendFlag {
        /**
         * SEND is 0, so a send flag left at its default reads as already sent.
         */
        public final static int SEND = 0;    //已发送
        public final static int UNSEND = 1;  //未发送
        public final static int SEND_ERR = 2;  //发送失败
        public final static int READED = 3;  //已读
        public final static int UPLOADING = 4;  //上传中
        /**
         * 100 and 9 break the 0 to 4 run, so the send states cannot be treated as one contiguous
         * range.
         */
        public final static int DOWNLOAD_ERR = 100;  //文件下载失败
        /**
         * Value 9 is the one MessageStauts maps to its invalid-group text.
         */
        public final static int SEND_INVALID = 9;  //无效群组，发送失败
    }

    //1、信息助理修改类型 2、个人信息修改类型 3、其他
    public final class UserInfoEdit {
        /**
         * The codes skip values (0, 3, 4, 5, 6, 8, 15, 100), so they cannot be used as array
         * indexes or looped over as a range.
         */
        public final static int SEX = 0;    //修改性别
        public final static int ADDRESS = 3;  //修改地址
        public final static int TEL = 4;  //修改固话
        public final static int MOBILE = 5;  //修改手机号
        public final static int PASSWORD = 6;  //修改密码
        public final static int SIGN = 8;  //修改签名
        public final static int ALBUM = 15;  //修改相册数量
        public final static int MORE = 100;  // 其他修改类型
    }

    // 消息类型
    public final class MessageType {
        /**
         * The only negative message type, so it never equals a real type code.
         */
        public static final int FLAG = -100; //用于处理Model的操作标识符
        public static final int TEXT = 0; // 文本消息
        public static final int IMAGE = 1;  // 图片消息
        public static final int AUDIO = 2;  // 音频消息
        public static final int VIDEO = 3;  // 视频消息
        public static final int FILE = 4;   //文件消息
        public static final int P2P = 5;     //P2P消息
        public static final int FILEACCEPT = 6;     //文件接收消息
        public static final int LONGTEXT = 7;     //长文本消息
        public static final int LEAVEREPLY = 8;     //留言回复消息
        public static final int CLOUDFILE = 9;     //云空间文件消息
        /**
         * The 100s (system, mail, to-do, conference) sit apart from the 0 to 9 content types.
         */
        public static final int SYSTEM = 100;  //系统消息
        public static final int MAILTYPE = 101;  //邮件消息
        public static final int TODOTYPE = 102;  //待办消息
        public static final int COFERENCETYPE = 103;  //会议消息
        /**
         * Revoke is 50 here but REVOKE_MSG is 3 in MsgType, so the two groups' codes are not
         * interchangeable.
         */
        public static final int REVOKE = 50;  //撤回消息
    }

    /**
     * Another message classification, numbered 0 to 3 on its own, separate from MessageType.
     */
    public final class MsgType {
        public static final int NORMAL_MSG = 0;     //普通消息
        public static final int YHBY_MSG = 1;      //用户班议
        public static final int YHWY_MSG = 2;      //用户威宴
        public static final int REVOKE_MSG = 3;     //撤回消息
    }

    public final class UserStatus {
        /**
         * Four presence states, 0 to 3 with no gaps.
         */
        public static final int OFFLINE = 0;     //离线
        public static final int ONLINE = 1;      //在线
        public static final int LEAVE = 2;       //离开
        public static final int LOGOUT = 3;      //注销
    }

    public final class UserTerminal {
        /**
         * 0 is the unknown terminal, so a default int reads as Unkonw, not as a real device.
         */
        public static final int Unkonw = 0;
        public static final int Android = 1;      //Android手机
        public static final int Ios = 2;          //IOS手机
        public static final int PC = 3;           //PC
    }

    //文件类型
    public final class FileType {
        /**
         * 0 is the full image and 1 its thumbnail; other files are 2.
         */
        public static final int IMAGE = 0;      //原图
        public static final int THUMBNAIL = 1;      //缩略图
        public static final int FILE = 2;      //文件，doc\pdf等
    }

    //文件隐藏
    public final class HideStatus {
        /**
         * A two-value flag: 0 shown, 1 hidden.
         */
        public static final int NO = 0;      //不隐藏
        public static final int YES = 1;      //隐藏
    }

    //消息上传状态
    public final class UploadStatus {
        /**
         * 0 means no upload is needed, so a default value starts in that state, not as pending.
         */
        public static final int NO_UPLOAD = 0;      //无需上传
        public static final int UPLOADING = 1;      //正在上传
        public static final int UPLOAD_SUC = 2;      //上传成功
        public static final int UPLOAD_FAIL = 3;      //上传失败
    }

    //日程标签
    public final class ScheduleFromTag {
        /**
         * Values 0 to 4 name which screen a schedule view was opened from.
         */
        public static final int GRROUP_SCHEDULE = 0;      //群日程
        public static final int NEW_SCHEDULE = 1;      //新建日程
        public static final int EDIT_SCHEDULE = 2;      //编辑日程
        public static final int SINGE_SCHEDULE = 3;      //单个日程详情
        public static final int ADD_SCHEDULE_MEMBER = 4;      //日程添加成员
    }

    //上传类型
    public final class UploadType {
        /**
         * Starts at 1, so 0 is not a valid upload type.
         */
        public static final int Cloud2Cloud = 1;      //cloudFile app到cloudfile server
        public static final int WXService2Cloud = 2;      //wxService server 到CloudFile server
        public static final int LocalFile2Cloud = 3;      //本地文件到CloudFile server
    }


    //另存为类型
    public final class SaveFileType {
        /**
         * Starts at 1; 0 matches no save type.
         */
        public static final int File = 1;      //另存为文件
        public static final int Image = 2;      //另存为图片
        public static final int Video = 3;      //另存为视频
    }

    public final class ConferenceMsgType{
        /**
         * Conference notice codes run 201 to 207, above MessageType.COFERENCETYPE (103), so they
         * do not clash with message type codes.
         */
        public static final int confModify = 201;
        public static final int confExceedMember = 202;
        public static final int confRemoveMember = 203;
        public static final int confCancel = 204;
        public static final int confInvitation = 205;
        public static final int confSignOut = 206;
        public static final int confStartNotic = 207;
    }

    /**
     * Face drawables in display order: a face's index here is its grid position, so reordering the
     * array moves faces on screen. It holds 99 entries, faces 01 to 90 followed by 106 to 114, the
     * same set of drawables that name_face_mapping and face_name_mapping list.
     */
    public static final int[] common_face_array = {R.drawable.face_01weixiao, R.drawable.face_02piezui,
            R.drawable.face_03se, R.drawable.face_04fadai, R.drawable.face_05deyi, R.drawable.face_06liulei,
            R.drawable.face_07haixiu, R.drawable.face_08bizui, R.drawable.face_09shui, R.drawable.face_10daku,
            R.drawable.face_11ganga, R.drawable.face_12fanu, R.drawable.face_13tiaopi, R.drawable.face_14ciya,
            R.drawable.face_15jingya, R.drawable.face_16nanguo, R.drawable.face_17ku, R.drawable.face_18jiong,
            R.drawable.face_19zhuakuang, R.drawable.face_20tu, R.drawable.face_21touxiao, R.drawable.face_22yukuai,
            R.drawable.face_23baiyan, R.drawable.face_24aoman, R.drawable.face_25jie, R.drawable.face_26kun,
            R.drawable.face_27jingkong, R.drawable.face_28liuhan, R.drawable.face_29hanxiao, R.drawable.face_30youxian,
            R.drawable.face_31fendou, R.drawable.face_32zhouma, R.drawable.face_33yiwen, R.drawable.face_34xu,
            R.drawable.face_35yun, R.drawable.face_36fengle, R.drawable.face_37shuai, R.drawable.face_38kulou,
            R.drawable.face_39qiaoda, R.drawable.face_40zaijian, R.drawable.face_41cahan, R.drawable.face_42koubi,
            R.drawable.face_43guzhang, R.drawable.face_44qiudale, R.drawable.face_45huaixiao,
            R.drawable.face_46zuohengheng, R.drawable.face_47youhengheng, R.drawable.face_48haqian,
            R.drawable.face_49bishi, R.drawable.face_50weiqu, R.drawable.face_51kuaiku, R.drawable.face_52yinxian,
            R.drawable.face_53qinqin, R.drawable.face_54he, R.drawable.face_55kelian, R.drawable.face_56caidao,
            R.drawable.face_57xigua, R.drawable.face_58pijiu, R.drawable.face_59lanqiu, R.drawable.face_60pingpang,
            R.drawable.face_61kafei, R.drawable.face_62fan, R.drawable.face_63zhutou, R.drawable.face_64meigui,
            R.drawable.face_65diaoxie, R.drawable.face_66zuichun, R.drawable.face_67aixin, R.drawable.face_68xinsui,
            R.drawable.face_69dangao, R.drawable.face_70shandian, R.drawable.face_71zhadan, R.drawable.face_72dao,
            R.drawable.face_73zuqiu, R.drawable.face_74piaochong, R.drawable.face_75bianbian,
            R.drawable.face_76yueliang, R.drawable.face_77taiyang, R.drawable.face_78liwu, R.drawable.face_79yongbao,
            R.drawable.face_80qiang, R.drawable.face_81ruo, R.drawable.face_82woshou, R.drawable.face_83shengli,
            R.drawable.face_84baoquan, R.drawable.face_85gouyin, R.drawable.face_86quantou, R.drawable.face_87chajin,
            R.drawable.face_88aini, R.drawable.face_89no, R.drawable.face_90ok, R.drawable.face_106jianxiao,
            R.drawable.face_107heiha, R.drawable.face_108wulian, R.drawable.face_109jizhi, R.drawable.face_110cha,
            R.drawable.face_111hongbao, R.drawable.face_112lazhu, R.drawable.face_113ye, R.drawable.face_114zhoumei};

    /**
     * Empty, so looping over it does nothing and reading any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] niu_face_array = {};

    /**
     * Short text code to drawable id; get returns null for any code not listed, so callers must
     * check before unboxing to int.
     */
    public static HashMap<String, Integer> name_face_mapping = new HashMap<String, Integer>();

    static {
        // Static blocks run once, in source order, when the class is first used, so this map is
        // full before any caller can read it.
        name_face_mapping.put("wx", R.drawable.face_01weixiao);
        name_face_mapping.put("pz", R.drawable.face_02piezui);
        name_face_mapping.put("se", R.drawable.face_03se);
        name_face_mapping.put("fd", R.drawable.face_04fadai);
        name_face_mapping.put("dy", R.drawable.face_05deyi);
        name_face_mapping.put("ll", R.drawable.face_06liulei);
        name_face_mapping.put("hx", R.drawable.face_07haixiu);
        name_face_mapping.put("bz", R.drawable.face_08bizui);
        name_face_mapping.put("shui", R.drawable.face_09shui);
        name_face_mapping.put("dk", R.drawable.face_10daku);
        name_face_mapping.put("gg", R.drawable.face_11ganga);
        name_face_mapping.put("fn", R.drawable.face_12fanu);
        name_face_mapping.put("tp", R.drawable.face_13tiaopi);
        name_face_mapping.put("cy", R.drawable.face_14ciya);
        name_face_mapping.put("jy", R.drawable.face_15jingya);
        name_face_mapping.put("ng", R.drawable.face_16nanguo);
        name_face_mapping.put("ku", R.drawable.face_17ku);
        name_face_mapping.put("jiong", R.drawable.face_18jiong);
        name_face_mapping.put("zk", R.drawable.face_19zhuakuang);
        name_face_mapping.put("tu", R.drawable.face_20tu);
        name_face_mapping.put("tx", R.drawable.face_21touxiao);
        name_face_mapping.put("yk", R.drawable.face_22yukuai);
        name_face_mapping.put("by", R.drawable.face_23baiyan);
        name_face_mapping.put("am", R.drawable.face_24aoman);
        name_face_mapping.put("je", R.drawable.face_25jie);
        name_face_mapping.put("kun", R.drawable.face_26kun);
        name_face_mapping.put("jk", R.drawable.face_27jingkong);
        name_face_mapping.put("lh", R.drawable.face_28liuhan);
        name_face_mapping.put("hxiao", R.drawable.face_29hanxiao);
        name_face_mapping.put("yx", R.drawable.face_30youxian);
        name_face_mapping.put("fdou", R.drawable.face_31fendou);
        name_face_mapping.put("zm", R.drawable.face_32zhouma);
        name_face_mapping.put("yw", R.drawable.face_33yiwen);
        name_face_mapping.put("xu", R.drawable.face_34xu);
        name_face_mapping.put("yun", R.drawable.face_35yun);
        name_face_mapping.put("fl", R.drawable.face_36fengle);
        name_face_mapping.put("shuai", R.drawable.face_37shuai);
        name_face_mapping.put("kl", R.drawable.face_38kulou);
        name_face_mapping.put("qd", R.drawable.face_39qiaoda);
        name_face_mapping.put("zj", R.drawable.face_40zaijian);
        name_face_mapping.put("ch", R.drawable.face_41cahan);
        name_face_mapping.put("kb", R.drawable.face_42koubi);
        name_face_mapping.put("gz", R.drawable.face_43guzhang);
        name_face_mapping.put("qdl", R.drawable.face_44qiudale);
        name_face_mapping.put("huaix", R.drawable.face_45huaixiao);
        name_face_mapping.put("zhh", R.drawable.face_46zuohengheng);
        name_face_mapping.put("yhh", R.drawable.face_47youhengheng);
        name_face_mapping.put("hq", R.drawable.face_48haqian);
        name_face_mapping.put("bs", R.drawable.face_49bishi);
        name_face_mapping.put("wq", R.drawable.face_50weiqu);
        name_face_mapping.put("kk", R.drawable.face_51kuaiku);
        name_face_mapping.put("yxian", R.drawable.face_52yinxian);
        name_face_mapping.put("qq", R.drawable.face_53qinqin);
        name_face_mapping.put("he", R.drawable.face_54he);
        name_face_mapping.put("klian", R.drawable.face_55kelian);
        name_face_mapping.put("cd", R.drawable.face_56caidao);
        name_face_mapping.put("xg", R.drawable.face_57xigua);
        name_face_mapping.put("pj", R.drawable.face_58pijiu);
        name_face_mapping.put("lq", R.drawable.face_59lanqiu);
        name_face_mapping.put("pp", R.drawable.face_60pingpang);
        name_face_mapping.put("kf", R.drawable.face_61kafei);
        name_face_mapping.put("fan", R.drawable.face_62fan);
        name_face_mapping.put("zt", R.drawable.face_63zhutou);
        name_face_mapping.put("mg", R.drawable.face_64meigui);
        name_face_mapping.put("dx", R.drawable.face_65diaoxie);
        name_face_mapping.put("zc", R.drawable.face_66zuichun);
        name_face_mapping.put("ax", R.drawable.face_67aixin);
        name_face_mapping.put("xs", R.drawable.face_68xinsui);
        name_face_mapping.put("dg", R.drawable.face_69dangao);
        name_face_mapping.put("sd", R.drawable.face_70shandian);
        name_face_mapping.put("zd", R.drawable.face_71zhadan);
        name_face_mapping.put("dao", R.drawable.face_72dao);
        name_face_mapping.put("zq", R.drawable.face_73zuqiu);
        name_face_mapping.put("pc", R.drawable.face_74piaochong);
        name_face_mapping.put("bb", R.drawable.face_75bianbian);
        name_face_mapping.put("yl", R.drawable.face_76yueliang);
        name_face_mapping.put("ty", R.drawable.face_77taiyang);
        name_face_mapping.put("lw", R.drawable.face_78liwu);
        name_face_mapping.put("yb", R.drawable.face_79yongbao);
        name_face_mapping.put("qiang", R.drawable.face_80qiang);
        name_face_mapping.put("ruo", R.drawable.face_81ruo);
        name_face_mapping.put("ws", R.drawable.face_82woshou);
        name_face_mapping.put("sl", R.drawable.face_83shengli);
        name_face_mapping.put("bq", R.drawable.face_84baoquan);
        name_face_mapping.put("gy", R.drawable.face_85gouyin);
        name_face_mapping.put("qt", R.drawable.face_86quantou);
        name_face_mapping.put("cj", R.drawable.face_87chajin);
        name_face_mapping.put("an", R.drawable.face_88aini);
        name_face_mapping.put("no", R.drawable.face_89no);
        name_face_mapping.put("ok", R.drawable.face_90ok);
        name_face_mapping.put("jx", R.drawable.face_106jianxiao);
        name_face_mapping.put("hh", R.drawable.face_107heiha);
        name_face_mapping.put("wl", R.drawable.face_108wulian);
        name_face_mapping.put("jz", R.drawable.face_109jizhi);
        name_face_mapping.put("cha", R.drawable.face_110cha);
        name_face_mapping.put("hb", R.drawable.face_111hongbao);
        name_face_mapping.put("lz", R.drawable.face_112lazhu);
        name_face_mapping.put("ye", R.drawable.face_113ye);
        name_face_mapping.put("zmei", R.drawable.face_114zhoumei);
    }

    /**
     * The lint suppression silences the suggestion to use SparseArray for Integer keys; the map
     * stays a HashMap.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> face_name_mapping = new HashMap<Integer, String>();

    static {
        // Written as the mirror of name_face_mapping, so a code turned into a drawable and back
        // gives the same code. Adding a face means editing this block, name_face_mapping and
        // common_face_array together, or the lookups fall out of step.
        face_name_mapping.put(R.drawable.face_01weixiao, "wx");
        face_name_mapping.put(R.drawable.face_02piezui, "pz");
        face_name_mapping.put(R.drawable.face_03se, "se");
        face_name_mapping.put(R.drawable.face_04fadai, "fd");
        face_name_mapping.put(R.drawable.face_05deyi, "dy");
        face_name_mapping.put(R.drawable.face_06liulei, "ll");
        face_name_mapping.put(R.drawable.face_07haixiu, "hx");
        face_name_mapping.put(R.drawable.face_08bizui, "bz");
        face_name_mapping.put(R.drawable.face_09shui, "shui");
        face_name_mapping.put(R.drawable.face_10daku, "dk");
        face_name_mapping.put(R.drawable.face_11ganga, "gg");
        face_name_mapping.put(R.drawable.face_12fanu, "fn");
        face_name_mapping.put(R.drawable.face_13tiaopi, "tp");
        face_name_mapping.put(R.drawable.face_14ciya, "cy");
        face_name_mapping.put(R.drawable.face_15jingya, "jy");
        face_name_mapping.put(R.drawable.face_16nanguo, "ng");
        face_name_mapping.put(R.drawable.face_17ku, "ku");
        face_name_mapping.put(R.drawable.face_18jiong, "jiong");
        face_name_mapping.put(R.drawable.face_19zhuakuang, "zk");
        face_name_mapping.put(R.drawable.face_20tu, "tu");
        face_name_mapping.put(R.drawable.face_21touxiao, "tx");
        face_name_mapping.put(R.drawable.face_22yukuai, "yk");
        face_name_mapping.put(R.drawable.face_23baiyan, "by");
        face_name_mapping.put(R.drawable.face_24aoman, "am");
        face_name_mapping.put(R.drawable.face_25jie, "je");
        face_name_mapping.put(R.drawable.face_26kun, "kun");
        face_name_mapping.put(R.drawable.face_27jingkong, "jk");
        face_name_mapping.put(R.drawable.face_28liuhan, "lh");
        face_name_mapping.put(R.drawable.face_29hanxiao, "hxiao");
        face_name_mapping.put(R.drawable.face_30youxian, "yx");
        face_name_mapping.put(R.drawable.face_31fendou, "fdou");
        face_name_mapping.put(R.drawable.face_32zhouma, "zm");
        face_name_mapping.put(R.drawable.face_33yiwen, "yw");
        face_name_mapping.put(R.drawable.face_34xu, "xu");
        face_name_mapping.put(R.drawable.face_35yun, "yun");
        face_name_mapping.put(R.drawable.face_36fengle, "fl");
        face_name_mapping.put(R.drawable.face_37shuai, "shuai");
        face_name_mapping.put(R.drawable.face_38kulou, "kl");
        face_name_mapping.put(R.drawable.face_39qiaoda, "qd");
        face_name_mapping.put(R.drawable.face_40zaijian, "zj");
        face_name_mapping.put(R.drawable.face_41cahan, "ch");
        face_name_mapping.put(R.drawable.face_42koubi, "kb");
        face_name_mapping.put(R.drawable.face_43guzhang, "gz");
        face_name_mapping.put(R.drawable.face_44qiudale, "qdl");
        face_name_mapping.put(R.drawable.face_45huaixiao, "huaix");
        face_name_mapping.put(R.drawable.face_46zuohengheng, "zhh");
        face_name_mapping.put(R.drawable.face_47youhengheng, "yhh");
        face_name_mapping.put(R.drawable.face_48haqian, "hq");
        face_name_mapping.put(R.drawable.face_49bishi, "bs");
        face_name_mapping.put(R.drawable.face_50weiqu, "wq");
        face_name_mapping.put(R.drawable.face_51kuaiku, "kk");
        face_name_mapping.put(R.drawable.face_52yinxian, "yxian");
        face_name_mapping.put(R.drawable.face_53qinqin, "qq");
        face_name_mapping.put(R.drawable.face_54he, "he");
        face_name_mapping.put(R.drawable.face_55kelian, "klian");
        face_name_mapping.put(R.drawable.face_56caidao, "cd");
        face_name_mapping.put(R.drawable.face_57xigua, "xg");
        face_name_mapping.put(R.drawable.face_58pijiu, "pj");
        face_name_mapping.put(R.drawable.face_59lanqiu, "lq");
        face_name_mapping.put(R.drawable.face_60pingpang, "pp");
        face_name_mapping.put(R.drawable.face_61kafei, "kf");
        face_name_mapping.put(R.drawable.face_62fan, "fan");
        face_name_mapping.put(R.drawable.face_63zhutou, "zt");
        face_name_mapping.put(R.drawable.face_64meigui, "mg");
        face_name_mapping.put(R.drawable.face_65diaoxie, "dx");
        face_name_mapping.put(R.drawable.face_66zuichun, "zc");
        face_name_mapping.put(R.drawable.face_67aixin, "ax");
        face_name_mapping.put(R.drawable.face_68xinsui, "xs");
        face_name_mapping.put(R.drawable.face_69dangao, "dg");
        face_name_mapping.put(R.drawable.face_70shandian, "sd");
        face_name_mapping.put(R.drawable.face_71zhadan, "zd");
        face_name_mapping.put(R.drawable.face_72dao, "dao");
        face_name_mapping.put(R.drawable.face_73zuqiu, "zq");
        face_name_mapping.put(R.drawable.face_74piaochong, "pc");
        face_name_mapping.put(R.drawable.face_75bianbian, "bb");
        face_name_mapping.put(R.drawable.face_76yueliang, "yl");
        face_name_mapping.put(R.drawable.face_77taiyang, "ty");
        face_name_mapping.put(R.drawable.face_78liwu, "lw");
        face_name_mapping.put(R.drawable.face_79yongbao, "yb");
        face_name_mapping.put(R.drawable.face_80qiang, "qiang");
        face_name_mapping.put(R.drawable.face_81ruo, "ruo");
        face_name_mapping.put(R.drawable.face_82woshou, "ws");
        face_name_mapping.put(R.drawable.face_83shengli, "sl");
        face_name_mapping.put(R.drawable.face_84baoquan, "bq");
        face_name_mapping.put(R.drawable.face_85gouyin, "gy");
        face_name_mapping.put(R.drawable.face_86quantou, "qt");
        face_name_mapping.put(R.drawable.face_87chajin, "cj");
        face_name_mapping.put(R.drawable.face_88aini, "an");
        face_name_mapping.put(R.drawable.face_89no, "no");
        face_name_mapping.put(R.drawable.face_90ok, "ok");
        face_name_mapping.put(R.drawable.face_106jianxiao, "jx");
        face_name_mapping.put(R.drawable.face_107heiha, "hh");
        face_name_mapping.put(R.drawable.face_108wulian, "wl");
        face_name_mapping.put(R.drawable.face_109jizhi, "jz");
        face_name_mapping.put(R.drawable.face_110cha, "cha");
        face_name_mapping.put(R.drawable.face_111hongbao, "hb");
        face_name_mapping.put(R.drawable.face_112lazhu, "lz");
        face_name_mapping.put(R.drawable.face_113ye, "ye");
        face_name_mapping.put(R.drawable.face_114zhoumei, "zmei");


    }


    /**
     * @return 获取格式化时间
     */
    public static final String getcurDate() {
        // A new formatter is built on each call because SimpleDateFormat keeps internal state and
        // is not thread-safe when shared. The pattern gives a 19-character, 24-hour time in the
        // device's default time zone.
        SimpleDateFormat df = null;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * Shared counter for getGroupId; it lives for the life of the process and starts again at 0
     * when the class is reloaded.
     */
    private static int NUMBER = 0;

    /**
     * 创建群组ID：秒级时间戳 + 8位用户ID + 1~9循环序号
     */
    public static final String getGroupId(int userid){
        // Whole seconds since the epoch; the milliseconds are dropped by integer division.
        long time = System.currentTimeMillis()/1000;
        String userId = String.valueOf(userid);
        // Only shorter ids are padded: userid 1234 becomes "00001234", while an id of nine or more
        // digits is kept whole, which makes the result longer. A negative id such as -5 turns into
        // "000000-5".
        if(userId.length()<8){
            // The prefix length is 8 minus the id length, so a 3-digit id gets five zeros.
            userId = ("00000000").substring(0, 8-userId.length())+userId;
        }
        // Keeps the counter between 1 and 9: after 9 it is reset to 0 and then raised to 1, so
        // calls yield 1, 2, ..., 9, 1, 2 and so on, and 0 is never produced.
        if(NUMBER==9){
            NUMBER=0;
            NUMBER++;
        }else{
            NUMBER++;
        }
        // Concatenates seconds, padded id and one digit. With userid 1234 and the counter at 2,
        // the result is the seconds value followed by "000012343". Calls for the same user in the
        // same second differ only in this digit, which repeats every nine calls.
        return time+userId+String.valueOf(NUMBER);
    }


    /**
     * 判断是否应特殊字符
     */
    public static boolean isSymbol(String str){
        // Each check compares the whole string, so only an exact one-character match returns
        // false: "/" gives false but "a/" gives true. A null argument throws NullPointerException
        // at the first equals.
        if(str.equals("\\")){
            return false;
        }
        if(str.equals("/")){
            return false;
        }
        if(str.equals(":")){
            return false;
        }
        if(str.equals("*")){
            return false;
        }
        if(str.equals("?")){
            return false;
        }
        if(str.equals("<")){
            return false;
        }
        if(str.equals(">")){
            return false;
        }
        if(str.equals("|")){
            return false;
        }
        if(str.equals("\"")){
            return false;
        }
        if(str.equals(",")){
            return false;
        }
        if(str.equals("'")){
            return false;
        }
        if(str.equals(";")){
            return false;
        }
        // Reached for any string other than the twelve listed characters, including the empty
        // string and every multi-character string.
        return true;
    }

    /**
     * 判断是否是字母
     */
    public static boolean isLetter(char c){
        // ASCII letters only: accented and full-width letters fall outside both ranges and return
        // false.
        if(c>='a' && c<='z'){
            return true;
        }
        if(c>='A' && c<='Z'){
            return true;

        }
        return false;
    }

    /**
     * Keys 0, 1, 2, 3 and 9 match the SendFlag values SEND, UNSEND, SEND_ERR, READED and
     * SEND_INVALID; UPLOADING (4) and DOWNLOAD_ERR (100) have no entry, so get returns null for
     * them.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> MessageStauts = new HashMap<Integer, String>();

    static {
        MessageStauts.put(0,"已发");
        MessageStauts.put(1,"待发");
        MessageStauts.put(2,"失败");
        MessageStauts.put(3,"已读");
        MessageStauts.put(9,"无效群组,发送失败");
    }

    /**
     * 判断字符串首字符是否是中文
     */
    public static boolean isChinese(String str){

        // Tests only the first UTF-16 char against 0x4e00 to 0x9fbb inclusive; for example '中'
        // (U+4E2D) is inside. Characters outside the Basic Multilingual Plane start with a
        // surrogate char at 0xD800 or above and return false. An empty string throws
        // StringIndexOutOfBoundsException and null throws NullPointerException.
        if (str.charAt(0) >= 0x4e00 &&  str.charAt(0) <= 0x9fbb) {
            return true;
        }else{
            return false;
        }

    }


    /*根据数字返回日程提醒类型*/
    public static String getScheduleType(int scheduleType){
        // Starts empty, so any code outside 0 to 5 returns "" and never null.
        String type = "";
        switch (scheduleType){
            case 0:
                type = "不提醒" ;
                break;
            case 1:
                type = "正点";
                break;
            case 2:
                type = "10分前";
                break;
            case 3:
                type = "30分前";
                break;
            case 4:
                type = "1小时前";
                break;
            case 5:
                type = "1天前";
                break;
            // Unknown codes, negative ones included, leave type unchanged.
            default:
                break;

        }

        return type;
    }

}
