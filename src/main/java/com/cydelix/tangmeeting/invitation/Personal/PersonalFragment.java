/*
 * Shows the user's local phone contacts as a letter-indexed list, where tapping a row toggles that
 * contact in the shared ContactCollection selection. The selection is mirrored as a scrollable row
 * of avatar chips above the list. The presenter loads the contacts and calls back showDatas and
 * the dialog methods, and the side letter bar scrolls to the first row of a letter through the
 * adapter's section lookup. Confirming returns RESULT_OK with action "personal" unless more than
 * 30 contacts are selected. The search screen is started for a result, and its "search" result is
 * forwarded the same way.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.core.base.BaseAppCompatFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.net.http.resp.bean.ContactData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.AppBar;
import com.sellelor.calendarsdk.view.SideBar;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Search.SearchActivity;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/***** 个人通讯录页面 **************************/

public class PersonalFragment extends BaseAppCompatFragment implements PersonalContract.View {
    /**
     * Supplied through setPresenter by the presenter's constructor; it must be set before
     * initViewsAndEvents runs, because that method calls it.
     */
    private PersonalContract.Presenter mPresenter = null;
    private RecyclerView list = null;
    private SideBar sideBar;
    private HorizontalScrollView scroll = null;
    private LinearLayout ll_selected = null;
    private FrameLayout contentFl;
    private TextView emptyTv;
    private AppBar mAppBar;
    private TextView btn_invitation;
    /**
     * Starts as an empty list so the adapter has something to show before the presenter delivers
     * data.
     */
    private List<BeanContactLocal> mDatas = null;          //联系人数据
    private PersonalAdapter mAdapter = null;   //联系人列表Adapter

    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();

        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chips are rebuilt on each resume because the selection is shared and may have
        // changed while another screen, such as search, was in front.
        reDrawSelected(true);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.gnet_fragment_invitation_personal;
    }

    @Override
    protected void initViewsAndEvents() {
        mInflater = getActivity().getLayoutInflater();
        mDatas = new ArrayList<BeanContactLocal>();

        list = (RecyclerView)rootView.findViewById(R.id.list);
        sideBar = (SideBar)rootView.findViewById(R.id.sideBar);
        scroll = (HorizontalScrollView)rootView.findViewById(R.id.scroll);
        ll_selected = (LinearLayout)rootView.findViewById(R.id.ll_selected);
        contentFl = (FrameLayout) rootView.findViewById(R.id.id_personal_content_fl);
        emptyTv = (TextView) rootView.findViewById(R.id.id_personal_empty_tv);
        mAppBar = (AppBar)rootView.findViewById(R.id.id_invitation_personal_app_bar);
        btn_invitation = (TextView) rootView. findViewById(R.id.btn_invitation);

        // Loading is requested before the adapter exists; the presenter hands the contacts back
        // through showDatas, which swaps the adapter's list.
        mPresenter.getLocalContracts();
        list.setHasFixedSize(true);
        RecyclerView.LayoutManager seaLayoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(seaLayoutManager);

        mAdapter = new PersonalAdapter(getActivity(), mDatas);
        list.setAdapter(mAdapter);
        // Draws chips for any contacts that were selected before this screen opened.
        reDrawSelected(true);

        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                getActivity().finish();
            }
        });

        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);

                // Tapping toggles membership: a selected contact is removed, and any other contact
                // is added. Only the tapped row is rebound, then the chip row is rebuilt and
                // scrolled to its end so a new chip is visible.
                BeanContactLocal bean = (BeanContactLocal)mAdapter.getItemAtPosition(position);
                ContactData data = new ContactData(bean.getUserId(),bean.getName(),bean.getPhone(),bean.getEmail(),bean.getAvatar(),"",bean.getCompany());
                BeanCollection have = new BeanCollection(data);
                if(ContactCollection.getInstance().haveContact(have)){
                    ContactCollection.getInstance().removeContact(have);
                }else{
                    ContactCollection.getInstance().addContact(have);
                }
                mAdapter.notifyItemChanged(position);
                reDrawSelected(true);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's character code is used as the section, matching the adapter's
                // getSectionForPosition. A result of -1 means no contact has that letter, and the
                // list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    list.scrollToPosition(position);
                }
            }
        });

        btn_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The limit is 30: exactly 30 selected contacts pass, while 31 show an alert and
                // keep the screen open.
                if(ContactCollection.getInstance().getContacts().size() > 30){
                    ThemeUtil.showAlertDialog(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // 结束页面
                Intent intent = new Intent();
                // The caller reads the "action" extra to tell a confirm from this screen
                // ("personal") from one forwarded from search ("search").
                intent.putExtra("action", "personal");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        rootView.findViewById(R.id.id_layout_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // 跳转到搜索界面
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Request code 1 is the code onActivityResult checks for the search screen.
                startActivityForResult(intent, 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    public void showDatas(List<BeanContactLocal> datas) {
        // A null or empty result only swaps the content for the empty message; the adapter keeps
        // whatever list it already had.
        if(null != datas && !datas.isEmpty()){
            contentFl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);

            mDatas = datas;
            mAdapter.updateListView(mDatas);
        }else{
            contentFl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(@NonNull PersonalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    /**
     * Removes and recreates every chip from the current selection, so it is called after each
     * change to keep the chips in step with the list's check marks. When isScrollRight is true the
     * row scrolls to its last chip; removal passes false so the row does not jump while the user
     * is tapping chips.
     */
    public void reDrawSelected(boolean isScrollRight) {
        ll_selected.removeAllViews();

        Collection<BeanCollection> aboutedList = ContactCollection.getInstance().getContacts();
        for (BeanCollection bean:aboutedList){
            TextView item = new TextView(getActivity());
            item.setGravity(Gravity.CENTER);
            // The tag carries the contact, and the click handler reads it back from the view to
            // remove exactly that entry.
            item.setTag(bean);
            item.setTextColor(0xffffffff);
            item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            String contact_name = bean.getName();
            if (StringUtils.isNotBlank(contact_name)) {         //通过头像显示
                String head = StringUtils.substring(contact_name, contact_name.length()-2, contact_name.length());
                item.setText(head);
                ThemeUtil.setHeadImage(bean.getAvatar(), item);
            }

            item.setOnClickListener(new View.OnClickListener() {            //点击移除已选联系人
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    Object object =  view.getTag();
                    if(object instanceof BeanCollection){
                        BeanCollection contact = (BeanCollection)object;
                        ContactCollection.getInstance().removeContact(contact);
                        reDrawSelected(false);
                        // The whole list is rebound because the removed contact's row position is
                        // not known here.
                        mAdapter.notifyDataSetChanged();                   //刷新页面
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // 新的布局参数
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 35), DisplayUtil.dip2px(getActivity(), 35));
            lllp.setMargins(DisplayUtil.dip2px(getActivity(), 8), 0, 0, 0);
            ll_selected.addView(item, lllp);
        }

        ThemeUtil.controlInvitation(btn_invitation);

        if(isScrollRight){                      //滚动至最右边
            ThemeUtil.scrollToBottom(scroll, ll_selected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // When search confirms, this screen also closes with action "search", so the result
            // passes on to whatever opened this screen. A result without OK, or with another
            // action, leaves this screen open.
            if(1 == requestCode){                   // 从搜索界面返回
                if(null != data){
                    if(data.hasExtra("action") && StringUtils.equals(data.getStringExtra("action"), "search")){
                        // 结束页面
                        Intent intent = new Intent();
                        intent.putExtra("action", "search");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
