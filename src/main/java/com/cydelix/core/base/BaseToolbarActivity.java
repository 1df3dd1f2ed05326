/*
 * Wraps every layout that is set by resource ID inside the shared gnet_base_toolbar root, so
 * subclasses get the frame and a top spacer view without declaring them. setContentView inflates
 * the root and inserts the subclass layout into its content container. It then installs the root,
 * shows or hides the spacer according to hideImmView, and configures ImmersionBar's dark
 * status-bar font from isTransparentImmStatus.
 */
package com.cydelix.core.base;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydelix.core.immersion.ImmersionBar;
import com.cydelix.tangmeeting.R;

public abstract class BaseToolbarActivity extends BaseAppCompatActivity {

    protected View contentView;
    /* CHECKSTYLE:OFF */
    protected View immView;
    /* CHECKSTYLE:ON */

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View rootLayout = getLayoutInflater().inflate(R.layout.gnet_base_toolbar, null, false);
        LinearLayout contentLayout = (LinearLayout) rootLayout.findViewById(R.id.id_base_content_view);
        immView = rootLayout.findViewById(R.id.id_base_imm_bar_top_view);
        contentView = getLayoutInflater().inflate(layoutResID, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(contentView, params);

        // This call takes the View overload, not this int overload, so it does not recurse;
        // contentView and immView stay null until this method has run.
        setContentView(rootLayout);
        immView.setVisibility(hideImmView() ? View.GONE : View.VISIBLE);

        ImmersionBar.with(this)
                .statusBarDarkFont(isTransparentImmStatus(), 0.2f)
                .init();
    }

    protected boolean isTransparentImmStatus() {
        return true;
    }

    protected boolean hideImmView() {
        return false;
    }

}
