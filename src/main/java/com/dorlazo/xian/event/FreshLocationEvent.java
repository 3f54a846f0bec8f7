/*
 * Event carrying a coordinate pair and a place name. The constructor takes longitude before
 * latitude, which is the reverse of the field order, so callers must pass the arguments in the
 * parameter order.
 */
package com.dorlazo.xian.event;

public class FreshLocationEvent {

    private double mLatitude;//纬度
    private double mLongitude;//经度
    private String locationName;

    public FreshLocationEvent(double mLongitude, double mLatitude, String locationName) {
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.locationName = locationName;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getLocationName() {
        return locationName;
    }
}
