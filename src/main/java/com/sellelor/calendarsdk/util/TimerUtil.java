/*
 * Defers work onto the application's main handler or onto one shared java.util.Timer thread, and
 * registers AlarmManager broadcasts for a heartbeat and for per-calendar reminders. Runnables and
 * the single-argument schedule run on the handler; the other TimerTask methods run on the Timer's
 * background thread. Each end method cancels by rebuilding a PendingIntent equal to its start
 * method's, so action and data must stay in step.
 */
package com.sellelor.calendarsdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.sellelor.calendarsdk.common.MyApplication;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    /**
     * One Timer backs every TimerTask schedule call, so those tasks run one after another on a
     * single thread and a slow task delays the rest.
     */
    private static Timer timer = new Timer();

    public static void execute(Runnable task, int delayMills) {
        if (task == null) {
            LogUtil.w("TimerUtil", "execute-> param of task is null");
            return;
        }

        if (delayMills <= 0) {
            MyApplication.getInstance().getHandler().post(task);
        } else {
            MyApplication.getInstance().getHandler().postDelayed(task, delayMills);
        }
    }

    public static void executeUpTime(Runnable task, long upTimeMillis) {
        if (task == null) {
            LogUtil.w("TimerUtil", "execute-> param of task is null");
            return;
        }
        // The target uses the SystemClock.uptimeMillis base that postAtTime expects; a target
        // already passed, such as 9000 when uptime reads 10000, is posted at once.
        if (upTimeMillis < SystemClock.uptimeMillis()) {
            MyApplication.getInstance().getHandler().post(task);
        } else {
            MyApplication.getInstance().getHandler().postAtTime(task, upTimeMillis);
        }
    }

    public static void execute(Runnable task) {
        execute(task, 0);
    }

    public static void schedule(final TimerTask task, int delayMills) {
        if (task == null) {
            LogUtil.w("TimerUtil", "execute-> param of task is null");
            return;
        }

        // Timer.schedule throws IllegalArgumentException on a negative delay, so any delay of zero
        // or below becomes 0L.
        if (delayMills > 0) {
            timer.schedule(task, delayMills);
        } else {
            timer.schedule(task, 0L);
        }
    }

    public static void schedule(final TimerTask task, int delayMills, long period) {
        // Timer rejects a negative delay or a non-positive period with an exception, so such input
        // is logged and dropped instead.
        if (task == null || delayMills < 0 || period <= 0) {
            LogUtil.w("TimerUtil", "execute->invalid param, task = %s, delay = %d, period = %d",
                    task, delayMills, period);
            return;
        }
        timer.schedule(task, delayMills, period);
    }

    public static void scheduleUpTime(final TimerTask task, long upTimeMillis) {
        if (task == null || upTimeMillis < 0) {
            LogUtil.w("TimerUtil", "execute->invalid param, task = %s, upTimeMillies = %d",
                    task, upTimeMillis);
            return;
        }
        timer.schedule(task, new Date(upTimeMillis));
    }

    // Runs the task on the main handler rather than on the timer thread.
    public static void schedule(final TimerTask task) {
        execute(task, 0);
    }

    /**
     * Removes only pending handler posts of this Runnable, including TimerTasks sent through
     * schedule(TimerTask); tasks on the Timer are unaffected.
     */
    public static void cancelTask(Runnable task) {
        MyApplication.getInstance().getHandler().removeCallbacks(task);
    }

    public static void startHeatbeatTask(Context context) {
        Intent intent = new Intent("com.sellelor.uc.action.heartbeat");
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // First broadcast fires 300000 ms (five minutes) from now and repeats every five minutes,
        // waking the device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L,
                300000L, operation);

    }

    public static void endHeatbeatTask(Context context) {
        Intent intent = new Intent("com.sellelor.uc.action.heartbeat");
        // Same action and request code 0 as startHeatbeatTask, so this PendingIntent matches the
        // registered one and cancel removes it.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(operation);
    }

    public static void registRemindTask(Context context, int activeTime, int alertTout, int calendarId) {
        Intent intent = new Intent("com.sellelor.uc.action.remind");
        // User id and calendar id in the data URI make each calendar's Intent distinct, so
        // calendars sharing request code 0 do not replace each other's alarm.
        intent.setData(Uri.parse("calendar://remind.example/remind/" + MyApplication.getInstance().getLoginUserId() + "/" + calendarId));
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = DateUtil.parseAlertInterval(alertTout);
        // activeTime is in seconds and is multiplied by 1000L as a long, so 3600 becomes 3600000
        // ms without int overflow.
        am.setRepeating(AlarmManager.RTC_WAKEUP, activeTime * 1000L, interval, operation);
    }

    public static void endRemindTask(Context context, int calendarId) {
        Intent intent = new Intent("com.sellelor.uc.action.remind");
        // The URI must match registRemindTask's, with the same login user, or cancel finds no
        // alarm.
        intent.setData(Uri.parse("calendar://remind.example/remind/" + MyApplication.getInstance().getLoginUserId() + "/" + calendarId));
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(operation);
    }
}
