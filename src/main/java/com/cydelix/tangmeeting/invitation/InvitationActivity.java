/*
 * Hosts the invitation fragment in content_frame and wires it to a new presenter.
 * showPersonalFragment swaps in the phone-contact list and puts the swap on the back stack, so
 * back returns to the invitation fragment.
 */
package com.cydelix.tangmeeting.invitation;

import android.app.Fragment;

import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.newpersonal.InvitationPersonalFragment;
import com.cydelix.tangmeeting.util.ActivityUtils;

/**
 * Invites people from the address books into the meeting; extra "userCount" is how many are
 * invited already.
 */
public class InvitationActivity extends BaseToolbarActivity {

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation;
    }

    @Override
    protected void initViewsAndEvents() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        // After re-creation the fragment manager may already hold the fragment, so one is added
        // only when missing; the presenter is made anew on every call.
        if (!(fragment instanceof InvitationFragment)) {
            // With no "userCount" extra, the count is 0.
            fragment = InvitationFragment.newInstance("invitation", getIntent().getIntExtra("userCount", 0));
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }
        new InvitationPresenter((InvitationFragment) fragment, this);
    }

    /** Replaces the invitation screen with the phone's contacts. */
    public void showPersonalFragment() {
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, InvitationPersonalFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }
}
