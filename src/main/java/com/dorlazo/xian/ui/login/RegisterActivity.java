/*
 * Phone-number registration screen that also offers WeChat sign-in, with all network work done
 * through a LoginPresenter. Text watchers and the agreement toggle keep the register button
 * enabled only while the agreement is selected and all four fields are filled. submit then
 * validates the phone length, the password rules and the confirmation before sending. Requesting a
 * code swaps the get-code button for a countdown text that the presenter's onPhoneCodeTime updates
 * and ends. WeChat authorization is sent through the SDK, a WXLoginEvent triggers a WeChat login
 * request, and a successful registration finishes with RESULT_OK.
 */
package com.dorlazo.xian.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.WXLoginEvent;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {


    @InjectView(R.id.clearImg)
    ImageView clearImg;
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.codeEdit)
    EditText codeEdit;
    @InjectView(R.id.getCodeTxt)
    TextView getCodeTxt;
    @InjectView(R.id.fallCodeTxt)
    TextView fallCodeTxt;
    @InjectView(R.id.pwdEdit)
    EditText pwdEdit;
    @InjectView(R.id.pwd02Edit)
    EditText pwd02Edit;
    @InjectView(R.id.registerTxt)
    TextView registerTxt;
    @InjectView(R.id.acceptImg)
    ImageView acceptImg;
    @InjectView(R.id.weixinImg)
    ImageView weixinImg;
    /**
     * Starts true, so the agreement counts as accepted until the user taps acceptImg;
     * checkLoginBtn reads it on every change.
     */
    private boolean isSelectProtocol = true;

    /**
     * Started for a result so the caller learns of success through the requestCode it passes;
     * onRegister sets RESULT_OK before finishing.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listener calls below, which dereference the injected fields.
        ButterKnife.inject(this);
        findViewById(R.id.back_img).setOnClickListener(this);
        clearImg.setOnClickListener(this);
        getCodeTxt.setOnClickListener(this);
        registerTxt.setOnClickListener(this);
        acceptImg.setOnClickListener(this);
        weixinImg.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
        pwd02Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
        // Stays disabled until checkLoginBtn sees every field filled and the agreement selected.
        registerTxt.setEnabled(false);
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        String appid = getString(R.string.weixin_app_id);
        // The same app id is used to create the API object and to register it; api must be set
        // here before the WeChat dialog can call sendReq on it.
        api = WXAPIFactory.createWXAPI(this, appid, true);
        api.registerApp(appid);
    }

    /**
     * 同意协议且输入框都已经输入后启用注册按钮
     */
    private void checkLoginBtn() {
        // The phone number is trimmed but the code and both passwords are not, so a password made
        // only of spaces still counts as filled.
        String mobile = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String pwd02 = pwd02Edit.getText().toString();

        boolean canEnable = false;
        if (isSelectProtocol
                && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(pwd02)) {
            canEnable = true;
        }
        registerTxt.setEnabled(canEnable);
    }

    /**
     * 提交
     */
    private void submit() {
        // Checks run in a fixed order and stop at the first failure, showing one toast; the
        // request is sent only when all of them pass.
        String mobile = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String pwd02 = pwd02Edit.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage(R.string.login_msg_account_empty);
            phoneEdit.requestFocus();
        } else if (mobile.length() != 11) {
            ToastUtil.showMessage("请输入正确手机号码");
            phoneEdit.requestFocus();
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage(R.string.login_msg_code_empty);
            codeEdit.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(R.string.login_pwd_tip);
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtil.showMessage(R.string.login_pwd_format);
        } else if (!pwd.matches("[A-Za-z0-9]+")) {
            ToastUtil.showMessage(R.string.login_pwd_format);
        } else if (TextUtils.isEmpty(pwd02)) {
            ToastUtil.showMessage(R.string.login_pwd_re_tip);
        } else if (!pwd.equals(pwd02)) {
            ToastUtil.showMessage("两次输入的密码不一致");
        } else if (isNetworkOnline(true)) {
            // The button is disabled before the request so repeated taps cannot resend it;
            // onRegister turns it back on only when registration fails.
            registerTxt.setEnabled(false);
            showWaitDlg(true);
            getPresenter().requestRegister(mobile, pwd, code);
        }
    }

    @Override
    @OnClick({R.id.protocolTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearImg:
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                break;
            case R.id.getCodeTxt://获取验证码
                String mobile = phoneEdit.getText().toString().trim();
                // Uses the same phone checks as submit but does not move focus; the code request
                // needs only the phone number.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showMessage(R.string.login_msg_account_empty);
                } else if (mobile.length() != 11) {
                    ToastUtil.showMessage("请输入正确的手机号码");
                } else if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    getPresenter().requestPhoneCode(mobile, 1);
                }
                break;
            case R.id.acceptImg://同意协议
                // Flipping the flag must be followed by checkLoginBtn, because the text watchers
                // run only when a field changes.
                isSelectProtocol = !isSelectProtocol;
                acceptImg.setImageResource(isSelectProtocol ? R.mipmap.ic_login_selected : R.mipmap.ic_login_noselect);
                checkLoginBtn();
                break;
            case R.id.protocolTv://使用协议
                BrowserWebActivity.startBrowserWebActivity(RegisterActivity.this
                        , getString(R.string.login_protocol)
                        , GlobalServerUrl.SERVER_URL_LOGIN_PROTOCOL);
                break;
            case R.id.back_img://返回
                finish();
                break;
            case R.id.weixinImg: {
                //通过微信登录
                showConfirmAlertView("\"" + getString(R.string.app_name) + "\"想要打开微信", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        //是否打开微信
                        if (position == 0) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_huapu";
                            // sendReq only dispatches the request; this method neither waits for
                            // nor reads any result.
                            api.sendReq(req);
                        }
                    }
                });
            }
            break;
            case R.id.registerTxt://注册
                submit();
                break;
        }
    }

    /**
     * Created in onCreate and used only by the WeChat confirmation dialog.
     */
    private IWXAPI api;

    /**
     * 接收到外部请求的消息
     */
    @Subscribe
    public void onMessageEvent(WXLoginEvent event) {
        // Ignored once the activity is finished; on success the event's openid, access token and
        // code are passed to the presenter for a WeChat login.
        if (!isFinished()) {
            if (!event.isSuccess()) {
                ToastUtil.showMessage(event.getMessage());
            } else {
                showWaitDlg(true);
                getPresenter().requestWeixinLogin(event.getOpenid(), event.getAccess_token(), event.getCode());
            }
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {
            @Override
            public void onPhoneCode(PhoneCodeResponse response) {
                // Every presenter callback except onPhoneCodeTime checks isFinished first, so a
                // late response does not touch a closed screen.
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        ToastUtil.showMessage(R.string.register_getcode_success);
                        codeEdit.requestFocus();
                        // On success the get-code button is hidden and replaced by the countdown
                        // text, which is first filled with the timeout from the response;
                        // onPhoneCodeTime later updates or restores it.
                        getCodeTxt.setVisibility(View.GONE);
                        fallCodeTxt.setVisibility(View.VISIBLE);
                        fallCodeTxt.setText(getString(R.string.login_fall_tip
                                , String.valueOf(response.getTimeOut())));
                    }
                }
            }

            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String time) {
                // The view changes are posted through getHandler rather than made in the callback
                // itself; when isEnd is true the countdown is hidden and the get-code button shown
                // again, otherwise time replaces the countdown text.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isEnd) {
                            fallCodeTxt.setVisibility(View.GONE);
                            getCodeTxt.setVisibility(View.VISIBLE);
                        } else {
                            fallCodeTxt.setText(time);
                        }
                    }
                });
            }

            @Override
            public void onRegister(LoginInfoResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        registerTxt.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        // An empty Intent with RESULT_OK tells the caller, which started this
                        // activity for a result, that registration succeeded.
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }
            }

            @Override
            public void onWeixinLogin(LoginInfoResponse response, boolean isBing) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        // When isBing is false, the phone-binding screen is opened with the key
                        // from the response; the activity finishes in both cases.
                        if (!isBing)
                            BingPhoneActivity.start(RegisterActivity.this, response.getDatas().getKey());
                        finish();
                    }
                }
            }
        }));
    }
}
