/*
 * Main window that switches five tab fragments in one container. selectTab hides the current
 * fragment and shows the chosen one, creating it and adding it under the tag main_tab_<index> the
 * first time. initView picks up fragments the FragmentManager has already restored under those
 * tags, opens the home tab, and registers a ContentObserver on Chat.CONTENT_URI so that every chat
 * change recounts the unread badge. The activity also routes activity results, the home page's QR
 * scan event, language changes and the back key.
 */
package com.rennorex.ecloud.ui.main;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.common.EventData;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ForwardActivity;
import com.rennorex.ecloud.ui.chat.fragment.ConversationFragment;
import com.rennorex.ecloud.ui.home.fragment.HomeFragment;
import com.rennorex.ecloud.ui.my.fragment.MyFragment;
import com.rennorex.ecloud.ui.organization.fragment.OrganizationFragment;
import com.rennorex.ecloud.ui.workcircle.fragment.WorkCircleFragment;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.view.qrcode.QRCodeActivity;

/**
 * The main window: five tabs (home, chat, contacts, work circle, me) in fragment_container. Each
 * tab's fragment is added once and then shown or hidden. The chat tab shows the unread count.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * Matched in onActivityResult, where the returned extras are passed on to ChatActivity.
     */
    private static final int REQUEST_CREATE_CHAT = 0;
    /**
     * The tab indexes are also positions in fragments, in the tags and among mainTabLayout's
     * children. They must stay 0 to 4, in the order of the tab bar's children.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CHAT = 1;
    private static final int TAB_ORG = 2;
    private static final int TAB_CIRCLE = 3;
    private static final int TAB_MY = 4;
    /**
     * Tab 2 is stored as main_tab_2, and that tag is how initView finds it after the activity is
     * recreated.
     */
    private static final String TAG_PREFIX = "main_tab_";

    FrameLayout fragmentContainer;
    TextView tvUnReadNum;
    LinearLayout mainTabLayout;

    /**
     * One slot per tab index; a slot stays null until its tab is first opened or restored.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab has been shown yet. initView relies on this value to run its setup only
     * once.
     */
    private int currentTab = -1;

    /**
     * The Handler is bound to the thread that builds the activity, so onChange runs there and may
     * update views.
     */
    private final ContentObserver chatObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshUnreadCount();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    protected void initView() {
        // Returning early once a tab is shown keeps a repeated initView from registering the
        // observer twice.
        if (currentTab >= 0) {
            return;
        }
        // After a restart the FragmentManager has already added these fragments back. Taking them
        // by tag stops selectTab from adding duplicates on top of them.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAG_PREFIX + i);
        }
        selectTab(TAB_HOME);
        // With notifyForDescendants set to true, changes to any URI below Chat.CONTENT_URI also
        // trigger a recount.
        getContentResolver().registerContentObserver(Chat.CONTENT_URI, true, chatObserver);
        // Counts once at start, because the observer only fires on later changes.
        refreshUnreadCount();
        // A file shared while logged out is forwarded once the main window opens.
        if (!TextUtils.isEmpty(mPrefs.getString("sharePath", ""))) {
            startActivity(new Intent(context, ForwardActivity.class));
        }
    }

    /**
     * A click whose id matches none of the five tab views is ignored.
     */
    public void onTabClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_tab_home) {
            selectTab(TAB_HOME);
        } else if (id == R.id.rl_tab_chat) {
            selectTab(TAB_CHAT);
        } else if (id == R.id.ll_tab_org) {
            selectTab(TAB_ORG);
        } else if (id == R.id.ll_tab_circle) {
            selectTab(TAB_CIRCLE);
        } else if (id == R.id.ll_tab_my) {
            selectTab(TAB_MY);
        }
    }

    /** Opens the "me" tab (the avatar on the home tab). */
    public void toMyFragment() {
        selectTab(TAB_MY);
    }

    private void selectTab(int tab) {
        // Choosing the tab that is already open does nothing, so no empty transaction is
        // committed.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Nothing is hidden on the first call, while currentTab is still -1.
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            transaction.add(R.id.fragment_container, fragments[tab], TAG_PREFIX + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        // commitAllowingStateLoss lets a tab switch happen after onSaveInstanceState without
        // throwing; the switch may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        // Only the child at the tab's index is marked selected; for example, tab 1 selects the
        // second child of mainTabLayout.
        for (int i = 0; i < mainTabLayout.getChildCount(); i++) {
            mainTabLayout.getChildAt(i).setSelected(i == tab);
        }
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_CHAT:
                return new ConversationFragment();
            case TAB_ORG:
                return new OrganizationFragment();
            case TAB_CIRCLE:
                return new WorkCircleFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                // Any index without its own case, TAB_HOME included, builds the home fragment.
                return new HomeFragment();
        }
    }

    private void refreshUnreadCount() {
        // The count is read synchronously on the calling thread, once at start and again on each
        // chat change.
        int count = ChatDAO.getInstance().getUnreaderMessageCount(String.valueOf(app.getLoginInfo().getUserid()));
        if (count > 0) {
            // Counts above 99 are shown as 99+, so 150 shows 99+ and 42 shows 42. A count of zero
            // or less hides the badge.
            tvUnReadNum.setText(count > 99 ? "99+" : String.valueOf(count));
            tvUnReadNum.setVisibility(View.VISIBLE);
        } else {
            tvUnReadNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBus(EventData data) {
        if (TextUtils.equals(data.getAction(), "qr_code_home_page")) {
            // The scanner opens only once the camera permission is granted; a refusal does
            // nothing.
            PermissionsUtils.checkCamera(this).subscribe(granted -> {
                if (granted) {
                    QRCodeActivity.actionStart(context, this::requestQrCodeResult);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "create group chat" menu of the tabs asks for the contacts here, then the chat opens.
        if (requestCode == REQUEST_CREATE_CHAT && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        }
        // The me tab's real-name scan returns here; its message (a refusal's reason) is shown.
        if (requestCode == MyFragment.REQUEST_CODE_AUTH_ID_CARD && resultCode == RESULT_OK && data != null) {
            ToastUtils.show(context, data.getStringExtra("auth_result_message"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The language changed: the tabs are built again in it.
        if (intent.getBooleanExtra("isSetLanguage", false)) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the work circle's edit box if it is open. The cast holds because
        // currentTab equals TAB_CIRCLE only after selectTab has filled that slot.
        if (currentTab == TAB_CIRCLE && ((WorkCircleFragment) fragments[TAB_CIRCLE]).isEditBodyShow()) {
            ((WorkCircleFragment) fragments[TAB_CIRCLE]).updateEditTextBodyVisible(View.GONE, null);
        } else {
            // The service keeps the session while the app is in the background.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in initView; without it the content resolver would keep
        // calling this observer after the activity is gone.
        getContentResolver().unregisterContentObserver(chatObserver);
        super.onDestroy();
    }
}
