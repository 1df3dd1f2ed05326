/*
 * A single TextView that lists the praisers' names after a heart, separated by full-width commas,
 * with each name a ClickableSpan that reports its index. setDatas replaces the whole text; an
 * empty list shows just the heart.
 */
package com.rennorex.ecloud.ui.workcircle.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.ecloud.R;

import java.util.List;

/**
 * The names of those who praised a post, each one clickable.
 */
public class PraiseListView extends TextView {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method, the ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<CirclePraiseModel> datas) {
        SpannableStringBuilder builder = new SpannableStringBuilder("♡ ");
        for (int i = 0; i < datas.size(); i++) {
            if (i > 0) {
                // The separator goes before every name but the first, so it is never part of a
                // span.
                builder.append("，");
            }
            int start = builder.length();
            builder.append(datas.get(i).getZanusername());
            // Copy of i captured by the span.
            int position = i;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is read at tap time; with none set, the tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.text_blue));
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
