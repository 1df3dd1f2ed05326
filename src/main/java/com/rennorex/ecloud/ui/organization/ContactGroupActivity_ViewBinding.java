/*
 * Binds ContactGroupActivity's two RecyclerViews and its empty-state view by id, and routes clicks
 * on the search and group-create views to onViewClick. Both click handlers extend
 * DebouncingOnClickListener, which ignores rapid repeated clicks. unbind clears the activity's
 * fields and removes both listeners, and it can run only once.
 */
package com.rennorex.ecloud.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class ContactGroupActivity_ViewBinding implements Unbinder {
    private ContactGroupActivity target;

    /**
     * These views are kept so that unbind can detach their click listeners, since the activity has
     * no fields for them.
     */
    private View contactSearchView;

    private View contactGroupCreateView;

    @UiThread
    public ContactGroupActivity_ViewBinding(ContactGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactGroupActivity_ViewBinding(final ContactGroupActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup needs a view with this id and type. A missing one throws here, before any
        // listener is attached.
        target.mFixedRv = Utils.findRequiredViewAsType(source, R.id.group_fixed, "field 'mFixedRv'", RecyclerView.class);
        target.mGroupRv = Utils.findRequiredViewAsType(source, R.id.group_normal, "field 'mGroupRv'", RecyclerView.class);
        target.mNoneView = Utils.findRequiredView(source, R.id.contact_group_none, "field 'mNoneView'");
        // The description string names the bound method and appears in the error message if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.contact_search, "method 'onViewClick'");
        contactSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_group_create, "method 'onViewClick'");
        contactGroupCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFixedRv = null;
        target.mGroupRv = null;
        target.mNoneView = null;

        // The listeners are set to null so the views stop holding the anonymous classes, which
        // capture target.
        contactSearchView.setOnClickListener(null);
        contactSearchView = null;
        contactGroupCreateView.setOnClickListener(null);
        contactGroupCreateView = null;
    }
}
