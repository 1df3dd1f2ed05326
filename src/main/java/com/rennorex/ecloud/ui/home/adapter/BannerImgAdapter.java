/*
 * Creates one holder per banner page; each holder owns an ImageView that is built once and then
 * filled from the banner's image URL.
 */
package com.rennorex.ecloud.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.rennorex.bean.Banner;
import com.rennorex.utils.ImageUtils;

/**
 * Banner pages: one picture each. roundCorner rounds the picture of the home banner; the work
 * circle's banner loads through the work-circle image loader.
 */
public class BannerImgAdapter implements CBViewHolderCreator<Banner> {

    private final boolean roundCorner;
    /**
     * Not final: it is set after construction through the chained setter and read only when a page
     * is filled.
     */
    private boolean workCircle;

    public BannerImgAdapter() {
        this(false);
    }

    public BannerImgAdapter(boolean roundCorner) {
        this.roundCorner = roundCorner;
    }

    /**
     * Returns this so the call can follow the constructor in one expression.
     */
    public BannerImgAdapter setWorkCircle(boolean workCircle) {
        this.workCircle = workCircle;
        return this;
    }

    @Override
    public Holder<Banner> createHolder() {
        return new Holder<Banner>() {
            // Made in createView and reused by every later updateUI on this holder.
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void updateUI(Context context, int position, Banner banner) {
                // workCircle wins over roundCorner; plain loading is used only when neither is
                // set.
                if (workCircle) {
                    ImageUtils.loadWorkCircle(context, banner.getAdImgUrl(), imageView);
                } else if (roundCorner) {
                    ImageUtils.loadCircleImg(context, banner.getAdImgUrl(), imageView, 8);
                } else {
                    ImageUtils.loadImg(context, banner.getAdImgUrl(), imageView);
                }
            }
        };
    }
}
