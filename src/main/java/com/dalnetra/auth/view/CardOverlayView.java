/*
 * Centres a rounded window in the card's proportions, 85% of the view's width wide, or 85% of its
 * height tall when the width-based frame would be too tall.
 */
package com.dalnetra.auth.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * ID-card scan window: a centred frame with the card's 85.6 x 54 mm proportions.
 */
public class CardOverlayView extends AbstractOverlayView {
    private static final float CARD_RATIO = 85.6f / 54f;

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildPath(@NonNull Path path, int width, int height) {
        float cardWidth = width * 0.85f;
        float cardHeight = cardWidth / CARD_RATIO;
        // Example: a 1080x1920 view gives 918 x about 579, which fits. A 1920x1080 view would need
        // 1632 x about 1030, which is taller than 918, so the height becomes 918 and the width
        // about 1455.
        if (cardHeight > height * 0.85f) {
            cardHeight = height * 0.85f;
            cardWidth = cardHeight * CARD_RATIO;
        }
        float left = (width - cardWidth) / 2;
        float top = (height - cardHeight) / 2;
        // The corner radius is 16px, and the leftover space is split equally on each side to
        // centre the window.
        path.addRoundRect(new RectF(left, top, left + cardWidth, top + cardHeight), 16f, 16f, Path.Direction.CW);
    }
}
