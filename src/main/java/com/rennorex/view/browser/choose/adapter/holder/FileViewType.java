/*
 * Lets the list adapter choose a row layout from each LocalFile's type: images (type 3) use the
 * image layout, and every other type uses the file layout.
 */
package com.rennorex.view.browser.choose.adapter.holder;

import android.support.annotation.NonNull;

import com.rennorex.base.R;
import com.rennorex.view.browser.choose.bean.LocalFile;

import org.byteam.superadapter.IMulItemViewType;

/**
 * 说明：列表项布局类型
 */

public class FileViewType implements IMulItemViewType<LocalFile> {

    @Override
    public int getItemViewType(int position, @NonNull LocalFile localFile) {
        return localFile.getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // 3：图片
        if(viewType==3){
            return R.layout.item_of_choose_img;
        }else {
            return R.layout.item_of_choose_files;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Reports two layouts to the adapter.
        return 2;
    }
}
