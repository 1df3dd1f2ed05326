/*
 * Keeps a list of live activities in creation order and tracks the most recently created or
 * resumed one as current. clearAfter and finishAll work from that list, so they only see
 * activities created after this object began receiving callbacks.
 */
package com.cydelix.tangmeeting.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (registered with the application in TangSdkApp): which one is
 * current, and finishing those above a given one.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager instance = new ActivityManager();
    /**
     * Oldest first; the last element is the newest activity still alive.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static ActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Finishes every open activity. */
    public static void finishAll() {
        // Loops over a copy, so removals made by onActivityDestroyed during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }

    /** Finishes every activity opened after the newest one of the given class. */
    public void clearAfter(Class<? extends Activity> type) {
        // Walks from newest to oldest and stops at the first instance of type, which stays open;
        // when nothing matches, every listed activity is finished. Example: with A, B, C, D and
        // type matching B, D and C are finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (type.isInstance(activity)) {
                return;
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            // Falls back to the newest remaining activity, not the one resumed before it, or to
            // null when none is left.
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }
}
