/*
 * Binds each entry of a merged chat record to one list row. It shows a date header when a row's
 * calendar day differs from the previous row's, and hides the avatar when the previous row has the
 * same sender. It then hides every content container and reveals only the one for the message
 * type. Text is escaped, turned into HTML with emoticon images resolved by imageGetter, and its
 * URL spans are swapped for spans that open the browser. Avatars are chosen by comparing local and
 * server album timestamps, with a soft-reference bitmap cache shared by all rows.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ChatContentDownLoad;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.LinkMovementClickMethod;
import com.rennorex.ecloud.ui.chat.bean.MerMsgTextImage;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgContent;
import com.rennorex.ecloud.ui.chat.helper.ChatHelper;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.FileUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

@NBSInstrumented
public class MergeMessageAdapter extends BaseListAdapter<MergeMsgContent> {
    /**
     * Resolves the src of img tags left by emoticon conversion through name_face_mapping, so names
     * not in the map yield null. Each side is shrunk by 10 px, so a 48x48 face is drawn at 38x38.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (ConstantModel.name_face_mapping.containsKey(source)) {
                int id = ConstantModel.name_face_mapping.get(source);
                drawable = getContext().getResources().getDrawable(id);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10, drawable.getIntrinsicHeight() - 10);
            }
            return drawable;
        }
    };
    /**
     * Shared by every text view bound through showTextMessage. It offers a single copy item that
     * copies the view's current text, trimmed. Returning false leaves the long click unconsumed.
     */
    private View.OnLongClickListener onTextMegLongClickListener = v -> {
        new AppDialog(getContext(), 2)
                .addMultipleItems(new String[]{getContext().getResources().getString(R.string.copy)},
                        which -> {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            // If the clipboard service is unavailable, nothing is copied and no
                            // toast appears.
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) v).getText().toString().trim()));
                                ToastUtils.show(getContext(), "已复制");
                            }
                        }).show();
        return false;
    };
    /**
     * Supplies the local and server album update times that showUserAlbum compares.
     */
    private OrganizationDAO dao;
    private ECloudApp app;
    /**
     * Keyed by the sender id as a decimal string. Soft references let the collector reclaim
     * bitmaps, so an entry whose get() returns null is treated as a miss.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<>();
    /**
     * Attached to image parts only while a textimage row is being bound, so rows bound before the
     * setter runs keep the old listener.
     */
    private View.OnClickListener onTextImageClickListener;

    public MergeMessageAdapter(Context context, List<MergeMsgContent> data, int layoutResId,
            BaseListAdapter.OnListItemClickListener<MergeMsgContent> listener) {
        super(context, data, layoutResId, listener);
        dao = OrganizationDAO.getInstance();
        app = ECloudApp.i();
    }

    public void setOnTextImageClickListener(View.OnClickListener onTextImageClickListener) {
        this.onTextImageClickListener = onTextImageClickListener;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int layoutPosition, MergeMsgContent item) {
        View line = holder.findViewById(R.id.line);
        View dateView = holder.findViewById(R.id.ll_date_view);
        String lastDate = null;
        // The first row has no predecessor, so lastDate stays null and the date header is shown.
        if (layoutPosition > 0) {
            lastDate = DateUtils.timeStampToStr(getData().get(layoutPosition - 1).getTs(), "yyyy-MM-dd");
        }
        String currentDate = DateUtils.timeStampToStr(item.getTs(), "yyyy-MM-dd");
        if (TextUtils.equals(currentDate, lastDate)) {
            dateView.setVisibility(View.GONE);
            // The divider separates two rows on the same day; the first row never shows it.
            line.setVisibility(layoutPosition > 0 ? View.VISIBLE : View.GONE);
        } else {
            line.setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_merge_date, currentDate);
        }
        ImageView ivHead = (ImageView) holder.findViewById(R.id.iv_header);
        // For the first row this stays 0, so the avatar is drawn unless the sender id itself is 0.
        // INVISIBLE keeps the avatar's space so consecutive messages stay aligned.
        int lastUserId = 0;
        if (layoutPosition > 0) {
            lastUserId = getData().get(layoutPosition - 1).getSendId();
        }
        if (lastUserId == item.getSendId()) {
            ivHead.setVisibility(View.INVISIBLE);
        } else {
            showUserAlbum(item, ivHead);
        }
        holder.setText(R.id.tv_date, DateUtils.getMergeMsgDate(item.getTs()));
        holder.setText(R.id.tv_name, item.getSendName());
        ImageView ivFileIcon = (ImageView) holder.findViewById(R.id.iv_file_icon);
        // Rows are recycled, so every type-specific view is hidden before the matching one is
        // shown. Without this, a row could keep views from its previous type. An unknown type
        // shows only the header, name and time.
        holder.findViewById(R.id.ll_file).setVisibility(View.GONE);
        ivFileIcon.setVisibility(View.GONE);
        holder.findViewById(R.id.ll_video_view).setVisibility(View.GONE);
        holder.findViewById(R.id.iv_image).setVisibility(View.GONE);
        holder.findViewById(R.id.ll_text_and_image).setVisibility(View.GONE);
        holder.findViewById(R.id.tv_text_msg).setVisibility(View.GONE);
        holder.findViewById(R.id.iv_location_icon).setVisibility(View.GONE);
        holder.findViewById(R.id.ll_video).setVisibility(View.GONE);
        holder.findViewById(R.id.ll_forward).setVisibility(View.GONE);
        switch (item.getMsgType()) {
            case "file":
                holder.findViewById(R.id.ll_file).setVisibility(View.VISIBLE);
                ivFileIcon.setVisibility(View.VISIBLE);
                String fileName = JsonUtils.jsonToString(item.getMsg(), "fileName");
                holder.setText(R.id.tv_file_name, fileName);
                // fileSize must be integer text, because it is parsed as a long before it is
                // formatted.
                holder.setText(R.id.tv_size, FileUtils.getFormatSize(Long.parseLong(JsonUtils.jsonToString(item.getMsg(), "fileSize"))));
                ChatHelper.showFileIcon(fileName, ivFileIcon);
                break;
            case "video":
                holder.findViewById(R.id.ll_file).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.ll_video_view).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_file_name, "视频");
                // The length field is shown with a fixed suffix appended.
                holder.setText(R.id.tv_size, JsonUtils.jsonToString(item.getMsg(), "length") + "秒");
                break;
            case "image":
                ImageView ivImage = (ImageView) holder.findViewById(R.id.iv_image);
                // The url field holds a download token, which showImage places into a full
                // address.
                String token = JsonUtils.jsonToString(item.getMsg(), "url");
                showImage(token, ivImage);
                break;
            case "textimage":
                showTextWithImage(holder, item.getMsg());
                break;
            case "text":
                String text = null;
                // If the payload is not JSON with a text field, the raw msg string is shown
                // instead.
                try {
                    text = JsonUtils.jsonToString(item.getMsg(), "text");
                } catch (Exception ex) {
                    text = item.getMsg();
                }
                showTextMessage((TextView) holder.findViewById(R.id.tv_text_msg), text);
                break;
            case "linkMsg":
                holder.findViewById(R.id.ll_file).setVisibility(View.VISIBLE);
                ivFileIcon.setVisibility(View.VISIBLE);
                // Link messages reuse the file row: the icon comes from the icon field, with a
                // fallback drawable, and the title and summary fill the two lines.
                ImageUtils.loadImg(getContext(), JsonUtils.jsonToString(item.getMsg(), "icon"), R.drawable.icon, ivFileIcon);
                holder.setText(R.id.tv_file_name, JsonUtils.jsonToString(item.getMsg(), "title"));
                holder.setText(R.id.tv_size, JsonUtils.jsonToString(item.getMsg(), "summary"));
                break;
            case "location":
                holder.findViewById(R.id.ll_file).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.iv_location_icon).setVisibility(View.VISIBLE);
                String address = JsonUtils.jsonToString(item.getMsg(), "address");
                holder.setText(R.id.tv_file_name, address);
                // The address fills both the title line and the size line.
                holder.setText(R.id.tv_size, address);
                break;
            case "audio":
                holder.findViewById(R.id.ll_video).setVisibility(View.VISIBLE);
                break;
            // Both spellings of the merged-message type are handled the same way.
            case "mergemsg":
            case "mergeMsg":
                TextView tvSummary = (TextView) holder.findViewById(R.id.tv_summary);
                holder.setText(R.id.tv_forward_title, JsonUtils.jsonToString(item.getMsg(), "title"));
                holder.findViewById(R.id.ll_forward).setVisibility(View.VISIBLE);
                String digest = JsonUtils.jsonToString(item.getMsg(), "digest");
                // The summary field is used when digest is not valid.
                if (!ValidUtils.isValid(digest)) {
                    digest = JsonUtils.jsonToString(item.getMsg(), "summary");
                }
                tvSummary.setText(digest);
                break;
        }
    }

    /**
     * Builds the URL as base + "/?token=" + token + "&type=1" + suffix. For the token abc this
     * gives base/?token=abc&type=1 followed by the download suffix.
     */
    private void showImage(String token, ImageView ivImage) {
        ivImage.setVisibility(View.VISIBLE);
        String fileUrl = app.GetProperURL(ProfileManager.profile().getImageDownloadUrl()) + "/?token=" + token + "&type=1" + ChatContentDownLoad.new_newUrlSuffix_down();
        ImageUtils.loadImg(getContext(), fileUrl, R.drawable.default_image_icon, ivImage);
    }

    /**
     * 显示用户头像
     */
    private void showUserAlbum(MergeMsgContent item, ImageView ivHead) {
        // Takes one of three paths. With no local timestamp and no stored album, it draws a
        // generated default avatar and requests user info with 0. When the server timestamp is
        // newer, it reads the album again and requests info with 1. Otherwise it uses the cache or
        // the stored file.
        ivHead.setVisibility(View.VISIBLE);
        int uid = item.getSendId();
        String cacheKey = String.valueOf(uid);
        int clientupdate = dao.getAlbumUpdateTime(uid);
        int serupdate = dao.getSerAlbumUpdateTime(uid);
        if (clientupdate == 0 && "".equals(FileHelper.getAlbum(uid))) {
            Bitmap newbd = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), ImageUtil.getRandomResid(uid));
            ivHead.setImageBitmap(ImageUtil.getDefaultAlbum(getContext(), newbd, item.getSendName(), 12, R.color.white, false));
            ECloudApp.i().getUserInfo(uid, 0);
        } else if (serupdate > clientupdate) {
            Bitmap bitmap = null;
            if (imageCache.containsKey(cacheKey)) {
                bitmap = imageCache.get(cacheKey).get();
                if (bitmap != null) {
                    // A cached bitmap is shown at once and later replaced by its cropped, rounded
                    // version.
                    ivHead.setImageBitmap(bitmap);
                }
                // The entry is evicted on this path, so a newer album is not served from the cache
                // afterwards.
                imageCache.remove(cacheKey);
            }
            if (bitmap == null) {
                // Reads the stored album at 120x120 when the cache gave nothing.
                bitmap = FileHelper.readUserAlbum(uid, 120, 120, 1);
            }
            if (bitmap == null) {
                Bitmap newbd = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), ImageUtil.getRandomResid(uid));
                ivHead.setImageBitmap(ImageUtil.getDefaultAlbum(getContext(), newbd, item.getSendName(), 12, R.color.white, false));
            } else {
                Bitmap cropBitmap = BitmapUtil.cropBitmap(bitmap);
                ivHead.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(cropBitmap));
            }
            ECloudApp.i().getUserInfo(uid, 1);
        } else {
            Bitmap newbd = null;
            if (imageCache.containsKey(cacheKey)) {
                newbd = imageCache.get(cacheKey).get();
                if (newbd != null) {
                    ivHead.setImageBitmap(newbd);
                }
            }
            if (newbd == null) {
                // A bitmap decoded here is cropped and rounded before it is cached, so later binds
                // can reuse it without reading the file again.
                newbd = BitmapUtil.getRoundedCornerBitmap(BitmapUtil.cropBitmap(FileHelper.readUserAlbum(item.getSendId(), 120, 120, 1)));
                if (newbd != null) {
                    imageCache.put(String.valueOf(uid), new SoftReference<>(newbd));
                }
            }
            // With neither a cache entry nor a file, the same generated default avatar as in the
            // first branch is drawn.
            if (newbd == null) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), ImageUtil.getRandomResid(uid));
                ivHead.setImageBitmap(ImageUtil.getDefaultAlbum(getContext(), bitmap, item.getSendName(), 12, R.color.white, false));
            } else {
                Bitmap cropBitmap = BitmapUtil.cropBitmap(newbd);
                ivHead.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(cropBitmap));
            }
        }
    }

    /**
     * msg is a JSON list of parts. Each bind clears the container and inflates one child view per
     * part, because recycled rows would otherwise pile up old children.
     */
    private void showTextWithImage(@NonNull SuperViewHolder holder, String msg) {
        LinearLayout llImageText = (LinearLayout) holder.findViewById(R.id.ll_text_and_image);
        llImageText.setVisibility(View.VISIBLE);
        List<MerMsgTextImage> list = JsonUtils.jsonToList(msg, MerMsgTextImage.class);
        llImageText.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            MerMsgTextImage merMsgTextImage = list.get(i);
            View view = View.inflate(getContext(), R.layout.item_of_merge_msg_text_image, null);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text_msg);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            // Only parts typed image show a picture. Their file key is stored as the view tag so
            // the shared click listener can tell which image was tapped, and every other part is
            // rendered as text.
            if (TextUtils.equals(merMsgTextImage.getType(), "image")) {
                tvText.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                showImage(merMsgTextImage.getFileKey(), ivImage);
                ivImage.setTag(merMsgTextImage.getFileKey());
                ivImage.setOnClickListener(onTextImageClickListener);
            } else {
                showTextMessage(tvText, merMsgTextImage.getContent());
            }
            llImageText.addView(view);
        }
    }

    private void showTextMessage(TextView tvText, String text) {
        String textMsg = ChatHelper.filterSpecialMessage(text);
        tvText.setVisibility(View.VISIBLE);
        tvText.setOnLongClickListener(onTextMegLongClickListener);
        // "&" is escaped first. Otherwise the entities added by the later replacements would be
        // escaped again. For example, "<" becomes "&lt;", not "&amp;lt;". Line breaks become <br>
        // after escaping, so they stay as tags.
        String newText = EmoticonRegexp.findEmoticon(textMsg.replace("&", "&amp;")
                .replace(" ", "&nbsp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\r", "<br>")
                .replace("\n", "<br>")).trim();
        // Passing imageGetter lets emoticon img tags render as inline drawables.
        tvText.setText(Html.fromHtml(newText, imageGetter, null));
        // Link handling runs only when StringUtil.isUrl accepts the converted text.
        if (StringUtil.isUrl(newText)) {
            tvText.setMovementMethod(new LinkMovementClickMethod());
            CharSequence text1 = tvText.getText();
            if (text1 instanceof Spannable) {
                int end = text1.length();
                Spannable sp = (Spannable) text1;
                // Each URLSpan is replaced by a MyURLSpan over the same start and end. Clicks then
                // open the in-app browser and use the custom colours. The spans are rebuilt on a
                // copy, which is then set back on the view.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text1);

                for (URLSpan url : urls) {
                    style.removeSpan(url);
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvText.setText(style);
            }
        }
    }

    @NBSInstrumented
    private class MyURLSpan extends ClickableSpan {
        private String url;
        private boolean mIsPressed;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (mIsPressed) {
                ds.setColor(Color.GRAY);
            } else {
                ds.setColor(Color.BLUE);
            }
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            try {
                String web = url;
                ActivityToActivity.toBrowser((Activity) getContext(), web);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
