/*
 * Shows the user's synced personal address book as a sortable list, lets the user tick contacts
 * into the shared ContactCollection selection for a meeting invitation, and drives the local
 * address-book read, sync and delete flows through an InvitationPersonalContract presenter.
 * initViewsAndEvents wires every view and listener, then either asks the presenter to read local
 * contacts on the first visit or calls loadSuccess. The presenter answers through the show/render
 * callbacks, which switch between loading, empty and list views. Each selection change posts an
 * InvitationCountEvent that returns to renderCount, keeping the counter text and limitCount
 * current. LoginContext flags carry first-request and unfinished-sync state across visits, and
 * results go back to the caller as an "action" extra.
 */
package com.cydelix.tangmeeting.invitation.newpersonal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.net.http.resp.bean.ContactData;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.PopupMenu;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.components.QsToast;
import com.sellelor.calendarsdk.view.SideBar;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.InvitationFragment;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.invitation.newsearch.InvitationSearchActivity;
import com.cydelix.tangmeeting.invitation.selected.AllSelectedContactsActivity;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationEvent;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;
import com.cydelix.tangmeeting.state.LimitCountContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议邀请--个人通讯录列表
 */
@NBSInstrumented
public class InvitationPersonalActivity extends BaseToolbarActivity
        implements InvitationPersonalContract.View, TraceFieldInterface {

    /**
     * Remaining invitation capacity, recomputed by renderCount as the PSTN scale minus selected
     * and already-joined users; a negative value blocks the confirm button.
     */
    private int limitCount;
    /**
     * 用户列表
     */
    private RecyclerView list = null;
    /**
     * Letter index beside the list; touching a letter scrolls the list to that letter's first row.
     */
    private SideBar sideBar = null;
    /**
     * 用户数据
     */
    private List<BeanContactLocal> mDatas = null;
    /**
     * 用户列表Adapter
     */
    private InvitationPersonalAdapter mAdapter = null;

    /**
     * Overflow menu opened from the title bar: first item syncs the address book, second deletes
     * it after confirmation.
     */
    private PopupMenu popupMenu;

    private ImageView rightIv;

    /**
     * Created in initViewsAndEvents and replaceable through setPresenter; every sync, delete and
     * load request goes through it.
     */
    private InvitationPersonalContract.Presenter mPresenter;

    private FrameLayout contentFl;
    private TextView emptyTv;
    private TextView btn_invitation;
    /**
     * Shows "selected/limit" and doubles as the button that opens the selected-contacts screen; it
     * is also the end point of the fly-in animation.
     */
    private TextView showCountTv;


    /**
     * Parent the flying avatar is added to, and the origin for converting window coordinates in
     * addCart.
     */
    private RelativeLayout rootRl;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_personal_invitation;
    }

    /**
     * Runs the setup in order: views are found before the adapter and listeners use them,
     * renderCount runs once so the counter is correct before any event arrives, and the presenter
     * call at the end starts loading only after all views exist.
     */
    @Override
    protected void initViewsAndEvents() {
        mDatas = new ArrayList<>();
        mPresenter = new InvitationPersonalPresenter(this, this);
        findViewById(R.id.id_title_bar_right_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.id_title_bar_right_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // While a sync is in progress, tapping the title-bar button does nothing, so the
                // user cannot start a second sync or a delete during one.
                if (mPresenter.synchronizing()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                popupMenu.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rightIv = ((ImageView) findViewById(R.id.id_title_bar_right_iv));
        rightIv.setImageResource(R.drawable.gnet_ic_more_info);
        list = ((RecyclerView) findViewById(R.id.list));
        sideBar = ((SideBar) findViewById(R.id.sideBar));
        contentFl = ((FrameLayout) findViewById(R.id.id_personal_content_fl));
        emptyTv = ((TextView) findViewById(R.id.id_personal_empty_tv));
        btn_invitation = ((TextView) findViewById(R.id.id_invitation_count_choose_tv));
        showCountTv = ((TextView) findViewById(R.id.id_invitation_count_show_tv));
        rootRl = ((RelativeLayout) findViewById(R.id.id_invitation_personal_content_rl));
        popupMenu = ((PopupMenu) findViewById(R.id.id_contact_menu_pm));
        goOnSyncTv = ((TextView) findViewById(R.id.id_need_go_on_sync_tv));
        list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new InvitationPersonalAdapter(this, mDatas);
        list.setAdapter(mAdapter);
        renderCount();
        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                // The row is rebuilt as a ContactData wrapped in a BeanCollection so it can be
                // compared with entries already held in the ContactCollection singleton; the
                // second-to-last field is passed as an empty string.
                BeanContactLocal beanContactLocal = ((BeanContactLocal) mAdapter.getItemAtPosition(position));
                ContactData contactData = new ContactData(beanContactLocal.getUserId(),
                        beanContactLocal.getName(), beanContactLocal.getPhone(), beanContactLocal.getEmail(),
                        beanContactLocal.getAvatar(), "", beanContactLocal.getCompany());
                BeanCollection beanCollection = new BeanCollection(contactData);
                // Toggles selection: an already selected contact is removed, otherwise it is added
                // and an avatar animates from the row to the counter. Only adding plays the
                // animation.
                if (ContactCollection.getInstance().haveContact(beanCollection)) {
                    ContactCollection.getInstance().removeContact(beanCollection);
                } else {
                    beanCollection.setFrom(2);
                    ContactCollection.getInstance().addContact(beanCollection);
                    addCart((TextView) v, beanContactLocal.getAvatar(), contactData.getName());
                }
                // Redraws just this row to show its new checked state; the posted event then
                // updates the counter through updateInvitationCount.
                mAdapter.notifyItemChanged(position);
                EventBus.getDefault().post(new InvitationCountEvent());
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no contact starts with the letter, in
                // which case the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    //滑动到指定位置
                    list.scrollToPosition(position);
                }
            }
        });
        btn_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //超过的人数
                if (limitCount < 0) {
                    LimitCountContext.getInstance().showMaxInvitePSTNDialog(InvitationPersonalActivity.this);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Only the "action" string is returned; the chosen contacts stay in the
                // ContactCollection singleton.
                Intent intent = new Intent();
                intent.putExtra("action", "personal");
                setResult(Activity.RESULT_OK, intent);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        showCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the selected-contacts screen only when something is selected; it shares
                // request code 1 with search, and onActivityResult handles both.
                if (ContactCollection.getInstance().getContacts().size() > 0) {
                    Intent intent = new Intent(InvitationPersonalActivity.this, AllSelectedContactsActivity.class);
                    startActivityForResult(intent, 1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(InvitationPersonalActivity.this, InvitationSearchActivity.class);
                startActivityForResult(intent, 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The menu's third item and cancel callbacks are left empty, so only the first two entries
        // act.
        popupMenu.hideTitle();
        popupMenu.setOnPopupMenuClickedListener(new PopupMenu.OnPopupMenuClickedListener() {
            @Override
            public void onFirstItemClicked(View v) {
                popupMenu.hide();
                mPresenter.syncLocalAddressbook();
            }

            @Override
            public void onSecondItemClicked(View v) {
                popupMenu.hide();
                deleteContacts();
            }

            @Override
            public void onThirdItemClicked(View v) {

            }

            @Override
            public void onCancelClicked(View v) {
            }
        });

        // Visible only while a previous sync is marked unfinished; tapping it restarts the sync.
        goOnSyncTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 再次同步
                mPresenter.syncLocalAddressbook();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Toolbar up and the system back key both go through back(), so leaving during a sync
        // always asks first.
        findViewById(R.id.toolbar_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                back();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The "continue sync" link is shown at startup when the last visit left the sync
        // unfinished.
        goOnSyncTv.setVisibility(unComplete() ? View.VISIBLE : View.GONE);
        //判断是否第一次请求
        if (LoginContext.getInstance().isFirstRequestContact()) {
            // The flag is cleared before the query, so only the first opening in the session reads
            // the device address book; later openings call loadSuccess instead.
            LoginContext.getInstance().setFirstRequestContact(false);
            mPresenter.queryLocalMailList();
        } else {
            mPresenter.loadSuccess();
        }
    }

    /**
     * Asks for confirmation before the presenter deletes the synced address book; the result
     * returns through renderDelete.
     */
    private void deleteContacts() {
        new QsAlertDialog.Builder(InvitationPersonalActivity.this)
                .setMessage(getString(R.string.gnet_del_local_address_book_message))
                .setPositiveButton(getString(R.string.gnet_del_local_address_book_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteContact();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.gnet_del_local_address_book_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 显示无权限提示弹框
     */
    private void showNoPermissionDialog() {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
        // button. "Settings" opens the app permission page and closes this screen; the other
        // button only closes the dialog.
        QsAlertDialog dialog = new QsAlertDialog.Builder(this)
                .setTitle(getString(R.string.gnet_no_permission_read_contact))
                .setMessage(getString(R.string.gnet_no_permission_read_contact_setting))
                .setPositiveButton(getString(R.string.gnet_no_permission_read_seeting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.gotoPermissionEditPage(InvitationPersonalActivity.this);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.gnet_no_permission_read_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Replaces the content area with an empty-state layout whose button starts a sync, and hides
     * the more button because there is nothing to manage.
     */
    private void showEmptyContact() {
        rightIv.setVisibility(View.GONE);
        View view = LayoutInflater.from(this).inflate(R.layout.gnet_layout_addressbook_empty, null);
        view.findViewById(R.id.id_contact_sync_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.syncLocalAddressbook();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHelperController.showEmpty(view);
    }

    /**
     * Shown by back() during a sync, after continueSync has been set to false. "Continue" restarts
     * the sync. "Exit" marks the sync unfinished in LoginContext only if nothing set continueSync
     * back to true, which makes goOnSyncTv appear on the next visit.
     */
    private void showSyncDialog() {
        // 关闭时在加载本地同步则再次提醒
        QsAlertDialog dialog = new QsAlertDialog.Builder(InvitationPersonalActivity.this)
                .setMessage(getString(R.string.gnet_exit_by_out_sync))
                .setPositiveButton(getString(R.string.gnet_goon_sync_contact), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.syncLocalAddressbook();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.gnet_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!mPresenter.getContinueSync()) {
                            // 标记同步尚未完成
                            LoginContext.getInstance().setSyncContactUnComplete(true);
                        }
                        finish();
                        dialog.dismiss();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns the same RelativeLayout held in rootRl, so loading and empty views from
     * viewHelperController cover the content area and not the toolbar.
     */
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.id_invitation_personal_content_rl);
    }

    @Override
    protected int getMode() {
        return 2;
    }

    /**
     * Hands the presenter to the base activity.
     */
    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void showToast(String reason) {
        super.showToast(reason);
    }

    /**
     * Shows the more button and a loading view with the "reading local address book" text while
     * the presenter reads device contacts.
     */
    @Override
    public void showReadAndWriteLocalContact() {
        rightIv.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.gnet_layout_addressbook_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.id_address_book_loading_text_tv);
        textView.setText(getString(R.string.gnet_read_local_address_book));
        viewHelperController.showLoading(view);
    }

    @Override
    public void renderReadAndWriteLocalContact(int status) {
        // The loading view is always cleared first; status values not listed below only do this.
        viewHelperController.restore();
        switch (status) {
            case 196610:
                // 无读取通讯录权限
                mPresenter.loadSuccess();
                // loadSuccess is called before the dialog so the presenter completes its load
                // state even though nothing was read.
                showNoPermissionDialog();
                break;
            case 196608:
                rightIv.setVisibility(View.GONE);
                showEmptyContact();
                break;
            case 196612:
                // For this status the "continue sync" link is hidden when the presenter will keep
                // syncing, and shown so the user can resume otherwise.
                if (mPresenter.getContinueSync()) {
                    goOnSyncTv.setVisibility(View.GONE);
                } else {
                    goOnSyncTv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Same loading layout as the local read, but with the "syncing" text, shown while contacts are
     * uploaded.
     */
    @Override
    public void showReadAndWriteUploadContact() {
        View view = LayoutInflater.from(this).inflate(R.layout.gnet_layout_addressbook_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.id_address_book_loading_text_tv);
        textView.setText(getString(R.string.gnet_sync_local_address_book_ing));
        viewHelperController.showLoading(view);
    }

    @Override
    public void renderReadAndWriteUploadContact(int status) {
        // Clears the loading view and calls loadSuccess for every status. Each listed case hides
        // the continue-sync link; the last case shows a success toast only when continueSync is
        // still true.
        viewHelperController.restore();
        mPresenter.loadSuccess();
        switch (status) {
            case 0:
                // 显示请求成功
                goOnSyncTv.setVisibility(View.GONE);
                QsToast.show(this, getString(R.string.gnet_sync_success));
                break;
            case 196611:
                // 显示请求失败
                goOnSyncTv.setVisibility(View.GONE);
                QsToast.show(this, getString(R.string.gnet_sync_failed));
                break;
            case 196609:
                mPresenter.loadSuccess();
                goOnSyncTv.setVisibility(View.GONE);
                if (mPresenter.getContinueSync()) {
                    QsToast.show(this, getString(R.string.gnet_sync_success));
                }
                break;
        }
    }

    /**
     * A non-empty list re-attaches the adapter and swaps in the new list reference. A null or
     * empty result starts a sync, so an empty local copy triggers one automatically.
     */
    @Override
    public void showPersonDatas(List<BeanContactLocal> beanContactLocals) {
        // 设置adapter数据
        if (beanContactLocals != null && beanContactLocals.size() > 0) {
            contentFl.setVisibility(View.VISIBLE);
            list.setAdapter(mAdapter);
            mDatas = beanContactLocals;
            mAdapter.updateListView(mDatas);
        } else {
            // 如果为空，再次读写本地通讯录
            mPresenter.syncLocalAddressbook();
        }

    }

    /**
     * Unlike showPersonDatas, an empty result just swaps the list for the empty text view and
     * starts no sync.
     */
    public void showDatas(List<BeanContactLocal> beanContactLocals) {
        // 设置adapter数据
        if (beanContactLocals != null && !beanContactLocals.isEmpty()) {
            contentFl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            mDatas = beanContactLocals;
            mAdapter.updateListView(mDatas);
        } else {
            contentFl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The confirm button counts only contacts picked here (e.g. 0 picked disables it), but the
     * counter and limit also include InvitationFragment.joinUserCount. With 2 picked, 3 joined and
     * a limit of 10, the text reads "5/10" and limitCount is 5.
     */
    @Override
    public void renderCount() {
        int size = ContactCollection.getInstance().getInvitationContractSet().size();
        btn_invitation.setEnabled(size > 0);
        size += InvitationFragment.joinUserCount;
        showCountTv.setText(String.valueOf(size + "/" + LoginContext.getInstance().getConfscalePSTN()));
        limitCount = LoginContext.getInstance().getConfscalePSTN() - size;
    }

    /**
     * After a successful delete the screen switches to the empty state with its sync button; on
     * failure only a toast is shown and the list stays.
     */
    @Override
    public void renderDelete(boolean isSuccess, String content) {
        if (isSuccess) {
            QsToast.show(this, getString(R.string.gnet_sync_contact_delete_success));
            showEmptyContact();
        } else {
            QsToast.show(this, getString(R.string.gnet_sync_contact_delete_failed));

        }
    }

    /**
     * Same list handling as showPersonDatas, but an empty result shows the empty state instead of
     * starting a sync.
     */
    @Override
    public void showSuccess(List<BeanContactLocal> beanContactLocals) {
        if (beanContactLocals != null && beanContactLocals.size() > 0) {
            contentFl.setVisibility(View.VISIBLE);
            list.setAdapter(mAdapter);
            mDatas = beanContactLocals;
            mAdapter.updateListView(mDatas);
        } else {
            // 显示暂无数据
            showEmptyContact();
        }
    }

    @Override
    public void setPresenter(@NonNull InvitationPersonalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Both children started with request code 1 (search and selected contacts) report "search" or
     * "all_selected_contacts". Either one makes this screen return "search" with RESULT_OK and
     * close, so the caller treats both the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && 1 == requestCode
                && data != null && data.hasExtra("action")) {
            String action = data.getStringExtra("action");
            if (StringUtils.equals(action, "search") || TextUtils.equals(action, "all_selected_contacts")) {
                Intent intent = new Intent();
                intent.putExtra("action", "search");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called on the main thread for every InvitationCountEvent, including the ones this screen
     * posts on each toggle, so the counter and limit stay in step with ContactCollection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInvitationCount(InvitationCountEvent contractEvent) {
        if (contractEvent != null) {
            renderCount();
        }
    }

    /**
     * A removal made elsewhere changes which rows are checked, so every row is redrawn; mAdapter
     * is null until initViewsAndEvents runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void departmentChange(DelInvitationEvent departmentEvent) {
        if (departmentEvent != null && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Measures the curve of the latest fly-in animation; the update listener reads positions from
     * it.
     */
    private PathMeasure mPathMeasure;
    /**
     * Reusable buffer that getPosTan fills with the x and y of the current point on the curve.
     */
    private float[] mCurrentPosition = new float[2];

    /**
     * Plays the "fly into cart" effect: an 80x80 avatar badge is added to rootRl and moved along a
     * quadratic curve from the tapped row to the counter, then removed when the animation ends.
     */
    private void addCart(TextView target, String avatar, String name) {
        final TextView goods = new TextView(this);
        goods.setGravity(Gravity.CENTER);
        goods.setTextColor(Color.WHITE);
        goods.setTextSize(12);
        // The badge text is the last two characters of the name, e.g. "张小明" (length 3) gives
        // substring(1, 3) = "小明"; a one-character name gives a negative start, which StringUtils
        // counts from the end, so the whole name is shown.
        goods.setText(StringUtils.substring(name,
                name.length() - 2, name.length()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);
        ThemeUtil.setHeadImage(avatar, goods);
        rootRl.addView(goods, params);

        // All three points are window coordinates, so subtracting rootRl's own position makes them
        // relative to the layout the badge lives in.
        int[] parent = new int[2];
        rootRl.getLocationInWindow(parent);

        int[] startLoc = new int[2];
        target.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        showCountTv.getLocationInWindow(endLoc);

        // The start is the center of the tapped view; the end is one fifth of the way across the
        // counter at its top edge. The halves use integer division before becoming floats.
        float startX = startLoc[0] - parent[0] + target.getWidth() / 2;
        float startY = startLoc[1] - parent[1] + target.getHeight() / 2;
        float endX = endLoc[0] - parent[0] + showCountTv.getWidth() / 5;
        float endY = endLoc[1] - parent[1];

        // 开始绘制贝塞尔曲线
        Path path = new Path();
        // 移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
        // The control point lies halfway across at the start height, so the badge leaves sideways
        // and then bends toward the counter.
        path.quadTo((startX + endX) / 2, startY, endX, endY);


        mPathMeasure = new PathMeasure(path, false);

        // 属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        // 当插值计算进行时，获取中间的每个值，
        // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                float value = (Float) animation.getAnimatedValue();
                // The badge has no layout rules, so it rests at rootRl's top-left and its
                // translation equals its position in rootRl coordinates.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary badge is removed once it reaches the counter, so repeated taps do
                // not leave views behind.
                rootRl.removeView(goods);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 是否上次通讯录同步未成功
     *
     * @return true 未成功
     */
    private boolean unComplete() {
        // Reads the flag set by the exit button of showSyncDialog.
        return LoginContext.getInstance().isSyncContactUnComplete();
    }

    /**
     * 再次同步
     */
    private TextView goOnSyncTv;

    /**
     * Leaving during a sync first sets continueSync to false, which showSyncDialog's exit branch
     * relies on, then asks for confirmation; otherwise the screen just closes.
     */
    private void back() {
        if (mPresenter.synchronizing()) {
            mPresenter.setContinueSync(false);
            showSyncDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

//===========================NBS Field===========================================

    public NBSTraceUnit _nbs_trace;

    /**
     * The trace engine is told about each lifecycle step before the framework's own handling runs.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }


    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
//===========================NBS Field===========================================
}
