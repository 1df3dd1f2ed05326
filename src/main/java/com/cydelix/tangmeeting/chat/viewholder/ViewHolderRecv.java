/*
 * Adds nothing to BaseChatViewHolder; the separate type only tells received rows from sent ones.
 */
package com.cydelix.tangmeeting.chat.viewholder;

import android.view.View;

/** A chat row of a message the local user received. */
public class ViewHolderRecv extends BaseChatViewHolder {
    public ViewHolderRecv(View itemView) {
        super(itemView);
    }
}
