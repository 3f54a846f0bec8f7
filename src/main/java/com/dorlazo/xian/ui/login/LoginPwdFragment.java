/*
 * Account-and-password login screen that checks the input and sends a login request through a
 * LoginPresenter. onCreateView inflates the layout, binds the views, then wires the listeners, and
 * text watchers on both fields keep the login button enabled only while both are non-empty.
 * Tapping login validates the input again, disables the button and shows a wait dialog before
 * handing the phone number and password to the presenter. The presenter's onLogin callback closes
 * the dialog and then either re-enables the button and shows the server message or finishes the
 * hosting activity.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * 账号密码登录
 */
public class LoginPwdFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener {

    @InjectView(R.id.accountEdit)
    EditText accountEdit;
    @InjectView(R.id.pwdEdit)
    EditText pwdEdit;
    @InjectView(R.id.loginTxt)
    TextView loginTxt;
    @InjectView(R.id.forgetTxt)
    TextView forgetTxt;
    @InjectView(R.id.registerTxt)
    TextView registerTxt;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_pwd, null);
        // Binding has to come before initView, because the injected fields are null until then and
        // initView calls methods on them.
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Starts disabled because both fields are empty at creation; the watchers below are what
        // turn it on.
        loginTxt.setEnabled(false);
        view.findViewById(R.id.clearImg).setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        forgetTxt.setOnClickListener(this);
        registerTxt.setOnClickListener(this);

        accountEdit.addTextChangedListener(new TextWatcher() {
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

    }

    /**
     * 当输入框都已经输入后启用登录按钮
     */
    private void checkLoginBtn() {
        // The text is checked untrimmed, so an account of only spaces enables the button; login
        // then trims it and reports it as empty.
        String mobile = accountEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();

        boolean canEnable = false;
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pwd)) {
            canEnable = true;
        }
        loginTxt.setEnabled(canEnable);
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed.
        String mobile = accountEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage(R.string.login_msg_account_empty);
        } else if (mobile.length() != 11) {
            ToastUtil.showMessage("请输入正确手机号码");
            accountEdit.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(R.string.login_pwd_tip);
        } else if (isNetworkOnline(true)) {
            // Disabling the button first stops a second tap from sending another request while
            // this one is pending; onLogin re-enables it only on failure.
            loginTxt.setEnabled(false);
            showWaitDlg(true);
            getPresenter().requestLoginPwd(mobile, pwd);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearImg:
                accountEdit.setText("");
                accountEdit.requestFocus();
                break;
            case R.id.loginTxt://点击登录
                login();
                break;
            case R.id.forgetTxt://忘记密码
                ForgetPwdActivity.start(getActivity());
                break;
            case R.id.registerTxt://注册
                // The request code comes back through onActivityResult of the hosting activity,
                // not this fragment.
                RegisterActivity.start(getActivity(), LoginActivity.REQUEST_ID_REGISTER);
                break;
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {
            @Override
            public void onLogin(LoginInfoResponse response) {
                // Skips all UI work once the fragment reports it is finished, so a late response
                // does not touch the views of a closed screen.
                if (!isFinish()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        loginTxt.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        // A successful login closes the whole hosting activity, not only this
                        // fragment.
                        getActivity().finish();
                    }
                }
            }
        }));
    }
}
