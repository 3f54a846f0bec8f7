// Stand-in for the Baidu search SDK (Baidu's servers): one place of a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String uid;
    public String name;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }
}
