/*
 * Binds a section title row by copying the element's title into one TextView, with no listeners
 * and no other state.
 */
package com.rennorex.ecloud.ui.organization.adapter.holder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;

public class ContactTitleHolder extends BaseHolder<DeptElement> {
    private TextView mTitle;
    public ContactTitleHolder(Context context, BaseRelations relations, ViewGroup parent, int type) {
        super(context, relations, parent, type);
    }

    public ContactTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initChildren(View view) {
        mTitle = (TextView) mHelper.findView(R.id.contact_title);
    }

    @Override
    public void onBindHolder(@Nullable DeptElement item, int position) {
        // On a null item the text is left unchanged, so a recycled row keeps the title from its
        // earlier bind.
        if(item != null){
            mTitle.setText(item.getTitle());
        }
    }
}
