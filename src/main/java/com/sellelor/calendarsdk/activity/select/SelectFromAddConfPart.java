/*
 * Selection target for adding conference members; it hands the chosen list back as an activity
 * result under extra_contacter_list. Because isSetResult returns true, completeFromOrg in the base
 * class relaunches fromClass instead of calling doneSelect. completeFromSelectList does nothing
 * after its size check.
 */
package com.sellelor.calendarsdk.activity.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Description 添加会议成员.
 */

public class SelectFromAddConfPart extends SelectFromWhere {

    private static final long serialVersionUID = -6612423277289162837L;

    public SelectFromAddConfPart(Class fromClass) {
        super(8, new SelectScope(false, true, true, true, true, true));
        this.fromClass = fromClass;
    }

    @SuppressWarnings("rawtypes")
    public SelectFromAddConfPart(Class fromClass, boolean isShowDiscuss) {
        // Same scope as the one-argument constructor, except that the fifth flag comes from
        // isShowDiscuss.
        super(8, new SelectScope(false, true, true, true, isShowDiscuss, true));
        this.fromClass = fromClass;
    }

    public boolean isShowGroup() {
        return true;
    }

    @Override
    public <T> void doneSelect(Context context, ArrayList<T> obj) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_contacter_list", obj);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // With a context that is not an Activity, no result is set and nothing finishes, so the
        // selection is dropped.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public boolean isSetResult() {
        return true;
    }

}
