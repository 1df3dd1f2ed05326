/*
 * Pairs a dial-pad view, which only shows and cancels a waiting dialog, with a presenter that
 * declares nothing of its own.
 */
package com.cydelix.tangmeeting.invitation.Dialing;

import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the dial pad and its presenter call on each other. */
public interface DailingContract {
    interface View extends IView<Presenter> {
        void showQsDialog();

        void cancelQsDialog();
    }

    interface Presenter extends IPresenter {
    }
}
