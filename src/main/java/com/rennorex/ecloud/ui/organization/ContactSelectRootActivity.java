/*
 * Hosts an OrganizationFragment in selection mode and turns the user's choice into an activity
 * result. initView reads the chat type, origin, value and single-or-multi extras. It then resets
 * the shared ContactSelectManager, sets its mode, creates ContactSelectRootPresenter and adds the
 * fragment. A submit from the selection proxy, or a RESULT_OK from request 666, goes to the
 * presenter's submitSelected. startChat and submitResult set RESULT_OK with their data and finish.
 * Single-selection changes are passed on to the fragment.
 */
package com.rennorex.ecloud.ui.organization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.organization.fragment.OrganizationFragment;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectProxy;
import com.rennorex.ecloud.ui.organization.mvc.controller.ContactSelectRootPresenter;
import com.rennorex.ecloud.ui.organization.mvc.view.ChatContactSelectView;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * 类: 【部门和联系人总目录界面Activity】
 */

@Route(path = "/app/organization/ContactSelectRootActivity")
@NBSInstrumented
public class ContactSelectRootActivity extends ActionBarActivity  implements
        ContactSelectProxy.OnSubmitListener, ChatContactSelectView, TraceFieldInterface {

	private static final String CHAT_TYPE = "chattype";
	private static final String VALUE = "value";
	private static final String ORIGIN = "origin";
	public static final String IS_ONE = "isOne";


	/**
	 * Values for the origin extra, handed to the presenter unchanged.
	 */
	public static final int ORIGIN_SCHEDULE = 1;
	public static final int ORIGIN_CHAT = 2;
	public static final int ORIGIN_FAVORITE = 3;
	public static final int ORIGIN_BROADCAST = 4;

	/**
	 * Values for IS_ONE. MULTI is used whenever no mode is given.
	 */
	public static final int SINGLE = 1;
	public static final int MULTI = 0;

	public NBSTraceUnit _nbs_trace;


	public static void actionStartForResult(Activity context, int origin, int req) {
		// Shortest form: chat type 0, empty value and multi selection. For example,
		// actionStartForResult(a, ORIGIN_SCHEDULE, 5) starts with chattype 0, origin 1, value ""
		// and isOne 0 under request 5.
		actionStartForResult(context, 0, origin, "", req);
	}

	public static void actionStartForResult(Activity context, int chatType, int origin, String value,
			int req) {
		actionStartForResult(context, chatType, origin, value, MULTI, req);
	}

	public static void actionStartForResult(Activity context, int chatType, int origin, String value, int isOne,
	                                        int request) {
		Intent intent = new Intent(context, ContactSelectRootActivity.class);
		intent.putExtra(CHAT_TYPE, chatType);
		intent.putExtra(ORIGIN, origin);
		intent.putExtra(VALUE, value);
		intent.putExtra(IS_ONE, isOne);
		context.startActivityForResult(intent, request);
	}

	private ContactSelectRootPresenter mPresenter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_select_root;
	}

	@Override
	protected boolean isActionBar() {
    return false;
  }

	/**
	 * Set from the from_h5_share_card extra, false when absent. It is exposed through
	 * isFromH5ShareCard together with shareCardMessage.
	 */
	private boolean isFromH5ShareCard; // 是否来自H5请求的分享卡片列表
	private String shareCardMessage;
	private OrganizationFragment mFragment;

	@Override
	protected void initView() {
		WaterMarkerUtil.init(this);
		int chatType = getIntent().getIntExtra(CHAT_TYPE, 0);
		// Missing extras fall back to chat type 0, ORIGIN_CHAT and MULTI. value is null when its
		// extra is absent.
		int origin = getIntent().getIntExtra(ORIGIN, ORIGIN_CHAT);
		String value = getIntent().getStringExtra(VALUE);
		int isOne = getIntent().getIntExtra(IS_ONE, MULTI);
		//是从h5请求而来的
		isFromH5ShareCard = getIntent().getBooleanExtra("from_h5_share_card", false);
		shareCardMessage = getIntent().getStringExtra("from_h5_share_card_message");

    // The manager is a shared instance, so it is cleared before the mode is set. This drops
    // selections left over from an earlier use.
    ContactSelectManager.inst.clear();
		if (isOne == SINGLE) {
			ContactSelectManager.inst.single();
		} else {
			ContactSelectManager.inst.multi();
		}
		// The presenter is created before the proxy is registered, so an onSubmit arriving through
		// the proxy finds mPresenter already set.
		mPresenter = new ContactSelectRootPresenter(this,this, chatType, origin, value);
		mSelectProxy = ContactSelectManager.inst.init(this, this);
		mPresenter.initFixedList();

    // The fragment receives the same single-or-multi value. onSingleChanged forwards to the
    // mFragment assigned here.
    mFragment = OrganizationFragment.newSelectInstance(this, isOne, true);
    getSupportFragmentManager().beginTransaction().add(R.id.contact_fragment, mFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// ================== 选人 =====================
	private ContactSelectProxy mSelectProxy;

	@Override
	public void onSubmit() {
		mPresenter.submitSelected();
	}

	@Override
	public void onSingleChanged(DeptElement e) {
		mFragment.onSingleChanged(e);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 666 counts as a submit. Any other result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 666:
				onSubmit();
				break;
			default:
				break;
			}
		}
	}

	// =========================== 委托 =============================
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the selection proxy, when present, and then the presenter.
		if (mSelectProxy != null)
			mSelectProxy.onDestroy();
		mPresenter.onDestroy();
	}

	/**
	 * These view and screen callbacks do nothing in this activity.
	 */
	@Override
	public void setContactSelected(ArrayList<DeptElement> cs, boolean needCheck) {}

	@Override
	public void setSearchContactSelected(DeptElement fcs, boolean isChecked) {}

	@Override
	public void setContactSelected(DeptElement fcs, boolean isChecked) {}

	@Override
	public void setCheckAllButton(boolean isShowAll, boolean isSelectedAll) {}

	@Override
	public void onSearchResult(ArrayList<DeptElement> result) {}

	@Override
	public void onQueryResult(ArrayList<DeptElement> contacts) {}


	@Override
	public Object getUiScreen() {
    return this;
  }
	@Override
  public void startChat(int chatType, String chatid, String subject) {
		// Returns the chosen chat's subject, type and id to the caller instead of opening the chat
		// here.
		Intent intent = new Intent();
		intent.putExtra("subject", subject);
		intent.putExtra("chattype", chatType);
		intent.putExtra("chatid", chatid);
		setResult(RESULT_OK, intent);
		finish();
	}

  @Override
  public void submitResult(String array) {
    Intent intent = new Intent();
    // The selection comes back to the caller as one string under the data extra.
    intent.putExtra("data", array);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public boolean isFromH5ShareCard() {
    return isFromH5ShareCard;
  }

	@Override
	public String getShareCardMessage() {
    return shareCardMessage;
  }

	@Override
	public void onPostCreate(Bundle bundle) {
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
