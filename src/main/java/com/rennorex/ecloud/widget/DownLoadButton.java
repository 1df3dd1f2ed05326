/*
 * Progress is kept in 0..100 and drives both the text and the filled width, and every setProgress
 * redraws. The fill is painted over the background colour and under the text.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The upgrade screen's download button: its background fills from left to right with the
 * download progress, and its text follows ("立即更新", "下载中 n%", "安装").
 */
public class DownLoadButton extends TextView {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#D6EEFF"));
        setTextColor(Color.parseColor("#1B6FB5"));
        progressPaint.setColor(Color.parseColor("#1BACFF"));
        setProgress(0);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // 0 shows 立即更新, 1 to 99 the percentage (37 gives 下载中 37%), and 100 shows 安装.
        setText(this.progress == 0 ? "立即更新" : this.progress < 100 ? "下载中 " + this.progress + "%" : "安装");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Float division keeps partial widths: a 300 px wide button at 40 fills 120 px. The fill
        // is drawn before super so the text lands on top.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        super.onDraw(canvas);
    }
}
