// Stand-in for the Baidu location SDK (a device): a place near a location fix, taken from the
// stand-in's place data (stubs/resources/com/baidu/mapapi/search/places.tsv).
package com.baidu.location;

public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
