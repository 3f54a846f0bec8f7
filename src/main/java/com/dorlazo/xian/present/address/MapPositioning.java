/*
 * Lazily created singleton around the Baidu LocationClient. The first start() creates the client
 * with options for a single request with address and nearby places, and registers the shared
 * listener. That listener stops the client on each result and reports it to the callback set by
 * setmLocation, as success only for GPS or network fixes. onExit stops and drops the client, so
 * the next start() builds a fresh one.
 */
package com.dorlazo.xian.present.address;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorlazo.xian.MyApplication;

/**
 * 百度定位: each start() asks the location client for one fix with its address and nearby places,
 * and hands it to the XbdLocation callback.
 */
public class MapPositioning {

    private static MapPositioning instance;

    private LocationClient mLocationClient;
    private XbdLocation mLocation;

    private final BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // One fix per start().
            if (mLocationClient != null)
                mLocationClient.stop();
            // The callback is read into a local once, so the null check and the call see the same
            // value; with no callback set the result is dropped.
            XbdLocation location = mLocation;
            if (location == null)
                return;
            int locType = bdLocation.getLocType();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                location.locSuccess(bdLocation);
            } else {
                // Every other location type counts as a failure, and the message carries its code.
                location.locFailure(locType, "定位失败(" + locType + ")");
            }
        }
    };

    public static MapPositioning getInstance() {
        if (instance == null) {
            synchronized (MapPositioning.class) {
                if (instance == null)
                    instance = new MapPositioning();
            }
        }
        return instance;
    }

    public void setmLocation(XbdLocation location) {
        this.mLocation = location;
    }

    /** 开始定位 */
    public void start() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(MyApplication.getAppContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            // A scan span of 0 asks for one location per start() instead of repeated updates.
            option.setScanSpan(0);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationPoiList(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mLocationListener);
        }
        // A second start() reuses the existing client with its options and listener.
        mLocationClient.start();
    }

    /** 停止定位 */
    public void onExit() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            // The listener is unregistered and the client dropped, so a later start() creates and
            // configures a new one.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient = null;
        }
    }

    public interface XbdLocation {
        void locSuccess(BDLocation bdLocation);

        void locFailure(int locType, String fail);
    }
}
