/*
 * Empty implementation of every LoginPresenterListener callback, so a screen can subclass it and
 * override only what it needs.
 */
package com.dorlazo.xian.present.login;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;

public class LoginPresenterSimpleListener implements LoginPresenterListener{

    @Override
    public void onLogin(LoginInfoResponse loginInfoDataResponse) {

    }

    @Override
    public void onWeixinLogin(LoginInfoResponse response, boolean isBing) {

    }

    @Override
    public void onPhoneCode(PhoneCodeResponse response) {

    }

    @Override
    public void onRegister(LoginInfoResponse response) {

    }

    /**
     * Left empty, countdown ticks are dropped, though the presenter's timer keeps running until it
     * ends or onDestroy is called.
     */
    @Override
    public void onPhoneCodeTime(boolean isEnd, String time) {

    }

    @Override
    public void onTestCode(BaseObjectResponse response, String phone, String phoneCode) {

    }

    @Override
    public void onForget(LoginInfoResponse response) {

    }

    /**
     * timeOut is dropped here as well, so a subclass that needs the countdown length must override
     * this.
     */
    @Override
    public void onModifyPwdStep01(BaseObjectResponse response, int timeOut) {

    }

    @Override
    public void onModifyPwd(BaseObjectResponse response) {

    }

    @Override
    public void onBingPhoneSendMsg(BaseObjectResponse response) {

    }

    @Override
    public void onBingPhone(LoginInfoResponse response) {

    }
}
