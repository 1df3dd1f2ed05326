/*
 * Shows an organization tree as a horizontal breadcrumb row above a list of the current
 * department's children, and in select mode lets the user pick contacts. mDeptList holds the
 * crumbs as maps with "ItemName" and "ItemID"; index 0 is the root crumb added in initView.
 * mUserList holds the children of the last crumb. Child lists are fetched from
 * IMOrganizationController on ThreadExecutorProxy and copied into mUserList inside mHandler posts
 * on the main thread. Selections go to the shared ContactSelectManager, which calls back through
 * onSingleChanged and onSubmit, and an album content observer refetches the current crumb.
 */
package com.rennorex.ecloud.ui.organization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.service.AlbumContentObserver;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.ui.OrganizationScreen;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.Utils;
import com.rennorex.communication.utils.thread.ThreadExecutorProxy;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.OnOperationListener;
import com.rennorex.ecloud.ui.my.UserInfoActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.ecloud.ui.organization.adapter.ContactDeptAdapter;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectProxy;
import com.rennorex.ecloud.ui.organization.mvc.controller.IMOrganizationController;
import com.rennorex.utils.WaterMarkerUtil;
import com.rennorex.widget.ActionBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
@NBSInstrumented
public class ContactListActivity extends ActionBarActivity implements OrganizationScreen,
        ContactSelectProxy.OnSubmitListener, TraceFieldInterface {

    private IMOrganizationController mOrgController;

    private ContactDeptAdapter mDeptAdapter;
    private List<Map<String, Object>> mDeptList = new ArrayList<>();

    private ContactAdapter mUserAdapter;
    private List<DeptElement> mUserList = new ArrayList<>();

    /**
     * loadRoot drops top-level entries whose title equals either of these two constants.
     */
    private static final String MY_COMPUTER = "我的电脑";
    private static final String OPINION = "蓝信意见反馈";

    /**
     * Intent extra keys; a DEPT_ID below zero means the screen starts at the root.
     */
    private static final String DEPT_ID = "dept_id";
    private static final String MODE = "mode";
    private static final String IS_ONE = "isOne";
    private static final int NORMAL = 0;
    private static final int SELECT = 1;
    /**
     * NORMAL or SELECT, read from the MODE extra. SELECT adds the select-all button and puts the
     * user adapter in mode 1.
     */
    private int mMode = NORMAL;
    /**
     * A value of 1 hides the select-all button; any other value shows it in select mode.
     */
    private int isOne = 0;

    @BindView(R.id.dept_hint_none)
    View mDeptHint;
    @BindView(R.id.contact_dept_rv)
    RecyclerView mDeptRv;
    @BindView(R.id.contact_user_rv)
    RecyclerView mUserRv;

    private AlbumContentObserver mAlbumListener;

    /**
     * Created on the main thread, so it handles observer messages there. It refetches the last
     * crumb without dropping any, which falls back to loadRoot when only the root is shown.
     */
    private Handler mAlbumHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mUserAdapter != null)
                reloadDept(mDeptList.size() - 1);
        }
    };

    /**
     * Carries background load results back to the main thread; onDestroy drops whatever is still
     * queued.
     */
    private Handler mHandler = new Handler();
    private TextView tvRightTextView;

    public static void actionStart(Context context) {
        actionStart(context, -1);
    }

    /**
     * Opens in normal mode; loadDept walks the given id up to the top of the tree to build the
     * crumbs.
     */
    public static void actionStart(Context context, int dept_id) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra(DEPT_ID, dept_id);
        context.startActivity(intent);
    }

    public static void actionSelect(Activity activity, int requestCode) {
        actionSelect(activity, -1, requestCode);
    }

    public static void actionSelect(Activity activity, int dept_id, int requestCode) {
        actionSelect(activity, 0, dept_id, requestCode);
    }

    /**
     * Opens in select mode for a result, which onSubmit sets to RESULT_OK.
     */
    public static void actionSelect(Activity activity, int isOne, int dept_id, int requestCode) {
        Intent intent = new Intent(activity, ContactListActivity.class);
        intent.putExtra(DEPT_ID, dept_id);
        intent.putExtra(MODE, SELECT);
        intent.putExtra(IS_ONE, isOne);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toContactView(Context context, DeptElement data) {
        Intent intent;
        // The signed-in user's own entry opens the profile screen, which is given no user id.
        if (data.getId() == ECloudApp.i().getLoginInfo().getUserid()) {
            intent = new Intent(context, UserInfoActivity.class);
        } else {
            intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("userid", data.getId());
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        WaterMarkerUtil.init(this);
        Intent intent = getIntent();
        mMode = intent.getIntExtra(MODE, NORMAL);
        isOne = intent.getIntExtra(IS_ONE, 0);
        // tvRightTextView exists only in select mode, and loadUser touches it only in that mode.
        if (mMode == SELECT) {
            setRightTextView(Utils.getString(R.string.select_all));
        }
        // The root crumb's ItemID of -1 is never queried, because a lone root crumb is loaded
        // through loadRoot.
        Map<String, Object> deptItem = new HashMap<>();
        deptItem.put("ItemName", Utils.getString(R.string.main_lable_contact));
        deptItem.put("ItemID", -1);
        mDeptList.add(deptItem);

        mDeptAdapter = new ContactDeptAdapter(this, mDeptList);
        mUserAdapter = new ContactAdapter(this, mUserList);
        if(mMode == SELECT) {
            ContactSelectManager.inst.init(this, this);
            mUserAdapter.setMode(1);
        }
        mDeptRv.setAdapter(mDeptAdapter);
        mDeptRv.setNestedScrollingEnabled(false);
        mDeptRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mUserRv.setAdapter(mUserAdapter);
        mUserRv.setNestedScrollingEnabled(false);
        mUserRv.setLayoutManager(new LinearLayoutManager(this));
        mOrgController = new IMOrganizationController(this, this);
        mOrgController.initialize(companyid);
        // Watches the album URI and its descendants; each change reaches mAlbumHandler.
        mAlbumListener = new AlbumContentObserver(mAlbumHandler);
        getContentResolver().registerContentObserver(
                Contact.Contacts.CONTENT_URI_ALBUM, true, mAlbumListener);
        int dept_id = getIntent().getIntExtra(DEPT_ID, -1);
        if (dept_id < 0) {
            loadRoot();
        } else {
            loadDept(dept_id);
        }
        mDeptAdapter.setOnOperationListener(mDeptListener);
        mUserAdapter.setOnOperationListener(mUserListener);
        updateTitle();
    }

    @OnClick({R.id.contact_search})
    public void onViewClick(View view) {
        if (view.getId() == R.id.contact_search) {
            if (mMode == SELECT){
                // 666 is the request code passed to the search screen in select mode.
                ContactSearchActivity.actionSelect(this, 666);
            }else{
                ContactSearchActivity.actionStart(this);
            }
        }
    }

    private void loadRoot() {
        ThreadExecutorProxy.execute(() -> {
            // Level 0 with no parent element lists the top of the tree.
            List<DeptElement> list = mOrgController.getDeptElement(0, 0, null);
            for (Iterator<DeptElement> iterator = list.iterator(); iterator.hasNext(); ) {
                DeptElement deptElement = iterator.next();
                if (MY_COMPUTER.equals(deptElement.getTitle())
                        || OPINION.equals(deptElement.getTitle())) {
                    iterator.remove();
                }
            }
            // The list, adapter and hint are changed only inside this main-thread post.
            mHandler.post(() -> {
                mUserList.clear();
                mUserList.addAll(list);
                mUserAdapter.notifyDataSetChanged();
                mDeptHint.setVisibility(View.GONE);
            });
        });
    }

    /**
     * Builds the crumb path from the given department up to its top ancestor and appends it after
     * the root crumb. The walk stops at a parent id of zero or below, at a missing row, or at a
     * department whose own parent id is 0. Example: 30 under 20 under 10, where 10 has parent 0,
     * collects 30, 20, 10, which reverses to 10, 20, 30. The crumbs become root, 10, 20, 30, and
     * reloadDept(3) loads department 30 at level 2. An unknown id adds nothing, and the root is
     * loaded.
     */
    private void loadDept(int deptID) {

        OrganizationDAO dao = OrganizationDAO.getInstance();
        List<Map<String, Object>> depts = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        DeptInfo deptInfo = dao.getDept(deptID);
        if (deptInfo != null) {
            map.put("ItemName", deptInfo.getDeptname());
            map.put("ItemID", deptInfo.getDeptid());
            depts.add(map);

            while (true) {
                int parentId = dao.getParentDeptId(deptInfo.getDeptid());
                if (parentId <= 0)
                    break;
                deptInfo = dao.getDept(parentId);
                if (deptInfo == null)
                    break;
                L.ej(deptInfo);
                map = new HashMap<>();
                map.put("ItemName", deptInfo.getDeptname());
                map.put("ItemID", deptInfo.getDeptid());
                depts.add(map);

                if (deptInfo.getParentid() == 0)
                    break;
            }
        }

        // Ancestors were collected child first; reversing puts the top department next to the root
        // crumb.
        Collections.reverse(depts);

        mDeptList.addAll(depts);
        reloadDept(mDeptList.size() - 1);

    }

    /**
     * Type 0 returns to the tapped crumb, type 1 closes the screen, and type 2 returns to the
     * first crumb below the root. Out-of-range positions are ignored.
     */
    private OnOperationListener mDeptListener = (type, position, v) -> {
        if (position < 0 || position > mDeptList.size() - 1)
            return;
        switch (type) {
            case 0:
                reloadDept(position);
                break;
            case 1:
                finish();
                break;
            case 2:
                reloadDept(1);
                break;
        }
    };

    private void updateTitle() {
        // The title is always the name of the last crumb.
        setTopTitle(String.valueOf(mDeptList.get(mDeptList.size() - 1).get("ItemName")));
    }

    /**
     * Builds a new right view on each toggle. The label it currently shows decides whether the
     * next tap selects or clears.
     */
    private void setRightTextView(String text) {
        tvRightTextView = ActionBar.getTextView(context);
        tvRightTextView.setTextColor(getResources().getColor(R.color.favorite_contact_text_selector));
        tvRightTextView.setText(text);
        getActionBar_().setRightView(tvRightTextView, view -> {
            if (tvRightTextView.getText().toString().trim().equals(Utils.getString(R.string.select_all))) {
                selectAll();
                setRightTextView(Utils.getString(R.string.unselect_all));
            } else {
                unSelectAll();
                setRightTextView(Utils.getString(R.string.select_all));
            }
        });
        if(isOne == 1){
            tvRightTextView.setVisibility(View.GONE);
        }
    }

    private void selectAll() {
        for(DeptElement data: mUserList){
            // Only elements of type 1 are added, and the entry whose id equals userid is skipped.
            if(data.getElementType() == 1 && data.getId() != userid){
                ContactSelectManager.inst.add(data);
            }
        }
        mUserAdapter.notifyDataSetChanged();
    }

    private void unSelectAll(){
        for(DeptElement data:mUserList){
            L.e(data.getTitle());
            // Every shown element is removed, whatever its type.
            ContactSelectManager.inst.remove(data);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * Drops every crumb after index, then loads the last one remaining. Root alone is loaded by
     * loadRoot; a deeper crumb's level is passed as index - 1. Example: index 2 gives level 1,
     * and loadUser asks for level 2.
     */
    private void reloadDept(int index) {
        int position = 0;
        for (Iterator<Map<String, Object>> iterator = mDeptList.iterator(); iterator.hasNext(); ) {
            iterator.next();
            if (position > index) {
                iterator.remove();
            }
            position++;
        }
        mDeptAdapter.notifyDataSetChanged();
        mDeptRv.getLayoutManager().scrollToPosition(mDeptList.size() - 1);
        updateTitle();

        if (mDeptList.size() == 1) {
            loadRoot();
            return;
        }
        Map<String, Object> map = mDeptList.get(mDeptList.size() - 1);
        loadUser((String) map.get("ItemName"), (int) map.get("ItemID"), index - 1);
    }

    private void loadUser(String deptName, int deptID, int currentLevel) {
        DeptElement dept = new DeptElement(deptID, deptName, NORMAL, currentLevel, null);
        loadUser(dept);
    }

    private void loadUser(DeptElement dept) {
        ThreadExecutorProxy.execute(() -> {
            // Asks for the children one level below the given element, passing that element as
            // their parent.
            List<DeptElement> list = mOrgController.getDeptElement(dept.getId(), dept.getElementLevel() + 1, dept);
            mHandler.post(() -> {
                mUserList.clear();
                mUserList.addAll(list);
                mUserAdapter.notifyDataSetChanged();
                if(mMode == SELECT){
                    // Select-all is disabled when the list has nothing to select.
                    tvRightTextView.setEnabled(!mUserList.isEmpty());
                }
                // An empty department shows the hint in place of the list.
                if (mDeptHint != null) {
                    if (mUserList.isEmpty()) {
                        mDeptHint.setVisibility(View.VISIBLE);
                    } else {
                        mDeptHint.setVisibility(View.GONE);
                    }
                }
            });
        });
    }

    /**
     * For type 0, a department (element type 0) is opened as a new crumb, and any other element
     * opens the contact screen. Type 1 adds the entry to the shared selection and redraws only in
     * select mode. Type 2 opens the controller's context dialog.
     */
    private OnOperationListener mUserListener = new OnOperationListener() {
        @Override
        public void onOperation(int type, int position, View v) {
            if (position < 0 || position > mUserList.size() - 1)
                return;
            DeptElement data = mUserList.get(position);
            switch (type) {
                case 0:
                    if (data.getElementType() == 0) {
                        loadNextDept(data);
                    } else {
                        toContactView(ContactListActivity.this, mUserList.get(position));
                    }
                    break;
                case 1:
                    ContactSelectManager.inst.add(mUserList.get(position));
                    if(mMode == SELECT) mUserAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    mOrgController.showContextDialog(mUserList.get(position));
                    break;
            }

        }
    };

    /**
     * Pushes the tapped department as a new crumb and loads its children using the element's own
     * level, so no crumb index is needed.
     */
    private void loadNextDept(DeptElement data) {

        mDeptList.add(getDeptMap(data));
        mDeptAdapter.notifyDataSetChanged();
        updateTitle();
        mDeptRv.getLayoutManager().scrollToPosition(mDeptList.size() - 1);
        loadUser(data);
    }


    private Map<String, Object> getDeptMap(DeptElement data) {
        Map<String, Object> map = new HashMap<>();
        map.put("ItemName", data.getTitle());
        map.put("ItemID", data.getId());
        return map;
    }

    @Override
    public void onBackPressed() {
        // Back steps up one crumb only when a second-level or deeper department is shown. Example:
        // crumbs root, A, B give reloadDept(1), leaving root, A. From A alone or from the root,
        // back leaves the screen.
        if (mDeptList.size() > 2) {
            reloadDept(mDeptList.size() - 2);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onQueryResult(ArrayList<DeptElement> arrayList) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the posts and messages still queued for both handlers, then releases the
        // controller and the observer.
        mHandler.removeCallbacksAndMessages(null);
        mAlbumHandler.removeCallbacksAndMessages(null);
        mOrgController.unbindService();
        getContentResolver().unregisterContentObserver(mAlbumListener);
    }

    @Override
    public void notifyUserStatus(Map status) {
    }

    @Override
    public void onSubmit() {
        // Hands RESULT_OK to the caller that opened this screen through actionSelect.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void removeFreqDept(DeptElement deptElement) {

    }

    @Override
    public void onSingleChanged(DeptElement data) {
        // Finds the row by matching id and redraws it in a main-thread post, so this callback may
        // arrive on any thread.
        if(mUserList!=null) {
            int index = 0;
            for (DeptElement deptElement:mUserList){
                if(deptElement.getId() == data.getId()){
                    break;
                }
                index++;
            }
            final int i = index;
            mHandler.post(() -> mUserAdapter.notifyItemChanged(i));
        }
    }

    @Override
    public void removeFreqContact(DeptElement c) {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the tracing library before calling the base class.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
