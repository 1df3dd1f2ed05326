/*
 * Binds the ID card scan layout to the activity's fields and wires the next button and helper text
 * to onNext and onHelper. The clickable views are also held here so unbind can remove their
 * listeners after nulling the activity's fields, and calling unbind twice throws.
 */
package com.dalnetra.auth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnetra.auth.R;
import com.dalnetra.auth.view.CardOverlayView;
import com.dalnetra.auth.view.camera.SenseCameraPreview;

public class IdCardScanActivity_ViewBinding implements Unbinder {
    private IdCardScanActivity target;

    /**
     * Kept apart from the activity fields because unbind nulls those first and still needs these
     * views to detach the click listeners.
     */
    private View btnNextView;
    private View tvHelperView;

    @UiThread
    public IdCardScanActivity_ViewBinding(IdCardScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdCardScanActivity_ViewBinding(final IdCardScanActivity target, View source) {
        this.target = target;

        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", SenseCameraPreview.class);
        target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlayView'", CardOverlayView.class);
        target.cardInfoView = Utils.findRequiredView(source, R.id.ll_card_info, "field 'cardInfoView'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);

        View view;
        // The same view is found once, then both cast into the Button field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNext'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // Debouncing ignores further taps until the main thread resets it after the first, so a
        // quick double tap calls onNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_helper, "field 'tvHelper' and method 'onHelper'");
        target.tvHelper = Utils.castView(view, R.id.tv_helper, "field 'tvHelper'", TextView.class);
        tvHelperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelper();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdCardScanActivity target = this.target;
        // As with the face binding, a second call throws once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraPreview = null;
        target.mOverlayView = null;
        target.cardInfoView = null;
        target.tvName = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvNumber = null;
        target.tvType = null;
        target.tvTips = null;
        target.btnNext = null;
        target.tvHelper = null;

        // Detaching the listeners drops the views' references to the captured activity, so later
        // taps no longer reach onNext or onHelper.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        tvHelperView.setOnClickListener(null);
        tvHelperView = null;
    }
}
