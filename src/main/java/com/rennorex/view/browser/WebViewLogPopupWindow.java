/*
 * Shows a full-screen popup with a web page's core label, address and console text, and lets the
 * user copy the address or console text or open a debug page in the browser. Callers chain the
 * three setters and then call show, because the fields are read only while show builds the view.
 * Each show inflates and binds a fresh layout.
 */
package com.rennorex.view.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennorex.base.R;
import com.rennorex.base.R2;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;

public class WebViewLogPopupWindow extends PopupWindow {

    private Activity context;
    private View parent;
    private String url;
    private String consoleMessage;
    private String x5Core;

    @BindView(R2.id.tv_x5_core)
    TextView tvX5Core;
    @BindView(R2.id.tv_url)
    TextView tvUrl;
    @BindView(R2.id.tv_console)
    TextView tvConsole;

    /**
     * Only stores the activity and anchor view; nothing is inflated until show.
     */
    public WebViewLogPopupWindow(final Activity context, View parent) {
        this.context = context;
        this.parent  = parent;
    }

    public WebViewLogPopupWindow setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewLogPopupWindow setConsoleMessage(String consoleMessage) {
        this.consoleMessage = consoleMessage;
        return this;
    }

    public WebViewLogPopupWindow setX5Core(String x5Core) {
        this.x5Core = x5Core;
        return this;
    }

    public void show(){
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.pop_webview_log, null);
        // Binding must come before initData, since the three TextView fields stay null until
        // ButterKnife fills them from this layout.
        ButterKnife.bind(this,contentView);

        contentView.findViewById(R.id.tv_close).setOnClickListener(view -> dismiss());

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With a transparent background, focus and outside touches off, taps on the backdrop do
        // not dismiss the popup; the close view does.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(contentView);
        showAsDropDown(parent);

        // Text is filled after the popup is shown, and update then applies the window's current
        // state.
        initData();

        update();
    }

    private void initData() {
        // When ValidUtils.isValid rejects x5Core the label falls back to the system core text; url
        // and consoleMessage are formatted as given, so a null prints as "null".
        tvX5Core.setText(String.format("当前WebView内核：%s", ValidUtils.isValid(x5Core) ? x5Core : "System 内核"));
        tvUrl.setText(String.format("页面地址：%s", url));
        tvConsole.setText(String.format("页面Console\n%s", consoleMessage));

    }

    @OnClick({R2.id.btn_to_x5_debug, R2.id.tv_url, R2.id.tv_console})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_to_x5_debug) {
            ActivityToActivity.toBrowser(context, "http://debugX5.qq.com");
        } else if (id == R.id.tv_url) {
            copy(url);
        } else if (id == R.id.tv_console) {
            // Copies the whole displayed text, label line included, while a URL tap copies the raw
            // url field.
            copy(tvConsole.getText().toString());
        }
    }

    private void copy(String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, str));
            ToastUtils.show(context, "内容已复制");
        }
    }
}
