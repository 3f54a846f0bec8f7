/*
 * Collects feedback as a name, a phone number and a message, checks them locally, then sends them
 * through SetPresenter.requestFeedBackAdd. The submit button stays disabled while a request is
 * pending. The presenter's onFeedBackAdd callback closes the wait dialog, then either finishes the
 * screen with a thank-you toast or re-enables the button and shows the server message.
 */
package com.dorlazo.xian.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.set.SetPresenter;
import com.dorlazo.xian.present.set.SetPresenterListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class SetFeedbackActivity extends BaseActivity<SetPresenter> {

    public static void start(Context from) {
        Intent intent = new Intent(from, SetFeedbackActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @InjectView(R.id.nameEdit)
    EditText nameEdit;
    @InjectView(R.id.telEdit)
    EditText telEdit;
    @InjectView(R.id.contentEdit)
    EditText contentEdit;
    @InjectView(R.id.submitTxt)
    TextView submitTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setBackClickFinish();
        setTitleWhiteBackText("帮助反馈");
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast: name, then
     * phone present, then phone length, then content.
     */
    private void submit() {
        String name = nameEdit.getText().toString();
        String tel = telEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage("请输入姓名");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.showMessage("请输入联系电话");
        } else if (tel.length() < 8 || tel.length() > 11) {
            ToastUtil.showMessage("请输入正确的联系电话");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage("请输入反馈内容");
        } else {
            showWaitDlg(true);
            // Disabling the button blocks a second request while this one is pending; it is
            // re-enabled only on failure, because success finishes the screen.
            submitTxt.setEnabled(false);
            getPresenter().requestFeedBackAdd(name, tel, content);
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new SetPresenter(new SetPresenterListener() {
            // Unused here, since this screen only requests feedback submission.
            @Override
            public void onLogout(BaseObjectResponse response) {

            }

            @Override
            public void onFeedBackAdd(BaseObjectResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("提交成功，感谢您的反馈");
                        finish();
                    } else {
                        submitTxt.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
