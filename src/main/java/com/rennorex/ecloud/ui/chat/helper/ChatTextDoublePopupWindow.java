/*
 * Shows one chat message's text in a full-screen, transparent popup where a tap closes it and a
 * long press copies the text. Robot messages can also get end-of-session choices, a
 * transfer-to-agent button and a numbered list of suggested questions. Callers chain setChatModel
 * and setOnItemClickListener and then call show. The model must be set first, because initView
 * reads it. initView builds the views, escapes the text to HTML, adds emoticon images and the
 * configured font, swaps URL spans for MyURLSpan, and then shows the window over parent at 0,0.
 */
package com.rennorex.ecloud.ui.chat.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.utils.EmoticonRegexp;
import com.rennorex.communication.utils.StringUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.holder.LinkMovementClickMethod;
import com.rennorex.ecloud.ui.chat.bean.ChatRobotReceive;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.PxUtils;
import com.rennorex.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ChatTextDoublePopupWindow extends PopupWindow {

    private View parent;
    private Activity context;
    /**
     * Read by initView and isFinanceService, so it must be non-null before show is called.
     */
    private ChatContentModel chatModel;
    /**
     * May stay null, in which case every action button does nothing when tapped.
     */
    private OnItemClickListener onItemClickListener;

    public ChatTextDoublePopupWindow(Activity context, View parent) {
        this.context = context;
        this.parent = parent;
    }


    public ChatTextDoublePopupWindow setChatModel(ChatContentModel chatModel) {
        this.chatModel = chatModel;
        return this;
    }

    public ChatTextDoublePopupWindow setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {

        void onRobotQaClick(String qa);

        void onItemClick(String text);

        void onTransferToArtificial();

        void onRobotIsEnd();
    }

    /**
     * Each call inflates and binds a new view and adds its listeners again.
     */
    public void show() {
        initView();
    }


    private void initView() {
        View view = View.inflate(context, R.layout.pop_chat_text_double_click, null);
        ButterKnife.bind(this, view);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // The layout fills the screen, so a tap anywhere on this root container closes the popup.
        view.findViewById(R.id.ll_content).setOnClickListener(v -> dismiss());
        String content = chatModel.getContent();
        // For robot messages, the displayed text comes from filterRobotMsg, while the type, show
        // and qa fields are parsed from the raw content with "&nbsp;" removed.
        if (ChatHelper.isRobotMessage(content)) {
            content = ChatHelper.filterRobotMsg(chatModel);
            ChatRobotReceive chatRobotReceive = JsonUtils.jsonToObject(chatModel.getContent().replaceAll("&nbsp;", ""), ChatRobotReceive.class);
            // The two branches exclude each other: an "artificial_isEnd" message only shows the
            // end-ask panel, never the agent button or the question list.
            if (TextUtils.equals(chatRobotReceive.getType(), "artificial_isEnd")) {
                view.findViewById(R.id.is_end_ask).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_has_other).setOnClickListener(v -> {
                    // Actions only fire when the message's user id matches the finance service id.
                    // Otherwise the tap is ignored and the popup stays open.
                    if (onItemClickListener != null && isFinanceService()) {
                        // Sends the button's own trimmed label, the same as if the user had typed
                        // it.
                        onItemClickListener.onItemClick(((TextView) v).getText().toString().trim());
                        dismiss();
                    }
                });
                view.findViewById(R.id.tv_no_moe).setOnClickListener(v -> {
                    if (onItemClickListener != null && isFinanceService()) {
                        onItemClickListener.onRobotIsEnd();
                        dismiss();
                    }
                });
            } else {
                if (TextUtils.equals(chatRobotReceive.getType(), "robot_artificial")
                        || (ValidUtils.isValid(chatRobotReceive.getShow()) && chatRobotReceive.getShow().contains("人工客服"))) {
                    // Keeps the text up to and including the three-character marker. If the marker
                    // is absent, the text is kept whole.
                    content = content.contains("请点击") ? content.substring(0, content.indexOf("请点击") + 3) : content;
                    view.findViewById(R.id.tv_artificial).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_artificial).setOnClickListener(v -> {
                        if (onItemClickListener != null && isFinanceService()) {
                            onItemClickListener.onTransferToArtificial();
                            dismiss();

                        }
                    });
                }

                // Each entry of qa becomes one tappable blue row. For example, with two entries
                // the rows read "1、…" and "2、…", numbered from 1.
                if (ValidUtils.isValid(chatRobotReceive.getQa())) {
                    LinearLayout linearLayout = view.findViewById(R.id.ll_item_layout);
                    for (int i = 0; i < chatRobotReceive.getQa().size(); i++) {
                        TextView textView = new TextView(context);
                        textView.setText(String.format("%s、%s", i + 1, chatRobotReceive.getQa().get(i)));
                        textView.setPadding(0, PxUtils.dp2px(context, 4), 0, 0);
                        textView.setTextColor(context.getColor(R.color.blue));
                        textView.setTextSize(26);
                        textView.setOnClickListener(v -> {
                            if (onItemClickListener != null && isFinanceService()) {
                                // For the row "2、abc", the listener receives "abc".
                                String s = ((TextView) v).getText().toString();
                                if (ValidUtils.isValid(s)) {
                                    // Drops the "N、" prefix added above before
                                    // passing the question on.
                                    onItemClickListener.onRobotQaClick(s.substring(s.indexOf("、") + 1));
                                    dismiss();
                                }
                            }
                        });
                        linearLayout.addView(textView);
                    }
                }
            }
        }
        tvContent.setOnClickListener(v -> dismiss());
        // Returning true consumes the long press, so the click listener that dismisses the popup
        // does not fire as well. The copied text is the rendered text, with entities already
        // decoded.
        tvContent.setOnLongClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(null, tvContent.getText());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show(context, "已复制到粘贴板");
            }
            return true;
        });
        // "&" is escaped first so the entities added after it are not escaped again. "\r\n" goes
        // before lone "\r" and "\n" so each CRLF becomes one <br>, not two. Example: "a<b c"
        // becomes "a&lt;b&nbsp;c".
        String s = content.replace("&", "&amp;")
                .replace(" ", "&nbsp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\r\n", "<br>")
                .replace("\r", "<br>")
                .replace("\n", "<br>");
        // Html.fromHtml resolves each image tag in the result through imageGetter, so only names
        // in the face mapping become pictures.
        s = EmoticonRegexp.findEmoticon(s);
        s = s.trim();
        // Font setting 1 selects serif and 2 selects monospace. Any other value keeps sans-serif.
        int font = ECloudApp.i().getConfigInfo().getFont();
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        if (font == 1) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        } else if (font == 2) {
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        }
        tvContent.setTypeface(typeface);
        tvContent.setText(Html.fromHtml(s, imageGetter, null));
        // The URL check runs on the raw model content, not on the filtered or escaped text.
        if (StringUtil.isUrl(chatModel.getContent())) {
            tvContent.setMovementMethod(new LinkMovementClickMethod());
            CharSequence text = tvContent.getText();
            // Html.fromHtml returns a Spanned. The rewrite only happens when it is also Spannable,
            // so the span start and end positions can be read.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannable = (Spannable) text;
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // Only the URL spans are replaced; emoticon images keep their spans.
                for (URLSpan urlSpan : urlSpans) {
                    spannableStringBuilder.removeSpan(urlSpan);
                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                    // The start and end come from the original text, whose positions match the
                    // builder's copy of it.
                    spannableStringBuilder.setSpan(myURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvContent.setText(spannableStringBuilder);
            }

        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background keeps the popup's own layout as the only visible surface.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window does not take focus, so the activity underneath keeps input focus.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setContentView(view);
        // Clipping is turned off after the window is shown. update() then applies that change to
        // the window already on screen.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        setClippingEnabled(false);
        update();
    }

    @NBSInstrumented
    class MyURLSpan extends ClickableSpan {
        private String url;
        private boolean mIsPressed;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mIsPressed ? Color.GRAY : Color.BLUE);
            // Links are always drawn underlined, so they stay recognisable in both colours.
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                // Any exception is printed and swallowed, so a failing URL leaves the popup open
                // and unchanged.
                ActivityToActivity.toBrowser(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //自定义表情获取
    private Html.ImageGetter imageGetter = source -> {
        Drawable drawable;
        // Looks up the tag's source name. Unknown names return null and are left to Html.fromHtml.
        if (ConstantModel.name_face_mapping.containsKey(source)) {
            int resId = ConstantModel.name_face_mapping.get(source);
            drawable = context.getResources().getDrawable(resId);
            // Shrinks the emoticon by 10 px in each dimension. For example, a 60×60 drawable is
            // drawn as 50×50.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() - 10, drawable.getIntrinsicHeight() - 10);
        } else {
            drawable = null;
        }
        return drawable;
    };

    private boolean isFinanceService() {
        // The constant is parsed as a decimal integer on every call and compared with the sender's
        // user id.
        return Integer.valueOf(GlobalConstant.IM.FINANCE_SERVICE_ID).intValue() == chatModel.getUserid();
    }

}
