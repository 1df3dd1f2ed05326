package com.cydelix.tangmeeting.invitation.newsearch;

import com.cydelix.tangmeeting.invitation.Search.SearchFragment;

/** The search screen showing the invitation search's results. */
public class InvitationSearchFragment extends SearchFragment implements InvitationSearchContract.View {
}
