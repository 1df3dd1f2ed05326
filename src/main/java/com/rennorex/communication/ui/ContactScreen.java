/*
 * Extends Screen with a parameterless refresh notice and a status callback taking a raw Map.
 */
package com.rennorex.communication.ui;

import java.util.Map;

public interface ContactScreen extends Screen {


    public void notifyDataSetChanged();

    public void notifyUserStatus(Map userlist);
}
