/*
 * Runs ConferenceMgrImpl.forwardConf in the background, with the logged-in user as the sender, and
 * shows a success or failure toast when it returns. The constructor only stores its arguments. The
 * forward type and share user id are passed through unchanged.
 */
package com.sellelor.calendarsdk.activity.select.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.PromptUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a conference to the colleagues chosen in the picker.
 */
public class ForwardConfTask extends AsyncTask<Void, Void, ReturnMessage> {
    private final Context context;
    private final int forwardType;
    private final Conference conference;
    private final int shareUserId;
    private final ArrayList<Object> selected;

    public ForwardConfTask(Context context, int forwardType, Conference conference, int shareUserId, ArrayList<Object> selected) {
        this.context = context;
        this.forwardType = forwardType;
        this.conference = conference;
        this.shareUserId = shareUserId;
        this.selected = selected;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        // A copy of the selection is passed, so forwardConf works on a list separate from the
        // caller's.
        List<Object> objects = new ArrayList<Object>(selected);
        return ConferenceMgrImpl.getInstance().forwardConf(shareUserId, MyApplication.getInstance().getLoginUserId(),
                objects, conference, forwardType);
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        // A null result counts as a failure, the same as an unsuccessful one.
        PromptUtil.showToastMessage(context, context.getString(result != null && result.isSuccessFul()
                ? R.string.conf_forward_success : R.string.conf_forward_failed), true);
    }
}
