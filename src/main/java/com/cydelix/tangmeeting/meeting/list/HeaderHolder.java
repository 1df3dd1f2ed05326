/*
 * Caches the group header row's title TextView, looked up once when the holder is made, so the
 * adapter can set the text on each bind without a search.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/** The title row of a participant group. */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.id_user_list_header_title_tv);
    }
}
