/*
 * actionStart launches the screen with coordinates and address as string extras. initView shows
 * the address and starts LocationResultPresenter, which reads the map through getMapView and the
 * target through getLatLng. The locate button calls presenter.locate and the guide button calls
 * presenter.guide. MapView follows the activity lifecycle here just as in LocationActivity.
 */
package com.rennorex.ecloud.ui.chat.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.mvp.LocationResultPresenter;
import com.rennorex.ecloud.ui.chat.location.mvp.contract.LocationResultContract;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Shows a received location on the map, with the way there from the own position.
 */
@NBSInstrumented
public class LocationResultActivity extends BaseMVPActivity<LocationResultPresenter> implements LocationResultContract.View,
        TraceFieldInterface {

    /**
     * The keys are private, so actionStart is the only code shown that fills these extras.
     */
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ADDRESS = "address";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Coordinates travel as strings and are parsed only in getLatLng, so a malformed value passes
     * here and fails later.
     */
    public static void actionStart(Context context, String latitude, String longitude, String address) {
        Intent intent = new Intent(context, LocationResultActivity.class);
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected LocationResultPresenter createPresenter() {
        return new LocationResultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_result;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.location_result_title);
        // A missing address extra gives null, and the TextView then shows no text.
        tvAddress.setText(getIntent().getStringExtra(ADDRESS));
        presenter.start();
    }

    @OnClick({R.id.btn_locate, R.id.btn_guide})
    public void onViewClicked(View view) {
        // Any id other than btn_locate is treated as btn_guide, since only these two ids are
        // bound.
        if (view.getId() == R.id.btn_locate) {
            presenter.locate();
        } else {
            presenter.guide();
        }
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public LatLng getLatLng() {
        // The extras are parsed on every call. A missing extra throws NullPointerException and
        // "abc" throws NumberFormatException, while "39.9" and "116.4" give LatLng(39.9, 116.4).
        return new LatLng(Double.parseDouble(getIntent().getStringExtra(LATITUDE)),
                Double.parseDouble(getIntent().getStringExtra(LONGITUDE)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the superclass call and resumed after it,
        // mirroring LocationActivity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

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
