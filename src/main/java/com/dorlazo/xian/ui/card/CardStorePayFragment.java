/*
 * Overlay that completes a card purchase whose pay_sn was issued through CardStoreDetailActivity.
 * create packs pay_sn, amount and member balance into arguments, and onCreate reads them back.
 * onCreateView shows the amount, preselects the balance when it is positive, and defaults
 * payment_code to wxpay_mb. onClick toggles the balance or switches between the two codes, and
 * submitPay sends pay_sn, code and balance flag through the presenter. onBuyPayKey then treats the
 * purchase as done or passes the returned PayInfoApi to setWXPay or setAliPay; success finishes
 * the host, while failure or cancel re-enables submitPayTv for another try.
 */
package com.dorlazo.xian.ui.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralraren.fastintegrationpay.FastPay;
import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.alipay.AliPay;
import com.ralraren.fastintegrationpay.alipay.AliPayInfoImpli;
import com.ralraren.fastintegrationpay.wxpay.WXPay;
import com.ralraren.fastintegrationpay.wxpay.WXPayInfoImpli;
import com.dorlazo.module.api.model.cart.PayInfoApi;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.card.CardDinnerPresenter;
import com.dorlazo.xian.present.card.CardDinnerPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class CardStorePayFragment extends BaseFragment<CardDinnerPresenter> implements View.OnClickListener {
    /**
     * Argument keys written by create and read back in onCreate.
     */
    public static String EXTRAS_PAY_SN = "pay_sn";
    public static String EXTRAS_PAY_MONEY = "extras_pay_money";
    public static String EXTRAS_AVAILABLE_PD = "available_pd";

    @InjectView(R.id.closeIv)
    ImageView closeIv;
    @InjectView(R.id.paymentTv)
    TextView paymentTv;

    @InjectView(R.id.balance_iv)
    ImageView balance_iv;
    @InjectView(R.id.balance_tv)
    TextView balance_tv;

    @InjectView(R.id.weixin_rl)
    RelativeLayout weixin_rl;
    @InjectView(R.id.weixin_iv)
    ImageView weixin_iv;

    @InjectView(R.id.aipay_rl)
    RelativeLayout aipay_rl;
    @InjectView(R.id.aipay_iv)
    ImageView aipay_iv;

    @InjectView(R.id.submitPayTv)
    TextView submitPayTv;

    private int pay_money;
    private String pay_sn;
    private float available_pd;
    /**
     * Whether the member balance is applied; it starts true only when available_pd is above 0 and
     * can be toggled only when available_pd is non-zero.
     */
    private boolean is_selectavailable_pd;
    /**
     * Holds wxpay_mb or alipay_mb once the view exists and decides which payment path onBuyPayKey
     * takes.
     */
    private String payment_code;

    /**
     * Values go through arguments rather than fields, so a fragment the system recreates still
     * finds them in onCreate.
     */
    public static CardStorePayFragment create(String pay_sn,int pay_money,float available_pd) {
        CardStorePayFragment fragment = new CardStorePayFragment();
        Bundle args = new Bundle();
        args.putString(EXTRAS_PAY_SN, pay_sn);
        args.putInt(EXTRAS_PAY_MONEY, pay_money);
        args.putFloat(EXTRAS_AVAILABLE_PD, available_pd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pay_sn = getArguments().getString(EXTRAS_PAY_SN);
        pay_money = getArguments().getInt(EXTRAS_PAY_MONEY);
        available_pd = getArguments().getFloat(EXTRAS_AVAILABLE_PD);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @InjectView fields from this view, and the lines below use them,
        // so inject must come first.
        View view = inflater.inflate(R.layout.fragment_card_dinner_pay, null);
        ButterKnife.inject(this, view);
        // The root view listens for clicks so taps on the overlay background are consumed instead
        // of reaching the activity's views beneath; its id matches no case in onClick, so nothing
        // else happens.
        view.setOnClickListener(this);

        paymentTv.setText(getString(R.string.common_rmb, String.valueOf(pay_money)));
        // A positive balance such as 12.5 shows the label followed by formatFloat_00's rendering
        // and is preselected; zero or less shows the empty-balance string and leaves it
        // unselected.
        if (available_pd > 0) {
            balance_tv.setText("可用余额");
            balance_tv.append(DataConvertUtils.formatFloat_00(available_pd));
            balance_tv.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.txt_app));
            is_selectavailable_pd = true;
            balance_iv.setSelected(is_selectavailable_pd);
        } else {
            balance_iv.setSelected(false);
            balance_tv.setText(R.string.pay_balance_empty);
            balance_tv.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.txt_tip_t1));
        }

        // Defaulting to wxpay_mb means a payment code is set before submit can first be tapped.
        payment_code = "wxpay_mb";
        weixin_iv.setSelected(true);
        aipay_iv.setSelected(false);

        return view;
    }

    @OnClick({R.id.closeIv,
            R.id.weixin_rl,
            R.id.aipay_rl,
            R.id.balance_ll,
            R.id.submitPayTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIv:
                close();
                break;
            case R.id.weixin_rl:
                // Re-selecting the active method is skipped; choosing one method deselects the
                // other, so at most one payment icon is selected.
                if (!"wxpay_mb".equals(payment_code)) {
                    weixin_iv.setSelected(true);
                    aipay_iv.setSelected(false);
                    payment_code = "wxpay_mb";
                }
                break;
            case R.id.aipay_rl:
                if (!"alipay_mb".equals(payment_code)) {
                    aipay_iv.setSelected(true);
                    weixin_iv.setSelected(false);
                    payment_code = "alipay_mb";
                }
                break;
            case R.id.balance_ll:
                // Toggling is ignored when the balance is zero, so is_selectavailable_pd stays
                // false in that case.
                if (available_pd != 0) {
                    is_selectavailable_pd = !is_selectavailable_pd;
                    balance_iv.setSelected(is_selectavailable_pd);
                }
                break;
            case R.id.submitPayTv:
                submitPay();
                break;
        }
    }

    private void submitPay() {
        // submitPayTv is disabled before the request so repeated taps cannot send several
        // requests; onBuyPayKey's failure branch or a payment failure or cancel turns it back on.
        // For example, with the balance on and wxpay_mb selected, this sends (pay_sn, "wxpay_mb",
        // true).
        if (is_selectavailable_pd || !TextUtils.isEmpty(payment_code)) {
            showWaitDlg(true);
            submitPayTv.setEnabled(false);
            getPresenter().requestBuyPayKey(pay_sn, payment_code, is_selectavailable_pd);
        } else {
            ToastUtil.showMessage("请选择支付方式");
        }
    }

    @Override
    public void close() {
        // Before the base close runs, the host's buy button is shown again, undoing
        // showPayFragment's hide; under any other host nothing extra happens.
        if (getActivity() instanceof CardStoreDetailActivity) {
            ((CardStoreDetailActivity) getActivity()).payTxt.setVisibility(View.VISIBLE);
        }
        super.close();
    }

    private void startPaySuccess() {
        ToastUtil.showMessage("购买套餐卡成功，可到个人中心【套餐卡】查看");
        // Finishing the host ends the purchase flow and removes this overlay with it.
        getActivity().finish();
    }

    /**
     * The AliPay path needs only the server's pay_url as order info; success, failure and cancel
     * each close the wait dialog, and only success finishes the screen.
     */
    private void setAliPay(PayInfoApi payInfo) {
        AliPay pay = new AliPay();
        //设置支付的信息
        AliPayInfoImpli baseInfoImpli = new AliPayInfoImpli();
        //设置支付宝返回的orderInfo
        baseInfoImpli.setOrderInfo(payInfo.getPay_url());
        //发起支付
        FastPay.pay(pay, getActivity(), baseInfoImpli, new FastPayCallBack() {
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
                submitPayTv.setEnabled(true);
            }

            @Override
            public void cancel() {
                ToastUtil.showMessage("支付宝支付取消");
                showWaitDlg(false);
                submitPayTv.setEnabled(true);
            }
        });
    }

    /**
     * The server's values are copied into WXPayInfoImpli unchanged: packagename becomes the
     * package value and the returned sign is passed as it is. The callbacks behave as in the
     * AliPay path.
     */
    private void setWXPay(PayInfoApi payInfo) {
        String wxAppId = payInfo.getAppid();
        String nonceStr = payInfo.getNoncestr();
        String partnerId = payInfo.getPartnerid();
        String packagename = payInfo.getPackagename();
        String prepayid = payInfo.getPrepayid();
        String timestamp = payInfo.getTimestamp();

        //得到发起支付的类
        WXPay wxPay = WXPay.getInstance(getActivity(), wxAppId);

        //设置支付信息
        WXPayInfoImpli responseInfo = new WXPayInfoImpli();
        responseInfo.setAppid(wxAppId);
        responseInfo.setNonceStr(nonceStr);
        responseInfo.setPackageValue(packagename);
        responseInfo.setPartnerid(partnerId);
        responseInfo.setPrepayId(prepayid);
        responseInfo.setSign(payInfo.getSign());
        responseInfo.setTimestamp(timestamp);

        wxPay.fastPay(getActivity(), responseInfo, new FastPayCallBack() {
            @Override
            public void success() {
                ToastUtil.showMessage("微信支付成功");
                showWaitDlg(false);
                startPaySuccess();
            }

            @Override
            public void faild() {
                ToastUtil.showMessage("微信支付失败");
                showWaitDlg(false);
                submitPayTv.setEnabled(true);
            }

            @Override
            public void cancel() {
                ToastUtil.showMessage("微信支付取消");
                showWaitDlg(false);
                submitPayTv.setEnabled(true);
            }
        });
    }

    @Override
    protected void createPresenter() {
        newPresenter(new CardDinnerPresenter(new CardDinnerPresenterSimpleListener() {
            @Override
            public void onBuyPayKey(PayInfoResponse response) {
                // The response is dropped if the fragment is finishing; otherwise the wait dialog
                // opened by submitPay closes before any branch runs.
                if (!isFinish()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        // With the balance applied, missing data or an empty appid counts as
                        // payment completed with no payment SDK step; for example, a null
                        // getDatas() goes straight to startPaySuccess. Otherwise payment_code
                        // picks WXPay for wxpay_mb and AliPay for any other code.
                        if (is_selectavailable_pd) {
                            if (response.getDatas() == null || TextUtils.isEmpty(response.getDatas().getAppid())) {
                                startPaySuccess();
                            } else {
                                if (payment_code.equals("wxpay_mb")) {
                                    setWXPay(response.getDatas());
                                } else {
                                    setAliPay(response.getDatas());
                                }
                            }
                        } else {
                            // Without the balance, the returned data goes directly to the chosen
                            // payment path.
                            if (payment_code.equals("wxpay_mb")) {
                                setWXPay(response.getDatas());
                            } else {
                                setAliPay(response.getDatas());
                            }
                        }

                    } else {
                        // Re-enabled so the user can retry after the server refusal shown in the
                        // toast.
                        submitPayTv.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
