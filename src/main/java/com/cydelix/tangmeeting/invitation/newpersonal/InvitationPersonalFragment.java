/*
 * Shows the device's local address book as a selectable list with a letter index, and hands the
 * chosen phone contacts back through a static callback. Tapping a row toggles that contact in the
 * shared ContactCollection singleton, plays a small flying-avatar animation and posts an
 * InvitationCountEvent; renderCount handles that event and refreshes the selected/capacity label
 * and limitCount. The search box, title-bar menu, invite button and phone entry all go through the
 * current UserState, which a sticky TrailUserStateEvent can switch from FormalUserState to
 * TrailUserState. Reading, syncing and deleting the address book are left to the presenter, which
 * reports back through the show/render callbacks. Each sub-activity started here uses request code
 * 1, and the recognised results end in setResultAndQuit.
 */
package com.cydelix.tangmeeting.invitation.newpersonal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BaseAppCompatFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.bean.BeanLoginData;
import com.cydelix.db.dao.DaoContactInvitation;
import com.cydelix.db.dao.DaoLoginData;
import com.cydelix.http.biz.req.ConfLinkToUCReq;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.ContactData;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.PopupMenu;
import com.cydelix.tangmeeting.components.QsAlertDialog;
import com.cydelix.tangmeeting.components.QsToast;
import com.sellelor.calendarsdk.view.SideBar;
import com.cydelix.tangmeeting.dialog.ApplyDialog;
import com.cydelix.tangmeeting.dialog.ApplyedDialog;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Dialing.DailingActivity;
import com.cydelix.tangmeeting.invitation.GnetInvitationCallImpl;
import com.cydelix.tangmeeting.invitation.InvitationFragment;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.invitation.newsearch.InvitationSearchActivity;
import com.cydelix.tangmeeting.invitation.selected.AllSelectedContactsActivity;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationEvent;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;
import com.cydelix.tangmeeting.rxbus.event.TrailUserStateEvent;
import com.cydelix.tangmeeting.share.ShareModel;
import com.cydelix.tangmeeting.share.ShareType;
import com.cydelix.tangmeeting.state.LimitCountContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InvitationPersonalFragment extends BaseAppCompatFragment implements InvitationPersonalContract.View {

    private TextView btn_invitation;
    private FrameLayout contentFl;
    private TextView emptyTv;
    private TextView goOnSyncTv;
    /**
     * Created in initViewsAndEvents; setPresenter can replace it later, and every sync, delete and
     * load request goes through whichever instance is current.
     */
    private InvitationPersonalContract.Presenter mPresenter;
    /**
     * Starts as the empty list given to the adapter, then is replaced by each non-empty list the
     * presenter delivers.
     */
    private List<BeanContactLocal> mDatas = null;
    private RecyclerView list = null;
    private InvitationPersonalAdapter mAdapter = null;
    private PopupMenu popupMenu;
    private RelativeLayout rootRl;
    private TextView showCountTv;
    private SideBar sideBar;
    /**
     * Reusable x,y buffer that PathMeasure.getPosTan fills on every animation frame in addCart, so
     * no array is allocated per frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Set by addCart to the measure of the latest flight path and read by that animation's update
     * listener.
     */
    private PathMeasure mPathMeasure;
    private ImageView rightIv;
    private View webChatView;
    /**
     * Seats still free, set by renderCount as the PSTN capacity minus (selected + already joined).
     * For example, capacity 10, 3 joined and 8 selected gives -1, and setResultAndQuit then shows
     * the limit dialog instead of inviting.
     */
    private int limitCount;

    //区分用户是否是试用和正式
    private interface UserState{
        void openSearchPage();
        void showPopupWindow(View view);
        void invite();
        void personalInvite();
        void dialInvite(PopupWindow pw);
    }

    /** 正式用户 */
    private class FormalUserState implements UserState{
        @Override
        public void openSearchPage() {
            doOpenSearchPage();//打开搜索页面
        }

        @Override
        public void showPopupWindow(View view) {
            createPopupWindow().showAsDropDown(view);//显示邀请方式
        }

        @Override
        public void invite() {
            setResultAndQuit();
        }

        @Override
        public void personalInvite() {
            doPersonalInvite();
        }

        @Override
        public void dialInvite(PopupWindow pw) {
            doInvite(pw);
        }
    }

    /**
     * Starts as the formal state; only onUserIsTrail replaces it.
     */
    private UserState userState = new FormalUserState();

    /** 试用用户转态 */
    private class TrailUserState implements UserState {
        private boolean applyed;

        public TrailUserState(boolean applyed) {
            this.applyed = applyed;
        }
        @Override
        public void openSearchPage() {
            showApplyDialog(applyed);
        }

        @Override
        public void showPopupWindow(View view) {
            PopupWindow popupWindow = createPopupWindow();
            // Relies on the ll_phone layout keeping the ImageView as child 0 and the TextView as
            // child 1; reordering them breaks these casts.
            LinearLayout ll_phone_pop = (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_phone);
            ImageView iv_pop_dialing = (ImageView) ll_phone_pop.getChildAt(0);
            TextView tv_pop_dialing = (TextView) ll_phone_pop.getChildAt(1);
            iv_pop_dialing.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gnet_icon_bh_disable));
            tv_pop_dialing.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_base_text_color_grey));

            popupWindow.showAsDropDown(view);
        }

        @Override
        public void invite() {
            showApplyDialog(applyed);
        }

        @Override
        public void personalInvite() {
            showApplyDialog(applyed);
        }

        @Override
        public void dialInvite(PopupWindow pw) {
            showApplyDialog(applyed);
        }
    }

    public static InvitationPersonalFragment newInstance() {
        Bundle args = new Bundle();
        InvitationPersonalFragment fragment = new InvitationPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.gnet_fragment_personal_invitation;
    }

    @Override
    protected View getLoadingTargetView() {
        // The content RelativeLayout, also held in rootRl, is handed to the base class as the area
        // for loading views.
        return rootView.findViewById(R.id.id_invitation_personal_content_rl);
    }

    @Override
    protected void initViewsAndEvents() {
        // mDatas and the presenter are created before any view is bound, because the adapter and
        // several listeners below use them.
        mDatas = new ArrayList<>();
        mPresenter = new InvitationPersonalPresenter(this, getActivity());

        rootView.findViewById(R.id.id_title_bar_right_ll).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.id_title_bar_right_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built fresh on each tap, and its look depends on the current
                // userState.
                userState.showPopupWindow(view);
            }
        });
        rightIv = (ImageView) rootView.findViewById(R.id.id_title_bar_right_iv);
        rightIv.setImageResource(R.drawable.gnet_ic_more_info);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        contentFl = (FrameLayout) rootView.findViewById(R.id.id_personal_content_fl);
        emptyTv = (TextView) rootView.findViewById(R.id.id_personal_empty_tv);
        btn_invitation = (TextView) rootView.findViewById(R.id.id_invitation_count_choose_tv);
        showCountTv = (TextView) rootView.findViewById(R.id.id_invitation_count_show_tv);
        rootRl = (RelativeLayout) rootView.findViewById(R.id.id_invitation_personal_content_rl);
        popupMenu = (PopupMenu) rootView.findViewById(R.id.id_contact_menu_pm);
        goOnSyncTv = (TextView) rootView.findViewById(R.id.id_need_go_on_sync_tv);

        webChatView = rootView.findViewById(R.id.rl_personal_wx);
        webChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shared(ShareType.WX);
            }
        });
        // The WeChat row keeps its click listener but starts hidden.
        webChatView.setVisibility(View.GONE);

        list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);

        // The adapter gets the initial empty mDatas; later lists arrive through updateListView.
        mAdapter = new InvitationPersonalAdapter(getActivity(), mDatas);
        list.setAdapter(mAdapter);
        // Must run after btn_invitation and showCountTv are bound, because it writes to them; it
        // also sets limitCount before any invite can be pressed.
        renderCount();

        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);

                // The row's local contact is rebuilt as a ContactData (empty sixth argument) and
                // wrapped in a BeanCollection so it can be looked up in the shared selection.
                BeanContactLocal beanContact = (BeanContactLocal) mAdapter.getItemAtPosition(position);
                ContactData contact = new ContactData(beanContact.getUserId(), beanContact.getName(),
                        beanContact.getPhone(), beanContact.getEmail(),
                        beanContact.getAvatar(), "", beanContact.getCompany());
                BeanCollection collection = new BeanCollection(contact);
                boolean contains = ContactCollection.getInstance().haveContact(collection);
                if (contains) {
                    ContactCollection.getInstance().removeContact(collection);
                } else {
                    // Marks where the pick came from. setResultAndQuit tests getFrom() against
                    // this same value 2 when it drops duplicate phone numbers.
                    collection.setFrom(2);
                    ContactCollection.getInstance().addContact(collection);
                    // The animation plays only when a contact is added, not when it is removed.
                    // The cast needs the view the adapter passes to be a TextView.
                    addCart((TextView) v, beanContact.getAvatar(), contact.getName());
                }
                // Redraws only this row so its selected mark follows the toggle, while the posted
                // event makes updateInvitationCount refresh the counter.
                mAdapter.notifyItemChanged(position);
                EventBus.getDefault().post(new InvitationCountEvent());
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter looks up the first row for the touched letter; -1 means no contact
                // starts with it, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.scrollToPosition(position);
                }
            }
        });
        btn_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userState.invite();
            }
        });
        showCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selected-contacts screen only when something is selected; otherwise
                // the tap does nothing.
                if (ContactCollection.getInstance().getContacts().size() > 0) {
                    Intent intent = new Intent(getActivity(), AllSelectedContactsActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        rootView.findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userState.openSearchPage();
            }
        });

        // The first menu entry syncs the address book, the second asks before deleting it, and the
        // third and cancel entries do nothing.
        popupMenu.hideTitle();
        popupMenu.setOnPopupMenuClickedListener(new PopupMenu.OnPopupMenuClickedListener() {
            @Override
            public void onFirstItemClicked(View view) {
                popupMenu.hide();
                mPresenter.syncLocalAddressbook();
            }

            @Override
            public void onSecondItemClicked(View view) {
                deleteContacts();
            }

            @Override
            public void onThirdItemClicked(View view) {

            }

            @Override
            public void onCancelClicked(View view) {

            }
        });

        goOnSyncTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.syncLocalAddressbook();
            }
        });

        rootView.findViewById(R.id.toolbar_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // The "go on syncing" prompt appears when an earlier sync was left unfinished, a flag set
        // in showSyncDialog's exit path.
        goOnSyncTv.setVisibility(unComplete() ? View.VISIBLE : View.GONE);
        //始终都需要请求一次联系人数据
        if (LoginContext.getInstance().isFirstRequestContact()) {
            LoginContext.getInstance().setFirstRequestContact(false);
            mPresenter.queryLocalMailList();
        } else {
            mPresenter.loadSuccess();
        }
    }

    /**
     * Hides the menu first, then asks for confirmation. Only the positive button reaches the
     * presenter, and its outcome comes back in renderDelete.
     */
    private void deleteContacts() {
        popupMenu.hide();
        new QsAlertDialog.Builder(getActivity())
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
     * Cannot be dismissed by back or an outside touch. The settings button opens the permission
     * page and finishes the activity, so the user comes back to a new screen; the other button
     * only closes the dialog.
     */
    private void showNoPermissionDialog() {
        QsAlertDialog dialog = new QsAlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.gnet_no_permission_read_contact))
                .setMessage(getString(R.string.gnet_no_permission_read_contact_setting))
                .setPositiveButton(getString(R.string.gnet_no_permission_read_seeting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.gotoPermissionEditPage(getActivity());
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setNegativeButton(getString(R.string.gnet_no_permission_read_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Inflates a separate empty layout with its own sync button and hides that layout's own WeChat
     * row, which is a different view from the webChatView field.
     */
    private void showEmptyContact() {

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.gnet_layout_addressbook_empty, null);
        emptyView.findViewById(R.id.id_contact_sync_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.syncLocalAddressbook();
            }
        });
        emptyView.findViewById(R.id.rl_personal_wx).setVisibility(View.GONE);
        viewHelperController.showEmpty(emptyView);
    }

    /**
     * Opened from back() while a sync is running, after back() has already set continueSync to
     * false. The dialog cannot be cancelled, so one of its buttons must be chosen: continue
     * restarts the sync, exit leaves the screen.
     */
    private void showSyncDialog() {
        QsAlertDialog dialog = new QsAlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.gnet_exit_by_out_sync))
                .setPositiveButton(getString(R.string.gnet_goon_sync_contact), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.syncLocalAddressbook();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.gnet_exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The unfinished flag is recorded only when continueSync is still false at
                        // the moment of the tap; the next creation then shows goOnSyncTv.
                        if (!mPresenter.getContinueSync()) {
                            LoginContext.getInstance().setSyncContactUnComplete(true);
                        }
                        getActivity().finish();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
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
    public void showToast(String message) {
        super.showToast(message);
    }

    /**
     * Shows the address-book loading layout with the "reading" text;
     * renderReadAndWriteLocalContact removes it.
     */
    @Override
    public void showReadAndWriteLocalContact() {
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.gnet_layout_addressbook_loading, null);
        TextView loadingText = (TextView) loadingView.findViewById(R.id.id_address_book_loading_text_tv);
        loadingText.setText(getString(R.string.gnet_read_local_address_book));
        viewHelperController.showLoading(loadingView);
    }

    @Override
    public void renderReadAndWriteLocalContact(int state) {
        // The loading view is removed before anything else, whichever code arrives; codes not
        // listed below leave only this restore.
        viewHelperController.restore();

        // state codes reported by the presenter
        switch (state) {
            case 196612:
                // Hides the go-on-sync prompt when the presenter is still set to continue syncing,
                // and shows it otherwise.
                if (mPresenter.getContinueSync()) {
                    goOnSyncTv.setVisibility(View.GONE);
                } else {
                    goOnSyncTv.setVisibility(View.VISIBLE);
                }
                break;
            case 196610:
                // loadSuccess is reported before the permission dialog is shown.
                mPresenter.loadSuccess();
                showNoPermissionDialog();
                break;
            case 196608:
                showEmptyContact();
                break;
        }
    }

    /**
     * Same loading layout as the read step, but with the syncing text.
     */
    @Override
    public void showReadAndWriteUploadContact() {
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.gnet_layout_addressbook_loading, null);
        TextView loadingText = (TextView) loadingView.findViewById(R.id.id_address_book_loading_text_tv);
        loadingText.setText(getString(R.string.gnet_sync_local_address_book_ing));
        viewHelperController.showLoading(loadingView);
    }

    @Override
    public void renderReadAndWriteUploadContact(int state) {
        viewHelperController.restore();
        // Reported for every code, including codes not handled below.
        mPresenter.loadSuccess();
        // state codes reported by the presenter
        switch (state) {
            case 196609:
                mPresenter.loadSuccess();
                goOnSyncTv.setVisibility(View.GONE);
                // For this code the success toast appears only while continueSync is true; codes 0
                // and 196611 always show their success or failure toast. All three hide the
                // go-on-sync prompt.
                if (mPresenter.getContinueSync()) {
                    QsToast.show(getActivity(), getString(R.string.gnet_sync_success));
                }
                break;
            case 0:
                goOnSyncTv.setVisibility(View.GONE);
                QsToast.show(getActivity(), getString(R.string.gnet_sync_success));
                break;
            case 196611:
                goOnSyncTv.setVisibility(View.GONE);
                QsToast.show(getActivity(), getString(R.string.gnet_sync_failed));
                break;
        }
    }

    /**
     * A non-empty list replaces mDatas and re-attaches the adapter. A null or empty list starts a
     * sync of the device address book instead, so an empty local store leads straight into
     * syncing.
     */
    @Override
    public void showPersonDatas(List<BeanContactLocal> list) {
        if (list != null && list.size() > 0) {
            contentFl.setVisibility(View.VISIBLE);
            this.list.setAdapter(mAdapter);
            mDatas = list;
            mAdapter.updateListView(mDatas);
        } else {
            mPresenter.syncLocalAddressbook();
        }
    }

    /**
     * Unlike showSuccess, an empty result toggles contentFl and emptyTv in place rather than
     * showing the empty layout, and the adapter is not re-attached.
     */
    public void showDatas(List<BeanContactLocal> data) {
        if (data != null && !data.isEmpty()) {
            contentFl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            mDatas = data;
            mAdapter.updateListView(mDatas);
        } else {
            contentFl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderCount() {

        // Counts the invitation set rather than getContacts(); the button is enabled only when it
        // holds at least one entry.
        int count = ContactCollection.getInstance().getInvitationContractSet().size();

        btn_invitation.setEnabled(count > 0);
        // The label also counts people already in the meeting. For example, 2 selected, 3 joined
        // and capacity 10 gives "5/10" and limitCount 5.
        int invitationCount = count + InvitationFragment.joinUserCount;
        showCountTv.setText(String.valueOf(invitationCount + "/" + LoginContext.getInstance().getConfscalePSTN()));
        limitCount = LoginContext.getInstance().getConfscalePSTN() - invitationCount;

    }

    @Override
    public void renderDelete(boolean success, String message) {
        if (success) {
            QsToast.show(getActivity(), getString(R.string.gnet_sync_contact_delete_success));
            // After a successful delete the empty layout with its sync button is shown over the
            // old list.
            showEmptyContact();
        } else {
            QsToast.show(getActivity(), getString(R.string.gnet_sync_contact_delete_failed));
        }
    }

    /**
     * Same as showPersonDatas for a non-empty list, but an empty result shows the empty layout
     * instead of starting a sync.
     */
    @Override
    public void showSuccess(List<BeanContactLocal> list) {
        if (list != null && list.size() > 0) {
            contentFl.setVisibility(View.VISIBLE);
            this.list.setAdapter(mAdapter);
            mDatas = list;
            mAdapter.updateListView(mDatas);
        } else {
            showEmptyContact();
        }
    }

    @Override
    public void setPresenter(@NonNull InvitationPersonalContract.Presenter persenter) {
        this.mPresenter = persenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 1 is the request code every startActivityForResult call
        // here uses. Only the listed action strings finish the invitation; any other result just
        // reaches super.
        if ((-1 == resultCode) && (1 == requestCode) && (data != null) && data.hasExtra("action")) {
            String action = data.getStringExtra("action");

            if ((StringUtils.equals(action, "dialing")) || (StringUtils.equals(action, "node"))
                    || (StringUtils.equals(action, "search")) || (StringUtils.equals(action, "personal"))
                    || TextUtils.equals(action, "all_selected_contacts")
                    || TextUtils.equals(action, "selected_contacts")) {

                setResultAndQuit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread because renderCount updates views; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInvitationCount(InvitationCountEvent event) {
        if (event == null) {
            return;
        }

        renderCount();
    }

    /**
     * Another screen removed an invitee, so every row is redrawn to refresh its selected mark; the
     * null check covers events that arrive before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void departmentChange(DelInvitationEvent event) {
        if (event == null) {
            return;
        }

        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a temporary 80×80 px TextView to rootRl, showing the last two characters of the name
     * over the avatar, and flies it along a curve from the tapped row to the count label.
     * StringUtils.substring counts negative indexes from the end, so a one-character name keeps
     * its only character, and an empty one gives "".
     */
    private void addCart(TextView view, String avatar, String name) {
        final TextView goods = new TextView(getActivity());
        goods.setGravity(Gravity.CENTER);
        goods.setTextColor(Color.WHITE);
        goods.setTextSize(12);
        int length = name.length();
        goods.setText(StringUtils.substring(name, length - 2, length));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);
        ThemeUtil.setHeadImage(avatar, goods);
        rootRl.addView(goods, params);
        //包含运动轨迹坐标数据
        int[] viewLoc = new int[2];
        // Every point is moved into rootRl's coordinates by subtracting its window position,
        // because the ball is a child of rootRl placed at its top-left. For example, rootRl at
        // (0,200) and a 400×80 row at (40,600) give a start point of (240,440).
        rootRl.getLocationInWindow(viewLoc);
        //记录小球开始坐标
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        showCountTv.getLocationInWindow(endLoc);

        //开始掉落的小球坐标数据
        float startX = startLoc[0] - viewLoc[0] + view.getWidth() / 2;
        float startY = startLoc[1] - viewLoc[1] + view.getHeight() / 2;

        //运动轨迹最终坐标
        float endX = endLoc[0] - viewLoc[0] + showCountTv.getWidth() / 5;
        float endY = endLoc[1] - viewLoc[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        //移动轨迹的结束坐标
        //创建小球运动的贝塞尔曲线(开始点到终点且经过的点,x2,y2终点坐标，可不按套路设置)
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        //创建测量对象
        mPathMeasure = new PathMeasure(path, false);
        //属性动画开关 0到掉落之后的path长度进行匀速运动x,y坐标变化
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        //持续0.5s
        valueAnimator.setDuration(500);
        //匀速运动
        valueAnimator.setInterpolator(new LinearInterpolator());
        //加速运动
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画执行长度
                float curentLength = (float) animation.getAnimatedValue();
                //获取当前坐标，mCurrentPosition,长度为2的float数组
                mPathMeasure.getPosTan(curentLength, mCurrentPosition, null);
                //设置球的x坐标
                goods.setTranslationX(mCurrentPosition[0]);
                //设置球的y坐标
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        //启动即可以开始平级运动
        valueAnimator.start();
        //添加动画监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //结束后将view从ViewGroup中移除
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

    @Override
    protected int getMode() {
        return 2;
    }

    /**
     * Reads the flag that showSyncDialog sets when the user leaves during a sync.
     */
    private boolean unComplete() {
        return LoginContext.getInstance().isSyncContactUnComplete();
    }

    /**
     * Sticky, so a trial-state event posted before this fragment registers is still delivered. The
     * state is swapped only when the command line asks for trial applying, and nothing here
     * switches it back to formal.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onUserIsTrail(TrailUserStateEvent event) {
        if (TangSdkApp.getmCmdLine().isShowTrailApply()) {
            setUserState(new TrailUserState(event.isApplyed()));
        }
    }

    /**
     * Builds a new focusable popup on each call. The edit entry closes it and opens the
     * sync/delete menu unless a sync is running. The phone entry hands this popup to
     * userState.dialInvite so the formal path can dismiss it.
     */
    private PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gnet_layout_invitation_pop, null);

        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        LinearLayout ll_phone_pop = (LinearLayout) view.findViewById(R.id.ll_phone);
        LinearLayout ll_QQ_pop = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_edit_contact = (LinearLayout) view.findViewById(R.id.ll_edit_contact);
        ll_edit_contact.setVisibility(View.VISIBLE);
        ll_edit_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (mPresenter.synchronizing()) {
                    return;
                }
                popupMenu.show();
            }
        });
        if (!SystemUtils.isQQClientAvailable()) {
            ll_QQ_pop.setVisibility(View.GONE);
        }else {
            ll_QQ_pop.setVisibility(View.VISIBLE);
        }

        ll_QQ_pop.setVisibility(View.GONE);

        ll_QQ_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shared(ShareType.QQ);
                popupWindow.dismiss();
            }
        });

        ll_phone_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userState.dialInvite(popupWindow);
            }
        });

        //如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Logs each touch and returns false, so touches still reach the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("PopupTouch", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//要为popupwindow设置一个背景才有效
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    /**
     * The dialing screen's result comes back through onActivityResult with the "dialing" action.
     */
    private void doInvite(PopupWindow pw) {
        Intent intent = new Intent(getActivity(), DailingActivity.class);
        startActivityForResult(intent, 1);
        pw.dismiss();
    }

    private void doPersonalInvite() {

    }

    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    private void doOpenSearchPage() {
        Intent intent = new Intent(getActivity(), InvitationSearchActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * applyed true shows ApplyedDialog; otherwise ApplyDialog.
     */
    private void showApplyDialog(boolean applyed){
        if(applyed){
            new ApplyedDialog(getActivity()).show();
        }else
        {
            new ApplyDialog(getActivity()).show();
        }
    }

    /**
     * Shows the progress dialog first, and every path out cancels it: missing meeting info,
     * request success and request failure. The user name stays empty when there is no login
     * record, and the link the server returns becomes the ShareModel URL.
     */
    private void shared(final ShareType type) {
        showQsDialog();
        String userName = "";
        final MeetingInfoResp infoData = SpfUtil.getInstance(getActivity()).getMeetingInfoData();
        if (infoData == null) {
            cancelQsDialog();
            showToast(getString(R.string.gnet_meeting_invitation_obtain_failed));
            return;
        }
        int userId = LoginContext.getInstance().getLoginUserId();

        BeanLoginData loginData = DaoLoginData.getInstance().getLoginDataByUserId(userId);
        if (loginData != null) {
            userName = loginData.getUserName();
        }
        String pcode2 = infoData.getPcode2();
        String conferenceId = infoData.getConferenceId();
        ConfLinkToUCReq req = new ConfLinkToUCReq(userName, pcode2, conferenceId, "" + userId);
        HttpMethods.getInstance().getConfLinkToUC(req, new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                cancelQsDialog();
                String title = String.format(getString(R.string.gnet_meeting_invitation_share_message), infoData.getConferenceTitle());
                String content = Util.getMeetingTimeString(infoData.getStartTime(), infoData.getEndTime());
                String confDec;
                // The subject label is a literal Chinese or English string chosen by the device
                // language; the English path also converts the time text with Util.getEnTime.
                if (SystemUtils.isZh(getActivity())) {
                    confDec = getString(R.string.gnet_meeting_conf_info_time, content) + "\n" + "主题：" + infoData.getConferenceTitle();
                } else {
                    confDec = getString(R.string.gnet_meeting_conf_info_time, Util.getEnTime(content)) + "\n" + "Subject:" + infoData.getConferenceTitle();
                }
                // Only QQ and WX lead to a share; any other type just ends with the dialog closed.
                switch (type) {
                    case QQ:
                        TangSdkApp.getShareManger().qqShare(getActivity(), new ShareModel(title, confDec, result));
                        break;
                    case WX:
                        TangSdkApp.getShareManger().wechatShare(getActivity(), new ShareModel(title, confDec, result));
                        break;
                }
            }

            @Override
            public void onFailed(int type, String msg, Object error) {
                cancelQsDialog();
                showToast(getString(R.string.gnet_meeting_invitation_network_error));
            }
        });
    }

    /**
     * A negative limitCount stops everything with the limit dialog. An empty selection does
     * nothing and leaves the screen open. Otherwise the record is saved, duplicate phones are
     * merged, the selection is rebuilt, entries without a phone are dropped, and the list is
     * delivered before finishing.
     */
    private void setResultAndQuit() {
        if(limitCount < 0){
            LimitCountContext.getInstance().showMaxInvitePSTNDialog(getActivity());
            return;
        }
        if ((ContactCollection.getInstance().getContacts() != null) && (ContactCollection.getInstance().getContacts().size() > 0)) {
            // Runs before de-duplication, so the saved record holds the selection exactly as
            // picked.
            saveInvitationRecord();
            Set<GetAllContactsResp.Contacts> contacts = ContactCollection.getInstance()
                    .getInvitationContractSet();

            int mSize = contacts.size();

            // A snapshot list keeps the indexes stable while entries are removed from the set.
            List<GetAllContactsResp.Contacts> mList = new ArrayList<>(contacts);

            for (int i = 0; i < mSize; i++) {
                for (int j = 0; j < mSize; j++) {
                    if (j != i && TextUtils.equals(mList.get(j).getPhone(), mList.get(i).getPhone())) {
                        // For two entries with the same phone, j is dropped when it carries from
                        // value 2 and i is still present. For example, A (from 2) and B (other)
                        // sharing a number leave only B. If both carry 2, whichever is visited
                        // first as i removes the other, and the removed one then fails the
                        // contains test, so exactly one remains.
                        if (2 == mList.get(j).getFrom() && contacts.contains(mList.get(i))) {
                            contacts.remove(mList.get(j));
                        }
                    }
                }
            }

            mList = new ArrayList<>(contacts);
            // The singleton is emptied and refilled from the de-duplicated snapshot.
            ContactCollection.getInstance().clearContracts();
            for (GetAllContactsResp.Contacts contact : mList) {
                BeanCollection collection = new BeanCollection(contact.getId(), contact.getName(), contact.getPhone(), contact.getEmail(), contact.getAvatar());
                ContactCollection.getInstance().addContact(collection);
            }

            List<BeanCollection> Contacts = ContactCollection.getInstance().getContacts();

            // Walks backwards so that removing by index does not skip the next entry.
            for (int i = Contacts.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(Contacts.get(i).getPhone())) {
                    Contacts.remove(i);
                }
            }
            BaseResp<List<InvitePhoneBean>> revok = new BaseResp<>();

            List<InvitePhoneBean> phoneBeanList = new ArrayList<>();
            for (BeanCollection collection : Contacts) {
                InvitePhoneBean phoneBean = new InvitePhoneBean();
                phoneBean.setName(collection.getName());
                phoneBean.setPhoneNumber(collection.getPhone());
                phoneBean.setUserId(collection.getUid());
                phoneBeanList.add(phoneBean);
            }
            // The phone list is handed to the static invitePhoneListCallback as a successful
            // result, and then the activity closes.
            revok.setReturn(true, phoneBeanList);
            GnetInvitationCallImpl.invitePhoneListCallback.onCallback(revok);
            getActivity().finish();
        }
    }

    /**
     * 保存会议邀请的联系人列表
     */
    private void saveInvitationRecord() {
        // Does nothing for an empty set; otherwise the whole set is turned into one invitation
        // record and stored.
        Set<GetAllContactsResp.Contacts> contacts = ContactCollection.getInstance()
                .getInvitationContractSet();
        if (contacts.size() <= 0) {
            return;
        }
        BeanContactInvitation beanContactInvitation = BeanContactInvitation.getBeanContactInvitation(contacts);
        DaoContactInvitation.getInstance().saveContactRecord(beanContactInvitation);
    }

    /**
     * Used by the toolbar up button. During a sync it first sets continueSync to false and then
     * asks the user, so the exit choice in showSyncDialog marks the sync unfinished unless the
     * presenter switches it back on; otherwise the activity closes at once.
     */
    public void back() {
        if (mPresenter.synchronizing()) {
            mPresenter.setContinueSync(false);
            showSyncDialog();
        } else {
            getActivity().finish();
        }
    }
}
