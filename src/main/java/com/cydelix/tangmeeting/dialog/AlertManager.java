/*
 * Queues dialogs and toasts so that only one alert is on screen at a time. Items wait in a deque;
 * showDialog and showToast push to the front and start the chain if nothing is running. showNext
 * takes the head, shows it, and arranges its own next call: either after the item's delay, on the
 * current activity's main looper, or when the dialog is dismissed. The showing flag marks a
 * running chain and is cleared when the queue runs dry; clear() stops the chain and drops every
 * pending item. Type 0 means a dialog; any other type is shown as a toast message.
 */
package com.cydelix.tangmeeting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.cydelix.tangmeeting.components.QsToast;
import com.cydelix.tangmeeting.util.ActivityManager;

import java.util.ArrayDeque;

public class AlertManager {

    /**
     * The head is shown next: addFirst puts urgent items ahead of waiting ones, while add appends
     * at the tail.
     */
    private ArrayDeque<AlertAction> queue = new ArrayDeque<AlertAction>();
    private Handler currentHandler;
    private Runnable currentRunnable;
    /**
     * True from the moment a chain starts until showNext polls an empty queue, so a second start
     * call does not show two alerts at once.
     */
    private boolean showing = false;
    private AlertManager() {
    }


    private static AlertManager instance;

    /**
     * Creates the single instance lazily on first call, with the class lock held during creation.
     */
    public static AlertManager getInstance() {
        if (instance == null) {
            synchronized (AlertManager.class) {
                if (instance == null) {
                    instance = new AlertManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入队列，排在最后
     *
     * @param dialog
     * @param duration
     */
    public void addDialog(Dialog dialog, long duration) {
        // Only enqueues at the tail and starts nothing; the item appears when a running chain
        // reaches it, or after check(), showDialog or showToast starts a chain.
        AlertAction action = new AlertAction(duration, dialog);
        queue.add(action);
    }

    /**
     * 加入队列，排在当前
     *
     * @param dialog
     * @param duration
     */
    public void showDialog(Dialog dialog, long duration) {
        synchronized (this) {
            AlertAction action = new AlertAction(duration, dialog);
            queue.addFirst(action);
            // If a chain is already running, the new item waits at the head and is shown as soon
            // as the current one ends.
            if (!showing) {
                showing = true;
                showNext();
            }
        }
    }

    public void showToast(String message) {
        synchronized (this) {
            AlertAction action = new AlertAction(message);
            queue.addFirst(action);
            if (!showing) {
                showing = true;
                showNext();
            }
        }
    }


    private AlertAction isShowingDialog;

    /**
     * Shows one polled action and schedules the next call to itself; an empty poll ends the chain
     * by resetting showing.
     */
    private void showNext() {
        isShowingDialog = queue.poll();
        if (isShowingDialog != null) {
            if (isShowingDialog.getType() == 0) {
                isShowingDialog.getDialog().show();
            } else {
                QsToast.show(ActivityManager.getInstance().getCurrentActivity(), isShowingDialog.getMessage());
            }
            // The handler is bound to the current activity's main looper, so the timed dismiss and
            // the next show run on the UI thread.
            currentHandler = new Handler(ActivityManager.getInstance().getCurrentActivity().getMainLooper());
            currentRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isShowingDialog.getType() == 0) {
                        isShowingDialog.getDialog().dismiss();
                    }
                    showNext();
                }
            };
            // With a positive delay the advance is timed; for example, 3000 dismisses the dialog
            // after three seconds and then shows the next item. Otherwise the chain waits for the
            // dialog's dismiss listener.
            if (isShowingDialog.getDelay() > 0) {
                currentHandler.postDelayed(currentRunnable, isShowingDialog.getDelay());
            } else {
                isShowingDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showNext();
                    }
                });
            }
        } else {
            showing = false;
        }
    }

    /**
     * Starts a chain for items that addDialog queued while nothing was showing.
     */
    public void check() {
        if (!showing && !queue.isEmpty()) {
            showing = true;
            showNext();
        }
    }

    /**
     * Returns to idle: dismisses a visible dialog, empties the queue, and removes the pending
     * timed callback so no later showNext fires from it.
     */
    public void clear() {
        showing = false;
        if (isShowingDialog != null && isShowingDialog.getType() == 0 && isShowingDialog.getDialog().isShowing()) {
            isShowingDialog.getDialog().dismiss();
        }
        queue.clear();
        if (currentHandler != null) {
            currentHandler.removeCallbacks(currentRunnable);
            currentHandler = null;
        }
        currentRunnable = null;
    }

}
