/*
 * Runs a two-step top-up of the user's balance. First the user picks a preset amount or types one,
 * and the presenter is asked for a pay serial number. A payment panel then lets the user choose
 * WeChat Pay or Alipay and pay. submitMoney sends the amount, and onMyMoneyPaySn stores pay_sn and
 * pay_money from the reply and shows payView. payTv then calls submitPay, whose reply in
 * onBuyPayKey carries the parameters handed to setWXPay or setAliPay according to payment_code.
 * The payment callbacks either call startPaySuccess or re-enable the buttons so the user can
 * retry.
 */
package com.dorlazo.xian.ui.my_money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.ralraren.fastintegrationpay.FastPay;
import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.alipay.AliPay;
import com.ralraren.fastintegrationpay.alipay.AliPayInfoImpli;
import com.ralraren.fastintegrationpay.wxpay.WXPay;
import com.ralraren.fastintegrationpay.wxpay.WXPayInfoImpli;
import com.dorlazo.module.api.model.cart.PayInfoApi;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.me.MyMoneyPaySnResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.MoneyAddBean;
import com.dorlazo.xian.event.FreshMyMoneyEvent;
import com.dorlazo.xian.present.my_money.MyMoneyPresenter;
import com.dorlazo.xian.present.my_money.MyMoneyPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.common.MyMoneyAddAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMoneyAddActivity extends BaseActivity<MyMoneyPresenter> implements View.OnClickListener {

    private final String TAG = MyMoneyAddActivity.class.getSimpleName();

    /**
     * Launches this screen from any Context; no extras are passed, so all state starts from
     * initView and initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyMoneyAddActivity.class);
        context.startActivity(intent);
    }

    @InjectView(R.id.moneyRv)
    RecyclerView moneyRv;
    @InjectView(R.id.moneyEt)
    EditText moneyEt;
    @InjectView(R.id.submitTv)
    TextView submitTv;

    @InjectView(R.id.payView)
    View payView;

    @InjectView(R.id.closeIv)
    ImageView closeIv;
    @InjectView(R.id.payMoneyTv)
    TextView payMoneyTv;

    @InjectView(R.id.weixin_rl)
    RelativeLayout weixin_rl;
    @InjectView(R.id.weixin_iv)
    ImageView weixin_iv;
    @InjectView(R.id.aipay_rl)
    RelativeLayout aipay_rl;
    @InjectView(R.id.aipay_iv)
    ImageView aipay_iv;
    @InjectView(R.id.payTv)
    TextView payTv;

    /**
     * Amount returned by the serial-number reply, not the typed value. It is shown on the payment
     * panel and passed on to the success screen.
     */
    private int pay_money;
    /**
     * Serial number from onMyMoneyPaySn, sent together with payment_code by submitPay; it stays
     * null until the first successful reply.
     */
    private String pay_sn;
    /**
     * Either "wxpay_mb" or "alipay_mb", kept in step with whichever of weixin_iv and aipay_iv is
     * selected. onBuyPayKey treats any value other than "wxpay_mb" as Alipay.
     */
    private String payment_code;

    private MyMoneyAddAdapter moneyAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_money_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads the injected views straight away.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText("立即充值");

        // Two columns, so the four preset amounts from initData lay out as two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        moneyRv.setLayoutManager(layoutManager);
        moneyAdapter = new MyMoneyAddAdapter(moneyRv);
        moneyRv.setAdapter(moneyAdapter);
        moneyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                moneyAdapter.setChange(position);
            }
        });

        // The payment panel stays hidden until a pay serial number has arrived.
        payView.setVisibility(View.GONE);

        // WeChat Pay is the default method; the field and both icons are set together, matching
        // the weixin_rl case in onClick.
        payment_code = "wxpay_mb";
        weixin_iv.setSelected(true);
        aipay_iv.setSelected(false);

        moneyEt.requestFocus();
    }

    private void initData() {
        List<MoneyAddBean> moneyList = new ArrayList<>();
        // The first entry starts selected, so submitting with the text box empty uses 100 unless
        // another item has been chosen.
        MoneyAddBean money100 = new MoneyAddBean();
        money100.money = 100;
        money100.isSelected = true;

        MoneyAddBean money200 = new MoneyAddBean();
        money200.money = 200;

        MoneyAddBean money500 = new MoneyAddBean();
        money500.money = 500;

        MoneyAddBean money1000 = new MoneyAddBean();
        money1000.money = 1000;

        moneyList.add(money100);
        moneyList.add(money200);
        moneyList.add(money500);
        moneyList.add(money1000);
        moneyAdapter.setData(moneyList);
    }

    private void submitMoney() {
        DeviceUtil.closeSoftInput(this, moneyEt);
        // A typed amount wins over the preset grid. For example, "  250 " trims to "250" and is
        // sent as 250, while an empty box falls back to the adapter's selected amount.
        String val = moneyEt.getText().toString().trim();
        int money;
        if (!TextUtils.isEmpty(val)) {
            // Text that is not a whole number or exceeds int range, e.g. "12.5" or "99999999999",
            // gets a toast and is not submitted.
            try {
                money = Integer.parseInt(val);
            } catch (NumberFormatException e) {
                ToastUtil.showMessage("请输入正确的金额");
                return;
            }
        } else {
            money = moneyAdapter.getSelected();
        }
        showWaitDlg(true);
        // Submit stays disabled until onMyMoneyPaySn re-enables it, which blocks a second request
        // while this one is pending.
        submitTv.setEnabled(false);
        getPresenter().requestMyMoneyPaySn(money);
    }

    private void submitPay() {
        // Both buttons stay disabled until a payment callback reports failure or cancel, or until
        // onBuyPayKey gets an unsuccessful reply. On success the screen finishes instead.
        submitTv.setEnabled(false);
        payTv.setEnabled(false);
        showWaitDlg("正在提交支付，请稍候", true, false);
        getPresenter().requestBuyPayKey(pay_sn, payment_code);
    }

    private void startPaySuccess() {
        // Posts a refresh event for any EventBus subscribers, then opens the success screen with
        // the server's pay_money and closes this one.
        EventBus.getDefault().post(new FreshMyMoneyEvent());
        ToastUtil.showMessage("充值成功");
        MyMoneySuccessActivity.start(MyMoneyAddActivity.this, pay_money);
        finish();
    }

    /**
     * 开启支付宝支付
     */
    private void setAliPay(PayInfoApi payInfoResult) {
        AliPay aliPay = new AliPay();
        AliPayInfoImpli alPInfoImpli = new AliPayInfoImpli();
        // Alipay receives the whole order string from the reply's pay_url field. Each callback
        // also closes the wait dialog opened in submitPay.
        alPInfoImpli.setOrderInfo(payInfoResult.getPay_url());
        FastPay.pay(aliPay, this, alPInfoImpli, new FastPayCallBack() {

            @Override
            public void success() {
                ToastUtil.showMessage("支付宝支付成功");
                showWaitDlg(false);
                startPaySuccess();
            }

            @Override
            public void faild() {
                ToastUtil.showMessage("支付宝支付失败");
                showWaitDlg(false);
                payTv.setEnabled(true);
                submitTv.setEnabled(true);
            }

            @Override
            public void cancel() {
                ToastUtil.showMessage("支付宝支付取消");
                showWaitDlg(false);
                payTv.setEnabled(true);
                submitTv.setEnabled(true);
            }
        });
    }

    /**
     * 开启微信支付
     */
    private void setWXPay(PayInfoApi payInfoResult) {
        String wxAppId = payInfoResult.getAppid();
        String nonceStr = payInfoResult.getNoncestr();
        String partnerId = payInfoResult.getPartnerid();
        String packageValue = payInfoResult.getPackagename();
        String prepayId = payInfoResult.getPrepayid();
        String timeStamp = payInfoResult.getTimestamp();

        // Every field of the WeChat request, including its sign, is copied as is from the reply,
        // so nothing is computed on the device.
        WXPay wxPay = WXPay.getInstance(this, wxAppId);
        WXPayInfoImpli payInfoImpli = new WXPayInfoImpli();
        payInfoImpli.setAppid(wxAppId);
        payInfoImpli.setNonceStr(nonceStr);
        payInfoImpli.setPackageValue(packageValue);
        payInfoImpli.setPartnerid(partnerId);
        payInfoImpli.setPrepayId(prepayId);
        payInfoImpli.setSign(payInfoResult.getSign());
        payInfoImpli.setTimestamp(timeStamp);
        wxPay.fastPay(this, payInfoImpli, new FastPayCallBack() {

            @Override
            public void success() {
                MLog.d(TAG, "testWXPay_success");
                ToastUtil.showMessage("微信支付成功");
                showWaitDlg(false);
                startPaySuccess();
            }

            @Override
            public void faild() {
                MLog.d(TAG, "testWXPay_faild");
                ToastUtil.showMessage("微信支付失败");
                showWaitDlg(false);
                payTv.setEnabled(true);
                submitTv.setEnabled(true);
            }

            @Override
            public void cancel() {
                MLog.d(TAG, "testWXPay_cancel");
                ToastUtil.showMessage("微信支付取消");
                showWaitDlg(false);
                payTv.setEnabled(true);
                submitTv.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.submitTv, R.id.closeIv, R.id.weixin_rl, R.id.aipay_rl, R.id.payTv, R.id.payView, R.id.payContentLv})
    @Override
    public void onClick(View v) {
        // Tapping payView itself or closeIv hides the panel. Picking a method updates payment_code
        // and swaps the selected icon, and payContentLv falls through to the default branch.
        switch (v.getId()) {
            case R.id.submitTv:
                submitMoney();
                break;
            case R.id.payView:
            case R.id.closeIv:
                payView.setVisibility(View.GONE);
                break;
            case R.id.weixin_rl:
                payment_code = "wxpay_mb";
                aipay_iv.setSelected(false);
                weixin_iv.setSelected(true);
                break;
            case R.id.aipay_rl:
                payment_code = "alipay_mb";
                aipay_iv.setSelected(true);
                weixin_iv.setSelected(false);
                break;
            case R.id.payTv:
                submitPay();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the payment panel is visible, Back only hides it; returning false without calling
        // super keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK && payView.isShown()) {
            payView.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void createPresenter() {
        // Both callbacks first check isFinished, so a reply arriving after the screen has closed
        // touches no views.
        newPresenter(new MyMoneyPresenter(new MyMoneyPresenterSimpleListener() {
            @Override
            public void onMyMoneyPaySn(MyMoneyPaySnResponse result) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    // Re-enabled before the result is checked, so a failed reply also lets the
                    // user submit again.
                    submitTv.setEnabled(true);
                    if (result.isSuccess()) {

                        pay_sn = result.getDatas().getPay_sn();
                        pay_money = result.pay_money;

                        // pay_money is formatted by DataConvertUtils.formatFloat_00 and inserted
                        // into the common_rmb string before the panel is shown.
                        payMoneyTv.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(pay_money)));
                        payView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showMessage(result.getMessage());
                    }
                }
            }

            @Override
            public void onBuyPayKey(PayInfoResponse result) {
                if (!isFinished()) {
                    // On success the wait dialog from submitPay stays up; the payment callbacks
                    // close it.
                    if (result.isSuccess()) {
                        if (payment_code.equals("wxpay_mb")) {
                            setWXPay(result.getDatas());
                        } else {
                            setAliPay(result.getDatas());
                        }
                    } else {
                        // An unsuccessful reply ends the attempt here, so the dialog is closed and
                        // both buttons come back for a retry.
                        showWaitDlg(false);
                        ToastUtil.showMessage(result.getMessage());
                        submitTv.setEnabled(true);
                        payTv.setEnabled(true);
                    }
                }
            }
        }));
    }
}
