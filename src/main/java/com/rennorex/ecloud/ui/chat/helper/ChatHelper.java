/*
 * Builds the long-press option menus for chat messages, shares message contents to WeChat, reduces
 * robot and business-card JSON contents to display text, and picks file-type icons. Each of the
 * three long-click methods assembles an ordered list of label strings from the message's content
 * type, send flag, sender flag and age, then passes it to createDialog. createDialog shows an
 * AppDialog and hands the tapped label back to the caller's listener. shareToWX uses
 * filterRobotMsg for text and the Rx imageDownload pipeline for pictures before calling WxManager.
 * filterSpecialMessage and filterRobotMsg both funnel into filterFinanceRobotMessageToMerge, which
 * relies on the isRobotMessage string test.
 */
package com.rennorex.ecloud.ui.chat.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rennorex.bean.ShareInfo;
import com.rennorex.common.WxManager;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.ImageDownload;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.NotifyUtil;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotReceive;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ChatHelper {


    /**
     * Reads info, with one write: when the attachment decodes to a QR code, the decoded text is
     * stored on info through setQrcodeContent so the caller can act on the scan item later. Items
     * are added in a fixed order. For example, an incoming message of content type 0 with no QR
     * code and send flag 0 yields copy, delete, forward, collection, share, more.
     */
    public static void createCellLongClickDialog(Context context, ChatContentModel info, OnDialogChangeListener listener) {
        if (info == null || listener == null) {
            return;
        }
        List<String> dialogText = new ArrayList<>();
        // Any decoding failure lands in the catch and leaves out only the scan item, so the rest
        // of the menu is still built. This includes the NotFoundException that MultiFormatReader
        // throws when the image holds no barcode.
        try {
            if (!TextUtils.isEmpty(info.getAttachment())) {
                Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
                // Tells zxing to read the barcode's bytes as UTF-8 text.
                hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
                Bitmap scanBitmap = ImageUtil.decodeImage(info.getAttachment());
                if (null != scanBitmap) {
                    int width = scanBitmap.getWidth();
                    int height = scanBitmap.getHeight();
                    // The luminance source spans the whole bitmap (offset 0,0, full width and
                    // height, not mirrored), so a code anywhere in the picture can be found.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(ImageUtil.rgb2YUV(scanBitmap), width, height, 0, 0, width, height, false);
                    BinaryBitmap binaryBitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                    MultiFormatReader reader1 = new MultiFormatReader();
                    Result result1 = reader1.decode(binaryBitmap1, hints);
                    if (result1 != null) {
                        info.setQrcodeContent(result1.getText());
                        // When a code is found, the scan item is the first entry in the menu.
                        dialogText.add(context.getResources().getString(R.string.scan_qrcode));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // own messages sent less than 4 minutes ago can be revoked instead of deleted
        int returnFlag = 0;
        // The revoke window applies only when the sender flag is 2 and the content type is 0, 7, 1
        // or 3. For example, such a message 3 minutes old sets returnFlag, which hides delete and
        // offers revoke instead; a 5-minute-old one keeps delete.
        if (info.getFromToFlag() == 2 && (info.getContenttype() == 0 || info.getContenttype() == 7 || info.getContenttype() == 1 || info.getContenttype() == 3)) {
            long betweenTime = NotifyUtil.getBeforeMinute(info.getChattime());
            DBLog.writeLoseMesage("beforeMinute===>>>" + betweenTime);
            if (betweenTime < 4) {
                returnFlag = 1;
            }
        }
        if (info.getContenttype() == 0 || info.getContenttype() == 7 || info.getContenttype() == 1 || info.getContenttype() == 3) {
            dialogText.add(context.getResources().getString(R.string.copy));
        }
        // Resend is offered for send flags 1 and 2, regardless of content type or age.
        if (info.getSendflag() == 2 || info.getSendflag() == 1) {
            dialogText.add(context.getResources().getString(R.string.resend_full));
        }
        if (returnFlag == 0) {
            dialogText.add(context.getResources().getString(R.string.delete_label));
        }
        if (info.getContenttype() == 0 || info.getContenttype() == 7 || info.getContenttype() == 1 || info.getContenttype() == 3) {
            dialogText.add(context.getResources().getString(R.string.forwarding));
        }
        if (info.getContenttype() == 0 || info.getContenttype() == 7 || info.getContenttype() == 1 || info.getContenttype() == 2 || info.getContenttype() == 3) {
            dialogText.add(context.getResources().getString(R.string.collection));
        }
        // In the chat whose id equals GlobalConstant.IM.FINANCE_SERVICE_ID, a revocable message
        // gets neither delete nor revoke, because returnFlag already suppressed delete above.
        if(returnFlag==1 && !TextUtils.equals(info.getChatid(), GlobalConstant.IM.FINANCE_SERVICE_ID)){
            dialogText.add(context.getResources().getString(R.string.revoke));
        }
        // Share is added for types 0, 7 and 1 on both branches of the FunctionText check. For
        // types 0 and 7, contents of type mergeMsg, wxlinkmsg or serviceEvaluate are refused
        // later, inside shareToWX.
        if (info.getContenttype() == 0 || info.getContenttype() == 7 || info.getContenttype() == 1) {
            FunctionText shareText = FunctionTextConfig.fromJson(info.getContent());
            if(ValidUtils.isValid(shareText) && !TextUtils.equals("mergeMsg", shareText.getType())
                    && !TextUtils.equals("wxlinkmsg", shareText.getType())
                    && !TextUtils.equals("serviceEvaluate", shareText.getType())){
                dialogText.add(context.getResources().getString(R.string.share));
            } else {
                dialogText.add(context.getResources().getString(R.string.share));
            }
        }

        // The more item is always last, after whatever optional items were added.
        dialogText.add(context.getResources().getString(R.string.dialog_more));

        createDialog(context, dialogText, listener);

    }


    /**
     * Compared with the text menu, voice messages have a 2-minute revoke window, no content-type
     * check and no finance-chat exception, and collection is always present. For example, an own
     * voice message 1 minute old gives collection, revoke, more.
     */
    public static void createVoiceLongClickDialog(Context context, ChatContentModel info, OnDialogChangeListener listener) {
        if (info == null || listener == null) {
            return;
        }
        int returnFlag = 0;
        if (info.getFromToFlag() == 2 && NotifyUtil.getBeforeMinute(info.getChattime()) < 2) {
            returnFlag = 1;
        }
        List<String> dialogText = new ArrayList<>();
        if (returnFlag == 0) {
            dialogText.add(context.getResources().getString(R.string.delete_label));
        }
        dialogText.add(context.getResources().getString(R.string.collection));
        if (returnFlag == 1) {
            dialogText.add(context.getResources().getString(R.string.revoke));
        }
        dialogText.add(context.getResources().getString(R.string.dialog_more));

        createDialog(context, dialogText, listener);
    }


    /**
     * Uses the same 2-minute rule as the voice menu; forward, collection and share are always
     * present. An incoming file message therefore gives delete, forward, collection, share, more.
     */
    public static void createFileLongClickDialog(Context context, ChatContentModel info, OnDialogChangeListener listener) {
        if (info == null || listener == null) {
            return;
        }
        int returnFlag = 0;

        if (info.getFromToFlag() == 2 && NotifyUtil.getBeforeMinute(info.getChattime()) < 2) {
            returnFlag = 1;
        }
        List<String> dialogText = new ArrayList<>();
        if (returnFlag == 0) {
            dialogText.add(context.getResources().getString(R.string.delete_label));
        }
        dialogText.add(context.getResources().getString(R.string.forwarding));
        dialogText.add(context.getResources().getString(R.string.collection));
        if (returnFlag == 1) {
            dialogText.add(context.getResources().getString(R.string.revoke));
        }
        dialogText.add(context.getResources().getString(R.string.share));
        dialogText.add(context.getResources().getString(R.string.dialog_more));

        createDialog(context, dialogText, listener);
    }


    /**
     * The listener receives the label text rather than an index, so callers must compare against
     * the same string resources. Mapping position back to text is correct because the array given
     * to addMultipleItems is built from dialogText in the same order. Dismissal is reported
     * separately through onDismiss.
     */
    private static void createDialog(Context context, List<String> dialogText, OnDialogChangeListener listener) {
        new AppDialog(context, 2)
                .addMultipleItems(dialogText.toArray(new String[dialogText.size()]), position -> {
                    listener.onClick(dialogText.get(position));
                })
                .setOnDialogDismissListener(dialog -> listener.onDismiss())
                .show();
    }

    /**
     * Chooses the share form by content type: 0 and 7 as text, 1 as a downloaded image, 4 as the
     * attachment path. Any other type, and a null model, does nothing.
     */
    public static void shareToWX(final Context context, ChatContentModel chatContentModel) {
        if (chatContentModel == null) {
            return;
        }
        if (chatContentModel.getContenttype() == 0 || chatContentModel.getContenttype() == 7) {

            FunctionText shareText = FunctionTextConfig.fromJson(chatContentModel.getContent());
            if(ValidUtils.isValid(shareText) && (TextUtils.equals(shareText.getType(), "mergeMsg")
                    || TextUtils.equals(shareText.getType(), "wxlinkmsg")
                    || TextUtils.equals(shareText.getType(), "serviceEvaluate"))) {
                ToastUtils.show(context, "暂不支持分享该类型");
                return;
            }

            ShareInfo info = new ShareInfo();
            info.setDescription("分享文本");
            // Robot JSON is reduced to its display text first, so the raw JSON is not what gets
            // shared.
            info.setContent(filterRobotMsg(chatContentModel));
            info.setShareType(0);
            info.setContentType(0);
            WxManager.shareToWx(context, info);
        } else if (chatContentModel.getContenttype() == 1) {
            // This changes the caller's model before the download starts, and the flag stays
            // cleared afterwards.
            chatContentModel.setIsthumbnail(0);
            // Both callbacks run on the Android main thread because imageDownload observes there,
            // which is why they can show toasts and call WxManager directly. An invalid downloaded
            // path is treated the same as an error.
            imageDownload(context, chatContentModel).subscribe(image -> {
                if (ValidUtils.isValid(image)) {
                    ShareInfo info = new ShareInfo();
                    info.setContent(image);
                    info.setShareType(0);
                    info.setContentType(2);
                    WxManager.shareToWx(context, info);
                } else {
                    ToastUtils.show(context, "分享图片失败");
                }
            }, e -> {
                ToastUtils.show(context, "分享图片失败");
            });
        } else if (chatContentModel.getContenttype() == 4) {
            if (chatContentModel.getAttachment().length() > 0) {
                String mPath = chatContentModel.getAttachment();
                // The file name is everything after the last slash: /sdcard/docs/report.pdf gives
                // report.pdf. A path with no slash gives the whole path, because lastIndexOf
                // returns -1 and -1 + 1 is 0.
                String name = mPath.substring(mPath.lastIndexOf("/") + 1);
                ShareInfo info = new ShareInfo();
                info.setTitle(name);
                info.setContent(mPath);
                info.setShareType(0);
                info.setContentType(3);
                WxManager.shareToWx(context, info);
            } else {
                ToastUtils.show(context, context.getString(R.string.downfile_share));
            }
        }
    }

    /**
     * The waiting toast is shown as soon as this method is called, on the caller's thread, before
     * anyone subscribes. subscribeOn(Schedulers.io()) starts the downLoadImage call on an IO
     * thread, and observeOn delivers results on the main thread. The emitter only ever receives
     * onNext or onError.
     */
    private static Observable<String> imageDownload(Context context, ChatContentModel chatContentModel) {
        ToastUtils.show(context, "下载图片中，请稍等...");
        return Observable.<String>create(e -> new ImageDownload(context).downLoadImage(chatContentModel, new ImageDownload.DownloadListener() {
            @Override
            public void onTransferred(int sendedSize, int totalSize) {

            }

            @Override
            public void onError(int id) {
                e.onError(new Throwable(""));
            }

            @Override
            public void onComplete(String groupPath, int id) {
                // A completion for a different message id is treated as failure, so one download's
                // result is never shared as another message's image.
                if (id != chatContentModel.getId()) {
                    e.onError(new Throwable(""));
                } else {
                    e.onNext(groupPath);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the model's content through the same robot-message reduction as
     * filterFinanceRobotMessage.
     */
    public static String filterRobotMsg(@NonNull ChatContentModel model) {
        return filterFinanceRobotMessageToMerge(model.getContent());
    }

    public static String filterFinanceRobotMessage(String content) {
        return filterFinanceRobotMessageToMerge(content);
    }

    /**
     * A purely textual test: the content must be wrapped in braces and contain either the
     * substrings content, type and click, or msg_type, type and show. The substrings may appear
     * anywhere, as keys or as values, since nothing is parsed here.
     */
    public static boolean isRobotMessage(String content) {
        return ValidUtils.isValid(content)
                && (
                content.startsWith("{") && content.endsWith("}") && content.contains("content") && content.contains("type") && content.contains("click")
                        ||
                        content.startsWith("{") && content.endsWith("}") && content.contains("msg_type") && content.contains("type") && content.contains("show")
        );
    }

    /**
     * Non-robot content is returned unchanged. For robot content, a non-empty content field wins;
     * otherwise the JSON is parsed as ChatRobotReceive and its show text is used. For example,
     * {"type":"t","content":"hello","click":"c"} yields hello.
     */
    public static String filterFinanceRobotMessageToMerge(String content) {
        String filterContent = content;
        if (isRobotMessage(content)) {
            String configMessage = JsonUtils.jsonToString(content, "content");
            if (ValidUtils.isValid(configMessage)) {
                filterContent = configMessage;
            } else {
                ChatRobotReceive bean = JsonUtils.jsonToObject(content, ChatRobotReceive.class);
                // When the show text mentions 人工客服, it is cut just after the first 请点击; that
                // marker is three characters, hence the + 3. A show text without 请点击 is kept
                // whole.
                if (ValidUtils.isValid(bean.getShow()) && bean.getShow().contains("人工客服")) {
                    String show = bean.getShow();
                    filterContent = show.contains("请点击") ? show.substring(0, show.indexOf("请点击") + 3) : show;
                } else {
                    // In every other case the show text is returned as is, even when it is empty.
                    filterContent = bean.getShow();
                }
            }
        }
        return filterContent;
    }

    /**
     * Business-card JSON is checked first and rendered from its name field, so a card whose name
     * is X displays as [X的名片]. Everything else goes through the robot-message filter.
     */
    public static String filterSpecialMessage(String content) {
        if (isCallCardMessage(content)) {
            return String.format("[%s的名片]", JsonUtils.jsonToString(content, "name"));
        } else {
            return filterFinanceRobotMessageToMerge(content);
        }
    }

    /**
     * Uses the same substring style as isRobotMessage, keyed on callcard, type and name.
     */
    private static boolean isCallCardMessage(String content) {
        return ValidUtils.isValid(content) && content.startsWith("{") && content.endsWith("}") && content.contains("callcard") && content.contains("type") && content.contains("name");
    }

    /**
     * Lower-cases the suffix so .PDF and .pdf map alike, then tests the groups in order with
     * contains, and the first hit wins. Because these are substring tests, a suffix such as .cs
     * also contains .c and gets the text icon. A suffix matching no group gets the unknown icon.
     */
    public static void showFileIcon(String fileName, ImageView ivFiles) {
        String fileNameLowerCase = FileUtils.getFileNameSuffix(fileName).toLowerCase();
        if (fileNameLowerCase.contains(".doc") || fileNameLowerCase.contains(".docx")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_word);
        } else if (fileNameLowerCase.contains(".xls") || fileNameLowerCase.contains(".xlsx")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_excel);
        } else if (fileNameLowerCase.contains(".ppt") || fileNameLowerCase.contains(".pptx")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_ppt);
        } else if (fileNameLowerCase.contains(".pdf")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_pdf);
        } else if (fileNameLowerCase.contains(".mp4") || fileNameLowerCase.contains(".rmvb") || fileNameLowerCase.contains(".avi") || fileNameLowerCase.contains(".flv")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_video);
        } else if (fileNameLowerCase.contains(".mp3") || fileNameLowerCase.contains(".wav") || fileNameLowerCase.contains(".ogg") || fileNameLowerCase.contains(".midi")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_music);
        } else if (fileNameLowerCase.contains(".jar") || fileNameLowerCase.contains(".zip") || fileNameLowerCase.contains(".rar") || fileNameLowerCase.contains(".gz") || fileNameLowerCase.contains(".apk") || fileNameLowerCase.contains(".img")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_zip);
        } else if (fileNameLowerCase.contains(".htm") || fileNameLowerCase.contains(".html")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_html);
        } else if (fileNameLowerCase.contains(".php") || fileNameLowerCase.contains(".txt") || fileNameLowerCase.contains(".jsp") || fileNameLowerCase.contains(".java") || fileNameLowerCase.contains(".c") || fileNameLowerCase.contains(".py") || fileNameLowerCase.contains(".xml") || fileNameLowerCase.contains(".json") || fileNameLowerCase.contains(".log")) {
            ivFiles.setBackgroundResource(R.drawable.chat_files_txt);
        } else {
            ivFiles.setBackgroundResource(R.drawable.chat_files_unkno);
        }
    }

}
