/*
 * Integer dialog kinds for AppDialog's constructor; the source-retained Type annotation lets lint
 * check that callers pass only these four values.
 */
package com.rennorex.widget.dialog;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {

    int DEFAULT = 0; // 上面有标题 下面有两个按钮
    int NO_TITLE = 1;  // 下面有两个按钮 无标题
    int CENTER_ITEM = 2; // 居中 下面有多个按钮选择
    int BOTTOM_IN = 3; // 底部弹出

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT, NO_TITLE, CENTER_ITEM, BOTTOM_IN})
    @interface Type {
    }
}
