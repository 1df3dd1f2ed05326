/*
 * Shows the shared contact selection in a horizontal list inside an activity and forwards taps on
 * the submit button to the caller. ContactSelectManager.init creates it. It copies the manager's
 * current users at construction, then keeps its own list in step through the add, remove and clear
 * callbacks the manager sends. Removing an item in the list asks the manager to remove it, and the
 * change comes back through remove here like any other. The container is hidden while the list is
 * empty, and onDestroy must be called to stop updates.
 */
package com.rennorex.ecloud.ui.organization.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.OnOperationListener;
import com.rennorex.ecloud.ui.organization.adapter.ContactSelectAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 *  选择人代理
 */
public class ContactSelectProxy implements ContactSelectManager.OnSelectChangeListener {
    private Context context;
    private OnSubmitListener mSubmitListener;

    /**
     * The adapter's backing list; it is changed in place, so the adapter sees every update after a
     * notify.
     */
    private List<DeptElement> elements;
    private RecyclerView mSelectRv;
    private ContactSelectAdapter mSelectAdapter;
    private Button mSubmit;
    private View mParent;


    /**
     * Package-private, so instances come from within this package, here from
     * ContactSelectManager.init, which also registers them.
     */
    ContactSelectProxy(Activity context, @IdRes int selectContainId, @NonNull OnSubmitListener listener) {
        this.context = context;
        this.mSubmitListener = listener;
        this.mParent = context.findViewById(selectContainId);
        this.initViews(mParent);
        this.initListeners();
    }

    private void initViews(View parent) {
        if (parent == null)
            throw new IllegalArgumentException("SelectView can not be null!!!");

        // Shown first; notifyChanged below hides it again if no users are chosen yet.
        parent.setVisibility(View.VISIBLE);
        mSelectRv = (RecyclerView) parent.findViewById(R.id.contact_select_rv);
        mSubmit = (Button) parent.findViewById(R.id.contact_select_submit);
        if (mSelectRv == null || mSubmit == null)
            throw new IllegalArgumentException("SelectRecyclerView or SubmitView can not be null!!!");

        elements = new ArrayList<>();
        mSelectAdapter = new ContactSelectAdapter(context, elements);
        mSelectRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSelectRv.setAdapter(mSelectAdapter);
        mSelectRv.getLayoutManager().scrollToPosition(elements.size() - 1);

        // Copied after the adapter is attached; notifyChanged then refreshes the list and the
        // button count.
        elements.addAll(ContactSelectManager.inst.getUserList());
        notifyChanged();
    }

    private void initListeners() {
        mSelectAdapter.setOnOperationListener(new OnOperationListener() {
            @Override
            public void onOperation(int operation, int index, View view) {
                // Indexes outside the current list are ignored, so a tap on a position that no
                // longer exists does nothing.
                if (index < 0 || index > elements.size() - 1) return;

                // operation 0: remove the selected element
                if (operation == 0) {
                    // Only asks the manager; elements changes later, when the manager calls remove
                    // on this proxy.
                    unSelect(elements.get(index));
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mSubmitListener.onSubmit();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void unSelect(DeptElement user) {
        ContactSelectManager.inst.remove(user);
    }

    public void onDestroy() {
        // Without this, the manager keeps calling this proxy and holds a reference to it and its
        // activity.
        ContactSelectManager.inst.removeListener(this);
    }

    //	------------------------------------------other---------------------------------------------

    private void notifyChanged() {
        // When the list is empty, the container is hidden, and neither the adapter nor the button
        // text is refreshed.
        if (elements.isEmpty()) {
            mParent.setVisibility(View.GONE);
        } else {
            mParent.setVisibility(View.VISIBLE);
            if (mSelectAdapter != null) mSelectAdapter.notifyDataSetChanged();
            updateCount();
        }
    }

    private void updateCount() {
        if (mSubmit != null) {
            int size = elements.size();
            // E.g. three chosen users show 确定(3) on the button.
            if (size > 0)
                mSubmit.setText("确定(" + size + ")");
            else mSubmit.setText("确定");
        }
    }

    //	------------------------------------------invoke---------------------------------------------

    @Override
    public void add(DeptElement element) {
        elements.add(element);
        notifyChanged();
    }

    @Override
    public void remove(DeptElement element) {
        // Removes by id, matching the manager's rule, then tells the submit listener which user
        // was dropped.
        ContactSelectManager.remove(element, elements);
        notifyChanged();

        mSubmitListener.onSingleChanged(element);
    }

    @Override
    public void clear() {
        elements.clear();
        notifyChanged();
    }

    //	----------------------------------------------------interface--------------------------------------------------

    public interface OnSubmitListener {
        void onSubmit();
        void onSingleChanged(DeptElement element);
    }
}
