/*
 * Source-retained int codes for a content view's status: content, loading, empty or error,
 * numbered from zero to three.
 */
package com.rennorex.widget.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface ViewStatus {

    @Retention(RetentionPolicy.SOURCE)
    @interface VIEW_STATUS {

    }
    /**内容*/
    int CONTENT_STATUS = 0x00;

    /**加载中*/
    int LOADING_STATUS = 0x01;

    /**空*/
    int EMPTY_STATUS = 0x02;

    /**错误*/
    int ERROR_STATUS = 0x03;


}
