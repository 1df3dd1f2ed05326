/*
 * Extends Screen with focus requests and paired setters and getters for the username, the password
 * and the save-password flag.
 */
package com.rennorex.communication.ui;

public interface LoginScreen extends Screen {
    public void setPasswordEditFocus();

    public void setUserNameEditFocus();

    public void setUsername(String username);

    public void setPassword(String password);

    public void setSavePassword(boolean savePassword);

    public String getUsername();

    public String getPassword();

    public boolean isSavePassword();
}
