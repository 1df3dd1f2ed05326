/*
 * Resolves a contacter by user id off the main thread, first from ContacterMgr's local data and
 * then from the server, and shows its avatar on an ImageView. The constructor tags the view with
 * the user id, and onPostExecute only draws if that tag still matches, so a reused list row shows
 * the right person. The listener gets the contacter, or null, in every case.
 */
package com.sellelor.calendarsdk.activity.select.task;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.util.AvatarUtil;

/**
 * Loads a contacter and shows its avatar in the image view, unless the view was given to another
 * user meanwhile.
 */
public class ContacterAvatarTask extends AsyncTask<Object, Void, Contacter> {
    private final ImageView imageView;
    private final int userId;
    private final OnTaskFinishListener<Contacter> listener;

    public ContacterAvatarTask(ImageView imageView, int userId, OnTaskFinishListener<Contacter> listener) {
        this.imageView = imageView;
        this.userId = userId;
        this.listener = listener;
        // The tag must be set before execute. A later task for the same view overwrites this tag,
        // which makes this task skip drawing.
        imageView.setTag(userId);
    }

    @Override
    protected Contacter doInBackground(Object... params) {
        ContacterMgr contacterMgr = ContacterMgr.getInstance();
        Contacter contacter = contacterMgr.getContacter(userId);
        // Server fallback, with the two extra arguments passed as 0. A successful reply with a
        // body is cached so the next lookup stays local; otherwise null is returned.
        if (contacter == null) {
            ReturnMessage result = contacterMgr.getContacterByIdFromServer(MyApplication.getInstance().getContext(), userId, 0, 0);
            if (result.isSuccessFul() && result.body != null) {
                contacter = (Contacter) result.body;
                contacterMgr.cacheContacterByUserId(userId, contacter);
            }
        }
        return contacter;
    }

    @Override
    protected void onPostExecute(Contacter contacter) {
        // Integer.valueOf boxes the id so equals can compare it with the boxed tag. A different or
        // null tag means the view has since been given to another user.
        if (Integer.valueOf(userId).equals(imageView.getTag())) {
            // A null contacter still calls setContacterAvatar, with a null URL.
            AvatarUtil.setContacterAvatar(imageView, null, contacter != null ? contacter.avatarUrl : null);
        }
        if (listener != null) {
            listener.onFinish(contacter);
        }
    }
}
