/*
 * Runs the search screen's view: the user types a keyword and presses the search key, the
 * presenter is asked to search, and its results come back through showDatas into the adapter or an
 * empty-result label. Selected contacts live in the ContactCollection singleton, which both the
 * result list and a horizontal strip of avatar labels read from. Tapping a result toggles it there
 * and tapping an avatar in the strip removes it; each change redraws the strip and refreshes the
 * list. The invite button finishes with RESULT_OK, while the other link just closes the screen.
 */
package com.cydelix.tangmeeting.invitation.Search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.core.base.BaseFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.db.bean.BeanContact;
import com.cydelix.net.http.resp.bean.ContactData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.OnRecyclerViewItemClickAdapter;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.ClearEditText;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchFragment extends BaseFragment implements SearchContract.View, TextView.OnEditorActionListener {

    private SearchContract.Presenter mPresenter = null;

    private View mView = null;

    ClearEditText et_search;
    private RecyclerView list = null;
    private HorizontalScrollView scroll = null;
    private LinearLayout ll_selected = null;
    TextView btn_invitation;
    private TextView emptyResultTv;

    /**
     * Starts as an empty list created in initData, so the adapter has data before any search.
     * showDatas later replaces it with the presenter's list.
     */
    private List<BeanSearchItem> mDatas = null;
    private SearchAdapter mAdapter = null;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the inflater and the empty list exist when the view is
        // built.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once, and later calls return the same instance with
        // its adapter and listeners in place. Order matters: setListeners uses mAdapter, which
        // setViewsValue creates.
        if (mView == null) {
            mView = mInflater.inflate(R.layout.gnet_fragment_invitation_search, container, false);
            getViews();
            setViewsValue();
            setListeners();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initData() {

        mDatas = new ArrayList<>();
        mInflater = getActivity().getLayoutInflater();

    }

    @Override
    protected void getViews() {
        et_search = mView.findViewById(R.id.et_search);
        list = mView.findViewById(R.id.list);
        scroll = mView.findViewById(R.id.scroll);
        ll_selected = mView.findViewById(R.id.ll_selected);
        btn_invitation = mView.findViewById(R.id.btn_invitation);
        emptyResultTv = mView.findViewById(R.id.id_invitation_search_tv);

    }

    @Override
    protected void setViewsValue() {

        list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        mAdapter = new SearchAdapter(getActivity(), mDatas);
        list.setAdapter(mAdapter);
        // Draws whatever the shared collection already holds when the screen is built.
        reDrawSelected(true);

        et_search.requestFocus();
        // Shows the keyboard 500 ms after focusing the field. The task runs on the Timer's own
        // thread, not the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showInputMethodPanel();
            }
        }, 500);
    }

    @Override
    protected void setListeners() {

        // Makes the keyboard's action key a search key, which onEditorAction turns into a
        // presenter search.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(this);

        btn_invitation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //  返回调用页面刷新UI，展示选中的联系人
                if(ContactCollection.getInstance().getContacts().size()>30){
                    ThemeUtil.showAlertDialog(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("action", "search");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mAdapter.setOnItemViewClickListener(new OnRecyclerViewItemClickAdapter() {
            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);

                // Type 1 items are converted to ContactData the same way the adapter does, so add,
                // remove and the adapter's check-mark test build matching entries. For any other
                // type, contactData stays null.
                BeanSearchItem item = (BeanSearchItem) mAdapter.getItemAtPosition(position);
                ContactData contactData = null;
                if(item.getType() == 1){
                    BeanContact contact = item.getContact();
                    contactData = new ContactData(contact.getUserId(),contact.getName(), contact.getPhone(),contact.getEmail(),contact.getAvatar(),"",contact.getCompany());
                }else if(item.getType() == 2){
                    contactData = item.getContactData();
                }
                BeanCollection bean = new BeanCollection(contactData);
                if(ContactCollection.getInstance().haveContact(bean)){
                    ContactCollection.getInstance().removeContact(bean);
                }else{
                    ContactCollection.getInstance().addContact(bean);
                }
                // Only this row needs rebinding for its check mark. The strip is redrawn with
                // isAction true, so ThemeUtil.scrollToBottom is also applied.
                mAdapter.notifyItemChanged(position);
                reDrawSelected(true);
            }
        });

        // This link closes the screen without setting a result.
        mView.findViewById(R.id.id_address_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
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
    public void showDatas(List<BeanSearchItem> data) {
        // The list is taken by reference from the presenter. On an empty result only the label is
        // shown, and the adapter keeps its previous data, hidden.
        mDatas = data;
        if(mDatas.size()<=0){
            emptyResultTv.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }else{
            emptyResultTv.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            mAdapter.updateListView(mDatas);
        }

    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Rebuilds the strip of selected contacts from scratch: each call removes all children, then
     * adds one 35 dp square label per contact, 5 dp apart, each tagged with its BeanCollection.
     * The invite button is refreshed through ThemeUtil.controlInvitation on every call, and
     * isAction decides whether the strip is then scrolled.
     */
    public void reDrawSelected(boolean isAction) {

        ll_selected.removeAllViews();
        TextView tv_head = null;
        for (BeanCollection item:ContactCollection.getInstance().getContacts()) {

            tv_head = new TextView(getActivity());
            tv_head.setGravity(Gravity.CENTER);
            tv_head.setTag(item);
            tv_head.setTextColor(Color.WHITE);
            tv_head.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            String name = item.getName();
            if(StringUtils.isNotBlank(name)){
                // Same last-two-characters label as the list rows, so a contact looks the same in
                // both places.
                String headName = StringUtils.substring(name, name.length() - 2, name.length());
                tv_head.setText(headName);
                ThemeUtil.setHeadImage(item.getAvatar(), tv_head);
            }
            tv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Object tag = v.getTag();
                    if (tag instanceof BeanCollection) {
                        BeanCollection collection = (BeanCollection)tag;
                        // After the removal the strip is redrawn without scrolling. The whole list
                        // is refreshed because the removed contact's row position is not known
                        // here.
                        ContactCollection.getInstance().removeContact(collection);
                        reDrawSelected(false);
                        mAdapter.notifyDataSetChanged();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 35), DisplayUtil.dip2px(getActivity(), 35));
            params.setMargins(DisplayUtil.dip2px(getActivity(), 5), 0, 0, 0);
            ll_selected.addView(tv_head, params);

        }
        ThemeUtil.controlInvitation(btn_invitation);
        if (isAction) {
            ThemeUtil.scrollToBottom(scroll, ll_selected);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Only the search action starts a search. Returning true consumes every editor
                // action, including ones the switch ignores.
                mPresenter.searchKeyWord(et_search.getText().toString());
                break;
        }
        return true;
    }

    @Override
    protected int getMode() {
        return 2;
    }
}
