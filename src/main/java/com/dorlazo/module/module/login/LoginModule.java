/*
 * Saves login state in shared preferences and reads it back; a non-empty saved token is what
 * counts as logged in. saveLogin also starts work for the new session: it fetches areas again,
 * refreshes cart data and posts a MainCheckLocationEvent.
 */
package com.dorlazo.module.module.login;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.event.MainCheckLocationEvent;
import com.dorlazo.module.module.BaseModule;
import com.dorlazo.module.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginModule extends BaseModule<LoginModuleListener> {

    private final String TAG = LoginModule.class.getSimpleName();

    public void saveLogin(String token, String userName, long userId) {
        SharedPreferencesUtils.getInstance().saveStringKey("key_login_token", token);
        SharedPreferencesUtils.getInstance().saveStringKey("key_login_username", userName);
        SharedPreferencesUtils.getInstance().saveLongKey("key_login_userid", userId);

        // These run after the three values are saved, so they start with the new token already
        // stored.
        MainModule.getInstance().getAddressModel().requestAreaData();
        MainModule.getInstance().freshCartData();

        EventBus.getDefault().post(new MainCheckLocationEvent());
    }

    /**
     * 修改用户名
     * **/
    public void saveUserName(String userName){
        SharedPreferencesUtils.getInstance().saveStringKey("key_login_username", userName);
    }

    /**
     * 用户信息
     * **/
    public void saveUserInfo(String shareUrl) {
        SharedPreferencesUtils.getInstance().saveStringKey("key_userinfo_share_url", shareUrl);
    }

    public String getShareUrl() {
        // Returns null when no share URL has been saved.
        return SharedPreferencesUtils.getInstance().loadStringKey("key_userinfo_share_url", null);
    }

    public String getToken() {
        return SharedPreferencesUtils.getInstance().loadStringKey("key_login_token", null);
    }

    /**
     * 是否登录
     * **/
    public boolean isLogin(){
        // A missing token (the null default) and an empty token both count as logged out.
        return !TextUtils.isEmpty(getToken());
    }
}
