/*
 * Resolves a set of contact ids into Contacter records on a background thread. Each id is tried in
 * the local ContacterMgr cache first, then fetched from the server; ids found in neither place are
 * skipped. On the UI thread it replaces the dialog's contact and name lists, shows the names
 * joined with a separator, and hides the contact section when no one was found.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Looks up the hosts holding a resource and lists their names in the dialog.
 */
class ContacterInfoTask extends AsyncTask<Void, Void, List<Contacter>> {
    /**
     * Separator placed between host names in the text view.
     */
    private static final String HOST_NAME_SPLIT = "\u3001";

    private final MeetingResDialog dialog;
    private final Set<Long> contacterIds;

    ContacterInfoTask(MeetingResDialog dialog, Set<Long> contacterIds) {
        this.dialog = dialog;
        this.contacterIds = contacterIds;
    }

    @Override
    protected List<Contacter> doInBackground(Void... params) {
        List<Contacter> contacters = new ArrayList<Contacter>();
        ContacterMgr contacterMgr = ContacterMgr.getInstance();
        for (Long id : contacterIds) {
            // Ids are narrowed to int for both lookups, so the ids passed in must fit in an int.
            Contacter contacter = contacterMgr.getContacter(id.intValue());
            if (contacter == null) {
                ReturnMessage result = contacterMgr.getContacterByIdFromServer(MyApplication.getInstance().getContext(), id.intValue(), 0, 0);
                // A failed server lookup yields null and the contact is simply left out.
                contacter = result.isSuccessFul() ? (Contacter) result.body : null;
            }
            if (contacter != null) {
                contacters.add(contacter);
            }
        }
        return contacters;
    }

    @Override
    protected void onPostExecute(List<Contacter> contacters) {
        // Both dialog lists are cleared before filling, so repeated runs replace entries instead
        // of appending.
        dialog.contacterList.clear();
        dialog.contacterList.addAll(contacters);
        dialog.hostNames.clear();
        for (Contacter contacter : contacters) {
            dialog.hostNames.add(contacter.realName);
        }
        dialog.hostPeopleTv.setText(TextUtils.join(HOST_NAME_SPLIT, dialog.hostNames));
        // With no contact resolved, the whole section is hidden instead of showing an empty name
        // line.
        dialog.contactResLayout.setVisibility(contacters.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
