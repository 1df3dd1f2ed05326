/*
 * Shows the contacts and sub-nodes of one node as a list, lets the user pick contacts, and shows
 * the picks as a row of small chips. The selection lives in ContactCollection, not in this
 * fragment, so item clicks, chip clicks and redraws all read and write that one store. Rows arrive
 * through the presenter's showDatas. Tapping a sub-node opens a nested NodeActivity, and a
 * positive result from any nested screen is passed up, closing the whole chain. The invite button
 * delegates to a UserState, which a sticky EventBus event can switch from the normal invite path
 * to a trial apply dialog.
 */
package com.cydelix.tangmeeting.invitation.Node;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.net.http.resp.bean.ContactData;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.components.AppBar;
import com.cydelix.tangmeeting.dialog.ApplyDialog;
import com.cydelix.tangmeeting.dialog.ApplyedDialog;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.MulitInvitationAdapter;
import com.cydelix.tangmeeting.invitation.Search.SearchActivity;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.rxbus.event.TrailUserStateEvent;
import com.cydelix.tangmeeting.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NodeFragment extends BaseFragment implements NodeContract.View {
    private NodeContract.Presenter mPresenter = null;
    private View mView = null;
    AppBar mAppBar;
    TextView btn_invitation;
    private ListView list = null;
    private HorizontalScrollView scroll = null;
    private LinearLayout ll_selected = null;
    private List<BeanInvitation> mDatas = null;
    private MulitInvitationAdapter mAdapter = null;
    private String mNodeName = "";
    private int mNodeId = 0;
    /**
     * Starts on the normal invite path, and onUserIsTrail may replace it.
     */
    private UserState userState = new FormalUserState();

    /**
     * The keys match the ones NodeActivity reads from its intent. onCreate reads them back and
     * keeps the defaults 0 and "" when they are absent.
     */
    public static NodeFragment newInstance(int nodeId, String nodeName) {
        Bundle bundle = new Bundle();
        bundle.putString("node_name", nodeName);
        bundle.putInt("node_id", nodeId);
        NodeFragment nodeFragment = new NodeFragment();
        nodeFragment.setArguments(bundle);
        return nodeFragment;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey("node_id")){
                mNodeId = bundle.getInt("node_id");
            }
            if(bundle.containsKey("node_name")){
                mNodeName = bundle.getString("node_name");
            }
        }
        // initData must run before onCreateView, which inflates with the mInflater set there.
        // Registering here delivers any sticky TrailUserStateEvent posted earlier straight away,
        // on the main thread.
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the chip row whenever the screen comes back, so changes made through
        // ContactCollection while a nested node or search screen was in front show up here.
        reDrawSelected(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView call returns the same view without
        // looking up views or adding listeners again.
        if (mView == null) {
            mView = mInflater
                    .inflate(R.layout.gnet_fragment_invitation_node, container, false);
            getViews();
            setListeners();
            setViewsValue();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the still-empty mDatas, and rows appear once the presenter calls
        // showDatas. setPresenter must already have been called before this request.
        mAdapter = new MulitInvitationAdapter(getActivity(), mDatas);
        list.setAdapter(mAdapter);
        mPresenter.getEnterpriseContacts(mNodeId);
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
        mDatas = new ArrayList<BeanInvitation>();
    }

    @Override
    protected void getViews() {
        mAppBar = (AppBar) mView.findViewById(R.id.id_node_app_bar);
        btn_invitation = (TextView) mView.findViewById(R.id.btn_invitation);
        list = (ListView) mView.findViewById(R.id.list);
        scroll = (HorizontalScrollView) mView.findViewById(R.id.scroll);
        ll_selected = (LinearLayout) mView.findViewById(R.id.ll_selected);
    }

    @Override
    protected void setViewsValue() {
        mAppBar.setTitle(mNodeName);
    }

    @Override
    protected void setListeners() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                BeanInvitation beanInvitation = (BeanInvitation) parent
                        .getItemAtPosition(position);
                // Type 1 rows are sub-nodes and open another NodeActivity for that node with
                // request code 1. Type 2 rows are contacts and toggle selection. Null items and
                // other types do nothing.
                if (null != beanInvitation && beanInvitation.getType() == 1) {
                    Intent intent = new Intent(getActivity(), NodeActivity.class);
                    intent.putExtra("node_id", beanInvitation.getmNode().getNode_id());
                    intent.putExtra("node_name", beanInvitation.getmNode().getName());
                    startActivityForResult(intent,1);
                } else if (null != beanInvitation && beanInvitation.getType() == 2) {
                    ImageView selectImage = (ImageView) view.findViewById(R.id.image_select);
                    ContactData contact = beanInvitation.getmContact();
                    BeanCollection beanCollection = new BeanCollection(contact);
                    // A contact without a phone number can never be picked: the row is disabled,
                    // it gets the disabled check image, and the selection is left as it was.
                    if (TextUtils.isEmpty(contact.getPhone())) {
                        // 不可选中
                        view.setEnabled(false);
                        selectImage.setImageResource(R.drawable.gnet_check_bg_enable);
                    } else {
                        view.setEnabled(true);
                        // Toggles membership: a picked contact is removed and its box cleared, and
                        // an unpicked one is added and ticked. The chip row is then rebuilt to
                        // match.
                        if (ContactCollection.getInstance().haveContact(beanCollection)) {
                            selectImage.setImageResource(R.drawable.gnet_check_bg_n);
                            ContactCollection.getInstance().removeContact(beanCollection);
                        } else {
                            selectImage.setImageResource(R.drawable.gnet_check_bg_f);
                            ContactCollection.getInstance().addContact(beanCollection);
                        }
                    }
                    reDrawSelected(true);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        btn_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Normal users go on to doInvite, while trial users get an apply dialog instead.
                userState.invite();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mView.findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Also uses request code 1, so onActivityResult handles search results the same
                // way as sub-node results.
                startActivityForResult(intent,1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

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
    public void showDatas(List<BeanInvitation> datas) {
        mAdapter.updateListView(datas);
    }

    @Override
    public void setPresenter(@NonNull NodeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void reDrawSelected(boolean isScroll) {
        // The row is cleared and rebuilt from ContactCollection on every call, so the chip order
        // follows the collection's list.
        ll_selected.removeAllViews();
        List<BeanCollection> list_collection = ContactCollection.getInstance().getContacts();
        for (BeanCollection beanCollection : list_collection) {
            TextView tv = new TextView(getActivity());
            tv.setGravity(Gravity.CENTER);
            // The tag carries the bean, so the chip's click handler knows which contact to remove.
            tv.setTag(beanCollection);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            String name = beanCollection.getName();
            // A blank name leaves the chip with no text and no head image. StringUtils.substring
            // counts a negative start from the end. So "Zhang" shows "ng", and a one-character "A"
            // gives start -1, which becomes 0 and shows "A".
            if (StringUtils.isNotBlank(name)) {
                // 名字截取后两位
                tv.setText(StringUtils.substring(name, name.length() - 2, name.length()));
                ThemeUtil.setHeadImage(beanCollection.getAvatar(), tv);
            }
            tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Object object = v.getTag();
                    if (object instanceof BeanCollection) {
                        BeanCollection beanCollection = (BeanCollection) object;
                        // Removes the tapped contact and rebuilds the row without jumping to its
                        // end. It then refreshes the list so its rows can reflect the removal.
                        ContactCollection.getInstance().removeContact(beanCollection);
                        reDrawSelected(false);
                        mAdapter.notifyDataSetChanged();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Each chip is a 35dp square with an 8dp gap on its left, converted to pixels for the
            // current screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(getActivity(), 35),
                    DisplayUtil.dip2px(getActivity(), 35));
            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 8), 0, 0, 0);
            ll_selected.addView(tv, layoutParams);
        }
        ThemeUtil.controlInvitation(btn_invitation);
        // Scrolling to the end happens after list toggles and on resume, but not after a chip is
        // removed.
        if (isScroll) {
            ThemeUtil.scrollToBottom(scroll, ll_selected);
        }
    }

    /**
     * Posts the scroll to a Handler on the calling thread, so it runs in a later message rather
     * than immediately. The offset is the inner width minus the visible width, clamped at zero.
     * For example, 500px inside a 320px scroller scrolls to 180, while 200px stays at 0.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredWidth() - scroll.getWidth();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(offset, 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 1 that carries an action is handled. The same
        // action is passed to this screen's caller and the screen finishes, so a completed invite
        // or search closes each nested node screen in turn. Other actions and cancelled results
        // leave it open.
        if(Activity.RESULT_OK == resultCode && 1 == requestCode && null != data && data.hasExtra("action")){
            String action = data.getStringExtra("action");
            if(StringUtils.equals(action, "node")){
                Intent intent = new Intent();
                intent.putExtra("action", "node");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }else if(StringUtils.equals(action, "search")){
                Intent intent = new Intent();
                intent.putExtra("action", "search");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void doInvite(){
        // Up to 30 picked contacts are accepted. A 31st brings up the alert instead, and the
        // screen stays open.
        if (ContactCollection.getInstance().getContacts().size() > 30) {
            // 显示最多30个对话框
            ThemeUtil.showAlertDialog(getActivity());
        } else {
            Intent intent = new Intent();
            // The "node" action travels back through each parent node screen's onActivityResult.
            intent.putExtra("action", "node");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    // 状态转换
    private interface UserState{

        void invite();
    }

    // 正常用户状态
    private class FormalUserState implements UserState{

        @Override
        public void invite() {
            doInvite();
        }
    }

    // 试用用户状态
    private class TrailUserState implements UserState{

        /**
         * True leads to the already-applied dialog, and false to the apply dialog.
         */
        private boolean applyed;

        public TrailUserState(boolean applyed) {
            this.applyed = applyed;
        }

        @Override
        public void invite() {
            showApplyDialog(applyed);
        }
    }

    /**
     * Replaces the strategy behind the invite button, and the next tap uses it.
     */
    public void setUserState(UserState userState) {
        this.userState = userState;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserIsTrail(TrailUserStateEvent trailUserStateEvent){
        // The switch happens only when the flag from TangSdkApp.getmCmdLine() allows the trial
        // prompt; otherwise the normal invite path stays.
        if(TangSdkApp.getmCmdLine().isShowTrailApply()){
            setUserState(new TrailUserState(trailUserStateEvent.isApplyed()));
        }
    }

    // 根据用户的状态决定是显示可以申请对话框还是已经申请了的对话框
    private void showApplyDialog(boolean isApplyed){
        if(isApplyed){
            ApplyedDialog applyedDialog = new ApplyedDialog(getActivity());
            applyedDialog.show();
        }else{
            ApplyDialog applyDialog = new ApplyDialog(getActivity());
            applyDialog.show();
        }
    }
}
