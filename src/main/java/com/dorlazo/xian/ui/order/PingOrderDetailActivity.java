/*
 * Shows one order's details and lets the user act on it. The order id comes from the launching
 * intent or saved state, and OrderPresenter fetches the order. When a successful response arrives,
 * the list header is filled with the address, status and progress steps, the footer with prices
 * and delivery details, and the list itself with the goods. The last loaded order is kept in
 * dataApi, and every action button reads it. The bottom bar holding those buttons stays hidden
 * until a load succeeds, so the buttons cannot be tapped before dataApi is set. Each presenter
 * result and each FreshMyOrderEvent is ignored once the activity is finished.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.order.OrderDetailApi;
import com.dorlazo.module.api.model.order.OrderDetailGoodApi;
import com.dorlazo.module.api.response.order.OrderDetailResponse;
import com.dorlazo.module.api.response.order.OrderOperatorResponse;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderDetailGoodBean;
import com.dorlazo.xian.event.FreshMyOrderEvent;
import com.dorlazo.xian.present.order.OrderPresenter;
import com.dorlazo.xian.present.order.OrderPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.order.OrderPingGoodAdapter;
import com.dorlazo.xian.ui.address.AddressCommonLayout;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.comment.GoodCommentAddActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.shopping.ShoppingActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:拼团订单详情
 */
public class PingOrderDetailActivity extends BaseListActivity<OrderPresenter> implements View.OnClickListener {

    /**
     * Extra key used both in the launching intent and in the saved-state bundle, so one lookup
     * covers both paths in onCreate.
     */
    public static final String EXTRAS_ORDER_ID = "extras_order_id";

    /**
     * Launches the screen for one order; the id travels as a long extra and is read back in
     * onCreate.
     */
    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, PingOrderDetailActivity.class);
        intent.putExtra(EXTRAS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Request code for the address picker started from the address block; onActivityResult only
     * acts on results carrying this code.
     */
    private final int REQUEST_ID_ADDRESS = 1;

    private View bottomView;
    private TextView rejectTxt;
    private TextView payTxt;
    private TextView ensureTxt;
    private TextView commentTxt;

    private RelativeLayout topTipLayout;
    private TextView topTipTxt;
    private LinearLayout flowLayout;
    private ImageView flowPayImg;
    private TextView flowPayTxt;
    private View payLineLeftView;
    private View payLineRightView;
    private ImageView shipmentImg;
    private TextView shipmentTxt;
    private View shipmentLineLeftView;
    private View shipmentLineRightView;
    private ImageView sendImg;
    private TextView sendTxt;
    private View sendLineLeftView;
    private View sendLineRightView;
    private ImageView completeImg;
    private TextView completeTxt;
    private AddressCommonLayout addressCommonLayout;
    private TextView shopNameTxt;
    private TextView shopStatusTxt;
    private OrderPingGoodAdapter goodAdapter;
    private TextView totalPriceTxt;
    private TextView sendPriceTxt;
    private RelativeLayout couponPriceLayout;
    private TextView couponPriceTxt;
    private PriceView realPriceTxt;
    private TextView sendTimeLabel;
    private TextView sendTimeTxt;
    private TextView sendShopLabel;
    private TextView sendShopTxt;
    private TextView sendTypeTxt;
    private TextView orderIdTxt;
    private TextView addTimeTxt;
    private LinearLayout payTypeLayout;
    private TextView payTypeTxt;
    private TextView orderMemoTxt;

    private long orderId;
    /**
     * Last successfully loaded order. It is replaced on every successful load, and the click
     * handlers read it without a null check, relying on the bottom bar staying hidden until the
     * first load succeeds.
     */
    private OrderDetailApi dataApi;//数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity takes the id from its saved state rather than the intent; a missing
        // intent extra yields 0.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getLong(EXTRAS_ORDER_ID);
        } else {
            orderId = getIntent().getLongExtra(EXTRAS_ORDER_ID, 0);
        }
        // The id is set before super.onCreate, so any setup the base class runs during creation
        // already sees it.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the order id across recreation so the same order is requested again.
        outState.putLong(EXTRAS_ORDER_ID, orderId);
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("订单详情");
        LayoutInflater inflater = LayoutInflater.from(this);
        //添加头部
        View headView = inflater.inflate(R.layout.layout_ping_order_detail_head, null);
        // The header and footer are inflated without a parent and then attached to the list as
        // header and footer rows below.
        topTipLayout = (RelativeLayout) headView.findViewById(R.id.topTipLayout);

        topTipTxt = (TextView) headView.findViewById(R.id.topTipTxt);
        flowLayout = (LinearLayout) headView.findViewById(R.id.flowLayout);

        flowPayImg = (ImageView) headView.findViewById(R.id.flowPayImg);
        flowPayTxt = (TextView) headView.findViewById(R.id.flowPayTxt);
        payLineLeftView = headView.findViewById(R.id.payLineLeftView);
        payLineRightView = headView.findViewById(R.id.payLineRightView);

        shipmentImg = (ImageView) headView.findViewById(R.id.shipmentImg);
        shipmentTxt = (TextView) headView.findViewById(R.id.shipmentTxt);
        shipmentLineLeftView = headView.findViewById(R.id.shipmentLineLeftView);
        shipmentLineRightView = headView.findViewById(R.id.shipmentLineRightView);

        sendImg = (ImageView) headView.findViewById(R.id.sendImg);
        sendTxt = (TextView) headView.findViewById(R.id.sendTxt);
        sendLineLeftView = headView.findViewById(R.id.sendLineLeftView);
        sendLineRightView = headView.findViewById(R.id.sendLineRightView);

        completeImg = (ImageView) headView.findViewById(R.id.completeImg);
        completeTxt = (TextView) headView.findViewById(R.id.completeTxt);

        addressCommonLayout = (AddressCommonLayout) headView.findViewById(R.id.addressCommonLayout);
        shopNameTxt = (TextView) headView.findViewById(R.id.shopNameTxt);
        shopStatusTxt = (TextView) headView.findViewById(R.id.shopStatusTxt);

        //添加底部
        View footerView = inflater.inflate(R.layout.layout_ping_order_detail_footer, null);
        totalPriceTxt = (TextView) footerView.findViewById(R.id.totalPriceTxt);
        sendPriceTxt = (TextView) footerView.findViewById(R.id.sendPriceTxt);
        couponPriceLayout = (RelativeLayout) footerView.findViewById(R.id.couponPriceLayout);
        couponPriceTxt = (TextView) footerView.findViewById(R.id.couponPriceTxt);
        realPriceTxt = (PriceView) footerView.findViewById(R.id.realPriceTxt);

        sendTimeLabel = (TextView) footerView.findViewById(R.id.sendTimeLabel);
        sendTimeTxt = (TextView) footerView.findViewById(R.id.sendTimeTxt);
        sendShopLabel = (TextView) footerView.findViewById(R.id.sendShopLabel);
        sendShopTxt = (TextView) footerView.findViewById(R.id.sendShopTxt);
        sendTypeTxt = (TextView) footerView.findViewById(R.id.sendTypeTxt);

        orderIdTxt = (TextView) footerView.findViewById(R.id.orderIdTxt);
        addTimeTxt = (TextView) footerView.findViewById(R.id.addTimeTxt);
        payTypeLayout = (LinearLayout) footerView.findViewById(R.id.payTypeLayout);
        payTypeTxt = (TextView) footerView.findViewById(R.id.payTypeTxt);
        orderMemoTxt = (TextView) footerView.findViewById(R.id.orderMemoTxt);


        // Header and footer are added before setAdapter, which keeps this working on older
        // ListView versions that reject headers added after an adapter.
        mListView.setDivider(null);
        mListView.addHeaderView(headView);
        mListView.addFooterView(footerView);

        goodAdapter = new OrderPingGoodAdapter(this);
        mListView.setAdapter(goodAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, so position 0 is the header and position 1 is
                // the adapter's item 0. Header and footer rows carry no data and return null here,
                // so only goods rows open the goods detail.
                OrderDetailGoodBean goodApi = (OrderDetailGoodBean) parent.getItemAtPosition(position);
                if (goodApi != null) {
                    GoodDetailActivity.start(PingOrderDetailActivity.this, goodApi.getGoodId());
                }
            }
        });

        //添加底部操作按钮
        bottomView = inflater.inflate(R.layout.layout_ping_order_detail_bottom, null);
        rejectTxt = (TextView) bottomView.findViewById(R.id.rejectTxt);
        payTxt = (TextView) bottomView.findViewById(R.id.payTxt);
        ensureTxt = (TextView) bottomView.findViewById(R.id.ensureTxt);
        commentTxt = (TextView) bottomView.findViewById(R.id.commentTxt);

        // The action bar is pinned to the bottom of the root layout at a fixed height taken from a
        // dimension resource.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.good_detail_bottom_height);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addRootView(bottomView, layoutParams);

        // Everything that depends on the order stays hidden until freshOrder and freshOrderStatus
        // reveal it from the response.
        topTipLayout.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        ensureTxt.setVisibility(View.GONE);
        payTxt.setVisibility(View.GONE);
        rejectTxt.setVisibility(View.GONE);
        commentTxt.setVisibility(View.GONE);
        payTxt.setOnClickListener(this);
        ensureTxt.setOnClickListener(this);
        rejectTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);

        // The screen shows a single order, so pull-down refresh and paging are turned off and no
        // next page is ever requested.
        setPullDownRefreshEnable(false);
        removeMoreNoDataView();
        isExistNextPage = false;

        addressCommonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back through onActivityResult with REQUEST_ID_ADDRESS.
                AddressListActivity.start(PingOrderDetailActivity.this, REQUEST_ID_ADDRESS);
            }
        });
    }

    @Override
    protected void onInitData() {
        // The list stays hidden while loading; freshOrder shows it again on success. With no
        // network, the empty view is shown instead of sending a request.
        mListView.setVisibility(View.GONE);
        if (isNetworkOnline(true)) {
            getPresenter().requestOrderDetail(orderId);
        } else {
            showAllNoDataView(getString(R.string.order_detail_error));
        }
    }

    @Override
    protected void onNoDataReload() {
        // Retries the same order id after an earlier failure, showing the load view until
        // freshOrder hides it.
        showLoadView();
        getPresenter().requestOrderDetail(orderId);
    }

    /**
     * Pull-down refresh is disabled in onInitView, so this and the load-more hook have nothing to
     * do.
     */
    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    private void clickCancelOrReject() {
        if (isNetworkOnline(true)) {
            // Only the item at index 0 of the confirm dialog sends the cancel request; any other
            // choice does nothing. The wait dialog is closed in onOrderCancel.
            showConfirmAlertView(getString(R.string.order_operator_ensure_cancel), new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        showWaitDlg(true);
                        getPresenter().requestOrderCancel(dataApi.getOrder_id());
                    }
                }
            });
        }
    }

    //点击支付
    private void clickPay() {
        if (isNetworkOnline(true)) {
            // Payment is handed to OrderPayActivity with the store id, order id and payment serial
            // number from the loaded order.
            OrderPayActivity.start(this, dataApi.getStore_id(), dataApi.getOrder_id(), dataApi.getPay_sn());
        }
    }

    /**
     * 点击确定收货
     */
    private void clickEnsure() {
        if (isNetworkOnline(true)) {
            String tipStr;
            // Orders with a chain code get the self-pickup wording in the confirm prompt, while
            // others get the receive wording. The request itself is the same either way.
            if (dataApi.isExistChainCode()) {
                tipStr = getString(R.string.order_operator_ensure_oneself);
            } else {
                tipStr = getString(R.string.order_operator_ensure_receive);
            }
            showConfirmAlertView(tipStr, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        showWaitDlg(true);
                        // The second argument is passed as null here. The outcome arrives in
                        // onOrderReceive, which closes the wait dialog.
                        getPresenter().requestOrderReceive(dataApi.getOrder_id(), null);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the four bottom-bar buttons are the views registered for clicks
        // in onInitView.
        switch (v.getId()) {
            case R.id.payTxt:
                clickPay();
                break;
            case R.id.ensureTxt:
                clickEnsure();
                break;
            case R.id.commentTxt:
                // Builds three parallel arrays in which index i always describes the same good.
                // For example, two goods give goodIds, goodNames and goodImgs of length 2 each,
                // and an empty goods list gives zero-length arrays.
                List<OrderDetailGoodApi> goodsList = dataApi.getGoods_list();
                long[] goodIds = new long[goodsList.size()];
                String[] goodNames = new String[goodsList.size()];
                String[] goodImgs = new String[goodsList.size()];
                for (int i = 0; i < goodsList.size(); i++) {
                    OrderDetailGoodApi good = goodsList.get(i);
                    goodIds[i] = good.getGoods_id();
                    goodNames[i] = good.getGoods_name();
                    goodImgs[i] = good.getImage_url();
                }
                GoodCommentAddActivity.start(this, dataApi.getOrder_id(), goodIds, goodNames, goodImgs);
                break;
            case R.id.cancelTxt:
                clickCancelOrReject();
                break;
            case R.id.addOrderTxt:
                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    // Asks the presenter to place the loaded order's goods again; on success,
                    // onOrderBuys opens the shopping screen.
                    getPresenter().requestOrderDetailBuys(dataApi);
                }
                break;
            case R.id.rejectTxt:
                // Uses the id this screen was opened with rather than dataApi, so it does not
                // depend on a loaded order.
                OrderRejectAddActivity.start(this, orderId);
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed result from the address picker that carries data. The picked
        // address is read from the "result_obj" extra and only changes the address shown; no
        // request is sent from here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ID_ADDRESS && data != null) {
            final AddressApi address = (AddressApi) data.getSerializableExtra("result_obj");
            addressCommonLayout.setAddress(address);
        }
    }

    //刷新订单信息
    private void freshOrder(OrderDetailResponse response) {
        // The load view is hidden whether or not the load succeeded; the failure branch then swaps
        // in the empty view.
        hideLoadView();
        // A response counts as loaded only if it is successful and carries data; anything else
        // shows the failure view and hides the list.
        if (response.isSuccess() && response.isExistData()) {
            dataApi = response.getDatas();
            hideNoDataView();
            flowLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            addressCommonLayout.setAddress(dataApi.getReciver_name(), dataApi.getReciver_phone(), dataApi.getReciver_addr());
            // The rows come from the presenter's prepared goods list, not straight from dataApi,
            // while the comment button still builds its arrays from dataApi.getGoods_list().
            goodAdapter.setData(getPresenter().getOrderGoodAll());
            totalPriceTxt.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getGoodAllPrice())));
            sendPriceTxt.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getShipping_fee())));

            // A voucher above zero is shown as a negative amount; for example, 5 becomes "-"
            // followed by the common_rmb string holding "5.00". Zero or a negative value shows the
            // fixed "¥0.00".
            if (dataApi.getVoucher_price() > 0) {
                couponPriceTxt.setText("-" + getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getVoucher_price())));
            } else {
                couponPriceTxt.setText("¥0.00");
            }
            // Only the formatted number is passed, without the common_rmb template used by the
            // other prices.
            realPriceTxt.setText(DataConvertUtils.formatFloat_00(dataApi.getReal_pay_amount()));

            // Order type 3 is the self-pickup case, per the inline note. It relabels the time,
            // shop and delivery rows, and any other type uses the delivery labels.
            if (dataApi.getOrder_type() == 3) {//自提

                sendTimeLabel.setText("自提时间");
                // A non-empty finish time is shown through the type's completion template;
                // otherwise the scheduled receive day is shown.
                if (!TextUtils.isEmpty(dataApi.getFinnshed_time())) {
                    sendTimeTxt.setText(getString(R.string.order_detail_complete_time_oneself, dataApi.getFinnshed_time()));
                } else {
                    sendTimeTxt.setText(dataApi.getReceive_time_day());
                }
                sendShopLabel.setText("自提店铺");
                // For self-pickup, the shop row shows the receiver name from the order, whereas
                // delivery shows the store name.
                sendShopTxt.setText(dataApi.getReciver_name());
                sendTypeTxt.setText("预约自提");
            } else {
                sendTimeLabel.setText("送达时间");
                if (!TextUtils.isEmpty(dataApi.getFinnshed_time())) {
                    sendTimeTxt.setText(getString(R.string.order_detail_complete_time_send, dataApi.getFinnshed_time()));
                } else {
                    sendTimeTxt.setText(dataApi.getReceive_time_day());
                }
                sendShopLabel.setText("配送店铺");
                sendShopTxt.setText(dataApi.getStore_name());
                sendTypeTxt.setText("配送上门");
            }

            orderIdTxt.setText(String.valueOf(dataApi.getOrder_id()));
            addTimeTxt.setText(dataApi.getAdd_time());
            payTypeTxt.setText(dataApi.getPayment_name());
            orderMemoTxt.setText(dataApi.getOrder_message());
            // The bottom bar is revealed only here, once dataApi is set, and freshOrderStatus then
            // decides which of its buttons appear.
            bottomView.setVisibility(View.VISIBLE);
            freshOrderStatus();
        } else {
            showAllNoDataView("获取订单信息失败");
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置订单状态
     */
    private void freshOrderStatus() {
        // The status text comes from OrderModule's mapping of the order state; the switch below
        // marks the progress steps for that state.
        shopStatusTxt.setText(MainModule.getInstance().getOrderModule().getOrderStatus(dataApi.getOrder_state()));
        // Each later state marks all the earlier steps and lines as selected. For example,
        // SHIPMENT selects the pay step with both its lines, plus the shipment step and its left
        // line. WAIT_PAY hides the progress row and shows the top tip instead. Any state not
        // listed leaves the row visible with nothing selected. Views are only switched on here,
        // never reset.
        switch (dataApi.getOrder_state()) {
            case OrderModule.ORDER_STATE_WAIT_PAY:
                flowLayout.setVisibility(View.GONE);
                topTipLayout.setVisibility(View.VISIBLE);
                break;
            case OrderModule.ORDER_STATE_PAY_ED:
                flowPayImg.setSelected(true);
                flowPayTxt.setSelected(true);
                payLineLeftView.setSelected(true);
                break;
            case OrderModule.ORDER_STATE_SHIPMENT:
                flowPayImg.setSelected(true);
                flowPayTxt.setSelected(true);
                payLineLeftView.setSelected(true);
                payLineRightView.setSelected(true);

                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                shipmentLineLeftView.setSelected(true);
                break;
            case OrderModule.ORDER_STATE_WAIT_RECEIVE:
                flowPayImg.setSelected(true);
                flowPayTxt.setSelected(true);
                payLineLeftView.setSelected(true);
                payLineRightView.setSelected(true);

                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);

                sendImg.setImageResource(R.drawable.ic_order_send);
                sendTxt.setText("已收货");
                break;
            case OrderModule.ORDER_STATE_WAIT_SELF:
                flowPayImg.setSelected(true);
                flowPayTxt.setSelected(true);
                payLineLeftView.setSelected(true);
                payLineRightView.setSelected(true);

                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);

                sendImg.setImageResource(R.drawable.ic_order_oneself);
                sendTxt.setText("待自提");
                break;
            case OrderModule.ORDER_STATE_COMPLETE:
                // In the complete state, the send step's icon and text follow the order type; type
                // 3 gets the pickup icon and text.
                if (dataApi.getOrder_type() == 3) {//自提
                    sendImg.setImageResource(R.drawable.ic_order_oneself);
                    sendTxt.setText("待自提");
                } else {
                    sendImg.setImageResource(R.drawable.ic_order_send);
                    sendTxt.setText("已收货");
                }

                flowPayImg.setSelected(true);
                flowPayTxt.setSelected(true);
                payLineLeftView.setSelected(true);
                payLineRightView.setSelected(true);

                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                shipmentLineLeftView.setSelected(true);
                shipmentLineRightView.setSelected(true);

                sendImg.setSelected(true);
                sendTxt.setSelected(true);
                sendLineLeftView.setSelected(true);
                sendLineRightView.setSelected(true);

                completeImg.setSelected(true);
                completeTxt.setSelected(true);
                break;
        }

        // The buttons follow the server's permission flags rather than the order state, so each
        // one shows only when its flag is true.
        ensureTxt.setVisibility(dataApi.isIf_receive() ? View.VISIBLE : View.GONE);
        payTxt.setVisibility(dataApi.isIf_pay() ? View.VISIBLE : View.GONE);
        commentTxt.setVisibility(dataApi.isIf_evaluation() ? View.VISIBLE : View.GONE);
        rejectTxt.setVisibility(dataApi.isIf_refund_cancel() ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新订单
     */
    @Subscribe
    public void onMessageEvent(FreshMyOrderEvent event) {
        // Reloads only if the event names the order currently shown and the activity is still
        // alive; until the first load succeeds, dataApi is null and events are ignored.
        if (!isFinished() && dataApi != null && dataApi.getOrder_id() == event.getOrderId()) {
            getPresenter().requestOrderDetail(orderId);
        }
    }

    @Override
    protected void createPresenter() {
        // Every callback checks isFinished first, so a response arriving after the screen has
        // closed touches no views.
        newListPresenter(new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onOrderDetail(OrderDetailResponse response) {
                if (!isFinished()) {
                    freshOrder(response);
                }
            }

            @Override
            public void onOrderReceive(OrderOperatorResponse response) {
                if (!isFinished()) {
                    // Closes the wait dialog opened in clickEnsure and reports the outcome in a
                    // toast, using the server message on failure.
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("收货成功");
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onOrderCancel(BaseObjectResponse response) {
                if (!isFinished()) {
                    // Closes the wait dialog opened by the cancel confirmation and reports the
                    // result in a toast.
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("订单已取消");
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onOrderBuys(BaseObjectResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        // A successful re-order opens the shopping screen; on failure, the server
                        // message is shown in a toast.
                        ShoppingActivity.start(PingOrderDetailActivity.this);
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
