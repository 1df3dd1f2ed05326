/*
 * Runs the chat input bar: a message field, a send button, a smiley button and three
 * keyboard-switch buttons whose visibility it changes as the user moves between the soft keyboard
 * and a smiley panel. That panel sits in a separate bottom container. The host must hand the bar
 * an activity, the smiley panel and that container through the setters, then call initListener
 * with a send callback. Clicks, touches and text changes all go through helpers that reset button
 * visibility and hide or show the keyboard, panel and container, and the panel is given the
 * message field so it can write into it.
 */
package com.cydelix.tangmeeting.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.core.base.BaseActivity;
import com.cydelix.tangmeeting.R;

@NBSInstrumented
public class ChatActionBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ChatActionBar";
    private Context context;
    Button textSwitchBtn;
    Button textSwitchLeftBtn;
    Button textSwitchLeftLeftBtn;
    Button sendMsgBtn;
    Button smileyBtn;
    Button voipSwitchBtn;
    View chatTextArea;
    View bottomLayout;
    private InputMethodManager imm;
    private EditText chatMsgTV;
    private BaseActivity mActivity;
    private OnMessageSendListener msgSender;
    /**
     * Set by showSmileyBtn so that every helper which brings the smiley button back respects a
     * host's choice to hide it.
     */
    private boolean showSmiley = true;
    private boolean showVoice = true;
    private boolean showSwitchInput = true;
    SmileyPanel smileyPanel; //表情面板
    /**
     * Re-runs the switch-button check after every edit, so typing any non-blank text hides
     * textSwitchBtn.
     */
    private TextWatcher msgWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateVoipSwitchView();
        }

    };

    /**
     * Only stores the context; no layout is inflated and init is not called, so the child-view
     * fields are set only by the two-argument path.
     */
    public ChatActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ChatActionBar(Context context) {
        this(context, null);
    }

    public ChatActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates the footer into this bar itself, which must happen before init so findViewById
        // can find the children.
        LayoutInflater.from(context).inflate(R.layout.gnet_chat_footer, this, true);
        init();
    }

    private void init() {
        textSwitchBtn = (Button) findViewById(R.id.chat_keyboard_btn);
        textSwitchLeftBtn = (Button) findViewById(R.id.chat_keyboard_btn_left);
        textSwitchLeftLeftBtn = (Button) findViewById(R.id.chat_keyboard_btn_left_left);
        sendMsgBtn = (Button) findViewById(R.id.common_send_btn);
        smileyBtn = (Button) findViewById(R.id.chat_smiley_btn);
        chatTextArea = findViewById(R.id.chat_text_area);
        chatMsgTV = (EditText) findViewById(R.id.chat_text_tv);
    }

    /**
     * Must be called after setActivity, setSmileyPanel and setBottomLayout, because the touch
     * handler and the button handlers reach the activity, panel and container, which stay null
     * until those setters run.
     */
    public void initListener(OnMessageSendListener msgSender) {
        this.msgSender = msgSender;
        sendMsgBtn.setOnClickListener(this);
        textSwitchBtn.setOnClickListener(this);
        textSwitchLeftBtn.setOnClickListener(this);
        textSwitchLeftLeftBtn.setOnClickListener(this);
        smileyBtn.setOnClickListener(this);
        chatMsgTV.addTextChangedListener(msgWatcher);

        chatMsgTV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                hideBottomLayout();
                resetBtn();
                v.requestFocusFromTouch();
                updateVoipSwitchView();
                textSwitchBtn.setVisibility(View.GONE);
                textSwitchLeftBtn.setVisibility(View.GONE);
                if (showSmiley)
                    smileyBtn.setVisibility(View.VISIBLE);
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // touch handling after the panel has been hidden.
                return false;
            }

        });
    }

    public SmileyPanel getSmileyPanel() {
        return smileyPanel;
    }

    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }


    public void setSmileyPanel(SmileyPanel smileyPanel) {
        this.smileyPanel = smileyPanel;
        // Hands the message field to the panel, so this needs the field already looked up by init.
        this.smileyPanel.setChatMsgTV(chatMsgTV);
    }


    public View getBottomLayout() {
        return bottomLayout;
    }

    public void setBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.common_send_btn) {
            String msgTxt = chatMsgTV.getText().toString();
            // Whitespace-only text is ignored. Otherwise the raw text is cut to 1000 characters
            // before trimming, so 1005 characters with two leading spaces keep the first 1000,
            // then lose those spaces before replaceSpecialLetter. The field is not cleared here.
            if (!TextUtils.isEmpty(msgTxt.trim())) {
                if (msgTxt.length() > 1000) {
                    msgTxt = msgTxt.substring(0, 1000);
                }
                msgTxt = ExpressionUtil.replaceSpecialLetter(msgTxt.trim());
                if (msgSender != null) msgSender.onMessageSend(msgTxt);
            }
        } else if (id == R.id.chat_text_tv) {
            hideBottomLayout();
            if (showSmiley)
                smileyBtn.setVisibility(View.VISIBLE);
            textSwitchBtn.setVisibility(View.GONE);
            textSwitchLeftBtn.setVisibility(View.GONE);
        } else if (id == R.id.chat_keyboard_btn) {
            showChatTextArea();
            showInputMethodPanel();
            updateVoipSwitchView();
        } else if (id == R.id.chat_keyboard_btn_left) {
            showChatTextArea();
            showInputMethodPanel();
            if (showSmiley) smileyBtn.setVisibility(View.VISIBLE);
        } else if (id == R.id.chat_keyboard_btn_left_left) {
            showChatTextArea();
            showInputMethodPanel();
        } else if (id == R.id.chat_smiley_btn) {
            showSmileyPanel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void hideInputMethodPanel() {
        mActivity.hideInputMethodPanel();
    }

    private void showInputMethodPanel() {
        // The first call fetches the input service, sets the window to show the keyboard and
        // resize for it, and makes the field focusable by touch; later calls reuse imm and only
        // refocus and request the keyboard.
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            chatMsgTV.setFocusableInTouchMode(true);
        }
        chatMsgTV.requestFocus();
        imm.showSoftInput(chatMsgTV, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Closes the panel and its container, then refreshes the smiley background to match the now
     * hidden panel.
     */
    private void hideBottomLayout() {
        bottomLayout.setVisibility(GONE);
        smileyPanel.hidden();
        updateSmileyBtnBg();
    }

    public void showSmileyBtn(boolean show) {
        smileyBtn.setVisibility(show ? VISIBLE : GONE);
        showSmiley = show;
    }

    public void showVoiceBtn(boolean show) {
        showVoice = show;
    }

    public void showSwitchInputBtn(boolean show) {
        textSwitchBtn.setVisibility(show ? VISIBLE : GONE);
        showSwitchInput = show;
    }

    /**
     * Drives both left-side keyboard buttons together, and unlike the other setters stores no
     * flag.
     */
    public void showSwitchLeftBtn(boolean show) {
        textSwitchLeftBtn.setVisibility(show ? VISIBLE : GONE);
        textSwitchLeftLeftBtn.setVisibility(show ? VISIBLE : GONE);

    }

    /**
     * Returns to text mode: all switch buttons go, the smiley button returns if allowed, and panel
     * and container are hidden. The keyboard is left alone; click handlers follow this with
     * showInputMethodPanel.
     */
    public void showChatTextArea() {
        chatTextArea.setVisibility(View.VISIBLE);
        textSwitchBtn.setVisibility(View.GONE);
        textSwitchLeftBtn.setVisibility(View.GONE);
        textSwitchLeftLeftBtn.setVisibility(View.GONE);
        if (showSmiley) smileyBtn.setVisibility(View.VISIBLE);
        smileyPanel.hidden();
        bottomLayout.setVisibility(GONE);
    }

    public void resetBtn() {
        textSwitchBtn.setVisibility(View.GONE);
        textSwitchLeftBtn.setVisibility(View.GONE);
        textSwitchLeftLeftBtn.setVisibility(View.GONE);
        if (showSmiley) smileyBtn.setVisibility(View.VISIBLE);
        updateVoipSwitchView();
    }


    /**
     * Hides the keyboard through the activity first so the panel takes its place.
     * textSwitchLeftBtn is left as the only visible switch button, the way back to the keyboard,
     * while the smiley button is hidden. The background refresh comes after show so it sees the
     * panel as visible.
     */
    private void showSmileyPanel() {
        hideInputMethodPanel();
        bottomLayout.setVisibility(VISIBLE);
        smileyPanel.show();
        chatTextArea.setVisibility(View.VISIBLE);
        updateVoipSwitchView();
        textSwitchBtn.setVisibility(View.GONE);
        textSwitchLeftBtn.setVisibility(View.VISIBLE);
        textSwitchLeftLeftBtn.setVisibility(View.GONE);
        smileyBtn.setVisibility(View.GONE);
        updateSmileyBtnBg();
    }

    /**
     * Reads the panel's current visibility, so callers run it after changing that visibility.
     */
    private void updateSmileyBtnBg() {
        if (smileyPanel.getVisibility() == VISIBLE) {
            smileyBtn.setBackgroundResource(R.drawable.gnet_chatting_setmode_smiley_btn_pressed);
        } else {
            smileyBtn.setBackgroundResource(R.drawable.gnet_chatting_setmode_smiley_btn_normal);

        }
    }


    /**
     * Only ever hides textSwitchBtn; blank text leaves its visibility as it was.
     */
    private void updateVoipSwitchView() {
        Editable text = chatMsgTV.getEditableText();
        if (!TextUtils.isEmpty(text.toString().trim())) {
            textSwitchBtn.setVisibility(View.GONE);
        }
    }

    public EditText getChatMsgTV() {
        return chatMsgTV;
    }
}
