/*
 * Builds the bar in code rather than from a layout, as three children of a relative layout: a left
 * row pinned to the left edge, a centred title, and a right frame pinned to the right edge. All
 * three are created once in the constructor and kept. The setters change these views in place,
 * except on the right side, where every right setter empties the frame before adding a new view.
 * Sizes are given in dp and converted with the display metrics of the bar's own resources.
 */
package com.rennorex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.base.R;

/**
 * The screens' title bar: a back icon and optional text on the left, a title in the centre and one
 * icon, text or custom view on the right. The back icon finishes its activity unless a listener is
 * set.
 */
public class ActionBar extends RelativeLayout {

    private final ImageView ivBack;
    private final TextView tvLeft;
    private final TextView tvCenter;
    /**
     * Holds at most one view after any right setter, because each of them empties it first.
     */
    private final FrameLayout rightContainer;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left row holds the back icon and the left text side by side, so the relative layout
        // can pin the pair to the left edge as one unit.
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_nav_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon sits in a 44 dp wide box with 12 dp of padding on each side, which leaves a 20
        // dp area. CENTER_INSIDE shrinks a larger drawable into that area but never enlarges a
        // smaller one.
        int padding = dp(12);
        ivBack.setPadding(padding, padding, padding, padding);
        // By default the icon finishes the hosting activity; setLeftIcon with a null listener puts
        // this same action back.
        ivBack.setOnClickListener(this::finishActivity);
        left.addView(ivBack, new LinearLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT));
        // The left text uses the same style as the right texts. It stays GONE until setLeftText
        // shows it, so until then the left side is only as wide as the icon.
        tvLeft = getTextView(context);
        tvLeft.setVisibility(GONE);
        left.addView(tvLeft);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        tvCenter = new TextView(context);
        tvCenter.setTextColor(Color.WHITE);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvCenter.setSingleLine(true);
        tvCenter.setEllipsize(TextUtils.TruncateAt.END);
        // The title is held to one line, 220 dp wide, with an end ellipsis, so a long title stays
        // short of the left and right parts. The centring rule alone does not keep views in a
        // relative layout from overlapping.
        tvCenter.setMaxWidth(dp(220));
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(tvCenter, centerParams);

        rightContainer = new FrameLayout(context);
        // The right padding keeps right views 12 dp from the edge, the same as the back icon's
        // padding on the left.
        rightContainer.setPadding(0, 0, dp(12), 0);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, rightParams);
    }

    /** A white text view in the bar's text style, for use with setRightView. */
    public static TextView getTextView(Context context) {
        // The constructor also uses this for the hidden left text, so left and right texts look
        // alike. The caller still sets the text, the listener and the layout.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setCenterText(String text) {
        setCenterText(text, null);
    }

    /**
     * The listener replaces any earlier title listener, so passing null removes it.
     */
    public void setCenterText(String text, OnClickListener listener) {
        tvCenter.setText(text);
        tvCenter.setOnClickListener(listener);
    }

    public void showBackImg(boolean show) {
        // GONE frees the icon's space, so a visible left text then moves to the very left edge.
        ivBack.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The new drawable stays after a later setLeftIcon(listener) call, which only swaps the click
     * action.
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        ivBack.setImageResource(resId);
        setLeftIcon(listener);
    }

    /** A null listener restores the default, finishing the activity. */
    public void setLeftIcon(OnClickListener listener) {
        // Showing the icon here undoes an earlier showBackImg(false).
        ivBack.setVisibility(VISIBLE);
        ivBack.setOnClickListener(listener != null ? listener : this::finishActivity);
    }

    /**
     * A null listener clears any earlier one on the left text, just as setCenterText does for the
     * title.
     */
    public void setLeftText(String text, OnClickListener listener) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        tvLeft.setOnClickListener(listener);
    }

    /**
     * The icon keeps its drawable's own size, wrapped and centred vertically by setRightView.
     */
    public void setRightIcon(int resId, OnClickListener listener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        setRightView(imageView, listener);
    }

    /** The icon is drawn width by height dp. */
    public void setRightIcon(int resId, int width, int height, OnClickListener listener) {
        // This one does not go through setRightView: it gives the icon a fixed dp box and sets the
        // listener even when it is null. For example, setRightIcon(id, 24, 24, l) gives a 24 by 24
        // dp box, and FIT_CENTER scales the drawable to fit it while keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(width), dp(height), Gravity.CENTER_VERTICAL);
        rightContainer.addView(imageView, params);
        imageView.setOnClickListener(listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        TextView textView = getTextView(getContext());
        textView.setText(text);
        setRightView(textView, listener);
    }

    /** Replaces whatever the right side showed. */
    public void setRightView(View view, OnClickListener listener) {
        rightContainer.removeAllViews();
        // A view that already has a parent must be detached first, since ViewGroup.addView throws
        // for such a child.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rightContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // A null listener leaves whatever listener the view already has, unlike setCenterText and
        // setLeftText, which clear it.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    private void finishActivity(View view) {
        // When the context is not an activity, for example a wrapping context, the default back
        // action does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private int dp(int value) {
        // The result is truncated, not rounded: at density 1.5, dp(7) gives 10.5 and so 10 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
