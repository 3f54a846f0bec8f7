/*
 * Handles account flows: password, SMS and Weixin login, registration, password reset and change,
 * and phone binding. Each request posts a parameter map through ApiManager and reports to a
 * LoginPresenterListener. When a response that carries login data succeeds, that data is saved
 * through LoginModule before the listener is called. A shared java.util.Timer counts down the SMS
 * resend wait once per second and reports the remaining seconds through onPhoneCodeTime. Starting
 * a new countdown cancels the old one, and onDestroy stops it for good.
 */
package com.dorlazo.xian.present.login;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.LoginApi;
import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.module.login.LoginModule;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.xian.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginPresenter extends BasePresenter<LoginPresenterListener> {

    /**
     * Set in registerModule and used by every callback that saves login data, so that hook must
     * have run before any such response arrives.
     */
    private LoginModule mLoginModule;// 登录

    /*---------------------------验证码--------------------------*/
    public static final int PHONE_CODE_TIMEOUT = 60;
    /**
     * Seconds left in the current countdown; it is decremented on the timer thread and read to
     * build each tick's message.
     */
    private int currentPhoneCodeTime;
    private Timer phoneCodeTimer;
    private TimerTask phoneCodeTaskTimer;
    /*---------------------------验证码--------------------------*/

    private boolean isFinish = false;

    public LoginPresenter(LoginPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {
        mLoginModule = MainModule.getInstance().getLoginModule();
    }

    @Override
    public void onDestroy() {
        // isFinish is set before stopping, so any tick that runs after this stops the timer
        // instead of reporting to the listener.
        isFinish = true;
        stopPhoneCodeTimeTask();
    }

    /**
     * Asks the server to send an SMS code. The listener hears the response first; then, on
     * success, the countdown starts from the timeout the server returned.
     */
    public void requestPhoneCode(String phone, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        ApiManager.requestObject("act=connect&op=get_sms_captcha", map, new ResponseObjectResult<PhoneCodeResponse>() {
            @Override
            public void onResult(PhoneCodeResponse bean) {
                getListener().onPhoneCode(bean);
                if (bean.isSuccess()) {
                    startPhoneCodeTimer(bean.getTimeOut());
                }
            }
        });
    }

    public void requestRegister(String phone, String password, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("captcha", code);
        map.put("client", "android");
        ApiManager.requestObject("act=connect&op=sms_register", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                // Login data is saved only on success, and before onRegister is called.
                if(bean.isSuccess()) {
                    LoginApi registerInfoApi = bean.getDatas();
                    mLoginModule.saveLogin(registerInfoApi.getKey(), registerInfoApi.getUsername(), registerInfoApi.getUserid());
                }
                getListener().onRegister(bean);
            }
        });
    }

    /**
     * Password login; its result goes to onLogin, the same callback that SMS-code login in
     * requestLoginCode uses.
     */
    public void requestLoginPwd(String username, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("client", "android");
        ApiManager.requestObject("act=login&op=index", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                if(bean.isSuccess()) {
                    LoginApi login = bean.getDatas();
                    mLoginModule.saveLogin(login.getKey(), login.getUsername(), login.getUserid());
                }
                getListener().onLogin(bean);
            }
        });
    }

    public void requestLoginCode(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sms_captcha", code);
        map.put("client", "android");
        ApiManager.requestObject("act=connect&op=login_sms", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                if(bean.isSuccess()) {
                    LoginApi registerInfoApi = bean.getDatas();
                    mLoginModule.saveLogin(registerInfoApi.getKey(), registerInfoApi.getUsername(), registerInfoApi.getUserid());
                }
                getListener().onLogin(bean);
            }
        });
    }

    /**
     * Password reset with an SMS code; a successful reply carries login data, which is saved
     * before onForget.
     */
    public void requestForget(final String phone, String phoneCode, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha", phoneCode);
        map.put("password", pwd);
        map.put("client", "android");
        ApiManager.requestObject("act=connect&op=find_password", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                if(bean.isSuccess()) {
                    LoginApi registerInfoApi = bean.getDatas();
                    mLoginModule.saveLogin(registerInfoApi.getKey(), registerInfoApi.getUsername(), registerInfoApi.getUserid());
                }
                getListener().onForget(bean);
            }
        });
    }

    public void requestTestCode(final String mobile, final String code){
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        // Unlike the other requests, this one uses a path-style endpoint and sends no client
        // entry.
        ApiManager.requestObject("sms/testCode", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
                // Phone and code are passed back as given to this request.
                getListener().onTestCode(bean, mobile, code);
            }
        });
    }

    /**
     * Looks up the account tied to a Weixin openid and access token; the code parameter is not
     * sent.
     */
    public void requestWeixinLogin(String openid, String access_token, String code){
        Map<String, Object> map = createMap();
        map.put("openid", openid);
        map.put("access_token", access_token);
        map.put("client", "android");
        ApiManager.requestObject("act=connect&op=get_wx_info", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                boolean isBing = false;
                if(bean.isSuccess()) {
                    LoginApi login = bean.getDatas();
                    // Login data is saved only when the account reports a bound mobile
                    // (getMember_mobile_bind above 0). A success with 0 reports isBing false and
                    // stores nothing, and so does any failure.
                    isBing = login.getMember_mobile_bind() > 0;
                    if (isBing)
                        mLoginModule.saveLogin(login.getKey(), login.getUsername(), login.getUserid());
                }
                getListener().onWeixinLogin(bean ,isBing);
            }
        });
    }

    /**
     * Restarts the countdown. Any running timer is cancelled first, so two never tick at once; the
     * first tick comes one second after scheduling and then repeats every second. The starting
     * value is reported at once with isEnd false: with timeOut 60 the listener sees 60 now, 59
     * after one second, and 0 with isEnd true after sixty seconds.
     */
    private void startPhoneCodeTimer(int timeOut) {
        if (phoneCodeTaskTimer != null) {
            stopPhoneCodeTimeTask();
        }
        currentPhoneCodeTime = timeOut;
        phoneCodeTimer = new Timer();
        phoneCodeTaskTimer = createPhoneCodeTaskTimer();
        phoneCodeTimer.schedule(phoneCodeTaskTimer, 1000, 1000);
        getListener().onPhoneCodeTime(false, getAppContext().getString(R.string.login_fall_tip, String.valueOf(currentPhoneCodeTime)));
    }

    /**
     * Does nothing when no task is set, so repeated calls, and the call from inside the timer's
     * own task, have no further effect. Both fields are cleared so the next start builds fresh
     * ones, since a cancelled Timer cannot be scheduled again.
     */
    private void stopPhoneCodeTimeTask() {
        if (phoneCodeTaskTimer != null) {
            phoneCodeTimer.cancel();
            phoneCodeTaskTimer.cancel();
            phoneCodeTimer = null;
            phoneCodeTaskTimer = null;
        }
    }

    private TimerTask createPhoneCodeTaskTimer() {
        return new TimerTask() {
            @Override
            public void run() {
                // A tick after the count reaches 0, or after onDestroy, cancels the timer without
                // reporting; in a normal run the last report is the one carrying isEnd true.
                if (isFinish || currentPhoneCodeTime <= 0) {
                    stopPhoneCodeTimeTask();
                } else {
                    --currentPhoneCodeTime;
                    boolean isTimeEnd = currentPhoneCodeTime <= 0;
                    // This runs on the Timer's own background thread, so the listener receives
                    // onPhoneCodeTime off the main thread.
                    getListener().onPhoneCodeTime(isTimeEnd, getAppContext().getString(R.string.login_fall_tip, String.valueOf(currentPhoneCodeTime)));
                }
            }
        };
    }

    //modify pwd
    public void requestModifyPwdStep01() {
        // Starts the password change by asking the server for a code. On success the countdown
        // starts with the fixed PHONE_CODE_TIMEOUT, and the listener receives that value even on
        // failure.
        ApiManager.requestObject("act=member_account&op=modify_password_step2", new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
                if(bean.isSuccess()){
                    startPhoneCodeTimer(PHONE_CODE_TIMEOUT);
                }
                getListener().onModifyPwdStep01(bean ,PHONE_CODE_TIMEOUT);
            }
        });
    }

    /**
     * Two chained requests: the code is checked first, and only if that succeeds is the new
     * password sent under both "password1" and "password". onModifyPwd is called once either way,
     * with the second response or with the failed first one.
     */
    public void requestModifyPwdStep02(String auth_code, final String password) {
        Map<String, Object> map = createMap();
        map.put("auth_code", auth_code);
        ApiManager.requestObject("act=member_account&op=modify_password_step3", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
                if(bean.isSuccess()){
                    // This inner map is a plain HashMap rather than one from createMap.
                    Map<String, Object> map = new HashMap<>();
                    map.put("password1", password);
                    map.put("password", password);
                    ApiManager.requestObject("act=member_account&op=modify_password_step5", map, new ResponseObjectResult<BaseObjectResponse>() {
                        @Override
                        public void onResult(BaseObjectResponse bean2) {
                            getListener().onModifyPwd(bean2);
                        }
                    });
                }else {
                    getListener().onModifyPwd(bean);
                }
            }
        });
    }

    //bing phone
    public void requestBingPhoneSendMsg(String phone, String key) {
        Map<String, Object> map = createMap();
        map.put("mobile", phone);
        map.put("key", key);
        ApiManager.requestObject("act=connect&op=bind_mobile_step1", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
                // On success the countdown starts before onBingPhoneSendMsg, so the first
                // onPhoneCodeTime report arrives ahead of that callback.
                if(bean.isSuccess()){
                    startPhoneCodeTimer(PHONE_CODE_TIMEOUT);
                }
                getListener().onBingPhoneSendMsg(bean);
            }
        });
    }

    /**
     * Completes phone binding with the SMS code and key; a successful reply carries login data,
     * which is saved before onBingPhone.
     */
    public void requestBingPhone(String code, String key) {
        Map<String, Object> map = createMap();
        map.put("auth_code", code);
        map.put("key", key);
        map.put("client", "android");
        ApiManager.requestObject("act=connect&op=bind_mobile_step2", map, new ResponseObjectResult<LoginInfoResponse>() {
            @Override
            public void onResult(LoginInfoResponse bean) {
                if(bean.isSuccess()) {
                    LoginApi registerInfoApi = bean.getDatas();
                    mLoginModule.saveLogin(registerInfoApi.getKey(), registerInfoApi.getUsername(), registerInfoApi.getUserid());
                }
                getListener().onBingPhone(bean);
            }
        });
    }

}
