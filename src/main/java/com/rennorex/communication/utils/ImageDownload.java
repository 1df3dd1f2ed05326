/*
 * Downloads a chat image attachment on a background thread and reports progress, completion or
 * failure through a DownloadListener. downLoadImage stores the listener and starts a
 * DownloaderTask. That task builds a URL from the profile's image download base, the attachment
 * token and a thumbnail type, then streams the response into a "_part" file under a per-user,
 * per-chat directory. On HTTP 200 the part file is renamed, the path is written to the model and
 * through ChatDAO, and onComplete fires; any other status or any exception ends in onError. The
 * task reads the outer listener field at each callback, so a later downLoadImage call also
 * redirects callbacks of a task still running.
 */
package com.rennorex.communication.utils;

import android.content.Context;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.store.ChatDAO;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownload {
	
	/**
	 * All callbacks run on the download thread, not the caller's, and their chatid argument is
	 * always model.getId(), not model.getChatid().
	 */
	public interface DownloadListener {
		void onTransferred(int percent,int chatid);
		void onComplete(String filePath, int chatid);
		void onError(int chatid);
	}
	


	private Context mContext;
	private DownloadListener listener;
	private DownloaderTask downloaderTask;
	private LoginInfo loginInfo;
	private ChatDAO chatDao = null;
	
	/**
	 * Login info and the DAO are captured once here, so every task from this instance builds its
	 * directory from the user code current at construction.
	 */
	public ImageDownload(Context mContext){
		this.mContext = mContext;
		loginInfo = ECloudApp.i().getLoginInfo();
		chatDao = ChatDAO.getInstance();
	}

	/**
	 * Returns at once and delivers the result later through the listener; each call starts a new
	 * thread and overwrites both downloaderTask and listener.
	 */
	public void downLoadImage(final ChatContentModel model, DownloadListener listener) {
		this.listener = listener;
		
		downloaderTask = new DownloaderTask(model);
		downloaderTask.start();
	
	}
	
	@NBSInstrumented
	public class DownloaderTask extends Thread {
		ChatContentModel model = null;
		
		public DownloaderTask (ChatContentModel model) {			
			this.model = model;
		}
		
		public void run() {
			
			download(model);
		}

		/**
		 * 下载图片
		 * @param model
		 */
		private void download(ChatContentModel model) {
            // A thumbnail flag of 0 requests type 1 and any other value requests type 2; for
            // example getIsthumbnail() == 1 yields "&type=2" in the query.
            int type = 1;
			
			if (model.getIsthumbnail() == 0) {
				type = 1;
			}else{
				type = 2;
			}
			// The attachment url field is sent as the token query parameter, and the suffix from
			// ChatContentDownLoad is appended after the type.
			String imgDownloadUrl = ECloudApp.i().GetProperURL(ProfileManager.profile().getImageDownloadUrl())+"/?token="+model.getAttachmentUrl()+"&type=" + type + ChatContentDownLoad.new_newUrlSuffix_down();
			
			// The formatted directory is later joined to file names by plain concatenation, so it
			// must end in a separator for files to land inside it.
			String imageDir = String.format(FileHelper.ECLOUD_IMAGE, loginInfo.getUsercode(),model.getChatid());
			File file = new File(imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			HttpURLConnection connection = null;
			try {

				URL url = new URL(imgDownloadUrl);
				final URLConnection conne = url.openConnection();
				connection =  (HttpURLConnection) NBSInstrumentation.openConnection(conne);
				// Only the connect timeout (5 seconds) is set here; no read timeout is set.
				connection.setConnectTimeout(1000*5);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, */*");
				connection.setRequestProperty("Accept-Language", "zh-CN");
				connection.setRequestProperty("Charset", "UTF-8");
				connection.setRequestProperty("Connection", "close");
				connection.connect();
				int responseCode = connection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					//获取文件长度
					int contentLength = connection.getContentLength();
					String extension = getExtension(model.getAttachmentName());
					String imageName = model.getAttachmentUrl() + extension;
					String temImageName = imageName+"_part";
					// Both the temporary and the final name are resolved against the image
					// directory; a name that escapes it throws IOException, which the catch
					// reports as onError before any byte is written.
					if (!isInsideDir(file, new File(imageDir+temImageName))
							|| !isInsideDir(file, new File(imageDir+imageName))) {
						throw new IOException("Invalid attachment file name");
					}
					//开始下载
					InputStream in = connection.getInputStream();
					// Progress example: with contentLength 4096, the first full 1024-byte read
					// gives downBytes 1024 and percent (int)(1024/4096*100) = 25; one callback is
					// sent per read.
					byte[] buffer = new byte[1024];
					int readBytes = 0;
					int downBytes = 0;
					// Bytes go to the "_part" name first, so the final path only receives the file
					// after the loop has finished.
					FileOutputStream fos = new FileOutputStream(imageDir+temImageName);
					while ( (readBytes = in.read(buffer, 0, 1024)) != -1) {
						fos.write(buffer, 0, readBytes);
						downBytes+= readBytes;
						//返回进度条
						int percent = (int)(((((Float.valueOf(downBytes)/contentLength) *100)))); //获取进度
						listener.onTransferred(percent,model.getId());
					}
					fos.close();
					in.close();
					File f = new File(imageDir+temImageName);
					String path = imageDir+imageName;
					f.renameTo(new File(path));
					//把图片路径写入model以及db
					model.setAttachment(path);
					// The id is passed to the DAO as a string together with the flag 1.
					chatDao.updateAttachment(String.valueOf(model.getId()), path, 1);
					//返回下载完成的标识
					listener.onComplete(path,model.getId());
				}else{
					DBLog.writeLoseMesage("ImageDownload http.getResponseCode():" + responseCode);
					listener.onError(model.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onError(model.getId());
			} finally {
				if(connection != null){
					connection.disconnect();
				}
			}  
		}
		
		/**
		 * Canonical paths resolve ".." segments; appending the separator makes a sibling such as
		 * "/a/imgX" fail the prefix test against the directory "/a/img".
		 */
		private boolean isInsideDir(File dir, File target) throws IOException {
			String base = dir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		}

		/**
		 * 获得文件的扩展名
		 * @param filename
		 * @return
		 */
		private String getExtension(String filename){
			// For "Photo.JPG" dotPos is 5 and ".jpg" is returned; a name with no dot, with its
			// only dot first (".png") or with a trailing dot ("a.") gives null.
			int dotPos = filename.lastIndexOf('.');
			if(0 < dotPos && dotPos < filename.length() - 1){
				return filename.substring(dotPos).toLowerCase();
			}
			return null;
		}
	}

}
