/*
 * Binds each chosen DeptElement in the picker's bar to one row layout and to ContactSelectHolder
 * through the shared base adapter. All rows use the single registered type 0, whatever the
 * element's own type is.
 */
package com.rennorex.ecloud.ui.organization.adapter;

import android.content.Context;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.BasePureAdapter;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.organization.adapter.holder.ContactSelectHolder;

import java.util.List;

/**
 * The bar of people chosen in the contact picker.
 */
public class ContactSelectAdapter extends BasePureAdapter<DeptElement> {

    public ContactSelectAdapter(Context context, List<DeptElement> models) {
        super(context, models);
    }

    @Override
    protected BaseRelations initRelations() {
        return new BaseRelations<DeptElement>() {
            @Override
            protected void initRelations() {
                registerRelations(0, R.layout.item_of_contact_select, ContactSelectHolder.class);
            }

            @Override
            public int getModelType(DeptElement element) {
                // Every element gets type 0, the only type registered above, even a title element
                // of type 10.
                return 0;
            }
        };
    }
}
