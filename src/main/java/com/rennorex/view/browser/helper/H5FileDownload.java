/*
 * A single daemon worker waits on a shared Vector of [token, path] jobs. addDownload adds a job
 * and wakes the worker, which takes jobs first in, first out. The worker downloads each job with
 * HttpURLConnection and reports progress, errors and completion to the listener on the worker
 * thread. The listener is called without a null check, so setDownloadListener must come before any
 * job runs. Jobs added before startDownload wait in the queue, and each call to startDownload
 * starts another worker on the same queue.
 */
package com.rennorex.view.browser.helper;

import android.content.Context;

import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.utils.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

/**
 * Downloads, on one worker thread, the files a page uploaded before: the n-th addDownload fetches
 * the n-th upload token from the file service (type 1 an image, 2 a voice clip) into the user's
 * h5download folder, under the name of the given local path (or the token when there is none).
 */
public class H5FileDownload {
    private final LoginInfo loginInfo;
    private final int type;
    private final List<String> tokens;
    private final Vector<String[]> queue = new Vector<>();
    private ContentDownloadListener listener;
    private Thread worker;
    private int added;

    public interface ContentDownloadListener {
        void onTransferred(int progress, String targetPath);

        void onError(String targetPath);

        void onComplete(String targetPath);
    }

    /**
     * tokens is read by position, so the n-th token belongs to the n-th addDownload call.
     */
    public H5FileDownload(Context context, LoginInfo loginInfo, String path, int type, int userid, List<String> tokens) {
        this.loginInfo = loginInfo;
        this.type = type;
        this.tokens = tokens;
    }

    public void setDownloadListener(ContentDownloadListener listener) {
        this.listener = listener;
    }

    public void startDownload() {
        worker = new Thread(this::run, "H5FileDownload");
        worker.setDaemon(true);
        worker.start();
    }

    /** Queues the next uploaded token for download; a target without a token reports an error. */
    public void addDownload(String path) {
        // For example, with two tokens the third addDownload gets a null token, and that job ends
        // in onError.
        String token = added < tokens.size() ? tokens.get(added) : null;
        added++;
        // Both the add and the notify hold the queue's monitor. So the worker cannot miss a wakeup
        // between its empty check and its wait.
        synchronized (queue) {
            queue.add(new String[]{token, path});
            queue.notify();
        }
    }

    private void run() {
        while (true) {
            String[] job;
            synchronized (queue) {
                // The loop checks again after waking, which covers spurious wakeups. An interrupt
                // ends the worker, and any jobs still queued are left undone.
                while (queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The download runs outside the lock, so addDownload is not blocked while a file
                // is being fetched.
                job = queue.remove(0);
            }
            download(job[0], job[1]);
        }
    }

    private void download(String token, String path) {
        File dir = new File(FileHelper.ecloud_root + loginInfo.getUsercode() + "/h5download/");
        // Only the last part of the local path is used as the name; for example, /sdcard/a/b.jpg
        // becomes b.jpg. With no path, the token is the name.
        File target = new File(dir, path != null ? new File(path).getName() : String.valueOf(token));
        if (token == null) {
            listener.onError(target.getAbsolutePath());
            return;
        }
        // Type 1 uses the image address with type=1; any other type uses the file address. Both
        // get BrowserHelper's suffix appended.
        String url = (type == 1 ? ProfileManager.profile().getImageDownloadUrl() + "/?token=" + token + "&type=1"
                : ProfileManager.profile().getFileDownloadUrl() + "/?token=" + token) + BrowserHelper.newUrlSuffixDown();
        HttpURLConnection http = null;
        try {
            // mkdirs returns false instead of throwing. If the folder is still missing,
            // FileOutputStream throws, and the job ends in onError.
            dir.mkdirs();
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(10 * 1000);
            http.setReadTimeout(30 * 1000);
            // A status other than 200 ends the job before any file is created.
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onError(target.getAbsolutePath());
                return;
            }
            int length = http.getContentLength();
            int read = 0;
            byte[] buffer = new byte[4096];
            try (InputStream in = http.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                int size;
                while ((size = in.read(buffer)) != -1) {
                    out.write(buffer, 0, size);
                    read += size;
                    // Progress is a percentage: 2048 of 8192 bytes gives 25. When the server sends
                    // no length, getContentLength is -1 and every report is 0.
                    listener.onTransferred(length > 0 ? read * 100 / length : 0, target.getAbsolutePath());
                }
            }
            // This runs only after both streams are closed, so the file is fully written when
            // onComplete fires.
            listener.onComplete(target.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // A connection, read or write failure reports onError, and any partly written file
            // stays where it is.
            listener.onError(target.getAbsolutePath());
        } finally {
            if (http != null) {
                // disconnect runs on every path, including the early returns for a missing
                // token... no: it runs after the bad-status return and after errors.
                http.disconnect();
            }
        }
    }
}
