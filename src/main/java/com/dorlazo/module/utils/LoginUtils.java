/*
 * Reads login state. A user counts as logged in when the token from MainModule's login module is
 * non-empty. User name, phone and store values come from shared preferences. logout removes the
 * token, user id, user name, user phone and address id keys, each with its own commit.
 */
package com.dorlazo.module.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorlazo.module.MainModule;

public class LoginUtils {

    public static boolean isLogined() {
        return !TextUtils.isEmpty(getLoginToken());
    }

    public static String getLoginToken() {
        return MainModule.getInstance().getLoginModule().getToken();
    }

    public static String getLoginUserName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOGIN_USERNAME, null);
    }

    public static String getPhone() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_LOGIN_PHONE, null);
    }

    /**
     * Masks a phone of more than 6 characters as the first 3, then "****", then the last 4. For
     * example, "12345678901" gives "123****8901". A 7-character value such as "1234567" gives
     * "123****4567", where the two parts overlap. Null, empty or shorter values return null.
     */
    public static String getPhoneCrypt() {
        String phone = getPhone();
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            String front = phone.substring(0, 3);
            String back = phone.substring(phone.length() - 4, phone.length());
            phone = front + "****" + back;
        } else {
            phone = null;
        }
        return phone;
    }

    /**
     * KEY_LOGIN_PHONE, location and store keys are not removed. getPhone therefore still returns
     * the saved login phone after this call.
     */
    public static void logout(Context context) {
        SharedPreferencesUtils.getInstance().removeKey(SharedPreferencesUtils.KEY_LOGIN_TOKEN);
        SharedPreferencesUtils.getInstance().removeKey(SharedPreferencesUtils.KEY_LOGIN_USERID);
        SharedPreferencesUtils.getInstance().removeKey(SharedPreferencesUtils.KEY_LOGIN_USERNAME);
        SharedPreferencesUtils.getInstance().removeKey(SharedPreferencesUtils.KEY_USER_PHONE);
        SharedPreferencesUtils.getInstance().removeKey(SharedPreferencesUtils.KEY_ADDRESS_ID);
    }

    /**
     * This and the following store getters read the same keys with the same defaults as the
     * matching DataCacheUtils getters.
     */
    public static long getStoreFastId() {
        return SharedPreferencesUtils.getInstance().loadLongKey(SharedPreferencesUtils.KEY_STORE_FAST_ID, 0);
    }

    public static String getStoreFastName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_STORE_FAST_NAME, null);
    }

    public static long getStoreTwoId() {
        return SharedPreferencesUtils.getInstance().loadLongKey(SharedPreferencesUtils.KEY_STORE_TWO_ID, 0);
    }

    public static String getStoreTwoName() {
        return SharedPreferencesUtils.getInstance().loadStringKey(SharedPreferencesUtils.KEY_STORE_TWO_NAME, null);
    }
}
