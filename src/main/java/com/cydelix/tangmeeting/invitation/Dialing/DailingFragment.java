/*
 * Dial pad for inviting a phone number to the meeting. Keypad views append to tv_dailing, the
 * delete view trims or clears it, and the title view opens an area-code picker whose result sets
 * the prefix. The dial button builds the number with getPhoneNumber. When the SDK has registered
 * invitePhoneListCallback, the number goes to that callback. Otherwise it is stored in
 * ContactCollection and returned to the caller as an activity result. Both paths first check the
 * participant count against the PSTN limit, and on success the activity closes.
 */
package com.cydelix.tangmeeting.invitation.Dialing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BaseAppCompatFragment;
import com.cydelix.core.base.IPresenter;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.sdk.SdkInvitationCallImpl;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.AppBar;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.InvitationFragment;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.invitation.areacode.AreaCodeActivity;
import com.cydelix.tangmeeting.invitation.areacode.SortModel;
import com.cydelix.tangmeeting.rxbus.event.UserListChangeEvent;
import com.cydelix.tangmeeting.state.LimitCountContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.cydelix.tangmeeting.util.Util;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DailingFragment extends BaseAppCompatFragment implements DailingContract.View, View.OnClickListener {

    /**
     * Request code for the area-code picker, matched in onActivityResult.
     */
    private static final int REQUSET_AREA_CODE = 1;
    private DailingContract.Presenter mPresenter;
    private TextView tv_dailing;
    private TextView titleTv;
    /**
     * Updated only by obtainUserCount and read only on the SDK callback path; it stays 0 until the
     * first UserListChangeEvent arrives.
     */
    private int joinUserCount;

    public static DailingFragment newInstance() {
        return new DailingFragment();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.gnet_activity_phone_call;
    }

    @Override
    protected void initViewsAndEvents() {
        mInflater = getActivity().getLayoutInflater();
        AppBar appBar = (AppBar) rootView.findViewById(R.id.id_phone_call_appbar);
        titleTv = (TextView) rootView.findViewById(R.id.appbar_title);
        appBar.setTitle(getString(R.string.gnet_meeting_invitation_by_mobile));

        final TextView tv_dailing_text = (TextView) rootView.findViewById(R.id.tv_dailing_text);
        tv_dailing = (TextView) rootView.findViewById(R.id.tv_dailing);

        ImageView image_dailing = (ImageView) rootView.findViewById(R.id.image_dailing);
        LinearLayout image_del = (LinearLayout) rootView.findViewById(R.id.image_del);

        TextView tv_num1 = (TextView) rootView.findViewById(R.id.tv_num1);
        TextView tv_num2 = (TextView) rootView.findViewById(R.id.tv_num2);
        TextView tv_num3 = (TextView) rootView.findViewById(R.id.tv_num3);
        TextView tv_num4 = (TextView) rootView.findViewById(R.id.tv_num4);
        TextView tv_num5 = (TextView) rootView.findViewById(R.id.tv_num5);
        TextView tv_num6 = (TextView) rootView.findViewById(R.id.tv_num6);
        TextView tv_num7 = (TextView) rootView.findViewById(R.id.tv_num7);
        TextView tv_num8 = (TextView) rootView.findViewById(R.id.tv_num8);
        TextView tv_num9 = (TextView) rootView.findViewById(R.id.tv_num9);
        TextView tv_num_p1 = (TextView) rootView.findViewById(R.id.tv_num_p1);
        TextView tv_num0 = (TextView) rootView.findViewById(R.id.tv_num0);

        tv_num1.setOnClickListener(this);
        tv_num2.setOnClickListener(this);
        tv_num3.setOnClickListener(this);
        tv_num4.setOnClickListener(this);
        tv_num5.setOnClickListener(this);
        tv_num6.setOnClickListener(this);
        tv_num7.setOnClickListener(this);
        tv_num8.setOnClickListener(this);
        tv_num9.setOnClickListener(this);
        tv_num_p1.setOnClickListener(this);
        tv_num0.setOnClickListener(this);

        // Drops the last character, so "1385" becomes "138"; empty text is left alone.
        image_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String temp = tv_dailing.getText().toString();
                int len = temp.length();
                if (len > 0) {
                    tv_dailing.setText(temp.substring(0, len - 1));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Returning false leaves the long press unconsumed. Any click that follows finds the text
        // empty and does nothing.
        image_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tv_dailing.setText("");
                return false;
            }
        });
        image_dailing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Every exit path calls onClickEventExit so that each enter call to the tracing
                // engine stays paired.
                if (StringUtils.isBlank(tv_dailing.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                if (SdkInvitationCallImpl.invitePhoneListCallback != null) {
                    //邀请电话，判断电话的数量是否大于配置的电话数量：
                    if (joinUserCount >= LoginContext.getInstance().getConfscalePSTN()) {
                        LimitCountContext.getInstance().showMaxInvitePSTNDialog(getActivity());
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // No contact name is known, so the dialed number also serves as the name.
                    String phone = getPhoneNumber();
                    BaseResp<List<InvitePhoneBean>> baseResp = new BaseResp<List<InvitePhoneBean>>();
                    List<InvitePhoneBean> invitePhoneBeanList = new ArrayList<InvitePhoneBean>();
                    InvitePhoneBean phoneBean = new InvitePhoneBean();
                    phoneBean.setPhoneNumber(phone);
                    phoneBean.setName(phone);
                    invitePhoneBeanList.add(phoneBean);
                    baseResp.setReturn(true, invitePhoneBeanList);
                    SdkInvitationCallImpl.invitePhoneListCallback.onCallback(baseResp);
                    getActivity().finish();

                } else {
                    // This path checks the static InvitationFragment.joinUserCount and shows the
                    // dialog only when the count equals the limit exactly, such as 5 and 5.
                    int distance = LoginContext.getInstance().getConfscalePSTN();
                    if ((InvitationFragment.joinUserCount - distance) == 0) {
                        LimitCountContext.getInstance().showMaxInvitePSTNDialog(getActivity());
                    } else {
                        String input = getPhoneNumber();
                        // The dialed number fills two constructor arguments and seeds the random
                        // avatar. If the same phone and name are already collected, addContact
                        // raises that entry's count instead of adding it.
                        BeanCollection temp = new BeanCollection("0", input, input, "", ThemeUtil.getRandomAvator(input));
                        ContactCollection.getInstance().addContact(temp);
                        LogUtil.i("DailingFragment", input);
                        Intent data = new Intent();
                        data.putExtra("action", "dialing");
                        data.putExtra("phone", input);
                        // -1 is Activity.RESULT_OK. The caller receives action "dialing" and the
                        // full number, including any area-code prefix.
                        getActivity().setResult(-1, data);
                        getActivity().finish();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Once there is input, tv_dailing is hidden and its text is mirrored into tv_dailing_text.
        // tv_dailing still holds the digits that every other handler reads.
        tv_dailing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(tv_dailing.getText().toString())) {
                    tv_dailing.setVisibility(View.GONE);
                    tv_dailing_text.setVisibility(View.VISIBLE);
                    tv_dailing_text.setText((tv_dailing.getText().toString()));
                } else {
                    tv_dailing.setVisibility(View.VISIBLE);
                    tv_dailing_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Starts at +86, which a Chinese-language system shows as the localized China label.
        setTitleTv("+86");
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(getActivity(), AreaCodeActivity.class);
                startActivityForResult(intent, REQUSET_AREA_CODE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // arrow is not drawn.
        Drawable leftTextDrawable = getResources().getDrawable(R.drawable.gnet_arrow_down); //获取图标
        leftTextDrawable.setBounds(0, 0,
                leftTextDrawable.getMinimumWidth(), leftTextDrawable.getMinimumHeight()); // 设置边界
        titleTv.setCompoundDrawables(null, null, leftTextDrawable, null);//画在右边
        titleTv.setCompoundDrawablePadding(10);

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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

    /**
     * Sets the presenter to be used by this View.
     *
     * @param presenter The presenter to communicate with the Model
     */
    @Override
    public void setPresenter(@NonNull DailingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shared handler for the keypad views: each view id appends its digit, and tv_num_p1 appends
     * "#". Other ids change nothing.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String tmp = tv_dailing.getText().toString();
        int id = v.getId();
        if (id == R.id.tv_num0) {
            tv_dailing.setText(tmp + "0");
        } else if (id == R.id.tv_num1) {
            tv_dailing.setText(tmp + "1");
        } else if (id == R.id.tv_num2) {
            tv_dailing.setText(tmp + "2");
        } else if (id == R.id.tv_num3) {
            tv_dailing.setText(tmp + "3");
        } else if (id == R.id.tv_num4) {
            tv_dailing.setText(tmp + "4");
        } else if (id == R.id.tv_num5) {
            tv_dailing.setText(tmp + "5");
        } else if (id == R.id.tv_num6) {
            tv_dailing.setText(tmp + "6");
        } else if (id == R.id.tv_num7) {
            tv_dailing.setText(tmp + "7");
        } else if (id == R.id.tv_num8) {
            tv_dailing.setText(tmp + "8");
        } else if (id == R.id.tv_num9) {
            tv_dailing.setText(tmp + "9");
        } else if (id == R.id.tv_num_p1) {
            tv_dailing.setText(tmp + "#");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Caches the latest participant count for the limit check on the SDK path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainUserCount(UserListChangeEvent event) {
        if (event != null)
            joinUserCount = event.getJoinUserCount();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUSET_AREA_CODE:
                // Without a RESULT_OK and data, the current prefix stays as it is.
                if (resultCode == -1 && data != null) {
                    SortModel sortModel = (SortModel) data.getSerializableExtra("AREA_CODE_SORT_MODEL");
                    setTitleTv(sortModel.getCode());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty codes are ignored, keeping the previous title. "+86" or "86" on a Chinese-language
     * system shows the China label; any other code, such as "+1", is shown as is.
     */
    private void setTitleTv(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if ((TextUtils.equals("+86", code) ||
                TextUtils.equals("86", code))
                && SystemUtils.isZh(TangSdkApp.getAppContext())) {
            titleTv.setText(getString(R.string.gnet_china));
        } else {
            titleTv.setText(code);
        }
    }

    /**
     * The China label means no prefix is added. Otherwise the title text is prepended to the input
     * as returned by Util.removeLongNumberPrefix; for example, title "+44" and input "2079", if
     * that call leaves the input unchanged, give "+442079". A non-Chinese system shows "86" as
     * plain text, so it is prefixed too.
     */
    private String getPhoneNumber() {
        String input = Util.removeLongNumberPrefix(tv_dailing.getText().toString());
        String phoneNum = titleTv.getText().toString();
        if (TextUtils.equals(getString(R.string.gnet_china), phoneNum)) {
            return input;
        }
        return phoneNum + input;

    }

}
