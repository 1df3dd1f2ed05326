/*
 * Records the name on the activity before each edit and compares it afterwards, so only a real
 * change wipes the password.
 */
package com.rennorex.ecloud.ui.main;

import android.text.TextUtils;

import com.rennorex.widget.MultipleEditText;

/**
 * Clears the password when the login name changes.
 */

class LoginNameChangeListener implements MultipleEditText.OnTextChangedListener {

    final LoginActivity activity;

    LoginNameChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(String name) {
        activity.loginNameStr = name;
    }

    @Override
    public void afterTextChanged(String name) {
        // TextUtils.equals counts two nulls as equal, so an edit leaving identical text keeps the
        // password.
        if (!TextUtils.equals(activity.loginNameStr, name)) {
            activity.edtPassword.setText("");
        }
    }

}
