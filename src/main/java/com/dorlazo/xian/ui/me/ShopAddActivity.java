/*
 * Shop-registration form screen: the user fills in name, contact person, contact phone and
 * business fields, and submit checks them in a fixed order. Once all checks pass, it disables the
 * button, shows a wait dialog and hands the four values to the presenter. The presenter's
 * onShopAdd callback then either shows the server message and re-enables the button, or opens the
 * result screen and closes this one.
 */
package com.dorlazo.xian.ui.me;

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
import com.dorlazo.xian.present.me.MePresenter;
import com.dorlazo.xian.present.me.MePresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.common.ResultMsgActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class ShopAddActivity extends BaseActivity<MePresenter> {

    @InjectView(R.id.nameEdit)
    EditText nameEdit;
    @InjectView(R.id.linkmanEdit)
    EditText linkmanEdit;
    @InjectView(R.id.linktelEdit)
    EditText linktelEdit;
    @InjectView(R.id.businessEdit)
    EditText businessEdit;
    @InjectView(R.id.submitTxt)
    TextView submitTxt;

    /**
     * Launches the form; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShopAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before initView because initView dereferences submitTxt, which is null
        // until injected.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_add;
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText("商家入驻");
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run top to bottom and only the first failing one shows its toast, so the user fixes
     * one field at a time; the phone check looks at length alone, so a 10-character entry such as
     * 1380013800 is rejected while any 11 characters pass.
     */
    private void submit(){
        String name = nameEdit.getText().toString();
        String linkMan = linkmanEdit.getText().toString();
        String linkTel = linktelEdit.getText().toString();
        String business = businessEdit.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.showMessage(R.string.shop_add_please_name);
        }else if (TextUtils.isEmpty(linkMan)){
            ToastUtil.showMessage(R.string.shop_add_please_linkman);
        }else if (TextUtils.isEmpty(linkTel)){
            ToastUtil.showMessage(R.string.shop_add_please_linktel);
        }else if (linkTel.length()!=11){
            ToastUtil.showMessage("请输入正确格式的手机号码");
        }else if (TextUtils.isEmpty(business)){
            ToastUtil.showMessage(R.string.shop_add_please_business);
        }else {
            // Disabling the button stops repeated taps from sending the request twice while it is
            // pending; the callback re-enables it only on failure.
            submitTxt.setEnabled(false);
            showWaitDlg(true);
            getPresenter().requestShopAdd(name,linkMan,linkTel,business);
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new MePresenter(new MePresenterSimpleListener() {

            @Override
            public void onShopAdd(BaseObjectResponse response) {
                // The response can arrive after the screen has finished, so all UI work is skipped
                // in that case.
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()){
                        ToastUtil.showMessage(response.getMessage());
                        submitTxt.setEnabled(true);
                    }else {
                        ResultMsgActivity.startResultMsgActivity(ShopAddActivity.this,"提交商家入驻成功，请等待后台审核");
                        finish();
                    }
                }
            }

        }));
    }
}
