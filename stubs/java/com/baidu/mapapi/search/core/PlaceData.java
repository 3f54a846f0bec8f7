// Part of the stand-in for Baidu's search and location services (their servers can't be had):
// the small place data file these stand-ins search, read once from the class path resource
// /com/baidu/mapapi/search/places.tsv (stubs/resources), and the lookups by distance, keyword
// and city. Not a class of the Baidu SDK.
package com.baidu.mapapi.search.core;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PlaceData {

    private static final String RESOURCE = "/com/baidu/mapapi/search/places.tsv";
    private static final double EARTH_RADIUS_METERS = 6371000;

    private static List<Place> places;

    private PlaceData() {
    }

    public static final class Place {
        public final String uid;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Place(String[] columns) {
            uid = columns[0];
            name = columns[1];
            address = columns[2];
            province = columns[3];
            city = columns[4];
            district = columns[5];
            latitude = Double.parseDouble(columns[6]);
            longitude = Double.parseDouble(columns[7]);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.location = new LatLng(latitude, longitude);
            return info;
        }
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> loaded = new ArrayList<>();
            InputStream in = PlaceData.class.getResourceAsStream(RESOURCE);
            if (in == null) {
                Log.w("PlaceData", "place data " + RESOURCE + " is not on the class path");
            } else {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.split("\t");
                        if (!line.startsWith("#") && columns.length >= 8) {
                            loaded.add(new Place(columns));
                        }
                    }
                } catch (IOException | NumberFormatException e) {
                    Log.w("PlaceData", "cannot read " + RESOURCE, e);
                }
            }
            places = Collections.unmodifiableList(loaded);
        }
        return places;
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Places within radius meters of the point, nearest first. */
    public static List<Place> nearby(final double lat, final double lng, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place place : all()) {
            if (distance(lat, lng, place.latitude, place.longitude) <= radius) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.latitude, a.longitude),
                        distance(lat, lng, b.latitude, b.longitude));
            }
        });
        return result;
    }

    /** The nearest place within radius meters, or null. */
    public static Place nearest(double lat, double lng, double radius) {
        List<Place> near = nearby(lat, lng, radius);
        return near.isEmpty() ? null : near.get(0);
    }

    /**
     * Places whose name or address contains the keyword (case-insensitive); those in the given
     * city come first, the others follow in file order.
     */
    public static List<Place> search(String keyword, String city) {
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return inCity;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        String cityKey = cityKey(city);
        for (Place place : all()) {
            if (place.name.toLowerCase(Locale.ROOT).contains(key) || place.address.toLowerCase(Locale.ROOT).contains(key)) {
                if (!cityKey.isEmpty() && cityKey.equals(cityKey(place.city))) {
                    inCity.add(place);
                } else {
                    others.add(place);
                }
            }
        }
        inCity.addAll(others);
        return inCity;
    }

    /** "西安市" and "西安" name the same city. */
    private static String cityKey(String city) {
        if (city == null) {
            return "";
        }
        String key = city.trim();
        return key.endsWith("市") ? key.substring(0, key.length() - 1) : key;
    }
}
