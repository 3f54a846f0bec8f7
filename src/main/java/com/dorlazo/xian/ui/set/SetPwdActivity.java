/*
 * Changes the login password in two steps through a LoginPresenter: first request a code, then
 * submit that code with a new password. The submit button is enabled only while both inputs are
 * non-empty, and text watchers keep that state current. After the code request succeeds, the
 * get-code text is swapped for a countdown that onPhoneCodeTime updates and finally reverses. A
 * successful change finishes the screen.
 */
package com.dorlazo.xian.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * 修改密码
 */
public class SetPwdActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {

    public static void start(Context from) {
        Intent intent = new Intent(from, SetPwdActivity.class);
        from.startActivity(intent);
    }

    @InjectView(R.id.phoneTxt)
    TextView phoneTxt;
    @InjectView(R.id.codeEdit)
    EditText codeEdit;
    @InjectView(R.id.getCodeTxt)
    TextView getCodeTxt;
    @InjectView(R.id.fallCodeTxt)
    TextView fallCodeTxt;
    @InjectView(R.id.pwdEdit)
    EditText pwdEdit;
    @InjectView(R.id.submitTxt)
    TextView submitTxt;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setBackClickFinish();
        setTitleWhiteBackText("设置密码");

        // The activity itself handles both clicks, and onClick dispatches on the view id.
        getCodeTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button state after every edit to either field.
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
        // Starts disabled because the watchers fire only on later edits.
        submitTxt.setEnabled(false);
        String phone = DataCacheUtils.getPhone();
        // With no cached phone, the label keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(phone)) {
            phoneTxt.setText(phone);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen leaves the foreground, passing codeEdit as the
        // view.
        DeviceUtil.closeSoftInput(this, codeEdit);
    }

    private void checkLoginBtn() {
        String code = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        // Enabled only when both code and password hold at least one character; whitespace counts,
        // so a single space is enough to enable it.
        boolean enable = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd);
        submitTxt.setEnabled(enable);
    }

    private void submit() {
        String phoneCode = codeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.showMessage(R.string.login_code_tip);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(R.string.login_pwd_tip);
        } else if (!pwd.matches("[A-Za-z0-9]+")) {
            ToastUtil.showMessage(R.string.login_pwd_format);
        } else if (isNetworkOnline(true)) {
            getPresenter().requestModifyPwdStep02(phoneCode, pwd);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCodeTxt:
                // Requests a code only when online; the wait dialog opened here is closed in
                // onModifyPwdStep01.
                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    getPresenter().requestModifyPwdStep01();
                }
                break;
            case R.id.submitTxt:
                submit();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void createPresenter() {

        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {

            @Override
            public void onModifyPwdStep01(BaseObjectResponse response, int timeOut) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        ToastUtil.showMessage(R.string.register_getcode_success);
                        codeEdit.requestFocus();
                        getCodeTxt.setVisibility(View.GONE);
                        fallCodeTxt.setVisibility(View.VISIBLE);
                        fallCodeTxt.setText(getString(R.string.login_fall_tip, String.valueOf(timeOut)));
                    }
                }
            }

            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String time) {
                // Posts to the handler so the view changes run on the handler's thread, whichever
                // thread makes the callback; isEnd brings back the get-code text, otherwise time
                // replaces the countdown text.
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
            public void onModifyPwd(BaseObjectResponse response) {
                // Ignores the response once the screen has finished; success shows a toast and
                // closes the screen, while failure shows the server message and leaves the inputs
                // for another try.
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        ToastUtil.showMessage("修改密码成功");
                        finish();
                    }
                }
            }
        }));
    }
}
