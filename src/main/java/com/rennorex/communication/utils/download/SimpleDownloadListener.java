package com.rennorex.communication.utils.download;

import java.io.File;

/**
 * @descrption 下载任务回调
 */
public interface SimpleDownloadListener {

	/**
	 * 下载失败
	 */
	boolean onFailure(String errorMsg);

	/**
	 * 下载成功
	 * @param responseStatusCode http response status code
	 */
	boolean onSuccess(int responseStatusCode, File result);

	/**
	 * 下载进度回调
	 */
	void onProgress(int transfered, int fileSize);

}
