/*
 * Catches uncaught exceptions, logs them, then shuts the app down and either stops the
 * communication service or schedules a restart. The single shared instance needs init called with
 * a Context before any crash, because uncaughtException uses that Context for its intents, the
 * alarm service and the package name. On a crash it prints the trace, appends it to a daily log
 * file when external storage is mounted, and waits 1.5 seconds. It then finishes every activity in
 * ECloudApp.activityList and kills its own process.
 */
package com.rennorex.communication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.utils.FileHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 全局异常处理
 * 
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static CrashHandler INSTANCE = new CrashHandler();

	private Context mContext;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handleException(ex);
		try {
			Thread.sleep(1500);
			// Sends the service its stop action when the user has logged out or at most two
			// activities are open. Otherwise a restart of the welcome screen is scheduled.
			if (ECloudApp.getInstance().isLogout() || ECloudApp.activityList.size() <= 2) {
				Intent intent = new Intent(mContext, CommunicationService.class);
				intent.setAction("com.wanda.ecloud.communication.STOP");
				mContext.startService(intent);
			} else {
				// 延迟一秒重新启动欢迎页
				Intent restartIntent = new Intent();
				restartIntent.setClassName(mContext.getPackageName(), "com.rennorex.ecloud.ui.main.WelcomeActivity");
				// FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the alarm
				// always carries this new intent.
				PendingIntent pi = PendingIntent.getActivity(mContext.getApplicationContext(), 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) this.mContext.getSystemService(Context.ALARM_SERVICE);
				// RTC is wall-clock time, so the welcome screen is scheduled one second after this
				// call, by which point the process kill below has run.
				alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
			}
			for (Activity activity : ECloudApp.activityList) {
				if (activity != null) {
					activity.finish();
				}
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		ex.printStackTrace();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				Looper.loop();
			}
		}.start();
		this.saveCrashInfo2File(ex);
		return true;
	}

	private void saveCrashInfo2File(Throwable ex) {
		if (FileHelper.isSDCardMounted()) {
			try {
				Writer writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				String result = writer.toString();

				StringBuffer sb = new StringBuffer();
				sb.append(new Date() + "\n");
				sb.append(result + "\n");
				String logDate = logDateFormat.format(Calendar.getInstance().getTime());
				// Each day gets its own file, named from the yyyy-MM-dd date. FileWriter opens it
				// in append mode, so every crash that day adds a timestamped entry to the same
				// file.
				File logFile = new File(FileHelper.ecloud_root, "futureland-" + logDate + "-bug.log");
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
				FileWriter logWriter = new FileWriter(logFile, true);
				logWriter.write(sb.toString());
				logWriter.flush();
				logWriter.close();

			} catch (Exception e) {

			}
		}
	}
}
