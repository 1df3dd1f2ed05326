/*
 * Shows the contacts screen: a list of root departments, a collapsible list of frequent contacts,
 * and a search box whose results replace the scrolling content. Lists are fetched on a background
 * thread through ThreadExecutorProxy from an IMOrganizationController. They are then refilled in
 * place on a handler and their adapter is notified. In SELECT mode, built by newSelectInstance,
 * the adapters switch to mode 1, picks go to the shared ContactSelectManager.inst, and a
 * select-all/unselect-all toggle may act on the frequent list. The controller is created in
 * onActivityCreated, so every path that touches mOrgController relies on that having run.
 */
package com.rennorex.ecloud.ui.organization.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.EventData;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.im.function.FunctionProfile;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.service.AlbumContentObserver;
import com.rennorex.communication.ui.OrganizationScreen;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.Utils;
import com.rennorex.communication.utils.thread.ThreadExecutorProxy;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.BaseAppFragment;
import com.rennorex.ecloud.base.adapter.OnOperationListener;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.my.UserInfoActivity;
import com.rennorex.ecloud.ui.organization.ContactGroupActivity;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.ecloud.ui.organization.ContactListActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectProxy;
import com.rennorex.ecloud.ui.organization.mvc.controller.IMOrganizationController;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.rennorex.widget.ActionBar;
import com.rennorex.widget.MultipleEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The anonymous Handler subclasses mAlbumHandler and mContactHandler refer to the fragment, so the
 * lint warning is suppressed; onDestroy drops their queued messages.
 */
@SuppressLint("HandlerLeak")
public class OrganizationFragment extends BaseAppFragment implements OrganizationScreen, OnOperationListener {


    /**
     * Hidden by initHeader in select mode; otherwise left as the layout declares it.
     */
    @BindView(R.id.contact_select_useless)
    View mUselessView;
    /**
     * Shown or hidden by each click on the contact_company row.
     */
    @BindView(R.id.contact_org_container)
    LinearLayout mOrgContainer;
    /**
     * Shows the frequent contacts; its visibility, toggled by the contact_common row, also decides
     * whether contactCommonLine shows.
     */
    @BindView(R.id.contact_common_list)
    RecyclerView mCommonRv;
    @BindView(R.id.contact_dept_rv)
    RecyclerView contactDeptRv;//根节点
    @BindView(R.id.rl_content_parent)
    View contentParent;
    /**
     * Hidden while search results are on screen and shown again when the search text is cleared;
     * onHiddenChanged scrolls it back to the top.
     */
    @BindView(R.id.contact_scroll_parent)
    NestedScrollView mScrollParent;

    /**
     * Divider that is visible only when the frequent list has entries and mCommonRv is visible;
     * see showContactCommonLine.
     */
    @BindView(R.id.contact_common_line)
    View contactCommonLine;
    @BindView(R.id.medt_search)
    MultipleEditText medtSearch;
    /**
     * Overlay shown when the empty search field is touched; touching the overlay hides it and the
     * keyboard.
     */
    @BindView(R.id.ivSearchMask)
    View ivSearchMask;
    @BindView(R.id.rv_search_view)
    RecyclerView rvSearchList;//搜索结果

    private ContactAdapter mContactAdapter;//常用联系人
    private ContactAdapter mUserAdapter;//根节点
    /**
     * Built in onActivityCreated and unbound in onDestroy; serves department, favorite, group and
     * search queries as well as context dialogs.
     */
    private IMOrganizationController mOrgController;
    /**
     * Registered on the album content URI in onActivityCreated with mAlbumHandler, and
     * unregistered in onDestroy.
     */
    private AlbumContentObserver mAlbumListener;
    /**
     * In select mode, initHeader sets this and initSearch then sets it again; onDestroy calls
     * onDestroy on whichever value is held at that point.
     */
    private ContactSelectProxy mSelectProxy;
    /**
     * mMode holds one of these; SELECT switches the adapters to mode 1 and routes picks to
     * ContactSelectManager.inst.
     */
    private static final int NORMAL = 0, SELECT = 1;
    /**
     * Created with the fragment; it delivers root-list results from the loader thread and runs the
     * delayed search.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept so that the next text change can cancel a search that is still waiting to run.
     */
    private Runnable mSearchRunnable;

    // 不在组织架构根列表中显示的条目
    private static final String MY_COMPUTER = "我的电脑";
    private static final String OPINION = "蓝信意见反馈";

    /**
     * Backing list of mUserAdapter; loadRoot refills it with the root elements minus any whose
     * title equals MY_COMPUTER or OPINION.
     */
    private List<DeptElement> mRootDeptList = new ArrayList<>();
    /**
     * Backing list of mContactAdapter; loadCommon refills it, removeFreqContact shrinks it, and
     * selectAll/unSelectAll walk it.
     */
    private List<DeptElement> mDeptElements = new ArrayList<>();//常用联系人
    private ContactAdapter mResultAdapter;//搜索结果适配器
    /**
     * Backing list of mResultAdapter; search empties it and onQueryResult fills it with section
     * rows and their members.
     */
    private List<DeptElement> mResultList = new ArrayList<>();//搜索结果
    /**
     * Set only by newSelectInstance and handed to ContactSelectManager.inst.init.
     */
    private ContactSelectProxy.OnSubmitListener mSubmitListener;
    /**
     * When true, tapping a search result only refreshes the frequent adapter instead of opening
     * anything.
     */
    private boolean fromSelectContact;
    /**
     * Passed on to ContactListActivity.actionSelect; when it equals 1, initHeader installs no
     * select-all toggle.
     */
    private int isOne = 0;
    /**
     * Created in initHeader in both modes, so the search callbacks and onOperation can call it
     * even in normal mode, where it is not attached here.
     */
    private TextView rightTextView;

    /**
     * Sets the select-mode fields directly on a freshly built instance, so initHeader and initView
     * read them when they later run.
     */
    public static OrganizationFragment newSelectInstance(ContactSelectProxy.OnSubmitListener listener, int isOne, boolean fromSelectContact) {
        OrganizationFragment fragmentContacts = new OrganizationFragment();
        fragmentContacts.mMode = SELECT;
        fragmentContacts.mSubmitListener = listener;
        fragmentContacts.isOne = isOne;
        fragmentContacts.fromSelectContact = fromSelectContact;
        return fragmentContacts;
    }

    /**
     * Starts as NORMAL; newSelectInstance is the only code shown that sets it to SELECT.
     */
    private int mMode = NORMAL;

    @Override
    protected void onDatabaseCopyReceiver(int state) {
        super.onDatabaseCopyReceiver(state);
        // For states 1, 2 and 3 this reloads both lists and then repeats the onResume logic; for
        // any other state, such as 0, only showUpdateDB runs.
        if (state == 1 || state == 3 || state == 2) {

            initData();
            onResume();
        }
        showUpdateDB(state);
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organization;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; data comes through mOrgController instead.
        return null;
    }

    @Override
    protected void initView() {
        // Draws the watermark over the content parent before the lists are set up.
        WaterMarkerUtil.init(getActivity(), (ViewGroup) contentParent);
        initHeader();

        mUserAdapter = new ContactAdapter(getActivity(), mRootDeptList);
        // Mode 1 puts the adapter into its selection layout; the same switch is applied to the
        // frequent and search adapters.
        if (mMode == SELECT) {
            mUserAdapter.setMode(1);
        }
        contactDeptRv.setAdapter(mUserAdapter);
        contactDeptRv.setNestedScrollingEnabled(false);
        contactDeptRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Codes handled: 0 opens the element, 1 adds it to the shared selection, 2 shows the
        // controller's context dialog; other codes do nothing.
        mUserAdapter.setOnOperationListener((operate, position, data) -> {
            // The element is looked up only when ValidUtils.isValid accepts the list and position.
            if (ValidUtils.isValid(mRootDeptList, position)) {
                DeptElement element = mRootDeptList.get(position);
                switch (operate) {
                    case 0:
                        // Type 0 elements, labelled departments in onQueryResult, open the contact
                        // list for that id; in select mode this uses actionSelect with isOne and
                        // request code 666.
                        if (element.getElementType() == 0) {
                            if (mMode == SELECT) {
                                ContactListActivity.actionSelect(getActivity(), isOne, element.getId(), 666);
                            } else {
                                ContactListActivity.actionStart(getContext(), element.getId());
                            }
                        } else {
                            toContactView(mRootDeptList.get(position));
                        }
                        break;
                    case 1:
                        ContactSelectManager.inst.add(mRootDeptList.get(position));
                        // Only in select mode is the list redrawn, so the row can show its new
                        // selection state.
                        if (mMode == SELECT) {
                            mUserAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        mOrgController.showContextDialog(mRootDeptList.get(position));
                        break;
                }
            }
        });

        mContactAdapter = new ContactAdapter(context, mDeptElements);
        if (mMode == SELECT) {
            mContactAdapter.setMode(1);
        }
        mCommonRv.setAdapter(mContactAdapter);
        mCommonRv.setLayoutManager(new LinearLayoutManager(context));
        mCommonRv.setNestedScrollingEnabled(false);
        mContactAdapter.setOnOperationListener(this);

        // Runs after initHeader, because the search callbacks show and hide the rightTextView
        // created there.
        initSearch();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // Created unconditionally so that later references never hit null, even when the text view
        // is not placed in the action bar.
        rightTextView = ActionBar.getTextView(context);
        if (mMode == SELECT) {
            mUselessView.setVisibility(View.GONE);
            // Binds the selection bar to contact_select_container and gives it the submit
            // listener.
            mSelectProxy = ContactSelectManager.inst.init(context, R.id.contact_select_container, mSubmitListener);
            if (isOne != 1) {
                rightTextView.setTextColor(getResources().getColor(R.color.favorite_contact_text_selector));
                rightTextView.setText(R.string.select_all);
                rightTextView.setOnClickListener(v -> {
                    if (mMode == SELECT) {
                        // Which action runs is decided by the current label: if it reads
                        // select_all, everything is selected and the label flips to unselect_all;
                        // a second tap unselects and flips it back.
                        if (rightTextView.getText().toString().trim().equals(Utils.getString(R.string.select_all))) {
                            selectAll();
                            rightTextView.setText(Utils.getString(R.string.unselect_all));
                        } else {
                            unSelectAll();
                            rightTextView.setText(Utils.getString(R.string.select_all));
                        }
                    } else {
                        showRightIcon();
                    }
                });
                setRightView(rightTextView);
            }
            this.setCenterText(R.string.title_select_contact);
            getActionBar().showBackImg(true);
        } else {
            getActionBar().showBackImg(false);
            this.setCenterText("");
            showRightIcon();
            this.setLeftText("通讯录");
        }
    }

    /**
     * Handles the fixed header rows; two of them toggle sections in place and the others start
     * activities.
     */
    @OnClick({R.id.it_service, R.id.contact_computer, R.id.contact_group, R.id.contact_org, R.id.contact_company, R.id.contact_common, R.id.rl_customer_service})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.contact_common:
                if (mCommonRv.getVisibility() == View.VISIBLE) {
                    mCommonRv.setVisibility(View.GONE);
                } else {
                    mCommonRv.setVisibility(View.VISIBLE);
                }
                // Recomputed after each toggle so the divider follows the list's visibility.
                showContactCommonLine();
                break;
            case R.id.contact_group:
                ContactGroupActivity.actionStart(getActivity());
                break;
            case R.id.contact_org:
                if (mMode == SELECT) {
                    // Passes -1 as the id together with isOne and request code 666.
                    ContactListActivity.actionSelect(getActivity(), isOne, -1, 666);
                } else {
                    ContactListActivity.actionStart(getActivity());
                }
                break;
            case R.id.contact_company:
                if (mOrgContainer.getVisibility() == View.VISIBLE) {
                    mOrgContainer.setVisibility(View.GONE);
                } else {
                    mOrgContainer.setVisibility(View.VISIBLE);
                }
                break;
            // These two rows open a chat directly, with a fixed subject and a fixed chat id.
            case R.id.it_service:
                buildChat("IT服务支持", "490001");
                break;
            case R.id.contact_computer:
                buildChat("文件助手", "490000");
                break;
            case R.id.rl_customer_service:
                // Same launch as buildChat, but with chat type 101 and the chat id taken from
                // GlobalConstant.
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("subject", "智能客服");
                intent.putExtra("chatid", GlobalConstant.IM.FINANCE_SERVICE_ID);
                intent.putExtra("chattype", 101);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Opens ChatActivity with chat type 0; FLAG_ACTIVITY_SINGLE_TOP reuses a ChatActivity already
     * on top rather than stacking a new one.
     */
    private void buildChat(String subject, String chatId) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("subject", subject);
        intent.putExtra("chatid", chatId);
        intent.putExtra("chattype", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The override passes each contact-info callback on to mContactHandler, with handleId as
        // what and userId as obj; for example, onGetContactInfo(42, 1) posts what=1, which reloads
        // the frequent list.
        mOrgController = new IMOrganizationController(context, this) {
            @Override
            protected void onGetContactInfo(int userId, int handleId) {
                super.onGetContactInfo(userId, handleId);
                Message msg = mContactHandler.obtainMessage();
                msg.what = handleId;
                msg.obj = userId;
                mContactHandler.sendMessage(msg);
            }
        };
        // companyid comes from the base fragment.
        mOrgController.initialize(companyid);

        initData();
        // The observer reports album changes to mAlbumHandler, which redraws the frequent list.
        mAlbumListener = new AlbumContentObserver(mAlbumHandler);
        context.getContentResolver().registerContentObserver(Contact.Contacts.CONTENT_URI_ALBUM, true, mAlbumListener);
        // While login is still pending and a database copy step has been recorded, both lists are
        // loaded again and the copy state is shown.
        if (ECloudApp.i().isLoginAndWait) {
            if (app.dbcopyStep >= 0) {
                initData();
                showUpdateDB(app.dbcopyStep);
            }
        }
    }

    /**
     * Both loaders run on their own background tasks, so the two lists can finish in either order.
     */
    private void initData() {
        loadRoot();
        loadCommon();
    }

    /**
     * Fetches the top-level elements off the main thread, filters them, and swaps them into
     * mRootDeptList on mHandler.
     */
    private void loadRoot() {
        //加载根部门
        ThreadExecutorProxy.execute(() -> {
            // Iterator.remove below requires getDeptElement to return a modifiable list.
            final List<DeptElement> rootList = mOrgController.getDeptElement(0, 0, null);
            for (Iterator<DeptElement> it = rootList.iterator(); it.hasNext(); ) {
                DeptElement dept = it.next();
                // Removal goes through the iterator so that deleting during the loop does not
                // throw ConcurrentModificationException.
                if (MY_COMPUTER.equals(dept.getTitle()) || OPINION.equals(dept.getTitle())) {
                    it.remove();
                }
            }
            // The list is replaced and the adapter notified together in a single posted task, so
            // the adapter never sees a half-filled list.
            mHandler.post(() -> {
                mRootDeptList.clear();
                mRootDeptList.addAll(rootList);
                mUserAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Fetches userid's favorites off the main thread, drops the entries with ids 2, 13774 or
     * 12551, and swaps the rest into mDeptElements through mAlbumHandler.
     */
    private void loadCommon() {
        ThreadExecutorProxy.execute(() -> {
            List<DeptElement> list = mOrgController.getFavoriteContact(userid);
            for (Iterator<DeptElement> it = list.iterator(); it.hasNext(); ) {
                DeptElement favorite = it.next();
                if (2 == favorite.getId() || 13774 == favorite.getId() || 12551 == favorite.getId()) {
                    it.remove();
                }
            }
            // post runs the Runnable directly, so mAlbumHandler's handleMessage does not run for
            // this update.
            mAlbumHandler.post(() -> {
                mDeptElements.clear();
                mDeptElements.addAll(list);
                mContactAdapter.notifyDataSetChanged();
                if (mMode == SELECT) {
                    // With no frequent contacts the select-all toggle is disabled.
                    rightTextView.setEnabled(!list.isEmpty());
                }
                showContactCommonLine();
            });
        });
    }

    /**
     * Does nothing while mCommonRv is null; otherwise the divider follows both the list contents
     * and its visibility.
     */
    private void showContactCommonLine() {
        if (mCommonRv != null) {
            if (ValidUtils.isValid(mDeptElements) && mCommonRv.getVisibility() == View.VISIBLE) {
                contactCommonLine.setVisibility(View.VISIBLE);
            } else {
                contactCommonLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 常用联系人全选
     */
    public void selectAll() {
        if (mDeptElements != null) {
            for (DeptElement e : mDeptElements) {
                ContactSelectManager.inst.add(e);
            }
        }
        mContactAdapter.notifyDataSetChanged();
    }

    /**
     * 常用联系人全不选
     */
    public void unSelectAll() {
        // Removes each frequent contact from the shared selection, logging its title as it goes.
        if (mDeptElements != null) {
            for (DeptElement e : mDeptElements) {
                L.e(e.getTitle());
                ContactSelectManager.inst.remove(e);
            }
        }
        mContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While login is still pending, loading is left to onActivityCreated and
        // onDatabaseCopyReceiver.
        if (ECloudApp.i().isLoginAndWait) {
            return;
        }
        loadRoot();

        // The frequent list reloads only when the app flag reports a change, and the flag is reset
        // so that the next resume skips the reload.
        if (app.GetIsFreqConChanged()) {
            loadCommon();
            app.SetIsFreqConChanged(false);
        }
    }

    @Override
    public void notifyUserStatus(Map map) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show: it reloads the favorites, scrolls to the top and empties the
        // search box.
        super.onHiddenChanged(hidden);
        loadCommon();
        mScrollParent.scrollTo(0, 0);
        medtSearch.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSelectProxy != null) {
            mSelectProxy.onDestroy();
        }
        // Dropping queued messages and runnables keeps loadCommon and list refreshes from running
        // after destruction.
        mAlbumHandler.removeCallbacksAndMessages(null);
        mContactHandler.removeCallbacksAndMessages(null);
        mOrgController.unbindService();
        context.getContentResolver().unregisterContentObserver(mAlbumListener);
    }

    @Override
    public Object getUiScreen() {
        return context;
    }

    @Override
    public void removeFreqDept(DeptElement element) {

    }

    @Override
    public void removeFreqContact(DeptElement element) {
        mDeptElements.remove(element);
        mContactAdapter.notifyDataSetChanged();
        showContactCommonLine();
    }

    /**
     * Handles the frequent list's events; position is used without a bounds check, so it must
     * index mDeptElements.
     */
    @Override
    public void onOperation(int operate, int position, View view) {
        DeptElement element = mDeptElements.get(position);
        switch (operate) {
            case 0:
                toContactView(element);
                break;
            case 2:
                showDialog(element);
                break;
            case 4:
                // Code 4 resets the toggle label, so the next tap selects everything again.
                rightTextView.setText(Utils.getString(R.string.select_all));
                break;
        }

    }

    private void showDialog(final DeptElement element) {
        mOrgController.showContextDialog(element);
    }

    /**
     * Each message from the album observer redraws the frequent list once the adapter exists.
     */
    private Handler mAlbumHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContactAdapter != null) {
                mContactAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Finds the first element with the same id; for example, a match at index 1 of 3 gives 1, and
     * no match leaves the position at the list size.
     */
    public void onSingleChanged(DeptElement element) {
        if (mDeptElements != null) {
            int position = 0;
            for (DeptElement deptElement : mDeptElements) {
                if (deptElement.getId() == element.getId()) {
                    break;
                } else {
                    position++;
                }
            }
            int finalPosition = position;
            // The redraw is posted to mContactHandler and logs the current selection size.
            mContactHandler.post(() -> {
                mContactAdapter.notifyItemChanged(finalPosition);
                L.e(ContactSelectManager.inst.getUserList().size());
            });
        }
    }

    /**
     * 进入联系人个人页
     */
    private void toContactView(DeptElement item) {
        Intent intent;
        if (item.getId() == ECloudApp.i().getLoginInfo().getUserid()) {
            intent = new Intent(context, UserInfoActivity.class);
        } else {
            intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("userid", item.getId());
        }
        context.startActivity(intent);
    }


    private Handler mContactHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1, as sent by onGetContactInfo with handleId 1, reloads the favorites;
            // other values are ignored.
            if (msg.what == 1) {
                loadCommon();
            }
        }
    };

    /**
     * Wires the search box: typed text runs a delayed search, the IME search key searches at once,
     * and the mask overlay closes the search.
     */
    private void initSearch() {
        medtSearch.setHint("请输入姓名或账号查询");
        medtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mResultAdapter = new ContactAdapter(context, mResultList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(context));
        mResultAdapter.setOnOperationListener((operate, position, data) -> {
            if (ValidUtils.isValid(mResultList, position)) {
                DeptElement element = mResultList.get(position);
                // Code 2 shows the context dialog; any other code either refreshes the frequent
                // adapter or opens the element, depending on fromSelectContact.
                if (operate == 2) {
                    mOrgController.showContextDialog(element);
                } else {
                    if (fromSelectContact) {
                        mContactAdapter.notifyDataSetChanged();
                    } else {
                        onElementClick(element);
                    }
                }
            }
        });
        rvSearchList.setAdapter(mResultAdapter);
        if (mMode == SELECT) {
            // Select mode initialises the selection bar again, here without a container id, and
            // puts the result adapter into selection mode.
            mSelectProxy = ContactSelectManager.inst.init(getActivity(), mSubmitListener);
            mResultAdapter.setMode(1);
        }
        //添加搜索联系人的回调
        medtSearch.addTextChangedListener(new MultipleEditText.OnTextChangedListener() {
            @Override
            public void afterTextChanged(String text) {
                // Empty text restores the normal layout: the action text and scroll area are
                // shown, the results are hidden, and the mask is closed.
                if (!ValidUtils.isValid(text)) {
                    rightTextView.setVisibility(View.VISIBLE);
                    mScrollParent.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.GONE);
                    hiddenSearchMask();
                } else {
                    if (text.length() > 1) {//输入一个字符的时候不进行搜索
                        // Each change of two or more characters schedules a search 600 ms later.
                        // A newer change replaces the search still pending, so a burst of
                        // keystrokes leads to a single search with the latest text.
                        mHandler.removeCallbacks(mSearchRunnable);
                        mSearchRunnable = () -> search(text);
                        mHandler.postDelayed(mSearchRunnable, 600);
                    }
                }
            }

            @Override
            public void beforeTextChanged(String text) {
            }
        });

        medtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search key searches the trimmed text at once, so even a single character is
            // searched; returning false lets the editor keep its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString().trim());
                hiddenSearchMask();
            }
            return false;
        });

        // Returning true consumes the touch, so nothing underneath the mask reacts to it.
        ivSearchMask.setOnTouchListener((v, event) -> {
            hiddenSearchMask();
            return true;
        });

        // Returning false lets the edit field still handle the touch normally after the mask is
        // shown.
        medtSearch.setEditTextOnTouchListener((v, event) -> {
            showSearchMask();
            return false;
        });
    }

    /**
     * 列表项点击的业务处理
     */
    private void onElementClick(DeptElement element) {
        // Type 0 with a negative id opens a chat, type 0 with a non-negative id opens that contact
        // list, and any other type opens the profile.
        if (element.getElementType() == 0) {
            if (element.getId() < 0) { //公司群,讨论组
                toChat(element);
            } else {
                if (mMode == SELECT) {
                    ContactListActivity.actionSelect(getActivity(), element.getId(), 0);
                } else {
                    ContactListActivity.actionStart(getActivity(), element.getId());
                }
            }
        } else { //用户查看用户信息页
            toContactView(element);
        }
    }

    /**
     * 跳转到聊天界面
     */
    private void toChat(DeptElement element) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("subject", element.getTitle());
        intent.putExtra("chatid", element.getStringid());
        if (element.getId() == -3) {
            intent.putExtra("chattype", 1);
        } else if (element.getId() == -4) {
            intent.putExtra("chattype", 2);
        } else {
            return;
        }
        startActivity(intent);
    }


    /**
     * Empties the old results, stores the key on the adapter for onQueryResult to read back, and
     * asks the controller to search; results arrive in onQueryResult.
     */
    private void search(String key) {
        //判空处理
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mResultAdapter.notifyDataSetChanged();
        mResultList.clear();
        mResultAdapter.setKey(key);
        mOrgController.search(key);
    }

    @Override
    public void onQueryResult(ArrayList<DeptElement> datas) {
        String key = mResultAdapter.getKey();
        if (!ValidUtils.isValid(datas)) {
            ToastUtils.show(context, String.format("没有“%s”的搜索结果，换个词试试吧", key));
            return;
        }
        rightTextView.setVisibility(View.GONE);
        mScrollParent.setVisibility(View.GONE);
        rvSearchList.setVisibility(View.VISIBLE);
        ivSearchMask.setVisibility(View.GONE);

        // Fixed and discussion groups are kept only when their title contains the key as a
        // case-sensitive substring; the returned lists must be modifiable.
        List<DeptElement> fixGroups = mOrgController.getFixGroup(userid);
        for (Iterator<DeptElement> it = fixGroups.iterator(); it.hasNext(); ) {
            DeptElement self = it.next();
            if (!self.getTitle().contains(key)) {
                it.remove();
            }
        }
        List<DeptElement> discussGroups = mOrgController.getDiscussions(userid);
        for (Iterator<DeptElement> it = discussGroups.iterator(); it.hasNext(); ) {
            DeptElement self = it.next();
            if (!self.getTitle().contains(key)) {
                it.remove();
            }
        }
        List<DeptElement> departments = new ArrayList<>();
        List<DeptElement> colleagues = new ArrayList<>();
        // Type 0 results become departments at level 1, and type 1 results become colleagues
        // unless checkIsVirtual matches them; other types are dropped.
        for (DeptElement element : datas) {
            if (element.getElementType() == 0) { //部门
                element.setElementLevel(1);
                departments.add(element);
            } else if (element.getElementType() == 1) { // 同事
                if (!checkIsVirtual(element)) {
                    colleagues.add(element);
                }
            }
        }

        // Sections run colleagues, discussion groups, company groups, then departments, each led
        // by a label element and skipped when empty; for example, 2 colleagues and 1 department
        // give 5 rows.
        List<DeptElement> searchResult = new ArrayList<>();
        if (!colleagues.isEmpty()) {
            searchResult.add(new DeptElement(-1, "同事", 10, -1, null));
            searchResult.addAll(colleagues);
        }

        if (!discussGroups.isEmpty()) {
            searchResult.add(new DeptElement(-1, "讨论组", 10, -1, null));
            searchResult.addAll(discussGroups);
        }

        if (!fixGroups.isEmpty()) {
            searchResult.add(new DeptElement(-1, "公司群", 10, -1, null));
            searchResult.addAll(fixGroups);
        }

        if (!departments.isEmpty()) {
            searchResult.add(new DeptElement(-1, "部门", 10, -1, null));
            for (DeptElement element : departments) {
                // Logs each department before it is added.
                L.ej(element);
            }
            searchResult.addAll(departments);
        }
        mResultList.clear();
        mResultList.addAll(searchResult);
        mResultAdapter.notifyDataSetChanged();
    }

    /**
     * Colleagues with one of these four ids are left out of the results; which set applies depends
     * on FunctionProfile.isDebug.
     */
    private boolean checkIsVirtual(DeptElement element) {
        if (FunctionProfile.isDebug) {
            return element.getId() == 2 || element.getId() == 12847 || element.getId() == 12848 || element.getId() == 13774;
        } else {
            return element.getId() == 2 || element.getId() == 12551 || element.getId() == 12552 || element.getId() == 13774;
        }
    }


    /**
     * 隐藏蒙版
     */
    public void hiddenSearchMask() {
        // Focus is cleared only when requestFocus reports success; the mask and the keyboard are
        // hidden either way.
        if (medtSearch.requestFocus()) {
            medtSearch.clearFocus();
        }
        ivSearchMask.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(medtSearch);
    }

    /**
     * 显示蒙版
     */
    private void showSearchMask() {
        // Fades the mask in only when it is hidden and the search field is empty, so taps on a
        // field that has text show no mask.
        if (ivSearchMask.getVisibility() == View.GONE && TextUtils.isEmpty(medtSearch.getText())) {
            ivSearchMask.setVisibility(View.VISIBLE);
            Animation animationShow = AnimationUtils.loadAnimation(getActivity(), R.anim.search_mask_alpha);
            ivSearchMask.startAnimation(animationShow);
        }
    }

    @Override
    public void onEventBus(EventData eventData) {
        super.onEventBus(eventData);
        // The refresh_top_contacts action reloads the frequent list; any other action is left to
        // the base class.
        if (TextUtils.equals(eventData.getAction(), "refresh_top_contacts")) {
            loadCommon();
        }
    }

    @Override
    protected boolean registerEvent() {
        // Returns true so that this fragment takes part in the base class's event delivery, which
        // onEventBus relies on.
        return true;
    }

    /**
     * Callback that receives a list of DeptInfo results.
     */
    public interface OnMyDeptListener {
        void onMyDept(List<DeptInfo> myDeptResult);
    }


}
