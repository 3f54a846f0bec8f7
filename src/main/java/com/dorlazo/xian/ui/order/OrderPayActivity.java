/*
 * Lets the user choose how to pay an order: stored balance, a prepaid card, WeChat Pay or Alipay.
 * onCreate takes the pay serial and display extras from saved state or the Intent, shows a loader
 * and asks the presenter for pay details. onBuyPay then fills in the amount, the balance row and
 * one row per card. Submitting sends payment_code, the balance flag and card_id through
 * requestBuyPayKey. onBuyPayKey either finishes at once through startPaySuccess, when the server
 * returns no third-party pay data, or passes that data to setWXPay or setAliPay. Those callbacks
 * either finish the same way or re-enable the submit button. The pay state fields are shared by
 * all of these steps.
 */
package com.dorlazo.xian.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralraren.fastintegrationpay.FastPay;
import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.alipay.AliPay;
import com.ralraren.fastintegrationpay.alipay.AliPayInfoImpli;
import com.ralraren.fastintegrationpay.wxpay.WXPay;
import com.ralraren.fastintegrationpay.wxpay.WXPayInfoImpli;
import com.dorlazo.module.api.model.CardBuyApi;
import com.dorlazo.module.api.model.cart.GiveApi;
import com.dorlazo.module.api.model.cart.PayInfoApi;
import com.dorlazo.module.api.model.cart.step.CartPayApi;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.CardBuyBean;
import com.dorlazo.xian.event.FreshMyOrderEvent;
import com.dorlazo.xian.event.OrderPaySuccessEvent;
import com.dorlazo.xian.present.order.OrderBalancePresenter;
import com.dorlazo.xian.present.order.OrderBalancePresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择支付方式
 */
public class OrderPayActivity extends BaseActivity<OrderBalancePresenter> implements View.OnClickListener {

    /**
     * Each key serves both as an Intent extra name and as a saved-state Bundle key, so start,
     * onSaveInstanceState and onCreate must keep using the same constants.
     */
    public static final String EXTRAS_PAY_SN = "extras_pay_sn";
    public static final String EXTRAS_ORDER_ID = "extras_order_id";
    public static final String EXTRAS_STOREID = "storeId";
    public static final String EXTRAS_PING_TUAN = "extras_ping_tuan";
    public static final String EXTRAS_GOOD_URL = "extras_good_url";
    public static final String EXTRAS_GOOD_IMG_URL = "extras_good_img_url";
    public static final String EXTRAS_GOOD_NAME = "extras_good_name";
    public static final String EXTRAS_GOOD_DESC = "extras_good_desc";

    /**
     * Log tag used only by the WeChat Pay callbacks.
     */
    private String TAG = OrderPayActivity.class.getSimpleName();
    /**
     * Sent with both presenter requests, and also shown to the user as the order number.
     */
    private String pay_sn;
    /**
     * Stays 0 when the activity was started through an overload without orderId (getLongExtra
     * default), and is passed as-is in FreshMyOrderEvent.
     */
    private long orderId;
    private long storeId;
    /**
     * This flag and the four goods strings below are never used on this screen; they are only
     * forwarded to OrderPaySuccessActivity.
     */
    private boolean mIsPingTuan;
    private String goodUrl;
    private String goodImgUrl;
    private String goodName;
    private String goodDesc;

    /**
     * The view fields are package-private so the injector can assign them; they are null until
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.back_tv)
    TextView back_tv;
    @InjectView(R.id.pay_amount_pv)
    PriceView pay_amount_pv;
    @InjectView(R.id.store_name_tv)
    TextView store_name_tv;
    @InjectView(R.id.order_id_tv)
    TextView order_id_tv;
    @InjectView(R.id.content_sv)
    ScrollView content_sv;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.noDataView)
    NoDataView noDataView;
    @InjectView(R.id.balance_ll)
    LinearLayout balance_ll;
    @InjectView(R.id.balance_tv)
    TextView balance_tv;
    @InjectView(R.id.balance_iv)
    ImageView balance_iv;
    @InjectView(R.id.weixin_rl)
    RelativeLayout weixin_rl;
    @InjectView(R.id.weixin_iv)
    ImageView weixin_iv;
    @InjectView(R.id.aipay_rl)
    RelativeLayout aipay_rl;
    @InjectView(R.id.aipay_iv)
    ImageView aipay_iv;

    @InjectView(R.id.submitTxt)
    TextView submitTxt;

    @InjectView(R.id.cardMoreIv)
    ImageView cardMoreIv;
    @InjectView(R.id.buyTitleRl)
    RelativeLayout buyTitleRl;
    @InjectView(R.id.cardTv)
    TextView cardTv;
    @InjectView(R.id.cardsLl)
    LinearLayout cardsLl;

    /**
     * Set from the first server response; submit compares it with the selected balance and card
     * amounts.
     */
    private float payAmount;//总需要支付的金额
    private float available_pd;//会员预存款
    /**
     * Left price of the card most recently selected. Deselecting a card resets card_id but not
     * this value, so it is only meaningful while card_id > 0.
     */
    private float card_balance;

    /**
     * Turned on automatically in onBuyPay when the balance is positive; the balance row can only
     * toggle it while available_pd is not 0.
     */
    private boolean is_selectavailable_pd = false;//是否使用预存款支付

    /**
     * "wxpay_mb" or "alipay_mb" while the user chooses; after a server-settled payment,
     * onBuyPayKey may replace it with "balance_mb" or "pay_code_card" so the success screen shows
     * how the order was paid.
     */
    private String payment_code;

    /**
     * 0 means no gift; set to 1 with the four give fields when the pay-key response contains a
     * gift.
     */
    private int goods_give = 0;//是否有赠品
    private String giveName;
    private String giveJingle;
    private String giveUrl;
    private String giveImage;

    /**
     * 0 means no card is selected; otherwise it holds the id of the selected card and is sent with
     * requestBuyPayKey.
     */
    private long card_id;

    /**
     * Built only when the response lists cards, so it stays null otherwise; setCardsUnselected is
     * only reached from card row listeners, which exist only once this list is built.
     */
    private List<CardBuyBean> cardList;

    /**
     * Four start overloads exist; any extra an overload omits reads back as 0, false or null in
     * onCreate.
     */
    public static void start(Context context, long storeId, String pay_sn) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRAS_PAY_SN, pay_sn);
        intent.putExtra(EXTRAS_STOREID, storeId);
        context.startActivity(intent);
    }

    public static void start(Context context, long storeId, String pay_sn, boolean isPingTuan, String goodUrl, String goodImgUrl, String goodName, String goodDesc) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRAS_PAY_SN, pay_sn);
        intent.putExtra(EXTRAS_STOREID, storeId);
        intent.putExtra(EXTRAS_PING_TUAN, isPingTuan);
        intent.putExtra(EXTRAS_GOOD_URL, goodUrl);
        intent.putExtra(EXTRAS_GOOD_IMG_URL, goodImgUrl);
        intent.putExtra(EXTRAS_GOOD_NAME, goodName);
        intent.putExtra(EXTRAS_GOOD_DESC, goodDesc);
        context.startActivity(intent);
    }

    public static void start(Context context, long storeId, long orderId, String pay_sn, boolean isPingTuan, String goodUrl, String goodImgUrl, String goodName, String goodDesc) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRAS_PAY_SN, pay_sn);
        intent.putExtra(EXTRAS_STOREID, storeId);
        intent.putExtra(EXTRAS_ORDER_ID, orderId);
        intent.putExtra(EXTRAS_PING_TUAN, isPingTuan);
        intent.putExtra(EXTRAS_GOOD_URL, goodUrl);
        intent.putExtra(EXTRAS_GOOD_IMG_URL, goodImgUrl);
        intent.putExtra(EXTRAS_GOOD_NAME, goodName);
        intent.putExtra(EXTRAS_GOOD_DESC, goodDesc);
        context.startActivity(intent);
    }

    public static void start(Context context, long storeId, long orderId, String pay_sn) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRAS_PAY_SN, pay_sn);
        intent.putExtra(EXTRAS_STOREID, storeId);
        intent.putExtra(EXTRAS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // Layout holding every view the injector binds.
        return R.layout.activity_order_pay;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the launch values so a recreated activity reads them in onCreate instead of from
        // the Intent.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRAS_PAY_SN, pay_sn);
        outState.putLong(EXTRAS_ORDER_ID, orderId);
        outState.putLong(EXTRAS_STOREID, storeId);
        outState.putBoolean(EXTRAS_PING_TUAN, mIsPingTuan);
        outState.putString(EXTRAS_GOOD_URL, goodUrl);
        outState.putString(EXTRAS_GOOD_IMG_URL, goodImgUrl);
        outState.putString(EXTRAS_GOOD_NAME, goodName);
        outState.putString(EXTRAS_GOOD_DESC, goodDesc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Saved state takes priority over the Intent; both branches fill the same fields before
        // super.onCreate runs.
        if (savedInstanceState != null) {
            pay_sn = savedInstanceState.getString(EXTRAS_PAY_SN);
            storeId = savedInstanceState.getLong(EXTRAS_STOREID);
            orderId = savedInstanceState.getLong(EXTRAS_ORDER_ID);
            mIsPingTuan = savedInstanceState.getBoolean(EXTRAS_PING_TUAN);
            goodUrl = savedInstanceState.getString(EXTRAS_GOOD_URL);
            goodImgUrl = savedInstanceState.getString(EXTRAS_GOOD_IMG_URL);
            goodName = savedInstanceState.getString(EXTRAS_GOOD_NAME);
            goodDesc = savedInstanceState.getString(EXTRAS_GOOD_DESC);
        } else {
            pay_sn = getIntent().getStringExtra(EXTRAS_PAY_SN);
            storeId = getIntent().getLongExtra(EXTRAS_STOREID, 0);
            orderId = getIntent().getLongExtra(EXTRAS_ORDER_ID, 0);
            mIsPingTuan = getIntent().getBooleanExtra(EXTRAS_PING_TUAN, false);
            goodUrl = getIntent().getStringExtra(EXTRAS_GOOD_URL);
            goodImgUrl = getIntent().getStringExtra(EXTRAS_GOOD_IMG_URL);
            goodName = getIntent().getStringExtra(EXTRAS_GOOD_NAME);
            goodDesc = getIntent().getStringExtra(EXTRAS_GOOD_DESC);
        }

        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields; every view access below depends on it.
        ButterKnife.inject(this);
        back_tv.setOnClickListener(this);

        balance_ll.setOnClickListener(this);
        weixin_rl.setOnClickListener(this);
        aipay_rl.setOnClickListener(this);

        submitTxt.setOnClickListener(this);

        // Retry repeats the initial pay-info request for the same pay_sn.
        noDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                loadingView.show();
                getPresenter().requestBuyPay(pay_sn);
            }
        });

        // WeChat Pay starts as the selected method, so payment_code is not null when onClick
        // compares it.
        payment_code = "wxpay_mb";
        weixin_iv.setSelected(true);
        aipay_iv.setSelected(false);

        // The card list starts collapsed. Content and the submit button stay hidden until onBuyPay
        // reports data.
        cardsLl.setVisibility(View.GONE);

        content_sv.setVisibility(View.GONE);
        submitTxt.setVisibility(View.GONE);
        noDataView.hide();
        loadingView.show();
        getPresenter().requestBuyPay(pay_sn);
    }

    /**
     * 提交支付
     */
    private void submit() {
        // Rejects a submit only when neither balance, a method code nor a card is chosen.
        if (!is_selectavailable_pd && TextUtils.isEmpty(payment_code) && card_id == 0) {
            ToastUtil.showMessage("请选择支付方式");
        } else {
            // The dialog and disabled button block a second submit until a pay callback or an
            // error response restores them.
            showWaitDlg(true);
            submitTxt.setEnabled(false);
            // With no method code, WeChat Pay is used if the chosen balance and/or card cannot
            // cover the amount. Example: payAmount 100, available_pd 30, card_balance 50, both
            // selected gives 80 < 100, so "wxpay_mb"; with payAmount 70 the code stays empty.
            if (TextUtils.isEmpty(payment_code)) {
                if (card_id > 0) {
                    float currentBalance;
                    if (is_selectavailable_pd) {
                        //预存款+卡余额
                        currentBalance = available_pd + card_balance;
                    } else {
                        currentBalance = card_balance;
                    }
                    if (payAmount > currentBalance) {
                        payment_code = "wxpay_mb";
                    }
                } else {
                    if (payAmount > available_pd) {
                        payment_code = "wxpay_mb";
                    }
                }
            }
            // The answer arrives in onBuyPayKey, which decides between finishing directly and
            // starting a third-party payment.
            getPresenter().requestBuyPayKey(pay_sn, payment_code, is_selectavailable_pd, card_id);
        }
    }

    /**
     * Passes the server's pay_url as the Alipay order string to FastPay.
     */
    private void setAliPay(PayInfoApi payInfo) {
        AliPay aliPay = new AliPay();
        AliPayInfoImpli payInfoImpli = new AliPayInfoImpli();
        payInfoImpli.setOrderInfo(payInfo.getPay_url());
        // Only success leads on to the success screen; failure and cancel just restore the submit
        // button so the user can try again.
        FastPay.pay(aliPay, OrderPayActivity.this, payInfoImpli, new FastPayCallBack() {
            @Override
            public void success() {
                ToastUtil.showMessage("支付宝支付成功");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
                startPaySuccess();
            }

            @Override
            public void faild() {
                ToastUtil.showMessage("支付宝支付失败");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
            }

            @Override
            public void cancel() {
                ToastUtil.showMessage("支付宝支付取消");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
            }
        });
    }


    /**
     * Copies the prepay fields and server-made signature from the response into the WeChat pay
     * request; the app id from the response is also used to get the WXPay instance.
     */
    private void setWXPay(PayInfoApi payInfo) {
        String wxAppId = payInfo.getAppid();
        String nonceStr = payInfo.getNoncestr();
        String partnerId = payInfo.getPartnerid();
        String packageValue = payInfo.getPackagename();
        String prepayId = payInfo.getPrepayid();
        String timeStamp = payInfo.getTimestamp();
        WXPay wxPay = WXPay.getInstance(OrderPayActivity.this, wxAppId);
        WXPayInfoImpli wxPayInfoImpli = new WXPayInfoImpli();
        wxPayInfoImpli.setAppid(wxAppId);
        wxPayInfoImpli.setNonceStr(nonceStr);
        wxPayInfoImpli.setPackageValue(packageValue);
        wxPayInfoImpli.setPartnerid(partnerId);
        wxPayInfoImpli.setPrepayId(prepayId);
        wxPayInfoImpli.setSign(payInfo.getSign());
        wxPayInfoImpli.setTimestamp(timeStamp);
        wxPay.fastPay(OrderPayActivity.this, wxPayInfoImpli, new FastPayCallBack() {
            // Outcome handling mirrors setAliPay: success goes on, failure and cancel re-enable
            // submit.
            @Override
            public void success() {
                MLog.d(TAG, "testWXPay_success");
                ToastUtil.showMessage("微信支付成功");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
                startPaySuccess();
            }

            @Override
            public void faild() {
                MLog.d(TAG, "testWXPay_faild");
                ToastUtil.showMessage("微信支付失败");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
            }

            @Override
            public void cancel() {
                MLog.d(TAG, "testWXPay_cancel");
                ToastUtil.showMessage("微信支付取消");
                showWaitDlg(false);
                submitTxt.setEnabled(true);
            }
        });
    }

    /**
     * 去支付成功页面
     */
    private void startPaySuccess() {
        //刷新列表
        EventBus.getDefault().post(new FreshMyOrderEvent(orderId, OrderModule.ORDER_STATE_PAY_ED));
        // Both events go out before the success screen starts, so other screens holding this order
        // can react.
        EventBus.getDefault().post(new OrderPaySuccessEvent());
        // payment_code here reflects what onBuyPayKey set, and the gift fields are those filled
        // from the pay-key response; finish removes the pay screen so Back cannot return to it.
        OrderPaySuccessActivity.start(OrderPayActivity.this, storeId, payment_code, payAmount, goods_give, giveName, giveJingle, giveUrl, giveImage, mIsPingTuan, goodUrl, goodImgUrl, goodName, goodDesc);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.balance_ll: {
                // Balance cannot be toggled when there is none; otherwise each tap flips the flag
                // and its indicator.
                if (available_pd != 0) {
                    is_selectavailable_pd = !is_selectavailable_pd;
                    balance_iv.setSelected(is_selectavailable_pd);
                }
            }
            break;
            case R.id.weixin_rl: {
                // WeChat Pay and Alipay exclude each other, and tapping the method already chosen
                // changes nothing; balance and card selections are kept separately and can combine
                // with either.
                if (!payment_code.equals("wxpay_mb")) {
                    payment_code = "wxpay_mb";
                    weixin_iv.setSelected(true);
                    aipay_iv.setSelected(false);
                }
            }
            break;
            case R.id.aipay_rl: {
                if (!payment_code.equals("alipay_mb")) {
                    payment_code = "alipay_mb";
                    weixin_iv.setSelected(false);
                    aipay_iv.setSelected(true);
                }
            }
            break;
            case R.id.submitTxt:
                submit();
                break;

            case R.id.buyTitleRl: {
                // Expands or collapses the card list and flips the arrow; this case only fires
                // once onBuyPay has attached the listener for a non-empty card list.
                if (cardsLl.isShown()) {
                    cardsLl.setVisibility(View.GONE);
                    cardMoreIv.setImageResource(R.mipmap.ic_down);
                } else {
                    cardsLl.setVisibility(View.VISIBLE);
                    cardMoreIv.setImageResource(R.mipmap.ic_up);
                }
            }
            break;

        }
    }

    /**
     * Clears every card's indicator but leaves card_id alone; the caller sets the new selection
     * right after.
     */
    private void setCardsUnselected() {
        for (CardBuyBean card : cardList) {
            card.balanceIv.setSelected(false);
        }
    }

    @Override
    protected void createPresenter() {
        // Both callbacks run on presenter responses and share this activity's pay state.
        newPresenter(new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onBuyPay(CartPayResponse response) {
                // Ignores responses that arrive after the activity has finished.
                if (!isFinished()) {
                    loadingView.hide();
                    if (response.isSuccess()) {
                        if (response.isExistData()) {
                            noDataView.hide();
                            content_sv.setVisibility(View.VISIBLE);
                            CartPayApi cartPayApi = response.getDatas();
                            payAmount = cartPayApi.getPay_amount();
                            pay_amount_pv.setText(DataConvertUtils.formatFloat_00(payAmount));
                            order_id_tv.setText("订单编号：" + pay_sn);
                            store_name_tv.setText(DataCacheUtils.getStoreName(storeId));
                            submitTxt.setVisibility(View.VISIBLE);
                            available_pd = cartPayApi.getMember_available_pd();
                            // A positive balance is preselected for payment; a zero or negative
                            // one leaves the flag untouched and shows the empty text.
                            if (available_pd > 0) {
                                balance_tv.setText("可用余额");
                                balance_tv.append(DataConvertUtils.formatFloat_00(available_pd));
                                balance_tv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_app));
                                is_selectavailable_pd = true;
                                balance_iv.setSelected(true);
                            } else {
                                balance_iv.setSelected(false);
                                balance_tv.setText(R.string.pay_balance_empty);
                                balance_tv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_tip_t1));
                            }

                            List<CardBuyApi> card_list = cartPayApi.getCard_list();
                            // With no cards the header gets no click listener, so the list can
                            // never be expanded.
                            if (card_list == null || card_list.isEmpty()) {
                                cardMoreIv.setVisibility(View.INVISIBLE);
                                cardTv.setText(R.string.pay_card_empty);
                                cardTv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_tip_t1));

                            } else {
                                // Each card gets a row appended to cardsLl and a bean in cardList
                                // that keeps its indicator for setCardsUnselected.
                                cardList = new ArrayList<CardBuyBean>();
                                cardMoreIv.setVisibility(View.VISIBLE);
                                buyTitleRl.setOnClickListener(OrderPayActivity.this);

                                cardTv.setText(card_list.size() + "张可用");
                                cardTv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_price));

                                for (CardBuyApi card : card_list) {
                                    // Inflated without a parent; the layout params are supplied
                                    // when the row is added to cardsLl.
                                    View view = LayoutInflater.from(OrderPayActivity.this).inflate(R.layout.item_card_pay, null);
                                    TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
                                    TextView balanceTv = (TextView) view.findViewById(R.id.balanceTv);
                                    ImageView balanceIv = (ImageView) view.findViewById(R.id.balanceIv);
                                    nameTv.setText(getString(R.string.pay_card_money, String.valueOf(card.getFacevalue())));
                                    CardBuyBean bean = new CardBuyBean();
                                    bean.cardBuyApi = card;
                                    bean.balanceIv = balanceIv;
                                    cardList.add(bean);
                                    // Only cards with a positive left price get a click listener;
                                    // the others show the empty text and cannot be chosen.
                                    if (card.getLeft_price() > 0) {
                                        balanceTv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_green));
                                        balanceTv.setText(R.string.pay_balance_use);
                                        balanceTv.append(DataConvertUtils.formatFloat_00(card.getLeft_price()));
                                        view.setTag(bean);
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping the selected card clears card_id. Tapping
                                                // another card clears all indicators and selects it.
                                                // Example: with card 5 selected, tapping card 7 sets
                                                // card_id 7 and card_balance to card 7's left price;
                                                // tapping card 7 again sets card_id 0.
                                                CardBuyBean card = (CardBuyBean) v.getTag();
                                                if (card != null) {
                                                    if (card_id == card.cardBuyApi.getCard_id()) {
                                                        card_id = 0;
                                                        card.balanceIv.setSelected(false);
                                                    } else {
                                                        setCardsUnselected();
                                                        card_id = card.cardBuyApi.getCard_id();
                                                        card_balance = card.cardBuyApi.getLeft_price();
                                                        card.balanceIv.setSelected(true);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        balanceTv.setText(R.string.pay_balance_empty);
                                        balanceTv.setTextColor(ContextCompat.getColorStateList(OrderPayActivity.this, R.color.txt_tip_t1));
                                    }
                                    cardsLl.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        } else {
                            // A success response without data shows the retry view with a generic
                            // message.
                            noDataView.showAll(getString(R.string.msg_data_click_error));
                        }
                    } else {
                        // A failure shows the server message; onReLoad lets the user retry.
                        noDataView.showAll(response.getMessage());
                    }
                }
            }

            @Override
            public void onBuyPayKey(PayInfoResponse response) {
                if (!isFinished()) {
                    if (response.isSuccess()) {
                        // A gift is recorded whatever the payment path, so the success screen can
                        // show it.
                        if (response.getDatas() != null && response.getDatas().getGive() != null) {
                            GiveApi giveApi = response.getDatas().getGive();
                            goods_give = 1;
                            giveName = giveApi.getGoods_name();
                            giveJingle = giveApi.getGoods_jingle();
                            giveUrl = giveApi.getGive_share_url();
                            giveImage = giveApi.getImage();
                        }
                        // No app id and no pay_url means no third-party step is needed. pd_pay 1
                        // marks payment by balance; otherwise a selected card marks payment by
                        // card; otherwise payment_code is kept.
                        if (response.getDatas() == null || (TextUtils.isEmpty(response.getDatas().getAppid()) && TextUtils.isEmpty(response.getDatas().getPay_url()))) {
                            if (response.pd_pay == 1) {
                                payment_code = "balance_mb";
                            } else {
                                if (card_id > 0) {
                                    payment_code = "pay_code_card";
                                }
                            }
                            startPaySuccess();
                        } else {
                            // Any code other than "wxpay_mb" goes to Alipay.
                            if (payment_code.equals("wxpay_mb")) {
                                setWXPay(response.getDatas());
                            } else {
                                setAliPay(response.getDatas());
                            }
                        }

                    } else {
                        // On failure, restores the submit controls so the user can choose again
                        // and resubmit.
                        showWaitDlg(false);
                        submitTxt.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
