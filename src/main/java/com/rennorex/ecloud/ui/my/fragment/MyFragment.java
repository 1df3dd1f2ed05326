/*
 * Fills the user page with name, department, avatar, a new-version badge and the real-name
 * verification row, plus entries that open other screens or web pages. MyPresenter supplies data
 * through setUserInfo and refreshAuthResult. initView starts the presenter, and onResume asks it
 * again for the verification state. refreshAuthResult sets canAuth, which decides whether a tap on
 * the verification row starts the ID card scan.
 */
package com.rennorex.ecloud.ui.my.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPFragment;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.AboutActivity;
import com.rennorex.ecloud.ui.my.FileHelperActivity;
import com.rennorex.ecloud.ui.my.SettingActivity;
import com.rennorex.ecloud.ui.my.UserInfoActivity;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionActivity;
import com.rennorex.ecloud.ui.my.mvp.MyPresenter;
import com.rennorex.ecloud.ui.my.mvp.contract.MyContract;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.widget.MultipleItemView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的界面
 *
 * @effect 关于我的、
 */
public class MyFragment extends BaseMVPFragment<MyPresenter> implements MyContract.View {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_dept)
    TextView tvUserDept;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.miv_real_auth)
    MultipleItemView mivRealAuth;

    /**
     * False until the first refreshAuthResult, so taps on the verification row before then do
     * nothing. It is true only while the user is unverified.
     */
    private boolean canAuth; // 是否应该进行实名认证
    private int userAuthType; // 用户对应的认证类型
    /**
     * Request code under which the ID card scan answers, passed to toActivityForResult.
     */
    public static final int REQUEST_CODE_AUTH_ID_CARD = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        presenter.start();
        setAlbum(ivUserHead);
    }


    /**
     * Opts in to avatar-change notifications, which onAlbumChanged handles by reloading
     * ivUserHead.
     */
    @Override
    protected boolean registerAlbumChange() {
        return true;
    }

    @Override
    protected void onAlbumChanged() {
        super.onAlbumChanged();
        setAlbum(ivUserHead);
    }

    @OnClick({R.id.rl_user_view, R.id.miv_file_helper,
            R.id.miv_helper, R.id.miv_collection, R.id.miv_setting, R.id.miv_feed_back,
            R.id.miv_version, R.id.miv_real_auth})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_view://个人信息
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.miv_file_helper://文件小助手
                startActivity(new Intent(getActivity(), FileHelperActivity.class));
                break;
            case R.id.miv_helper://IM小帮手
                ActivityToActivity.toBrowser(getActivity(), GlobalConstant.FixedHtml.IM_HELPER);
                break;
            case R.id.miv_collection://消息收藏
                startActivity(new Intent(getActivity(), ChatCollectionActivity.class));
                break;
            case R.id.miv_setting://系统设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.miv_feed_back://意见反馈
                ActivityToActivity.toBrowser(getActivity(), GlobalConstant.FixedHtml.FEED_BACK);
                break;
            case R.id.miv_version://关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.miv_real_auth://实名认证
                // Verified users get no action. The camera and storage check reports
                // asynchronously. On denial nothing opens; on grant the scan screen opens with
                // user_auth_type from the last refreshAuthResult.
                if (canAuth) {
                    PermissionsUtils.checkCameraAndStorage(getActivity())
                            .subscribe(granted -> {
                                if (granted) {
                                    Map data = new HashMap(1);
                                    data.put("user_auth_type", userAuthType);
                                    ActivityToActivity.toActivityForResult(getActivity(), "/authentication/auth/IdCardScanActivity",
                                            data, REQUEST_CODE_AUTH_ID_CARD);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The newVersion preference, default false, sets the badge again on every resume.
        if (mPrefs.getBoolean("newVersion", false))
            tvNewVersion.setVisibility(View.VISIBLE);
        else
            tvNewVersion.setVisibility(View.GONE);
        // Asking on every resume keeps the verification row current after returning from the scan
        // screen.
        presenter.getAuthState();
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public void setUserInfo(String userName, String userDept, String userImgUrl) {
        tvUserName.setText(userName);
        tvUserDept.setText(userDept);
    }

    @Override
    public int getCurUserId() {
        // userid is not declared in this class and comes from the superclass.
        return userid;
    }

    @Override
    public void refreshAuthResult(int userAuthType, boolean hasAuth) {
        this.userAuthType = userAuthType;
        if (hasAuth) {
            canAuth = false;
            mivRealAuth.setRightText("已认证");
            mivRealAuth.setShowRightIcon(false);
        } else {
            canAuth = true;
            mivRealAuth.setRightText("未认证");
            mivRealAuth.setShowRightIcon(true);
        }
    }
}
