/*
 * Builds and shows the app's prompts: confirm and alert dialogs through the CustomDialog builder,
 * AlertDialog-based menus and progress or result boxes, toasts, and popup windows for progress,
 * inline alerts and password entry, plus an animation that moves a contact or department chip
 * toward a counter. Most dialog methods check for a null context, log through LogUtil and return
 * null, and otherwise show the dialog themselves and return it so the caller can dismiss it.
 * Shorter overloads fill in defaults and delegate to fuller forms, so showAlertMessage and
 * showCopyDialog both end in the four-text-argument showCustomAlertMessage. No state is kept
 * between calls beyond the log tag; every call inflates fresh views, and since they touch views
 * and windows they belong on the Android UI thread.
 */
package com.sellelor.calendarsdk.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.adapter.ChatMsgMenuAdapter;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.listener.OnMenuClickListener;
import com.sellelor.calendarsdk.listener.OnPopWindowClickListener;
import com.sellelor.calendarsdk.view.CircleImageView;
import com.sellelor.calendarsdk.view.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PromptUtil {
    /**
     * Log tag passed to every LogUtil call in this class, so their messages can be filtered
     * together.
     */
    private static final String TAG = "PromptUtil";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PromptUtil() {}

    /**
     * 带标题弹出提示对话框，无确认或取消回调事件处理
     * @param title
     * @param message
     * @param context
     */
    public static void showAlertMessage(String title, String message, Context context) {
        // Passes null listeners and cancelable false. In the custom alert a null cancel listener
        // makes setOtherBtns(null, null) run, so the dialog shows only the default confirm button,
        // and a click on it runs no callback.
        showAlertMessage(title, message, context, null, null, false);
    }
    
    /**
     * 功能描述：自定义确定取消对话框
     * 参数列表： @param title 标题
     * 参数列表： @param message 显示消息
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param comfirmLis 确定按钮事件监听
     * 参数列表： @param cancelLis 其它按钮事件监听
     */
    public static Dialog showCustomAlertMessage(String title, String message, String confirmBtnText, String otherBtnText,
        Context context, DialogInterface.OnClickListener comfirmLis, DialogInterface.OnClickListener cancelLis, boolean cancelable) {
        // A null context or an empty message returns null without showing anything, so callers
        // that chain on the result must check for null.
        if (null == context) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of context is null!");
            return null;
        }
        
        // TextUtils.isEmpty treats both null and "" as empty, so either one aborts the call with
        // this log line.
        if (TextUtils.isEmpty(message)) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of message is null!");
            return null;
        }
        
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // With an empty title the builder's title is left unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Empty confirm text falls back to the shared confirm string resource. Custom text is
        // passed with 0 as the middle argument of setPositiveButton.
        if (TextUtils.isEmpty(confirmBtnText)) {
            builder.setPositiveButton(R.string.common_confirm_btn_title, comfirmLis);
        } else {
            builder.setPositiveButton(confirmBtnText, 0, comfirmLis);
        }
        // The second button is added only when a cancel listener is given. Its label falls back to
        // the shared cancel string when otherBtnText is empty. Without a listener, null arrays are
        // passed, so an otherBtnText given alone is dropped.
        if (null != cancelLis) {
            if (TextUtils.isEmpty(otherBtnText)) {
                builder.setOtherBtns(new String[]{context.getString(R.string.common_cancel_btn_title)},
                    new DialogInterface.OnClickListener[]{cancelLis});
            } else {
                builder.setOtherBtns(new String[]{otherBtnText}, new DialogInterface.OnClickListener[]{cancelLis});
            }
        } else {
            builder.setOtherBtns(null, null);
        }
        builder.setCancelable(cancelable);
        CustomDialog dialog = builder.create();
        // An exception from show() is printed and logged but not rethrown, and the dialog object
        // is still returned even if it never appeared on screen.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "showCustomAlertMessage->exception: %s", e.getMessage());
        }
        return dialog;
    }

    /**
     * 功能描述：自定义确定及两个其它按钮的对话框
     * 参数列表： @param title 标题
     * 参数列表： @param message 显示消息
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param comfirmLis 确定按钮事件监听
     * 参数列表： @param btn1Lis 其它按钮1事件监听
     * 参数列表： @param btn2Lis 其它按钮2事件监听
     */
    public static Dialog showCustomAlertMessage(String title, String message, String confirmBtnText, String btn1Text, String btn2Text,
        Context context, DialogInterface.OnClickListener comfirmLis, DialogInterface.OnClickListener btn1Lis, DialogInterface.OnClickListener btn2Lis, boolean cancelable) {
        // Same guards as the one-extra-button overload: a null context or an empty message returns
        // null.
        if (null == context) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of context is null!");
            return null;
        }

        if (TextUtils.isEmpty(message)) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of message is null!");
            return null;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Confirm label follows the same rule as the other overloads: the default string when
        // empty, else the given text with 0 as the middle argument.
        if (TextUtils.isEmpty(confirmBtnText)) {
            builder.setPositiveButton(R.string.common_confirm_btn_title, comfirmLis);
        } else {
            builder.setPositiveButton(confirmBtnText, 0, comfirmLis);
        }
        // Both extra buttons are always passed, with no default labels, so null texts or listeners
        // reach the builder exactly as given.
        builder.setOtherBtns(new String[] {btn1Text, btn2Text}, new DialogInterface.OnClickListener[] {btn1Lis,btn2Lis});
        builder.setCancelable(cancelable);

        CustomDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "showCustomAlertMessage->exception: %s", e.getMessage());
        }
        return dialog;
    }


    /**
     * 功能描述：选择头像对话框
     * 参数列表： @param x 对话框横向位置
     * 参数列表： @param y 对话框纵向位置
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param listener 按钮点击事件监听
     */
    public static Dialog showChooseAvatarDialog(int x, int y, Context context, View.OnClickListener listener) {
        if (null == context) {
            LogUtil.e(TAG, "showChooseAvatarDialog-> execute error, param of context is null!");
            return null;
        }

        // show() runs AlertDialog's onCreate, which installs the stock alert layout. The
        // setContentView at the end of this method replaces that layout only because it runs after
        // this call.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // x and y are offsets from the gravity anchor. With Gravity.TOP, y moves the window down
        // from the top edge, and x shifts it from the horizontal center.
        lp.x = x;
        lp.y = y;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setGravity(Gravity.TOP);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.choose_avatar_dialog, null);

        // The width cap is read from the global params under "global_screen_widthpx". A missing
        // (null) or non-positive value skips the resize.
        Integer widthPixels = MyApplication.getInstance().getGlobalParams().getAsInteger("global_screen_widthpx");
        ViewGroup.LayoutParams lp2 = content.getLayoutParams();
        if(widthPixels != null && widthPixels > 0){
            // The layout-params width is set to the cap only when the view's current width is
            // greater than it. Otherwise it keeps the width from the layout.
            if(content.getWidth() > widthPixels){
                lp2.width = widthPixels;
            }
        }

        View choose = content.findViewById(R.id.choose_btn);
        View taken = content.findViewById(R.id.taken_btn);
        View cancel = content.findViewById(R.id.cancel_btn);
        // A single listener is shared by all three buttons, so it must tell them apart by view id
        // (choose_btn, taken_btn, cancel_btn). With a null listener the buttons have no click
        // handling.
        if (null != listener) {
            choose.setOnClickListener(listener);
            taken.setOnClickListener(listener);
            cancel.setOnClickListener(listener);
        }

        // The chooser fills the dialog window's width and wraps its content's height.
        alertDialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return alertDialog;
    }
    
    /**
     * 功能描述：自定义确定取消对话框
     * 参数列表： @param title 标题
     * 参数列表： @param message 显示消息
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param comfirmLis 确定按钮事件监听
     * 参数列表： @param cancelLis 其它按钮事件监听
     */
    public static Dialog showCustomAlertMessage(String title, String message, String confirmBtnText, String otherBtnText,
        int okBtnResId, int cancelBtnResId, Context context, DialogInterface.OnClickListener comfirmLis,
        DialogInterface.OnClickListener cancelLis, boolean cancelable) {
        // Same checks and defaults as the first overload. It also lets the caller pass resource
        // ids for the confirm and other buttons.
        if (null == context) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of context is null!");
            return null;
        }

        if (TextUtils.isEmpty(message)) {
            LogUtil.e(TAG, "showCustomAlertMessage-> param of message is null!");
            return null;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (TextUtils.isEmpty(confirmBtnText)) {
            builder.setPositiveButton(R.string.common_confirm_btn_title, comfirmLis);
        } else {
            // okBtnResId reaches the builder only with custom confirm text. The default-label
            // branch ignores it.
            builder.setPositiveButton(confirmBtnText, okBtnResId, comfirmLis);
        }
        if (null != cancelLis) {
            if (TextUtils.isEmpty(otherBtnText)) {
                // A cancelBtnResId of 0 or less passes null instead of a one-element id array. So
                // 0 means "no resource" for the cancel button.
                builder.setOtherBtns(new String[]{context.getString(R.string.common_cancel_btn_title)},
                        cancelBtnResId > 0 ? new int[]{cancelBtnResId} : null,
                        new DialogInterface.OnClickListener[]{cancelLis});
            } else {
                builder.setOtherBtns(new String[]{otherBtnText}, cancelBtnResId > 0 ? new int[]{cancelBtnResId} : null,
                        new DialogInterface.OnClickListener[]{cancelLis});
            }
        } else {
            builder.setOtherBtns(null, null);
        }
        builder.setCancelable(cancelable);
        CustomDialog dialog = builder.create();
        // Here show() is not wrapped in a try block, so an exception from it reaches the caller
        // instead of being logged.
        dialog.show();
        return dialog;
    }
    
    /**
     * 功能描述：弹出提示对话框
     * 参数列表： @param message 显示消息
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param comfirmLis 确定按钮事件监听
     * 参数列表： @param cancelLis 取消按钮事件监听
     */
    public static Dialog showAlertMessage(String title, String message, Context context,
        DialogInterface.OnClickListener comfirmLis, DialogInterface.OnClickListener cancelLis, boolean cancelable) {
        // Delegates to the one-extra-button custom alert with null button texts, so both buttons
        // get the shared default labels. The cancel button appears only if cancelLis is non-null.
        return showCustomAlertMessage(title, message, null, null, context, comfirmLis, cancelLis, cancelable);
    }
    
    /**
     * Wraps a caller-supplied view in a stock AlertDialog with confirm and cancel buttons. Cancel
     * has no listener, so it only closes the dialog. The dialog is cancelable.
     */
    public static Dialog showPasteAlert(String title, View view, Context context,
        DialogInterface.OnClickListener comfirmLis) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is set only when it is non-null and non-empty, the same test TextUtils.isEmpty
        // makes in the other methods.
        if (null != title && !"".equals(title)) {
            builder.setTitle(title);
        }

        builder.setView(view);
        builder.setPositiveButton(R.string.common_confirm_btn_title, comfirmLis);
        builder.setNegativeButton(R.string.common_cancel_btn_title, null);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
    
    /**
     * 功能描述：消息对应的菜单
     * 参数列表： @param menuArray 显示菜单内容
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param comfirmLis 菜单点击事件监听
     */
    public static Dialog showMsgMenu(String title, String[] menuArray, Context context,
        DialogInterface.OnClickListener comfirmLis) {
        // The Holo light theme is passed explicitly to the builder instead of using the context's
        // default dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        if (null != title && !"".equals(title)) {
            builder.setTitle(title);
        }

        // The listener's which argument is the index of the clicked entry in menuArray.
        builder.setItems(menuArray, comfirmLis);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        //高版本兼容改成蓝色
        TextView titleText = (TextView)dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        if (titleText != null) {
            titleText.setTextColor(dialog.getContext().getResources().getColor(R.color.holo_blue_light));
        }
        return dialog;
    }
    
    /**
     * 功能描述：长按消息对应的菜单
     * 参数列表： @param menuList 显示菜单内容
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param lis 菜单点击事件监听
     */
    public static Dialog showMsgMenu(String title, List<Integer> menuList, Context context, OnMenuClickListener lis, boolean showHeader) {
        // Delegates with null menuTexts, so the item list comes from menuList alone.
        return showMsgMenu(title, menuList, null, context, lis, showHeader);
    }
    
    /**
     * 功能描述：长按消息对应的菜单
     * 参数列表： @param menuList 显示菜单内容ID列表
     * 参数列表： @param menuTexts 显示菜单内容文字列表
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param lis 菜单点击事件监听
     * 参数列表： @param showHeader 是否显示标题
     * @return
     */
    public static Dialog showMsgMenu(String title, List<Integer> menuList, List<String> menuTexts, Context context, OnMenuClickListener lis, boolean showHeader) {
        // Uses the full screen width in pixels as the width cap. This overload reads
        // context.getResources() before the null-context check in the final overload, so a null
        // context fails here.
        return showMsgMenu(title, menuList, menuTexts, context, lis, showHeader, context.getResources().getDisplayMetrics().widthPixels);
    }
    
    /**
     * Fullest menu form. It inflates the menu layout, optionally shows a header, fills a ListView
     * through ChatMsgMenuAdapter, and sizes the window height from the entry count.
     */
    public static Dialog showMsgMenu(String title, List<Integer> menuList, List<String> menuTexts, Context context, OnMenuClickListener lis, boolean showHeader, int widthPx) {
        if (null == context) {
            LogUtil.e(TAG, "showMsgMenu-> execute error, param of context is null!");
            return null;
        }
        
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        AlertDialog dialog = dialogBuilder.create();
        
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.chat_msg_menu_dialog, null);
        // The header row is made visible only when showHeader is true. Its first child is cast to
        // TextView and receives the title.
        if (showHeader) {
            LinearLayout headerView = (LinearLayout)menuView.findViewById(R.id.menu_title_ll);
            headerView.setVisibility(View.VISIBLE);
            TextView titleText = (TextView)headerView.getChildAt(0);
            titleText.setText(title);
        }
        
        ViewGroup.LayoutParams lp2 = menuView.getLayoutParams();
        // The layout-params width is set to widthPx only when widthPx is positive and the view is
        // currently wider than it.
        if(widthPx > 0){
            if(menuView.getWidth() > widthPx){
                lp2.width = widthPx;
            }
        }
        
        // The adapter receives the dialog together with both lists and the listener. The lists are
        // passed unchanged.
        ChatMsgMenuAdapter adapter = new ChatMsgMenuAdapter(context, dialog, menuList, menuTexts, lis);
        ListView list = (ListView)menuView.findViewById(R.id.msg_menu_list);
        list.setAdapter(adapter);
        // Shown before setContentView for the same reason as in the avatar chooser: showing
        // installs the stock layout, and the custom view must replace it afterward.
        dialog.show();
        if (null != menuList && !menuList.isEmpty()) {
            // Height is 60 dp per entry, plus 10 dp, plus 60 dp for the header. Three entries with
            // a header give 60*3 + 10 + 60 = 250 dp. A non-empty menuList wins over menuTexts;
            // otherwise a null menuTexts throws.
            dialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DeviceUtil.convertDipToPx(context, (60 * menuList.size()) + 10 + (showHeader ? 60 : 0))));
        } else {
            dialog.setContentView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)DeviceUtil.convertDipToPx(context, (60 * menuTexts.size()) + 10 + (showHeader ? 60 : 0))));
        }
        
        return dialog;
    }
    
    /**
     * 功能描述：显示进度对话框
     * 参数列表： @param message 显示消息内容
     * 参数列表： @param context 调用的上下文
     * 参数列表： @param cancelListener 取消回调
     * @return 对话框
     */
    
    public static Dialog showProgressMessage(String message, Context context, DialogInterface.OnCancelListener cancelListener) {
        if (null == context) {
            LogUtil.e(TAG, "showProgressMessage-> execute error, param of context is null!");
            return null;
        }
        // Created and shown first, so the window size and alpha below apply to a window that
        // already exists.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        // The window gets a fixed size from the DialogWidth and DialogHeight dimension resources.
        // Both are converted to pixels and truncated to int.
        alertDialog.getWindow().setLayout((int)context.getResources().getDimension(R.dimen.DialogWidth), (int)context.getResources().getDimension(R.dimen.DialogHeight));
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Window alpha 0.6 makes the whole dialog window, content included, partly transparent.
        lp.alpha = 0.6f;
        alertDialog.getWindow().setAttributes(lp);
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.common_progress_dialog, null);
        // The cap is 70% of the screen width, for example 756 px on a 1080 px wide screen. The
        // cast to int truncates any fraction.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp2 = progressView.getLayoutParams();
        if(displayWidth > 0){
            if(progressView.getWidth() > displayWidth * 0.7){
                lp2.width = (int)(displayWidth * 0.7);
            }
        }
        ImageView progressIv = (ImageView)progressView.findViewById(R.id.common_progress_bar);
        TextView tv = (TextView)progressView.findViewById(R.id.common_progress_msg);
        // The progress image's background must be an AnimationDrawable in the layout. Otherwise
        // this cast throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable)progressIv.getBackground();
        tv.setText(message);
        alertDialog.setContentView(progressView);
        // This listener only logs. A later setOnDismissListener call on the returned dialog
        // replaces it.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.d(TAG, "onDismiss-> progress dialog dismiss");
            }
        });
        // The dialog is cancelable only when a cancel listener is given. Without one, the back key
        // cannot close it, so the caller must dismiss the returned dialog.
        if (null != cancelListener) {
            alertDialog.setCancelable(true);
            alertDialog.setOnCancelListener(cancelListener);
        } else {
            alertDialog.setCancelable(false);
        }
        // The frame animation is started after the view is attached and the dialog is shown.
        animationDrawable.start();
        return alertDialog;
    }
    
    /**
     * 功能描述：显示toast提示
     * 参数列表： @param context 组建调用的上下文
     * 参数列表： @param message 提示文本
     * 参数列表： @param longShow 是否长提示
     */
    public static void showToastMessage(Context context, String message, boolean longShow) {
        // longShow picks Toast.LENGTH_LONG; otherwise the toast uses Toast.LENGTH_SHORT.
        int duration = longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, message, duration).show();
    }
    
    /**
     * Returns a ProgressDialog that is not yet shown, cannot be canceled by the user, and has max
     * 100, so progress values read as percentages. The caller must show and dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMax(100);
        return dialog;
    }

    public static void alertMessage(View view, CharSequence text) {
        // Passes 0 as the icon id, which the full form treats as "no icon".
        alertMessage(view, text, 0);
    }

    /**
     * Shows a text banner in a popup just below the given view. The banner slides in, stays about
     * three seconds, slides back up, and dismisses itself.
     */
    public static void alertMessage(View view, CharSequence text, int id) {
        final LayoutInflater inflater = LayoutInflater.from(view.getContext());
        final RelativeLayout alert_layout = (RelativeLayout) inflater.inflate(R.layout.alert_message, null);

        final TextView tv = (TextView) alert_layout.getChildAt(0);
        tv.setText(text);
        // A positive id is loaded as a drawable resource and placed to the left of the text. Zero
        // or a negative id shows text only.
        if (id > 0) {
            Drawable errorDrawable = view.getContext().getResources().getDrawable(id);
            tv.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
        }

        // The text is hidden until the popup is placed. That way its first visible frame is the
        // start of the slide-in.
        tv.setVisibility(View.GONE);
        final PopupWindow popupWindow = new PopupWindow(alert_layout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        try {
            popupWindow.showAsDropDown(view);
            // The slide distance is 35 dp, so the text enters from 35 dp above its resting place.
            // For example, that is 105 px at density 3.
            final int height = DimenUtil.dp2px(view.getContext(), 35);
            popupWindow.update();
            // The slide-in moves from -height to 0 on the Y axis over 500 ms.
            TranslateAnimation appearAnimation = new TranslateAnimation(0, 0, -height, 0);
            appearAnimation.setDuration(500);

            tv.setVisibility(View.VISIBLE);
            tv.startAnimation(appearAnimation);
            // Posted at the same moment the slide-in starts. After 3000 ms the text slides back up
            // by the same height over 500 ms, so the popup is dismissed about 3.5 s after the
            // call.
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation appearAnimation = new TranslateAnimation(0, 0, 0, -height);
                    appearAnimation.setDuration(500);
                    appearAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The isShowing check keeps this from dismissing a popup that is
                            // already gone.
                            if (null != popupWindow && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tv.startAnimation(appearAnimation);
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a contact chip (avatar, name and, optionally, position), adds it to anchorView at
     * (startX, startY), and hands it to showAnim. The chip is removed from anchorView when its
     * fall animation ends.
     */
    public static void showSelectedContacterAnim(final ViewGroup anchorView,final View view, final TextView countTv, final String show_count_text,Contacter contacter, boolean hasPost, int startX, int startY, final int endY) {
        View item = LayoutInflater.from(view.getContext()).inflate(R.layout.portrait, null);
        final ViewGroup contact_add_item = (ViewGroup)item;
        CircleImageView civ = (CircleImageView)contact_add_item.findViewById(R.id.common_portrait_iv);
        TextView tv = (TextView)contact_add_item.findViewById(R.id.contact_add_item_name_tv);
        // The position row is filled only when hasPost is true. Otherwise it keeps whatever the
        // portrait layout provides.
        if(hasPost){
            TextView postTv = (TextView) contact_add_item.findViewById(R.id.contact_add_item_post_tv);
            postTv.setText(contacter.position);
        }
        tv.setText(contacter.realName);
        AvatarUtil.setContacterAvatar(civ,null, contacter.avatarUrl);
        // The chip must be a child of anchorView before animating, because showAnim removes it
        // from that same parent when the fall ends.
        anchorView.addView(contact_add_item);

        contact_add_item.setX(startX);
        contact_add_item.setY(startY);
        showAnim(anchorView,view, countTv, contact_add_item, show_count_text, startX, startY, endY);
    }

    public static void showSelectedOrgAnim(final ViewGroup anchorView,final View view, final TextView countTv, final String show_count_text,Department department, int startX, int startY, final int endY) {
        View item = LayoutInflater.from(view.getContext()).inflate(R.layout.portrait, null);
        final ViewGroup contact_add_item = (ViewGroup)item;
        CircleImageView civ = (CircleImageView)contact_add_item.findViewById(R.id.common_portrait_iv);
        // Department chips hide the avatar image and show only the department name.
        civ.setVisibility(View.GONE);
        TextView tv = (TextView)contact_add_item.findViewById(R.id.contact_add_item_name_tv);
        tv.setText(department.deptName);
        anchorView.addView(contact_add_item);
        contact_add_item.setX(startX);
        contact_add_item.setY(startY);
        showAnim(anchorView,view, countTv, contact_add_item, show_count_text, startX, startY, endY);
    }

    /**
     * Runs the chip's hop, fall and fade, plus the count label's pulse, as one AnimatorSet. The
     * animators set translation and alpha values directly through update listeners.
     */
    private static void showAnim(final ViewGroup anchorView,final View view, final TextView countTv, final ViewGroup contact_add_item, final String show_count_text,int startX, int startY, final int endY){
        // dp is 30 dp in pixels, for example 90 px at density 3. It sets both the hop height and
        // the sideways shift.
        final int dp = DimenUtil.dp2px(view.getContext(), 30);
        // The hop raises the chip from startY to startY - dp in 150 ms. The paired xAnimRight
        // moves X from startX to startX - 2/3 of dp, for example 60 px at density 3.
        ValueAnimator yAnimUp = ValueAnimator.ofFloat(startY, startY - dp);
        yAnimUp.setTarget(contact_add_item);
        yAnimUp.setDuration(150);
        yAnimUp.setInterpolator(new LinearInterpolator());
        yAnimUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Translation
                contact_add_item.setTranslationY((float)valueAnimator.getAnimatedValue());
            }
        });

        ValueAnimator xAnimRight = ValueAnimator.ofFloat(startX, startX - (dp*2/3));
        xAnimRight.setTarget(contact_add_item);
        xAnimRight.setDuration(150);
        xAnimRight.setInterpolator(new LinearInterpolator());
        xAnimRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Translation
                contact_add_item.setTranslationX((float)valueAnimator.getAnimatedValue());
            }
        });

        // The fall takes a third of a millisecond per pixel, using integer division. For example,
        // startY 400, dp 90 and endY 1000 give (1000 - 310) / 3 = 230 ms. If endY is above startY
        // - dp the result is negative, and setDuration throws IllegalArgumentException.
        int yAnimTime = (endY - (startY - dp)) / 3;
        ValueAnimator yAnimDown = ValueAnimator.ofFloat(startY - dp,endY);
        yAnimDown.setTarget(contact_add_item);
        yAnimDown.setDuration(yAnimTime);
        yAnimDown.setInterpolator(new LinearInterpolator());
        yAnimDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Translation
                contact_add_item.setTranslationY((float)valueAnimator.getAnimatedValue());
            }
        });
        yAnimDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The chip is removed from anchorView as soon as the fall finishes.
                anchorView.removeView(contact_add_item);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The fade takes alpha from 1 to 0 in just 30 ms.
        ValueAnimator aAnim = ValueAnimator.ofFloat(1, 0);
        aAnim.setTarget(contact_add_item);
        aAnim.setDuration(30);
        aAnim.setInterpolator(new LinearInterpolator());
        aAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Alpha
                contact_add_item.setAlpha((float)valueAnimator.getAnimatedValue());
            }
        });

        // The count label scales 1 to 1.5 and back to 1 over 300 ms. Its text is swapped at the
        // start, so the new count appears as the label grows.
        ValueAnimator sAnim = ValueAnimator.ofFloat(1.0f, 1.5f, 1.0f);
        sAnim.setTarget(countTv);
        sAnim.setDuration(300);
        sAnim.setInterpolator(new LinearInterpolator());
        sAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Scale
                countTv.setScaleX((float)valueAnimator.getAnimatedValue());
                countTv.setScaleY((float)valueAnimator.getAnimatedValue());
            }
        });
        sAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                countTv.setText(show_count_text);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        // Timing, using the 230 ms example: the hop and the shift run from 0 to 150 ms, and the
        // fall runs from 150 to 380 ms. The fade and the pulse start at the later of 150 ms and
        // yAnimTime + 70, here 300 ms. So the chip has faded out by 330 ms, before the fall ends.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(yAnimUp).with(xAnimRight);
        animSet.play(yAnimDown).after(xAnimRight).after(150);
        animSet.play(aAnim).after(xAnimRight).after(yAnimTime+70);
        animSet.play(sAnim).after(xAnimRight).after(yAnimTime+70);
        animSet.start();
    }

    /**
     * 功能描述：显示进度消息
     * 参数列表： @param activity 对应的Activity
     * 参数列表： @param msg 显示的消息
     * 返回值：   @return 进度对话框控件
     */
    public static PopupWindow showProgressMsg(Activity activity, String msg) {
        // The activity's decor view is used as the parent, so the popup centers on the whole
        // activity window.
        View view = activity.getWindow().getDecorView();
        return showProgressMsg(activity, view, msg);
    }

    /**
     * 功能描述：在指定的父窗口对象中显示进度消息
     * 参数列表： @param parent 显示的父窗口对象
     * 参数列表： @param msg 显示的消息
     * 返回值：   @return 居中显示的进度对话框
     */
    public static PopupWindow showProgressMsg(Context context, View parent, String msg) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        View progressView = inflater.inflate(R.layout.common_progress_dialog, null);
        // The whole progress view is drawn at 80% opacity.
        progressView.setAlpha(0.8f);

        // The popup is a 120 dp square, for example 360 px at density 3.
        int size = DimenUtil.dp2px(context, 120);
        PopupWindow window = new PopupWindow(progressView, size, size);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());

        ImageView progressIv = (ImageView)progressView.findViewById(R.id.common_progress_bar);
        TextView tv = (TextView)progressView.findViewById(R.id.common_progress_msg);
        // As in showProgressMessage, the progress image's background must be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable)progressIv.getBackground();
        tv.setText(msg);

        // There is no cancel callback here, so the caller must dismiss the returned window to stop
        // the progress box.
        animationDrawable.start();
        // Centered in the parent's window with zero offsets.
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return window;
    }

    public static void showProgressResult(Context context, String message, int retCode, DialogInterface.OnDismissListener dismissListener){
        if(context == null){
            LogUtil.e(TAG, "showProgressResult->param of context is null");
            return;
        }

        // msgSec is the delay before automatic dismissal: 500 ms when retCode is 0, and 2000 ms
        // for any other code.
        int msgSec = 0;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.common_alert_dialog, null);
        ImageView iconIv = (ImageView)progressView.findViewById(R.id.common_alert_iv);
        TextView tv = (TextView)progressView.findViewById(R.id.common_alert_msg);

        // Screen width read from the global params. A null or non-positive value skips the resize.
        Integer displayWidth = MyApplication.getInstance().getGlobalParams().getAsInteger("global_screen_widthpx");
        ViewGroup.LayoutParams lp2 = progressView.getLayoutParams();
        if(displayWidth != null && displayWidth > 0){
            if(progressView.getWidth() > displayWidth * 0.07){
                lp2.width = (int)(displayWidth * 0.7);
            }
        }

        if(retCode == 0){
            msgSec = 500;
            iconIv.setBackgroundResource(R.mipmap.dialog_icon_ok);
        }else{
            msgSec = 2000;
            iconIv.setBackgroundResource(R.mipmap.dialog_icon_error);
        }

        // Traced case by case, this switch gives the same icon as the if above: -1 keeps the error
        // icon already set, 0 sets the ok icon, and any other code sets the error icon.
        switch(retCode){
            case -1:
                break;
            case 0:
                iconIv.setBackgroundResource(R.mipmap.dialog_icon_ok);
                break;
            default:
                iconIv.setBackgroundResource(R.mipmap.dialog_icon_error);
                break;
        }
        tv.setText(message);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // If show() throws, the error is logged and the method returns before sizing the window or
        // scheduling the dismissal.
        try{
            alertDialog.show();
        }catch(Exception e){
            LogUtil.e(TAG, "showProgressResult->exception: %s", e.getMessage());
            return;
        }

        // Same fixed DialogWidth by DialogHeight size and 0.6 window alpha as showProgressMessage.
        alertDialog.getWindow().setLayout((int)context.getResources().getDimension(R.dimen.DialogWidth), (int)context.getResources().getDimension(R.dimen.DialogHeight));

        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.alpha = 0.6f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.setContentView(progressView);
        // Schedules a runnable that dismisses the dialog, with msgSec as the delay argument. An
        // exception from dismiss() is printed and ignored.
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    alertDialog.dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }, msgSec);
        // The caller's dismiss listener is attached only when it is non-null. It runs for the
        // timed dismissal and also when the user cancels, since a cancel also dismisses the
        // dialog.
        if(dismissListener != null){
            alertDialog.setOnDismissListener(dismissListener);
        }
        // The dialog is already showing, so this show() brings its window back to the front and
        // does not open a second one.
        alertDialog.show();
    }
    
    /**
     * Boolean form of the result box: true shows the ok icon for 500 ms, and false shows the error
     * icon for 2000 ms. The window is a 120 dp square at 0.8 alpha, with no width cap.
     */
    public static void showProgressResult(Context context, String message, boolean isSuccess, DialogInterface.OnDismissListener dismissListener){
        if(context == null){
            LogUtil.e(TAG, "showProgressResult->param of context is null");
            return;
        }
        
        int msgSec = 0;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.common_alert_dialog, null);
        ImageView iconIv = (ImageView)progressView.findViewById(R.id.common_alert_iv);
        TextView tv = (TextView)progressView.findViewById(R.id.common_alert_msg);
        if(isSuccess){
            msgSec = 500;
            iconIv.setBackgroundResource(R.mipmap.dialog_icon_ok);
        }else{
            msgSec = 2000;
            iconIv.setBackgroundResource(R.mipmap.dialog_icon_error);
        }
        tv.setText(message);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        
        try{
            alertDialog.show();
        }catch(Exception e){
            LogUtil.e(TAG, "showProgressResult->exception: %s", e.getMessage());
            return;
        }
        
        // For example, 120 dp is 360 px at density 3. The window is a square of that size.
        int size = DeviceUtil.dip2px(context, 120);
        alertDialog.getWindow().setLayout(size, size);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.alpha = 0.8f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.setContentView(progressView);
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    alertDialog.dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }, msgSec);
        if(dismissListener != null){
            alertDialog.setOnDismissListener(dismissListener);
        }
        alertDialog.show();
    }

    /**
     * 功能描述: 显示复制对话框<br/>
     * 参数列表： @param context
     * 参数列表： @param tip 提示标题
     * 参数列表： @param alertTitle 提示内容
     * 参数列表： @param copyInfomation 复制内容
     */
    public static void showCopyDialog(final Context context, String tip, String alertTitle, final String copyInfomation) {
        // The copy prompt is cancelable. Its confirm button copies copyInfomation to the clipboard
        // and shows a short success toast.
        showAlertMessage(tip, alertTitle, context, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DeviceUtil.copyTextToClipboard(context, copyInfomation);
                PromptUtil.showToastMessage(context, context.getString(R.string.common_copy_success_msg), false);
            }

        }, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }

        }, true);

    }

    /**
     * 功能描述：居中显示密码等输入界面
     * 参数列表： @param context
     * 参数列表： @param v 显示的父窗口对象
     * 参数列表： @param hint 标题文字
     * 参数列表： @param listener 确定或取消时回调, 确定时传入输入的文本
     */
    public static PopupWindow showPassWordDialog(final Context context, View v, String hint,final OnPopWindowClickListener<String> listener) {
        // Shows a centered popup with a title, a text field and confirm and cancel buttons, and
        // reports the outcome through the listener.
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_popwindow, null);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable so the EditText can receive keyboard input.
        // setOutsideTouchable(false) keeps touches outside it from being delivered to the popup.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        View cancle = view.findViewById(R.id.cancle);
        View confim = view.findViewById(R.id.confim);
        final EditText editText = (EditText) view.findViewById(R.id.edittext);
        TextView hintTv = (TextView) view.findViewById(R.id.title);
        // Neither button dismisses the popup itself. The listener receives the popup and must
        // dismiss it. With a null listener, taps on either button do nothing.
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trace enter and exit calls surround the handler body, so the click is
                // recorded whether or not a listener is set.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onCancle(pop);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    // The input is trimmed before it is passed on, so leading and trailing spaces
                    // are never part of the confirmed text.
                    listener.onConfirm(pop, editText.getText().toString().trim());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A null hint keeps the layout's own title text.
        if (hint != null) {
            hintTv.setText(hint);
        }
        // The popup is centered in the window that holds v, with zero offsets.
        pop.showAtLocation(v, Gravity.CENTER, 0, 0);
        return pop;
    }
}
