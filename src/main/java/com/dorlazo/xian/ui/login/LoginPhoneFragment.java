/*
 * Runs the phone-number login page, where the user enters a number, asks for a verification code,
 * and signs in with number and code. Text watchers and the agreement toggle keep the login button
 * enabled only while both fields have text and the agreement is accepted. Login and code requests
 * are checked here before they go to the presenter. The presenter's callbacks hide the wait
 * dialog, swap the get-code control for a countdown text and back, and finish the host activity
 * after a successful login.
 */
package com.dorlazo.xian.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * 手机号登录页面
 */
public class LoginPhoneFragment
        extends BaseFragment<LoginPresenter>
        implements View.OnClickListener {
    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;
    @InjectView(R.id.clearImg)
    ImageView clearImg;
    @InjectView(R.id.codeEdit)
    EditText codeEdit;
    @InjectView(R.id.getCodeTxt)
    TextView getCodeTxt;
    @InjectView(R.id.fallCodeTxt)
    TextView fallCodeTxt;
    @InjectView(R.id.loginTxt)
    TextView loginTxt;
    @InjectView(R.id.acceptImg)
    ImageView acceptImg;

    /**
     * Starts as accepted; acceptImg flips it, and checkLoginBtn requires it to enable the login
     * button.
     */
    private boolean isSelectProtocol = true; //是否选择了协议

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_phone, null);
        // Fills the fields from the inflated view v; every listener set here and in onViewCreated
        // depends on this.
        ButterKnife.inject(this, v);
        clearImg.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearImg.setOnClickListener(this);
        getCodeTxt.setOnClickListener(this);
        fallCodeTxt.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        acceptImg.setOnClickListener(this);
        // Both watchers recheck the button after every edit, so typing in or clearing either field
        // updates its state.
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

        // The button starts disabled until a watcher or the agreement toggle recomputes it.
        loginTxt.setEnabled(false);
    }

    /**
     * 判断登录按钮可不可用状态
     */
    private void checkLoginBtn(){
        String phoneStr = phoneEdit.getText().toString();
        String codeStr = codeEdit.getText().toString();
        // Uses the raw, untrimmed text, so a phone field holding only spaces counts as filled and
        // enables the button. login() then trims it to empty and shows the empty-account message.
        boolean enable = isSelectProtocol && !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(codeStr);
        loginTxt.setEnabled(enable);
    }

    /**
     * The trimmed number must be non-empty and exactly 11 characters long, so a 10-digit entry is
     * refused and focus goes back to the field. The code is only checked for being empty, and the
     * method then stops if isNetworkOnline(true) reports no network.
     */
    private void login() {
        String account = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage(R.string.login_msg_account_empty);
            phoneEdit.requestFocus();
            return;
        } else if (account.length() != 11) {
            ToastUtil.showMessage("请输入正确手机号码");
            phoneEdit.requestFocus();
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage(R.string.login_msg_code_empty);
            codeEdit.requestFocus();
            return;
        }
        if (!isNetworkOnline(true)) {
            return;
        }
        // The button stays disabled while the request runs; onLogin enables it again only on
        // failure, because success finishes the activity.
        loginTxt.setEnabled(false);
        showWaitDlg(true);
        getPresenter().requestLoginCode(account, code);
    }
    @Override
    @OnClick(R.id.protocolTv)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginTxt:
                login();
                break;
            case R.id.clearImg://清除
                // Clearing the text also fires the phone watcher, which turns the login button
                // off.
                phoneEdit.setText("");
                phoneEdit.requestFocus();
                break;
            // Uses the same number checks as login(); the code request goes out with the trimmed
            // number, and the answer arrives in onPhoneCode.
            case R.id.getCodeTxt:
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessage(R.string.login_msg_account_empty);
                    return;
                } else if (phone.length() != 11) {
                    ToastUtil.showMessage("请输入正确的手机号码");
                    return;
                }
                if (!isNetworkOnline(true)) {
                    return;
                }
                showWaitDlg(true);
                getPresenter().requestPhoneCode(phone, 2);
                break;
            case R.id.acceptImg:
                isSelectProtocol = !isSelectProtocol;
                acceptImg.setImageResource(isSelectProtocol ? R.mipmap.ic_login_selected : R.mipmap.ic_login_noselect);
                checkLoginBtn();
                break;
            case R.id.protocolTv:
                BrowserWebActivity.startBrowserWebActivity(getActivity(), getString(R.string.login_protocol), GlobalServerUrl.SERVER_URL_LOGIN_PROTOCOL);
                break;
        }
    }

    /**
     * onPhoneCode and onLogin return early once isFinish() reports true, so they do not touch the
     * views after that point.
     */
    @Override
    protected void createPresenter() {
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {
            @Override
            public void onPhoneCode(PhoneCodeResponse response) {
                if (isFinish()) {
                    return;
                }
                showWaitDlg(false);
                if (!response.isSuccess()) {
                    ToastUtil.showMessage(response.getMessage());
                } else {
                    ToastUtil.showMessage(R.string.register_getcode_success);
                    codeEdit.requestFocus();
                    getCodeTxt.setVisibility(View.GONE);
                    fallCodeTxt.setVisibility(View.VISIBLE);
                    // On success the get-code control is hidden and replaced by fallCodeTxt,
                    // filled from login_fall_tip with the response timeout; onPhoneCodeTime later
                    // updates or undoes this swap.
                    fallCodeTxt.setText(getString(R.string.login_fall_tip, String.valueOf(response.getTimeOut())));
                }
            }

            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String fall) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isEnd) {
                            fallCodeTxt.setVisibility(View.GONE);
                            getCodeTxt.setVisibility(View.VISIBLE);
                        } else {
                            fallCodeTxt.setText(fall);
                        }
                    }
                });
            }

            @Override
            public void onLogin(LoginInfoResponse response) {
                if (isFinish()) {
                    return;
                }
                showWaitDlg(false);
                if (!response.isSuccess()) {
                    loginTxt.setEnabled(true);
                    ToastUtil.showMessage(response.getMessage());
                } else {
                    // Finishing the host activity closes the whole login screen, not just this
                    // page.
                    getActivity().finish();
                }
            }
        }));
    }

}
