/*
 * Shows the app version, update date and download address, with a QR code of that address, and
 * lets the user check for an upgrade. initView fills these from the profile and prefs and shows
 * the new-version tag, then builds the QR bitmap off the main thread. Tapping the update row
 * either opens UpgradeActivity or runs upgrade() on a worker thread. That thread compares versions
 * and posts 0, 1 or -1 to upgradeHandler, which updates prefs and views on the main thread. Icon
 * taps are counted for a hidden dialog, and tapping the address copies it to the clipboard.
 */
package com.rennorex.ecloud.ui.my;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.QrcodeUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.common.UpgradeActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.widget.MultipleItemView;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CommitPrefEdits")
@NBSInstrumented
public class AboutActivity extends ActionBarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    /**
     * Null until upgrade() assigns it on its worker thread; the handler's case 1 reads the server
     * version from it, which works because message 1 is only sent after that assignment.
     */
    private ECloudMessengerFactory messengerFactory;

    @BindView(R.id.miv_version)
    MultipleItemView mivVersion;
    @BindView(R.id.miv_date)
    MultipleItemView mivDate;
    @BindView(R.id.tvUpgraderIcon)
    TextView tvNewVersionIcon;
    @BindView(R.id.tvUpgradeVersion)
    TextView tvUpgradeVersion;
    @BindView(R.id.checkingbar)
    ProgressBar checkingBar;
    @BindView(R.id.update_name)
    TextView tvUpdateName;
    @BindView(R.id.scan_icon)
    ImageView scanIcon;
    @BindView(R.id.copyright_text2)
    TextView copyrightText2;

    private int clickCount = 1;
    /**
     * Time of the last icon tap, compared with the next tap; it starts at zero, so the first tap
     * never counts as quick.
     */
    private long clickTime;
    /**
     * Created in initView from mPrefs; both the handler on the main thread and the upgrade worker
     * thread commit through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set once an upgrade is known, either at start-up or from a check; it makes the update row
     * open UpgradeActivity instead of checking again.
     */
    private boolean hasUpgradeVersion;
    private Bitmap qcBitMap;

    @SuppressLint("HandlerLeak")
    private Handler upgradeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every outcome, including -1 through the default case, hides the spinner that onClick
            // showed before calling upgrade().
            checkingBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    // Clearing the flag means a later initView without app.isHasUpgrade shows no
                    // new-version icon.
                    editor.putBoolean("newVersion", false).commit();
                    ToastUtils.show(context, R.string.new_version);
                    break;
                case 1:
                    // Stores the flag read by initView, opens UpgradeActivity, and marks the row
                    // so later taps open it directly.
                    editor.putBoolean("newVersion", true).commit();
                    startNewActivity(UpgradeActivity.class);
                    tvUpgradeVersion.setText(messengerFactory.getUpgradeVer());
                    tvNewVersionIcon.setVisibility(View.VISIBLE);
                    tvUpdateName.setText(R.string.version_hint);
                    hasUpgradeVersion = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        editor = mPrefs.edit();
        setTopTitle(R.string.login_label_about);
        String url = ProfileManager.profile().getVersion();
        // Prefers the server version that upgrade() saved under "version", falling back to the
        // profile version when none has been stored.
        String version = mPrefs.getString("version", url);
        copyrightText2.setText(ProfileManager.profile().getApkDownloadUrl());
        String ver = ProfileManager.profile().getVersion();
        mivVersion.setRightText(ver + "");
        mivDate.setRightText(ProfileManager.profile().getUpdateLableTime());

        if (app.isHasUpgrade()) {// 启动程序发现有新版本更新标签
            // Removes every run of characters other than digits and dots, so "v1.2" is shown as
            // "1.2".
            String str = version.replaceAll("[^\\d.]+", "");
            tvUpgradeVersion.setText(str);
            tvNewVersionIcon.setVisibility(View.VISIBLE);

            tvUpdateName.setText(R.string.version_hint);
            hasUpgradeVersion = true;
        } else {// 点击检查更新，发现新版本标签
            // This flag is committed by the handler after a manual check; only the icon is shown
            // here, not the version text.
            if (mPrefs.getBoolean("newVersion", false)) {
                tvNewVersionIcon.setVisibility(View.VISIBLE);
            }
        }

        createQRCode();
    }

    private void createQRCode() {
        // Builds the QR bitmap of the download address on the computation scheduler and delivers
        // it to setQRCode on the main thread, where view changes must happen; the bitmap is also
        // kept in qcBitMap for onDestroy.
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            qcBitMap = QrcodeUtil.createQRCode(ProfileManager.profile().getApkDownloadUrl(), 300);
            emitter.onNext(qcBitMap);
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setQRCode);
    }

    @OnClick({R.id.iv_icon, R.id.copyright_text2, R.id.update_layout})
    public void onClick(View view) {
        // The instrumentation enter and exit calls wrap the whole switch, so the exit at the end
        // runs for every branch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_icon:
                // clickCount starts at 1 and gains one for each tap within 1000 ms of the previous
                // one; a slower tap leaves it unchanged. Eight quick taps: tap one adds nothing,
                // taps two to seven raise it to 7, and tap eight shows the dialog and resets it to
                // 1.
                if (clickCount >= 7) {
                    clickCount = 1;
                    new AppDialog(context).setContent("打包时间：2021-02-26 16:54:29").show();
                } else {
                    long time = DateUtils.getCurrentTimeStamp();

                    if (time - clickTime < 1000) {
                        clickCount++;
                    }

                    clickTime = time;
                }
                break;
            case R.id.update_layout:
                // A known upgrade skips the check; otherwise the spinner stays visible until the
                // handler receives upgrade()'s result.
                if (hasUpgradeVersion)
                    startNewActivity(UpgradeActivity.class);
                else {
                    checkingBar.setVisibility(View.VISIBLE);
                    upgrade();
                }
                break;
            case R.id.copyright_text2:
                // The clipboard service may be null, and then nothing is copied and no toast
                // appears; the copied text is what the view shows, which initView set to the
                // download address.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, ((TextView) view).getText()));
                    ToastUtils.show(context, "下载地址已复制");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected String getTAG() {
        return AboutActivity.class.getSimpleName();
    }

    private void upgrade() {
        // Runs on a new thread because the server version lookup and the prefs commit are blocking
        // work; results return through upgradeHandler.
        new Thread(() -> {
            messengerFactory = ECloudMessengerFactory.getInstance();
            String str = ProfileManager.profile().getVersion();
            // Versions are read at fixed positions, char 0, chars 2-3 and chars 5-6, so "1.02.05"
            // gives 1, 2 and 5.
            int appV1 = Integer.valueOf(str.substring(0, 1));
            int appV2 = Integer.valueOf(str.substring(2, 4));
            int appV3 = Integer.valueOf(str.substring(5, 7));
            String verUp = messengerFactory.getUpgradeVer();
            // Only the server version's parsing is inside this try. If it fails, a log line is
            // written and a message for the handler's default case hides the spinner.
            try {
                int upV1 = Integer.valueOf(verUp.substring(0, 1));
                int upV2 = Integer.valueOf(verUp.substring(2, 4));
                int upV3 = Integer.valueOf(verUp.substring(5, 7));
                // The server version and URL are stored only when the server string parses;
                // initView later reads "version" back.
                editor.putString("version", messengerFactory.getUpgradeVer());
                editor.putString("upgradeurl", messengerFactory.getUpgradeUrl());
                editor.commit();
                // Compares the first part, then the middle, then the last, and sends 1 at the
                // first part where the server is higher. App "1.02.05" against server "1.03.00":
                // first parts equal, 2 < 3, so 1. Equal or lower versions send 0.
                if (appV1 < upV1) {
                    upgradeHandler.sendEmptyMessage(1);
                } else if (appV1 == upV1 && appV2 < upV2) {
                    upgradeHandler.sendEmptyMessage(1);
                } else if (appV1 == upV1 && appV2 == upV2 && appV3 < upV3) {
                    upgradeHandler.sendEmptyMessage(1);
                } else {
                    upgradeHandler.sendEmptyMessage(0);
                }

            } catch (Exception e) {
                DBLog.writeLoseMesage("AboutActivity版本获取失败");
                upgradeHandler.sendEmptyMessage(-1);
            }
        }).start();
    }

    private void setQRCode(Bitmap bitmap) {
        // Only a bitmap that ValidUtils accepts is shown; otherwise the icon is left as it was.
        if (ValidUtils.isValid(bitmap)) {
            scanIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // qcBitMap stays null if the QR work never finished, and then recycle is skipped.
        if (qcBitMap != null) {
            qcBitMap.recycle();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the networkbench agent before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
