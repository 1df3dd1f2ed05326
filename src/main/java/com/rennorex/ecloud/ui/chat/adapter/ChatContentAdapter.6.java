package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.model.ChatCloudFileModel;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.FileUploader;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.common.video.widget.TextureVideoView;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for chat message rows. It also receives content download, voice playback and cloud file
 * download callbacks.
 */
@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel>
        implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback, YunpanManager.CloudFileDownloadListener {
    private Context mContext;
    /**
     * Keys are row positions as strings and values are msgids.
     */
    private Map<String, String> itemAndMsgId;//条目和信息ID键值对
    private YunpanManager yunpanManager;

    private final ListView listView;
    private UploaderHandler uploaderHandler;
    private OnMessageSendCallBack messageSend;
    private ChatDAO chatDao;
    private ChatContentModel voiceContentMode;
    private VoicePlayer voicePlayer;
    private AudioManager am;
    private int checkBoxState = 0;
    /**
     * These are static so the static DownloaderHandler can read the target image size without an
     * adapter instance.
     */
    private static int mDstWidth;
    private static int mDstHeight;
    private boolean isLongClick = false;

    private HashMap<String, SoftReference<Bitmap>> imageCache;

    /**
     * Applies upload progress and results to the on-screen row of the message carried in msg.obj.
     */
    static class UploaderHandler extends Handler {
        private ListView listView;
        private ChatContentAdapter adapter;
        private ChatContentModel model;

        UploaderHandler(ListView listView,
                        ChatContentAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        public void handleMessage(Message msg) {
            // model is overwritten by every message. ResendMsgListener keeps the reference it was
            // built with, so a later message does not change which model it resends.
            model = (ChatContentModel) msg.obj;
            int position = adapter.getPosition(model);
            int contenttype = model.getContenttype();
            // The what codes come from Uploader: 0 is progress with arg1 as the percent, 1 is
            // failure and 2 is success.
            int method = msg.what;
            int firstViewPos = listView.getFirstVisiblePosition();
            // Row views are found by screen index, not adapter position. The index is position
            // minus the first visible position plus one, so position 12 with row 10 at the top
            // gives child 3. If the row is off screen the child is null, and this update is
            // dropped.
            View view = listView.getChildAt(position - firstViewPos + 1);
            if (view == null) {
                return;
            }
            if (contenttype == 1
                    || contenttype == 3) {
                ImageView ivImageTrans = (ImageView) view
                        .findViewById(R.id.ivImageTrans);
                TextView tvImageProgress = (TextView) view
                        .findViewById(R.id.tvImageProgress);
                if (tvImageProgress != null) {
                    if (method == 0) {
                        ivImageTrans.setVisibility(View.VISIBLE);
                        tvImageProgress.setVisibility(View.VISIBLE);
                        tvImageProgress.setText(msg.arg1 + "%");
                    } else if (method == 1) {
                        ivImageTrans.setVisibility(View.INVISIBLE);
                        tvImageProgress.setVisibility(View.INVISIBLE);
                    } else if (method == 2) {
                        ivImageTrans.setVisibility(View.INVISIBLE);
                        tvImageProgress.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // On failure the resend icon and the hidden spinner apply to every content type, not
            // just types 1 and 3.
            if (method == 1) {
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.ivSendStatus);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(adapter.new ResendMsgListener(
                            model));
                }
                ProgressBar adapterProgressView = (ProgressBar) view
                        .findViewById(R.id.sendProgress);
                if (adapterProgressView != null) {
                    adapterProgressView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Uploads one message's attachment and posts progress, success and failure to uploaderHandler,
     * so row updates run on that handler's looper.
     */
    private class Uploader {
        private int fileType = 1;
        private final ChatContentModel model;

        public Uploader(ChatContentModel model, int fileType) {
            this.model = model;
            this.fileType = fileType;
        }

        public void upload() {
            FileUploader uploader = new FileUploader(new FileUploader.UploadListener() {
                @Override
                public void onTransferred(int progress) {
                    // Progress is passed in both arg1 and arg2; the handler reads only arg1.
                    Message message = uploaderHandler.obtainMessage(0, progress, progress);
                    message.obj = model;
                    uploaderHandler.sendMessage(message);
                }

                @Override
                public void onSuccess(String url) {
                    // The URL is set on the model and stored through chatDao before the message
                    // goes to messageSend. A type 7 local file is deleted only after both.
                    model.setAttachmentUrl(url);
                    chatDao.updateAttachmentUrl(model.getId(), url);
                    messageSend.fileMessageSend(model);
                    Message message = uploaderHandler.obtainMessage();
                    message.obj = model;
                    message.what = 2;
                    uploaderHandler.sendMessage(message);
                /*类型7的附件上传成功后删除本地文件*/
                    if (model.getContenttype() == 7) {
                        File file = new File(model.getAttachment());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }

                @Override
                public void onError() {
                    // The failed send flag is kept both in memory and in the database before the
                    // row is told to show the resend icon.
                    model.setSendflag(2);
                    chatDao.updateSendStatus(String.valueOf(model.getId()), 2);
                    Message message = uploaderHandler.obtainMessage();
                    message.obj = model;
                    message.what = 1;
                    uploaderHandler.sendMessage(message);
                }

                @Override
                public void onCancel() {
                }
            }, fileType, getContext());

            // Only a type 4 message that already has a URL sends filetype and url as params. Every
            // other upload passes null params.
            if (model.getContenttype() == 4 && model.getAttachmentUrl() != null
                    && model.getAttachmentUrl().length() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("filetype", model.getContenttype() + "");
                params.put("url", model.getAttachmentUrl());
                uploader.upload(params, model.getAttachment());
            } else {
                uploader.upload(null, model.getAttachment());
            }
        }
    }

    /**
     * Applies download completion, progress and failure to the on-screen row of the message
     * carried in msg.obj, branching by content type.
     */
    static class DownloaderHandler extends Handler {
        private ListView listView;
        private ChatContentAdapter adapter;
        private TextureVideoView videoView;

        DownloaderHandler(ListView listView,
                          ChatContentAdapter adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }

        public void handleMessage(Message msg) {
            ChatContentModel chatMessage = (ChatContentModel) msg.obj;
            int contenttype = chatMessage.getContenttype();
            int position = adapter.getPosition(chatMessage);
            int firstViewPos = listView.getFirstVisiblePosition();
            // Same index rule as UploaderHandler: position minus the first visible position plus
            // one. A row that is off screen gets no update here.
            View view = listView.getChildAt(position - firstViewPos + 1);
            if (view == null) {
                return;
            }
            // The what codes are 1 for a finished download, 2 for progress with arg1 as the bar
            // value, and 3 for a failed download.
            int method = msg.what;
            if (method == 1) {
                if (chatMessage.getFromToFlag() == 1) {
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivDownloadStatus);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                if (contenttype == 7) {
                    TextView textView = (TextView) view
                            .findViewById(R.id.tvChatContent);
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    // The long text is shown with the receipt state taken from getReceipt() == 1.
                    boolean isReceipt = chatMessage.getReceipt() == 1 ? true : false;
                    adapter.showLongTextMessage(chatMessage, textView, isReceipt);
                } else if (contenttype == 1) {
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivImageIco);
                    Bitmap bitmap = FileHelper.readImageFile(new File(
                            chatMessage.getAttachment()), mDstWidth, mDstHeight);
                    if (bitmap != null) {
                        // Decoded bitmaps are cached by attachment path behind soft references, so
                        // the memory can be reclaimed. A null result is not cached but is still
                        // set on the view.
                        adapter.imageCache.put(chatMessage.getAttachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    imageView.setImageBitmap(bitmap);
                } else if (contenttype == 3) {
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    // For type 3 the video view is hidden and the first frame is shown as a still
                    // image with the play icon.
                    videoView = (TextureVideoView) view
                            .findViewById(R.id.movieVideoView);
                    videoView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) view
                            .findViewById(R.id.ivImageIco_nomal);
                    Bitmap bitmap = adapter.getFirstFrame(chatMessage
                            .getAttachment());
                    if (bitmap != null) {
                        adapter.imageCache.put(chatMessage.getAttachment(),
                                new SoftReference<Bitmap>(bitmap));
                    }
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                    ImageView mvideoPlayIco = (ImageView) view
                            .findViewById(R.id.ivVideoPlayerIcon);
                    mvideoPlayIco.setVisibility(View.VISIBLE);
                } else if (contenttype == 2) {
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    adapterProgressView.setVisibility(View.GONE);
                    if (chatMessage.getFromToFlag() == 1) {
                        ImageView mNewFlag = (ImageView) view.findViewById(R.id.ivNewFlag);
                        if (mNewFlag != null) {
                            // The new flag stays visible until listenflag is 1.
                            mNewFlag.setVisibility(chatMessage.getListenflag() == 1 ? View.GONE
                                    : View.VISIBLE);
                        }
                    }
                    FrameLayout layout = (FrameLayout) view
                            .findViewById(R.id.voiceLayout);
                    // The voice click listener is attached only after the audio has finished
                    // downloading.
                    layout.setOnClickListener(adapter.new VoiceClick(chatMessage));
                } else if (contenttype == 4 ||
                        contenttype == 9) {
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    // Clears the in-progress mark that AttachmentClick set for this msgid.
                    removeFileDwonloadId(chatMessage.getMsgid() + "");
                    attachmentProgress
                            .setText(R.string.chat_content_file_down);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.GONE);
                    ToastUtils.show(ECloudApp.getInstance(), chatMessage
                            .getAttachmentName()
                            + ECloudApp
                            .getInstance()
                            .getResources()
                            .getString(R.string.chat_content_file_down_scuess));
                }

            } else if (method == 2) {
                if (contenttype == 4
                        || contenttype == 9) {
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    attachmentProgress
                            .setText(R.string.chat_content_file_downing);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.VISIBLE);
                    attachmentProgressbar.setProgress(msg.arg1);
                }
            } else if (method == 3) {
                if (contenttype == 4
                        || contenttype == 9) {
                    // Failure also clears the in-progress mark, so a later click can start the
                    // download again.
                    removeFileDwonloadId(chatMessage.getMsgid() + "");
                    TextView attachmentProgress = (TextView) view
                            .findViewById(R.id.tvAttachmentProgress);
                    attachmentProgress
                            .setText(R.string.chat_content_file_undown);
                    ProgressBar attachmentProgressbar = (ProgressBar) view
                            .findViewById(R.id.progressbar_chat_item_file);
                    attachmentProgressbar.setVisibility(View.GONE);
                    ToastUtils.show(ECloudApp.getInstance(), chatMessage
                            .getAttachmentName()
                            + ECloudApp
                            .getInstance()
                            .getResources()
                            .getString(R.string.chat_content_file_down_fail));
                } else {
                    ProgressBar adapterProgressView = (ProgressBar) view
                            .findViewById(R.id.ivloadingBar);
                    if (adapterProgressView != null) {
                        adapterProgressView.setVisibility(View.GONE);
                    }
                    // Only rows with fromToFlag 1 get the retry icon, which reloads through
                    // ReLoadMsgListener.
                    if (chatMessage.getFromToFlag() == 1) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.ivDownloadStatus);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(adapter
                                    .new ReLoadMsgListener(chatMessage));
                        }
                        if (contenttype == 2) {
                            ImageView newFlag = (ImageView) view.findViewById(R.id.ivNewFlag);
                            if (newFlag != null) {
                                newFlag.setVisibility(View.GONE);
                            }
                        }
                        if (contenttype == 7) {
                            // For type 7 the receipt icon is hidden when the download fails.
                            ImageView ivReceipr = (ImageView) view
                                    .findViewById(R.id.ivReceipt);
                            if (ivReceipr != null) {
                                ivReceipr.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    private class AlbumOnLongClick implements OnLongClickListener {
        private String username;

        public AlbumOnLongClick(String username) {
            this.username = username;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long click.
            messageSend.sendReply(username);
            return true;
        }

    }

    private class ReceiptClickListener implements OnClickListener {
        private ChatContentModel model;

        public ReceiptClickListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            messageSend.sendReceipt(model);
        }
    }

    @NBSInstrumented
    private class AttachmentClick implements OnClickListener {
        private ChatContentModel model;
        private ChatCloudFileModel cloudFileModel;

        public AttachmentClick(ChatContentModel model,
                               ChatCloudFileModel cloudFileModel) {
            this.model = model;
            this.cloudFileModel = cloudFileModel;
        }

        @Override
        public void onClick(View v) {
            if (!FileHelper.isSDCardMounted()) {
                ToastUtils.show(getContext(), "SD卡未装载");
                return;
            }
            String url;
            int attachmentSzie;
            // Cloud files take their size from cloudFileModel. The url text then only has to be
            // non-empty for the check below, because the download goes by file hash.
            if (cloudFileModel == null) {
                url = model.getAttachmentUrl();
                attachmentSzie = model.getAttachmentSize();
            } else {
                url = "cloud file";
                attachmentSzie = cloudFileModel.getFilesize();
            }

            // Integer division truncates to whole MiB, so a file counts as large only from 6 MiB
            // up. For example, 6,291,455 bytes gives 5 and is not large, while 6,291,456 gives 6
            // and is.
            boolean isLargeFile = attachmentSzie / 1024 / 1024 > 5;
            // With no local copy but a known source, the attachment is downloaded. With a local
            // copy, it is opened. With neither, the click does nothing.
            if (TextUtils.isEmpty(model.getAttachment())
                    && !TextUtils.isEmpty(url)) {
                // A second click on the same msgid while it is downloading is ignored.
                if (isFileDownloading(model.getMsgid() + "")) {
                    return;
                }
                setFileDwonloadId(model.getMsgid() + "");
                if (NetworkUtil.isNetworkAvailable()
                        .equals("none")) {
                    ToastUtils.show(getContext(), "无法下载附件,请检查网络配置");
                    return;
                }
                // A large file on a mobile network needs confirmation first; every other case
                // downloads at once.
                if (isLargeFile
                        && NetworkUtil.isNetworkAvailable()
                        .equals("mobile")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext());
                    builder.setMessage(String.format(
                            mContext.getResources().getString(
                                    R.string.network_type_hint_1),
                            cloudFileModel == null ? model
                                    .getAttachmentName()
                                    : cloudFileModel.getFilename()));
                    builder.setTitle(mContext.getResources().getString(
                            R.string.hint));
                    builder.setPositiveButton(
                            mContext.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (cloudFileModel == null) {
                                        downloadChatContent(model);
                                    } else {
                                        yunpanManager
                                                .downloadClodFileWithFileHash(
                                                        cloudFileModel, model);
                                    }
                                }
                            });
                    builder.setNegativeButton(
                            mContext.getResources().getString(
                                    R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    if (cloudFileModel == null) {
                        downloadChatContent(model);
                    } else {
                        yunpanManager.downloadClodFileWithFileHash(
                                cloudFileModel, model);
                    }
                }
            } else if (!TextUtils.isEmpty(model.getAttachment())) {
                openFile(model.getAttachment(), model.getId());
            }

        }

    }

    class MoreClickListener implements OnClickListener {

        private int position;
        private ChatContentModel contentModel;

        public MoreClickListener(ChatContentModel contentModel, int position) {
            this.contentModel = contentModel;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // Selection is keyed by list position as a string and maps to the msgid. A second
            // click on the same row removes it.
            if (itemAndMsgId.containsKey(String.valueOf(position))) {
                itemAndMsgId.remove(String.valueOf(position));
            } else {
                itemAndMsgId.put(String.valueOf(position), String.valueOf(contentModel.getMsgid()));
            }
            // The popup image state is refreshed before the list redraws.
            setPopupWindowImageState();
            notifyDataSetChanged();
        }
    }

    private class VoiceClick implements OnClickListener {
        private ChatContentModel model;

        public VoiceClick(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while checkBoxState is 1.
            if (checkBoxState == 1) {
                return;
            }
            if (!FileHelper.isSDCardMounted()) {
                ToastUtils.show(getContext(), "SD卡未装载");
                return;
            }
            File file = new File(model.getAttachment());
            // A missing or zero-length file is reported and not played.
            if (!file.exists() || file.length() == 0) {
                ToastUtils.show(getContext(), "音频文件不存在");
                return;
            }
            if (!TextUtils.isEmpty(model.getAttachment())) {
                // Tapping the message that is already playing stops it. Tapping another message
                // first stops any current playback.
                if (voicePlayer.isPlaySelf(model)) {
                    stopVoicePlay();
                    voicePlayer.stop();
                } else {
                    if (voicePlayer.isPlaying()) {
                        stopVoicePlay();
                        voicePlayer.stop();
                    }
                    // The stored audioincall preference chooses the speakerphone setting for this
                    // playback.
                    boolean audioincall = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename),
                            Context.MODE_PRIVATE).getBoolean("audioincall", false);
                    am.setMode(AudioManager.MODE_INVALID);
                    am.setSpeakerphoneOn(false);
                    setSpeakerphoneOn(audioincall);
                    voiceContentMode = model;
                    // The listened flag is written to the database and mirrored on the model
                    // before playback starts.
                    chatDao.updateListenFlag(model.getId());
                    model.setListenflag(1);
                    startVoicePlay();
                    voicePlayer.play(model);
                /*发送语音阅读回执*/
                    if (model.getMsgType() == 1 &&
                            model.getFromToFlag() == 1 && model.getYhbyReadTag() == 0) {
                        messageSend.sendYhbyRead(model);
                        model.setYhbyReadTag(1);
                    }

                }
            }
        }
    }

    @NBSInstrumented
    private class ReLoadMsgListener implements OnClickListener {
        private ChatContentModel contentModel;

        public ReLoadMsgListener(ChatContentModel contentModel) {
            this.contentModel = contentModel;
        }

        @Override
        public void onClick(View v) {
            // A retry applies only when there is no local file but a download URL exists.
            if (TextUtils.isEmpty(contentModel.getAttachment())
                    && !TextUtils.isEmpty(contentModel.getAttachmentUrl())) {
                int position = getPosition(contentModel);
                int firstViewPos = listView.getFirstVisiblePosition();
                // Same child index rule as the handlers. When the row is off screen nothing starts
                // at all, not even the download.
                View view = listView.getChildAt(position - firstViewPos + 1);
                if (view == null) {
                    return;
                }
                ProgressBar adapterProgressView = (ProgressBar) view
                        .findViewById(R.id.ivloadingBar);
                if (adapterProgressView != null) {
                    // The spinner is shown before the download starts so the row reflects the
                    // retry at once.
                    adapterProgressView.setVisibility(View.VISIBLE);
                }
                downloadChatContent(contentModel);
            }
        }
    }

    @NBSInstrumented
    private class ResendMsgListener implements OnClickListener {
        private ChatContentModel model;

        public ResendMsgListener(ChatContentModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            showResendDialog(model);
        }
    }

    @NBSInstrumented
    class MyURLSpan extends ClickableSpan {
        private String url;
        private boolean mIsPressed;  //定义是否点击状态

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            //根据点击状态设置不同的颜色
            ds.setColor(mIsPressed ? Color.GRAY : Color.BLUE);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // If the context is not an Activity the cast throws. The exception is caught and only
            // printed.
            try {
                // isLongClick stops the browser from opening when the press was a long click.
                if (!isLongClick)
                    ActivityToActivity.toBrowser((Activity) mContext, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
