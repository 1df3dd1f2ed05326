/*
 * Feeds DeptElement rows to the shared base adapter. It registers one layout and holder for
 * section titles and one for every other element, and getModelType picks between them for each
 * element. mode and key are only stored here and read back through the getters. showDialog gives
 * callers a simple message box.
 */
package com.rennorex.ecloud.ui.organization.adapter;

import android.content.Context;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.BasePureAdapter;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.organization.adapter.holder.ContactHolder;
import com.rennorex.ecloud.ui.organization.adapter.holder.ContactTitleHolder;
import com.rennorex.widget.dialog.AppDialog;

import java.util.List;

/**
 * Rows of departments, colleagues and groups. Mode 1 shows the select boxes; key highlights a
 * search term. Elements of type 10 are section titles.
 */
public class ContactAdapter extends BasePureAdapter<DeptElement> {

    /**
     * Matches the element type that marks a title, so the element type and the view type share the
     * value 10.
     */
    private static final int TYPE_TITLE = 10;
    private static final int TYPE_CONTACT = 0;

    private int mode;
    private String key;

    public ContactAdapter(Context context, List<DeptElement> models) {
        super(context, models);
    }

    @Override
    protected BaseRelations initRelations() {
        return new BaseRelations<DeptElement>() {
            @Override
            protected void initRelations() {
                registerRelations(TYPE_CONTACT, R.layout.item_of_contact, ContactHolder.class);
                registerRelations(TYPE_TITLE, R.layout.item_of_contact_title, ContactTitleHolder.class);
            }

            @Override
            public int getModelType(DeptElement element) {
                // Any element type other than 10 uses the contact row, view type 0; for example,
                // type 3 maps to 0.
                return element.getElementType() == TYPE_TITLE ? TYPE_TITLE : TYPE_CONTACT;
            }
        };
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void showDialog(String title, String content) {
        // Only a right confirm button is set, so the dialog offers a single choice.
        new AppDialog(mContext).setTitle(title).setContent(content).setRightButton(mContext.getString(R.string.confirm)).show();
    }
}
