/*
 * Static helpers that store and read cached location, store, phone and address values through the
 * SharedPreferencesUtils singleton. Each save call commits on its own, so the six-field
 * saveLocation makes six synchronous commits. Reads return null for a missing string and 0 for a
 * missing id. A missing fast store id of 0 still takes part in the comparison in isFastStore.
 */
package com.dorlazo.module.utils;

import com.dorlazo.module.api.model.StoreApi;

import java.util.List;

public class DataCacheUtils {

    public static void saveLocation(String lng, String lat, String locationName, String province,
                                    String city, String district) {
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_LNG, lng);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_LAT, lat);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_NAME, locationName);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_PROVINCE, province);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_CITY, city);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_DISTRICT, district);
    }

    /**
     * Updates only the coordinates and name. Province, city and district keep whatever was stored
     * before.
     */
    public static void saveLocation(String lng, String lat, String locationName) {
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_LNG, lng);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_LAT, lat);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_LOCATION_NAME, locationName);
    }

    /**
     * This and saveStoreByFast write the id and name pairs that getStoreName chooses between.
     */
    public static void saveStoreByTwo(long storeId, String storeName) {
        SharedPreferencesUtils.getInstance().saveLongKey(SharedPreferencesUtils.KEY_STORE_TWO_ID, storeId);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_STORE_TWO_NAME, storeName);
    }

    public static void saveStoreByFast(long storeId, String storeName) {
        SharedPreferencesUtils.getInstance().saveLongKey(SharedPreferencesUtils.KEY_STORE_FAST_ID, storeId);
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_STORE_FAST_NAME, storeName);
    }

    public static void savePhone(String phone) {
        SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_USER_PHONE, phone);
    }

    public static void saveAddress(long addressId) {
        SharedPreferencesUtils.getInstance().saveLongKey(SharedPreferencesUtils.KEY_ADDRESS_ID, addressId);
    }

    /**
     * Returns 0 when nothing has been saved, including after LoginUtils.logout removes the key.
     */
    public static long getAddressId() {
        return SharedPreferencesUtils.getInstance().loadLongKey(SharedPreferencesUtils.KEY_ADDRESS_ID, 0);
    }

    /**
     * Builds a comma-separated id list and saves it without the trailing comma. The order is: the
     * fast id if positive, then the ids in just_store except the fast one, then twoStoreId if
     * positive. For example, fast 3, stores [3,5,7] and two 9 give "3,5,7,9". A list of one entry
     * is skipped, so fast 3, [4] and two 9 give "3,9".
     */
    public static void saveStoreByAll(long fastStoreId, List<StoreApi> just_store, long twoStoreId) {
        StringBuilder stringBuilder = new StringBuilder();
        if (fastStoreId > 0) {
            stringBuilder.append(fastStoreId);
            stringBuilder.append(",");
        }
        // size() is called without a null check, so just_store must not be null.
        if (just_store.size() > 1) {
            for (StoreApi api : just_store) {
                // Only the fast id is filtered out. Repeated ids in the list, or an id equal to
                // twoStoreId, are appended again.
                if (fastStoreId != api.getStore_id()) {
                    stringBuilder.append(api.getStore_id());
                    stringBuilder.append(",");
                }
            }
        }

        if (twoStoreId > 0) {
            stringBuilder.append(twoStoreId);
            stringBuilder.append(",");
        }

        // Nothing is saved when no id was appended, so any earlier list stays as it was.
        if (stringBuilder.length() > 0) {
            SharedPreferencesUtils.getInstance().saveStringKey(SharedPreferencesUtils.KEY_STORE_ALL_ID, stringBuilder.substring(0, stringBuilder.length() - 1));
        }
    }

    public static String getStoreByAll() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_STORE_ALL_ID, null);
    }

    public static String getLocationLng() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_LNG, null);
    }

    public static String getLocationLat() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_LAT, null);
    }

    public static String getLocationCity() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_CITY, null);
    }

    public static String getLocationProvince() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_PROVINCE, null);
    }

    public static String getLocationDistrict() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_DISTRICT, null);
    }

    public static String getLocationName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOCATION_NAME, null);
    }

    public static long getStoreFastId() {
        return SharedPreferencesUtils.getInstance().loadLongKey(SharedPreferencesUtils.KEY_STORE_FAST_ID, 0);
    }

    public static long getStoreTwoId() {
        return SharedPreferencesUtils.getInstance().loadLongKey(SharedPreferencesUtils.KEY_STORE_TWO_ID, 0);
    }

    public static String getStoreFastName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_STORE_FAST_NAME, null);
    }

    public static String getStoreTwoName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_STORE_TWO_NAME, null);
    }

    /**
     * With no fast store saved, fastId is 0, so isFastStore(0) returns true.
     */
    public static boolean isFastStore(long storeId) {
        long fastId = getStoreFastId();
        return storeId == fastId;
    }

    /**
     * Any id that does not equal the fast id gets the "two" name, even if it matches neither saved
     * store.
     */
    public static String getStoreName(long storeId) {
        return isFastStore(storeId) ? getStoreFastName() : getStoreTwoName();
    }

    public static String getPhone() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_USER_PHONE, null);
    }

}
