/*
 * Lets the user pick a nearby place on a map and returns its name, address, latitude and longitude
 * to the calling activity. Once the map has loaded, the search objects are created and a check
 * chain runs: network, then location service, then fine-location permission, then a single
 * location fix. The fix centers the map and starts a reverse geocode. The geocode result fills the
 * list and the popup with the first place. Each later finished map move geocodes the new center
 * again. A list tap, the confirm button or a result from the search screen ends the activity
 * through result().
 */
package com.dorlazo.xian.ui.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.present.address.MapPositioning;
import com.dorlazo.xian.ui.adapter.address.LocationsAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.SystemActionUtil;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

/**
 * 附近位置搜索
 */
public class LocationsListActivity extends BaseActivity<AddressPresenter> implements View.OnClickListener {

    private final String TAG = LocationsListActivity.class.getSimpleName();

    /**
     * The settings code is also used as the permission request id in checkLocationPermissions. Any
     * result that comes back with it re-runs the whole check in onActivityResult.
     */
    private final int REQUEST_CODE_LOCATION_SETTINGS = 0x001;
    private final int REQUEST_CODE_SEARCH_LOCATION = 0x002;

    /**
     * The result intent uses these extra keys. The result from the search screen is also read back
     * with them, so both screens must share them.
     */
    public static final String RESULT_LOCATION_NAME = "result_location_name";
    public static final String RESULT_LOCATION_ADDRESS = "result_location_address";
    public static final String RESULT_LOCATION_LONGITUDE = "result_location_longitude";
    public static final String RESULT_LOCATION_LATITUDE = "result_location_latitude";

    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.am_map)
    MapView mMapView;
    @InjectView(R.id.noDataView)
    NoDataView noDataView;
    @InjectView(R.id.current_img)
    ImageView current_img;

    @InjectView(R.id.popLl)
    LinearLayout popLl;
    @InjectView(R.id.popNameTv)
    TextView popNameTv;
    @InjectView(R.id.popAddTv)
    TextView popAddTv;
    @InjectView(R.id.ensureTv)
    TextView ensureTv;

    private LocationsAdapter locationsAdapter;

    /**
     * Starts this screen for a result. The caller reads the chosen place from the extras under the
     * RESULT_LOCATION_* keys.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, LocationsListActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    private GeoCoder mGeoCoder;
    /**
     * While true, finished map moves skip reverse geocoding. The touch listener sets it back to
     * false on each ACTION_DOWN.
     */
    private boolean isRvClick = false;
    /**
     * The zoom level used when centering on a fix. 19 lies inside the 10 to 21 range set in
     * initSetting.
     */
    private float mapZoom = 19f;
    private MapPositioning mMapPositioning;

    /**
     * The map SDK is initialized before any other setup here, ahead of super.onCreate, view
     * injection and onInitView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 地图初始化
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        onInitView();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_location_list;
    }

    @Override
    protected void createPresenter() {
    }

    /**
     * The MapView is told about each lifecycle step. The null checks cover the case where the
     * fields have not been injected yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * The map-dependent setup runs only after mMapView has been injected, since mBaiduMap is taken
     * from it. The popup stays hidden until the first non-empty result.
     */
    protected void onInitView() {
        setTitleBarDisplay(false);
        // locationImg is not part of the injected click bindings, so it is wired to onClick here.
        // There it re-runs checkLocation.
        findViewById(R.id.locationImg).setOnClickListener(this);

        mBaiduMap = mMapView.getMap();

        popLl.setVisibility(View.GONE);

        locationsAdapter = new LocationsAdapter(this, true);
        mListView.setAdapter(locationsAdapter);
        noDataView.setImage(R.mipmap.ic_location_empty);

        // Tapping a row returns that place at once and closes the screen. Rows with a null item
        // are ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo currPoi = locationsAdapter.getItem(position);
                if (currPoi != null) {
                    result(currPoi.name, currPoi.address, currPoi.location.longitude, currPoi.location.latitude);
                }
            }
        });

        noDataView.hide();

        initSetting();
        initMapListener();
    }

    /**
     * Zoom is limited to levels 10 through 21. The my-location layer is turned on so the fix from
     * setMyLocationData can be shown.
     */
    private void initSetting() {
        UiSettings uiSettings = mBaiduMap.getUiSettings();

        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(true);

        mMapView.showZoomControls(true);
        mMapView.showScaleControl(false);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setBuildingsEnabled(true);
        // 设置最大和最小Zoom值
        mBaiduMap.setMaxAndMinZoomLevel(21, 10);
        mBaiduMap.showMapIndoorPoi(true);
    }

    private void initMapListener() {
        // createSearch must run before checkLocation because the location fix ends in
        // mGeoCoder.reverseGeoCode. mGeoCoder is assigned only there, so reverse geocoding depends
        // on the map having loaded first.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                createSearch();
                checkLocation();
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                MLog.d(TAG, "onMapStatusChangeStart:" + mapStatus.target.longitude + "," + mapStatus.target.latitude);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                MLog.d(TAG, "onMapStatusChange:" + mapStatus.target.longitude + "," + mapStatus.target.latitude);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                MLog.d(TAG, "onMapStatusChangeFinish:" + mapStatus.target.longitude + "," + mapStatus.target.latitude);
                // Each finished move, whether from a drag or from the animation in
                // setNewLatLngZoom, geocodes the new map center. This refills the list with places
                // near that point.
                if (!isRvClick) {
                    mapStatus.toString();
                    LatLng centerLatLng = mapStatus.target;
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(centerLatLng));

                }
            }
        });
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any fresh touch on the map re-enables reverse geocoding on the next finished
                // move.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isRvClick = false;
                }
            }
        });
    }

    private void createSearch() {
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                showWaitDlg(false);
                List<PoiInfo> poiInfoList = result.getAllPoi();
                if (poiInfoList == null || poiInfoList.isEmpty()) {
                    if (locationsAdapter.isEmpty()) {
                        noDataView.show("位置信息");
                    }
                } else {
                    locationsAdapter.setData(result.getAllPoi());
                    if (locationsAdapter.isEmpty()) {
                        popLl.setVisibility(View.GONE);
                        current_img.setVisibility(View.GONE);
                    } else {
                        current_img.setVisibility(View.VISIBLE);
                        popLl.setVisibility(View.VISIBLE);
                        // The first place becomes the default choice: it fills the popup and is
                        // stored as ensureTv's tag, which onClick reads back when confirming.
                        PoiInfo currPoi = locationsAdapter.getItem(0);
                        ensureTv.setTag(currPoi);
                        popNameTv.setText(currPoi.name);
                        popAddTv.setText(currPoi.address);
                    }
                }
            }
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        mGeoCoder = GeoCoder.newInstance();  // 初始化GeoCoder
        OnGetGeoCoderResultListener getGeoListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                showWaitDlg(false);
                // On error the current list is kept. For example, if the first geocode fails the
                // no-data view appears, but a failure after a successful result leaves the old
                // places visible.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (locationsAdapter.isEmpty()) {
                        noDataView.show("位置信息");
                    }
                } else {
                    // Each successful result replaces the whole list. An empty place list hides
                    // both the popup and the center marker image.
                    locationsAdapter.setData(result.getPoiList());
                    if (locationsAdapter.isEmpty()) {
                        popLl.setVisibility(View.GONE);
                        current_img.setVisibility(View.GONE);
                    } else {
                        current_img.setVisibility(View.VISIBLE);
                        popLl.setVisibility(View.VISIBLE);
                        PoiInfo currPoi = locationsAdapter.getItem(0);
                        ensureTv.setTag(currPoi);
                        popNameTv.setText(currPoi.name);
                        popAddTv.setText(currPoi.address);
                    }
                    // The list is scrolled back to the top so the first row matches the place
                    // shown in the popup.
                    mListView.setSelection(0);
                }
            }
        };
        mGeoCoder.setOnGetGeoCodeResultListener(getGeoListener);
    }

    /**
     * 1.判断网络及GPS
     * 2.判断定位权限
     * 3.进行定位
     */
    public void checkLocation() {
        // With no network, position 0 of the dialog opens Wi-Fi settings and any other choice goes
        // to showLocationEmpty.
        if (isNetworkOnline()) {
            checkLocationPermissions();
        } else {
            showConfirmAlertView("网络连接失败，是否打开网络设置？", false, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        // Wi-Fi settings are opened without a request code, so the check does not
                        // run again by itself on return. The user has to tap the location button.
                        try {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } catch (Exception e) {
                            ToastUtil.showMessage("打开网络设置界面失败");
                        }
                    } else {
                        showLocationEmpty();
                    }
                }
            });
        }
    }

    /**
     * 检测定位权限
     */
    public void checkLocationPermissions() {
        // If the location service is off, the user is sent to its settings with
        // REQUEST_CODE_LOCATION_SETTINGS. On return, onActivityResult restarts the chain at
        // checkLocation.
        if (!SystemActionUtil.isLocationEnable(this)) {
            showConfirmAlertView(getString(R.string.location_please_open_service),
                    getString(R.string.btn_open),
                    getString(R.string.btn_cancel),
                    false,
                    new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                SystemActionUtil.startLocationService(LocationsListActivity.this,
                                        REQUEST_CODE_LOCATION_SETTINGS);
                            } else {
                                showLocationEmpty();
                            }
                        }
                    });
        } else {
            new Gota.Builder(this)
                    .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .requestId(REQUEST_CODE_LOCATION_SETTINGS)
                    .setListener(new Gota.OnRequestPermissionsBack() {
                        @Override
                        public void onRequestBack(int requestCode, @NonNull GotaResponse response) {
                            // Only a granted fine-location permission starts a fix. The waiting
                            // dialog is closed by either the geocode result or the failure
                            // callback.
                            if (response.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                hideLocationEmpty();
                                showWaitDlg("正在定位，请稍候...", true);
                                LocationService.getInstance().startLocation(new LocationService.OnMapServiceListener() {
                                    @Override
                                    public void onLocationSuccess(BDLocation bdLocation) {
                                        setMyLocationData(bdLocation);
                                    }

                                    @Override
                                    public void onLocationFailure(int errorType, String errorString) {
                                        showWaitDlg(false);
                                        showConfirmAlertView("定位失败，是否重新定位？", new AlertView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position == 0) {
                                                    // A retry repeats the service and permission checks
                                                    // but skips the network check in checkLocation.
                                                    checkLocationPermissions();
                                                } else {
                                                    showLocationEmpty();
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                ToastUtil.showMessage(R.string.permission_location);
                                // A denial shows the empty state. The location button asks
                                // again.
                                showLocationEmpty();
                            }
                        }
                    }).check();
        }
    }

    /**
     * Accuracy and direction are fixed at 0, so only the fix's latitude and longitude are passed
     * to the location layer.
     */
    private void setMyLocationData(BDLocation location) {

        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        LatLng mapTarget = toLatLng(location.getLatitude(), location.getLongitude());
        setNewLatLngZoom(mapTarget);
        // The geocode is sent at once for the fix's point and does not wait for the map animation.
        // The finished animation triggers a second geocode of the map center through
        // onMapStatusChangeFinish.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(mapTarget));
    }

    //设置中心的经纬度
    private LatLng toLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    //按缩放级别移动到指定位置
    private void setNewLatLngZoom(LatLng mapTarget) {
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mapTarget, mapZoom));
    }

    //显示位置没有
    private void showLocationEmpty() {
    }

    private void hideLocationEmpty() {
    }

    /**
     * Both coordinates go in as doubles. The activity closes with RESULT_OK right away, so this is
     * the only exit path that returns a place.
     */
    private void result(String name, String address, double longitude, double latitude) {
        Intent data = new Intent();
        data.putExtra(RESULT_LOCATION_NAME, name);
        data.putExtra(RESULT_LOCATION_ADDRESS, address);
        data.putExtra(RESULT_LOCATION_LATITUDE, latitude);
        data.putExtra(RESULT_LOCATION_LONGITUDE, longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick({R.id.back_img, R.id.searchLayout, R.id.ensureTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.searchLayout:
                LocationSearchActivity.start(this, REQUEST_CODE_SEARCH_LOCATION);
                break;
            case R.id.locationImg:
                checkLocation();
                break;
            case R.id.ensureTv:
                // The tag is the PoiInfo set when the last result was shown. Nothing is returned
                // until a non-empty result has arrived.
                PoiInfo currPoi = (PoiInfo) v.getTag();
                if (currPoi != null) {
                    result(currPoi.name, currPoi.address, currPoi.location.longitude, currPoi.location.latitude);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so closing the settings screen in any way re-runs the
        // full check chain.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            checkLocation();
        } else if (requestCode == REQUEST_CODE_SEARCH_LOCATION && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra(RESULT_LOCATION_NAME);
            String address = data.getStringExtra(RESULT_LOCATION_ADDRESS);
            // Missing coordinates come back as 0, and that value is passed on to the caller as is.
            double longitude = data.getDoubleExtra(RESULT_LOCATION_LONGITUDE, 0);
            double latitude = data.getDoubleExtra(RESULT_LOCATION_LATITUDE, 0);
            result(name, address, longitude, latitude);
        }
    }
}
