/*
 * Turns a ShareInfo into a WeChat SDK message and sends it, and can also bring WeChat forward and
 * open a mini program. shareToWx checks the info, picks a media object by content type and
 * prepares a thumbnail. It then hands everything to share, which fills in a default thumbnail when
 * none was given, chooses the chat or timeline scene and sends the request. Sharing an image from
 * an http URL is the asynchronous path: the image is downloaded on an IO thread and sent later on
 * the main thread. A separate pair of helpers builds a sorted parameter string and turns it into
 * an uppercase hex SHA digest.
 */
package com.rennorex.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.rennorex.base.R;
import com.rennorex.bean.ShareInfo;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 微信sdk分享工具类
 */
@NBSInstrumented
public class WxManager {


    /**
     * Starts WeChat's launch activity, then sends the mini program request 500 ms later. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread.
     */
    public static void openMiniPro(@NonNull Context context, String id, String pagePath) {
        /**
         * 唤醒微信
         */
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        context.startActivity(launchIntent);
        new Handler().postDelayed(() -> {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id; // 填小程序原始id
            req.path = pagePath;  //拉起的小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }, 500);
    }

    public static void shareToWx(Context context, ShareInfo shareInfo) {
        if (!ValidUtils.isValid(shareInfo)) {
            ToastUtils.show(context, "请先设置分享信息");
            return;
        }
        // Only shareType 0 selects the chat scene in share; every other type, including 2 from the
        // picker, posts to the timeline.
        boolean isShowChat = shareInfo.getShareType() == 0;
        LogU.e("分享的信息：======>" + shareInfo.toString());
        WXMediaMessage msg;
        // Content types: 1 web page, 0 text, 2 image, 3 file. Any other type leaves the switch
        // without sending anything.
        switch (shareInfo.getContentType()) {
            case 1:
                msg = new WXMediaMessage();
                WXWebpageObject webPage = new WXWebpageObject(shareInfo.getContent());
                msg.mediaObject = webPage;
                msg.title = shareInfo.getTitle();
                msg.description = shareInfo.getDescription();

                byte[] thumbByte = null;
                // A thumbnail is built here only when base64 thumb data is present; otherwise
                // share substitutes the app icon.
                if (ValidUtils.isValid(shareInfo.getThumbData())) {
                    Bitmap bitmapThumb = ImageUtils.base64ToBitmap(shareInfo.getThumbData());
                    thumbByte = ImageUtils.bitmapToBytes(bitmapThumb, 32);
                }
                share(context, msg, thumbByte, isShowChat);
                break;
            case 0:
                msg = new WXMediaMessage();
                msg.description = shareInfo.getDescription();
                msg.mediaObject = new WXTextObject(shareInfo.getContent());
                // Text messages carry no thumbnail of their own, so share falls back to the app
                // icon.
                share(context, msg, isShowChat);
                break;
            case 2:
                byte[] thumb;
                WXImageObject imageObject = new WXImageObject();
                // If inline image data exists, it is decoded from base64. The explicit thumbnail
                // is used when given, otherwise one is derived from the image bytes. Without
                // inline data, content is taken as the image location, and the thumbnail is built
                // from the bitmap loaded from it. A network image is downloaded and shared as data.
                if (shareInfo.getImageData() != null) {
                    Bitmap bitmapImg = ImageUtils.base64ToBitmap(shareInfo.getImageData());
                    byte[] bytes = ImageUtils.bitmapToBytes(bitmapImg);
                    Bitmap bitmap = null;
                    if (ValidUtils.isValid(shareInfo.getThumbData())) {
                        bitmap = ImageUtils.base64ToBitmap(shareInfo.getThumbData());
                    }
                    thumb = bitmap != null ? ImageUtils.bitmapToBytes(bitmap, 32) :
                            ImageUtils.getWXShareThumbImage(bytes);
                    imageObject.imageData = bytes;
                } else {
                    String imgUrl = shareInfo.getContent();
                    // Content starting with http, which also covers https, is downloaded instead
                    // of being used as a path.
                    if (imgUrl != null && imgUrl.startsWith("http")) {
                        // A non-success status closes the response and throws. The throw lands in
                        // the error consumer, which shows a toast instead of sharing.
                        Observable.fromCallable(() -> {
                            Response response = new OkHttpClient().newCall(new Request.Builder().url(imgUrl).build()).execute();
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("Unexpected response code " + response.code());
                            }
                            return response.body().bytes();
                        })
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bytes -> share(context, new WXMediaMessage(new WXImageObject(bytes)),
                                        ImageUtils.getWXShareThumbImage(bytes), isShowChat),
                                        e -> ToastUtils.show(context, "分享图片失败"));
                        // Leaves the switch at once, so msg and thumb are never built on this
                        // path. The subscribe callback sends its own message when the download
                        // finishes.
                        break;
                    }
                    // Non-http content is treated as a local image location: the SDK reads the
                    // image from imagePath, and the thumbnail comes from a bitmap loaded from the
                    // same string.
                    imageObject.imagePath = imgUrl;
                    Bitmap bitmap = ImageUtils.getBitmapByUrl(imgUrl);
                    thumb = ImageUtils.bitmapToBytes(bitmap, 32);
                }
                msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                share(context, msg, thumb, isShowChat);
                break;
            case 3:
                msg = new WXMediaMessage();
                WXFileObject wxFileObject = new WXFileObject(shareInfo.getContent());
                msg.mediaObject = wxFileObject;
                msg.title = shareInfo.getTitle();
                share(context, msg, isShowChat);
                break;
        }
    }

    /**
     * Overload for messages without a thumbnail; share then uses the app icon.
     */
    private static void share(Context context, WXMediaMessage msg, boolean isShowChat) {
        share(context, msg, null, isShowChat);
    }

    /**
     * Fills thumbData, tags the request and sends it through a freshly created API object, which
     * is registered with the app id before sendReq.
     */
    private static void share(Context context, WXMediaMessage msg, byte[] thumb, boolean isShowChat) {
        if (thumb != null) {
            msg.thumbData = thumb;
        } else {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.icon);
            msg.thumbData = ImageUtils.bitmapToBytes(bitmap, 32);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "Req" plus the current timestamp, so two requests get distinct tags
        // whenever their timestamps differ.
        req.transaction = "Req" + DateUtils.getCurrentTimeStamp();
        req.message = msg;
        // true sends to a single chat session, false to the timeline.
        req.scene = isShowChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    @NonNull
    private static String createSign(String appId, String nonceStr, String account, String timeStamp) {
        // TreeMap sorts its keys, so pairs always come out in the order app_id, card_type,
        // nonce_str, time_stamp, each followed by &. For example, appId a, nonceStr n, account c
        // and timeStamp 1 hash the string app_id=a&card_type=c&nonce_str=n&time_stamp=1&.
        SortedMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("app_id", appId);
        paramMap.put("nonce_str", nonceStr);
        paramMap.put("card_type", account);
        paramMap.put("time_stamp", timeStamp);
        StringBuilder stringB = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null or empty value drops its whole pair, so an empty nonceStr in the example
            // above yields app_id=a&card_type=c&time_stamp=1&.
            if (null != value && !"".equals(value) && !"sign".equals(key) && !"key".equals(key)) {
                stringB.append(key).append("=").append(value).append("&");
            }
        }
        String encodeStr = shaEncode(stringB.toString());
        // Uppercases the 40 hex characters of the SHA-1 digest; an empty string from shaEncode
        // stays empty.
        encodeStr = encodeStr.toUpperCase();
        return encodeStr;
    }

    @NonNull
    private static String shaEncode(String inStr) {
        MessageDigest sha;
        try {
            // The algorithm name SHA resolves to SHA-1 in the Java security providers; if no
            // provider supplies it, the method returns an empty string.
            sha = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        // If UTF-8 encoding throws, the empty starting array is hashed in place of the input.
        byte[] byteArray = new byte[0];
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md5Bytes = sha.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (final byte md5Byte : md5Bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, and values below 16 get a
            // leading zero, so every byte becomes two hex digits. For example, byte -1 gives ff
            // and byte 10 gives 0a.
            int val = (md5Byte) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }


}
