/*
 * One static helper that adds a fragment to a container view.
 */
package com.cydelix.tangmeeting.util;

import android.app.Fragment;
import android.app.FragmentManager;

public class ActivityUtils {
    /** Puts the fragment into the container view of the activity. */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit schedules the transaction instead of running it at once, so the fragment is not
        // yet attached when this returns.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
