// Stand-in for the Baidu location SDK (a device): one location fix as LocationClient reports it.
// The position is the one Android's LocationManager gives; address and nearby places come from
// the stand-in's place data.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network (or passive) provider. */
    public static final int TypeNetWorkLocation = 161;
    /** No position could be determined. */
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    Address address;
    String addrStr;
    String buildingName;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null when the option did not ask for an address or no known place is near. */
    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getBuildingName() {
        return buildingName;
    }

    /** Null when the option did not ask for places; may be empty. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
