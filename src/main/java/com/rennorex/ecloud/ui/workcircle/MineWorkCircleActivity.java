/*
 * Shows the work-circle posts of one user, whose id arrives as the "userid" extra, along with that
 * user's name and picture. The presenter fetches data for getUserId and feeds it back through
 * updateLoadData, updateUserName, updateUserAlbum, onEmpty and onError. isMySelf compares the
 * extra with the inherited userid and decides the page title and which profile screen the header
 * opens. A "refresh_work_circle" event reloads page 1; CircleEditActivity posts this after
 * publishing.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.UserInfoActivity;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.ecloud.ui.workcircle.adapter.MineWorkCircleAdapter;
import com.rennorex.ecloud.ui.workcircle.mvp.MineWorkCirclePresenter;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.MineWorkCircleContract;
import com.rennorex.ecloud.widget.RecyclerViewDivider;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的朋友圈界面
 */
@NBSInstrumented
public class MineWorkCircleActivity extends BaseMVPActivity<MineWorkCirclePresenter>
        implements MineWorkCircleContract.View, View.OnClickListener, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    private String TAG = MineWorkCircleActivity.class.getSimpleName();

    @BindView(R.id.mine_recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @BindView(R.id.user_icon)
    ImageView ivUserIcon;

    @BindView(R.id.user_name)
    TextView tvUserName;

    /**
     * Id of the user whose posts are shown; 0 when the extra is missing.
     */
    private int fromUserId;

    /**
     * Backing list given to the adapter. updateLoadData refills it in place so the adapter shows
     * the new rows.
     */
    private ArrayList<CircleItemModel> listData = new ArrayList<>();

    private MineWorkCircleAdapter mineCircleAdapter;

    private boolean isMySelf = false;

    @Override
    protected String getTAG() {
        return TAG;
    }

    public static void actionStart(Context context, int userid) {
        Intent intent = new Intent(context, MineWorkCircleActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * Posted by CircleEditActivity after a successful publish, so the new post appears here.
     */
    @Override
    public void onEventBus(EventData data) {
        super.onEventBus(data);
        if (TextUtils.equals(data.getAction(), "refresh_work_circle")) {
            presenter.loadData(1);
        }
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public void initView() {
        WaterMarkerUtil.init(this);
        // isMySelf is true when the requested id equals the inherited userid, which also holds
        // when both are 0.
        fromUserId = getIntent().getIntExtra("userid", 0);
        isMySelf = fromUserId == userid;
        mineCircleAdapter = new MineWorkCircleAdapter(context, listData);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new RecyclerViewDivider(
                context, 0,
                R.drawable.list_item_divider));
        recycler.setAdapter(mineCircleAdapter);
        // Taps open CircleDetailsActivity with the tapped post; positions outside listData are
        // ignored.
        mineCircleAdapter.setonItemClickListener(position -> {
            if (ValidUtils.positionValid(listData, position)) {
                CircleDetailsActivity.actionStart(context, listData.get(position));
            }
        });
        presenter.start();
    }

    @OnClick({R.id.ll_user_info})
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()){
            //查看个人信息
            case R.id.ll_user_info:
                if (isMySelf){
                    startActivity(new Intent(context, UserInfoActivity.class));
                }else {
                    startActivity(new Intent(context, ContactInfoActivity.class).putExtra("userid", fromUserId));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected MineWorkCirclePresenter createPresenter() {
        return new MineWorkCirclePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend_circle;
    }

    @Override
    public void updateLoadData(int page, List<CircleItemModel> models) {
        if (ValidUtils.isValid(models)) {
            recycler.setVisibility(View.VISIBLE);
            listData.clear();
            listData.addAll(models);
            mineCircleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateUserName(String userName) {
        tvUserName.setText(userName);
        setTopTitle(isMySelf ? getString(R.string.mine_homepage) : userName + getString(R.string.homepage_label));
    }

    @Override
    public void updateUserAlbum(Bitmap photoBitmap) {
        // Posted to the UI thread so the presenter may deliver the bitmap from any thread.
        runOnUiThread(() -> ivUserIcon.setImageBitmap(photoBitmap));
    }

    /**
     * Empty and error results both hide the list and show the no-data text.
     */
    @Override
    public void onEmpty(Object data) {
        super.onEmpty(data);
        recycler.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Object data, String message) {
        super.onError(data, message);
        recycler.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public int getUserId() {
        return fromUserId;
    }

    /**
     * These lifecycle overrides report to the NBS tracing agent before the superclass runs.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
