/*
 * Wires a map, a place list and a search box to LocationPresenter, which reports back through the
 * LocationContract.View callbacks. searchResult and onAround both refill the shared places list in
 * place. Tapping a row selects only that row and passes it to changeMapStatus. send uses whatever
 * presenter.getLocation returns at that moment, not the list selection directly. MapView is driven
 * by the activity lifecycle, and each NBS hook reports its event before the superclass call.
 */
package com.rennorex.ecloud.ui.chat.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.im.function.location.LocationConfig;
import com.rennorex.communication.im.function.location.LocationModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.location.adapter.LocationPoiAdapter;
import com.rennorex.ecloud.ui.chat.location.bean.LocationListModel;
import com.rennorex.ecloud.ui.chat.location.mvp.LocationPresenter;
import com.rennorex.ecloud.ui.chat.location.mvp.contract.LocationContract;
import com.rennorex.widget.MultipleEditText;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place to send: the map starts at the own position, the list shows the places around the
 * map's centre or those a search finds. "Send" returns LOCATION_SEARCH_OK with the place's
 * latitude, longitude and address.
 */
@NBSInstrumented
public class LocationActivity extends BaseMVPActivity<LocationPresenter> implements LocationContract.View, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.medt_search)
    MultipleEditText medtSearch;

    /**
     * Final and shared with LocationPoiAdapter, so any update must clear and refill this same list
     * and then notify the adapter.
     */
    private final List<LocationListModel> places = new ArrayList<>();
    /**
     * Set in initView, so initView must run before searchResult or onAround is called.
     */
    private LocationPoiAdapter adapter;

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.location_title);
        setTitleRightText(getString(R.string.send), v -> send());
        adapter = new LocationPoiAdapter(this, places);
        // Only LIST_CLICK is handled; other operation types are ignored.
        adapter.setOnOperationListener((operationType, position, view) -> {
            if (operationType == LocationPoiAdapter.LIST_CLICK) {
                // Clearing every flag first keeps exactly one row selected. Tapping row 2 after
                // row 0 leaves only row 2 marked.
                for (LocationListModel model : places) {
                    model.isSelected = false;
                }
                places.get(position).isSelected = true;
                // Two rows change state here, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                presenter.changeMapStatus(places.get(position));
            }
        });
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(adapter);
        medtSearch.addTextChangedListener(new MultipleEditText.OnTextChangedListener() {
            @Override
            public void beforeTextChanged(String s) {
            }

            @Override
            public void afterTextChanged(String s) {
                // Blank or whitespace-only text starts no search, so clearing the box keeps the
                // last list. The query is trimmed, so "  park " searches "park".
                if (!s.trim().isEmpty()) {
                    presenter.search(s.trim());
                }
            }
        });
        // The presenter starts last, after the adapter and listeners exist, so any result it
        // delivers finds the adapter ready.
        presenter.start();
    }

    @OnClick(R.id.btn_locate)
    public void onViewClicked(View view) {
        presenter.locate();
    }

    private void send() {
        LocationModel.Location location = presenter.getLocation();
        // With no location yet, tapping send does nothing, and the screen stays open without
        // setting a result.
        if (location == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(LocationConfig.LATITUDE, location.getLatitude());
        intent.putExtra(LocationConfig.LONGITUDE, location.getLongitude());
        intent.putExtra(LocationConfig.ADDRESS, location.getAddress());
        // A caller must match this result code and read the three LocationConfig keys used above.
        setResult(LocationConfig.LOCATION_SEARCH_OK, intent);
        finish();
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public void searchResult(List<LocationListModel> list) {
        // The contents are replaced whole, which also drops any earlier selection. An empty result
        // leaves an empty list.
        places.clear();
        places.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAround(List<LocationListModel> locationListModels) {
        // Places around the map centre share the list and display path with search results.
        searchResult(locationListModels);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the superclass call, and resumed after it.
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
        // Each NBS hook reports the event with the class name and then calls super.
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
