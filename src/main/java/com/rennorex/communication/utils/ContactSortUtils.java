/*
 * Reorders contact lists in place using state held by ECloudApp. sortContactForSearch moves user
 * entries to the front, online users before offline ones, each group sorted by title for the
 * device locale. popRobotContact moves entries that match the app's robot users to the very top,
 * in robotList order.
 */
package com.rennorex.communication.utils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.RobotUser;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ContactSortUtils {

    public static void sortContact(ArrayList<DeptElement> users) {
    }

    /**
     * Only entries with element type 1 are moved; others keep their relative order after them. For
     * example [D, Bob(offline), Amy(online), Cal(online)] becomes [Amy, Cal, Bob, D]. Each moved
     * entry's status field is also updated to its current login type.
     */
    public static void sortContactForSearch(ArrayList<DeptElement> users) {
        ArrayList<DeptElement> onlineUsers = new ArrayList<>();
        ArrayList<DeptElement> offlineUsers = new ArrayList<>();
        final Collator myCollator = Collator.getInstance();

        for (DeptElement element : users) {
            if (element.getElementType() == 1) {
                int status = ECloudApp.i().getUserLogintype(element.getId());
                element.setStatus(status);
                ECloudApp.i().getUserOnLineType(element.getId());
                // A login type of 0 counts as offline, and any other value counts as online.
                if (status == 0) {
                    offlineUsers.add(element);
                } else {
                    onlineUsers.add(element);
                }
            }
        }

        Collections.sort(onlineUsers, new Comparator<DeptElement>() {
            @Override
            public int compare(DeptElement o1, DeptElement o2) {
                return myCollator.compare(o1.getTitle(), o2.getTitle());
            }
        });

        Collections.sort(offlineUsers, new Comparator<DeptElement>() {
            @Override
            public int compare(DeptElement o1, DeptElement o2) {
                return myCollator.compare(o1.getTitle(), o2.getTitle());
            }
        });

        users.removeAll(onlineUsers);
        users.removeAll(offlineUsers);
        // Inserting offline users first and online users second at index 0 leaves online users
        // ahead of offline ones.
        users.addAll(0, offlineUsers);
        users.addAll(0, onlineUsers);


        onlineUsers.clear();
        offlineUsers.clear();
    }

    //置顶，存在
    public static void popRobotContact(ArrayList<DeptElement> users) {
        // Walking robotList backwards while inserting at index 0 leaves the robots at the top in
        // robotList order: [R1, R2] moves R2 first, then R1 ahead of it.
        for (int k = ECloudApp.i().robotList.size() - 1; k >= 0; k--) {
            RobotUser robotUser = ECloudApp.i().robotList.get(k);
            for (DeptElement deptElement : users) {
                if (deptElement.getElementType() == 1 && deptElement.getId() == robotUser.getUserId()) {
                    users.remove(deptElement);
                    users.add(0, deptElement);//加到开头
                    // Leaving the for-each loop right after changing the list avoids a
                    // ConcurrentModificationException; only the first matching entry per robot is
                    // moved.
                    break;
                }
            }
        }

    }
}
