/*
 * Makes GlideRoundTransform available in this package, passing context and dp through unchanged.
 */
package com.rennorex.utils;

import android.content.Context;

import com.rennorex.communication.utils.glide.GlideRoundTransform;

/**
 * Glide transformation that rounds an image's corners by a radius in dp.
 */
public class GlideRoundImage extends GlideRoundTransform {
    public GlideRoundImage(Context context, int dp) {
        super(context, dp);
    }
}
