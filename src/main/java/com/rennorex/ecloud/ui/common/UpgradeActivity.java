/*
 * Offers an upgrade to a newer version of the app. initView fills in the version and notes and
 * attaches both click listeners. A tap downloads the APK once into the app's Downloads folder and
 * then opens the installer. Leaving goes through onLeave, from the title icon, the tips text or
 * the back key: an optional upgrade is marked as put off, and a forced one sends the user to the
 * home screen.
 */
package com.rennorex.ecloud.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.widget.DownLoadButton;
import com.rennorex.net.download.DownloadUtils;
import com.rennorex.utils.ValidUtils;

import java.io.File;

/**
 * Shows the new version and its notes, downloads the APK with progress and hands it to the
 * installer. A forced upgrade (app.isNeedUpgrade()) cannot be put off: leaving closes the app.
 */
public class UpgradeActivity extends ActionBarActivity {

    /**
     * File name the download is saved under.
     */
    private static final String APK_NAME = "ecloud.apk";

    TextView versionText;
    TextView upgradeMsgText;
    DownLoadButton downLoadButton;
    ProgressBar loadingBar;

    /**
     * True from the start of a download until it succeeds or fails; a repeated tap in between is
     * ignored.
     */
    private boolean downloading;
    /**
     * Set only on success; after that the button opens the installer for this file and does not
     * download again.
     */
    private File apkFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.upgrade_title);
        setTitleLeftIcon(new UpgradeLeaveClickListener(this));
        versionText.setText(getString(R.string.upgrade_version, app.getOptVersion()));
        upgradeMsgText.setText(ValidUtils.isValid(app.getOptVersionDesc()) ? app.getOptVersionDesc() : "");
        downLoadButton.setOnClickListener(new UpgradeDownloadClickListener(this));
        loadingBar.setVisibility(View.GONE);
    }

    private String getApkUrl() {
        String url = app.getOptVersionURL();
        // Uses the URL from the version info first, else the one kept in preferences under
        // "upgradeurl"; with neither, the button does nothing.
        return ValidUtils.isValid(url) ? url : mPrefs.getString("upgradeurl", "");
    }

    /** The download button: starts the download, or installs the file already fetched. */
    void onDownloadClick(View view) {
        if (apkFile != null) {
            install(apkFile);
            return;
        }
        if (downloading || !ValidUtils.isValid(getApkUrl())) {
            return;
        }
        downloading = true;
        loadingBar.setVisibility(View.VISIBLE);
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The listener may be called off the main thread, so each callback moves its work there
        // with runOnUiThread.
        DownloadUtils.get().download(getApkUrl(), dir.getAbsolutePath(), APK_NAME, new DownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                runOnUiThread(() -> {
                    downloading = false;
                    apkFile = file;
                    loadingBar.setVisibility(View.GONE);
                    downLoadButton.setProgress(100);
                    // Opens the installer at once, and apkFile keeps the file so a later tap can
                    // open it again.
                    install(file);
                });
            }

            @Override
            public void onDownloading(int progress) {
                runOnUiThread(() -> downLoadButton.setProgress(progress));
            }

            @Override
            public void onDownloadFailed(Exception exception) {
                runOnUiThread(() -> {
                    downloading = false;
                    loadingBar.setVisibility(View.GONE);
                    // Resets the button and the flag so the user can tap to try again.
                    downLoadButton.setProgress(0);
                    displayToastShort(getString(R.string.upgrade_failed));
                });
            }
        });
    }

    /** Leaving the screen: an optional upgrade is put off, a forced one closes the app. */
    void onLeave(View view) {
        if (app.isNeedUpgrade()) {
            // Opens the home screen in a new task and then finishes, so a forced upgrade cannot be
            // dismissed back into the app.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        } else {
            app.setUpgradeLater(true);
        }
        finish();
    }

    /** "Later" under the button. */
    void onViewClick(View view) {
        if (view.getId() == R.id.tv_tips) {
            onLeave(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back takes the same path as the leave icon; returning true stops the default back
            // handling from also running.
            onLeave(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.future.ecloud.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
