/*
 * Multi-select contact picker over the local colleague list, excluding the logged-in user. Choices
 * live in the shared SelectedDataStore, which start clears. Row taps, search results and the
 * selected-list screen all change the store. showChecks redraws the check marks from the store
 * after loading and on every resume. Done hands a copy of the store to the SelectFromWhere, which
 * decides where the choice goes.
 */
package com.sellelor.calendarsdk.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.search.SearchActivity;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact picker: colleagues with check boxes, and a search whose contact joins them. The
 * choice goes where the SelectFromWhere says: back to the screen that asked, or to its own action
 * (such as forwarding a conference).
 */
public class SelectContacterActivity extends Activity {
    /**
     * Request code that marks the result coming back from the search screen.
     */
    private static final int REQUEST_SEARCH = 1;
    /**
     * Kept in the same order as the adapter's labels, so a list position picks the matching
     * Contacter.
     */
    private final List<Contacter> contacters = new ArrayList<Contacter>();
    private SelectFromWhere selectFrom;
    private ArrayAdapter<String> adapter;
    private ListView contacterList;

    public static void start(Activity from, SelectFromWhere selectFrom) {
        // The store is cleared here, so each picker started this way begins with nothing selected.
        SelectedDataStore.getIntance().clear();
        Intent intent = new Intent(from, SelectContacterActivity.class);
        intent.putExtra(SelectedListActivity.EXTRA_SELECT_FROM, selectFrom);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contacter_activity);
        selectFrom = (SelectFromWhere) getIntent().getSerializableExtra(SelectedListActivity.EXTRA_SELECT_FROM);
        // The SelectFromWhere is read from the intent and must be present; it then loads its own
        // extras from the same intent.
        selectFrom.loadExtraData(getIntent());
        contacterList = (ListView) findViewById(R.id.select_contacter_list);
        contacterList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice);
        contacterList.setAdapter(adapter);
        contacterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contacter contacter = contacters.get(position);
                // The check state has already toggled when this runs, so it tells whether to add
                // or remove.
                if (contacterList.isItemChecked(position)) {
                    SelectedDataStore.getIntance().addCheckedUIData(contacter);
                } else {
                    SelectedDataStore.getIntance().removeCheckedUIData(contacter);
                }
            }
        });
        findViewById(R.id.select_contacter_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectContacterActivity.this, SearchActivity.class);
                // The search runs with the select-contacter source and is started for a result,
                // which onActivityResult reads back.
                intent.putExtra(SearchActivity.EXTRA_SEARCH_FROM, new SearchFromSelectContacter());
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        findViewById(R.id.select_contacter_selected_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectContacterActivity.this, SelectedListActivity.class);
                // The selected list gets the same SelectFromWhere; changes made there reach this
                // screen through the shared store and onResume.
                intent.putExtra(SelectedListActivity.EXTRA_SELECT_FROM, selectFrom);
                startActivity(intent);
            }
        });
        findViewById(R.id.select_contacter_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is handed over, so later changes to the store don't alter what
                // completeFromOrg received.
                ArrayList<Object> selected = new ArrayList<Object>(SelectedDataStore.getIntance().getCheckedUIData());
                selectFrom.completeFromOrg(SelectContacterActivity.this, selected);
                finish();
            }
        });
        loadContacters();
    }

    /** The search hands back the contact found; onResume then checks its row. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
            // Every returned contact is added to the store. One who isn't among the listed
            // colleagues is kept there without a row to check.
            List<Contacter> found = data.getParcelableArrayListExtra("extra_return_contacter");
            for (Contacter contacter : found) {
                SelectedDataStore.getIntance().addCheckedUIData(contacter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult and after coming back from the selected list, so rows match
        // the store then. It also runs before loading ends, when the list is still empty.
        showChecks();
    }

    private void loadContacters() {
        new AsyncTask<Void, Void, List<Contacter>>() {
            @Override
            @SuppressWarnings("unchecked")
            protected List<Contacter> doInBackground(Void... params) {
                ContacterMgr mgr = ContacterMgr.getInstance();
                ReturnMessage result = mgr.getAllContactersFromLocal();
                // When local data is missing or empty, contacts are fetched from the server into
                // local storage and then read locally again.
                if (!result.isSuccessFul() || result.body == null || ((List<Contacter>) result.body).isEmpty()) {
                    mgr.getContactersFromServer(MyApplication.getInstance().getContext());
                    result = mgr.getAllContactersFromLocal();
                }
                List<Contacter> list = new ArrayList<Contacter>();
                if (result.body != null) {
                    for (Contacter contacter : (List<Contacter>) result.body) {
                        // The logged-in user is left out, so nobody can pick themselves.
                        if (contacter.userID != MyApplication.getInstance().getLoginUserId()) {
                            list.add(contacter);
                        }
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<Contacter> list) {
                contacters.clear();
                contacters.addAll(list);
                adapter.clear();
                for (Contacter contacter : list) {
                    // A contact without a real name is shown by userID; for example userID 42
                    // appears as "42".
                    adapter.add(TextUtils.isEmpty(contacter.realName) ? String.valueOf(contacter.userID) : contacter.realName);
                }
                // Checks are redrawn after loading because the rows didn't exist when onResume
                // first ran.
                showChecks();
            }
        }.executeOnExecutor(ThreadPool.COMMON_THREAD_POOL);
    }

    /** Checks the rows of the people in the selection, which the selected list may have changed. */
    private void showChecks() {
        List<Object> checked = SelectedDataStore.getIntance().getCheckedUIData();
        // Selections are matched by userID, not by object identity, so a Contacter from search
        // checks the row of the same person.
        SparseBooleanArray states = new SparseBooleanArray();
        for (Object item : checked) {
            if (item instanceof Contacter) {
                states.put(((Contacter) item).userID, true);
            }
        }
        for (int i = 0; i < contacters.size(); i++) {
            // states.get returns false for ids not in the store, so unchecked rows are reset as
            // well as checked ones set.
            contacterList.setItemChecked(i, states.get(contacters.get(i).userID));
        }
    }
}
