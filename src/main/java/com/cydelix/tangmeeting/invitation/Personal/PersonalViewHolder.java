/*
 * Looks up each row view once by id when the holder is made, so binding code uses the public
 * fields instead of searching the row again.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.tangmeeting.R;

/** A row of the phone-contact lists: letter header, avatar text, name, check mark and details button. */
public class PersonalViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_catalog;
    public TextView tv_head;
    public TextView tv_contact;
    public ImageView image_select;
    public ImageView id_contact_details_iv;
    public View vDevide;
    public View vlineSpite;
    public View vBottomSplit;

    public PersonalViewHolder(View itemView) {
        super(itemView);
        // Each cast assumes the row layout has a view of that type under the id. A missing id
        // gives null here and fails only when the field is used.
        tv_catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        image_select = (ImageView) itemView.findViewById(R.id.image_select);
        id_contact_details_iv = (ImageView) itemView.findViewById(R.id.id_contact_details_iv);
        vDevide = itemView.findViewById(R.id.vDevide);
        vlineSpite = itemView.findViewById(R.id.vlineSpite);
        vBottomSplit = itemView.findViewById(R.id.vBottomSplit);
    }
}
