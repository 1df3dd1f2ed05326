/*
 * Lists the contacts held in the shared ContactCollection singleton. Tapping invite returns
 * RESULT_OK with the action "all_selected_contacts", so the caller can tell which selection screen
 * finished.
 */
package com.cydelix.tangmeeting.invitation.selected;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.adapter.AllSelectedContactsAdapter;

/** Everyone selected for the invitation; each can be removed, and the invitation sent. */
public class AllSelectedContactsActivity extends BaseToolbarActivity {

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_selected_contacts;
    }

    @Override
    protected void initViewsAndEvents() {
        ListView list = (ListView) findViewById(R.id.id_selected_contacts_lv);
        // The adapter is given the singleton's contacts, so this screen shows whatever the shared
        // selection holds at the moment it opens.
        list.setAdapter(new AllSelectedContactsAdapter(this, ContactCollection.getInstance().getContacts()));
        findViewById(R.id.id_selected_contacts_invite_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the action travels in the result intent; the selected people stay in
                // ContactCollection, where the caller reads them.
                setResult(RESULT_OK, new Intent().putExtra("action", "all_selected_contacts"));
                finish();
            }
        });
    }
}
