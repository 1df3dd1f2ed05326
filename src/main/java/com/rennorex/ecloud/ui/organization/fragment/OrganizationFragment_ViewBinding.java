/*
 * Wires the views of an organization screen's layout into fields of an OrganizationFragment and
 * sends clicks from seven views to its single onViewClick handler. The constructor looks up each
 * view in the given source view by resource id, casting where a field needs a specific widget
 * type. It keeps the clickable views in its own fields so their listeners can be removed later.
 * unbind undoes both steps: it nulls the target's fields, detaches every click listener and drops
 * its own references. Construction comes first, and unbind may run only once per instance.
 */
package com.rennorex.ecloud.ui.organization.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.MultipleEditText;

public class OrganizationFragment_ViewBinding implements Unbinder {
  /**
   * Reference to the bound fragment; unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private OrganizationFragment target;

  /**
   * Kept only so unbind can detach the listener from this view; the six fields below play the same
   * role for their own views.
   */
  private View viewItService;

  private View viewCustomerService;

  private View viewComputer;

  private View viewGroup;

  private View viewCompany;

  private View viewOrg;

  private View viewCommon;

  @UiThread
  public OrganizationFragment_ViewBinding(final OrganizationFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field, so a missing id produces an error that says which
    // binding failed; the required lookups throw rather than leave a field null.
    target.contentParent = Utils.findRequiredView(source, R.id.rl_content_parent, "field 'contentParent'");
    target.mScrollParent = Utils.findRequiredViewAsType(source, R.id.contact_scroll_parent, "field 'mScrollParent'", NestedScrollView.class);
    target.contactDeptRv = Utils.findRequiredViewAsType(source, R.id.contact_dept_rv, "field 'contactDeptRv'", RecyclerView.class);
    target.mUselessView = Utils.findRequiredView(source, R.id.contact_select_useless, "field 'mUselessView'");
    target.mOrgContainer = Utils.findRequiredViewAsType(source, R.id.contact_org_container, "field 'mOrgContainer'", LinearLayout.class);
    target.mCommonRv = Utils.findRequiredViewAsType(source, R.id.contact_common_list, "field 'mCommonRv'", RecyclerView.class);
    target.contactCommonLine = Utils.findRequiredView(source, R.id.contact_common_line, "field 'contactCommonLine'");
    target.medtSearch = Utils.findRequiredViewAsType(source, R.id.medt_search, "field 'medtSearch'", MultipleEditText.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_view, "field 'rvSearchList'", RecyclerView.class);
    target.ivSearchMask = Utils.findRequiredView(source, R.id.ivSearchMask, "field 'ivSearchMask'");
    // From here each clickable view is found, stored and given a debouncing listener, so a quick
    // burst of taps is passed on as one click; onViewClick receives the clicked view and must tell
    // the seven apart by it.
    view = Utils.findRequiredView(source, R.id.it_service, "method 'onViewClick'");
    viewItService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClick'");
    viewCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_computer, "method 'onViewClick'");
    viewComputer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_group, "method 'onViewClick'");
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_company, "method 'onViewClick'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_org, "method 'onViewClick'");
    viewOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_common, "method 'onViewClick'");
    viewCommon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    // A second call finds target already null, because it is cleared on the next line, and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so they are not held through it after
    // unbinding.
    target.contentParent = null;
    target.mScrollParent = null;
    target.contactDeptRv = null;
    target.mUselessView = null;
    target.mOrgContainer = null;
    target.mCommonRv = null;
    target.contactCommonLine = null;
    target.medtSearch = null;
    target.rvSearchList = null;
    target.ivSearchMask = null;

    // Each listener is detached before its reference is dropped; all seven fields were set in the
    // constructor, so none is null on the first unbind.
    viewItService.setOnClickListener(null);
    viewItService = null;
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewComputer.setOnClickListener(null);
    viewComputer = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewOrg.setOnClickListener(null);
    viewOrg = null;
    viewCommon.setOnClickListener(null);
    viewCommon = null;
  }
}
