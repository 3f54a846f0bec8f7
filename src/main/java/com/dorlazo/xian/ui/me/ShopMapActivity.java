/*
 * Shows one shop on a map: start packs the name, address, phone and coordinates into the intent,
 * and onCreate reads them back into the text views. onCreate then configures the map and animates
 * it to the coordinates, where the my-location marker is also placed. onResume, onPause and
 * onDestroy forward to the MapView. The only shared map state is mBaiduMap, taken once from the
 * injected MapView and used by every setup method, so those methods must run after it is set.
 */
package com.dorlazo.xian.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

/**
 * 百度地图
 */
public class ShopMapActivity extends BaseActivity{

    public static final String TAG = ShopMapActivity.class.getSimpleName();

    /**
     * Zoom level used when centring on the shop; 19 lies inside the 10 to 21 range set in
     * initSetting.
     */
    private float mapZoom=19f;

    public static final String EXTRAS_NAME = "extras_name";
    public static final String EXTRAS_ADDRESS = "extras_address";
    /**
     * Keys shared by start and onCreate; the coordinates are stored as doubles and must be read
     * back with getDoubleExtra.
     */
    public static final String EXTRAS_TEl = "extras_tel";
    public static final String EXTRAS_LAT = "lat";
    public static final String EXTRAS_LNG = "lng";

    @InjectView(R.id.nameTv)
    TextView nameTv;
    @InjectView(R.id.map)
    MapView mMapView;
    @InjectView(R.id.current_img)
    ImageView currentIv;
    @InjectView(R.id.addressTv)
    TextView addressTv;
    @InjectView(R.id.telTv)
    TextView telTv;
    @InjectView(R.id.backIv)
    ImageView backIv;

    private BaiduMap mBaiduMap;

    public static void start(Context context,String shopName,String shopAddress,String shopTel,double lat,double lng) {
        Intent intent = new Intent(context, ShopMapActivity.class);
        intent.putExtra(EXTRAS_NAME,shopName);
        intent.putExtra(EXTRAS_ADDRESS,shopAddress);
        intent.putExtra(EXTRAS_TEl,shopTel);
        intent.putExtra(EXTRAS_LAT,lat);
        intent.putExtra(EXTRAS_LNG,lng);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_map;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialized with the application context before super.onCreate and before
        // injection finds the MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        String shopName = intent.getStringExtra(EXTRAS_NAME);
        String address = intent.getStringExtra(EXTRAS_ADDRESS);
        String tel = intent.getStringExtra(EXTRAS_TEl);
        // Missing coordinates default to 0, so a shop without them would be centred at latitude 0,
        // longitude 0.
        double lat = intent.getDoubleExtra(EXTRAS_LAT,0);
        double lng = intent.getDoubleExtra(EXTRAS_LNG,0);
        nameTv.setText(shopName);
        addressTv.setText(address);
        telTv.setText(tel);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mBaiduMap must be assigned before the three setup calls below, all of which dereference
        // it.
        mBaiduMap = mMapView.getMap();
        initSetting();
        initMapListener();
        setMyLocationData(lat,lng);
    }


    /**
     * Each lifecycle callback forwards to the MapView method of the same name, as the map SDK
     * expects of its host activity.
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
     * Enables rotate and tilt gestures and zoom buttons, hides the compass and scale bar, and
     * limits zoom to levels 10 through 21; my-location display is switched on here so that the
     * marker set later in setMyLocationData is drawn.
     */
    private void initSetting() {
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(true);
        mMapView.showZoomControls(true);
        mMapView.showScaleControl(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setMaxAndMinZoomLevel(21, 10);
        mBaiduMap.showMapIndoorPoi(true);
    }

    /**
     * Of the listeners registered here, only the status-change one acts, logging the map centre as
     * longitude then latitude at the start, during and at the end of each move; onMapPoiClick
     * returns false for every POI tap.
     */
    private void initMapListener() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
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
                MLog.d(TAG,"onMapStatusChangeStart:"+mapStatus.target.longitude+","+mapStatus.target.latitude);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                MLog.d(TAG,"onMapStatusChange:"+mapStatus.target.longitude+","+mapStatus.target.latitude);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                MLog.d(TAG,"onMapStatusChangeFinish:"+mapStatus.target.longitude+","+mapStatus.target.latitude);
            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
            }
        });
    }

    private void setMyLocationData(double lat,double lng){
        // The shop position is passed as a location fix with zero accuracy and direction, so the
        // my-location marker sits on the shop.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0)
                .latitude(lat)
                .longitude(lng)
                .build();
        mBaiduMap.setMyLocationData(locData);
        LatLng latLng = toLatLng(lat, lng);
        setNewLatLngZoom(latLng);
    }

    /**
     * 根据 经纬度 创建一个新的LatLng对象
     *
     * @param latitude  当前纬度
     * @param longitude 当前经度
     * @return 根据经度纬度返回创建的一个LatLng对象
     */
    private LatLng toLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * 根据新的位置信息更新地图状态
     *
     * @param latLng 地图上的位置信息
     */
    private void setNewLatLngZoom(LatLng latLng) {
        // Animates rather than jumps, moving the centre to latLng and the zoom to mapZoom in one
        // update.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, mapZoom));
    }
}
