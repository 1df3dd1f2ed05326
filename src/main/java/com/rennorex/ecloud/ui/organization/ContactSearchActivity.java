/*
 * Searches the organization by keyword and shows the matching colleagues, discussion groups,
 * company groups and departments as one list split into sections. Typing or the IME search key
 * calls search. It clears the list, stores the key in the adapter, shows the progress view and
 * asks IMOrganizationController to run the query. onQueryResult then merges the query results with
 * locally filtered groups into mResultList. When started through actionSelect the screen runs in
 * select mode: it shares selection state through ContactSelectManager and returns RESULT_OK on
 * submit. In normal mode, tapping a result opens the matching screen and closes this one.
 */
package com.rennorex.ecloud.ui.organization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.function.FunctionProfile;
import com.rennorex.communication.ui.OrganizationScreen;
import com.rennorex.communication.utils.L;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.OnOperationListener;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectProxy;
import com.rennorex.ecloud.ui.organization.mvc.controller.IMOrganizationController;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ContactSearchActivity extends ActionBarActivity implements OrganizationScreen,
		ContactSelectProxy.OnSubmitListener, TraceFieldInterface {

	public NBSTraceUnit _nbs_trace;

	/**
	 * Opens the search in normal mode. No MODE extra is set, so initView falls back to NORMAL. The
	 * custom enter animation replaces the default transition.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, ContactSearchActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.search_down_to_up, R.anim.search_up_to_down);

	}

	/**
	 * Values for the MODE extra. In NORMAL mode results open their screens. In SELECT mode the
	 * screen works with ContactSelectManager and ends with RESULT_OK on submit.
	 */
	private static final String MODE = "mode";
	private static final int NORMAL = 0;
	private static final int SELECT = 1;
	/**
	 * Starts select mode for a result. The caller receives RESULT_OK under reqcode when onSubmit
	 * runs.
	 */
	public static void actionSelect(Activity context, int reqcode) {
		Intent intent = new Intent(context, ContactSearchActivity.class);
		intent.putExtra(MODE, SELECT);
		context.startActivityForResult(intent, reqcode);
	}

	@BindView(R.id.contact_search_et)
	EditText mSearchEt;
	@BindView(R.id.search_edit_clear)
	View mSearchClear;
	@BindView(R.id.search_progress)
	View mProgress;
	@BindView(R.id.search_hint)
	View mHint;
	@BindView(R.id.contact_search_rv)
	RecyclerView mResultRv;
	@BindView(R.id.no_result_hint)
	TextView mNoResultTv;

	/**
	 * Read once from the intent in initView. It decides the adapter mode, whether the proxy is set
	 * up and where onElementClick navigates.
	 */
	private int mMode = NORMAL;
	private ContactAdapter mResultAdapter;
	private IMOrganizationController mOrgController;
	/**
	 * Backing list shared with mResultAdapter. It is cleared and refilled in place and never
	 * reassigned, so the adapter always sees the same instance.
	 */
	private List<DeptElement> mResultList = new ArrayList<>();
	
	/**
	 * One handler carries the delayed keyboard, the close delay, the typing debounce and row
	 * refreshes. Calling removeCallbacksAndMessages(null) drops all of them at once.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_search;
	}

	@Override
	protected boolean isActionBar() {
		return false;
	}

	@Override
	protected void initView() {
		WaterMarkerUtil.init(this);
		mMode = getIntent().getIntExtra(MODE, NORMAL);
		mResultAdapter = new ContactAdapter(context, mResultList);
		mResultRv.setLayoutManager(new LinearLayoutManager(context));
		// In select mode the adapter switches to mode 1, and the shared ContactSelectManager is
		// bound to this activity, which then receives onSubmit.
		if (mMode == SELECT) {
			mSelectProxy = ContactSelectManager.inst.init(this, this);
			mResultAdapter.setMode(1);
		}
		mResultRv.setAdapter(mResultAdapter);
		// initialize runs here, before any search can be typed. unbindService in onDestroy is its
		// counterpart.
		mOrgController  = new IMOrganizationController(context,this);
		mOrgController.initialize(companyid);
		// The keyboard opens 300 ms after setup. A text change before then cancels this post,
		// because onTextChanged clears every pending callback.
		mHandler.postDelayed(() -> KeyboardUtils.showKeyboard(mSearchEt), 300);

		initListeners();
	}

	@OnClick({R.id.search_cancel, R.id.search_edit_clear})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.search_cancel: {
				// Hides the keyboard first, then finishes 100 ms later.
				KeyboardUtils.hideKeyboard(v);
				mHandler.postDelayed(this::finish, 100);
				break;
			}
			case R.id.search_edit_clear: {
				// Setting empty text fires the TextWatcher. It hides the clear button and cancels
				// any queued search, and queues no new one because the length is 0. The list, the
				// no-result text and the hint are then reset by hand.
				mSearchEt.setText("");
				mResultList.clear();
				mResultAdapter.notifyDataSetChanged();
				mNoResultTv.setVisibility(View.GONE);
				mHint.setVisibility(View.VISIBLE);
				break;
			}
			default:
				break;
		}
	}

	private void initListeners() {
		// The IME search key searches at once on the trimmed text and skips the debounce.
		// Returning false leaves the action to the default handling.
		mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search(v.getText().toString().trim());
				KeyboardUtils.hideKeyboard(v);
			}
			return false;
		});
		mSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit cancels all pending handler work, so a search queued for older text
				// never runs.
				mHandler.removeCallbacksAndMessages(null);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					mSearchClear.setVisibility(View.GONE);
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
				}
				// Debounce: a search is queued only for two or more characters, and it runs after
				// 600 ms with no further edits. Typing 'a' queues nothing. 'ab' queues a search,
				// and typing 'c' within 600 ms cancels it and queues one for 'abc'. The length
				// test uses the untrimmed text, so spaces count; search then drops a key that
				// trims to empty.
				if (s.length() > 1) {
					mHandler.postDelayed(() ->  {
                        mHandler.removeCallbacksAndMessages(null);
                        search(s.toString().trim());
                    }, 600);
				}
			}
		});
		mResultAdapter.setOnOperationListener(mResultListener);
	}

	// --------------------- 搜索 -------------------

	private void search(String key) {
		// An empty key is ignored and leaves the current list and views as they are.
		if (TextUtils.isEmpty(key))
			return;
		mHint.setVisibility(View.GONE);
		mNoResultTv.setVisibility(View.GONE);
		// Old rows are cleared before the query starts, so nothing stale shows beside the progress
		// view. onQueryResult refills the list.
		mResultList.clear();
		mResultAdapter.notifyDataSetChanged();
		// The adapter keeps the key, and onQueryResult reads it back from there to filter groups.
		mResultAdapter.setKey(key);
		mProgress.setVisibility(View.VISIBLE);
		mOrgController.search(key);
	}

	@Override
	public void onQueryResult(ArrayList<DeptElement> contacts) {
		if (mHint != null)
			mHint.setVisibility(View.GONE);
		// 过滤公司群、讨论组中不含有key的
		String key = mResultAdapter.getKey();
		// 公司群
		List<DeptElement> groups = mOrgController.getFixGroup(userid);
		// The match is a case-sensitive String.contains on the title. Entries are removed through
		// the iterator, directly from the list the controller returned.
		for (Iterator<DeptElement> it = groups.iterator(); it.hasNext();) {
			DeptElement x = it.next();
			if (!x.getTitle().contains(key))
				it.remove();
		}
		// 讨论组
		List<DeptElement> disGroups = mOrgController.getDiscussions(userid);
		for (Iterator<DeptElement> it = disGroups.iterator(); it.hasNext();) {
			DeptElement t = it.next();
			if (!t.getTitle().contains(key))
				it.remove();
		}
		// 同事、部门
		List<DeptElement> deptRet = new ArrayList<DeptElement>();
		List<DeptElement> buddyRet = new ArrayList<DeptElement>();
		// Query results are split by element type. Type 0 goes to departments with its level set
		// to 1. Type 1 goes to colleagues unless checkIsVirtual matches. Any other type is
		// dropped.
		for (DeptElement t : contacts) {
			if (t.getElementType() == 0) {
				t.setElementLevel(1);
				deptRet.add(t); // 部门
			} else if (t.getElementType() == 1) {
				if (!checkIsVirtual(t)) {
					buddyRet.add(t); // 同事
				}
			}
		}
		// Sections are built in a fixed order: colleagues, discussion groups, company groups,
		// departments. Each section gets a header element first and is skipped when empty.
		// Example: two colleagues, no matching groups and one department give five rows: header,
		// two colleagues, header, department.
		List<DeptElement> finalRet = new ArrayList<>();
		if (!buddyRet.isEmpty()) {
			finalRet.add(new DeptElement(-1, "同事", 10, -1, null));
			finalRet.addAll(buddyRet);
		}
		if (!disGroups.isEmpty()) {
			finalRet.add(new DeptElement(-1, "讨论组", 10, -1, null));
			finalRet.addAll(disGroups);
		}
		if (!groups.isEmpty()) {
			finalRet.add(new DeptElement(-1, "公司群", 10, -1, null));
			finalRet.addAll(groups);
		}
		if (!deptRet.isEmpty()) {
			finalRet.add(new DeptElement(-1, "部门", 10, -1, null));
			for (DeptElement t : deptRet) {
				L.ej(t);
			}
			finalRet.addAll(deptRet);
		}
		mProgress.setVisibility(View.GONE);
		// When there are no rows, only the no-result text is shown. mResultList stays as search
		// left it, already cleared.
		if (finalRet.isEmpty()) {
			mNoResultTv.setText(String.format("没有“%s”的搜索结果，换个词试试吧", key));
			mNoResultTv.setVisibility(View.VISIBLE);
			return;
		}
		mResultList.clear();
		mResultList.addAll(finalRet);
		mResultAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns true for four fixed ids. It uses one id set when FunctionProfile.isDebug is on and
	 * another otherwise. Matching colleagues are left out of the results.
	 */
	private boolean checkIsVirtual(DeptElement t) {
		if (FunctionProfile.isDebug)
			return t.getId() == 2 || t.getId() == 12847
					|| t.getId() == 12848|| t.getId() == 13774;
		return t.getId() == 2 || t.getId() == 12551
				|| t.getId() == 12552 || t.getId() == 13774;
	}

	private OnOperationListener mResultListener = new OnOperationListener() {
		@Override
		public void onOperation(int type, int position, View view) {
			// Positions outside the current list are ignored, so events for rows that no longer
			// exist do nothing.
			if (position < 0 || position > mResultList.size() - 1)
				return;
			DeptElement deptElement = mResultList.get(position);
			// Type 0 opens the element, type 2 shows the controller's context dialog, and any
			// other type does nothing.
			switch (type) {
				case 0: {
					onElementClick(deptElement);
					break;
				}
				case 2: {
					mOrgController.showContextDialog(deptElement);
					break;
				}

				default:
					break;
			}
		}
	};

	private void onElementClick(DeptElement deptElement) {
		// A type 0 element with a negative id goes to chat. A type 0 element with any other id
		// opens that department's list in the current mode. Any other type opens the contact view.
		// The search screen finishes in every case.
		if (deptElement.getElementType() == 0) {
			if (deptElement.getId() < 0) {
				toChat(deptElement);
			} else {
				if (mMode == SELECT) {
					ContactListActivity.actionSelect(this, deptElement.getId(), 0);
				} else {
					ContactListActivity.actionStart(this, deptElement.getId());
				}
			}
		} else {
			ContactListActivity.toContactView(this, deptElement);
		}
		finish();
	}

	private void toChat(DeptElement element) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("subject", element.getTitle());
		intent.putExtra("chatid", element.getStringid());
		// Only ids -3 and -4 map to chattype 1 and 2. Any other id returns without starting a
		// chat.
		if(element.getId() == -3){
			intent.putExtra("chattype", 1);
		}else if( element.getId() == -4){
			intent.putExtra("chattype", 2);
		}else{
			return;
		}
		startActivity(intent);
	}

	// ================== 选人 =====================
	private ContactSelectProxy mSelectProxy;

	@Override
	public void onSubmit() {
		// Reached through ContactSelectProxy in select mode. RESULT_OK goes back to the caller of
		// actionSelect.
		setResult(RESULT_OK);
		finish();
	}

	// ======================== 委托 ============================

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The proxy exists only in select mode. After it, pending handler work is dropped and the
		// controller's service is unbound.
		if (mSelectProxy != null)
			mSelectProxy.onDestroy();
		mHandler.removeCallbacksAndMessages(null);

		mHandler.removeCallbacksAndMessages(null);
		mOrgController.unbindService();
	}

	@Override
	public void removeFreqDept(DeptElement fre) {}

	@Override
	public void removeFreqContact(DeptElement c) {
	}

	@Override
	public void notifyUserStatus(Map update) {
	}

	@Override
	public Object getUiScreen() {

		return this;
	}

	@Override
	public void onSingleChanged(DeptElement e) {
		// Scans mResultList for the first row with e's id, then posts notifyItemChanged for that
		// position through the handler.
		if (mResultList != null) {
			int idx = 0;
			for (DeptElement t : mResultList) {
				if (t.getId() == e.getId())
					break;
				idx++;
			}
			final int position = idx;
			mHandler.post(() -> mResultAdapter.notifyItemChanged(position));
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports to the NBS tracing engine before calling super.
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
}
