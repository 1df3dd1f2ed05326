/*
 * Shows the picker's checked items in a list and lets the user remove them one at a time. onCreate
 * takes a snapshot of the checked items from SelectedDataStore and gives it to the adapter. Each
 * delete tap removes the row from the adapter, drops the item from the store, broadcasts the
 * removed item and then refreshes the list.
 */
package com.sellelor.calendarsdk.activity.select;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.adapter.SelectedListAdapter;
import com.sellelor.calendarsdk.util.BroadcastUtil;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The people chosen in the picker; a row's delete button takes one off.
 */
public class SelectedListActivity extends Activity {
    /**
     * Intent key of the SelectFromWhere value, which is passed on to the adapter as given.
     */
    static final String EXTRA_SELECT_FROM = "extra_select_from";

    private SelectedListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_list_activity);
        SelectFromWhere from = (SelectFromWhere) getIntent().getSerializableExtra(EXTRA_SELECT_FROM);
        // The checked items are copied into a new list, so deleting adapter rows never changes the
        // store's collection directly. The store is updated explicitly in the delete handler
        // instead.
        List<Object> selected = new ArrayList<Object>(SelectedDataStore.getIntance().getCheckedUIData());
        adapter = new SelectedListAdapter(this, R.layout.selected_contacter_item, selected, from);
        adapter.setOnClickDeleteListener(new SelectedListAdapter.OnClickDeleteListener() {
            @Override
            public void onClickDelete(int position) {
                // deleteItem returns the removed object, which is then used as the key for removal
                // from the store and as the broadcast payload. It must be Serializable, or the
                // cast two lines down throws ClassCastException.
                Object item = adapter.deleteItem(position);
                SelectedDataStore.getIntance().removeCheckedUIData(item);
                BroadcastUtil.sendSelectedItemDelBroadcast(SelectedListActivity.this, (Serializable) item);
                adapter.notifyDataSetChanged();
            }
        });
        ((ListView) findViewById(R.id.selected_list)).setAdapter(adapter);
    }
}
