/*
 * View callback contract whose single method reports that a login attempt failed.
 */
package com.rennorex.ecloud.ui.chat.mvc.view;

public interface ReLoginView {
    void loginFailed();
}
