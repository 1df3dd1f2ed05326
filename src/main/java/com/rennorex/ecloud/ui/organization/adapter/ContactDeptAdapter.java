/*
 * Binds each breadcrumb map to one row layout and to ContactDeptHolder through the shared base
 * adapter. Every model reports type 0, so all rows use that single registration, whatever the map
 * holds.
 */
package com.rennorex.ecloud.ui.organization.adapter;

import android.content.Context;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.BasePureAdapter;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.organization.adapter.holder.ContactDeptHolder;

import java.util.List;
import java.util.Map;

/**
 * The breadcrumb of the department path (maps with ItemName and ItemID).
 */
public class ContactDeptAdapter extends BasePureAdapter<Map<String, Object>> {

    public ContactDeptAdapter(Context context, List<Map<String, Object>> models) {
        super(context, models);
    }

    @Override
    protected BaseRelations initRelations() {
        return new BaseRelations<Map<String, Object>>() {
            @Override
            protected void initRelations() {
                registerRelations(0, R.layout.item_of_contact_dept, ContactDeptHolder.class);
            }

            @Override
            public int getModelType(Map<String, Object> model) {
                // Every map gets type 0, the only type registered above, whatever its ItemName or
                // ItemID.
                return 0;
            }
        };
    }
}
