/*
 * Holds one delivery address as plain fields with getters and setters and no logic. Serializable
 * is implemented without a serialVersionUID, so the JVM derives one from the class shape. Adding
 * or renaming a field changes it, and a serialized copy made before the change no longer
 * deserializes.
 */
package com.dorlazo.module.api.model;

import java.io.Serializable;

/**
 * One delivery address. Serializable so it can be passed whole between screens.
 */
public class AddressApi implements Serializable {
    /**
     * A long id that is 0 when never set.
     */
    private long address_id;
    private String true_name;
    private String mob_phone;
    /**
     * Kept as an int flag, not a boolean; nothing here interprets its values.
     */
    private int is_default;
    /**
     * City and area are held as numeric ids here and also as text in area_info, and nothing keeps
     * the two in step.
     */
    private long city_id;
    private long area_id;
    private String area_info;
    private String address;
    private String landmark;
    private String tag;
    /**
     * Coordinates are strings, so a caller must parse them before doing any map arithmetic, and a
     * null or empty value fails to parse.
     */
    private String map_lat;
    private String map_lng;

    public long getAddress_id() {
        return address_id;
    }

    public void setAddress_id(long address_id) {
        this.address_id = address_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getMob_phone() {
        return mob_phone;
    }

    public void setMob_phone(String mob_phone) {
        this.mob_phone = mob_phone;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }

    public long getArea_id() {
        return area_id;
    }

    public void setArea_id(long area_id) {
        this.area_id = area_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMap_lat() {
        return map_lat;
    }

    public void setMap_lat(String map_lat) {
        this.map_lat = map_lat;
    }

    public String getMap_lng() {
        return map_lng;
    }

    public void setMap_lng(String map_lng) {
        this.map_lng = map_lng;
    }
}
