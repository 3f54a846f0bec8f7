/*
 * Callbacks through which LoginPresenter reports each request's response and each countdown tick;
 * any successful login data is saved before its callback runs.
 */
package com.dorlazo.xian.present.login;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface LoginPresenterListener extends BasePresenterListener {

    void onPhoneCode(PhoneCodeResponse response);

    void onLogin(LoginInfoResponse loginInfoDataResponse);

    /**
     * isBing is true only when the reply succeeded and showed a bound mobile, which is also the
     * only case in which the login was saved.
     */
    void onWeixinLogin(LoginInfoResponse response, boolean isBing);

    void onRegister(LoginInfoResponse response);

    /**
     * isEnd becomes true once the count reaches 0; time is a formatted message, and calls may
     * arrive on a background thread.
     */
    void onPhoneCodeTime(boolean isEnd, String time);

    void onTestCode(BaseObjectResponse response, String phone, String phoneCode);

    void onForget(LoginInfoResponse response);

    void onModifyPwdStep01(BaseObjectResponse response, int timeOut);

    void onModifyPwd(BaseObjectResponse response);

    void onBingPhoneSendMsg(BaseObjectResponse response);

    void onBingPhone(LoginInfoResponse response);

}
