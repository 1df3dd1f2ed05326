/*
 * Holds string names and int codes shared by the web-page bridge and the native side; nothing here
 * runs, and every member is a compile-time constant. Request names live in two nested interfaces,
 * and many of them have a partner whose value is the request name plus the suffix "Handler", used
 * for the matching callback. The top-level ints select how images are chosen, how a scanned QR
 * code is handled, and which permission request a result belongs to. All fields of an interface
 * are implicitly public static final, so these values are inlined into callers at compile time,
 * and changing one means recompiling every caller.
 */
package com.rennorex.config;

/**
 * The top-level ints and both nested interfaces are implicitly static, so callers read them as
 * JSBridgeConfig.QR_CODE_OPEN or JSBridgeConfig.Interface.TAKE_PIC without any instance.
 */
public interface JSBridgeConfig {
    /**
     * First set of request and callback names. Several field names reappear in Interface2 with
     * different values: CHOOSE_IMAGE is "chooseImage" here but "chooseImageNew" there, and
     * CURRENT_LOCATION is "currentLocation" here but "getCurrentLocation" there. The qualifier
     * therefore decides which name is used. CHANGE_DIRECTION is the exception and holds
     * "changeDirection" in both.
     */
    interface Interface {

        /**
         * 网页中返回时刷新
         */
        String BACK_REFRESH = "backRefresh";
        /**
         * 拍故事
         */
        String TAKE_PIC = "takepic";
        /**
         * 拍故事查看页面
         */
        String PREVIEW_PIC = "previewpic";

        /**
         * 调用二维码扫描
         */
        String SCAN_QR_CODE = "scanQRCode";

        /**
         * 选择联系人
         */
        String SELECT_CONTACTS = "selectContacts";

        /**
         * 开始录音
         */
        String START_RECORD = "startRecord";

        /**
         * 上传语音
         */
        String UPLOAD_VOICE = "uploadVoice";

        /**
         * 上传语音回调
         */
        String UPLOAD_VOICE_HANDLER = "uploadVoiceHandler";

        /**
         * 获取新闻的分享信息
         */
        String SHARE_INFORMATION = "shareInformation";
        /**
         * 开始播放语音
         */
        String PLAY_VOICE = "playVoice";
        /**
         * 停止播放语音
         */
        String STOP_VOICE = "stopVoice";
        /**
         * 停止录音
         */
        String STOP_RECORD = "stopRecord";

        /**
         * 停止录音回调
         */
        String STOP_RECORD_HANDLER = "stopRecordHandler";

        /**
         * 判断特殊权限
         */
        String CHECK_SPECIAL_PERMISSIONS = "checkSpecialPermissions";

        /**
         * 判断特殊权限回调
         */
        String CHECK_SPECIAL_PERMISSIONS_HANDLER = "checkSpecialPermissionsHandler";

        /**
         * 打开特殊权限
         */
        String OPEN_SPECIAL_PERMISSIONS = "openSpecialPermissions";

        /**
         * 打开特殊权限回调
         */
        String OPEN_SPECIAL_PERMISSIONS_HANDLER = "openSpecialPermissionsHandler";

        /**
         * 获取app版本号
         */
        String APP_VERSION = "appVersion";

        /**
         * 获取app版本号回调
         */
        String APP_VERSION_HANDLER = "appVersionHandler";

        /**
         * 选择图片
         */
        String CHOOSE_IMAGE = "chooseImage";

        /**
         * 选择图片回调
         */
        String CHOOSE_IMAGE_HANDLER = "chooseImageHandler";

        /**
         * 上传图片
         */
        String UPLOAD_IMAGE = "uploadImage";
        /**
         * 上传图片回调
         */
        String UPLOAD_IMAGE_HANDLER = "uploadImageHandler";

        /**
         * 获取当前位置
         */
        String CURRENT_LOCATION = "currentLocation";

        /**
         * 判断人脸是否存在
         */
        String CHECK_USER_FACE = "checkUserFace";
        /**
         * 判断人脸是否存在回调
         */
        String CHECK_USER_FACE_HANDLER = "checkUserFaceHandler";

        /**
         * 获取当前位置回调
         */
        String CURRENT_LOCATION_HANDLER = "currentLocationHandler";

        /**
         * 扫描二维码回调
         */
        String SCAN_QR_CODE_HANDLER = "scanQRCodeHandler";

        /**
         * 选择联系人回调
         */
        String SELECT_CONTACTS_HANDLER = "selectContactsHandler";

        /**
         * 调用第三方应用
         */
        String OPEN_NATIVE_APP = "openNativeApp";

        /**
         * 微信支付接口回调
         */
        String WECHAT_PAY_HANDLER = "wechatPayHandler";

        /**
         * 拍摄视频/录小视频
         */
        String START_VIDEO = "startVideo";

        /**
         * 拍摄视频回调
         */
        String START_VIDEO_HANDLER = "startVideoHandler";

        /**
         * 播放视频
         */
        String PLAY_VIDEO = "playVideo";

        /**
         * 预览大图
         */
        String PREVIEW_IMAGE = "previewImage";

        /**
         * 切换网络请求方向   setTaskDirection
         */
        String CHANGE_DIRECTION = "changeDirection";
        /**
         * 使用第三方app打开附件,  可以打开word, ppt, excel, pdf等格式的文档 并且调用系统的softInput
         */
        String OPEN_ATTACHMENT_BY_APP = "openAttachmentByApp";

        /**
         * 下载图片并保存至相册
         */
        String DOWNLOAD_IMAGE = "downloadImage";
        /**
         * 下载录音，并提供本地播放文件位置
         */
        String DOWNLOAD_VOICE = "downloadVoice";
    }

    /**
     * Second set of names. SELECT_CONTACTS, SHARE_INFORMATION, CURRENT_LOCATION, CHOOSE_IMAGE,
     * CHANGE_DIRECTION and several HANDLER partners exist in both interfaces. A class that
     * implements both and uses one of these names unqualified fails to compile as an ambiguous
     * reference, so qualify with Interface or Interface2.
     */
    interface Interface2 {
        /**
         * 判断权限
         */
        String CHECK_PERMISSIONS = "checkPermissions";

        /**
         * 判断权限回调
         */
        String CHECK_PERMISSIONS_HANDLER = "checkPermissionsHandler";

        /**
         * 打开权限
         */
        String OPEN_PERMISSIONS = "openPermissions";

        /**
         * 打开权限回调
         */
        String OPEN_PERMISSIONS_HANDLER = "openPermissionsHandler";

        /**
         * 微信小程序跳转
         */
        String OPEN_WX_MINI_PROJECT = "openWxMiniProject";

        /**
         * 新打开一个webview
         */
        String OPEN_NEW_WEB_VIEW = "openNewPage";

        /**
         * 调用打开系统浏览器
         */
        String OPEN_SYSTEM_BROWSER = "openSystemBrowser";

        /**
         * 获取用户信息
         */
        String GET_USER_INFO = "getUserInfo";

        /**
         * 修改原生导航栏
         */
        String CHANGE_NAVIGATION_BAR = "changeNavigationBar";

        /**
         * 修改原生屏幕方向
         * 类型： asyncMethod
         * 参数： {direction: 1, fullscreen: true}
         * 参数说明：
         * direction：1竖屏，2横屏
         * fullscreen: true隐藏状态栏
         */
        String CHANGE_DIRECTION = "changeDirection";

        /**
         * 保存审批列表位置信息
         */
        String SAVE_LIST_DATA_INDEX = "saveListDataIndex";
        /**
         * 获取审批列表位置信息
         */
        String SAVE_LIST_DATA_INDEX_HANDLER = "saveListDataIndexHandler";
        /**
         * 审批列表详情页审核处理后移除该项
         */
        String LIST_DATA_DETAIL_OPERATION = "listDataDetailOperation";


        /**
         * 打开原生界面
         */
        String OPEN_NATIVE_PAGE = "openNativePage";
        /**
         * 打开原生界面回调
         */
        String OPEN_NATIVE_PAGE_HANDLER = "openNativePageHandler";

        /**
         * 网页创建群组
         */
        String CREATE_GROUPS = "createGroups";

        /**
         * 关闭当前界面
         */
        String CLOSE_CUR_WINDOW = "closeCurWindow";

        /**
         * 点击通知跳转，生命周期回调
         */
        String PAGE_LIFE_CYCLE = "pageLifeCycleHandler";

        /**
         * 调起电话或者短信 callSMS
         */
        String CALL_SMS = "callSMS";
        /**
         * 保存图片到相册
         */
        String SAVE_IMAGE_TO_ALBUM = "saveImageToAlbum";
        /**
         * 保存图片到相册回调
         */
        String SAVE_IMAGE_TO_ALBUM_HANDLER = "saveImageToAlbumHandler";
        /**
         * 调用一次性选择图片方法
         */
        String CHOOSE_IMAGE = "chooseImageNew";
        /**
         * 调用一次性选择图片方法回调
         */
        String CHOOSE_IMAGE_HANDLER = "chooseImageNewHandler";
        /**
         * 调用原生录音
         */
        String RECORD_MEDIA = "recordMedia";

        /**
         * 调用原生录音回调
         */
        String RECORD_MEDIA_HANDLER = "recordMediaHandler";
        /**
         * 获取网页传过来的用户信息
         */
        String GET_APP_LOGIN_INFO = "getUserLoginInfo";

        /**
         * 调用app回调获取登录网页用户信息回调
         */
        String GET_APP_LOGIN_INFO_HANDLER = "getUserLoginInfoHandler";


        /**
         * 获取本地app信息
         */
        String GET_APP_LOCAL_INFO = "getAppLocalInfo";

        /**
         * 获取本地app信息回调
         */
        String GET_APP_LOCAL_INFO_HANDLER = "getAppLocalInfoHandler";
        /**
         * 调用原生分享
         */
        String SHARE_INFORMATION = "shareInformationNew";


        /**
         * Contact selection under its own name, "selectContactsNew", which is distinct from
         * Interface.SELECT_CONTACTS.
         */
        String SELECT_CONTACTS = "selectContactsNew";

        /**
         * Callback partner of SELECT_CONTACTS, formed by appending "Handler" to its value.
         */
        String SELECT_CONTACTS_HANDLER = "selectContactsNewHandler";

        /**
         * QR scanning under its own name; note the lower-case "Qr" in "scanQrCodeNew", unlike
         * "scanQRCode" in Interface.
         */
        String SCAN_QR_CODE_NEW = "scanQrCodeNew";

        /**
         * Callback partner of SCAN_QR_CODE_NEW. Java string equality is case-sensitive, so
         * "scanQrCodeNewHandler" never equals Interface.SCAN_QR_CODE_HANDLER's
         * "scanQRCodeHandler".
         */
        String SCAN_QR_CODE__NEW_HANDLER = "scanQrCodeNewHandler";

        /**
         * 文件
         */
        String CHOOSE_FILE = "chooseFile";
        /**
         * Callback partner of CHOOSE_FILE, formed the same way by appending "Handler".
         */
        String CHOOSE_FILE_HANDLER = "chooseFileHandler";

        /**
         * 获取当前位置
         */
        String CURRENT_LOCATION = "getCurrentLocation";

        /**
         * 获取当前位置回调
         */
        String CURRENT_LOCATION_HANDLER = "getCurrentLocationHandler";
        /**
         * 调起系统设置
         */
        String OPEN_SYSTEM_SETTINGS = "openSystemSettings";

        /**
         * 获取当前登录用户的sso
         */
        String GET_NATIVE_SAVE_SSOCOOKIE = "getNativeSaveSSOCookie";
        /**
         * 获取当前登录用户的sso回调
         */
        String GET_NATIVE_SAVE_SSOCOOKIE_HEANDLER = "getNativeSaveSSOCookieHandler";

    }

    /**
     * 选择图片的方式，拍照 and 选择之间的关系
     */
    int CHOOSE_IMAGE_TYPE_TAK = 0;//照片
    /**
     * The image-source values 0 to 2 overlap numerically with the QR modes and permission codes
     * below. A bare int therefore means nothing unless it is known which set it came from.
     */
    int CHOOSE_IMAGE_TYPE_ALBUM = 1;//相册
    /**
     * BOTH is 2, not a bit combination of the other two (0 | 1 is 1), so test for it by equality
     * rather than with masks.
     */
    int CHOOSE_IMAGE_TYPE_BOTH = 2;//照片+相册

    /**
     * 二维码打开的方式，应用内打开，回传给js， 以及回到首页
     */
    int QR_CODE_OPEN = 0;//应用内打开
    /**
     * The three QR modes 0, 1 and 2 are mutually exclusive and are meant to be told apart by
     * equality, not combined as flags.
     */
    int QR_CODE_RETURN = 1;//回传给js
    int QR_CODE_HOME = 2;//返回首页

    /**
     * 请求权限回调
     */
    int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Permission request codes 1, 2 and 3 are distinct, so a result carrying code 2 can be
     * attributed to the camera request alone; a new code must not reuse any of these values.
     */
    int REQUEST_CAMERA_PERMISSION = 2;
    int REQUEST_READ_FILE_PERMISSION = 3;

}
