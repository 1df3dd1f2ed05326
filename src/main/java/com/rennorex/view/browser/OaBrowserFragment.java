/*
 * Loads a web page in a bridge-enabled X5 WebView and lets the page use native features: scanning,
 * contacts, photos, video, voice, file picking and upload, group chat creation, sharing, SSO
 * cookies and navigation. Pages reach native code in three ways: special URLs caught in
 * shouldOverrideUrlLoading, named handlers registered in registerJSBridgeHandler and
 * registerJsbVersion2, and the androidApi JavascriptInterface object. Results go back to the page
 * either through webView.callHandler under a separate handler name or through javascript: URLs.
 * Work done in other activities comes back through onActivityResult, keyed by the REQUEST_CODE
 * constants. Upload, download and group-creation progress reaches the UI through the titleNotice
 * and ChatGroupHandler handlers. The host must call setLoadUrl and the other setters before
 * initView runs refreshPage, because refreshPage closes the browser when url is not valid.
 */
package com.rennorex.view.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.base.R;
import com.rennorex.base.SupperBaseFragment;
import com.rennorex.bean.ShareInfo;
import com.rennorex.common.EventData;
import com.rennorex.common.LocationManager;
import com.rennorex.common.ShareManage;
import com.rennorex.common.WxManager;
import com.rennorex.communication.Const;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.HttpCallback;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.ResponseModel;
import com.rennorex.communication.model.ScanRequestModel;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IGroupChatCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.FileUploader;
import com.rennorex.communication.utils.LogUtil;
import com.rennorex.communication.utils.NetworkUtil;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.config.GlobalConstant;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.view.browser.bean.BrowserCookie;
import com.rennorex.view.browser.bean.BrowserParam;
import com.rennorex.view.browser.bean.CallSms;
import com.rennorex.view.browser.bean.ChooseFile;
import com.rennorex.view.browser.bean.ChooseImage;
import com.rennorex.view.browser.bean.ContactsType;
import com.rennorex.view.browser.bean.MediaInfo;
import com.rennorex.view.browser.bean.ShareInformation;
import com.rennorex.view.browser.bean.WxMiniInfo;
import com.rennorex.view.browser.bean.back.JsbAppInfo;
import com.rennorex.view.browser.bridge.JsBridgeUtils;
import com.rennorex.view.browser.bridge.JsBridgeWebView;
import com.rennorex.view.browser.choose.JsbChooseFileActivity;
import com.rennorex.view.browser.helper.BrowserHelper;
import com.rennorex.view.browser.helper.H5FileDownload;
import com.rennorex.view.browser.helper.Result;
import com.rennorex.view.browser.helper.SoundRecording;
import com.rennorex.view.browser.helper.WebViewDownloadJsProxy;
import com.rennorex.view.browser.helper.WebViewDownloadListener;
import com.rennorex.view.browser.media.RecordMediaActivity;
import com.rennorex.view.qrcode.OnQRCodeCallBack;
import com.rennorex.view.qrcode.QRCodeActivity;
import com.rennorex.widget.dialog.AppDialog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements OnQRCodeCallBack so the fragment itself can be passed to toQRCode. onQRCodeResult
 * then routes the scanned text by the scanType that scanQrCode stored last, or by the default 0
 * for scans started from a URL.
 */
public class OaBrowserFragment extends SupperBaseFragment implements OnQRCodeCallBack {
    public static final String TAG = "OaBrowserFragment";

    /**
     * 选择照片
     */
    public static final int REQUEST_CODE_CHOOSE_PICTURE = 1001;
    /**
     * 拍照
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1002;
    /**
     * 拍照之后确认
     */
    private static final int REQUEST_CODE_TAKE_CONFIRM = 1003;
    /**
     * 选择联系人
     */
    public static final int REQUEST_CODE_SELECT_CONTACTS = 1004;
    /**
     * 选择手机联系人
     */
    public static final int REQUEST_CODE_SELECT_CONTACTS_PHONE = 1005;
    /**
     * 打开摄像头录制视频
     */
    private static final int REQUEST_CODE_START_VIDEO = 1006;
    /**
     * 面部认证RequestCode
     */
    private static final int REQUEST_CODE_FACE_AUTH = 1007;
    /**
     * 原生页面跳转
     */
    public static final int REQUEST_CODE_OPEN_NATIVE_PAGE = 1008;
    /**
     * 选择文件
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 1009;
    /**
     * 录制图片和视频
     */
    public static final int REQUEST_CODE_RECORD_MEDIA = 1010;

    /**
     * URL prefix that shouldOverrideUrlLoading treats as a scan whose result is posted to the
     * server by uploadQRResult instead of being handed to the page. The form without the two
     * slashes is matched earlier in that method and goes to onQRCodeResult instead.
     */
    private static final String SCAN_FUTURE_LAND = "xinchengscan://";

    /**
     * Static, so every instance of the fragment shares it; refreshPage sets it to zero right after
     * clearing the WebView cache.
     */
    public static int clearCacheFlag;

    /**
     * Header bar. onPageFinished shows or hides it from the VIEWSHOW_NOHEAD marker, the
     * navigation-bar handlers toggle it, and onResume resets it from showHead.
     */
    @BindView(2131494050)
    RelativeLayout browserHeader;
    /**
     * Main title. onReceivedTitle fills it with titleName when that is non-empty, otherwise with
     * the page's own title.
     */
    @BindView(2131493002)
    TextView dueTitleMain;
    @BindView(2131493003)
    TextView singleTitle;
    /**
     * 语音正在上传正在下载中，提示标题
     */
    @BindView(2131494140)
    TextView soundingVoiceNotice;

    /**
     * Page progress bar. It becomes visible in onPageStarted and refreshPage, fades in and out
     * from onProgressChanged, and is hidden on page finish, on load errors and when offline.
     */
    @BindView(2131493994)
    ProgressBar mProgressBar;

    @BindView(2131494036)
    View resetView;

    /**
     * Bridge WebView. initWebView registers every page-callable handler on it, and native results
     * return through its callHandler.
     */
    @BindView(2131492999)
    JsBridgeWebView webView;

    /**
     * Hosting activity, taken in onCreate. It is cast to BrowserActivity for screen rotation, so
     * those paths need that host type.
     */
    private Activity context;

    /**
     * 应用缓存路径
     */
    private String appCacheDir = GlobalConstant.WebView.CACHE_DIR;
    /**
     * True from onShowCustomView until onHideCustomView. onPause checks it so it can leave full
     * screen before pausing.
     */
    private boolean isFullScreen = false;
    /**
     * Set when a page asks to go back and refresh: an isrefresh URL ending in 1 that has history,
     * or backRefresh with type 1. onPageFinished then schedules a reload through mHandler unless
     * isBackRefresh is set, and onProgressChanged hides the bar while it stays true.
     */
    private boolean isFlag = false;
    /**
     * True when the latest URL contains target_close but not imbackurl. The back button then
     * closes the browser instead of going back, and isHomePage reports true.
     */
    private boolean isBackToHome = false;
    /**
     * 加载地址
     */
    private String url = null;
    /**
     * 是否显示头部
     */
    private String showHead = "1";//1--显示头部，0--不显示
    /**
     * Cookie snapshot taken on the first finished page while isCookieUpdate is still false.
     * Exposed through getBrowserCookie and replaceable through setBrowserCookie.
     */
    private BrowserCookie browserCookie = null;
    /**
     * Only the taihe_todo_home URL reads it. Zero closes this browser and reopens the to-do home
     * page in a new BrowserActivity; any other value just closes.
     */
    private int closeFlag = 0;// 0关闭当前页进入待办首页，1直接关闭所有的浏览器
    /**
     * Guards the one-time cookie capture in onPageFinished. Once set it stays true for the
     * fragment's life.
     */
    private boolean isCookieUpdate = false;
    /**
     * When non-empty, it replaces the page's own title in onReceivedTitle.
     */
    private String titleName = "";
    /**
     * Cookie store taken in onCreate. onPageFinished reads the current URL's cookie from it.
     */
    private CookieManager cookieManager = null;
    /**
     * Last non-null cookie read for a finished page. A null read leaves the previous value in
     * place.
     */
    private String currentCookie = null;
    /**
     * Held as a string, but openNewPage parses it with Integer.parseInt, so it must hold digits
     * there. It is also sent with one-to-one chat requests and scan uploads.
     */
    private String appId = "0";

    /**
     * Member set for a new group chat, keyed by numeric user id. Map keys drop duplicate ids, and
     * the current user's own id is put in before the listed members.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> selectAllContacts = new HashMap<Integer, String>();
    /**
     * Group title, taken from the target.screen username URL or the createGroups handler;
     * ChatGroupHandler passes it to the chat screen.
     */
    private String groupName;
    /**
     * Content link from the createGroups handler. shouldOverrideUrlLoading also compares each URL
     * with it, with or without a trailing slash, and skips the cookie update on a match.
     */
    private String openUrl = "";
    /**
     * Client-side id generated by ConstantModel for the group being built. The group callbacks
     * wake ChatGroupThread only when the service reports this same id.
     */
    private String chatid;
    /**
     * Differs from openUrl only in letter case. refreshPage and the target.screen username URL set
     * it, and ChatGroupHandler passes it to the chat screen once a group is created.
     */
    private String openurl;
    /**
     * If set, onPageFinished cancels, purges and clears it.
     */
    private Timer timer;
    /**
     * Current user's id, set through setUserId. It seeds the generated group id, and each new
     * group's member set includes it.
     */
    private int userid;
    /**
     * Worker for the current group creation. The service callback finds it through this field in
     * order to wake it.
     */
    private ChatGroupThread chatGroupThread;
    /**
     * Shown while a group chat is prepared. It is dismissed when an existing group is reused or
     * when ChatGroupHandler receives the outcome.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt for each group creation, on the main thread. ChatGroupThread posts its result to it.
     */
    private ChatGroupHandler chatGroupHandler;
    /**
     * Chosen in scanQrCode. Types 0 and 2 send the qr_code_home_page event there and do not open
     * the scanner; other types open it. onQRCodeResult then routes by this value.
     */
    private int scanType = 0;
    /**
     * True when the current URL contains isbackrefresh. It stops onPageFinished from reloading
     * even when isFlag is set.
     */
    private boolean isBackRefresh = false;
    /**
     * Passed to the BrowserHelper cookie calls, and used as the default newSSO value when
     * openNewPage does not give one.
     */
    private boolean isNewSso = false;
    /**
     * Local paths of the picture last picked or confirmed. uploadImage uploads them and previewpic
     * shows them.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Tokens that Uploader.onSuccess collects; the download handlers hand them to H5FileDownload.
     */
    private ArrayList<String> h5token = new ArrayList<>();
    /**
     * Files in the current upload batch. A recording is keyed voice; pictures are keyed img0, img1
     * and so on. Its size is the count Uploader waits for before reporting that the batch is done.
     */
    private Map<String, String> h5filePath = new HashMap<>();
    /**
     * Created in onCreate. Holds the recording and playback state that the voice handlers check
     * before acting.
     */
    private SoundRecording soundRecording;
    /**
     * Remote interface to CommunicationService. It is null until onServiceConnected runs, after
     * the bind in initView.
     */
    private ICommunicationService iCommunicationService;
    /**
     * URL list handed to the image viewer by previewImage; it is refilled on each call.
     */
    private ArrayList<String> httpImgUrl = new ArrayList<>();
    /**
     * Download URLs built from each upload token. When the batch finishes they are joined with
     * commas and sent to the page.
     */
    private ArrayList<String> imgDownloadHttp = new ArrayList<>();
    /**
     * Most recent downloader. Each download handler replaces it with a new one.
     */
    private H5FileDownload h5download;
    /**
     * Successful uploads in the current batch. uploadImage and the completion message both reset
     * it to zero.
     */
    private int uploadCount = 0;
    /**
     * 是否是语音上传
     */
    private boolean isUploadVoice;
    /**
     * Cookie supplied by the host. When it is not valid, getCookieString falls back to
     * getCookie().
     */
    private String cookieString = "";
    /**
     * Saved when chooseFile starts, so the REQUEST_CODE_CHOOSE_FILE result is uploaded with the
     * same type.
     */
    private int chooseFileType;//文件选择类型
    /**
     * Set by the image handlers. In onActivityResult a model of 1 uploads the picture through
     * chooseImageUpload; anything else, or null, converts it to Base64.
     */
    private ChooseImage chooseImageType;//图片选择类型
    /**
     * Stored by saveListDataIndex and sent back by notifyPageListDataOperation. It stays -1 until
     * a page saves an index.
     */
    private int listDataClickIndex = -1;//list列表点击索引,默认是-1，角标第一个从0开始；
    /**
     * Saved by recordMedia so the REQUEST_CODE_RECORD_MEDIA result is uploaded as the same media
     * type.
     */
    private int recordMediaType;//录制媒体类型
    /**
     * Path read from the recorded video's MediaStore DATA column. playVideo opens it, and shows a
     * toast when no recording exists.
     */
    private String recordVideoPath;//录制视频的路径
    /**
     * Download proxy registered as a JavascriptInterface under its own name; openAttachmentByApp
     * also calls it directly.
     */
    private WebViewDownloadJsProxy webViewJsProxy;
    /**
     * Time of the previous title tap, compared with the next tap to decide whether it counts as
     * quick.
     */
    private long clickTime;
    /**
     * Quick title taps. A tap within 1000 ms of the previous one adds 1, and slow taps do not
     * reset it. Once it reaches 7, the next tap opens the log popup and sets it back to 1.
     */
    private int clickCount = 1;
    /**
     * Every console message is appended here with its source, line and text, and the log popup
     * shows the whole buffer. Nothing in this class clears it.
     */
    private StringBuilder sbConsoleMessage = new StringBuilder();

    /**
     * 上传、下载过程中的标题提示
     */
    @SuppressLint("HandlerLeak")
    private Handler titleNotice = new Handler() {
        // Receives the status codes 1000 to 1007 from Uploader, the download listeners and
        // downloadImage. It is built with the looper of the thread that creates the fragment, so
        // the title and toasts are changed on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000://上传失败
                    ToastUtils.show(context, "上传失败");
                    break;
                case 1001://正在上传
                    soundingNoticeTitle("正在上传...");
                    break;
                case 1002://上传完成
                    ToastUtils.show(context, "上传完成");
                    soundingNoticeTitle("上传完成");
                    // Joins the URLs with commas and drops the last comma. For example, uploads a
                    // and b give a,b; with no URLs, urls stays empty.
                    String urls = "";
                    if (imgDownloadHttp != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < imgDownloadHttp.size(); i++) {
                            sb.append(imgDownloadHttp.get(i)).append(",");
                        }
                        if (sb.toString().endsWith(",")) {
                            urls = sb.toString().substring(0, sb.toString().length() - 1);
                        }
                    }
                    // Resets the count here so that a later batch starts from zero even if the
                    // handler that started it did not reset it.
                    uploadCount = 0;//统计上传多张图片计数器；
                    // 根据是语音上传还是图片上传，回调对应的JS接口
                    if (isUploadVoice) {
                        // Voice and image results go to different page handlers. isUploadVoice was
                        // set by the handler that started the batch.
                        webView.callHandler("uploadVoiceHandler", urls, response -> {});
                    } else {
                        webView.callHandler("uploadImageHandler", urls, response -> {});
                    }
                    break;
                case 1003://恢复标题
                    // Clears and hides the notice text. Callers send this code after a delay so
                    // that the previous message stays readable.
                    pauseSoundingNoticeTitle();
                    break;
                case 1004://正在下载
                    ToastUtils.show(context, "正在下载...");
                    soundingNoticeTitle("正在下载...");
                    break;
                case 1005://下载完成
                    ToastUtils.show(context, "下载完成");
                    soundingNoticeTitle("下载完成");
                    break;
                case 1006://下载失败
                    ToastUtils.show(context, "下载失败");
                    soundingNoticeTitle("下载失败");
                    break;
                case 1007://正在下载多张图片
                    // arg1 carries the number of images that downloadImage is fetching.
                    ToastUtils.show(context, "正在下载" + msg.arg1 + "张图片...");
                    soundingNoticeTitle("正在下载" + msg.arg1 + "张图片...");
                    break;
                default:
                    break;
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        // Tests the URL against a fixed list of markers in order, and the first match wins.
        // Returning true means the app handled the URL and the WebView does not load it. Most
        // tests use contains, so a URL with two markers takes the earlier branch.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogU.e(TAG, "shouldOverrideUrlLoading: " + url);
            // A null URL or view is consumed without loading anything.
            if (url == null || view == null)
                return true;

            LogU.e(TAG, "----shouldOverrideUrlLoading url============>>>" + url);

            // Recomputed on every navigation, so these flags describe the latest URL and not the
            // first one.
            isBackToHome = url.contains("target_close") && !url.contains("imbackurl");
            isBackRefresh = url.contains("isbackrefresh");//返回时是否刷新

            // Refreshes cookies for every URL except openUrl itself, whether or not it ends with a
            // slash.
            if (!(url.equals(openUrl) || url.equals(openUrl + "/"))) {
                BrowserHelper.updateCookie(context, url, cookieString, isNewSso);
            }
            // Hands the weixin pay scheme to the system so the payment app can take it.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // no_intercept anywhere in the URL hands the whole URL to the system browser or
            // another app through ACTION_VIEW.
            if (url.contains("no_intercept")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // Removes the TARGET_NEW marker and opens the rest in a new BrowserActivity; for
            // example, a?id=1TARGET_NEW opens a?id=1. Returning false lets this WebView keep
            // loading the original URL as well.
            if (url.contains("TARGET_NEW")) {
                try {
                    String targetUrl = url.replace("TARGET_NEW", "");
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("TITLE_NAME", "");
                    LogUtil.i(getTag(), "other url===>>>" + targetUrl);
                    intent.putExtra("EXTRA_URL", targetUrl);
                    // VIEWSHOW_NOHEAD in the target tells the new browser to start without its
                    // header.
                    if (targetUrl.contains("VIEWSHOW_NOHEAD")){
                        intent.putExtra("IS_SHOW_HEAD", "0");
                    }else{
                        intent.putExtra("IS_SHOW_HEAD", "1");
                    }
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Dial links go straight to the system. The generic tel check further down is reached
            // only when earlier tests miss.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // Logs the user out. It closes all activities, opens the login screen, clears the
            // saved password, asks the service to exit and marks the app as logged out. It needs
            // iCommunicationService to be bound already, because it is called without a null
            // check.
            if (url.contains("password_modify_success")) {//密码修改成功，退出到登录界面
                BaseApplication.finishActivity();
                //跳转到登录页面
                ActivityToActivity.toActivity("/app/main/LoginActivity");
                OrganizationDAO.getInstance().clearPwd(ECloudApp.i().getLoginInfo().getUserid());
                try {
                    iCommunicationService.clientExit();//调用客户端退出接口
                    ECloudApp.i().getLoginInfo().setLoginPassword("");//清空登录密码
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ECloudApp.i().setLogout(true);
                finishBrowser();
                return true;
            }

            // h5_close lets a page close the browser through a plain link.
            if (url.contains("h5_close")) {
                //关闭h5
                finishBrowser();
                return true;
            }

            // isOne=1 asks for a single contact (type 0); otherwise several may be chosen (type
            // 1). sourceType 0 is the in-app contact list used elsewhere in this class.
            if (url.contains("http://target.users")) {//选择联系人
                int type = url.contains("isOne=1") ? 0 : 1;
                ContactsType contactsType = new ContactsType();
                contactsType.setSourceType(0);
                contactsType.setType(type);
                BrowserHelper.selectContacts(context, contactsType, webView);
                return true;
            }

            // Both branches close the browser. Only a URL that ends in 1 and has history first
            // goes back and sets isFlag.
            if (url.contains("isrefresh")) {
                LogU.e(TAG, "isrefresh url===>>>" + url);
                String status = "1";
                if (url.endsWith(status)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        isFlag = true;
                    }
                    finishBrowser();
                    return true;
                } else {
                    finishBrowser();
                    return true;
                }
            }

            // Opens the file helper screen in single mode and consumes the URL.
            if (url.contains("type=files")) {//跳转到文件助手
                Map<String, Object> map = new HashMap<>();
                map.put("single", true);
                ActivityToActivity.toActivity("/app/my/FileHelperActivity", map);
                return true;
            }
            //url=http://target.screen/do?direction=0  切换成竖向
            //url=http://target.screen/do?direction=1  切换成横向
            if (url.contains("http://target.screen/do?direction=0")) {
                ((BrowserActivity) context).changeScreen(false);
                // The direction 0 and direction 1 URLs switch the BrowserActivity between portrait
                // and landscape.
                return true;
            }
            if (url.contains("http://target.screen/do?direction=1")) {
                ((BrowserActivity) context).changeScreen(true);
                return true;
            }

            LogU.e(TAG, "isrefresh url===>>>" + url);
            // Parses a query such as username=u1#u2&title=Team&openurl=x. The text before openurl=
            // is split at title=, the user codes are split at #, and title and link are
            // URL-decoded, giving users u1 and u2, title Team and link x. Any parse failure is
            // caught below, and the URL is still consumed.
            if (url.contains("http://target.screen/do?username=")) {
                try {
                    selectAllContacts.clear();

                    String[] urllines = url.split("openurl=");
                    String[] numbers = urllines[0].split("title=");

                    String[] username = numbers[0].replace("http://target.screen/do?username=", "").replace("&", "").split("#");
                    groupName = URLDecoder.decode(numbers[1], "utf-8").replace("&", "");
                    openurl = urllines[1].replace("openurl=", "");
                    openurl = URLDecoder.decode(openurl, "utf-8");
                    // A fresh client group id for this request; the service callbacks are matched
                    // against it.
                    chatid = ConstantModel.getGroupId(userid).trim();
                    // A single user opens a one-to-one chat (chattype 0) carrying the link and
                    // appId, and no group is created.
                    if (username.length == 1) {
                        webView.reload();
                        Map<String, Object> map = new HashMap<>();
                        String userId = ChatDAO.getInstance().getUserIdForUserCode(username[0]);
                        String nickname = ChatDAO.getInstance().getUsername(Integer.parseInt(userId));
                        map.put("chatid", userId);
                        map.put("subject", nickname);
                        map.put("lightappcontent", openurl);
                        map.put("APP_ID", getAppId());
                        map.put("chattype", 0);
                        ActivityToActivity.toActivity("/app/chat/ChatActivity", map);
                        return true;
                    }
                    // The dialog is cancelable and stays open until a group is found or
                    // ChatGroupHandler reports the result.
                    progressDialog = ProgressDialog.show(context, null, context.getResources().getString(
                            R.string.ready_chatting), false, true);
                    // 配置组人员信息
                    selectAllContacts.put(userid, "");
                    // The local userid shadows the field, whose value was already added above. A
                    // user code that maps to a non-numeric id makes parseInt throw, and the catch
                    // below ends the attempt.
                    for (String userId : username) {
                        String userid = ChatDAO.getInstance().getUserIdForUserCode(userId);
                        selectAllContacts.put(Integer.parseInt(userid), "");
                    }
                    // Copies the member ids into an int array in key-set order, ready for the DAO
                    // lookup.
                    int[] memberId = new int[selectAllContacts.size()];
                    int index = 0;
                    Set<Integer> keys = selectAllContacts.keySet();
                    for (Integer key : keys) {
                        memberId[index] = key;
                        index++;
                    }
                    // A group with the same member set is reused. An empty string means none was
                    // found, and the background creation below starts.
                    String chatID = ChatDAO.getInstance().findChatGroupID(memberId);
                    if (!chatID.equals("")) {
                        progressDialog.dismiss();
                        startChatActivity(chatID, groupName, openurl);
                        return true;
                    }
                    // The handler is created here on the main thread, so the worker's result is
                    // delivered on that thread.
                    chatGroupHandler = new ChatGroupHandler(progressDialog, context);
                    chatGroupThread = new ChatGroupThread(0, selectAllContacts, groupName);
                    chatGroupThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // 扫一扫
            if (url.toLowerCase().contains("target.qrcode") || url.startsWith("xinchengscan:window.androidApi.openScan")) {
                toQRCode(OaBrowserFragment.this);
                return true;
            }

            // Matched in lower case, so the marker works in any letter case. The browser is closed
            // first; closeFlag then decides whether the to-do home page opens again.
            if (url.toLowerCase().contains("taihe_todo_home")) {//跳转到待办首页
                if (closeFlag == 0) {
                    finishBrowser();
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("TITLE_NAME", "");
                    intent.putExtra("EXTRA_URL", Const.todo_home_url);
                    if (url.contains("VIEWSHOW_NOHEAD")){
                        intent.putExtra("IS_SHOW_HEAD", "0");
                    }else{
                        intent.putExtra("IS_SHOW_HEAD", "1");
                    }
                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else {
                    finishBrowser();
                }
                return true;
            }
            // Return channel of the JS bridge. The decoded URL goes to handlerReturnData, and if
            // decoding fails the raw URL is used instead.
            if (url.startsWith("yy://return/")) {
                String message = null;
                try {
                    message = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    message = url;
                }
                webView.handlerReturnData(message);
                return true;
            } else if (url.startsWith("yy://")) {
                try {
                    URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (webView != null) {
                    webView.flushMessageQueue();
                }
                return true;
            } else if (url.startsWith("myapp:")) {
                String realUrl = url.replace("myapp:", "");
                LogU.e(TAG, TAG + "----tempUrl=" + realUrl);
                view.loadUrl(realUrl);
                return true;
            } else if (url.startsWith(SCAN_FUTURE_LAND)) {
                /*
                 * xinchengscan://window.androidApi.openScan();
                 */
                toQRCode(result -> uploadQRResult(result));
                return true;
            }
            // With a hit-test result of type 7, marked as a hyperlink, the link is handled here.
            // Any other type returns false so the WebView loads the URL itself. The code below
            // runs only when there is no hit-test result.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult != null) {
                int ty = hitTestResult.getType();
                if (ty == 7) {//超链接
                    String lowerurl = url.toLowerCase(Locale.CHINA);
                    // Phone, mail and SMS links need an installed app that can handle them;
                    // otherwise the user sees a toast. Any other link is loaded in this view.
                    if (lowerurl.startsWith("tel") || lowerurl.startsWith("mailto") || lowerurl.startsWith("sms")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (BrowserHelper.isActionAppExist(getActivity(), intent) && context != null) {
                            context.startActivity(intent);
                        } else {
                            ToastUtils.show(context, "手机没有安装处理该操作的应用");
                        }
                    }else {
                        view.loadUrl(url);
                    }
                    return true;
                } else if (ty == 0) {//未知类型
                    return false;
                } else {
                    return false;
                }
            }
            // Same rule as the hyperlink case, for navigations without a hit-test result. Every
            // such URL is consumed.
            String lowerurl = url.toLowerCase(Locale.CHINA);
            if (lowerurl.startsWith("tel") || lowerurl.startsWith("mailto") || lowerurl.startsWith("sms")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (BrowserHelper.isActionAppExist(getActivity(), intent) && context != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.show(context, "手机没有安装处理该操作的应用");
                }
            }else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        // Logs the start, makes sure the file CTX/browserLog/log.txt exists under external
        // storage, and shows the progress bar. This method only creates the file and does not
        // write to it.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DBLog.writeTaiheMesage("url onPageStarted===========>>>>" + url);
            DBLog.writeLoseMesage("OaBrowserFragment---onPageStarted--start_time=" + System.currentTimeMillis());
            DBLog.writeLoseMesage("OaBrowserFragment---onPageStarted--url=" + url);
            if (url != null) {
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "CTX" + "/" + File.separator
                        + "browserLog";
                File file = new File(filePath + File.separator + "log.txt");
                if (!file.exists()) {
                    // Creates the missing folders first, because createNewFile fails when the
                    // parent directory does not exist.
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs after each page load. In order it sets the header, stops the timer, hides progress,
        // injects the bridge script, flushes startup messages, records cookies, asks the page for
        // its title and schedules a refresh if one was requested.
        @Override
        public void onPageFinished(WebView view, String url) {
            DBLog.writeLoseMesage("OaBrowserFragment---onPageFinished--start_time=" + System.currentTimeMillis());
            DBLog.writeLoseMesage("OaBrowserFragment---onPageFinished--url=" + url);
            try {
                // The check runs on every finished page, so the header follows the marker of the
                // latest URL.
                if (browserHeader != null) {//如果配置了导航栏显示的值，这里就直接干掉，不显示头部导航栏
                    if (url.contains("VIEWSHOW_NOHEAD")) {
                        browserHeader.setVisibility(View.GONE);
                    } else {
                        browserHeader.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPageFinished(view, url);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            // 装入本地JS脚本
            JsBridgeUtils.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            // Messages queued before the bridge script existed are dispatched once. The list is
            // then set to null so that later page loads do not send them again.
            if (webView != null && webView.getStartupMessage() != null) {
                for (com.github.lzyzsd.jsbridge.Message m : webView.getStartupMessage()) {
                    webView.dispatchMessage(m);
                }
                webView.setStartupMessage(null);
            }
            // A null cookie keeps the previous currentCookie.
            String cookie = cookieManager.getCookie(url);
            if (cookie != null) {
                currentCookie = cookie;
            }
            // 获取标题,注入JS
            view.loadUrl("javascript:if(document." +
                    "getElementsByTagName('secondtitle').length == 0)" +
                    "{window.local_obj.showHeading()} else {" +
                    "window.local_obj.showSubHeading(document." +
                    "getElementsByTagName('secondtitle')[0].innerHTML)};");

            // Runs once per fragment, guarded by isCookieUpdate. The local cookieManager shadows
            // the field. The BrowserCookie built from browseCookie is used only for toMapValue;
            // the stored one is built from a second read.
            if (!isCookieUpdate) {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                //更新浏览器cookie
                final String browseCookie = cookieManager.getCookie(url);
                new BrowserCookie(browseCookie).toMapValue();

                browserCookie = new BrowserCookie(cookieManager.getCookie(url));
                isCookieUpdate = true;
            }

            // Reloads 20 ms after the page finished, through message 0 on mHandler. isFlag is
            // cleared so the reload does not start another one.
            if (isFlag && !isBackRefresh) {
                mHandler.postDelayed(() -> mHandler.sendEmptyMessage(0), 20);
                isFlag = false;
            }
        }

        // Only hides the progress bar. The retry view appears only through refreshPage or the 404
        // message on mHandler.
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }
    };

    /**
     * Not final: onShowCustomView assigns it again, and onPause and hideCustomView call
     * onHideCustomView through this field.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        // Full-screen view currently shown by onShowCustomView. onHideCustomView clears it.
        private View myView = null;
        // Callback of the shown custom view. Its non-null value makes a second onShowCustomView
        // close at once.
        private IX5WebChromeClient.CustomViewCallback myCallback = null;
        // Any progress above 50 is stored as 100; for example, 40 sets the bar to 40 and 60 sets
        // it to 100. Once the value is 100, onProgressChanged stops updating the bar for every
        // later page, because this client object is reused.
        private int mTempProgress = 0;

        // Every console message is appended with its source, line and text for the log popup. The
        // super result is still returned.
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            sbConsoleMessage.append("路径：").append(consoleMessage.sourceId()).append("\n");
            sbConsoleMessage.append(String.format("第%s行", consoleMessage.lineNumber())).append("\n");
            sbConsoleMessage.append("内容：").append(consoleMessage.message()).append("\n\n");
            return super.onConsoleMessage(consoleMessage);
        }

        // Shows the alert in an app dialog and confirms at once, so the page's script continues
        // without waiting for the user to close it.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showDialog(message);
            result.confirm();
            return true;
        }

        // One of the older chooser entry points. Its callback is parked in BrowserActivity's
        // static mUploadMessage, and the chooser starts on the activity with request code 1, so
        // the result returns to the activity and not to this fragment's switch.
        public void openFileChooser(final ValueCallback uploadMsg) {
            BrowserActivity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(i,
                    "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            // This variant returns early while a previous callback is still parked, so it never
            // replaces a pending one.
            if (BrowserActivity.mUploadMessage != null) {
                return;
            }
            BrowserActivity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            getActivity().startActivityForResult(Intent.createChooser(i,
                    "File Chooser"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            BrowserActivity.mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            if (acceptType.contains("image")) {
                //有拍照、图片选择
                getActivity().startActivityForResult(
                        createDefaultOpenableIntent(true),
                        1);
            } else {
                getActivity().startActivityForResult(
                        createDefaultOpenableIntent(false),
                        1);
            }
        }


        // Newer entry point. The Uri[] callback is parked in BrowserActivity.mUploadMessageAboveL
        // and any file type may be chosen. It returns true to claim the request even when context
        // is null and no chooser opens.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (context != null) {
                BrowserActivity.mUploadMessageAboveL = filePathCallback;
                context.startActivityForResult(
                        createDefaultOpenableIntent(false),
                        1);
            }
            return true;
        }

        private Intent createDefaultOpenableIntent(boolean image) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);

            if (image) {
                i.setType("image/*");
                Intent chooser = createChooserIntent(createCameraIntent());
                chooser.putExtra(Intent.EXTRA_INTENT, i);
                return chooser;
            } else {
                i.setType("*/*");
                Intent chooser = createChooserIntent(createCameraIntent());
                chooser.putExtra(Intent.EXTRA_INTENT, i);
                return chooser;
            }
        }

        // Extra intents go into EXTRA_INITIAL_INTENTS, so they are listed beside the main intent
        // that the caller stores as EXTRA_INTENT.
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            return chooser;
        }

        // Creates DCIM/browser-photo, chooses a new file named from the current milliseconds, for
        // example 1700000000000.jpg, and stores its path in the static
        // BrowserActivity.mCameraFilePath. EXTRA_OUTPUT tells the camera to write there. Each call
        // overwrites the stored path.
        private Intent createCameraIntent() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            System.out.println("externalDataDir:" + externalDataDir);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
            cameraDataDir.mkdirs();
            BrowserActivity.mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            System.out.println("mcamerafilepath:" + BrowserActivity.mCameraFilePath);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(BrowserActivity.mCameraFilePath)));
            return cameraIntent;
        }

        // Does nothing once mTempProgress has reached 100, and while isFlag is set it only hides
        // the bar.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null && mTempProgress != 100) {
                if (isFlag) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mTempProgress = newProgress <= 50 ? newProgress : 100;
                    if (mProgressBar.getVisibility() == View.GONE) {
                        showProgressView();
                    }
                    mProgressBar.setProgress(mTempProgress);

                    // Starts the fade-out once progress reaches 80 and the bar is visible.
                    if (newProgress >= 80 && mProgressBar.getVisibility() == View.VISIBLE) {
                        dismissProgressView();
                    }
                    try {
                        // When the fixed title equals Const.MAIL_STR, it is rewritten on each
                        // progress step, so the page title does not stay visible. Any exception is
                        // only logged.
                        if (getTitleName().equals(Const.MAIL_STR)) {
                            singleTitle.setText(getTitleName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // An empty titleName lets the page's own title through; a non-empty one always wins.
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (singleTitle != null) {
                singleTitle.setText(getTitleName().length() > 0 ? getTitleName() : title);
            }
            if (dueTitleMain != null) {
                dueTitleMain.setText(getTitleName().length() > 0 ? getTitleName() : title);
            }
        }

        // Each dialog answers the callback through invoke with the origin and the user's choice,
        // and a cancel counts as a denial.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // The page's origin gets the location only when the user allows it; the answer is not kept.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB quota.
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        // Same doubling for the app cache; a requirement of 8 MB becomes a 16 MB quota.
        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(requiredStorage * 2);
        }

        // If a custom view is already showing, the new request is closed at once through the old
        // callback, and the full-screen flag stays set. Otherwise the window goes full screen, the
        // WebView's grandparent is hidden and the video view is added to that grandparent's
        // parent, so the code relies on that nesting in the layout.
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            isFullScreen = true;
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup parent = (ViewGroup) webView.getParent().getParent();
            parent.setVisibility(View.GONE);
            ViewGroup vg = (ViewGroup) parent.getParent();
            vg.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            myView = view;
            myCallback = customViewCallback;
            chromeClient = this;

        }

        // Reverses onShowCustomView. It tells the player the view is hidden, clears the
        // full-screen flag, removes the video view and shows the WebView's grandparent again.
        // Nothing happens when no custom view is set.
        @Override
        public void onHideCustomView() {
            isFullScreen = false;
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (myView != null) {
                    if (myView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) myView.getParent();
                        viewGroup.removeView(myView);
                        if (webView.getParent().getParent() != null) {
                            ((ViewGroup) webView.getParent().getParent()).setVisibility(View.VISIBLE);
                        }
                    }
                }
                myView = null;
            }
        }
    };

    /**
     * Message 0 reloads the page and is sent from onPageFinished. Message 404 switches to the
     * retry view only when the page has no content height. uploadQRResult also posts its response
     * here to reach the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && webView != null) {
                webView.reload();
            } else if (msg.what == 404) {
                if (webView.getContentHeight() < 1) {
                    webView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    resetView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Loads url, clearing the cache first. An invalid url closes the browser. When offline, the
     * retry view replaces the WebView and nothing is loaded.
     */
    private void refreshPage() {
        if (!ValidUtils.isValid(url)) {
            finishBrowser();
            return;
        }
        webView.clearCache(true);
        clearCacheFlag = 0;
        if (NetworkUtil.isNetworkAvaliable(context)) {
            resetView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            openurl = url;
            // Cookies are set before loadUrl so that the first request carries them.
            BrowserHelper.setCookies(context, url, cookieString, isNewSso);
            // The first load does not go through shouldOverrideUrlLoading, so the back flags are
            // computed here for the starting URL.
            isBackToHome = url.contains("target_close") && !url.contains("imbackurl");
            isBackRefresh = url.contains("isbackrefresh");
            DBLog.writeLoseMesage("OaBrowserFragment---loadUrl--startTime=" + System.currentTimeMillis());
            DBLog.writeLoseMesage("OaBrowserFragment---loadUrl--url=" + url);
            webView.loadUrl(url);
        } else {
            DBLog.writeLoseMesage("isNetworkAvaliable =false-----loadurl=" + url);
            resetView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for camera permission first. The scanner opens only when permission is granted; on a
     * denial nothing is shown and the callback is not called from here.
     */
    private void toQRCode(OnQRCodeCallBack onQRCodeCallBack) {
        PermissionsUtils.checkCamera(getActivity())
                .subscribe(result -> {
                    if(result) QRCodeActivity.actionStart(context, onQRCodeCallBack);
                });
    }

    //region JSB2通信服务
    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // Runs from onViewCreated, after view binding, and sets up settings, clients and every
        // bridge handler. The reflective call tries a method named etJdIsUp on the view and
        // ignores any failure, including a missing method.
        try {
            // 反射调用etJdIsUp(true)，失败时忽略
            JsBridgeWebView.class.getMethod("etJdIsUp", boolean.class).invoke(webView, true);
        } catch (Throwable e) {

        }
        // JavaScript and DOM storage are needed by the bridge pages. File access allows local
        // paths to be opened in the page.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setDatabasePath(appCacheDir);
        // App cache limit of 1024 * 1024 * 100 bytes, that is 100 MB, stored in appCacheDir
        // together with the databases.
        webSetting.setAppCacheMaxSize(1024 * 1024 * 100);
        webSetting.setCacheMode(-1);//默认缓存模式
        webSetting.setAllowFileAccess(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        BrowserHelper.setPageCacheCapacity(webSetting);
        webSetting.enableSmoothTransition();
        webSetting.setDisplayZoomControls(false);
        webSetting.setMixedContentMode(2);//混合内容兼容模式
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // The listener gets the cookie string as it is at setup time. Later changes to
        // cookieString do not reach it.
        webView.setDownloadListener(new WebViewDownloadListener(context, getCookieString()));
        // The first-generation handlers are registered before the second generation; the two sets
        // use different names, so neither replaces the other.
        registerJSBridgeHandler();//注册JSB通信相关的接口
        registerJsbVersion2();    //注册JSB2通信接口
    }

    /**
     * Sends two payloads, one per bridge generation. appVersionHandler gets type 2, channel
     * android and the profile version; getAppLocalInfoHandler gets a JsbAppInfo with channel 1 and
     * the package version name.
     */
    private void sendAppVersion() {
        Map<String, Object> appLocalInfo = new HashMap<>();
        appLocalInfo.put("type", 2);
        appLocalInfo.put("channel", "android");
        appLocalInfo.put("version", ProfileManager.profile().getVersion());
        webView.callHandler("appVersionHandler", new Gson().toJson(appLocalInfo), response -> {});

        JsbAppInfo jsbAppInfo = new JsbAppInfo();
        jsbAppInfo.setChannel(1);
        jsbAppInfo.setVersion(Utils.getVersionName());
        webView.callHandler("getAppLocalInfoHandler", new Gson().toJson(jsbAppInfo), response -> {});
    }

    /**
     * Sends back the list index saved by the page, or -1 if none was saved, so the page can update
     * that row.
     */
    public void notifyPageListDataOperation() {
        Map<String, Object> appLocalInfo = new HashMap<>();
        appLocalInfo.put("index", listDataClickIndex);
        webView.callHandler("saveListDataIndexHandler", new Gson().toJson(appLocalInfo), response -> {});
    }

    /**
     * Registers the first-generation handler names. Each handler reads fields from the JSON string
     * data through JsonUtils. In this method only wifiInfo answers through the callback argument;
     * the others reply through callHandler under a separate Handler name, or do not reply.
     */
    @SuppressLint("UseSparseArrays")
    private void registerJSBridgeHandler() {
        // Sent once at registration as well as on request, so pages that never ask still receive
        // the version.
        sendAppVersion();
        // 获取App版本号
        webView.registerHandler("appVersion", (data, callback) -> {
            sendAppVersion();
        });
        // 扫一扫
        webView.registerHandler("scanQRCode", (data, callback) -> {
            // scan_type goes to scanQrCode, where 0 and 2 go to the home page and other values
            // open the scanner here.
            scanQrCode(JsonUtils.jsonToInt(data, "scan_type"));
        });
        // 获取地址信息
        webView.registerHandler("currentLocation", (data, callback) -> {
            BrowserHelper.getLocation(context, webView);
        });
        //选择联系人
        webView.registerHandler("selectContacts", (data, callback) -> {
            ContactsType contactsType = new ContactsType();
            contactsType.setSourceType(0);
            contactsType.setType(JsonUtils.jsonToInt(data, "select_contacts_type"));
            BrowserHelper.selectContacts(context, contactsType, webView);
        });
        // 打开摄像头录制视频
        webView.registerHandler("startVideo", (data, callback) -> {
            // Needs camera and storage permission. The recording is limited to 750 * 1024 bytes
            // (750 KB) and 45000 ms (45 seconds); the result comes back as
            // REQUEST_CODE_START_VIDEO.
            PermissionsUtils.checkCameraAndStorage(getActivity())
                    .subscribe(result -> {
                        if (result) {
                            Intent dateIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            dateIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 750 * 1024);
                            dateIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45000);
                            startActivityForResult(dateIntent, REQUEST_CODE_START_VIDEO);
                        }
                    });
        });
        // 播放录制的视频
        webView.registerHandler("playVideo", (data, callback) -> {
            if (ValidUtils.isValid(recordVideoPath)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(recordVideoPath)), "video/*");
                startActivity(intent);
            } else {
                ToastUtils.show(context, "您还未录制过视频");
            }
        });
        //开始语音录制
        webView.registerHandler("startRecord", (data, callback) -> {
            // Playback is checked before recording state; a new recording starts only when neither
            // is active.
            if (soundRecording.isPlaying()) {
                ToastUtils.show(context, "播放中，请稍后");
                return;
            }
            if (soundRecording.isRecording()) {
                ToastUtils.show(context, "已经在录制中");
                return;
            }
            soundingNoticeTitle("正在录音...");
            soundRecording.startSoundRecording(getActivity());
            ToastUtils.show(context, "开始录制语音");
        });
        //结束语音录制
        webView.registerHandler("stopRecord", (data, callback) -> {
            if (!soundRecording.isRecording()) {
                ToastUtils.show(context, "您还未开始录音");
                return;
            }
            // Stops recording, clears the title notice, and sends the recording's path to
            // stopRecordHandler.
            pauseSoundingNoticeTitle();//关闭提示标题
            soundRecording.stopSoundRecording();
            ToastUtils.show(context, "停止录制语音");
            webView.callHandler("stopRecordHandler", soundRecording.getSoundRecordingPath(), response -> {});//WebViewJavascriptBridge.js中注册的接口
        });
        //开始播放语音
        webView.registerHandler("playVoice", (data, callback) -> {
            // Playback needs an existing recording and no active playback or recording.
            if (!soundRecording.hasAudioFile()) {
                ToastUtils.show(context, "你还未开始过录音");
                return;
            }
            if (soundRecording.isPlaying()) {
                ToastUtils.show(context, "正在播放语音");
                return;
            }
            if (soundRecording.isRecording()) {
                ToastUtils.show(context, "正在录制中");
                return;
            }
            soundRecording.startPlayVoice();
        });
        //结束播放语音
        webView.registerHandler("stopVoice", (data, callback) -> {
            if (!soundRecording.isPlaying()) {
                ToastUtils.show(context, "还未开始播放");
                return;
            }
            soundRecording.stopPlayVoice();
        });
        //上传语音
        webView.registerHandler("uploadVoice", (data, callback) -> {
            // Uploads use file type 2 for voice. Tokens and h5filePath are cleared first, so the
            // single voice entry is the whole batch and one success completes it.
            if (!soundRecording.hasAudioFile()) {
                ToastUtils.show(context, "你还未录制语音");
                return;
            }
            if (soundRecording.isRecording()) {
                ToastUtils.show(context, "正在录制中");
                return;
            }
            isUploadVoice = true;
            h5token.clear();
            h5filePath.clear();
            h5filePath.put("voice", soundRecording.getSoundRecordingPath());
            new Uploader(2, h5filePath.get("voice")).upload();
        });
        //下载语音
        webView.registerHandler("downloadVoice", (data, callback) -> {
            // Builds a type 2 download from the tokens that earlier uploads collected in h5token,
            // aimed at the recording path.
            h5download = new H5FileDownload(context, ECloudApp.i().getLoginInfo(),
                    soundRecording.getSoundRecordingPath(), 2,
                    ECloudApp.i().getLoginInfo().getUserid(), h5token);

            h5download.setDownloadListener(new H5FileDownload.ContentDownloadListener() {
                @Override
                public void onTransferred(int progress, String targetPath) {
                    titleNotice.sendEmptyMessageDelayed(1004, 0);//正在下载
                }

                @Override
                public void onError(String targetPath) {//标题显示下载失败，并恢复标题
                    titleNotice.sendEmptyMessageDelayed(1006, 0);//下载失败
                    // Clears the title one second later, after the failure text has been shown.
                    titleNotice.sendEmptyMessageDelayed(1003, 1000);//恢复标题
                }

                @Override
                public void onComplete(String targetPath) {//下载成功
                    titleNotice.sendEmptyMessageDelayed(1005, 0);//下载完成
                    titleNotice.sendEmptyMessageDelayed(1003, 1000);//下载完成后，恢复标题
                }
            });
            h5download.startDownload();
            // Queues the voice path once for each entry in h5filePath; after uploadVoice the map
            // holds just that one entry.
            for (int i = 0; i < h5filePath.size(); i++) {
                h5download.addDownload(h5filePath.get("voice"));
            }
        });
        //拍照
        webView.registerHandler("takepic", (data, callback) -> {
            // A fresh ChooseImage with model 0 and type 0 means the result arrives as Base64 in
            // onActivityResult.
            chooseImageType = new ChooseImage();
            chooseImageType.setModel(0);//返回图片路径
            chooseImageType.setType(0);//拍照
            BrowserHelper.chooseImage(context, chooseImageType, webView);
        });
        //选择图片
        webView.registerHandler("chooseImage", (data, callback) -> {
            chooseImageType = new ChooseImage();
            chooseImageType.setModel(0);//返回图片路径
            chooseImageType.setType(JsonUtils.jsonToInt(data, "chooseImageType"));//指定从相机/相册获取图片/直接弹出底部弹窗选择
            BrowserHelper.chooseImage(context, chooseImageType, webView);
        });
        //预览图片
        webView.registerHandler("previewpic", (data, callback) -> {
            // Needs a mounted SD card and at least 2 as reported by getSDFreeSize before it checks
            // for picked pictures.
            if (!FileHelper.isSDCardMounted()) {
                ToastUtils.show(context, "SD卡为准备");
            } else if (!(FileHelper.getSDFreeSize() >= 2)) {
                ToastUtils.show(context, "SD卡空间不足");
            } else {
                if (imgPath.size() == 0) {//没有选择图片
                    ToastUtils.show(context, "您还未选择图片，无法预览");
                } else {
                    Intent intent = new Intent(getActivity(), H5ImageViewActivity.class);
                    intent.putStringArrayListExtra("H5_IMAGE", imgPath);
                    context.startActivity(intent);
                }
            }
        });
        //图片预览
        webView.registerHandler("previewImage", (data, callback) -> {
            DBLog.writeV10Mesage("previewImage data========>>>" + data);
            // current marks the image to show first. urls is read as a string and parsed by Gson
            // into a String array, which replaces the previous list.
            String current = JsonUtils.jsonToString(data, "current");
            httpImgUrl.clear();
            httpImgUrl.addAll(Arrays.asList(new Gson().fromJson(JsonUtils.jsonToString(data, "urls"), String[].class)));
            Intent intent = new Intent(getActivity(), H5ImageViewActivity.class);
            intent.putStringArrayListExtra("H5_IMAGE", httpImgUrl);
            intent.putExtra("H5ImageViewActivityCURRENT", current);
            context.startActivity(intent);
        });
        //图片上传
        webView.registerHandler("uploadImage", (data, callback) -> {
            //检查网络
            if (!NetworkUtil.isNetworkAvaliable(context)) {//没有连接网络
                ToastUtils.show(context, context.getString(R.string.no_network_notify_title));
                return;
            } else {
                boolean disconnected = !(ECloudApp.i().isConnect());//true:未连接
                boolean waitingLogin = ECloudApp.i().isLoginAndWait;//true:等待上线中
                if (disconnected || waitingLogin) {//提示当前网络没有连接，不支持该操作
                    ToastUtils.show(context, context.getString(R.string.disconnection_notify_title));
                    return;
                }
            }
            if (imgPath.size() == 0) {//没有选择图片
                ToastUtils.show(context, "您还未选择图片");
                return;
            }
            // The whole batch state is reset before uploading, so completion counts only this
            // batch.
            isUploadVoice = false;
            uploadCount = 0;
            imgDownloadHttp.clear();
            h5token.clear();
            h5filePath.clear();
            // Keys follow the picked order; for example, paths p and q become img0 to p and img1
            // to q. One Uploader starts per entry.
            for (int i = 0; i < imgPath.size(); i++) {
                h5filePath.put("img" + i, imgPath.get(i));
            }
            for (int i = 0; i < h5filePath.size(); i++) {
                new Uploader(1, h5filePath.get("img" + i)).upload();
            }
        });
        //下载图片
        webView.registerHandler("downloadImage", (data, callback) -> {
            // Uses file type 1, and the tokens from the last image upload. Completion messages are
            // delayed 2000 and 3000 ms, while failure uses 0 and 1000 ms.
            h5download = new H5FileDownload(context, ECloudApp.i().getLoginInfo(),
                    soundRecording.getSoundRecordingPath(), 1,
                    ECloudApp.i().getLoginInfo().getUserid(), h5token);
            h5download.setDownloadListener(new H5FileDownload.ContentDownloadListener() {
                @Override
                public void onError(String targetPath) {//标题显示下载失败，并恢复标题
                    titleNotice.sendEmptyMessageDelayed(1006, 0);//下载失败
                    titleNotice.sendEmptyMessageDelayed(1003, 1000);//恢复标题
                }

                @Override
                public void onComplete(String targetPath) {//下载成功
                    titleNotice.sendEmptyMessageDelayed(1005, 2000);//下载完成
                    titleNotice.sendEmptyMessageDelayed(1003, 3000);//下载完成后，恢复标题
                }

                @Override
                public void onTransferred(int progress, String targetPath) {
                }
            });
            h5download.startDownload();
            // With more than one entry, a count message with arg1 set to the batch size is sent
            // for each image. Otherwise a single download is queued.
            if (h5filePath.size() > 1) {//下载多张图片
                for (int i = 0; i < h5filePath.size(); i++) {
                    Message message = new Message();
                    message.what = 1007;
                    message.arg1 = h5filePath.size();
                    titleNotice.sendMessageDelayed(message, 0);//正在下载多张图片
                    h5download.addDownload(h5filePath.get("img" + i));
                }
            } else {//单个下载图片
                titleNotice.sendEmptyMessageDelayed(1004, 0);//正在下载
                h5download.addDownload(h5filePath.get("img"));
            }
        });
        //控制父视图是否刷新
        webView.registerHandler("backRefresh", (data, callback) -> {
            // type 1 sets isFlag and any other value clears it. The browser is then closed.
            isFlag = JsonUtils.jsonToInt(data, "type") == 1;//0表示不刷新，1表示刷新；
            finishBrowser();
        });
        //打开分享弹出框
        webView.registerHandler("shareInformation", (data, callback) -> {
            // The JSON is parsed into ShareInfo and shown in the share dialog.
            ShareInfo shareInfo = JsonUtils.jsonToObject(data, ShareInfo.class);
            ShareManage.getInstance(context).setInfo(shareInfo).show();
        });
        //check权限
        webView.registerHandler("checkSpecialPermissions", (data, callback) -> {
            // BrowserHelper reports the permission state back to the page through webView.
            BrowserHelper.checkPermissionIsOpen(context, webView, JsonUtils.jsonToInt(data, "permissions"));
        });
        //申请权限
        webView.registerHandler("openSpecialPermissions", (data, callback) -> {
            if (ValidUtils.isValid(data)) {
                // Empty data is ignored, so no permission request starts.
                BrowserHelper.openPermission(context, webView, JsonUtils.jsonToInt(data, "permissions"));
            }
        });
        //跳转原生界面
        webView.registerHandler("openNativeApp", (data, callback) -> {
            if (ValidUtils.isValid(data)) {
                // Type 1 opens attendance and type 2 opens the to-do list; other values do
                // nothing.
                int type = JsonUtils.jsonToInt(data, "type");//1.考勤  2 待办
                if (1 == type) {
                    ActivityToActivity.toActivity("/mobilAttendance/activity/AttendanceActivity");
                } else if (2 == type) {
                    ActivityToActivity.toActivity("/app/todo/TodoListActivity");
                }
            }
        });
        //面部验证
        webView.registerHandler("checkUserFace", (data, callback) -> {
            Map<String, Object> param = new HashMap<>();
            // type 1 only detects a face and type 2 verifies it. The outcome returns as
            // REQUEST_CODE_FACE_AUTH and is sent to checkUserFaceHandler.
            param.put("auth_face_type", JsonUtils.jsonToInt(data, "type"));//1：实时人脸检测(仅仅检测人脸)；  2：实时人脸验证；
            ActivityToActivity.toActivityForResult(context,
                    "/authentication/auth/AuthMainActivity",
                    param,
                    REQUEST_CODE_FACE_AUTH);
        });
        //打开新的页面
        webView.registerHandler("openNewPage", (data, callback) -> {
            BrowserParam browserParam = JsonUtils.jsonToObject(data, BrowserParam.class);
            if (ValidUtils.isValid(browserParam)) {
                // A zero appId or newSSO in the request inherits this page's values. When close is
                // set, this browser closes after launching the new one.
                if (0 == browserParam.getAppId()) {
                    browserParam.setAppId(Integer.parseInt(getAppId()));
                }
                if (0 == browserParam.getNewSSO()) {
                    browserParam.setNewSSO(isNewSso ? 1 : 0);
                }
                ActivityToActivity.toBrowser(context, browserParam, getCookieString());
                if (browserParam.isClose()) {
                    finishBrowser();
                }
            }
        });
        //获取H5列表数据的列表点击索引
        webView.registerHandler("saveListDataIndex", (data, callback) -> {
            // Stored so that notifyPageListDataOperation can send it back later.
            listDataClickIndex = JsonUtils.jsonToInt(data, "index");
        });
        //根据操作结果刷新列表主页面
        webView.registerHandler("listDataDetailOperation", (data, callback) -> {
            boolean isOperation = JsonUtils.jsonToBoolean(data, "isOperation");//true:H5已操作完成，刷新原生列表主页面；
            boolean isClose = JsonUtils.jsonToBoolean(data, "close");//true:关闭H5界面；
            // isOperation posts browser_list_data_operation so that the native list can refresh.
            // close also closes this browser.
            if (isOperation) {
                EventBusUtils.sendEvent(new EventData("browser_list_data_operation"));
            }
            if (isClose) {
                finishBrowser();
            }
        });
        //打开文件
        webView.registerHandler("openAttachmentByApp", (data, callback) -> {
            String url = JsonUtils.jsonToString(data, "url");
            // Passes only the URL; name and type are left empty for the proxy to handle.
            webViewJsProxy.openAttachmentWebView(url, "", "");
        });
        //隐藏导航栏
        webView.registerHandler("hideNavigationBar", (data, callback) -> {
            browserHeader.setVisibility(View.GONE);
            // Stores 0 so that onResume does not show the header again.
            setShowHead("0");
        });
        //显示导航栏
        webView.registerHandler("displayNavigationBar", (data, callback) -> {
            browserHeader.setVisibility(View.VISIBLE);
            // Stores 1 so that onResume keeps the header visible.
            setShowHead("1");
        });
        //获取Wifi信息
        webView.registerHandler("wifiInfo", (data, callback) -> {
            // The answer goes through the bridge callback as wifiName and wifiMac, both empty when
            // not on Wi-Fi. Nothing is answered while the fragment is detached. getSSID normally
            // returns the name inside double quotes.
            Context appContext = context.getApplicationContext();
            Activity mActivity = context;
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            JSONObject jsonObject = new JSONObject();
            if (getActivity() != null) {
                try {
                    if (StringUtil.isWiFi(getActivity())) {
                        String wifiMac = StringUtil.getConnectedWifiMacAddress(getActivity());
                        jsonObject.put("wifiName", connectionInfo.getSSID());
                        jsonObject.put("wifiMac", wifiMac);
                    } else {
                        jsonObject.put("wifiName", "");
                        jsonObject.put("wifiMac", "");
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                callback.onCallBack(jsonObject.toString());
            }
        });

        //应用中添加扫一扫方法
        webView.addJavascriptInterface(new PaoshuiFuncion(), "androidApi");
        //注册WebViewJsProxy
        webViewJsProxy = new WebViewDownloadJsProxy(context, getCookieString());
        // The proxy is built with the cookie string from setup time and registered under the name
        // that getName returns.
        webView.addJavascriptInterface(webViewJsProxy, webViewJsProxy.getName());
    }

    /**
     * 注册JSB2通信接口
     */
    private void registerJsbVersion2() {
        // 扫一扫
        webView.registerHandler("scanQrCodeNew", (data, callback) -> {
            // Second-generation scan. The type field is named type here, where the older handler
            // uses scan_type.
            scanQrCode(JsonUtils.jsonToInt(data, "type"));
        });
        // 获取当前位置
        webView.registerHandler("getCurrentLocation", (data, callback) -> {
            BrowserHelper.getLocation(context, webView);
        });
        // 选择联系人
        webView.registerHandler("selectContactsNew", (data, callback) -> {
            // The whole ContactsType comes from the page, so the source and single/multiple choice
            // are both chosen there.
            BrowserHelper.selectContacts(context, JsonUtils.jsonToObject(data, ContactsType.class), webView);
        });
        // 切换横竖屏
        webView.registerHandler("changeDirection", (data, callback) -> {
            // direction 0 means portrait and also stores showHead 0; any other value means
            // landscape and stores 1. Only showHead changes, so the header follows on the next
            // onResume.
            if (JsonUtils.jsonToInt(data, "direction") == 0) {
                ((BrowserActivity) context).changeScreen(false);
                setShowHead("0");
            } else {
                ((BrowserActivity) context).changeScreen(true);
                setShowHead("1");
            }
        });
        // 录制图片和视频
        webView.registerHandler("recordMedia", (data, callback) -> {
            MediaInfo mediaInfo = JsonUtils.jsonToObject(data, MediaInfo.class);
            // The type is kept so that the REQUEST_CODE_RECORD_MEDIA result is uploaded the same
            // way.
            recordMediaType = mediaInfo.getType();
            Map<String, Object> param = new HashMap<>();
            param.put("record_media_info", mediaInfo);
            ActivityToActivity.toActivityForResult(context, RecordMediaActivity.class, param, REQUEST_CODE_RECORD_MEDIA);
        });
        // 选择图片
        webView.registerHandler("chooseImageNew", (data, callback) -> {
            // The page's ChooseImage object is kept; its model later decides between upload and
            // Base64 in onActivityResult.
            chooseImageType = JsonUtils.jsonToObject(data, ChooseImage.class);
            BrowserHelper.chooseImage(context, chooseImageType, webView);
        });
        // 选择文件
        webView.registerHandler("chooseFile", (data, callback) -> {
            ChooseFile chooseFile = JsonUtils.jsonToObject(data, ChooseFile.class);
            // Missing or unparseable data falls back to a default ChooseFile, whose type and
            // number are then used.
            if (chooseFile == null) {
                chooseFile = new ChooseFile();
            }
            chooseFileType = chooseFile.getType();
            Map<String, Object> param = new HashMap<>(2);
            param.put("type", chooseFile.getType());
            param.put("choose_max_file", chooseFile.getNumber());
            ActivityToActivity.toActivityForResult(context, JsbChooseFileActivity.class, param, REQUEST_CODE_CHOOSE_FILE);
        });
        // 保存图片到相册
        webView.registerHandler("saveImageToAlbum", (data, callback) -> {
            BrowserHelper.saveImageToAlbum(context, JsonUtils.jsonToString(data, "imageData"), webView);
        });
        // 查看用户信息
        webView.registerHandler("getUserInfo", (data, callback) -> {
            String usercode = JsonUtils.jsonToString(data, "usercode");
            // Unknown user codes show a toast; known ones open the contact screen with the numeric
            // id.
            if (OrganizationDAO.getInstance().getUserShortInfo(usercode) == null) {
                ToastUtils.show(context, "不存在该用户");
            } else {
                Map<String, Object> param = new HashMap<>();
                param.put("userid", OrganizationDAO.getInstance().getUserId(usercode));
                ActivityToActivity.toActivity("/app/organization/ContactViewActivity", param);
            }
        });
        // 打电话、发短信
        webView.registerHandler("callSMS", (data, callback) -> {
            // Dial or message choice and the number come from the parsed CallSms.
            BrowserHelper.callSms(context, JsonUtils.jsonToObject(data, CallSms.class));
        });
        // 创建群聊
        webView.registerHandler("createGroups", (data, callback) -> {
            // Same flow as the target.screen username URL, but with comma-separated user codes. A
            // new map replaces selectAllContacts for each request.
            groupName = JsonUtils.jsonToString(data, "title");
            openUrl = JsonUtils.jsonToString(data, "content");
            String[] usernames = JsonUtils.jsonToString(data, "username").split(",");
            chatid = ConstantModel.getGroupId(userid).trim();
            selectAllContacts = new HashMap<>();
            if (usernames.length == 1) {
                webView.reload();
                String userId = ChatDAO.getInstance().getUserIdForUserCode(usernames[0]);
                String nickname = ChatDAO.getInstance().getUsername(Integer.parseInt(userId));
                Map<String, Object> map = new HashMap<>();
                map.put("chatid", userId);
                map.put("subject", nickname);
                map.put("lightappcontent", openUrl);
                map.put("APP_ID", getAppId());
                map.put("chattype", 0);
                ActivityToActivity.toActivity("/app/chat/ChatActivity", map);
                return;
            }
            progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.ready_chatting), false, true);
            // 配置组人员信息
            selectAllContacts.put(userid, "");
            for (String usercode : usernames) {
                String userId = ChatDAO.getInstance().getUserIdForUserCode(usercode);
                // A code whose id is not numeric becomes member 0 instead of throwing; for
                // example, codes a and b with no ids both add key 0 once.
                int memberUserId = Utils.isNumber(userId) ? Integer.parseInt(userId) : 0;
                selectAllContacts.put(memberUserId, "");
            }
            int[] memberId = new int[selectAllContacts.size()];
            int index = 0;
            Set<Integer> keys = selectAllContacts.keySet();
            for (Integer key : keys) {
                memberId[index] = key;
                index++;
            }
            String chatID = ChatDAO.getInstance().findChatGroupID(memberId);
            // An existing group with this member set opens directly; otherwise a ChatGroupThread
            // creates one and reports back through ChatGroupHandler.
            if (ValidUtils.isValid(chatID)) {
                progressDialog.dismiss();
                startChatActivity(chatID, groupName, openUrl);
            } else {
                chatGroupHandler = new ChatGroupHandler(progressDialog, context);
                chatGroupThread = new ChatGroupThread(0, selectAllContacts, groupName);
                chatGroupThread.start();
            }
        });
        // 用系统浏览器打开
        webView.registerHandler("openSystemBrowser", (data, callback) -> {
            // The url field is opened in the system browser.
            Utils.toSystemBrowser(context, JsonUtils.jsonToString(data, "url"));
        });
        // 关闭当前窗口
        webView.registerHandler("closeCurWindow", (data, callback) -> finishBrowser());
        // 显示/隐藏导航栏
        webView.registerHandler("changeNavigationBar", (data, callback) -> {
            // type 1 hides the header and stores 0; any other value shows it and stores 1.
            if (1 == JsonUtils.jsonToInt(data, "type")) {
                browserHeader.setVisibility(View.GONE);
                setShowHead("0");
            } else {
                browserHeader.setVisibility(View.VISIBLE);
                setShowHead("1");
            }
        });
        // 获取App本地信息
        webView.registerHandler("getAppLocalInfo", (data, callback) -> sendAppVersion());
        // 分享
        webView.registerHandler("shareInformationNew", (data, callback) -> {
            // The second-generation share, parsed as ShareInformation.
            BrowserHelper.shareInformation(context, JsonUtils.jsonToObject(data, ShareInformation.class));
        });
        // 获取SSO cookie
        webView.registerHandler("getNativeSaveSSOCookie", (data, callback) -> getSsoCookie());
        // Both names run getSsoCookie, which answers on both response handlers.
        webView.registerHandler("getUserLoginInfo", (data, callback) -> getSsoCookie());
        // 打开系统设置
        webView.registerHandler("openSystemSettings", (data, callback) -> {
            if (ValidUtils.isValid(data)) {
                // Empty data is ignored; type selects which settings screen opens.
                BrowserHelper.openSystemSettings(context, JsonUtils.jsonToInt(data, "type"));
            }
        });
        // 检查权限
        webView.registerHandler("checkPermissions", (data, callback) -> {
            // Same check as the first-generation checkSpecialPermissions, under a new name.
            BrowserHelper.checkPermissionIsOpen(context, webView, JsonUtils.jsonToInt(data, "permissions"));
        });
        // 申请权限
        webView.registerHandler("openPermissions", (data, callback) -> {
            // Unlike openSpecialPermissions, there is no check for empty data before reading
            // permissions.
            BrowserHelper.openPermission(context, webView, JsonUtils.jsonToInt(data, "permissions"));
        });
        // 打开微信小程序
        webView.registerHandler("openWxMiniProject", (data, callback) -> {
            WxMiniInfo wxMiniInfo = JsonUtils.jsonToObject(data, WxMiniInfo.class);
            // Opens the mini program with the original id and page from the parsed WxMiniInfo.
            WxManager.openMiniPro(context, wxMiniInfo.getOriginalId(), wxMiniInfo.getPage());
        });
        // 打开原生页面
        webView.registerHandler("openNativePage", (data, callback) -> {
            // androidPage names the native screen that BrowserHelper opens.
            BrowserHelper.openNativePage(context, JsonUtils.jsonToString(data, "androidPage"));
        });
    }

    //传递到js端的数据
    //region=================================================================================
    private void sendDataToJs(String handler, Result result) {
        // Posts to the UI thread so that callers on any thread can use it. Nothing is sent when
        // context is null.
        if (context != null) {
            context.runOnUiThread(() -> webView.callHandler(handler, result.toJson(), response -> {}));
        }
    }
    //endregion

    /**
     * 获取cookie
     */
    private void getSsoCookie() {
        // Uses the stored cookie when validCookie() accepts it; otherwise requests one and replies
        // once it arrives.
        if (validCookie()) {
            sendSSOCookieToJS(getCookie());
        } else {
            requestCookie().subscribe(this::sendSSOCookieToJS);
        }
    }

    private void sendSSOCookieToJS(String cookie) {
        // Answers both bridge generations: the old handler gets a map with appSSOCookie, and the
        // new one gets a Result wrapping the same cookie.
        Map<String, Object> params = new HashMap<>();
        params.put("appSSOCookie", cookie);
        webView.callHandler("getNativeSaveSSOCookieHandler", new Gson().toJson(params), response -> {});
        sendDataToJs("getUserLoginInfoHandler", Result.isOk(cookie));
    }

    private void scanQrCode(int type) {
        // scanType is stored only after permission is granted. 0 sends the scan to the home page,
        // 2 does that and closes the browser, and other values open the scanner here. A denial is
        // reported to scanQrCodeNewHandler as an error.
        PermissionsUtils.checkCamera(context)
                .subscribe(result -> {
                    if(result) {
                        this.scanType = type;
                        if(this.scanType == 0) {
                            EventBusUtils.sendEvent("qr_code_home_page");
                        }else if(this.scanType == 2){
                            EventBusUtils.sendEvent("qr_code_home_page");
                            finishBrowser();
                        }else {
                            toQRCode(OaBrowserFragment.this);
                        }
                    } else
                        sendDataToJs("scanQrCodeNewHandler", Result.isError("用户拒绝授权"));
                });
    }
    //endregion

    /**
     * js中需要注册本机接口  例如:扫一扫
     */
    private class PaoshuiFuncion {
        /**
         * 扫一扫
         */
        @JavascriptInterface
        public void openScan(String data) {
            // JavascriptInterface calls do not arrive on the main thread, so the page is answered
            // through runOnUiThread. A result with the fixed approval prefix opens a new browser
            // with the saved token added: a URL without a query gets ?aa first, so a becomes
            // a?aa&token=t and a?x=1 becomes a?x=1&token=t.
            toQRCode(result -> {
                LogU.e(TAG, "result========>>>>>>>>>>>>" + result);
                if (result.startsWith("http://approval.example:39649/")) {
                    ECloudApp ecloudApp = ECloudApp.i();
                    String packageName = ecloudApp.getResources().getString(
                            R.string.packagename);
                    SharedPreferences prefs = ecloudApp
                            .getSharedPreferences(packageName, 0);
                    String token = prefs.getString("token", "");
                    if (!result.contains("?")) {
                        result = result + "?aa";
                    }
                    result = result + "&token=" + token;
                    Intent intent = new Intent(getActivity(),
                            BrowserActivity.class);
                    intent.putExtra("TITLE_NAME", "");
                    intent.putExtra("EXTRA_URL", result);
                    startActivity(intent);
                } else {
                    String message = result;
                    // 扫码内容转义为JS字符串后再传入
                    context.runOnUiThread(() -> webView.loadUrl("javascript:scanCallBack(" + JSONObject.quote(message) + ")"));
                }
            });
        }

        /**
         * 返回上一页
         */
        @JavascriptInterface
        public void backCalls() {
            // Lets the page step back through this WebView's history.
            goBackHistory();
        }

        /**
         * 是否支持扫一扫
         */
        @JavascriptInterface
        public boolean isSupportScan() {
            // Always reports true, so pages may offer scanning.
            return true;
        }
    }

    //region 开线程获取组聊天groupID

    /**
     * 设置handler发送消息，更新UI信息
     */
    @SuppressLint("HandlerLeak")
    private class ChatGroupHandler extends Handler {

        /**
         * Dialog opened by the request that started the creation; closed on every outcome.
         */
        private ProgressDialog progressDialog;
        private Context context;

        ChatGroupHandler(ProgressDialog progressDialog, Context context) {
            this.progressDialog = progressDialog;
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog closes first for every outcome. arg1 of 0 opens the group chat with
            // chatid, groupName and openurl; any other value shows the create-failure toast for
            // what 0, or the invite-failure toast otherwise.
            progressDialog.dismiss();
            int type = msg.what;
            int result = msg.arg1;
            if (result != 0) {
                if (type == 0) {
                    ToastUtils.show(context, context.getString(R.string.create_group_chat_fail));
                } else {
                    ToastUtils.show(context, context.getString(R.string.invate_contact_fail));
                }
            } else {
                startChatActivity(chatid, groupName, openurl);
            }
        }
    }

    /**
     * Reloads the page, then opens a group chat (chattype 1) carrying the link as its content.
     */
    private void startChatActivity(String chatID, String subject, String lightappcontet) {
        webView.reload();
        Map<String, Object> map = new HashMap<>();
        map.put("chatid", chatID);
        map.put("subject", subject);
        map.put("lightappcontent", lightappcontet);
        map.put("chattype", 1);
        ActivityToActivity.toActivity("/app/chat/ChatActivity", map);
    }

    /**
     * Runs the remote create or edit call off the main thread, then waits up to 35000 ms (35
     * seconds) for the service callback to hand over a group id.
     */
    private class ChatGroupThread extends Thread {
        private int type;
        private HashMap<Integer, String> users;
        private String groupName;

        public ChatGroupThread(int type, HashMap<Integer, String> users, String groupName) {
            this.type = type;
            this.users = users;
            this.groupName = groupName;
        }

        private final Vector<Integer> notifier = new Vector<>();

        @Override
        public void run() {
            // Gathers member ids into an int array for the remote call.
            int[] allCheckMember = new int[users.size()];
            int index = 0;
            Set<Integer> keys = selectAllContacts.keySet();
            for (Integer key : keys) {
                allCheckMember[index] = key;
                index++;
            }
            // type 0 creates the group with chatid and the title; any other type edits the members
            // of chatid.
            if (type == 0) {
                try {
                    iCommunicationService.createChatGroup(chatid, groupName, allCheckMember);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    iCommunicationService.editChatGroupMember(chatid, 0, allCheckMember);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The wait holds the notifier lock, and notifyGroup takes the same lock to add and
            // notify. An id added before the wait began is still found here once the wait ends.
            synchronized (notifier) {
                try {
                    notifier.wait(35000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // An empty notifier means the wait timed out; arg1 of 1 is then reported as a
                // failure.
                if (notifier.isEmpty()) {
                    Message msg = chatGroupHandler.obtainMessage();
                    msg.what = type;
                    msg.arg1 = 1;
                    chatGroupHandler.sendMessage(msg);
                } else {
                    int groupid = notifier.remove(0);
                    Message msg = chatGroupHandler.obtainMessage();
                    msg.what = type;
                    msg.arg1 = groupid;
                    chatGroupHandler.sendMessage(msg);
                }
            }
        }

        /**
         * Called from the service callback. It queues the group id and wakes the waiting thread.
         */
        public void notifyGroup(int groupID) {
            synchronized (notifier) {
                notifier.add(groupID);
                notifier.notify();
            }
        }
    }

    /**
     * Registered with the service on connect. Only events whose client id equals chatid wake the
     * waiting worker.
     */
    private IGroupChatCallback.Stub mCallback = new IGroupChatCallback.Stub() {
        @Override
        public void onGroupCreated(int groupID, String clientGroupID) throws RemoteException {
            if (clientGroupID.equals(chatid)) {
                chatGroupThread.notifyGroup(groupID);
            }
        }

        @Override
        public void onGroupMemberEdit(int groupID, String clientGroupID) throws RemoteException {
            if (clientGroupID.equals(chatid)) {
                chatGroupThread.notifyGroup(groupID);
            }
        }
    };
    //endregion

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Unregisters the group callback from the old interface when the service drops.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterGroupChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the binder into the remote interface and registers mCallback so that group
            // events arrive here.
            iCommunicationService = ICommunicationService.Stub.asInterface(service);
            try {
                iCommunicationService.registerGroupChat(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 上传图片/语音文件
     */
    private class Uploader {
        /**
         * 1 for images and 2 for voice at this class's call sites.
         */
        private int fileType = 1;
        private String path;

        Uploader(int fileType, String path) {
            this.fileType = fileType;
            this.path = path;
        }

        void upload() {
            new FileUploader(new FileUploader.UploadListener() {
                @Override
                public void onTransferred(int progress) {
                    LogU.e("onTransferred");
                    // Every progress callback posts 1001, which only rewrites the title text.
                    titleNotice.sendEmptyMessageDelayed(1001, 0);//正在上传
                }

                @Override
                public void onCancel() {
                    LogU.e("onCancel");
                }

                @Override
                public void onSuccess(String token) {
                    LogU.e("onSuccess result:" + token);
                    // Each success adds one to the count and stores a download URL built from the
                    // token. When the count reaches the batch size, 1002 sends the joined URLs and
                    // 1003 clears the title a second later. For two images, the second success
                    // makes the count 2 and the batch is complete.
                    uploadCount++;
                    h5token.add(token);
                    imgDownloadHttp.add(ECloudApp.i().GetProperURL(ProfileManager.profile().getImageDownloadUrl())
                            + "/?token=" + token + "&type=1" + BrowserHelper.newUrlSuffixDown());
                    if (uploadCount >= h5filePath.size()) {//全部上传完成
                        titleNotice.sendEmptyMessageDelayed(1002, 0);
                        titleNotice.sendEmptyMessageDelayed(1003, 1000);
                    }
                }

                @Override
                public void onError() {
                    LogU.e("onSuccess onError");
                    // Shows the failure and clears the title at once. The count and the collected
                    // URLs stay as they are.
                    titleNotice.sendEmptyMessageDelayed(1000, 0);//上传失败
                    titleNotice.sendEmptyMessageDelayed(1003, 0);
                }
            }, fileType, context).upload(null, path);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is taken here so that every later callback can use it.
        super.onCreate(savedInstanceState);
        context = getActivity();
        cookieManager = CookieManager.getInstance();
        soundRecording = new SoundRecording();
        // Translucent pixel format for the host window, set before any view is created.
        context.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the page it is starting (1) through calPageLifeCycle.
        calPageLifeCycle(1);
    }

    @Override
    protected void initView() {
        // BIND_AUTO_CREATE starts the service if needed; iCommunicationService stays null until
        // onServiceConnected. The page load begins right after the bind.
        Intent intent = new Intent(context, CommunicationService.class);
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        refreshPage();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the WebView once the views are bound.
        initWebView();
    }

    @Override
    public void onDestroy() {
        // Stops playback, unbinds the service and destroys the WebView. Any exception is logged
        // and ignored.
        super.onDestroy();
        try {
            if (soundRecording.isPlaying()) {
                soundRecording.stopPlayVoice();//停止播放
            }
            context.unbindService(mServiceConnection);
            mServiceConnection = null;
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a status text, such as recording or upload progress, in the title area.
     */
    private void soundingNoticeTitle(String string) {
        soundingVoiceNotice.setVisibility(View.VISIBLE);
        soundingVoiceNotice.setText(string);
    }

    /**
     * Clears and hides the status text so the normal title shows again.
     */
    private void pauseSoundingNoticeTitle() {
        soundingVoiceNotice.setText("");//标题置空
        soundingVoiceNotice.setVisibility(View.GONE);//隐藏提示标题
    }

    @Override
    public void onPause() {
        // Pauses the WebView, leaves full screen if needed, stops location updates and tells the
        // page (3).
        super.onPause();
        webView.onPause();
        if (isFullScreen) {
            chromeClient.onHideCustomView();
        }
        if (LocationManager.isStarted()) {
            //停止
            LocationManager.stop();
        }
        calPageLifeCycle(3); // 3:webView onPause
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the header from showHead, so bridge calls that changed it survive a pause.
        if (!TextUtils.isEmpty(getShowHead()) && "0".equals(getShowHead())){
            browserHeader.setVisibility(View.GONE);
        }else{
            browserHeader.setVisibility(View.VISIBLE);
        }
        webView.onResume();
        // resumeTimers affects every WebView in the process, not only this one.
        webView.resumeTimers();
        calPageLifeCycle(2); // 2:webView onResume
    }

    @OnClick({2131493003, 2131493736, 2131494274, 2131494278, 2131493764, 2131494036})
    public void onClick(View view) {
        // Back goes through history unless there is none or isBackToHome is set, in which case the
        // browser closes. The close button posts close_all_browser, the icon reloads, the reset
        // view retries refreshPage, and title taps count toward the log popup.
        int id = view.getId();
        if (id == R.id.img_back || id == R.id.tv_back) {
            if (webView.canGoBack()) {
                if (isBackToHome) {
                    pause();
                    finishBrowser();
                } else {
                    webView.goBack();
                }
            } else {
                pause();
                finishBrowser();
            }
        } else if (id == R.id.tv_close_right) {
            pause();
            EventBusUtils.sendEvent(new EventData("close_all_browser"));
        } else if (id == R.id.iv_close_right) {
            webView.reload();
        } else if (id == R.id.reset_info) {
            refreshPage();
        } else if (id == R.id.browser_single_title) {
            // 查看日志
            if (clickCount >= 7) {
                clickCount = 1;
                CookieManager.getInstance();
                WebViewLogPopupWindow webViewLogPopupWindow = new WebViewLogPopupWindow(context, view);
                webViewLogPopupWindow.setUrl(webView.getUrl())
                        .setX5Core(String.valueOf(webView.getX5WebViewExtension()))
                        .setConsoleMessage(sbConsoleMessage.toString()).show();
            } else {
                long time = DateUtils.getCurrentTimeStamp();
                // Only taps less than 1000 ms apart count toward opening the popup.
                if (time - clickTime < 1000) {
                    clickCount++;
                }
                clickTime = time;
            }
        }
    }

    private void finishBrowser() {
        // The page is told first (4) while the WebView still works; pause() then destroys it, and
        // close_all_browser is posted last.
        calPageLifeCycle(4);
        pause();
        EventBusUtils.sendEvent(new EventData("close_all_browser"));
    }

    private void showDialog(String content) {
        new AppDialog(context, 1)
                .setContent(content)
                .show();
    }

    protected void showProgressView() {
        // Fades the bar in over 200 ms.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(200);
        mProgressBar.startAnimation(aa);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The bar stays visible during the 200 ms fade-out and is hidden in onAnimationEnd; hiding it
     * at once would skip the animation.
     */
    protected void dismissProgressView() {
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(200);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mProgressBar.startAnimation(aa);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogU.e("onActivityResult: " + requestCode + ", " + resultCode);
        // Only RESULT_OK results are handled, and the intent must not be null for them. Cancelled
        // requests leave all state as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 65536:
                    List<String> results = intent.getStringArrayListExtra("paths");
                    List<String> result_new = intent.getStringArrayListExtra("path1");
                    /************原图<第一个参数>和处理图<第2个参数>的结果*********/
                    for (int i = 0; i < results.size(); i++) {
                        String path = results.get(i);
                        String path_new = result_new.get(i);
                        webView.loadUrl("javascript:backSelect('"
                                + path + "', '" + path_new + "')");
                    }
                    break;
                case REQUEST_CODE_CHOOSE_PICTURE://选择图片
                    imgPath.clear();
                    h5filePath.clear();//h5网页端，图片下载地址
                    ArrayList<String> data = intent.getStringArrayListExtra("paths");
                    imgPath.addAll(data);
                    // Only one picture is passed on. With more, a toast is shown and imgPath still
                    // keeps all of them.
                    if (imgPath.size() > 1) {
                        ToastUtils.show(context, "仅支持单张图片选择");
                    } else {
                        if (chooseImageType != null && 1 == chooseImageType.getModel()) {
                            BrowserHelper.chooseImageUpload(context, webView, imgPath);
                        } else {
                            BrowserHelper.imageToBase64(context, webView, imgPath.get(0));
                        }
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE://拍照，进行压缩与路径获取
                    ECloudApp app = ECloudApp.i();
                    // The intent is not read. The photo is expected at a fixed path built from the
                    // user code, and PictureActivity confirms it; its result returns as
                    // REQUEST_CODE_TAKE_CONFIRM.
                    Uri uri = Uri.fromFile(new File(FileHelper.ecloud_root + "/" +
                            app.getLoginInfo().getUsercode() + "/" + "h5takPic" + "/" + "images/"
                            + "/" + "mypicture.jpg"));
                    String path = uri.getPath();
                    // An empty path stops here with a toast.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.show(context, context.getString(R.string.picture_analysize_fail));
                        return;
                    }
                    Map<String, Object> param = new HashMap<>();
                    param.put("photo_path", path);
                    ActivityToActivity.toActivityForResult(getActivity(),
                            "/app/activity/PictureActivity",
                            param,
                            REQUEST_CODE_TAKE_CONFIRM);
                    break;
                case REQUEST_CODE_TAKE_CONFIRM://拍照后确认返回操作
                    imgPath.clear();//去除之前选择的图片
                    h5filePath.clear();//h5网页端，图片下载地址
                    String addPath = intent.getStringExtra("path");
                    // The confirmed photo replaces any earlier choice. chooseImageType's model
                    // decides between upload and Base64.
                    imgPath.add(addPath);
                    if (chooseImageType != null && 1 == chooseImageType.getModel()) {
                        BrowserHelper.chooseImageUpload(context, webView, imgPath);
                    } else {
                        BrowserHelper.imageToBase64(context, webView, addPath);
                    }
                    break;
                case REQUEST_CODE_SELECT_CONTACTS://选择联系人
                    BrowserHelper.selectAppContacts(intent, webView);
                    break;
                case REQUEST_CODE_SELECT_CONTACTS_PHONE://选择手机联系人
                    BrowserHelper.selectPhoneContacts(context, intent, webView);
                    break;
                case 65647:
                // Both request codes read the file path from the DATA column of the first row of
                // the returned video Uri.
                case REQUEST_CODE_START_VIDEO://录制视频
                    Uri videoUri = intent.getData();
                    if (videoUri == null) {
                        return;
                    }
                    Cursor mCursor = context.getContentResolver().query(videoUri, null, null, null, null);
                    if (mCursor != null && mCursor.moveToNext()) {
                        String vPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        LogU.e("录制视频的路径:" + vPath);
                        // Kept so that playVideo can open it later; the page also gets the path
                        // through startVideoHandler.
                        recordVideoPath = vPath;
                        webView.callHandler("startVideoHandler", vPath, response -> {});
                        mCursor.close();
                    }
                    break;
                case REQUEST_CODE_FACE_AUTH://面部认证请求码
                    boolean auth_result = intent.getBooleanExtra("auth_result_success", false);
                    String auth_msg = intent.getStringExtra("auth_result_message");
                    // On success the message is replaced with a fixed success text; on failure the
                    // screen's message is sent.
                    if (auth_result) {
                        auth_msg = "认证成功";
                    }
                    Map<String, Object> faceAuthResult = new HashMap<>();
                    faceAuthResult.put("result", auth_result);
                    faceAuthResult.put("message", auth_msg);
                    webView.callHandler("checkUserFaceHandler", new Gson().toJson(faceAuthResult), response -> {});
                    break;
                case REQUEST_CODE_OPEN_NATIVE_PAGE://原生页面返回
                    boolean result = intent.getBooleanExtra("auth_result_success", false);
                    // Success sends a fixed text as ok; failure sends the returned message as an
                    // error.
                    Result msg = result ? Result.isOk("认证成功") : Result.isError(intent.getStringExtra("auth_result_message"));
                    sendDataToJs("openNativePageHandler", msg);
                    break;
                case REQUEST_CODE_CHOOSE_FILE://文件选择
                    // Uploads the picked files with the type saved when chooseFile started.
                    BrowserHelper.chooseFileUpload(context, webView, intent.getStringArrayListExtra("choose_file_result"), chooseFileType);
                    break;
                case REQUEST_CODE_RECORD_MEDIA:
                    // Uploads the recorded media with the type saved when recordMedia started.
                    BrowserHelper.recordMediaUpload(context,webView,intent.getStringExtra("record_media_result"),recordMediaType);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadQRResult(String url) {
        int apiType = 5;
        // Sends the scanned text with the user's id, user code and appId. Only onResponseSuccess
        // is overridden here.
        Call<ResponseModel<String>> call = RetrofitManager
                .getInstance(apiType)
                .uploadScanResult(
                        new ScanRequestModel(
                                ECloudApp.i().getLoginInfo().getUserid(),
                                ECloudApp.i().getLoginInfo().getUsercode(),
                                getAppId(),
                                url));
        call.enqueue(new HttpCallback<ResponseModel<String>>() {
            @Override
            public void onResponseSuccess(Call<ResponseModel<String>> call,
                                          ResponseModel<String> model) {
                // The response is posted to mHandler so that the dialog opens on the main thread.
                mHandler.post(() -> {
                    LogU.e(TAG, new Gson().toJson(model));
                    // Status 0 means success. Otherwise the server's message is shown, or a fixed
                    // failure text when it is empty.
                    if (model.getStatus() == 0) {
                        showDialog("上传成功");
                    } else {
                        showDialog(ValidUtils.isValid(model.getMsg()) ? model.getMsg() : "上传失败");
                    }
                });
            }
        });
    }

    public String getAppId() {
        // Numeric text is expected, since openNewPage parses it with Integer.parseInt.
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIsNewSso(boolean NewSso) {
        isNewSso = NewSso;
    }

    public void setCloseFlag(int closeFlag) {
        this.closeFlag = closeFlag;
    }

    public void setUserId(int userId) {
        // Must be set before group creation, because it seeds the group id and joins the member
        // set.
        this.userid = userId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        // A non-empty value overrides page titles in onReceivedTitle.
        this.titleName = titleName;
    }

    public String getShowHead() {
        return showHead;
    }

    public void setShowHead(String temp) {
        // Read by onResume; 0 hides the header and anything else shows it.
        this.showHead = temp;
    }


    public void setLoadUrl(String url) {
        // Must be set before initView, which loads it through refreshPage.
        this.url = url;
    }

    public BrowserCookie getBrowserCookie() {
        return browserCookie;
    }

    public void setBrowserCookie(BrowserCookie cookie) {
        this.browserCookie = cookie;
    }

    public boolean isHomePage() {
        // False before the view exists. True when there is no history or the latest URL asked to
        // close on back.
        if (webView == null) {
            return false;
        }
        return !webView.canGoBack() || isBackToHome;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void hideCustomView() {
        // Delegates to the current chrome client to leave full screen.
        chromeClient.onHideCustomView();
    }

    public void setCookieString(String str) {
        cookieString = str;
    }

    public String getCookieString() {
        // Falls back to getCookie() when no valid cookie string was supplied.
        if (ValidUtils.isValid(cookieString)) {
            return cookieString;
        }
        return getCookie();
    }

    public void goBackHistory() {
        // Steps back one page in this WebView's history.
        webView.goBack();
    }


    public void pause() {
        // Runs the page's destory() function, then sleeps 100 ms on the calling thread, which is
        // the UI thread when called from onClick. The WebView is then paused and destroyed and
        // cannot be used afterwards.
        webView.loadUrl("javascript:destory()");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        webView.onPause();
        webView.destroy();
    }

    public void showRelativeBrowser() {
        // Shows the header without changing showHead.
        browserHeader.setVisibility(View.VISIBLE);
    }

    public boolean isCookieUpdate() {
        // True once onPageFinished has captured browserCookie.
        return isCookieUpdate;
    }

    /**
     * H5页面的生命周期
     *
     * @param deal 1：onStart；
     *             2：webView onResume；
     *             3：webView onPause；
     *             4：关闭浏览器；
     */
    private void calPageLifeCycle(int deal) {
        // Sends a map such as {"pageLife":3} to pageLifeCycleHandler; onPause sends 3.
        Map<String, Integer> dealMap = new HashMap<>();
        dealMap.put("pageLife", deal);
        webView.callHandler("pageLifeCycleHandler", new Gson().toJson(dealMap), response -> {});
    }

    @Override
    public void onQRCodeResult(String url) {
        LogU.e(TAG, "result========>>>>>>>>>>>>" + url);
        if (url.startsWith("http://approval.example:39649/")) {
            ECloudApp ecloudApp = ECloudApp.i();
            String packageName = ecloudApp.getResources().getString(
                    R.string.packagename);
            SharedPreferences prefs = ecloudApp
                    .getSharedPreferences(packageName, 0);
            String token = prefs.getString("token", "");
            if (!url.contains("?")) {
                url = url + "?aa";
            }
            // A URL without a query gets ?aa before the token, so a becomes a?aa&token=t.
            url = url + "&token=" + token;
            Intent intent = new Intent(getActivity(),
                    BrowserActivity.class);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("EXTRA_URL", url);
            startActivity(intent);
        } else{
            switch (this.scanType) {
                case 0:
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Intent intent = new Intent(getActivity(),
                                BrowserActivity.class);
                        intent.putExtra("TITLE_NAME", "");
                        intent.putExtra("EXTRA_URL", url);
                        startActivity(intent);
                    } else if (ValidUtils.isValid(url)) {
                        String message = url;
                        // 扫码内容转义为JS字符串后再传入
                        context.runOnUiThread(() -> webView.loadUrl("javascript:scanCallBack(" + JSONObject.quote(message) + ")"));
                    }
                    break;
                case 1:
                    String message = url;
                    // Both bridge generations receive the text: the old handler gets it raw and
                    // the new one as an ok Result.
                    context.runOnUiThread(() -> webView.callHandler("scanQRCodeHandler", message, response -> {}));
                    sendDataToJs("scanQrCodeNewHandler", Result.isOk(url));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onEventBus(@NonNull EventData eventData) {
        super.onEventBus(eventData);
        // Passes the WeChat pay result to the page as a result field.
        if (TextUtils.equals(eventData.getAction(), "wx_pay_result")) {
            Map<String, Object> params = new HashMap<>();
            params.put("result", eventData.getData());
            webView.callHandler("wechatPayHandler", new Gson().toJson(params), response -> {});
        }
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }
}
