/*
 * Wires the views of a contact-detail screen into fields of ContactInfoActivity and attaches click
 * handlers to some of them, then tears both down again. The constructor looks up each view by
 * resource id under a root view and stores it in the activity's field. For clickable views it also
 * keeps its own reference and attaches a debouncing listener that forwards to the activity's
 * single onViewClicked(View). unbind() may be called at most once after construction; it clears
 * the activity's fields, detaches every listener it attached and drops its own references.
 */
package com.rennorex.ecloud.ui.organization;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.ActionBar;

/**
 * Implements ButterKnife's Unbinder so the owning activity can release all of its view bindings
 * through one unbind() call.
 */
public class ContactInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses the null value to detect a second
     * call.
     */
    private ContactInfoActivity target;

    /**
     * Each of these twelve fields holds a view that received a click listener, so unbind() can
     * remove that listener later. For the three views bound only for clicks near the end of the
     * constructor, these fields are the only references kept.
     */
    private View view7f09049b;
    private View view7f090497;
    private View view7f0904b2;
    private View view7f090482;
    private View view7f0904a5;
    private View view7f090483;
    private View view7f0907fb;
    private View view7f0906ae;
    private View view7f090869;
    private View view7f0906ad;
    private View view7f0906af;
    private View view7f090866;

    @UiThread
    public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set; otherwise the required lookups fail and the constructor throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source may be any view that contains the listed ids, which lets a caller bind against a
     * root other than the whole window.
     */
    @UiThread
    public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The view is looked up once here, then
        // cast, stored and given a listener, so the field and the listener refer to the same
        // instance.
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent or the view has the wrong type. A layout change that drops or retypes any
        // of these views therefore fails when the screen is created, not later as a null
        // dereference.
        target.contactActionBar = Utils.findRequiredViewAsType(source, R.id.contact_action_bar, "field 'contactActionBar'", ActionBar.class);
        // Looked up as a plain View first because the same instance needs both the typed field and
        // a listener. The description names both uses, so a missing-view error points at either
        // one.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        // castView checks the type separately; if the layout holds another class under this id, it
        // throws here.
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        // Kept because unbind() nulls the activity's field before it removes listeners, so it
        // relies on this copy.
        view7f09049b = view;
        // DebouncingOnClickListener uses an enabled flag shared by all such listeners. After one
        // click it ignores further clicks, on any view, until a re-enable posted to the main
        // thread runs, so a double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous class captures the constructor's final target parameter, not the
                // field, so the listener keeps the activity reachable until unbind() removes it.
                // Every clickable view calls this same method, so onViewClicked learns which view
                // was tapped only through p0.
                target.onViewClicked(p0);
            }
        });
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvPositionGrade = Utils.findRequiredViewAsType(source, R.id.tv_position_grade, "field 'tvPositionGrade'", TextView.class);
        target.tvCountryNation = Utils.findRequiredViewAsType(source, R.id.tv_country_nation, "field 'tvCountryNation'", TextView.class);
        // Same find, cast, store and listen sequence as for ivHead; each repeat below differs only
        // in the id, the field and the expected class.
        view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onViewClicked'");
        target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        view7f090497 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Containers bound without listeners need only the activity field, which unbind() nulls;
        // they have no entry among this class's own view fields.
        target.llNameUserCode = Utils.findRequiredViewAsType(source, R.id.ll_name_user_code, "field 'llNameUserCode'", LinearLayout.class);
        target.ehrLabelLayout = Utils.findRequiredViewAsType(source, R.id.ehr_label_layout, "field 'ehrLabelLayout'", LinearLayout.class);
        target.ehrLabelLayoutView = Utils.findRequiredViewAsType(source, R.id.ehr_label_layout_view, "field 'ehrLabelLayoutView'", LinearLayout.class);
        target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
        target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sms, "field 'ivSms' and method 'onViewClicked'");
        target.ivSms = Utils.castView(view, R.id.iv_sms, "field 'ivSms'", ImageView.class);
        view7f0904b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
        target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
        view7f090482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_locked, "field 'ivLocked' and method 'onViewClicked'");
        target.ivLocked = Utils.castView(view, R.id.iv_locked, "field 'ivLocked'", ImageView.class);
        view7f0904a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_call_tell, "field 'ivCallTell' and method 'onViewClicked'");
        target.ivCallTell = Utils.castView(view, R.id.iv_call_tell, "field 'ivCallTell'", ImageView.class);
        view7f090483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Here a TextView takes clicks, so castView checks for TextView rather than ImageView.
        view = Utils.findRequiredView(source, R.id.tv_company_email, "field 'tvCompanyEmail' and method 'onViewClicked'");
        target.tvCompanyEmail = Utils.castView(view, R.id.tv_company_email, "field 'tvCompanyEmail'", TextView.class);
        view7f0907fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNativePlace = Utils.findRequiredViewAsType(source, R.id.tv_native_place, "field 'tvNativePlace'", TextView.class);
        target.tvHighestEducation = Utils.findRequiredViewAsType(source, R.id.tv_highest_education, "field 'tvHighestEducation'", TextView.class);
        target.tvGraduationSchool = Utils.findRequiredViewAsType(source, R.id.tv_graduation_school, "field 'tvGraduationSchool'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        // The whole RelativeLayout row is clickable; castView accepts a RelativeLayout or a
        // subclass of it.
        view = Utils.findRequiredView(source, R.id.rl_contact_resume, "field 'rlContactResume' and method 'onViewClicked'");
        target.rlContactResume = Utils.castView(view, R.id.rl_contact_resume, "field 'rlContactResume'", RelativeLayout.class);
        view7f0906ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredView without a type leaves the field as a plain View, so any view class in
        // the layout satisfies it.
        target.workInfoView = Utils.findRequiredView(source, R.id.ll_work_info, "field 'workInfoView'");
        target.tvWorkPlace = Utils.findRequiredViewAsType(source, R.id.tv_work_place, "field 'tvWorkPlace'", TextView.class);
        target.tvDirectSuperiors = Utils.findRequiredViewAsType(source, R.id.tv_direct_superiors, "field 'tvDirectSuperiors'", TextView.class);
        target.tvTalentPlan = Utils.findRequiredViewAsType(source, R.id.tv_talent_plan, "field 'tvTalentPlan'", TextView.class);
        target.tvSeniority = Utils.findRequiredViewAsType(source, R.id.tv_seniority, "field 'tvSeniority'", TextView.class);
        target.tvDateOfEntry = Utils.findRequiredViewAsType(source, R.id.tv_date_of_entry, "field 'tvDateOfEntry'", TextView.class);
        target.tvPersonSpeciality = Utils.findRequiredViewAsType(source, R.id.tv_person_speciality, "field 'tvPersonSpeciality'", TextView.class);
        target.tvPersonHobby = Utils.findRequiredViewAsType(source, R.id.tv_person_hobby, "field 'tvPersonHobby'", TextView.class);
        target.llHobbyView = Utils.findRequiredView(source, R.id.ll_hobby_view, "field 'llHobbyView'");
        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tvSendMessage' and method 'onViewClicked'");
        target.tvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'tvSendMessage'", TextView.class);
        view7f090869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contactInfoView = Utils.findRequiredView(source, R.id.ll_contact_info, "field 'contactInfoView'");
        target.fictitiousInfo = Utils.findRequiredView(source, R.id.ll_fictitious_info, "field 'fictitiousInfo'");
        target.tvIntroduceName = Utils.findRequiredViewAsType(source, R.id.tv_introduce_name, "field 'tvIntroduceName'", TextView.class);
        // This view and the next two get no activity field. They are bound only for their click
        // listener, so the matching field of this class is the only reference kept.
        view = Utils.findRequiredView( source, R.id.rl_contact_circle, "method 'onViewClicked'");
        view7f0906ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView( source, R.id.rl_contact_work_place, "method 'onViewClicked'");
        view7f0906af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView( source, R.id.tv_save_contact, "method 'onViewClicked'"); 
        view7f090866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactInfoActivity target = this.target;
        // A second call throws instead of doing nothing, which exposes a double unbind in the
        // activity's lifecycle.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; the local copy still lets the fields below be cleared, and any later call
        // fails the check above.
        this.target = null;

        // Nulling these lets the destroyed view hierarchy be collected even if the activity object
        // outlives it. Activity code that reads these fields after unbind() sees null.
        target.contactActionBar = null;
        target.ivHead = null;
        target.ivGender = null;
        target.tvName = null;
        target.tvAccount = null;
        target.tvPositionGrade = null;
        target.tvCountryNation = null;
        target.ivFavorite = null;
        target.llNameUserCode = null;
        target.ehrLabelLayout = null;
        target.ehrLabelLayoutView = null;
        target.tvDeptName = null;
        target.tvContactPhone = null;
        target.ivSms = null;
        target.ivCall = null;
        target.ivLocked = null;
        target.tvContactTel = null;
        target.ivCallTell = null;
        target.tvCompanyEmail = null;
        target.tvNativePlace = null;
        target.tvHighestEducation = null;
        target.tvGraduationSchool = null;
        target.tvMajor = null;
        target.tvSign = null;
        target.rlContactResume = null;
        target.workInfoView = null;
        target.tvWorkPlace = null;
        target.tvDirectSuperiors = null;
        target.tvTalentPlan = null;
        target.tvSeniority = null;
        target.tvDateOfEntry = null;
        target.tvPersonSpeciality = null;
        target.tvPersonHobby = null;
        target.llHobbyView = null;
        target.tvSendMessage = null;
        target.contactInfoView = null;
        target.fictitiousInfo = null;
        target.tvIntroduceName = null;

        // Removing the listener breaks the path from each view to the activity captured in its
        // anonymous listener; the field is then nulled so this binding holds no view either. None
        // of these fields can be null here, because the constructor sets each one or throws.
        view7f09049b.setOnClickListener(null);
        view7f09049b = null;
        view7f090497.setOnClickListener(null);
        view7f090497 = null;
        view7f0904b2.setOnClickListener(null);
        view7f0904b2 = null;
        view7f090482.setOnClickListener(null);
        view7f090482 = null;
        view7f0904a5.setOnClickListener(null);
        view7f0904a5 = null;
        view7f090483.setOnClickListener(null);
        view7f090483 = null;
        view7f0907fb.setOnClickListener(null);
        view7f0907fb = null;
        view7f0906ae.setOnClickListener(null);
        view7f0906ae = null;
        view7f090869.setOnClickListener(null);
        view7f090869 = null;
        view7f0906ad.setOnClickListener(null);
        view7f0906ad = null;
        view7f0906af.setOnClickListener(null);
        view7f0906af = null;
        // Last listener view; after this the binding references nothing and cannot be reused,
        // since target stays null.
        view7f090866.setOnClickListener(null);
        view7f090866 = null;
    }
}
