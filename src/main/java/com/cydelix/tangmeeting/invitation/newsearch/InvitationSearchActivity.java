/*
 * Hosts the invitation search. It reuses or adds an InvitationSearchFragment in the content frame,
 * binds an InvitationSearchPresenter to that fragment and this activity, and hides the soft
 * keyboard whenever the screen pauses.
 */
package com.cydelix.tangmeeting.invitation.newsearch;

import android.app.Fragment;

import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.ActivityUtils;

/** Searches the enterprise and phone contacts to invite. */
public class InvitationSearchActivity extends BaseToolbarActivity {

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation_search;
    }

    @Override
    protected void initViewsAndEvents() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        // A fragment kept across recreation is reused rather than stacked with a second one.
        if (!(fragment instanceof InvitationSearchFragment)) {
            fragment = new InvitationSearchFragment();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }
        new InvitationSearchPresenter((InvitationSearchFragment) fragment, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideInputMethodPanel();
    }
}
