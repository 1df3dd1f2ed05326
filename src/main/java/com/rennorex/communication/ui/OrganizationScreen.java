/*
 * Extends Screen with a DeptElement query callback, a raw-Map status callback, and two removals
 * that each take one DeptElement.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.im.DeptElement;

import java.util.ArrayList;
import java.util.Map;

public interface OrganizationScreen extends Screen {
    public void onQueryResult(ArrayList<DeptElement> results);

    public void notifyUserStatus(Map userlist);

    void removeFreqDept(DeptElement dept);

    void removeFreqContact(DeptElement dept);
}
