/*
 * Identical to the receive holder; the separate type marks sent rows.
 */
package com.cydelix.tangmeeting.chat.viewholder;

import android.view.View;

/** A chat row of a message the local user sent. */
public class ViewHolderSend extends BaseChatViewHolder {
    public ViewHolderSend(View itemView) {
        super(itemView);
    }
}
