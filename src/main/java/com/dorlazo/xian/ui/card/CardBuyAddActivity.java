/*
 * Screen that binds a shopping card to the account in two steps: the user enters a card number and
 * asks for an SMS code, then enters the code and submits. Clicks call CardBuyPresenter, and the
 * presenter's listener built in createPresenter updates the views. After a code request it shows
 * the phone number and a countdown; after a successful bind it shows an overlay with the card's
 * face value. isSuccess records that a card was bound, and back() turns it into RESULT_OK for a
 * caller that used start().
 */
package com.dorlazo.xian.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.response.card.CardBuyAddResponse;
import com.dorlazo.module.api.response.card.CardBuyResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.card.CardBuyPresenter;
import com.dorlazo.xian.present.card.CardBuyPresenterListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class CardBuyAddActivity extends BaseActivity<CardBuyPresenter> {

    @InjectView(R.id.idEdit)
    EditText idEdit;
    @InjectView(R.id.phoneTv)
    TextView phoneTv;

    @InjectView(R.id.codeEdit)
    EditText codeEdit;
    @InjectView(R.id.getCodeTxt)
    TextView getCodeTxt;

    @InjectView(R.id.submitTxt)
    TextView submitTxt;

    @InjectView(R.id.fallCodeTxt)
    TextView fallCodeTxt;

    @InjectView(R.id.successLayout)
    RelativeLayout successLayout;
    @InjectView(R.id.closeImg)
    ImageView closeImg;
    @InjectView(R.id.priceView)
    PriceView priceView;

    /**
     * Set once a bind succeeds and never cleared, so one successful bind makes the screen return
     * RESULT_OK even if later binds fail.
     */
    private boolean isSuccess =false;

    /**
     * Uses startActivityForResult, so the caller's onActivityResult receives requestCode and,
     * after a bind, RESULT_OK with a non-null empty Intent.
     */
    public static void start(Activity context,int requestCode) {
        Intent intent = new Intent(context, CardBuyAddActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @InjectView fields stay null until this runs, so the listeners below must be
        // attached after it.
        ButterKnife.inject(this);

        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        setTitleWhiteBackText("添加购物卡");

        successLayout.setVisibility(View.GONE);

        getCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNetworkOnline(true) gates the request, and the card number is trimmed, so one
                // made only of spaces counts as empty.
                if (isNetworkOnline(true)) {
                    String cardno = idEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(cardno)) {
                        ToastUtil.showMessage("请输入购物卡号");

                    } else {
                        showWaitDlg(true);
                        getPresenter().requestCardBuyAddSms(cardno);
                    }
                }
            }
        });

        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks the card number first and then the code, and shows a toast for the first one that is
     * missing. The submit button stays disabled until onCardBuyAddBind re-enables it, so a second
     * tap cannot send a duplicate bind while one is pending.
     */
    private void submit() {
        String id = idEdit.getText().toString();
        String authCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showMessage("请输入购物卡号");

        } else if (TextUtils.isEmpty(authCode)) {
            ToastUtil.showMessage("请输入验证码");
        } else {
            showWaitDlg(true);
            submitTxt.setEnabled(false);
            getPresenter().requestCardAddBind(id, authCode);
        }
    }

    /**
     * Clears the inputs so that another card can be added, and shows the success overlay with the
     * face value formatted by DataConvertUtils.
     */
    private void addCardResult(int price) {
        isSuccess = true;
        idEdit.setText("");
        codeEdit.setText("");
        phoneTv.setText("");
        idEdit.requestFocus();

        successLayout.setVisibility(View.VISIBLE);
        priceView.setText(DataConvertUtils.formatFloat_00(price));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the success overlay is shown, back only hides it and returns false without calling
        // super. Otherwise back() finishes the activity, and sets the result first if a card was
        // bound.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (successLayout.isShown()) {
                successLayout.setVisibility(View.GONE);
                return false;
            } else {
                back();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (isSuccess) {
            Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new CardBuyPresenter(new CardBuyPresenterListener() {
            @Override
            public void onCardBuys(CardBuyResponse response) {

            }

            @Override
            public void onCardBuyAddSms(PhoneCodeResponse response) {
                // The isFinished() check keeps a late response from touching views after the
                // activity has finished.
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    } else {
                        String phone = response.getMobile();
                        if (!TextUtils.isEmpty(phone)) {
                            phoneTv.setText(phone);
                        }

                        ToastUtil.showMessage(R.string.register_getcode_success);
                        codeEdit.requestFocus();
                        // Swaps the get-code button for the countdown text, seeded from the
                        // response's timeout; onPhoneCodeTime then updates or ends the countdown.
                        getCodeTxt.setVisibility(View.GONE);
                        fallCodeTxt.setVisibility(View.VISIBLE);
                        fallCodeTxt.setText(getString(R.string.login_fall_tip, String.valueOf(response.getTimeOut())));
                    }
                }
            }

            @Override
            public void onCardBuyAddBind(CardBuyAddResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    submitTxt.setEnabled(true);

                    if (response.isSuccess()) {
                        addCardResult(response.getDatas().getFacevalue());
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onPhoneCodeTime(final boolean isEnd, final String time) {
                // Posted through getHandler() so the view changes run on that handler's thread
                // rather than the caller's. When isEnd is true the get-code button comes back, so
                // a new code can be requested.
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
        }));
    }
}
