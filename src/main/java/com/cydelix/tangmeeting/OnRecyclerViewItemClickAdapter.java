/*
 * Extending this class instead of implementing the listener lets a list override only the clicks
 * it handles. Every other event, onSyncVideoBtnClick included, is silently dropped.
 */
package com.cydelix.tangmeeting;

import android.view.View;

import com.cydelix.client.bean.CbTangUser;

/** An OnRecyclerViewItemClickListener that ignores every click; subclasses take the ones they need. */
public class OnRecyclerViewItemClickAdapter implements OnRecyclerViewItemClickListener {
    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onHeaderClick(View view) {
    }

    @Override
    public void onVoiceBtnClick(int position) {
    }

    @Override
    public void onVedioBtnClick(int position) {
    }

    @Override
    public void onSyncVideoBtnClick(int position, CbTangUser tangUser) {
    }
}
