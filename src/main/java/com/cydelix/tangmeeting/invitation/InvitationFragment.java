/*
 * Lets the user pick people to invite by phone into a conference, from either recent call records
 * or an enterprise department list, and hands off to a personal address book when there is no
 * enterprise data. Every pick is stored in the shared ContactCollection singleton. EventBus events
 * keep the "selected plus joined out of allowed" counter and the lists in step. Child screens are
 * all started with request code 1. When one of them returns a known "action", or the invite button
 * is pressed, setResultAndQuit de-duplicates the selection by phone number, reports the numbers
 * through GnetInvitationCallImpl's static callback and finishes the host activity. A UserState
 * strategy decides whether each user action runs for real or shows an apply dialog for trial
 * users.
 */
package com.cydelix.tangmeeting.invitation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.cydelix.net.http.resp.bean.ContactData;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.sellelor.calendarsdk.view.SideBar;
import com.cydelix.tangmeeting.dialog.ApplyDialog;
import com.cydelix.tangmeeting.dialog.ApplyedDialog;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Dialing.DailingActivity;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.invitation.adapter.InvitationListener;
import com.cydelix.tangmeeting.invitation.adapter.InvitationRecordAdapter;
import com.cydelix.tangmeeting.invitation.newnode.InvitationNodeActivity;
import com.cydelix.tangmeeting.invitation.newpersonal.InvitationPersonalActivity;
import com.cydelix.tangmeeting.invitation.newpersonal.InvitationPersonalAdapter;
import com.cydelix.tangmeeting.invitation.newsearch.InvitationSearchActivity;
import com.cydelix.tangmeeting.invitation.selected.AllSelectedContactsActivity;
import com.cydelix.tangmeeting.invitation.selected.SelectedContactsActivity;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationEvent;
import com.cydelix.tangmeeting.rxbus.event.DelInvitationRecordEvent;
import com.cydelix.tangmeeting.rxbus.event.InvitationCountEvent;
import com.cydelix.tangmeeting.rxbus.event.TrailUserStateEvent;
import com.cydelix.tangmeeting.rxbus.event.UserListChangeEvent;
import com.cydelix.tangmeeting.state.LimitCountContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.widget.CommEntryLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InvitationFragment extends BaseFragment implements InvitationContract.View {

    /**
     * Assigned through setPresenter. setViewsValue calls it as soon as the view is built, so it
     * must be set before onCreateView runs.
     */
    private InvitationContract.Presenter mPresenter;

    private ListView list;
    /**
     * Created only in the no-record branch of setViewsValue. It stays null when recent call
     * records are shown, which is why departmentChange checks it.
     */
    private InvitationAdapter mDepartmentAdapter;
    /**
     * Created by renderPersonalAddressBook. updateInvitationCount refreshes it only after it
     * exists.
     */
    private InvitationPersonalAdapter personalAdapter;
    private RecyclerView personalList;
    private SideBar personalSideBar;
    private ImageView rightIv;

    /**
     * Created only when recent call records exist. updateRecord is a no-op while it is null.
     */
    private InvitationRecordAdapter mRecordAdapter;

    //邀请数量
    private TextView btnInvitation;
    //显示邀请人员
    private TextView showCountTv;
    private TextView firstNodeTv;
    //添加的person
    private List<BeanInvitation> mDatas;  //InvitationAdapter仍然使用该数据源

    /**
     * Filled from the "type" argument in initData. It keeps the empty default when the arguments
     * lack that key.
     */
    private String mType = "";   //会议界面 or 发起会议界面
    /**
     * Recomputed by every renderCount as the allowed PSTN scale minus selected plus joined people.
     * A negative value makes setResultAndQuit show the max-invite dialog instead of submitting. It
     * is also passed to the presenter when a whole department is toggled.
     */
    private int limitCount;   //剩余可邀请条数
    private LinearLayout personalFl;
    private RelativeLayout rl_personal, rl_wx;
    private CommEntryLayout ocLayout;
    private RelativeLayout rootRl;

    /**
     * Replaced for each fly animation in addCart and read on every frame by that animation's
     * update listener.
     */
    private PathMeasure mPathMeasure;//抛物线测量类
    /**
     * Reused buffer that getPosTan fills with the current x and y on every animation frame, so no
     * array is allocated per frame.
     */
    private float[] mCurrentPosition = new float[2];//临时坐标点

    private View spe_wx, mView, bottomView, loadingView, view_spe;
    private ScrollView contentSv;
    private ProgressBar mPb;
    private TextView rightTv;
    private TextView emptyView;
    private View searchView;
    /**
     * Set to true only when recent call records exist. In that case setEnterpriseVisibility is
     * what ends the loading state.
     */
    private boolean hasRecord;//sp 是否有通话记录

    /**
     * Static, so it is shared by every instance of this fragment. It comes from the "userCount"
     * argument, is overwritten by UserListChangeEvent, and is added to the selected count in
     * renderCount.
     */
    public static int joinUserCount;

    //传人参会人数
    public static InvitationFragment newInstance(String type, int userCount) {
        Bundle bundle = new Bundle();
        InvitationFragment fragment = new InvitationFragment();
        bundle.putString("type", type);
        bundle.putInt("userCount", userCount);
        fragment.setArguments(bundle);

        return fragment;
    }

    public InvitationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (mView == null) {
            mView = mInflater.inflate(R.layout.gnet_fragment_invitation, container, false);
            getViews();
            setViewsValue();
            setListeners();
        }
        return mView;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void initData() {
        //清除数据
        ContactCollection.getInstance().clearContracts();
        if (getArguments() != null && getArguments().containsKey("type"))
            mType = getArguments().getString("type");

        //导入布局填充器
        mInflater = getActivity().getLayoutInflater();
        //初始化适配器
        mDatas = new ArrayList<>();
        hasRecord = false;
        // Read with getInt, so a missing key gives 0 joined participants.
        joinUserCount = getArguments().getInt("userCount");
    }

    @Override
    protected void getViews() {
        rl_wx = (RelativeLayout) mView.findViewById(R.id.rl_wx);
        spe_wx = mView.findViewById(R.id.spe_wx);
        rl_personal = (RelativeLayout) mView.findViewById(R.id.rl_personal);
        contentSv = (ScrollView) mView.findViewById(R.id.id_invitation_sv);
        loadingView = mView.findViewById(R.id.id_invitation_loading);
        bottomView = mView.findViewById(R.id.rl_bottom);
        list = (ListView) mView.findViewById(R.id.list);
        rightTv = (TextView) mView.findViewById(R.id.id_title_bar_right_tv);
        //邀请已选择部门
        btnInvitation = (TextView) mView.findViewById(R.id.id_invitation_count_choose_tv);
        //计算邀请人员总量
        showCountTv = (TextView) mView.findViewById(R.id.id_invitation_count_show_tv);
        // 邀请//选择公司文本显示
        firstNodeTv = (TextView) mView.findViewById(R.id.id_fist_node_tv);
        ocLayout = (CommEntryLayout) mView.findViewById(R.id.id_invitation_oc_cel);
        personalFl = (LinearLayout) mView.findViewById(R.id.id_personal_content_Ll);
        personalList = (RecyclerView) mView.findViewById(R.id.id_personal_rv);
        personalSideBar = (SideBar) mView.findViewById(R.id.id_personal_sideBar);
        rootRl = (RelativeLayout) mView.findViewById(R.id.id_fragment_invitation_ll);
        mPb = (ProgressBar) mView.findViewById(R.id.id_invitation_loading_pb);
        emptyView = (TextView) mView.findViewById(R.id.id_personal_empty_tv);
        searchView = mView.findViewById(R.id.id_layout_search_rl);
        view_spe = mView.findViewById(R.id.view_spe);
        mView.findViewById(R.id.id_title_bar_right_ll).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.id_title_bar_right_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userState.showPopupWindow(view);
            }
        });

        rightIv = (ImageView) mView.findViewById(R.id.id_title_bar_right_iv);
        rightIv.setImageResource(R.drawable.gnet_ic_more_info);
    }

    @Override
    protected void setViewsValue() {
        // 显示没有添加会议的显示
        rightTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.gnet_loading);
        mPb.setIndeterminateDrawable(drawable);
        rl_wx.setVisibility(SystemUtils.isWeixinAvilible() ? View.VISIBLE : View.GONE);
        rl_wx.setVisibility(View.GONE);
        ocLayout.setVisibility(View.GONE);
        personalFl.setVisibility(View.GONE);
        rl_personal.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // 当前参会人数/允许参会人数
        renderCount();
        // 查询企业通讯录上限
        mPresenter.checkEnterpriseCount();
        // Hides the content and bottom bar. Only showDatas, renderPersonalAddressBook or
        // setEnterpriseVisibility (when hasRecord is true) bring them back.
        showLoading();
        //获取最近通话记录
        List<BeanContactInvitation> invitationList = mPresenter.getContactInvitationList();
        if (invitationList != null && invitationList.size() > 0) {//有通话记录
            hasRecord = true;
            firstNodeTv.setText(getString(R.string.gnet_recent_call_record_title));
            rl_personal.setVisibility(View.VISIBLE);
            mRecordAdapter = new InvitationRecordAdapter(getActivity(), invitationList);
            list.setAdapter(mRecordAdapter);
            // In record mode, the arrow opens a detail screen for that record's contacts. The
            // check box sends the whole contact list of the record to the presenter and then
            // redraws the rows.
            mRecordAdapter.setInvitationListener(new InvitationListener() {
                @Override
                public void gotoNext(int position) {
                    Intent intent = new Intent(getActivity(), SelectedContactsActivity.class);
                    // The record's contact list travels as a Serializable extra, so its runtime
                    // type must implement Serializable.
                    intent.putExtra("RecordList", (Serializable) mRecordAdapter.getContactList(position));
                    startActivityForResult(intent, 1);
                }

                @Override
                public void chooseItem(int position, boolean choose) {
                    mPresenter.chooseItem(mRecordAdapter.getContactList(position), choose);
                    mRecordAdapter.notifyDataSetChanged();
                }
            });
        } else {//没通话记录，再判断是否有企业通信录
            showLoading();
            ocLayout.setVisibility(View.GONE);
            // adapt 就是 departmentAdapter 此分支作用：有企业通讯录时显示
            mDepartmentAdapter = new InvitationAdapter(getActivity(), mDatas, false);
            list.setAdapter(mDepartmentAdapter);

            // 跳部门
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BeanInvitation bean = (BeanInvitation) parent.getItemAtPosition(position);
                    // Only type-1 beans carry a department node and open the node screen. A null
                    // item maps to -1, and it and other types are ignored.
                    int Type = bean != null ? bean.getType() : -1;
                    if (Type == 1) {
                        Intent intent = new Intent(getActivity(), InvitationNodeActivity.class);
                        intent.putExtra("node_id", bean.getmNode().getNode_id());
                        intent.putExtra("node_name", bean.getmNode().getName());
                        // The department's current checked state is forwarded so the node screen
                        // can start with the whole-department choice already shown.
                        intent.putExtra("isChecked", bean.isChecked());
                        startActivityForResult(intent, 1);
                    }
                }
            });
            // 企业通讯录
            mPresenter.getEnterpriseContacts();

            // 公司模式的外层布局的监听器
            mDepartmentAdapter.setChooseListener(new InvitationAdapter.IChooseAllDepartmentListener() {
                @Override
                public void chooseDepart(int positon, int state) {
                    // The remaining capacity is sent along so the presenter can weigh a
                    // whole-department pick against the PSTN limit.
                    mPresenter.chooseDepartment(positon, state, limitCount);
                }

            });
        }
    }

    @Override
    protected void setListeners() {
        // 💬💬💬 取消按钮
        mView.findViewById(R.id.id_title_bar_right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // 💬💬💬 💬💬💬 💬💬💬 个人通信录的跳转
        rl_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userState.personalInvite();
            }
        });

        // 💬💬💬 💬💬💬 💬💬💬 拨打电话的按钮跳转
        btnInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户 是否可用拨打电话按钮
                userState.invite();
            }
        });
        // 💬💬💬 💬💬💬 💬💬💬 已选择人数的跳转
        showCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full selection screen opens only when at least one contact is selected, so
                // taps on a zero counter do nothing.
                if (ContactCollection.getInstance().getContacts().size() > 0) {
                    Intent intent = new Intent(getActivity(), AllSelectedContactsActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // 💬💬💬 💬💬💬 💬💬💬 微信好友的邀请
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendWechatMeetingInvite();
            }
        });

        // 💬💬💬 💬💬💬 搜索页面
        mView.findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userState.openSearchPage();
            }
        });

        EventBus.getDefault().register(this);
    }

    private void showLoading() {
        // Loading and content are mutually exclusive: the loading view replaces both the scroll
        // content and the bottom invite bar.
        loadingView.setVisibility(View.VISIBLE);
        contentSv.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        contentSv.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }


    // 💬💬💬         eventBus                         💬💬💬

    /**
     * 更新已选中数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInvitationCount(InvitationCountEvent event) {
        if(event == null){
            return;
        }
        renderCount();
        if(personalAdapter != null){
            personalAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainUserCount(UserListChangeEvent event) {
        if(event == null){
            return;
        }
        joinUserCount = event.getJoinUserCount();
        renderCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void departmentChange(DelInvitationEvent delInvitationEvent) {
        //第一次登录的情况下
        if (delInvitationEvent == null || mDepartmentAdapter == null) {
            return;
        }
        for (BeanInvitation bean : mDepartmentAdapter.getList()) {
            if (bean.getType() == 1) {
                // Each department row's tick is rebuilt from the collection, keyed by the node id
                // as a string; for example, node 42 is looked up as "42".
                bean.setChecked(ContactCollection.getInstance().hasNode(bean.getmNode().getNode_id() + ""));
            }
        }
        mDepartmentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecord(DelInvitationRecordEvent event) {
        if (event == null || mRecordAdapter == null) {
            return;
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showQsDialog() {
        super.showDialog();
    }

    @Override
    public void cancelQsDialog() {
        super.cancelDialog();
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    @Override
    public void showFirstNodeName(String name) {
        firstNodeTv.setText(TextUtils.isEmpty(name) ? getString(R.string.gnet_meeting_invitation_company_address) : name);
    }

    @Override
    public void showDatas(List<BeanInvitation> datas) {
        hideLoading();
        if (datas == null) {
            showPersonalAddressBook();
            return;
        }
        setEnterpriseVisibility(View.GONE, 0, "");
        rl_personal.setVisibility(View.VISIBLE);
        firstNodeTv.setVisibility(View.VISIBLE);
        mDepartmentAdapter.updateListView(datas);
        contentSv.smoothScrollTo(0, 0);
    }

    /**
     * 控制企业通信录的展示具体内容是什么
     * 根据是否有设置权限判断是否将OC展示出来
     *
     * @param visibility 可见性设置
     * @param nodeId     如果显示OC,需要要跳转节点ID
     * @param nodeName   如果显示OC,需要要跳转节点name
     */
    @Override
    public void setEnterpriseVisibility(int visibility, final int nodeId, final String nodeName) {
        // In record mode, setViewsValue showed loading and nothing else in this class clears it,
        // so this call ends the loading state.
        if (hasRecord) {//没有OC权限，但是有最近通话记录
            hideLoading();
        }
        ocLayout.setVisibility(visibility);
        ocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InvitationNodeActivity.class);
                intent.putExtra("node_id", nodeId);
                intent.putExtra("node_name", nodeName);
                startActivityForResult(intent, 1);
            }
        });
    }

    // 显示个人通信录
    @Override
    public void showPersonalAddressBook() {
        getActivity().getFragmentManager().popBackStack();
        ((InvitationActivity) getActivity()).showPersonalFragment();
    }

    // check数据来源发生变化
    @Override
    public void renderPersonalAddressBook(List<BeanContactLocal> list) {
        hideLoading();
        rl_personal.setVisibility(View.GONE);
        firstNodeTv.setVisibility(View.GONE);

        if (list == null || list.size() == 0) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            view_spe.setVisibility(View.GONE);
            personalSideBar.setVisibility(View.GONE);
            spe_wx.setVisibility(View.GONE);
            return;
        }

        personalList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        personalList.setLayoutManager(layoutManager);
        personalAdapter = new InvitationPersonalAdapter(getActivity(), list);
        personalList.setAdapter(personalAdapter);
        personalAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                //获取到当前Item数据
                BeanContactLocal itemData = (BeanContactLocal) personalAdapter.getItemAtPosition(position);
                // A fresh wrapper is built on every tap, and haveContact and removeContact are
                // queried with it rather than with a stored instance.
                ContactData temp = new ContactData(itemData.getUserId(), itemData.getName(), itemData.getPhone(),
                        itemData.getEmail(), itemData.getAvatar(), "", itemData.getCompany());
                BeanCollection collection = new BeanCollection(temp);
                if (ContactCollection.getInstance().haveContact(collection)) {
                    ContactCollection.getInstance().removeContact(collection);
                } else {
                    // Only an addition plays the fly-to-counter animation. The tapped item view is
                    // cast to TextView, so the adapter's row view must be one. The source is
                    // marked 2, which setResultAndQuit uses when de-duplicating phone numbers.
                    addCart((TextView) view, itemData.getAvatar(), temp.getName());
                    collection.setFrom(2);
                    ContactCollection.getInstance().addContact(collection);
                }
                personalAdapter.notifyItemChanged(position);
                // Goes through EventBus rather than calling renderCount directly, so
                // updateInvitationCount redraws the counter and the whole list.
                EventBus.getDefault().post(new InvitationCountEvent());
            }
        });

        personalSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The first character of the touched letter selects the section. A result of -1
                // means no contact starts with it, so the list does not move.
                int position = personalAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    personalList.scrollToPosition(position);
                }
            }
        });
        contentSv.smoothScrollTo(0, 0);
    }

    /**
     * 显示当前参会人数  和  已选择人数
     */
    @Override
    public void renderCount() {
        int count = ContactCollection.getInstance().getInvitationContractSet().size();
        btnInvitation.setEnabled(count > 0);
        count += joinUserCount;
        showCountTv.setText(String.valueOf(count + "/" + LoginContext.getInstance().getConfscalePSTN()));
        limitCount = LoginContext.getInstance().getConfscalePSTN() - count;
    }

    @Override
    public void renderDepartmentChoose(int positon) {
        boolean choose = mDepartmentAdapter.getItem(positon).isChecked();
        // 只反转当前处理的对象
        mDepartmentAdapter.getItem(positon).setChecked(!choose);  //选择边框状态
        mDepartmentAdapter.notifyDataSetChanged();

        BeanInvitation mDatas = mDepartmentAdapter.getItem(positon);
        int id = mDatas.getmNode().getNode_id();
        BeanCollection collection = new BeanCollection();
        collection.setNode_id("" + id);
        collection.setName(mDatas.getmNode().getName());
        if (!choose) {  //整个部门选择
            ContactCollection.getInstance().addNode(collection);
        } else {
            ContactCollection.getInstance().removeContact(collection);
        }
        EventBus.getDefault().post(new InvitationCountEvent());
    }

    @Override
    public void setPresenter(@NonNull InvitationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    //popupWindow
    private PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.gnet_layout_invitation_pop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        LinearLayout qqItem = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        contentView.findViewById(R.id.ll_edit_contact).setVisibility(View.GONE);
        if (!SystemUtils.isQQClientAvailable()) {
            qqItem.setVisibility(View.GONE);
        } else {
            qqItem.setVisibility(View.VISIBLE);
        }
        //Hide qq
        qqItem.setVisibility(View.GONE);
        qqItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendQQMeetingInvite();
                popupWindow.dismiss();
            }
        });
        LinearLayout phoneItem = (LinearLayout) contentView.findViewById(R.id.ll_phone);
        phoneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userState.dialInvite(popupWindow);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 设置非PopupWindow区域可触摸
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popupTouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        /* 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框 */
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * 选择电话邀请
     */
    private void doInvite(PopupWindow popupWindow) {
        Intent intent = new Intent(getActivity(), DailingActivity.class);
        startActivityForResult(intent, 1);
        popupWindow.dismiss();
    }

    /**
     * 选择个人通信录
     */
    private void doPersonalInvite() {
        Intent intent = new Intent(getActivity(), InvitationPersonalActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //异常结果
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        //执行邀请
        if (1 == requestCode) {
            if (data != null && data.hasExtra("action")) {
                String action = data.getStringExtra("action");
                //直接邀请
                if (StringUtils.equals(action, "dialing")
                        || StringUtils.equals(action, "node")
                        || StringUtils.equals(action, "search")
                        || StringUtils.equals(action, "personal")
                        || TextUtils.equals(action, "all_selected_contacts")
                        || TextUtils.equals(action, "selected_contacts"))
                    setResultAndQuit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //邀请
    private void setResultAndQuit() {
        if (limitCount < 0) {
            LimitCountContext.getInstance().showMaxInvitePSTNDialog(getActivity());
        } else if (ContactCollection.getInstance().getContacts() != null &&
                ContactCollection.getInstance().getContacts().size() > 0) {
            mPresenter.saveInvitationRecord();
            Set<GetAllContactsResp.Contacts> userlist = ContactCollection.getInstance().getInvitationContractSet();
            int length = userlist.size();
            // This snapshot of the set is a separate list. The loop below can therefore remove
            // from the set while indexing the list, and the collection is rebuilt from a fresh
            // copy of the set afterwards.
            List<GetAllContactsResp.Contacts> tempUser = new ArrayList<>(userlist);

            //去非重复
            for (int i = 0; i < length; i++) {
                for (int k = 0; k < length; k++) {
                    if (k != i && TextUtils.equals(tempUser.get(k).getPhone(), tempUser.get(i).getPhone())) {
                        if (2 == tempUser.get(k).getFrom() && userlist.contains(tempUser.get(i))) {  //系统通讯录临时数据
                            userlist.remove(tempUser.get(k));
                        }
                    }
                }
            }

            //重新给Collection赋值
            tempUser = new ArrayList<>(userlist);
            // The collection is emptied and refilled from the de-duplicated set, so the list read
            // next holds only the surviving contacts.
            ContactCollection.getInstance().clearContracts();
            for (GetAllContactsResp.Contacts temp : tempUser) {
                BeanCollection collection = new BeanCollection(temp.getId(), temp.getName(), temp.getPhone(), temp.getEmail(), temp.getAvatar());
                ContactCollection.getInstance().addContact(collection);
            }

            List<BeanCollection> dataList = ContactCollection.getInstance().getContacts();
            //过滤电话号码为null的数据
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(dataList.get(i).getPhone())) {
                    dataList.remove(i);
                }
            }

            InvitePhoneBean bean;
            BaseResp<List<InvitePhoneBean>> baseResp = new BaseResp<>();
            List<InvitePhoneBean> resp = new ArrayList<>();
            for (BeanCollection c : dataList) {
                bean = new InvitePhoneBean();
                bean.setName(c.getName());
                bean.setPhoneNumber(c.getPhone());
                bean.setUserId(c.getUid());
                resp.add(bean);
            }
            // The response is marked as successful with the list of numbers. An empty list is
            // still sent when every selected contact lacked a phone.
            baseResp.setReturn(true, resp);

            //拨打电话通知
            GnetInvitationCallImpl.invitePhoneListCallback.onCallback(baseResp);
            //finish
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // Dismisses any presenter-driven progress dialog so it does not outlive the visible
        // screen.
        cancelQsDialog();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in setListeners.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Strategy for the five user actions that differ between formal and trial users. The fragment
     * calls only through userState, so swapping the instance changes every entry point at once.
     */
    private interface UserState {
        void dialInvite(PopupWindow popupWindow);

        void personalInvite();

        void invite();

        void showPopupWindow(View anchorView);

        void openSearchPage();
    }

    /**
     * Formal behaviour by default. onUserIsTrail may replace it.
     */
    private UserState userState = new FormalUserState();

    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    private class FormalUserState implements UserState {

        @Override
        public void dialInvite(PopupWindow popupWindow) {
            doInvite(popupWindow);
        }

        @Override
        public void personalInvite() {
            doPersonalInvite();
        }

        @Override
        public void invite() {
            setResultAndQuit();
        }

        @Override
        public void showPopupWindow(View anchorView) {
            createPopupWindow().showAsDropDown(anchorView);
        }

        @Override
        public void openSearchPage() {
            doOpenSearchPage();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserIsTrail(TrailUserStateEvent event) {
        if (TangSdkApp.getmCmdLine().isShowTrailApply()) {
            setUserState(new TrailUserState(event.isApplyed()));

            ImageView mIcBPerson = (ImageView) rl_personal.findViewById(R.id.image_ic_person);
            TextView mTvPTxl = (TextView) rl_personal.getChildAt(2);
            mIcBPerson.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gnet_icon_b_txl_disable));
            mTvPTxl.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_base_text_color_grey));
        }
    }

    /**
     * Every action except the popup shows an apply dialog. The applyed flag picks the "already
     * applied" dialog over the "apply" dialog.
     */
    private class TrailUserState implements UserState {
        private boolean applyed;

        public TrailUserState(boolean applyed) {
            this.applyed = applyed;
        }

        @Override
        public void dialInvite(PopupWindow popupWindow) {
            showApplyDialog(applyed);
        }

        @Override
        public void personalInvite() {
            showApplyDialog(applyed);
        }

        @Override
        public void invite() {
            showApplyDialog(applyed);
        }

        @Override
        public void showPopupWindow(View anchorView) {
            // The popup is built normally, and its phone entry is then greyed. A tap on it still
            // goes through dialInvite, which shows the apply dialog.
            PopupWindow popupWindow = createPopupWindow();

            LinearLayout itemPhone = (LinearLayout) popupWindow.getContentView().findViewById(R.id.ll_phone);
            // Assumes the phone entry's first child is its icon and its second child is its label.
            ImageView mIcPhone = (ImageView) itemPhone.getChildAt(0);
            TextView mTvPhone = (TextView) itemPhone.getChildAt(1);
            mIcPhone.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gnet_icon_bh_disable));
            mTvPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_base_text_color_grey));
            popupWindow.showAsDropDown(anchorView);
        }

        @Override
        public void openSearchPage() {
            showApplyDialog(applyed);
        }
    }

    private void doOpenSearchPage() {
        Intent intent = new Intent(getActivity(), InvitationSearchActivity.class);
        startActivityForResult(intent, 1);
    }

    private void showApplyDialog(boolean applyed) {
        if (applyed) {
            new ApplyedDialog(getActivity()).show();

        } else {
            new ApplyDialog(getActivity()).show();
        }
    }

    /**
     * 添加购物车的动画效果
     *
     * @param view 起始view的坐标
     */
    private void addCart(TextView view, String path, String name) {
        final TextView goods = new TextView(getActivity());
        goods.setGravity(Gravity.CENTER);
        goods.setTextColor(0xffffffff);
        //取名字的后两位
        goods.setTextSize(12);
        // StringUtils treats a negative start as counting from the end. "张三丰" gives "三丰", and a
        // one-character name gives start -1, which becomes 0, so the whole name is kept.
        String setName = StringUtils.substring(name, name.length()-2, name.length());
        goods.setText(setName);

        // Added with no layout rules, so the bubble sits at rootRl's top-left and the translations
        // below equal positions inside rootRl.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 80);

        ThemeUtil.setHeadImage(path,goods);
        rootRl.addView(goods, params);

        //存放父布局view的坐标
        int[] parent_location = new int[2];
        rootRl.getLocationInWindow(parent_location);

        //找到商品和购物车得坐标
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);


        //找到商品和购物车得坐标
        int[] endLoc = new int[2];
        showCountTv.getLocationInWindow(endLoc);

        //计算开始移动的坐标
        float startX = startLoc[0] - parent_location[0] + view.getWidth() / 2;
        // Window coordinates are turned into rootRl coordinates. Example: a 200x100 row at (100,
        // 900) with rootRl at (0, 200) starts the curve at (200, 750).
        float startY = startLoc[1] - parent_location[1] + view.getHeight() / 2;

        //计算结束移动的坐标
        float toX = endLoc[0] - parent_location[0] + showCountTv.getWidth() / 5;
        // The end is the counter's top edge, a fifth of its width in. Example: a 250-wide label at
        // (600, 1600) gives (650, 1400) with the same rootRl offset.
        float toY = endLoc[1] - parent_location[1];

        //把两个坐标作为 二次贝塞尔曲线的起点和结束点
        Path path2 = new Path();
        path2.moveTo(startX, startY);
        // The control point sits midway in x at the start height, e.g. (425, 750), so the bubble
        // leaves horizontally and then curves down toward the counter.
        path2.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path2, false);

        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The accelerate interpolator set last is the one in effect, so the bubble speeds up
        // toward the counter.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //每当值改变后，会调用该方法
                //获取改变后的值
                float value = (float) animation.getAnimatedValue();
                //获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                //传入一个距离distance(0<=distance<=getLength())，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 这样设置 动画view 的位置
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        //动画结束后的一些操作
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 把移动的图片imageview从父布局里移除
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
}
