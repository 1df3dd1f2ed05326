/*
 * Every row event identifies the row by its position, and onHeaderClick by its view alone;
 * OnRecyclerViewItemClickAdapter implements them all as no-ops.
 */
package com.cydelix.tangmeeting;

import android.view.View;

import com.cydelix.client.bean.CbTangUser;

/** Clicks on the rows and buttons of the meeting's lists. */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onHeaderClick(View view);

    void onVoiceBtnClick(int position);

    void onVedioBtnClick(int position);

    /** The sync video button of a participant's row. */
    void onSyncVideoBtnClick(int position, CbTangUser tangUser);
}
