/*
 * Source-retained int constants that mark an operation as a refresh or a load-more.
 */
package com.rennorex.widget.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface State {

    @Retention(RetentionPolicy.SOURCE)
    @interface REFRESH_STATE{}

    /**刷新*/
    int REFRESH = 10;

    /**加载更多*/
    int LOAD_MORE = 11;
}
