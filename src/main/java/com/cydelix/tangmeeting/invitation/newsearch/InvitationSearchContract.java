/*
 * Gives the invitation search its own view and presenter types without adding anything to the
 * general search contract, so the general search fragment and presenter code can serve it.
 */
package com.cydelix.tangmeeting.invitation.newsearch;

import com.cydelix.tangmeeting.invitation.Search.SearchContract;

/** The contact search of the invitation screens: the search screen, with a presenter that also searches the phone's contacts. */
public interface InvitationSearchContract {
    interface View extends SearchContract.View {
    }

    interface Presenter extends SearchContract.Presenter {
    }
}
