/*
 * A lazily created, process-wide wrapper around one private SharedPreferences file, which also
 * holds the key names the other utilities use. getInstance builds it once from MainModule's
 * context using double-checked locking. Every save and remove goes through one shared Editor and
 * calls commit, which writes synchronously; its boolean result is ignored. Each load returns the
 * caller's default when the key is absent.
 */
package com.dorlazo.module.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlazo.module.MainModule;

public class SharedPreferencesUtils {

    public static final String KEY_LOCATION_PROVINCE = "key_location_province";
    public static final String KEY_LOCATION_CITY = "key_location_city";
    public static final String KEY_LOCATION_LAT = "key_location_lat";
    public static final String KEY_LOCATION_DISTRICT = "key_location_dist";
    public static final String KEY_LOCATION_LNG = "key_location_lng";
    public static final String KEY_LOCATION_NAME = "key_location_name";
    public static final String KEY_USERINFO_SHARE_URL = "key_userinfo_share_url";

    public static final String KEY_LOGIN_USERNAME = "key_login_username";
    public static final String KEY_LOGIN_TOKEN = "key_login_token";
    public static final String KEY_LOGIN_USERID = "key_login_userid";
    public static final String KEY_LOGIN_PHONE = "key_login_phone";

    public static final String KEY_USER_PHONE = "key_user_phone";
    public static final String KEY_ADDRESS_ID = "key_address_id";

    public static final String KEY_JOBS_REQUEST_TIME = "key_jobs_request_time";
    public static final String KEY_DEPARTMENTS_REQUEST_TIME = "key_departments_request_time";

    public static final String KEY_STORE_TWO_ID = "key_store_two_id";
    public static final String KEY_STORE_TWO_NAME = "key_store_two_name";

    public static final String KEY_STORE_FAST_ID = "key_store_fast_id";
    public static final String KEY_STORE_FAST_NAME = "key_store_fast_name";

    public static final String KEY_STORE_ALL_ID = "key_store_all_id";

    /**
     * The file name selects the preferences file. A different name would open a separate file
     * where none of the stored keys exist.
     */
    private static String PREF_NAME = "EastVeniceConfig";

    /**
     * Created on the first getInstance call.
     */
    private static SharedPreferencesUtils mInstance = null;
    private SharedPreferences mSettings;
    /**
     * Created once by getEditor and reused for every write afterwards.
     */
    private SharedPreferences.Editor mEditor;
    private final Context mContext;

    /**
     * MainModule must already have a context on the first call, because the constructor calls
     * getApplicationContext on it.
     */
    public static SharedPreferencesUtils getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesUtils(MainModule.getInstance().getContext());
                }
            }

        }
        return mInstance;
    }

    private SharedPreferencesUtils(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        this.mContext = context.getApplicationContext();
        mSettings = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates the Editor on first use and returns that same Editor afterwards. Returns null only
     * when mSettings is null.
     */
    private SharedPreferences.Editor getEditor() {
        SharedPreferences.Editor editor = null;
        if (mSettings != null) {
            if (mEditor == null) {
                mEditor = mSettings.edit();
            }
            editor = mEditor;

        }
        return editor;
    }

    /**
     * commit writes to disk on the calling thread and blocks that thread until the write finishes.
     */
    private void commitSync() {
        SharedPreferences.Editor editor = null;
        if (mSettings != null) {
            editor = getEditor();
        }
        if (editor != null) {
            editor.commit();
        }

    }

    /**
     * Every save method follows the same pattern: change the shared Editor, then commit right
     * away. When mSettings is null, the change is skipped.
     */
    public void removeKey(String key) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(key);
            commitSync();
        }
    }

    public String loadStringKey(String key, String defaultValue) {
        String value = defaultValue;
        if (mSettings != null) {
            value = mSettings.getString(key, defaultValue);
        }
        return value;
    }

    public void saveStringKey(String key, String value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putString(key, value);
            commitSync();
        }
    }

    /**
     * As with the other typed loads, reading a key that was stored as a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public boolean loadBooleanKey(String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (mSettings != null) {
            value = mSettings.getBoolean(key, defaultValue);
        }
        return value;
    }

    public void saveBooleanKey(String key, boolean value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putBoolean(key, value);
            commitSync();
        }
    }

    public int loadIntKey(String key, int defaultValue) {
        int i = defaultValue;
        if (mSettings != null) {
            i = mSettings.getInt(key, defaultValue);
        }
        return i;
    }

    public void saveIntKey(String key, int value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putInt(key, value);
            commitSync();
        }
    }

    /**
     * Callers read store and address ids through this method with 0 as the default.
     */
    public long loadLongKey(String key, long defaultValue) {
        long i = defaultValue;
        if (mSettings != null) {
            i = mSettings.getLong(key, defaultValue);
        }
        return i;
    }

    public void saveLongKey(String key, long value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putLong(key, value);
            commitSync();
        }
    }

    public float loadFloatKey(String key, float defaultValue) {
        float i = defaultValue;
        if (mSettings != null) {
            i = mSettings.getFloat(key, defaultValue);
        }
        return i;
    }

    public void saveFloatKey(String key, float value) {
        if (mSettings != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putFloat(key, value);
            commitSync();
        }
    }

}
