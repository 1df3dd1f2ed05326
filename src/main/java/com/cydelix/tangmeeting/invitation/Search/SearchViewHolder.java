/*
 * Caches the five views of one search result row so binding doesn't look them up again. The
 * adapter shows either tv_catalog as a section header or vDevide as a divider, never both.
 */
package com.cydelix.tangmeeting.invitation.Search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    TextView tv_catalog;
    ImageView image_select;
    TextView tv_head;
    TextView tv_contact;
    View vDevide;

    public SearchViewHolder(View view) {
        super(view);
        tv_catalog = view.findViewById(R.id.tv_catalog);
        image_select = view.findViewById(R.id.image_select);
        tv_head = view.findViewById(R.id.tv_head);
        tv_contact = view.findViewById(R.id.tv_contact);
        vDevide = view.findViewById(R.id.vDevide);
    }
}
