/*
 * Builds and shows an Android dialog from one inflated layout, shaped by a type fixed at
 * construction: a titled or untitled message with two buttons, a centered list of choices, or a
 * sheet that rises from the bottom. The constructor inflates and binds the views, chooses which
 * container is visible and sizes the window. Fluent setters then fill in text, listeners and
 * items, and show() displays the dialog. A button click, or an item click when a listener was
 * given, dismisses the dialog before the stored listener runs.
 */
package com.rennorex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennorex.base.R;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.utils.PxUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressWarnings({"unused", "WeakerAccess"})
@NBSInstrumented
public class AppDialog {

    private Context mContext;
    // The BOTTOM_IN case in the constructor replaces this with a second Dialog that uses the
    // bottom-sheet style.
    private Dialog dialog;

    @BindView(R.id.default_view)
    LinearLayout defaultView;
    //  顶部
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    //  multiple
    @BindView(R.id.center_item_view)
    LinearLayout centerItemView;
    @BindView(R.id.bottom_item_view)
    LinearLayout bottomItemView;
    @BindView(R.id.sLayout_content)
    ScrollView scrollView;
    @BindView(R.id.ll_context)
    LinearLayout bottomViewParent;
    //复用下
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_line)
    View btnLine;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.tv_cancel)
    TextView tvBottomCancel;

    // Kept after construction because setDialogLocation, addDialogView, addMultipleItems and
    // setItems branch on BOTTOM_IN or CENTER_ITEM.
    private int type;
    // Held until a button is clicked; null means that button only dismisses.
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;

    public interface OnButtonClickListener {
        void onClick();
    }

    public AppDialog(Context context) {
        // Type 0 is DialogType.DEFAULT: a titled, two-button dialog that an outside touch does not
        // cancel.
        this(context, 0);
    }

    public AppDialog(Context context, @DialogType.Type int type) {
        mContext = context;
        this.type = type;
        // Inflated with no parent; bind must run before the switch below, which touches the bound
        // views.
        View v = View.inflate(mContext, R.layout.dialog_app, null);
        ButterKnife.bind(this, v);

        // Created before the switch because setCanceledOnTouchOutside acts on this field;
        // BOTTOM_IN swaps it for the sheet style before making that call.
        dialog = new Dialog(mContext,R.style.DialogStyle);
        switch (type) {
            case DialogType.DEFAULT:
                setCanceledOnTouchOutside(false);
                break;
            case DialogType.NO_TITLE:
                tvTitle.setVisibility(View.GONE);
                setCanceledOnTouchOutside(false);
                break;
            case DialogType.CENTER_ITEM:
                defaultView.setVisibility(View.GONE);
                centerItemView.setVisibility(View.VISIBLE);
                setCanceledOnTouchOutside(true);
                break;
            case DialogType.BOTTOM_IN:
                dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
                defaultView.setVisibility(View.GONE);
                bottomItemView.setVisibility(View.VISIBLE);
                // A minimum width of the full screen width makes the sheet span edge to edge.
                v.setMinimumWidth(PxUtils.getScreenWidth(mContext));
                setCanceledOnTouchOutside(true);
                break;
            default:
                break;
        }

        // Content is set first so that the window attributes below apply to the finished dialog.
        dialog.setContentView(v);
        setDialogLocation(dialog.getWindow());
    }

    private void setDialogLocation(Window dialogWindow) {
        if (dialogWindow == null) {
            return;
        }
        // Bottom sheets keep their own width and are anchored at the bottom with no offset.
        if (type == DialogType.BOTTOM_IN) {
            dialogWindow.getAttributes().gravity = Gravity.BOTTOM;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            DisplayMetrics d;
            WindowManager dialogWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (dialogWindowManager != null) {
                d = new DisplayMetrics();
                dialogWindowManager.getDefaultDisplay().getMetrics(d);
                if (type == DialogType.CENTER_ITEM) {
                    // Integer math multiplies before dividing: a 1080 px wide display gives
                    // 1080*3/5 = 648 px for CENTER_ITEM and 1080*4/5 = 864 px for the other
                    // centered types.
                    lp.width = (d.widthPixels * 3 / 5);
                } else {
                    lp.width = (d.widthPixels * 4 / 5);
                }
            } else {
                // Without a window manager the screen width is unknown, so the dialog fills its
                // parent.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }

            dialogWindow.setAttributes(lp);
        }
    }

    public AppDialog setTitle(String title) {
        // A null or empty title leaves the layout's existing text; the resource overload below has
        // no such check.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    //设置标题为资源中的内容
    public AppDialog setTitle(@StringRes int id) {
        tvTitle.setText(mContext.getString(id));
        return this;
    }

    public AppDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public AppDialog setContent(@StringRes int id) {
        tvContent.setText(mContext.getString(id));
        return this;
    }

    public void show() {
        // The guard stops show() from being passed to a dialog that is already open.
        if (!isShowing()) {
            dialog.show();
        }
    }

    // Returns the Dialog the constructor already built, for callers who need its full API.
    public Dialog create() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    //左边按钮
    public AppDialog setLeftButton(String text, OnButtonClickListener listener) {
        // The listener is replaced even when the text is empty, so passing null clears an earlier
        // listener.
        leftListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnLeft.setText(text);
        }
        return this;
    }

    public AppDialog setLeftButton(OnButtonClickListener listener) {
        return setLeftButton(null, listener);
    }

    public AppDialog setLeftButton(String text) {
        return setLeftButton(text, null);
    }

    public AppDialog setRightButton(String text, OnButtonClickListener listener) {
        rightListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnRight.setText(text);
        }
        return this;
    }

    //设置右侧按钮
    public AppDialog setRightButton(@StringRes int id, OnButtonClickListener listener) {
        return setRightButton(mContext.getString(id), listener);
    }

    public AppDialog setRightButton(OnButtonClickListener listener) {
        return setRightButton(null, listener);
    }

    public AppDialog setRightButton(String text) {
        return setRightButton(text, null);
    }

    //文本颜色改变
    public AppDialog setLeftButtonTextColor(@ColorRes int colorId) {
        btnLeft.setTextColor(mContext.getResources().getColor(colorId));
        return this;
    }

    //文本颜色改变
    public AppDialog setRightButtonTextColor(@ColorRes int colorId) {
        btnRight.setTextColor(mContext.getResources().getColor(colorId));
        return this;
    }

    //文本颜色改变
    public AppDialog setSingleButtonTextColor(@ColorRes int colorId) {
        return setRightButtonTextColor(colorId);
    }

    //单个按钮时使用
    public AppDialog setSingleButton(String text, OnButtonClickListener listener) {
        // The lone button reuses the right button, so onClick dispatches this listener through
        // rightListener; the left button and divider are hidden and the background changes to suit
        // a single button.
        rightListener = listener;
        if (!TextUtils.isEmpty(text)) {
            btnRight.setText(text);
        }
        btnLeft.setVisibility(View.GONE);
        btnLine.setVisibility(View.GONE);
        //单个按钮时改变
        btnRight.setBackgroundResource(R.drawable.corners_white_gray_selecter);
        return this;
    }

    public AppDialog setSingleButton(OnButtonClickListener listener) {
        return setSingleButton(null, listener);
    }

    public AppDialog setSingleButton(String text) {
        return setSingleButton(text, null);
    }

    public AppDialog setSingleButton() {
        return setSingleButton(null, null);
    }

    //设置布局内容
    public AppDialog addDialogView(View v) {
        // Replaces the content of the container this type shows: the bottom list for BOTTOM_IN,
        // otherwise the default message area.
        if (DialogType.BOTTOM_IN == type) {
            bottomItemView.removeAllViews();
            bottomItemView.addView(v);
        } else {
            defaultView.removeAllViews();
            defaultView.addView(v);
        }
        return this;
    }

    //设置多个选项按钮
    public AppDialog addMultipleItems(String[] items, OnItemClickListener listener) {
        // Earlier items are cleared so that repeated calls replace the list rather than append to
        // it.
        if (type == DialogType.BOTTOM_IN) {
            bottomViewParent.removeAllViews();
        } else {
            centerItemView.removeAllViews();
        }
        setItems(items, listener);
        return this;
    }

    public AppDialog addPhotographListener(OnItemClickListener listener) {
        if (type == DialogType.BOTTOM_IN) {
            bottomViewParent.removeAllViews();
        } else {
            centerItemView.removeAllViews();
        }
        // Two fixed choices: the first string is reported as index 0 and the second as index 1.
        setItems(new String[]{mContext.getString(R.string.diglog_take_photo), mContext.getString(R.string.diglog_select_images)}, listener);
        return this;
    }

    public AppDialog addMultipleItems(View contentView) {
        if (type == DialogType.BOTTOM_IN) {
            bottomViewParent.removeAllViews();
            bottomViewParent.addView(contentView);
        } else {
            centerItemView.removeAllViews();
            centerItemView.addView(contentView);
        }
        return this;
    }

    private void setItems(String[] items, final OnItemClickListener listener) {
        // Returns early without adding anything when ValidUtils rejects the array; the callers
        // have already cleared the container by then.
        if (!ValidUtils.isValid(items))
            return;
        // Runs before the items are added; only a BOTTOM_IN list of seven or more items gets a
        // fixed height.
        setItemScrollViewHeight(items.length);
        for (int i = 0; i < items.length; i++) {
            View contentView = View.inflate(mContext, R.layout.item_of_dialog_center_item, null);
            TextView tv_text = (TextView) contentView.findViewById(R.id.tv_text);
            tv_text.setText(items[i]);
            //set line  去掉最后一条线
            if (i == items.length - 1) {
                contentView.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // The index stored as the tag is what onItemClick reports as which.
            contentView.setTag(i);
            // Without a listener, rows get no click handler, so tapping one neither dismisses the
            // dialog nor reports anything.
            if (listener != null) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        onItemClick(listener, view);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            if (type == DialogType.BOTTOM_IN) {
                ((LinearLayout.LayoutParams) tv_text.getLayoutParams()).gravity = Gravity.CENTER;
                // In bottom sheets the row text is centered and rows go into the scrollable list
                // rather than the center container.
                bottomViewParent.addView(contentView);
            } else {
                centerItemView.addView(contentView);
            }

        }
    }

    final void onItemClick(OnItemClickListener itemOnClickListener, View contentView) {
        // Dismisses first, then reports the tapped index read back from the view's tag.
        dismiss();
        itemOnClickListener.onClick((Integer) contentView.getTag());
    }

    private void setItemScrollViewHeight(int itemLength) {
        //当为底部弹出框且item个数不少于7个时，高度为屏幕的一半
        if (type != DialogType.BOTTOM_IN || itemLength < 7) {
            return;
        }

        // A 1920 px tall screen gives a 960 px scroll area; shorter lists keep their layout
        // height.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        lp.height = PxUtils.getScreenHeight(mContext) / 2;
        scrollView.setLayoutParams(lp);
    }

    public interface OnItemClickListener {
        void onClick(int which);
    }

    public AppDialog setOnDialogDismissListener(DialogInterface.OnDismissListener dismissListener) {
        dialog.setOnDismissListener(dismissListener);
        return this;
    }

    // Also called from the constructor to set each type's default.
    public AppDialog setCanceledOnTouchOutside(boolean val) {
        dialog.setCanceledOnTouchOutside(val);
        return this;
    }

    public AppDialog setCancelable(boolean val) {
        dialog.setCancelable(val);
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @OnClick({R.id.btn_left, R.id.btn_right, R.id.tv_cancel})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dismiss();
        if (view.getId() == R.id.btn_left) {
            if (leftListener != null) {
                leftListener.onClick();
            }
        } else if (view.getId() == R.id.btn_right) {
            if (rightListener != null) {
                rightListener.onClick();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
