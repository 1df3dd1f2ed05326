/*
 * Rebuilds its child views on every setList call, as a vertical stack of horizontal rows. Each row
 * holds up to three square thumbnails of 96 dp with 4 dp gaps. Each thumbnail is loaded with
 * Glide. Its click handler reports the photo's index in the list to whichever listener is set when
 * the tap happens.
 */
package com.rennorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rennorex.base.R;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.model.PhotoInfos;

import java.util.List;

/**
 * The photos of a work-circle post in rows of three; a tap tells which one.
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setList(List<PhotoInfos> list) {
        // Clearing first means a second setList call replaces the photos rather than adding to
        // them.
        removeAllViews();
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on, so seven photos give rows of three,
            // three and one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // Every thumbnail carries the right gap, the last in a row included, so a full row is
            // three sizes plus three gaps wide.
            params.rightMargin = gap;
            row.addView(image, params);
            String src = list.get(i).getSrc();
            // Sources that are already http or https URLs are loaded as they stand. Anything else
            // is treated as a path and prefixed with Api.PHOTO_HEAD.
            Glide.with(getContext()).load(src.startsWith("http://") || src.startsWith("https://") ? src : Api.PHOTO_HEAD + src)
                    .placeholder(R.drawable.work_circle_img).into(image);
            // The index is copied into a final local for the lambda. The listener field is read at
            // tap time, so a listener set after setList still receives taps.
            final int position = i;
            image.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }
}
