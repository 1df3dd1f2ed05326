/*
 * Image-post row holder: it fixes the view type to TYPE_IMAGE and, while the base constructor
 * runs, inflates an image-body layout into the shared stub and keeps its MultiImageView.
 */
package com.rennorex.ecloud.ui.workcircle.adapter.holder;

import android.view.View;
import android.view.ViewStub;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultiImageView;

/**
 * ViewHolder 多型样式加载type -> image
 */
public class ImageViewHolder extends CircleViewHolder {

    /**
     * Deliberately has no initializer, since it is assigned during the base constructor.
     */
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView,TYPE_IMAGE);

    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // With no stub, nothing is inflated and multiImageView stays null.
        if(viewStub ==null){
            return;
        }
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View inflate = viewStub.inflate();
        multiImageView = (MultiImageView) inflate.findViewById(R.id.multiImagView);
    }
}
