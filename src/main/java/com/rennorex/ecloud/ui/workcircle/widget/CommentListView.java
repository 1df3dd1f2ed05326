/*
 * Renders a post's comments as stacked TextView rows and rebuilds every row on each setDatas call.
 * Names are coloured spans. Each row's click and long click report the comment's index to
 * whichever listener is set at that moment, so listeners may be set before or after the data.
 */
package com.rennorex.ecloud.ui.workcircle.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.ecloud.R;

import java.util.List;

/**
 * The comments of a post, one row each ("name: text" or "name 回复 other: text"); a row takes
 * clicks and long clicks. Rows are direct children, so getChildAt(i) is comment i.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Used to create rows; setContext replaces it, which only affects rows built by the next
     * setDatas.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<CircleCommentModel> datas) {
        // Old rows are removed first, so the child index always equals the comment index.
        removeAllViews();
        // Read once per call and shared by every name span.
        int nameColor = getResources().getColor(R.color.text_blue);
        for (int i = 0; i < datas.size(); i++) {
            CircleCommentModel comment = datas.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendName(builder, comment.getPnusername(), nameColor);
            // The reply marker is added only when the target name is non-empty. For example, "Li",
            // "Wang" and "ok" give "Li 回复 Wang: ok"; with no target the row reads "Li: ok".
            if (!TextUtils.isEmpty(comment.getTopinglunuser())) {
                builder.append(" 回复 ");
                appendName(builder, comment.getTopinglunuser(), nameColor);
            }
            builder.append(": ").append(comment.getContent());
            TextView row = new TextView(context);
            row.setText(builder);
            // Text size is in sp, while the padding below is in raw pixels.
            row.setTextSize(14);
            row.setPadding(0, 4, 0, 4);
            // Effectively-final copy of i for the lambdas.
            int position = i;
            row.setOnClickListener(v -> {
                // The listener is read at click time, so one set after setDatas still works.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            row.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            });
            addView(row);
        }
    }

    private static void appendName(SpannableStringBuilder builder, String name, int color) {
        int start = builder.length();
        // A null name becomes an empty, zero-length span, so the row still builds.
        builder.append(name == null ? "" : name);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
