/*
 * Password-recovery screen: the user enters a phone, an SMS code and a new password twice, then
 * submits through LoginPresenter. Four text watchers and the agreement toggle all call
 * checkLoginBtn. It keeps the confirm button disabled until every field has text and the agreement
 * flag is set. getCodeTxt requests an SMS, and the listener built in createPresenter drives the
 * countdown label. submit() validates in a fixed order before calling requestForget, and onForget
 * closes the screen on success. Every click, including the protocol link wired by the generated
 * injector, passes through the single onClick switch.
 */
package com.dorlazo.xian.ui.login;

import android.content.Context;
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
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class ForgetPwdActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {

    /**
     * Puts no extras in the intent, and this activity reads none.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }

    @InjectView(R.id.backTxt)
    TextView backTxt;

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

    @InjectView(R.id.ensureTxt)
    TextView ensureTxt;

    @InjectView(R.id.acceptImg)
    ImageView acceptImg;

    /**
     * Agreement flag, true at launch. acceptImg toggles it and checkLoginBtn requires it.
     */
    private boolean isSelectProtocol = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields used from here on are null until this binding runs.
        ButterKnife.inject(this);
        backTxt.setText("找回密码");

        // backTxt carries the screen title and also acts as the back control; its case in onClick
        // finishes the activity.
        backTxt.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        getCodeTxt.setOnClickListener(this);
        ensureTxt.setOnClickListener(this);
        acceptImg.setOnClickListener(this);

        // Each of the four fields reruns checkLoginBtn after every edit.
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

        // Stays disabled until checkLoginBtn finds all four fields filled with the agreement set.
        ensureTxt.setEnabled(false);
    }

    /***
     * 检查确认按钮是否可点击
     */
    private void checkLoginBtn() {
        // Only the phone is trimmed. A password field holding a single space counts as filled
        // here, and submit() later rejects it through the letters-and-digits pattern.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String pwd02 = pwd02Edit.getText().toString();
        boolean select = isSelectProtocol && !TextUtils.isEmpty(phone) && !(TextUtils.isEmpty(code)) &&
                !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwd02);
        ensureTxt.setEnabled(select);
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        String phoneCode = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String pwd02 = pwd02Edit.getText().toString();

        // Validation order matters because only the first failure is reported: phone empty, phone
        // length, code empty, password empty, password length, password characters, confirmation
        // empty, then mismatch.
        if (TextUtils.isEmpty(phone)) {//1、非空验证
            ToastUtil.showMessage(R.string.login_msg_account_empty);
            phoneEdit.requestFocus();
            return;
        }

        if (phone.length() != 11) {
            ToastUtil.showMessage("请输入正确手机号码");
            phoneEdit.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMessage(R.string.login_msg_code_empty);
            codeEdit.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(R.string.login_pwd_tip);
            return;
        }

        // Accepted lengths are 6 through 18. For example, 6 and 18 pass, 5 fails the first test
        // and 19 fails the second.
        if (pwd.length() < 6 || pwd.length() >= 19) {//3、规则验证
            ToastUtil.showMessage(R.string.login_pwd_format);
            return;
        }

        // String.matches must cover the whole string, so "abc123" passes while "abc 123" or
        // "abc_123" fails.
        if (!pwd.matches("[A-Za-z0-9]+")) {
            ToastUtil.showMessage(R.string.login_pwd_format);
            return;
        }

        if (TextUtils.isEmpty(pwd02)) {
            ToastUtil.showMessage(R.string.login_pwd_re_tip);
            return;
        }

        // Compared only after pwd has passed the rules above, so pwd02 needs no rule checks of its
        // own.
        if (!pwd.equals(pwd02)) {
            ToastUtil.showMessage("两次输入的密码不一致");
            return;
        }

        // When offline, nothing is sent and the button stays enabled. Otherwise it stays disabled
        // until onForget re-enables it on failure.
        if (isNetworkOnline(true)) {
            showWaitDlg(true);
            ensureTxt.setEnabled(false);
            getPresenter().requestForget(phone, phoneCode, pwd);
        }
    }

    /**
     * The annotation covers protocolTv through the generated injector. The other ids reach this
     * method through setOnClickListener calls in onCreate.
     */
    @OnClick(R.id.protocolTv)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTxt:
                finish();
                break;
            case R.id.clearImg:
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                break;
            case R.id.getCodeTxt: {
                String phone = phoneEdit.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessage(R.string.login_msg_account_empty);

                    return;
                }

                if (phone.length() != 11) {
                    ToastUtil.showMessage("请输入正确的手机号码");

                    return;
                }

                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    // Only the phone and the SMS type are sent; the reply arrives in onPhoneCode.
                    getPresenter().requestPhoneCode(phone, 3);//短信类型3：忘记密码
                }
            }
            break;
            case R.id.ensureTxt: {
                submit();
            }
            break;
            case R.id.acceptImg:
                // After flipping the flag, the icon is updated and the check reruns, so clearing
                // the agreement disables the confirm button immediately.
                isSelectProtocol = !isSelectProtocol;
                acceptImg.setImageResource(isSelectProtocol ? R.mipmap.ic_login_selected
                        : R.mipmap.ic_login_noselect);
                checkLoginBtn();
                break;
            case R.id.protocolTv:
                BrowserWebActivity.startBrowserWebActivity(ForgetPwdActivity.this, getString(R.string.login_protocol),
                        GlobalServerUrl.SERVER_URL_LOGIN_PROTOCOL);
                break;
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {

            /**2 获取验证码返回结果*/
            @Override
            public void onPhoneCode(PhoneCodeResponse rspData) {
                // Stops here when the activity has already finished, so a late reply does not
                // touch the views.
                if (isFinished()) {
                    return;
                }
                showWaitDlg(false);
                if (!rspData.isSuccess()) {
                    ToastUtil.showMessage(rspData.getMessage());
                } else {
                    ToastUtil.showMessage(R.string.register_getcode_success);
                    codeEdit.requestFocus();
                    getCodeTxt.setVisibility(View.GONE);
                    fallCodeTxt.setVisibility(View.VISIBLE);
                    // The first countdown value is the timeout carried in the server's response.
                    // Later values arrive through onPhoneCodeTime.
                    fallCodeTxt.setText(getString(R.string.login_fall_tip, String.valueOf(rspData.getTimeOut())));//重发TimeOut
                }
            }

            /**2.1 倒计时*/
            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String time) {
                // Posted to the activity's handler, so the countdown caller never updates the
                // views on its own thread.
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
            public void onForget(LoginInfoResponse rspData) {
                if (isFinished()) {
                    return;
                }
                showWaitDlg(false);
                // On failure the confirm button is re-enabled for another attempt. On success a
                // toast asks the user to log in, and the screen closes.
                if (!rspData.isSuccess()) {
                    ensureTxt.setEnabled(true);
                    ToastUtil.showMessage(rspData.getMessage());
                } else {
                    ToastUtil.showMessage("修改新密码成功，请登录");
                    finish();
                }
            }
        }));
    }


}
