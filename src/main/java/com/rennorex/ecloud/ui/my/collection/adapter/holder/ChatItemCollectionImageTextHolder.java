/*
 * Adds the title, info text, icon and content layout of an image-and-text entry to the base row
 * holder. Each is found by its collection_ id on first use and cached.
 */
package com.rennorex.ecloud.ui.my.collection.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.ecloud.R;

public class ChatItemCollectionImageTextHolder extends ChatItemCollectionHolder {
    private TextView tvImageTextTitle;
    private ImageView ivImageIco_nomal;
    private TextView tvImageTextInfo;
    private RelativeLayout imageTextLayout;

    public ChatItemCollectionImageTextHolder(View view) {
        super(view);
    }

    public TextView getTvImageTextTitle() {
        if (tvImageTextTitle == null) {
            tvImageTextTitle = (TextView) view.findViewById(R.id.collection_image_text_title_tv);
        }
        return tvImageTextTitle;
    }

    /**
     * Same name as the image holder's getter but a different id, collection_ivImageIco_nomal. The
     * method is not shared through the base class, so callers must know which holder type they
     * have.
     */
    public ImageView getIvImageIco() {
        if (ivImageIco_nomal == null) {
            ivImageIco_nomal = (ImageView) view.findViewById(R.id.collection_ivImageIco_nomal);
        }
        return ivImageIco_nomal;
    }

    public TextView getTvImageTextInfo() {
        if (tvImageTextInfo == null) {
            tvImageTextInfo = (TextView) view.findViewById(R.id.collection_image_text_info_tv);
        }
        return tvImageTextInfo;
    }

    /**
     * Reads collection_ContentCell as a RelativeLayout; a different widget type there makes the
     * cast throw.
     */
    public RelativeLayout getImageTextLayout() {
        if (imageTextLayout == null) {
            imageTextLayout = (RelativeLayout) view.findViewById(R.id.collection_ContentCell);
        }
        return imageTextLayout;
    }


}
