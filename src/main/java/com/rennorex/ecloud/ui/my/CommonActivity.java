/*
 * Shows the common settings screen and keeps each setting in shared preferences or in the
 * application's config info. initView reads the stored values into the MultipleItemView rows, and
 * onViewClick routes taps to dialogs or to other screens. The language, font and font-size dialogs
 * write the chosen index back and refresh the row text. Message sync is changed through
 * MoreController, and its switch and stored flag change only in setMessageSyncMode. Font choices
 * live in the config info, which onDestroy saves for the logged-in user before it releases the
 * controller.
 */
package com.rennorex.ecloud.ui.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.communication.controller.MoreController;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.ui.MoreScreen;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.widget.MultipleItemView;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 通用设置activity
 */
@NBSInstrumented
public class CommonActivity extends ActionBarActivity implements MoreScreen, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.miv_incall)
    MultipleItemView mivIncall;
    @BindView(R.id.miv_sync_msg)
    MultipleItemView mivSyncMsg;
    @BindView(R.id.miv_setting_language)
    MultipleItemView mivSettingLanguage;
    @BindView(R.id.miv_text_size)
    MultipleItemView mivTextSize;
    @BindView(R.id.miv_text_style)
    MultipleItemView mivTextStyle;
    /**
     * Index into languageArray; read from preferences in initView and replaced by the language
     * dialog's choice.
     */
    private int curLangIndex;
    private MoreController moreController;

    /**
     * Editor taken from mPrefs in initView; every preference write in this class goes through it,
     * so initView must run before any listener or dialog fires.
     */
    private SharedPreferences.Editor edit;
    /**
     * Switch state captured at tap time; setMessageSyncMode sets the switch to its negation, so it
     * must still hold the state from before the request.
     */
    private boolean sysMsg;
    /**
     * Positions match the index passed to app.switchLanguage and stored as lang_select_index: 0
     * for 中文, 1 for English.
     */
    private String[] languageArray = {"中文","English"};

    /**
     * Loaded from resources in initView; positions match the int values kept in the config info,
     * so a stored value indexes straight into the array.
     */
    private String[] fontSizeArray;
    private String[] fontArray;


    @Override
    protected void initView() {
        setTopTitle(R.string.wanxin_setting_common);
        edit = mPrefs.edit();

        fontSizeArray = getResources().getStringArray(R.array.setting_font_size);
        fontArray = getResources().getStringArray(R.array.setting_font);


        moreController = new MoreController(this, this);

        // The in-call audio switch flips locally and is saved at once with apply(), with no
        // controller call.
        mivIncall.setRightIconSelect(mPrefs.getBoolean("audioincall", false)).setRightIconClickListener(v -> {
            mivIncall.setRightIconSelect(!mivIncall.isRightIconSelect());
            edit.putBoolean("audioincall", mivIncall.isRightIconSelect()).apply();
        });

        // Sync state is kept per user under userid + "syncvalue"; only 1 counts as on, so a
        // missing key (read as 0) shows as off.
        sysMsg = mPrefs.getInt(userid + "syncvalue", 0) == 1;
        // The tap does not toggle the switch; it only asks the controller to send the opposite
        // value, e.g. on (true) sends "0" and off sends "1". The switch and the stored value
        // change later, in setMessageSyncMode.
        mivSyncMsg.setRightIconSelect(sysMsg).setRightIconClickListener(v -> {
            sysMsg = mivSyncMsg.isRightIconSelect();
            moreController.setSync(String.valueOf(sysMsg ? 0 : 1));
        });

        // The stored font size is used directly as an index, so it must be below fontSizeArray's
        // length.
        mivTextSize.setRightText(fontSizeArray[app.getConfigInfo().getFontSize()]);

        mivTextStyle.setRightText(fontArray[app.getConfigInfo().getFont()]);

        // With the "wangxin" extra the language row is hidden and curLangIndex keeps its default
        // 0.
        if (getIntent().hasExtra("wangxin")) {
            mivSettingLanguage.setVisibility(View.GONE);
        } else {
            curLangIndex = mPrefs.getInt("lang_select_index", 0);
            mivSettingLanguage.setRightText(languageArray[curLangIndex]);

        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.miv_chat_record, R.id.miv_refresh_contact, R.id.miv_clean_cache, R.id.miv_setting_language, R.id.miv_text_size, R.id.miv_text_style})
    public void onViewClick(View view) {
        // The ids here must match the @OnClick list, because the binding class sends each listed
        // view to this method.
        switch (view.getId()) {
            case R.id.miv_chat_record:
                startNewActivity(ChatRecordListActivity.class);
                break;
            case R.id.miv_refresh_contact:
                AppDialog dialog = new AppDialog(context, DialogType.NO_TITLE);
                // The non-Wi-Fi warning is used only when the network type string equals "mobile";
                // any other value gets the plain confirmation.
                if (NetworkUtil.isNetworkAvailable().equals("mobile")) {
                    dialog.setContent(getString(R.string.confirm_refresh_contact_not_wifi));
                } else {
                    dialog.setContent(getString(R.string.confirm_refresh_contact));
                }
                dialog.setRightButton(getString(R.string.refresh_contact_ok),
                        () -> moreController.refreshContacts())
                        .show();
                break;
            case R.id.miv_clean_cache:
                new AppDialog(context, DialogType.NO_TITLE)
                        .setContent(R.string.txt_setting_clear_cache)
                        .setRightButton(() -> {
                            // The toast is shown for each item the cache-clean stream emits.
                            Utils.cleanCache(context)
                                    .subscribe(b -> ToastUtils.show(context, "缓存清除完毕"));
                        }).show();
                break;
            case R.id.miv_setting_language:
                showLanguageDialog();
                break;
            case R.id.miv_text_size:
                showFontSizeDialog();
                break;
            case R.id.miv_text_style:
                showFontDialog();
                break;
            default:
                break;
        }
    }

    public void showLanguageDialog() {
        // The chosen index is written with commit(), which saves synchronously, before
        // MainActivity is started and this screen finishes, so the new value is stored before the
        // restart.
        new AppDialog(context, DialogType.BOTTOM_IN).addMultipleItems(languageArray, (index) -> {
            curLangIndex = index;
            //重启mainactivity
            Intent intent = new Intent();
            intent.putExtra("isSetLanguage", true);
            // CLEAR_TOP removes any activities above an existing MainActivity in its task; the
            // isSetLanguage extra marks this start as a language change.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, MainActivity.class);

            app.switchLanguage(curLangIndex);
            edit.putInt("lang_select_index", curLangIndex).commit();
            startActivity(intent);
            finish();
        }).show();
    }

    public void showFontDialog(){
        new AppDialog(context, DialogType.BOTTOM_IN).addMultipleItems(fontArray, (which) -> {
            // Only the in-memory config info changes here; it is saved when onDestroy runs.
            app.getConfigInfo().setFont(which);
            mivTextStyle.setRightText(fontArray[app.getConfigInfo().getFont()]);
        }).show();
    }

    public void showFontSizeDialog(){
        new AppDialog(context, DialogType.BOTTOM_IN).addMultipleItems(fontSizeArray, (which) -> {
            // The row text is read back from the config info after setting, so it shows the value
            // that was actually stored.
            app.getConfigInfo().setFontSize(which);
            mivTextSize.setRightText(fontSizeArray[app.getConfigInfo().getFontSize()]);
        }).show();
    }

    @Override
    public void setMessageSyncMode(int mode) {
        // Only mode 0 updates the UI, and other modes are ignored. The switch is set opposite to
        // the state captured at tap time. For example, sysMsg false turns it on and stores 1 under
        // the per-user key.
        if (mode == 0) {
            mivSyncMsg.setRightIconSelect(!sysMsg);
            int value = mivSyncMsg.isRightIconSelect() ? 1 : 0;
            Log.e(getTAG(), "setMessageSyncMode: " + value);
            edit.putInt(userid + "syncvalue", value).apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the font and font-size choices made on this screen for the logged-in user, before
        // the controller is released.
        OrganizationDAO.getInstance().saveConfigInfo(app.getLoginInfo().getUserid());
        // Unregisters the controller's receiver, then destroys it; both calls rely on
        // moreController having been created in initView.
        moreController.unRegisterReceiver();
        moreController.destroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle hooks reports to the tracing agent first, then calls the
        // superclass.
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
