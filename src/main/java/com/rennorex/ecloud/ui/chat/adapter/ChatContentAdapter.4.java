package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.rennorex.common.YunpanManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.OpenErrorFileTip;
import com.rennorex.communication.utils.OpenFiles;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.VoicePlayer;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemImageHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemTextHolder;
import com.rennorex.ecloud.ui.chat.adapter.holder.LinkMovementClickMethod;
import com.rennorex.ecloud.ui.chat.adapter.lisenter.OnMessageSendCallBack;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.ecloud.ui.common.ImageViewActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Chat list adapter that renders messages and also receives download, cloud-file and voice
 * playback callbacks. Callback results reach the list through downloaderHandler with what codes 1
 * (complete), 2 (progress, percent in arg1) and 3 (error).
 */
@NBSInstrumented
public class ChatContentAdapter extends ArrayAdapter<ChatContentModel> implements ChatContentDownLoad.ContentDownloadListener, VoicePlayer.VoiceCallback,
        YunpanManager.CloudFileDownloadListener {

    // 图片解码的目标宽、高
    private static int mDstWidth;
    private static int mDstHeight;

    private final ListView listView;
    private ChatContentModel voiceContentMode;
    private Context mContext;
    private OnMessageSendCallBack messageSend;
    private ECloudApp app;
    private ChatDAO chatDao;

    private AnimationDrawable animationDrawable;

    private VoicePlayer voicePlayer;
    private ChatContentDownLoad contentDownLoad;

    private AudioManager am;

    // 图片缓存，key为附件路径
    private HashMap<String, SoftReference<Bitmap>> imageCache;

    private DownloaderHandler downloaderHandler;

    @NBSInstrumented
    class MyURLSpan extends ClickableSpan {
        private boolean mIsPressed;
        private String str;

        MyURLSpan(String str) {
            this.str = str;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            // mIsPressed only switches the link colour; underline is always drawn.
            paint.setColor(mIsPressed ? Color.GRAY : Color.BLUE);
            paint.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            try {
                // 长按时不打开链接
                if (!isLongClick) {
                    // The cast needs the adapter to be built with an Activity context; otherwise
                    // the ClassCastException is caught and printed and the link is not opened.
                    ActivityToActivity.toBrowser((Activity) mContext, str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private void showTextMessage(String content, ChatContentModel model, TextView view, boolean z) {
        // Blank content falls back to the model's content. "&" must be escaped first, or the
        // entities added after it would be escaped twice. Spaces become &nbsp; so runs of spaces
        // survive HTML whitespace collapsing. "\r\n" is replaced before "\r" and "\n" so a CRLF
        // pair gives one <br>, not two.
        String html = EmoticonRegexp.findEmoticon(ChatHelper.filterFinanceRobotMessage(!ValidUtils.isValid(content)
                ? model.getContent() : content).replace("&", "&amp;").replace(" ", "&nbsp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\r\n", "<br>").replace("\r", "<br>").replace("\n", "<br>"));
        int fontSize = app.getConfigInfo().getFontSize();
        // Levels 1 to 4 map to 17, 21, 25 and 29 sp, a step of 4. Zero or any other value keeps
        // the view's current size.
        if (fontSize > 0) {
            if (fontSize == 1) {
                view.setTextSize(17.0F);
            } else if (fontSize == 2) {
                view.setTextSize(21.0F);
            } else if (fontSize == 3) {
                view.setTextSize(25.0F);
            } else if (fontSize == 4) {
                view.setTextSize(29.0F);
            }
        }
        int font = app.getConfigInfo().getFont();
        // Font 1 is serif, 2 is monospace, anything else sans-serif.
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        if (font == 1) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        } else if (font == 2) {
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        }
        view.setTypeface(typeface);
        view.setText(Html.fromHtml(html.trim(), imageGetter, null));
        if (StringUtil.isUrl(model.getContent())) {
            view.setMovementMethod(new LinkMovementClickMethod());
            CharSequence text = view.getText();
            if (text instanceof Spannable) {
                // 将链接替换为自定义的可点击样式
                Spannable spannable = (Spannable) text;
                URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                // Every span is removed from the copy, and each URLSpan is then re-added as a
                // MyURLSpan over the same start and end, so the long-click check in onClick
                // applies.
                builder.clearSpans();
                for (URLSpan span : spans) {
                    builder.setSpan(new MyURLSpan(span.getURL()), spannable.getSpanStart(span),
                            spannable.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                view.setText(builder);
            }
        }
    }

    private void showLongTextMessage(ChatContentModel model, TextView view, boolean z) {
        ChatItemTextHolder holder = new ChatItemTextHolder();
        holder.setTvChatContent(view);
        showTextMessage(model, holder.getTvChatContent(), z);
    }

    private void setSpeakerphoneOn(boolean z) {
        try {
            // AudioSystem is a hidden platform class and can only be reached by reflection. If any
            // step throws, the steps after it are skipped and the routing stays partly switched.
            Method setForceUse = Class.forName("android.media.AudioSystem").getMethod("setForceUse", int.class, int.class);
            // True turns the speaker off; the forced route is set while in normal mode, and only
            // then is in-communication mode entered.
            if (z) {
                am.setSpeakerphoneOn(false);
                am.setMode(AudioManager.MODE_NORMAL);
                setForceUse.invoke(null, 0, 0);
                am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                am.setMicrophoneMute(false);
                am.setSpeakerphoneOn(true);
                am.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openFile(String path, int id) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(getContext(), "SD卡未装载");
            return;
        }
        // An empty path does nothing and shows no message.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                ToastUtils.show(getContext(), "文件不存在");
                return;
            }
            String fileName = file.toString();
            try {
                // The ending lists are checked in order and the first match wins, so a suffix
                // listed in two arrays opens with the earlier handler. endsWith is case-sensitive.
                if (checkEndsWithInStringArray(fileName, getContext().getResources().getStringArray(R.array.fileEndingImage))) {
                    Intent intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_TYPE, ImageViewActivity.IMAGE_SOURCE_FILE);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_SOURCE, path);
                    intent.putExtra(ImageViewActivity.IMAGE_SOURCE_ID, id);
                    getContext().startActivity(intent);
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingWebText))) {
                    getContext().startActivity(OpenFiles.getHtmlFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPackage))) {
                    getContext().startActivity(OpenFiles.getApkFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingAudio))) {
                    getContext().startActivity(OpenFiles.getAudioFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingVideo))) {
                    getContext().startActivity(OpenFiles.getVideoFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingText))) {
                    getContext().startActivity(OpenFiles.getTextFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPdf))) {
                    getContext().startActivity(OpenFiles.getPdfFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingWord))) {
                    getContext().startActivity(OpenFiles.getWordFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingExcel))) {
                    getContext().startActivity(OpenFiles.getExcelFileIntent(file));
                } else if (checkEndsWithInStringArray(fileName,
                        getContext().getResources().getStringArray(R.array.fileEndingPPT))) {
                    getContext().startActivity(OpenFiles.getPPTFileIntent(file));
                } else {
                    ToastUtils.show(getContext(), "无法打开，请安装相应的软件！");
                    OpenErrorFileTip.openhiapkBroser(getContext());
                }
            } catch (Exception e) {
                // Any failure here, such as no app for the intent, opens the fallback without the
                // toast.
                OpenErrorFileTip.openhiapkBroser(getContext());
            }
        }
    }

    private boolean checkEndsWithInStringArray(String fileName, String[] endings) {
        for (String ending : endings) {
            // An empty string in an ending array would match every file name; an empty array
            // matches none.
            if (fileName.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    private void downloadChatContent(ChatContentModel model) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(getContext(), "SD卡未装载");
            return;
        }
        // The free size is compared as getSDFreeSize reports it; anything below 2 stops the
        // download.
        if (FileHelper.getSDFreeSize() < 2L) {
            ToastUtils.show(getContext(), "SD卡空间不足");
            return;
        }
        // Only messages with no attachment yet are queued, and isDownLoading keeps the same
        // message from being queued twice.
        if (TextUtils.isEmpty(model.getAttachment())) {
            boolean downLoading = contentDownLoad.isDownLoading(model);
            System.out.println("isDownLoading:" + downLoading);
            if (!downLoading) {
                contentDownLoad.addDownload(model);
            }
        }
    }

    private void showImageMessage(ChatContentModel model, ChatItemImageHolder holder) {
        Bitmap bitmap = null;
        if (imageCache.containsKey(model.getAttachment())) {
            // The soft reference may have been cleared by the GC; a null result falls through to
            // decoding the file again.
            bitmap = imageCache.get(model.getAttachment()).get();
        }
        if (bitmap == null) {
            bitmap = FileHelper.readImageFile(new File(model.getAttachment()), mDstWidth, mDstHeight);
            if (bitmap != null) {
                // Only decoded bitmaps are cached, so a file that cannot be read is retried on the
                // next bind.
                imageCache.put(model.getAttachment(), new SoftReference<>(bitmap));
            }
        }
        if (bitmap != null) {
            // Height over width; a 300x1000 image gives 3.33 and uses the second view, while
            // 400x1000 gives 2.5 and uses the normal one.
            double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
            Log.i("wk", "" + ratio);
            // 高宽比过大的图片使用另一种显示方式
            if (ratio > 3.0) {
                Log.i("wk", "biaozhun3");
                holder.getIvImageIco().setVisibility(View.GONE);
                holder.getIvImageIcoNomal().setVisibility(View.VISIBLE);
                holder.getIvImageIcoNomal().setImageBitmap(bitmap);
            } else {
                holder.getIvImageIcoNomal().setVisibility(View.GONE);
                holder.getIvImageIco().setVisibility(View.VISIBLE);
                holder.getIvImageIco().setImageBitmap(bitmap);
            }
        } else {
            holder.getIvImageIco().setImageResource(R.drawable.default_image_icon);
        }
    }

    private void showResendDialog(ChatContentModel model) {
        new AppDialog(mContext, 1).setContent("确认重发该信息？")
                .setRightButton("确定", () -> messageSend.retrySendMessage(model)).show();
    }

    @Override
    public void onComplete(ChatContentModel obj) {
        if (obj.getFromToFlag() == 1) {
            // Sendflag 100 is the failed mark set in onError; a successful transfer clears it in
            // memory and in the database.
            if (obj.getSendflag() == 100) {
                obj.setSendflag(0);
                chatDao.updateSendStatus(String.valueOf(obj.getId()), 0);
            }
        }

        //对于长文本需要将文件内容读取到文本
        if (obj.getContenttype() == 7) {
            // Each line gets "\n" appended, so CRLF line endings come out as "\n" and the text
            // always ends with a newline.
            File file = new File(obj.getAttachment());
            StringBuffer stringBuffer = new StringBuffer();
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line).append("\n");
                }
                obj.setContent(stringBuffer.toString());
                //长文本内容需要更新到数据库
                chatDao.updateLongContentAttachment(String.valueOf(obj.getId()), obj.getAttachment(), stringBuffer.toString());
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    // The downloaded file is deleted in finally, whether or not reading succeeded,
                    // so the content is kept only in the model and database.
                    file.delete();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        } else if (obj.getContenttype() == 1) {
            // Type 1 stores attachment status 1, every other type status 2.
            chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 1);
        } else {
            chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 2);
            if (obj.getContenttype() == 4) {
                ChatFileModel chatFileModel = obj.toChatFileModel();
                // File messages (type 4) are also recorded as downloaded for the logged-in user.
                chatFileModel.setDownload(true);
                chatFileModel.setOwnerid(app.getLoginInfo().getUserid());
                chatDao.updateChateFile(chatFileModel);
            }
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 1;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onTransferred(int progress, ChatContentModel obj) {
        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.arg1 = progress;
        message.what = 2;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onError(ChatContentModel obj) {
        //非文件类消息发送失败时标记为发送失败
        if (obj.getFromToFlag() == 1 && obj.getContenttype() != 4) {
            obj.setSendflag(100);
            chatDao.updateSendStatus(String.valueOf(obj.getId()), 100);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 3;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onCloudFileComplete(ChatContentModel obj) {
        if (obj.getFromToFlag() == 1) {
            if (obj.getSendflag() == 100) {
                obj.setSendflag(0);
                chatDao.updateSendStatus(String.valueOf(obj.getId()), 0);
            }
        }

        // Cloud files always store attachment status 2; type 9 is additionally recorded with its
        // local path.
        chatDao.updateAttachment(String.valueOf(obj.getId()), obj.getAttachment(), 2);

        if (obj.getContenttype() == 9) {
            ChatFileModel chatCloudFileModel = obj.toChatCloudFileModel();
            chatCloudFileModel.setDownload(true);
            chatCloudFileModel.setFilePath(obj.getAttachment());
            chatCloudFileModel.setOwnerid(app.getLoginInfo().getUserid());
            chatDao.updateChateFile(chatCloudFileModel);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 1;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onCloudFileTransferred(int progress, ChatContentModel obj) {
        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.arg1 = progress;
        message.what = 2;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onCloudFileError(ChatContentModel obj) {
        //非文件类消息发送失败时标记为发送失败
        if (obj.getFromToFlag() == 1 && obj.getContenttype() != 4) {
            obj.setSendflag(100);
            chatDao.updateSendStatus(String.valueOf(obj.getId()), 100);
        }

        Message message = downloaderHandler.obtainMessage();
        message.obj = obj;
        message.what = 3;
        downloaderHandler.sendMessage(message);
    }

    @Override
    public void onPlayCompletion(ChatContentModel model) {
        // The audio mode is reset before the icon is restored, on normal completion and on error
        // alike.
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    @Override
    public void onPlayError(ChatContentModel model) {
        am.setMode(AudioManager.MODE_NORMAL);
        stopVoicePlay();
    }

    private void stopVoicePlay() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            // The +1 assumes one list row ahead of the adapter's first item. Example: first
            // visible 5, adapter position 7 gives child 3. A row scrolled off screen gives null
            // and its icon is not reset.
            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            if (item != null) {
                ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
                // Flag 2 uses the right-side icons, any other value the left-side ones.
                if (voiceContentMode.getFromToFlag() == 2) {
                    voiceIco.setImageResource(R.drawable.chat_voice_right_playing);
                } else {
                    voiceIco.setImageResource(R.drawable.chat_voice_left_playing);
                }
            }
        }
    }

    public void stopVoicePlayWhenVoiceRecorder() {
        if (voiceContentMode != null) {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            if (item != null) {
                ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
                if (voiceContentMode.getFromToFlag() == 2) {
                    voiceIco.setImageResource(R.drawable.chat_voice_right_playing);
                } else {
                    voiceIco.setImageResource(R.drawable.chat_voice_left_playing);
                }
            }
        }
        // The player is stopped even when no message is marked as playing.
        voicePlayer.stop();
    }

    private void startVoicePlay() {
        if (voiceContentMode != null) {
            int first = listView.getFirstVisiblePosition();
            int position = getPosition(voiceContentMode);
            View item = listView.getChildAt(position - first + 1);
            // The view must be on screen here; unlike the stop methods there is no null check.
            ImageView voiceIco = (ImageView) (item.findViewById(R.id.ivVoiceIco));
            if (voiceContentMode.getFromToFlag() == 2) {
                voiceIco.setImageResource(R.drawable.chat_voice_right_anim);
            } else {
                voiceIco.setImageResource(R.drawable.chat_voice_left_anim);
                // Playing a left-side message also hides its new-message flag.
                ImageView newIco = (ImageView) (item.findViewById(R.id.ivNewFlag));
                newIco.setVisibility(View.GONE);
            }
            // The anim drawables must be animation lists for this cast. The drawable is kept so
            // the stop methods can halt it.
            animationDrawable = (AnimationDrawable) voiceIco.getDrawable();
            animationDrawable.start();
        }
    }

}
