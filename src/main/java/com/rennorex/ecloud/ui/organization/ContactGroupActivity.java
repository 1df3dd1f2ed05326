/*
 * Shows two lists of group chats for the user and opens a chat for the one tapped. initView
 * creates the organization controller first, then one ContactAdapter per list, bound to the
 * activity's own lists. It then loads both lists on a worker thread from the controller and swaps
 * them in on the UI thread. Creating a group goes through the contact picker for a result; a
 * returned chat id opens that chat and reloads the lists. The controller's service is unbound in
 * onDestroy.
 */
package com.rennorex.ecloud.ui.organization;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.ui.OrganizationScreen;
import com.rennorex.communication.utils.thread.ThreadExecutorProxy;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.ecloud.ui.organization.mvc.controller.IMOrganizationController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "My groups": the company (fixed) groups and the discussion groups of the user. A row opens
 * the group chat; "create" picks colleagues for a new group chat.
 */
public class ContactGroupActivity extends ActionBarActivity implements OrganizationScreen {

    /**
     * Request code for the contact picker; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CREATE_GROUP = 1;

    RecyclerView mFixedRv;
    RecyclerView mGroupRv;
    View mNoneView;

    /**
     * Both lists are the same instances the adapters hold, so they are changed in place with clear
     * and addAll and never replaced.
     */
    private final List<DeptElement> fixedGroups = new ArrayList<>();
    private final List<DeptElement> discussions = new ArrayList<>();
    private ContactAdapter fixedAdapter;
    private ContactAdapter groupAdapter;
    private IMOrganizationController orgController;

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, ContactGroupActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_group;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.my_groups);
        orgController = new IMOrganizationController(this, this);
        // The controller is initialized with the company id before loadGroups reads the groups
        // through it.
        orgController.initialize(companyid);
        fixedAdapter = new ContactAdapter(this, fixedGroups);
        fixedAdapter.setOnOperationListener((type, position, view) -> {
            // Only operation type 0 opens the chat; other operation types from a row are ignored
            // here. The position indexes the list this adapter was built on.
            if (type == 0) {
                toChat(fixedGroups.get(position));
            }
        });
        mFixedRv.setLayoutManager(new LinearLayoutManager(this));
        mFixedRv.setNestedScrollingEnabled(false);
        mFixedRv.setAdapter(fixedAdapter);
        groupAdapter = new ContactAdapter(this, discussions);
        groupAdapter.setOnOperationListener((type, position, view) -> {
            if (type == 0) {
                toChat(discussions.get(position));
            }
        });
        mGroupRv.setLayoutManager(new LinearLayoutManager(this));
        mGroupRv.setNestedScrollingEnabled(false);
        mGroupRv.setAdapter(groupAdapter);
        loadGroups();
    }

    private void loadGroups() {
        ThreadExecutorProxy.execute(() -> {
            // Both queries run on the worker thread. Their results are copied into the adapters'
            // lists only on the UI thread, where the adapters also read them.
            List<DeptElement> fixed = orgController.getFixGroup(userid);
            List<DeptElement> groups = orgController.getDiscussions(userid);
            runOnUiThread(() -> {
                fixedGroups.clear();
                fixedGroups.addAll(fixed);
                discussions.clear();
                discussions.addAll(groups);
                fixedAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();
                // The empty view shows only when both lists came back empty; a single group in
                // either list hides it.
                mNoneView.setVisibility(fixed.isEmpty() && groups.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    /** Discussion groups (-3) are chattype 1, company groups (-4) chattype 2. */
    private void toChat(DeptElement element) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("subject", element.getTitle());
        intent.putExtra("chatid", element.getStringid());
        // Any id other than -3, not just -4, is sent as chattype 2.
        intent.putExtra("chattype", element.getId() == -3 ? 1 : 2);
        startActivity(intent);
    }

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.contact_search:
                ContactSearchActivity.actionStart(this);
                break;
            case R.id.contact_group_create:
                // Starts the picker for a result under REQUEST_CREATE_GROUP.
                ContactSelectRootActivity.actionStartForResult(this, -1, ContactSelectRootActivity.ORIGIN_CHAT, "", REQUEST_CREATE_GROUP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new chat opens only if the picker finished with OK and returned a chatid. A cancel,
        // or a result without a chatid, does nothing.
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == RESULT_OK && data != null && data.hasExtra("chatid")) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("subject", data.getStringExtra("subject"));
            // If the picker sent no chattype, the chat opens as type 1.
            intent.putExtra("chattype", data.getIntExtra("chattype", 1));
            intent.putExtra("chatid", data.getStringExtra("chatid"));
            startActivity(intent);
            // Reloading afterwards adds the new group to the lists shown when the user comes back.
            loadGroups();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller's service is unbound before the base class tears down the activity.
        orgController.unbindService();
        super.onDestroy();
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void onQueryResult(ArrayList<DeptElement> results) {
    }

    @Override
    public void notifyUserStatus(Map userlist) {
    }

    @Override
    public void removeFreqDept(DeptElement dept) {
    }

    @Override
    public void removeFreqContact(DeptElement dept) {
    }
}
