/*
 * Debug logging helper that sends formatted messages to Android logcat and buffers them for
 * append-only log files. The level methods check LOG_LEVEL and funnel into the six-argument log
 * method, which formats the message, writes to logcat and, at or above LOG_FILE_LEVEL, passes a
 * record to addLog. addLog stores records in the shared mLogCache. Once the cache holds more than
 * ten records, or when save is called, saveToFile hands a task to a pool thread. That task takes
 * and clears the cache in one step and appends the batch to a dated file under the application's
 * log path.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sellelor.calendarsdk.common.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 应用程序调试日志类
 */
public class LogUtil {
	private static final String TAG = "Log";

	/**
	 * Minimum Android priority shown in logcat; the constants rise from VERBOSE (2) to ASSERT (7),
	 * so INFO hides verbose and debug calls.
	 */
	public static int LOG_LEVEL = Log.INFO;
	public static boolean WRITE_LOG_TO_FILE = true;
	/**
	 * Minimum priority also written to file; it is checked separately from LOG_LEVEL, after the
	 * logcat step, and only while WRITE_LOG_TO_FILE is true.
	 */
	public static int LOG_FILE_LEVEL = Log.INFO;

	/**
	 * A day's file that grows past 5,242,880 bytes makes checkFileExist move on to a numbered
	 * sibling file.
	 */
	private static final int LOG_MAXSIZE_PERFILE = 5 * 1024 * 1024;

	/**
	 * 日志级别封装
	 */
	enum TangLogLevel {
		/**
		 * Severity codes written into each file record; a smaller code means more severe, from
		 * EMERG at 1 to ALL at 6.
		 */
		LEVEL_NONE(0), LEVEL_EMERG(1), LEVEL_ERR(2), LEVEL_WARNING(3), LEVEL_INFO(4), LEVEL_DEBUG(5), LEVEL_ALL(6),;

		private int level;

		private TangLogLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return this.level;
		}
	}

	public static final String PREFIX = "SDK->>"; // 日志前缀
	public static final String CONNECTOR = "->"; // 连接符

	// ===================================
	// 日志级别
	// ===================================
	public static void d(String tag, String msg, Object... args) {
		// Each level wrapper checks LOG_LEVEL before calling log, so a suppressed call also skips
		// formatting; the Throwable overloads pass msg with no format arguments.
		if (LOG_LEVEL <= Log.DEBUG) {
			log(tag, Log.DEBUG, msg, args);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (LOG_LEVEL <= Log.DEBUG) {
			log(tag, tr, Log.DEBUG, msg);
		}
	}

	public static void v(String tag, String msg, Object... args) {
		if (LOG_LEVEL <= Log.VERBOSE) {
			log(tag, Log.VERBOSE, msg, args);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (LOG_LEVEL <= Log.VERBOSE) {
			log(tag, tr, Log.VERBOSE, msg);
		}
	}

	public static void i(String tag, String msg, Object... args) {
		if (LOG_LEVEL <= Log.INFO) {
			log(tag, Log.INFO, msg, args);
		}
	}

	/**
	 * Only overload that forwards a Context; the Context reaches addLog but is not read there.
	 */
	public static void i(Context context, String tag, String msg, Object... args) {
		if (LOG_LEVEL <= Log.INFO) {
			log(context, tag, null, Log.INFO, msg, args);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (LOG_LEVEL <= Log.INFO) {
			log(tag, tr, Log.INFO, msg);
		}
	}

	public static void w(String tag, String msg, Object... args) {
		if (LOG_LEVEL <= Log.WARN) {
			log(tag, Log.WARN, msg, args);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (LOG_LEVEL <= Log.WARN) {
			log(tag, tr, Log.WARN, msg);
		}
	}

	public static void e(String tag, String msg, Object... args) {
		if (LOG_LEVEL <= Log.ERROR) {
			log(tag, Log.ERROR, msg, args);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LOG_LEVEL <= Log.ERROR) {
			log(tag, tr, Log.ERROR, msg);
		}
	}

	public static void log(String tag, int lvl, String msg, Object... args) {
		log(tag, null, lvl, msg, args);
	}

	public static void log(String tag, Throwable tr, int lvl, String msg, Object... args) {
		log(null, tag, tr, lvl, msg, args);
	} // end method

	/**
	 * 输出应用运行日志
	 * 
	 * @param lvl
	 *            日志级别
	 * @param msg
	 *            消息内容
	 * @param args
	 *            可选参数
	 */
	public static void log(Context context, String tag, Throwable tr, int lvl, String msg, Object... args) {
		try {
			// PREFIX becomes part of the format string, so any '%' in it or in msg is treated as a
			// format specifier; with no arguments, text without '%' passes through unchanged.
			msg = String.format(PREFIX + msg, args); // 给参数分配值
		} catch (Exception e) {
			Log.e(TAG, "log->exception:" + e.getMessage() + "\n tag = " + tag + ", level = " + lvl + ", message = " + msg
					+ ", args = " + args);
			// A bad pattern or a mismatched argument, for example "%d" given a String, falls back
			// to the raw prefixed message with its placeholders left in.
			msg = (PREFIX + msg);
		}

		int tangLevel = TangLogLevel.LEVEL_DEBUG.getLevel(); // 默认为调试级别
		// A level outside the six Android constants writes nothing to logcat but keeps the debug
		// code (5) for the file record.
		switch (lvl) {
		case Log.VERBOSE:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.v(tag, msg);
				} else {
					Log.v(tag, msg, tr);
				}
			}

			// Verbose has no separate severity code, so it is recorded as LEVEL_ALL (6).
			tangLevel = TangLogLevel.LEVEL_ALL.getLevel();
			break;

		case Log.WARN:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.w(tag, msg);
				} else {
					Log.w(tag, msg, tr);
				}
			}

			tangLevel = TangLogLevel.LEVEL_WARNING.getLevel(); // 警告级别
			break;

		case Log.DEBUG:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.d(tag, msg);
				} else {
					Log.d(tag, msg, tr);
				}
			}
			tangLevel = TangLogLevel.LEVEL_DEBUG.getLevel(); // 输出调试级别
			break;

		case Log.INFO:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.i(tag, msg);
				} else {
					Log.i(tag, msg, tr);
				}
			}
			tangLevel = TangLogLevel.LEVEL_INFO.getLevel();
			break;

		// ASSERT goes to logcat through Log.e and is recorded as emergency (1).
		case Log.ASSERT:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.e(tag, msg);
				} else {
					Log.e(tag, msg, tr);
				}
			}
			tangLevel = TangLogLevel.LEVEL_EMERG.getLevel(); // 紧急事件级别
			break;

		case Log.ERROR:
			if (lvl >= LOG_LEVEL) {
				if (tr == null) {
					Log.e(tag, msg);
				} else {
					Log.e(tag, msg, tr);
				}
			}
			tangLevel = TangLogLevel.LEVEL_ERR.getLevel();
			break;
		}

		// File logging compares the Android level, not the severity code; with the default INFO
		// threshold, info, warn, error and assert entries are queued.
		if (lvl >= LOG_FILE_LEVEL && WRITE_LOG_TO_FILE) {
			addLog(context, tangLevel, tag, msg, tr);
		}
	}

	// mem cache
	private static Vector<String> mLogCache = new Vector<String>(10);

	/**
	 * @param level
	 *            日志级别
	 * @param tag
	 *            标记
	 * @param msg
	 *            消息
	 * @param tr
	 *            异常
	 */
	private static void addLog(Context context, int level, String tag, String msg, Throwable tr) {
		// The stack trace is folded into the message, so one record may span several lines inside
		// its quoted field.
		if (tr != null)
			msg += "\n" + Log.getStackTraceString(tr);
		String pkg = MyApplication.getInstance().getVersionName();

		// Comma-separated record: timestamp, version name, tag, the caller thread's name and id, a
		// tag-based source marker with the throwable's line, the severity code and the quoted
		// message.
		String tmp = String.format("%s , %s , %s , %s, %d , \"%s.java : %d\" , %d , \"%s\"",
				DateUtil.formatDate(new Date(), DateUtil.TIME_PATTERN_FLAG), // 时间戳
				pkg, // 版本名称
				tag, // 模块名称
				getThreadName(), // 线程名称
				getThreadID(), // 线程id
				tag, // 源码文件名称
				getLineNumber(tr), // 源码文件所在的行数
				level, // 日志级别
				msg // 日志详细信息
		);

		mLogCache.add(tmp);
		// The flush triggers on the eleventh pending record; the write runs later on the pool
		// thread, so the cache may grow further before it is taken.
		if (mLogCache.size() > 10)
			LogUtil.saveToFile();
	}

	/**
	 * Writes pending records even below the eleven-record threshold; does nothing when the cache
	 * is empty.
	 */
	public static void save() {
		if (mLogCache.size() > 0) {
			LogUtil.saveToFile();
		}
	}

	private static void saveToFile() {
		// write logs to file in anther thread.
		ThreadPool.LOG_THREAD_POOL.execute(new Runnable() {

			@Override
			public void run() {
				// Runs on the log pool thread, so the path and file are resolved at write time,
				// not when the entries were queued.
				String logPath = MyApplication.getInstance().getLogPath();
				// With no log path the pending entries are discarded, so the cache stays bounded.
				if (TextUtils.isEmpty(logPath)) {
					getLogCache();
					return;
				}
				File logFile = checkFileExist(logPath, 0);
				if (logFile == null)
					return;

				BufferedWriter fw = null;
				// The snapshot is taken only after the file is ready, so records added in the
				// meantime join this batch.
				List<String> curCache = getLogCache();
				try {
					fw = new BufferedWriter(new FileWriter(logFile, true), 1024);
					for (String str : curCache) {
						fw.write(str);
						fw.newLine();
					}
					fw.flush();
					d(TAG, "save->write log to file successful, count = %d", curCache.size());
				} catch (IOException e1) {
					Log.e(TAG, "save->error saving log", e1);
				} finally {
					// The snapshot is dropped even when writing fails, so a failed batch is lost
					// rather than retried.
					curCache.clear();

					if (fw != null) {
						try {
							fw.close();
						} catch (IOException e) {
							Log.e(TAG, "save->error closing log", e);
						}
					}
				}
			}

			// Clone and clear run under the Vector's own lock, the same lock Vector.add uses, so
			// no record added by addLog can fall between them.
			private List<String> getLogCache() {
				synchronized (mLogCache) {
					List<String> curCache = (List<String>) mLogCache.clone();
					mLogCache.clear();
					return curCache;
				}
			}
		});

	}

	/**
	 * Finds today's file for suffix index iIndex, creating the directory and the file when
	 * missing, and recurses to the next index while the current file is over the size limit.
	 */
	private static File checkFileExist(String path, int iIndex) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Calendar months start at 0, hence the +1; parts are not zero-padded. Index 0 adds no
		// suffix, and index 1 adds "_1" before ".log".
		String sTime = Calendar.getInstance().get(Calendar.YEAR) + "-" +
				(Calendar.getInstance().get(Calendar.MONTH) + 1) + "-"
				+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		String sFileName = "UC_Android_" + sTime
				+ (iIndex > 0 ? ("_" + iIndex) : "") + ".log";

		File logFile = new File(path, sFileName);
		try {
			if (logFile.exists()) {
				if (logFile.length() > LOG_MAXSIZE_PERFILE) {
					// 文件已满，使用下一个序号的文件
					return checkFileExist(path, iIndex + 1);
				}
			} else {
				logFile.createNewFile();
			}
			// Limits read and write permission to the owner; a failure in createNewFile is only
			// logged, and the File is still returned.
			logFile.setWritable(true, true);
			logFile.setReadable(true, true);

		} catch (IOException e) {
			Log.w(TAG, "initLogFile->io exception: " + e.getMessage());
		}

		return logFile;
	}

	// ===================================
	// 辅助方法
	// ===================================

	/**
	 * 获取异常的源码行号
	 * 
	 * @param tr
	 *            一个异常
	 * @return 行号
	 */
	private static int getLineNumber(Throwable tr) {
		StackTraceElement[] elems = null;
		// Uses the throwable's top stack frame, where it was created; with no throwable the record
		// shows -1.
		if (tr != null && (elems = tr.getStackTrace()) != null && elems.length > 0) {
			return elems[0].getLineNumber();
		}

		return -1;
	}

	private static long getThreadID() {
		return Thread.currentThread().getId();
	}

	private static String getThreadName() {
		return Thread.currentThread().getName();
	}

}
