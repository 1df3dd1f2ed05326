/*
 * Shows the people of an earlier invitation, passed as a serialized list of BeanCollection, as
 * plain text rows. Tapping invite adds the whole list to the shared ContactCollection and returns
 * RESULT_OK with the action "selected_contacts".
 */
package com.cydelix.tangmeeting.invitation.selected;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;

import java.util.ArrayList;
import java.util.List;

/** The people of an earlier invitation (extra "RecordList"); inviting adds them all to the selection. */
public class SelectedContactsActivity extends BaseToolbarActivity {

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_selected_contacts;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initViewsAndEvents() {
        // The cast to a list of BeanCollection is unchecked, which is why the warning is
        // suppressed; the element type is only tested when the loop reads each item.
        final List<BeanCollection> record = (List<BeanCollection>) getIntent().getSerializableExtra("RecordList");
        List<String> rows = new ArrayList<>();
        for (BeanCollection contact : record) {
            // Each row is the name and phone separated by two spaces; for example, name "A" and
            // phone "100" give the row "A  100".
            rows.add(contact.getName() + "  " + contact.getPhone());
        }
        ListView list = (ListView) findViewById(R.id.id_selected_contacts_lv);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.id_selected_contacts_invite_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The people join the selection only here, so leaving with Back changes nothing.
                // The list is final so that this listener can reach it.
                ContactCollection.getInstance().addContacts(record);
                setResult(RESULT_OK, new Intent().putExtra("action", "selected_contacts"));
                finish();
            }
        });
    }
}
