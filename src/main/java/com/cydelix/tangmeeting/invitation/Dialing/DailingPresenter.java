/*
 * Construction hands this presenter to the view through setPresenter; the presenter keeps no
 * reference to the view.
 */
package com.cydelix.tangmeeting.invitation.Dialing;

import com.cydelix.core.base.BasePresenter;

/** The dial pad's presenter; the dial pad does its work itself. */
public class DailingPresenter extends BasePresenter implements DailingContract.Presenter {
    public DailingPresenter(DailingContract.View view) {
        view.setPresenter(this);
    }
}
