// Stand-in for the Baidu location SDK (a device): the administrative address of a location fix,
// taken from the nearest place in the stand-in's place data.
package com.baidu.location;

public class Address {

    public final String province;
    public final String city;
    public final String district;

    Address(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
