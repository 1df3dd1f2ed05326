/*
 * Rebuilds a SelectFromWhere from its integer flag.
 */
package com.sellelor.calendarsdk.activity.select;

import com.sellelor.calendarsdk.util.LogUtil;

/**
 * Description 选人后操作工具类.
 */

public class SelectFromUtil {

    private static final String TAG = "SelectFromUtil";

    /**
     * Only flag 7 is known and gives a SelectFromConfForward with no conference; any other value
     * is logged as an error and returns null, so callers must check for null.
     */
    public static SelectFromWhere createSelectFromByType(int type) {
        SelectFromWhere selectFromWhere = null;
        switch (type) {
            case 7:
                selectFromWhere = new SelectFromConfForward();
                break;
            default:
                LogUtil.e(TAG, "createSelectFromByType->unknown select type: %d", type);
                break;
        }
        return selectFromWhere;
    }
}
