/*
 * Login screen. initView registers this activity with app and sets the login flag, watches the
 * user-name field, keeps the form above the soft keyboard and starts the presenter. The presenter
 * reads and fills the name, password and save-password box through the LoginContract.View getters
 * and setters, and the login button's click hands off to presenter.signUp. initView uses the view
 * fields right away, so they must be bound before it runs.
 */
package com.rennorex.ecloud.ui.main;

import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.main.mvp.LoginPresenter;
import com.rennorex.ecloud.ui.main.mvp.contract.LoginContract;
import com.rennorex.widget.MultipleEditText;
import com.rennorex.widget.dialog.AppDialog;

/**
 * Login form: name, password and the save-password choice, handed to the presenter by the login
 * button. The service reports the login result to this screen.
 */
@Route(path = "/app/main/LoginActivity")
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {
    /**
     * This is the container that keepAboveKeyboard scrolls.
     */
    View root;
    /**
     * This is the view whose bottom edge is kept above the keyboard.
     */
    View scrollToView;
    MultipleEditText edtUserName;
    MultipleEditText edtPassword;
    CheckBox cbSavePassword;
    String loginNameStr;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected boolean isAnimate() {
        return false;
    }

    @Override
    protected void initView() {
        setImmersionBar(R.color.white, true);
        // The service hands the login result to this screen while the flag is set.
        app.loginActivity = this;
        app.SetIsLoginActivity(true);
        // LoginNameChangeListener receives this activity together with every change to the
        // user-name text.
        edtUserName.addTextChangedListener(new LoginNameChangeListener(this));
        keepAboveKeyboard();
        // The presenter starts last, once the flag, the listener and the keyboard handling are all
        // in place.
        presenter.start();
    }

    /** Scrolls the form up while the keyboard covers the login block. */
    private void keepAboveKeyboard() {
        // Runs after every global layout pass, which includes the window resize when the keyboard
        // opens or closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // This is the part of the root view's height below the visible frame. More than a
            // quarter is taken to mean the keyboard is open; for example, 700 of 2000 counts,
            // while 300 does not.
            int covered = root.getRootView().getHeight() - visible.bottom;
            if (covered > root.getRootView().getHeight() / 4) {
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                // The distance the view's bottom sits below the visible bottom, plus the current
                // scroll, gives an absolute scroll position. A bottom at 1500 with a visible
                // bottom of 1300 and scrollY 0 gives 200.
                int scroll = location[1] + scrollToView.getHeight() - visible.bottom + root.getScrollY();
                // Clamped at 0, so a view that is already in sight never causes a negative scroll.
                root.scrollTo(0, Math.max(scroll, 0));
            } else {
                // With a small or no inset, the form goes back to its top.
                root.scrollTo(0, 0);
            }
        });
    }

    /**
     * Handles only the login button and the statement text; any other view id does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.login_button) {
            presenter.signUp();
        } else if (view.getId() == R.id.tv_statement) {
            // The statement opens in a dialog with a single OK button.
            new AppDialog(context).setTitle(R.string.login_statement_title)
                    .setContent(R.string.login_statement)
                    .setSingleButton(getString(R.string.ok)).show();
        }
    }

    @Override
    public void setUserNameEditFocus() {
        edtUserName.requestFocus();
    }

    @Override
    public void setPasswordEditFocus() {
        edtPassword.requestFocus();
    }

    @Override
    public String getUsername() {
        return edtUserName.getText();
    }

    @Override
    public String getPassword() {
        return edtPassword.getText();
    }

    @Override
    public void setUsername(String username) {
        edtUserName.setText(username);
    }

    @Override
    public void setPassword(String password) {
        edtPassword.setText(password);
    }

    @Override
    public boolean isSavePassword() {
        return cbSavePassword.isChecked();
    }

    @Override
    public void setSavePassword(boolean isSavePassword) {
        cbSavePassword.setChecked(isSavePassword);
    }
}
