/*
 * Maps each RecordMedia to a row layout by its own type value: type 1 gets the audio item layout
 * and every other value the video layout, matching the two view types reported.
 */
package com.rennorex.view.browser.media.adapter.holder;

import android.support.annotation.NonNull;

import com.rennorex.base.R;
import com.rennorex.view.browser.media.bean.RecordMedia;

import org.byteam.superadapter.IMulItemViewType;

public class RecordMediaViewType implements IMulItemViewType<RecordMedia> {
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position, @NonNull RecordMedia record) {
        return record.getType();
    }


    @Override
    public int getLayoutId(int viewType) {

        return viewType == 1 ? R.layout.item_of_record_media_audio : R.layout.item_of_record_media_video;
    }

}
