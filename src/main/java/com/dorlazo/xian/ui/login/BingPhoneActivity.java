/*
 * Screen that binds a phone number to the account behind a login key passed in the intent, using
 * LoginPresenter. onCreate finishes at once when the key is missing; otherwise both text fields
 * feed checkLoginBtn, which enables the bind button only when neither field is empty. Tapping
 * getCodeTxt asks the presenter to send an SMS code, and bing() validates the input before sending
 * the bind request. Results come back through the listener built in createPresenter. It hides the
 * wait dialog, swaps the get-code label with the countdown label, and closes the screen after a
 * successful bind.
 */
package com.dorlazo.xian.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * 绑定手机号
 */
public class BingPhoneActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {

    /**
     * Intent extra key for the login key. start writes it and onCreate reads it back.
     */
    public static final String EXTRAS_LOGIN_KEY = "extras_login_key";

    /**
     * The caller supplies the login key. A null or empty key makes onCreate show a login prompt
     * and finish.
     */
    public static void start(Context context, String loginkey) {
        Intent intent = new Intent(context, BingPhoneActivity.class);
        intent.putExtra(BingPhoneActivity.EXTRAS_LOGIN_KEY, loginkey);
        context.startActivity(intent);
    }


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

    @InjectView(R.id.bingTxt)
    TextView bingTxt;

    /** 启动时传入的loginkey */
    private String mLoginKey;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bing_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginKey = getIntent().getStringExtra(EXTRAS_LOGIN_KEY);
        // TextUtils.isEmpty treats null and "" alike. Returning here skips view injection and
        // listener setup for an activity that is already finishing.
        if (TextUtils.isEmpty(mLoginKey)) {
            ToastUtil.showMessage(R.string.msg_login_please);
            finish();
            return;
        }
        // Every view field below stays null until this call, so it must come before any listener
        // is attached.
        ButterKnife.inject(this);
        setBackWhiteClickFinish();
        setTitleBackground(R.color.bg_action_bar);
        setTitleTxtColor(ContextCompat.getColorStateList(this, R.color.white));
        setTitle("绑定手机号");
        clearImg.setOnClickListener(this);
        getCodeTxt.setOnClickListener(this);
        fallCodeTxt.setOnClickListener(this);
        bingTxt.setOnClickListener(this);
        // After every edit of either field, checkLoginBtn runs, so the bind button follows the
        // current text.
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
        // Disabled until a watcher sees both fields non-empty.
        bingTxt.setEnabled(false);
    }

    /***
     * 检查绑定按钮是否可点击
     */
    private void checkLoginBtn() {
        // The phone is not trimmed here, unlike in bing(). A phone field holding only spaces
        // therefore enables the button, and bing() then rejects it because the trimmed value is
        // empty.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        boolean select = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        bingTxt.setEnabled(select);
    }

    /**
     * Checks run in a fixed order: phone empty, phone length, code empty. The first failure
     * toasts, focuses the offending field and sends nothing. For example, "1380013800" trims to 10
     * characters, fails the exact-11 test, and the code is never examined.
     */
    private void bing() {
        String phone = phoneEdit.getText().toString().trim();
        String phoneCode = codeEdit.getText().toString();

        //----------2、验证数据的正确性----------
        if (TextUtils.isEmpty(phone)) {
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

        //----------3、请求绑定----------
        if (isNetworkOnline(true)) {
            // Disabled while the request is pending. onBingPhone re-enables it only on failure.
            bingTxt.setEnabled(false);
            showWaitDlg(true);
            // The request carries the SMS code and the login key given at launch.
            getPresenter().requestBingPhone(phoneCode, mLoginKey);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.clearImg: {
                phoneEdit.setText("");
                phoneEdit.requestFocus();
            }
            break;

            case R.id.getCodeTxt: {
                // Repeats the phone checks from bing() without moving focus. It then sends the
                // phone and login key, and shows the wait dialog that onBingPhoneSendMsg hides.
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
                    getPresenter().requestBingPhoneSendMsg(phone, mLoginKey);
                }
            }
            break;

            case R.id.bingTxt: {
                bing();
            }
            break;
        }
    }

    @Override
    protected void createPresenter() {
        // Each result callback except the countdown checks isFinished first, so a reply arriving
        // after the screen has closed leaves the views alone.
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {
            /**2 获取验证码返回结果*/
            @Override
            public void onBingPhoneSendMsg(BaseObjectResponse rsp) {
                if (isFinished()) {
                    return;
                }
                showWaitDlg(false);
                if (!rsp.isSuccess()) {
                    ToastUtil.showMessage(rsp.getMessage());
                } else {
                    ToastUtil.showMessage(R.string.register_getcode_success);
                    codeEdit.requestFocus();
                    // Hides the request label while the countdown runs. onPhoneCodeTime swaps the
                    // two back when isEnd is true.
                    getCodeTxt.setVisibility(View.GONE);
                    fallCodeTxt.setVisibility(View.VISIBLE);
                    // The countdown label starts from the full timeout here; later values come from
                    // onPhoneCodeTime.
                    fallCodeTxt.setText(getString(R.string.login_fall_tip, String.valueOf(LoginPresenter.PHONE_CODE_TIMEOUT)));//重发TimeOut

                }
            }

            /**2.1 倒计时*/
            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String time) {
                // The change is posted to the activity's handler rather than applied in place, so
                // the caller's thread never touches the views directly.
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

            /**5 绑定手机号码结果处理*/
            @Override
            public void onBingPhone(LoginInfoResponse rspData) {
                //----------1、防崩溃处理 这里需要处理，如果有更新操作则在下面添加----------
                if (isFinished()) {
                    return;
                }
                showWaitDlg(false);
                // On failure the button is re-enabled so the user can retry. On success the screen
                // closes without a toast.
                if (!rspData.isSuccess()) {//绑定失败
                    bingTxt.setEnabled(true);
                    ToastUtil.showMessage(rspData.getMessage());
                } else {//绑定成功 关闭页面
                    finish();
                }
            }
        }));
    }
}
