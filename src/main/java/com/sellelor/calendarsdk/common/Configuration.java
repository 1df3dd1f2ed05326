package com.sellelor.calendarsdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.TimerUtil;
import com.sellelor.calendarsdk.util.UniqueKeyUtil;

import java.io.File;

public class Configuration {
	private static final String TAG = Configuration.class.getSimpleName();
	/**
	 * This is the default until initDirectoryPath replaces it. It is shared mutable static state.
	 */
	private static String ROOT_PATH = "/mnt/sdcard/G-Net/uc/"; // 根目录
	private static String USER_PATH = ""; // 用户目录

	/**
	 * 获取应用的根目录
	 * @param context 上下文
	 * @return 根目录
	 */
	public static String getRootPath(Context context) {
		// Initialization reruns on every call for as long as the root path does not exist.
		if (!FileUtil.fileExists(ROOT_PATH)) {
			initDirectoryPath(context);
		}
		return ROOT_PATH;
	}

	/**
	 * 获取缓存目录
	 * @param context 上下文
	 * @return 缓存目录
	 */
	public static String getCacheDirectoryPath(Context context) {
		String cachePath = getRootPath(context) + "cache/";
		FileUtil.mkdirs(cachePath);
		return cachePath;
	}

	/**
	 * 获取日志目录
	 * @param context 上下文
	 * @return 日志目录
	 */
	public static String getLogDirectoryPath(Context context) {
		// Logs always live under internal storage, whatever ROOT_PATH points to. That is why
		// cutInternalDataToExternal leaves them out.
		String path = getInternalROOTPath(context) + "log/";
		FileUtil.mkdirs(path);
		return path;
	}

	/**
	 * 获取崩溃文件目录
	 * @param context 上下文
	 * @return 崩溃文件目录
	 */
	public static String getBreakpadDirectoryPath(Context context) {
		String breakpadPath = getLogDirectoryPath(context) + "breakpad/";
		FileUtil.mkdirs(breakpadPath);
		return breakpadPath;
	}

	/**
	 * 获取下载目录
	 * @param context 上下文
	 * @return 下载目录
	 */
	public static String getDownloadDirectoryPath(Context context) {
		String downloadPath = getRootPath(context) + "download/";
		FileUtil.mkdirs(downloadPath);
		return downloadPath;
	}

	/**
	 * 获取临时文件所在目录
	 * @param context 上下文
	 * @return 临时文件所在目录
	 */
	public static String getTempDirectoryPath(Context context) {
		String tempPath = getRootPath(context) + "temp/";
		FileUtil.mkdirs(tempPath);
		return tempPath;
	}


	/**
	 * 获取用户图片保存目录
	 * @param context 上下文
	 * @return 用户图片保存目录
	 */
	public static String getUserImageDirectoryPath(Context context) {
		String imagePath = getRootPath(context) + "image/";
		FileUtil.mkdirs(imagePath);
		return imagePath;
	}

	/**
	 * 获取用户视频保存目录
	 * @param context 上下文
	 * @return 用户视频保存目录
	 */
	public static String getUserVideoDirectoryPath(Context context) {
		String videoPath = getRootPath(context) + "video/";
		FileUtil.mkdirs(videoPath);
		return videoPath;
	}

	/**
	 * 获取用户录音保存目录
	 * @param context 上下文
	 * @return 用户录音保存目录
	 */
	public static String getUserVoiceDirectoryPath(Context context) {
		String voicePath = getRootPath(context) + "voice/";
		FileUtil.mkdirs(voicePath);
		return voicePath;
	}

	/**
	 * 获取用户头像保存目录
	 * @param context 上下文
	 * @return 用户头像保存目录
	 */
	public static String getPortraitDirectoryPath(Context context) {
		String portraitPath = getRootPath(context) + "avatar/";
		FileUtil.mkdirs(portraitPath);
		return portraitPath;
	}

	/**
	 * 获取文档保存目录
	 * @param context 上下文
	 * @return 文档保存目录
	 */
	public static String getDocumentDirectoryPath(Context context) {
		String documentPath = getRootPath(context) + "docs/";
		FileUtil.mkdirs(documentPath);
		return documentPath;
	}

	/**
	 * 获取外部存储的根目录
	 * @return 外部存储的根目录
	 */
	public static String getExternalROOTPath() {
		return DeviceUtil.getExternalStorage() + "G-Net/uc/";
	}

	/**
	 * 获取内部存储的根目录
	 * @return 内部存储的根目录
	 */
	public static String getInternalROOTPath(Context context) {
		return DeviceUtil.getInternalFilesDir(context);
	}

	/**
	 * 初始目录结构
	 * @param context 上下文
	 */
	public static void initDirectoryPath(final Context context) {
		// With an SD card the root is external storage; without one it is the internal files
		// directory.
		if (DeviceUtil.hasSDCard()) { // SDCard存在
			LogUtil.d(TAG, "initDirectory->has sdcard, will use external path");
			ROOT_PATH = getExternalROOTPath();
		} else {
			LogUtil.d(TAG, "initDirectory->not has sdcard, will use internal path");
			ROOT_PATH = getInternalROOTPath(context);
		}
		File file = new File(ROOT_PATH);
		if (!file.exists()) {
			boolean result = file.mkdirs();
			if (!result) { // 创建主目录失败
				LogUtil.w(TAG, "initDirectory->create root path failure, rootpath = " + ROOT_PATH);
				// A full disk also shows a toast. Any mkdirs failure aborts without creating
				// the subdirectories.
				if (!DeviceUtil.isPathHasSpace(ROOT_PATH)) { // 磁盘满
					TimerUtil.execute(new Runnable() {
						@Override
						public void run() {
							PromptUtil.showToastMessage(context, context.getString(R.string.common_disk_notenough_msg), true);
						}
					});
					return;
				}
				return;
			}
		}
		// 创建多级目录
		File directory = new File(getTempDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getCacheDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getLogDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdirs();
		}
		// The log and breakpad directories are opened for read, write and execute to all users,
		// because ownerOnly is false.
		directory.setReadable(true, false);
		directory.setWritable(true, false);
		directory.setExecutable(true, false);
		directory = new File(getBreakpadDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory.setReadable(true, false);
		directory.setWritable(true, false);
		directory.setExecutable(true, false);
		directory = new File(getDownloadDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getUserImageDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getUserVideoDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getUserVoiceDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getPortraitDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
		directory = new File(getDocumentDirectoryPath(context));
		if (!directory.exists()) {
			directory.mkdir();
		}
	}

    /**
     * 初始化用户目录
     * @param account 帐号
     */
    public static void initUserDirectory(String account) {
    	// A null or empty account leaves USER_PATH unchanged.
    	if (TextUtils.isEmpty(account)) {
    		return;
    	}
        // The user directory is named by the MD5 of the account under the current ROOT_PATH. mkdir
        // creates only the last level, so ROOT_PATH must already exist.
        USER_PATH = Configuration.ROOT_PATH + UniqueKeyUtil.generateMD5(account) + File.separatorChar;
        File file = new File(USER_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 从内部目录中拷贝数据到外部目录
     * @param context 上下文
     */
    public static void cutInternalDataToExternal(Context context) {
        // This is a move rather than a copy: each top-level entry is copied to external storage
        // and deleted from the source only when all of it was copied.
        String sourcePath = getInternalROOTPath(context);
        String targetPath = getExternalROOTPath();
        File[] files = FileUtil.listFiles(sourcePath);
        // A null listing means there is nothing to move.
        if (files == null) { // 未发现任何子目录
            LogUtil.w(TAG, "cutInternalDataToExternal->no subdir exist in internal");
            return;
        }
        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            // Any entry whose absolute path contains "/log" stays in place.
            if (!absolutePath.contains("/log")) { // 不需要拷贝日志目录
                // This is the last path segment, for example ".../files/cache" gives "cache".
                String subPath = absolutePath.substring(absolutePath.lastIndexOf(File.separatorChar) + 1);
                if (FileUtil.copyDir(absolutePath, targetPath + subPath, false)) {
                    FileUtil.deleteDir(absolutePath);
                }
            }
        }
    }
}
