/*
 * Runs the order checkout screen. The launch values (store, address, cart id and the PingTuan flag
 * and limit) come from the Intent or saved state. onInitData asks the presenter for step 1, and
 * its listener hands the reply to freshCartData, which fills the address, goods list, coupon,
 * price and delivery-time views. The user then switches between delivery and self-pickup
 * (sendType), picks a time through SelectTimeDialog and a pickup point through PickGoodsFragment,
 * and sets address, receipt and coupon through activity results. submitOrder sends step 2, and a
 * successful reply opens OrderPayActivity and closes this screen; freshPrice, submitOrder and the
 * time dialog read dataApi, which exists only after step 1 succeeds.
 */
package com.dorlazo.xian.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.DeliveryPointListApi;
import com.dorlazo.module.api.model.cart.step.CartOffPayHash;
import com.dorlazo.module.api.model.cart.step.CartStep1DataApi;
import com.dorlazo.module.api.model.cart.step.CartStep2Api;
import com.dorlazo.module.api.model.cart.step.ReceiveTimeDays;
import com.dorlazo.module.api.model.cart.step.StoreCartListApi;
import com.dorlazo.module.api.model.coupon.CouponApi;
import com.dorlazo.module.api.response.cart.CartStep1DataResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderCouponBean;
import com.dorlazo.xian.event.OrderPaySuccessEvent;
import com.dorlazo.xian.present.order.OrderBalancePresenter;
import com.dorlazo.xian.present.order.OrderBalancePresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.order.OrderGoodAdapter;
import com.dorlazo.xian.ui.address.AddressCommonLayout;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.coupon.OrderCouponActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.dialog.SelectTimeDialog;
import com.dorlazo.xian.utils.widget.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * order goods balance activity
 */
public class OrderBalanceActivity extends BaseListActivity<OrderBalancePresenter> implements View.OnClickListener {

    /**
     * Intent and Bundle keys shared by start, onCreate and onSaveInstanceState, so each value is
     * read back under the name it was written with.
     */
    public final static String EXTRAS_STORE_ID = "extras_store_id";
    public final static String EXTRAS_ADDRESS_ID = "extras_address_id";
    public final static String EXTRAS_CART_ID = "cart_id";
    // 拼团
    public final static String EXTRAS_PING_TUAN = "extras_ping_tuan";
    // 拼团限单
    public final static String EXTRAS_PING_TUAN_LIMIT = "extras_ping_tuan_LIMIT";

    /**
     * Packs the five launch values into an Intent; onCreate reads them back with defaults 0, 0,
     * null, false and 0 when an extra is missing.
     */
    public static void start(Context context, long storeId, long addressId, String cart_id, boolean pintuan, int PingtuanLimit) {
        Intent intent = new Intent(context, OrderBalanceActivity.class);
        intent.putExtra(EXTRAS_STORE_ID, storeId);
        intent.putExtra(EXTRAS_ADDRESS_ID, addressId);
        intent.putExtra(EXTRAS_CART_ID, cart_id);
        intent.putExtra(EXTRAS_PING_TUAN, pintuan);
        intent.putExtra(EXTRAS_PING_TUAN_LIMIT, PingtuanLimit);
        context.startActivity(intent);
    }


    /**
     * Request codes compared in onActivityResult to tell apart results from the address list,
     * receipt and coupon screens.
     */
    private final int REQUEST_ID_ADDRESS = 1;
    private final int REQUEST_ID_RECEIPT = 2;
    private final int REQUEST_ID_COUPON = 3;
    /**
     * Values of sendType: 1 is delivery, 2 is self-pickup. freshPrice adds freight only outside
     * self-pickup, and submitOrder requires a pickup point only for self-pickup.
     */
    private final int SEND_TYPE_SEND = 1;
    private final int SEND_TYPE_ONESELF = 2;

    private long storeId;
    private long addressId;
    /**
     * Invoice choice from the receipt screen; it stays 0 until one is returned and is always
     * passed to step 2.
     */
    private long receiptId;
    private String cart_id;
    private int sendType;
    private String goodUrl;
    private boolean mIsPingTuan;
    private  int mPingTuanLimit;

    // 订单商品列表默认显示数量
    private final int SHOW_GOOD_COUNT = 2;

    /**
     * Built lazily and kept for the activity's life; the delivery-time and pickup-time rows both
     * show this one dialog.
     */
    private SelectTimeDialog timeDialog;
    /**
     * Chosen time for each mode; submitOrder sends only the one that matches sendType, which may
     * still be null if nothing was picked or prefilled.
     */
    private String oneselfTime;
    private String sendTime;

    /**
     * View references, all looked up in onInitView from the list header, list footer or bottom bar
     * layouts.
     */
    private AddressCommonLayout mAddressCommonLayout;

    private TextView sendTxt;
    private TextView oneselfTxt;

    private LinearLayout oneselfLayout;
    private TextView oneselfLocationTxt;
    private TextView oneselfAddressTxt;
    private LinearLayout oneselfAddressLayout;

    private RelativeLayout oneselfSelTimeLayout;
    private TextView oneselfTimeTxt;

    private RelativeLayout sendTimeLayout;
    private View sendRootFl;
    private TextView sendTimeTxt;

    private LinearLayout goodCountLayout;
    private TextView goodCountTxt;
    private EditText memoEdit;

    private RelativeLayout couponLayout;
    private TextView couponCountTxt;
    /**
     * Coupon currently applied. freshCartData sets it from the first store's voucher info, a
     * coupon-screen result replaces it, and freshPrice and submitOrder read it.
     */
    private CouponApi storeCoupon;
    /**
     * Holds the coupon list handed to OrderCouponActivity; it is null when step 1 reports no
     * coupons, and then tapping the coupon row does nothing.
     */
    private OrderCouponBean orderCouponBean;

    private RelativeLayout receiptLayout;
    private TextView receiptTxt;

    private TextView totalPriceTxt;
    private TextView sendPriceTxt;
    private TextView couponPriceTxt;
    private PriceView realPriceTxt;
    private PriceView payPriceTxt;
    private TextView submitTxt;

    /**
     * Step-1 payload. It stays null until freshCartData gets a successful reply, and freshPrice,
     * submitOrder and initSelectTimeDialog dereference it.
     */
    private CartStep1DataApi dataApi;
    private OrderGoodAdapter goodAdapter;

    // 自提点ID
    private long dlyp_id=0L;
    /**
     * Set only once the pickup-point chooser has been opened; onKeyDown checks it to intercept the
     * back key.
     */
    private PickGoodsFragment pickGoodsFragment;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Saved state wins over the Intent, so values changed during the session, such as
        // addressId after picking an address or loading step 1, survive the activity being
        // recreated.
        if (savedInstance != null) {
            storeId = savedInstance.getLong(EXTRAS_STORE_ID);
            addressId = savedInstance.getLong(EXTRAS_ADDRESS_ID);
            cart_id = savedInstance.getString(EXTRAS_CART_ID);
            mIsPingTuan = savedInstance.getBoolean(EXTRAS_PING_TUAN,false);
            mPingTuanLimit = savedInstance.getInt(EXTRAS_PING_TUAN_LIMIT,0);
        } else {
            storeId = getIntent().getLongExtra(EXTRAS_STORE_ID, 0);
            addressId = getIntent().getLongExtra(EXTRAS_ADDRESS_ID, 0);
            cart_id = getIntent().getStringExtra(EXTRAS_CART_ID);
            mIsPingTuan = getIntent().getBooleanExtra(EXTRAS_PING_TUAN,false);
            mPingTuanLimit = getIntent().getIntExtra(EXTRAS_PING_TUAN_LIMIT,0);
        }
        super.onCreate(savedInstance);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that onCreate reads, so the recreated activity resumes with the
        // latest addressId rather than the launch value.
        outState.putLong(EXTRAS_STORE_ID, storeId);
        outState.putLong(EXTRAS_ADDRESS_ID, addressId);
        outState.putString(EXTRAS_CART_ID, cart_id);
        outState.putBoolean(EXTRAS_PING_TUAN, mIsPingTuan);
        outState.putInt(EXTRAS_PING_TUAN_LIMIT,mPingTuanLimit);
    }

    @Override
    protected void onInitView() {
        // Builds the screen as a ListView with three parts: a header (address, delivery/pickup
        // switch, time rows), goods rows in between, and a footer (show-all row, memo, coupon,
        // receipt, price breakdown).
        setBackClickFinish();
        setTitleWhiteBackText("订单结算");


        // listView head
        View headView = getLayoutInflater().inflate(R.layout.layout_order_balance_head, null);
        mAddressCommonLayout = (AddressCommonLayout) headView.findViewById(R.id.addressCommonLayout);
        sendTxt = (TextView) headView.findViewById(R.id.sendTxt);
        oneselfTxt = (TextView) headView.findViewById(R.id.oneselfTxt);
        // 自提点
        oneselfLocationTxt = (TextView) headView.findViewById(R.id.oneselfLocationTxt);
        oneselfAddressTxt = (TextView) headView.findViewById(R.id.oneselfAddressTxt);
        oneselfLayout = (LinearLayout) headView.findViewById(R.id.oneselfLayout);
        oneselfAddressLayout = (LinearLayout) headView.findViewById(R.id.oneselfAddressLayout);
        oneselfSelTimeLayout = (RelativeLayout) headView.findViewById(R.id.oneselfSelTimeLayout);
        oneselfTimeTxt = (TextView) headView.findViewById(R.id.oneselfTimeTxt);

        sendTimeLayout = (RelativeLayout) headView.findViewById(R.id.sendTimeLayout);
        sendRootFl = headView.findViewById(R.id.sendRootFl);
        sendTimeTxt = (TextView) headView.findViewById(R.id.sendTimeTxt);
        // listView footer
        View footerView = getLayoutInflater().inflate(R.layout.layout_order_balance_footer, null);
        goodCountLayout = (LinearLayout) footerView.findViewById(R.id.goodCountLayout);
        goodCountTxt = (TextView) footerView.findViewById(R.id.goodCountTxt);
        memoEdit = (EditText) footerView.findViewById(R.id.memoEdit);
        couponLayout = (RelativeLayout) footerView.findViewById(R.id.couponLayout);
        couponCountTxt = (TextView) footerView.findViewById(R.id.couponCountTxt);
        receiptLayout = (RelativeLayout) footerView.findViewById(R.id.receiptLayout);
        totalPriceTxt = (TextView) footerView.findViewById(R.id.totalPriceTxt);
        sendPriceTxt = (TextView) footerView.findViewById(R.id.sendPriceTxt);
        couponPriceTxt = (TextView) footerView.findViewById(R.id.couponPriceTxt);
        realPriceTxt = (PriceView) footerView.findViewById(R.id.realPriceTxt);
        receiptTxt = (TextView) footerView.findViewById(R.id.receiptTxt);


        // The bottom bar height sets both the bar's own height and the list's bottom padding, so
        // the last footer rows can scroll clear of the bar pinned to the bottom.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.order_balance_bottom_height);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_order_balance_bottom, null);
        payPriceTxt = (PriceView) bottomView.findViewById(R.id.payPriceTxt);
        submitTxt = (TextView) bottomView.findViewById(R.id.submitTxt);
        RelativeLayout.LayoutParams buyLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        buyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addRootView(bottomView, buyLp);

        mListView.setPadding(0, 0, 0, bottomHeight);
        mListView.setDivider(null);

        mListView.addHeaderView(headView);
        mListView.addFooterView(footerView);
        // The goods list is a single page: the no-more view is removed and paging is switched off,
        // which matches the empty refresh and load-more callbacks below.
        removeMoreNoDataView();
        isExistNextPage = false;

        // The adapter receives the PingTuan limit read in onCreate.
        goodAdapter = new OrderGoodAdapter(this,mPingTuanLimit);
        newAdapter(goodAdapter);

        // bind onClick listener
        mAddressCommonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back in onActivityResult under REQUEST_ID_ADDRESS.
                AddressListActivity.start(OrderBalanceActivity.this, REQUEST_ID_ADDRESS);
            }
        });

        sendTxt.setOnClickListener(this);
        oneselfTxt.setOnClickListener(this);
        sendTimeLayout.setOnClickListener(this);
        oneselfAddressLayout.setOnClickListener(this);
        oneselfSelTimeLayout.setOnClickListener(this);

        goodCountLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        receiptLayout.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    /**
     * 初始化时间选择弹框
     */
    private void initSelectTimeDialog() {
        // Created only on first use. It takes its day and time data from dataApi at that moment,
        // so it must not run before step 1 has succeeded.
        if (timeDialog == null) {
            SelectTimeDialog.Builder builder = new SelectTimeDialog.Builder(this);
            builder.setReceiveTimeDays(dataApi.getReceive_time_days());
            builder.setOnSelectTimeListener(new SelectTimeDialog.Builder.OnSelectTimeListener() {
                @Override
                public void onSelectTime(String allTime) {
                    // The dialog is shared, so the current sendType decides whether the chosen
                    // string goes to the delivery time or the pickup time.
                    timeDialog.dismiss();
                    if (sendType == SEND_TYPE_SEND) {
                        // from send send
                        sendTimeTxt.setText(allTime);
                        sendTime = allTime;
                    } else if (sendType == SEND_TYPE_ONESELF) {
                        // from send oneself
                        oneselfTimeTxt.setText(allTime);
                        oneselfTime = allTime;
                    }
                }
            });
            timeDialog = builder.create();
        }
    }


    /**
     * 显示自提点
     */
    private void showOneSelfLocation() {
        // Shows the fragment container and opens the chooser with the current address and any
        // pickup point already chosen, so the chooser can start from that selection.
        findViewById(R.id.list_fl).setVisibility(View.VISIBLE);
        pickGoodsFragment = PickGoodsFragment.start(this, R.id.list_fl, addressId, dlyp_id);
        pickGoodsFragment.setOnPickGoodsListener(new PickGoodsFragment.OnPickGoodsListener() {
            @Override
            public void onSelectPickGoodsPlace(DeliveryPointListApi obj) {
                // Stores the chosen point's id, which submitOrder requires to be non-zero for
                // self-pickup, and shows its name and address in the header.
                dlyp_id = (obj.getDlyp_id());
                oneselfLocationTxt.setText(obj.getDlyp_address_name());
                oneselfAddressTxt.setText(obj.getDlyp_address());
            }
        });

    }


    @Override
    protected void onInitData() {
        // default send send
        sendType = SEND_TYPE_SEND;
        sendTxt.setSelected(true);
        submitTxt.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        oneselfLayout.setVisibility(View.GONE);
        sendTimeLayout.setVisibility(View.VISIBLE);

        if (isNetworkOnline(true)) {
            showLoadView();
            // The PingTuan flag picks which step-1 request the presenter sends. Both report back
            // through onBuyStep1 in createPresenter.
            if (mIsPingTuan) {
                getPresenter().requestPingTuanBuyStep1(addressId, cart_id);
            } else {
                getPresenter().requestBuyStep1(addressId, cart_id);
            }
        } else {
            // When offline, no request is made and only the no-data view with the error text is
            // shown.
            showAllNoDataView(getString(R.string.order_detail_error));
        }
    }

    @Override
    protected void onNoDataReload() {

    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }


    /**
     * Gathers the order fields for step 2. Without the hash object from step 1 it only shows a
     * toast and sends nothing.
     */
    private void submitOrder() {
        CartOffPayHash cartOffPayHash = dataApi.getAddress_api();
        if (cartOffPayHash == null) {
            ToastUtil.showMessage("获取Hash值失败");
        } else {
            String newTime;
            // Delivery mode clears dlyp_id, so a pickup point chosen before switching back to
            // delivery is not sent.
            if (sendType == SEND_TYPE_SEND) {
                // 清空自提点
                dlyp_id = 0L;
                newTime = sendTime;
            } else  {
                newTime = oneselfTime;
            }
            if (sendType == SEND_TYPE_ONESELF){
                // Self-pickup with no point chosen stops here with a toast, and the submit button
                // stays enabled.
                if ( dlyp_id == 0){
                    ToastUtil.showMessage("请先选择自提地点");
                } else {
                    // The time type is 1 when DataCacheUtils reports this store as fast, otherwise
                    // 2.
                    int receive_time_type = DataCacheUtils.isFastStore(storeId) ? 1 : 2;
                    String offpay_hash_batch = cartOffPayHash.getOffpay_hash_batch();
                    String vat_hash = dataApi.getVat_hash();
                    String offpay_hash = cartOffPayHash.getOffpay_hash();
                    String storeCouponData = null;
                    if (storeCoupon != null) {
                        storeCouponData = storeCoupon.getVoucher_format_value();
                    }
                    // Store id and memo joined by a pipe: for example, store 12 with memo "no ice"
                    // gives "12|no ice"; an empty memo gives "12|".
                    String pay_message = storeId + "|" + memoEdit.getText().toString();
                    showWaitDlg(true);
                    // The wait dialog shows and submit is disabled to block repeat taps;
                    // onBuyStep2 re-enables it whether the reply succeeds or fails.
                    submitTxt.setEnabled(false);

                    getPresenter().requestBuyStep2(offpay_hash_batch, vat_hash, offpay_hash, addressId, storeCouponData, receiptId, cart_id, pay_message, receive_time_type, newTime,dlyp_id,mIsPingTuan);
                }
            } else {
                // Delivery branch, with the same parameters as the pickup branch except that
                // dlyp_id is 0 here.
                int receive_time_type = DataCacheUtils.isFastStore(storeId) ? 1 : 2;
                String offpay_hash_batch = cartOffPayHash.getOffpay_hash_batch();
                String vat_hash = dataApi.getVat_hash();
                String offpay_hash = cartOffPayHash.getOffpay_hash();
                String storeCouponData = null;
                if (storeCoupon != null) {
                    storeCouponData = storeCoupon.getVoucher_format_value();
                }
                String pay_message = storeId + "|" + memoEdit.getText().toString();
                showWaitDlg(true);
                submitTxt.setEnabled(false);

                getPresenter().requestBuyStep2(offpay_hash_batch, vat_hash, offpay_hash, addressId, storeCouponData, receiptId, cart_id, pay_message, receive_time_type, newTime,dlyp_id,mIsPingTuan);
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitTxt:{
                submitOrder();
                break;
            }
            case R.id.goodCountLayout: {
                // Expands the goods list from the first two items to all of them and hides the
                // show-all row, which freshCartData shows only when more than two goods exist.
                goodAdapter.setData(getPresenter().getOrderGoodAll());
                goodCountLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.sendTxt: {
                // Acts only on an actual mode change. With step-1 data loaded, the delivery time
                // row is hidden when there are neither today nor tomorrow slots, and shown again
                // only if delivery_time_hide is 0. freshPrice then adds freight back in.
                if (sendType != SEND_TYPE_SEND) {
                    sendType = SEND_TYPE_SEND;
                    oneselfTxt.setSelected(false);
                    sendTxt.setSelected(true);
                    oneselfLayout.setVisibility(View.GONE);
                    if (dataApi != null) {
                        ReceiveTimeDays receiveTimeDay = dataApi.getReceive_time_days();
                        if (receiveTimeDay == null || (receiveTimeDay.getToday() == null && receiveTimeDay.getTomorrow() == null)) {
                            sendTimeLayout.setVisibility(View.GONE);
                        } else {
                            if (dataApi.getDelivery_time_hide() == 0) {
                                sendTimeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    freshPrice();
                }
                break;
            }
            case R.id.couponLayout: {
                // Opens the coupon chooser only when step 1 reported coupons; its choice returns
                // under REQUEST_ID_COUPON.
                if (orderCouponBean != null) {
                    OrderCouponActivity.start(this, REQUEST_ID_COUPON, orderCouponBean);
                }
                break;
            }
            case R.id.receiptLayout: {
                ReceiptActivity.start(this, REQUEST_ID_RECEIPT);
                break;
            }
            case R.id.oneselfTxt: {
                // Switching to pickup hides the delivery time row, shows the pickup section, and
                // reprices without freight.
                if (sendType != SEND_TYPE_ONESELF) {
                    sendType = SEND_TYPE_ONESELF;
                    sendTxt.setSelected(false);
                    oneselfTxt.setSelected(true);
                    sendTimeLayout.setVisibility(View.GONE);
                    oneselfLayout.setVisibility(View.VISIBLE);
                    freshPrice();
                }
                break;
            }

            case R.id.sendTimeLayout: {
                // Both time rows lazily build the same dialog before showing it; onSelectTime
                // routes the result by sendType.
                initSelectTimeDialog();
                timeDialog.show();
                break;
            }
            // 自提地点
            case R.id.oneselfAddressLayout:{
                showOneSelfLocation();
                break;
            }
            // 自提时间
            case R.id.oneselfSelTimeLayout:{
                initSelectTimeDialog();
                timeDialog.show();
                break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with data are handled; a cancelled screen leaves the current
        // choices unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ID_ADDRESS) {
                if (data != null) {
                    AddressApi obj = (AddressApi) data.getSerializableExtra("result_obj");
                    // The new address id is what step 2 will send; the price is not recomputed
                    // here.
                    addressId = obj.getAddress_id();
                    mAddressCommonLayout.setAddress(obj);
                }
            } else if (requestCode == REQUEST_ID_RECEIPT) {
                if (data != null) {
                    String receiptStr = data.getStringExtra("result_receipt_title");
                    // Receipt id falls back to 0 when missing, and the title text is updated only
                    // when it is non-empty.
                    receiptId = data.getLongExtra("result_receipt_id", 0L);
                    if (!TextUtils.isEmpty(receiptStr)) {
                        receiptTxt.setText(receiptStr);
                    }
                }
            } else if (requestCode == REQUEST_ID_COUPON) {
                if (data != null) {
                    CouponApi coupon = (CouponApi) data.getSerializableExtra(OrderCouponActivity.RESULT_COUPON_OBJ);
                    // A null coupon keeps the current one; a new one replaces the row text and
                    // triggers a reprice.
                    if (coupon != null) {
                        storeCoupon = coupon;
                        couponCountTxt.setText(coupon.getVoucher_title());
                        freshPrice();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pickup-point fragment is visible, back closes it instead of leaving checkout;
        // otherwise the default key handling applies.
        boolean backPressed = true;
        // 防止在自提的时候返回直接退出
        if (keyCode == KeyEvent.KEYCODE_BACK
                && pickGoodsFragment != null
                && pickGoodsFragment.isVisible()) {
            pickGoodsFragment.close();
            backPressed = false;
        } else {
            backPressed = super.onKeyDown(keyCode, event);
        }
        return backPressed;
    }

    private void freshCartData(CartStep1DataResponse response) {
        hideLoadView();
        // On failure or empty data only the list is hidden; the submit button stays hidden as
        // onInitData left it.
        if (response.isSuccess() && response.isExistData()) {
            hideNoDataView();
            submitTxt.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);

            dataApi = response.getDatas();
            // The server's address replaces addressId when present, so step 2 uses the address
            // step 1 was priced for.
            mAddressCommonLayout.setAddress(dataApi.getAddress_info());
            if (dataApi.getAddress_info() != null) {
                addressId = dataApi.getAddress_info().getAddress_id();
            }

            int goodCount = getPresenter().getOrderGoodAll().size();
            // With two goods or fewer, all are shown and the show-all row is hidden; for example,
            // 2 goods shows both and hides the row.
            if (goodCount <= SHOW_GOOD_COUNT) {
                goodAdapter.setData(getPresenter().getOrderGoodAll());
                goodCountLayout.setVisibility(View.GONE);
            } else {
                // If the adapter already holds more than two rows (the user expanded earlier), the
                // full list stays. Otherwise only the top two are shown, and the row shows the
                // total; for example, 5 goods shows 2 rows and a label built from "5".
                if (goodAdapter.getCount() > SHOW_GOOD_COUNT) {
                    goodAdapter.setData(getPresenter().getOrderGoodAll());
                } else {
                    goodAdapter.setData(getPresenter().getOrderGoodTop(SHOW_GOOD_COUNT));
                    goodCountTxt.setText(getString(R.string.cart_good_all_num, String.valueOf(goodCount)));
                }
            }

            float store_goods_total = dataApi.getStore_goods_total();
            int couponCount = dataApi.getCouponCount();

            // Coupon defaults to the first store entry's voucher info, and the row reads the count
            // plus the suffix; for example, 3 becomes "3张可用".
            if (couponCount > 0) {
                StoreCartListApi store = dataApi.getStore_cart_list().get(0);
                storeCoupon = store.getStore_voucher_info();
                couponCountTxt.setText(String.valueOf(couponCount));
                couponCountTxt.append("张可用");

                orderCouponBean = new OrderCouponBean();
                orderCouponBean.couponList = store.getStore_voucher_list();
            } else {
                orderCouponBean = null;
                couponCountTxt.setText("没有可用的优惠券");
            }

            totalPriceTxt.setText("￥" + DataConvertUtils.formatFloat_00(store_goods_total));

            // Runs after storeCoupon is set, so the default coupon is already subtracted from the
            // shown totals.
            freshPrice();

            ReceiveTimeDays receiveTimeDay = dataApi.getReceive_time_days();
            // delivery_time_hide 1 hides both time rows. Otherwise the delivery time is prefilled
            // with today's first slot, or failing that tomorrow's, as day, space, time. Only
            // sendTime is prefilled; oneselfTime stays unset until the user picks.
            if (dataApi.getDelivery_time_hide() == 1) {
                sendTimeLayout.setVisibility(View.GONE);
                oneselfSelTimeLayout.setVisibility(View.GONE);
            } else {
                sendTimeLayout.setVisibility(View.VISIBLE);
                oneselfSelTimeLayout.setVisibility(View.VISIBLE);

                String time = null;
                String day = null;
                String today = receiveTimeDay == null ? null : receiveTimeDay.getTodayFirstTime();
                String tomorrow = receiveTimeDay == null ? null : receiveTimeDay.getTomorrowFirstTime();

                if (!TextUtils.isEmpty(today)) {
                    time = today;
                    day = receiveTimeDay.getToday().getDate();
                } else if (!TextUtils.isEmpty(tomorrow)) {
                    time = tomorrow;
                    day = receiveTimeDay.getTomorrow().getDate();
                }
                if (!TextUtils.isEmpty(day)) {
                    sendTime = day + " " + time;
                    sendTimeTxt.setText(day + " " + time);
                }
            }
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    private void freshPrice() {
        // Cash coupons subtract voucher_price. Discount coupons subtract total minus total times
        // discount/10; for example, a total of 100 with discount 8.8 gives 100 - 88 = 12 off.
        float coupon_price = 0;
        if (storeCoupon != null) {
            // 优惠券类型
            // 代金券 1 减免金额
            // 平台红包 2 折扣金额 （8.8折）
            if (storeCoupon.getVoucher_type() == GlobalConst.COUPON_TYPE_CASH) {
                coupon_price = storeCoupon.getVoucher_price();
            } else if (storeCoupon.getVoucher_type() == GlobalConst.COUPON_TYPE_DISCOUNT) {
                coupon_price = dataApi.getStore_goods_total() - (storeCoupon.getVoucher_discount() / 10f) * dataApi.getStore_goods_total();
            }
        }
        if (coupon_price > 0) {
            couponPriceTxt.setText("- " + getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(coupon_price)));
        } else {
            // A zero or negative coupon amount shows the fixed zero text instead of a minus line.
            couponPriceTxt.setText("¥0.00元");
        }

        float payPrice;
        // Self-pickup pays total minus coupon, with freight shown as zero. Delivery pays total
        // plus freight minus coupon; for example, 100 + 5 - 10 = 95.
        if (sendType == SEND_TYPE_ONESELF) {
            payPrice = dataApi.getStore_goods_total() - coupon_price;
            sendPriceTxt.setText("￥0.00");
        } else {
            sendPriceTxt.setText("￥" + DataConvertUtils.formatFloat_00(dataApi.getFreight()));
            payPrice = dataApi.getStore_goods_total() + dataApi.getFreight() - coupon_price;
        }

        realPriceTxt.setText(DataConvertUtils.formatFloat_00(payPrice));
        payPriceTxt.setText(DataConvertUtils.formatFloat_00(payPrice));
    }

    @Subscribe
    public void onMessageEvent(OrderPaySuccessEvent event) {
        // A successful payment event closes this checkout if it is still open.
        if (!isFinished()) {
            finish();
        }
    }

    @Override
    protected void createPresenter() {
        // Both callbacks ignore replies that arrive after the activity has finished. Step 2 first
        // restores the wait dialog and button. On success it opens OrderPayActivity with the pay
        // serial, share data and first goods image, then finishes; on failure it shows the server
        // message, and the user can submit again.
        newListPresenter(new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onBuyStep1(CartStep1DataResponse response) {
                if (!isFinished()) {
                    freshCartData(response);
                }
            }

            @Override
            public void onBuyStep2(CartStep2DataResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    submitTxt.setEnabled(true);
                    if (response.isSuccess()) {
                        CartStep2Api step2Api = response.getDatas();
                        OrderPayActivity.start(OrderBalanceActivity.this, storeId, step2Api.getPay_sn(),mIsPingTuan,dataApi.getShareUrl(),goodAdapter.getFirstGoodImg(),dataApi.getShareTitle(),dataApi.getShareDescription());
                        finish();
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
