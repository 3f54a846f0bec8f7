/*
 * Shows one order's details and the actions the user can take on it. The order id comes from the
 * launching intent or from saved state, and it is sent to OrderPresenter. When the answer arrives,
 * freshOrder fills the header, the goods list and the footer, and then freshOrderStatus sets the
 * progress bar and the bottom buttons from the order state and the server's flags. Button taps
 * either call presenter operations, whose results come back through the callbacks built in
 * createPresenter, or open other screens. The bottom bar stays hidden until a successful response
 * sets dataApi, which the button handlers read. A FreshMyOrderEvent for the same order triggers a
 * reload.
 */
package com.dorlazo.xian.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dorlazo.module.api.model.order.PoolingInfoApi;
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
import com.dorlazo.xian.ui.adapter.order.OrderGoodAdapter;
import com.dorlazo.xian.ui.address.AddressCommonLayout;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.comment.GoodCommentAddActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.shopping.ShoppingActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseListActivity<OrderPresenter> implements View.OnClickListener {

    /**
     * The same key is used for the launching intent extra and for the saved-instance bundle, so
     * both paths in onCreate read the id the same way.
     */
    public static final String EXTRAS_ORDER_ID = "extras_order_id";

    /**
     * Opens the screen with only the order id; it uses startActivity, so the caller gets no result
     * back.
     */
    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRAS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * Defaults to 0 when the extra is missing. It is sent unchanged with every detail request and
     * to the reject screen.
     */
    private long orderId;//订单主键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate runs, so it is already set during the base class
        // setup; after a recreation the saved value wins over the intent.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getLong(EXTRAS_ORDER_ID);
        } else {
            orderId = getIntent().getLongExtra(EXTRAS_ORDER_ID, 0);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that a recreated screen reloads the same order instead of falling back to the
        // intent.
        outState.putLong(EXTRAS_ORDER_ID, orderId);
    }

    /**
     * Pinned to the bottom of the root view outside the list; hidden in onInitView and shown only
     * after a successful load.
     */
    private View bottomView;//订单状态和按钮的父布局
    private OrderGoodAdapter goodAdapter;//商品列表 适配器

    //头部控件
    private RelativeLayout topTipLayout;
    private TextView topTipTxt;//顶部状态栏
    private TextView shopStatusTxt;//店铺右侧状态
    private ImageView pingPayImg;//拼团支付进度状态 不是状态
    private TextView pingPayTxt;//拼团支付进度状态 不是状态
    private View pingPayLayout;//拼团支付进度状态 不是状态
    private ImageView flowPayImg;//正常支付进度状态 不是状态
    private TextView flowPayTxt;//正常支付进度状态 不是状态
    private View flowPayLayout;//正常支付进度状态 不是状态
    private View payLineLeftView;//正常支付进度状态 不是状态
    private View payLineRightView;//正常支付进度状态 不是状态
    private ImageView shipmentImg;//发货进度状态 不是状态
    private TextView shipmentTxt;//发货进度状态 不是状态
    private View shipmentLineLeftView;//发货进度状态 不是状态
    private View shipmentLineRightView;//发货进度状态 不是状态
    private ImageView sendImg;//配送 自提 进度状态 不是状态
    private TextView sendTxt;//配送 自提 进度状态 不是状态
    private View sendLineLeftView;//配送 自提 进度状态 不是状态
    private View sendLineRightView;//配送 自提 进度状态 不是状态
    private ImageView completeImg;//完成进度状态 不是状态
    private TextView completeTxt;//完成进度状态 不是状态
    private LinearLayout flowLayout;//进度状态
    private AddressCommonLayout addressCommonLayout;//收货地址

    //发票信息
    private TextView sendTimeLabel;//配送成功时间 自提时间
    private TextView sendTimeTxt;//配送成功时间 自提时间
    private TextView sendShopLabel;//配送 自提 店铺
    private TextView sendShopTxt;//配送 自提 店铺
    private TextView sendTypeTxt;//配送 自提 转台
    private TextView orderIdTxt;//订单号
    private TextView addTimeTxt;//下单时间
    private LinearLayout payTypeLayout;//支付方式 分割线
    private TextView payTypeTxt;//支付方式
    private LinearLayout receiptLayout;//发票 整体布局
    private TextView receiptTxt;//发票
    private TextView orderMemoTxt;//订单备注

    //其它
    private LinearLayout goodCountLayout;//订单商品数量布局
    private TextView goodCountTxt;//订单商品数量
    private TextView totalPriceTxt;//商品价格（不含配送费）
    private TextView sendPriceTxt;//配送费用
    private RelativeLayout couponPriceLayout;//优惠金额 整体布局
    private TextView couponPriceTxt;//优惠金额
    private PriceView realPriceTxt;//实付金额

    /**
     * Null until the first successful detail response and replaced on each later one. Every
     * bottom-button handler and the event filter read it.
     */
    private OrderDetailApi dataApi;//网络获取数据
    /**
     * Set in freshOrder from pooling info (pp_id > 0) and read by freshOrderStatus to choose which
     * pay step, group or normal, to highlight.
     */
    private boolean isPingTuan;//是否是拼团订单

    //以下是底部控件
    private LinearLayout cancelLl;
    private TextView cancelTxt;
    private TextView rejectTxt;
    private TextView payTxt;
    private TextView ensureTxt;
    private TextView commentTxt;
    private TextView shareTxt;
    private TextView addOrderTxt;
    private View bottom_line;

    //以下是请求参数
    private final int REQUEST_ID_ADDRESS = 1;//跳转修改收货地址
    /**
     * Goods limit before the list collapses: an order with more goods shows the first two plus a
     * count row that expands the list when tapped.
     */
    private final int SHOW_GOOD_COUNT = 2;

    @Override
    protected void onInitView() {
        // Head and footer are inflated into the ListView, and the bottom bar is added to the root;
        // every view that depends on state is hidden at the end so that nothing shows before data
        // arrives.
        setBackClickFinish();
        setTitleWhiteBackText("订单详情");

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //头部
        View headView = layoutInflater.inflate(R.layout.layout_order_detail_head, null);
        topTipLayout = (RelativeLayout) headView.findViewById(R.id.topTipLayout);
        topTipTxt = (TextView) headView.findViewById(R.id.topTipTxt);
        flowLayout = (LinearLayout) headView.findViewById(R.id.flowLayout);
        flowPayLayout = headView.findViewById(R.id.flowPayLayout);
        flowPayImg = (ImageView) headView.findViewById(R.id.flowPayImg);
        flowPayTxt = (TextView) headView.findViewById(R.id.flowPayTxt);
        pingPayLayout = headView.findViewById(R.id.pingPayLayout);
        pingPayImg = (ImageView) headView.findViewById(R.id.pingPayImg);
        pingPayTxt = (TextView) headView.findViewById(R.id.pingPayTxt);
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

        //尾部
        View footerView = layoutInflater.inflate(R.layout.layout_order_detail_footer, null);
        amountAllLayout = (LinearLayout) footerView.findViewById(R.id.amountAllLayout);
        goodCountLayout = (LinearLayout) footerView.findViewById(R.id.goodCountLayout);
        goodCountTxt = (TextView) footerView.findViewById(R.id.goodCountTxt);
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
        receiptLayout = (LinearLayout) footerView.findViewById(R.id.receiptLayout);
        receiptTxt = (TextView) footerView.findViewById(R.id.receiptTxt);
        orderMemoTxt = (TextView) footerView.findViewById(R.id.orderMemoTxt);

        //列表
        mListView.setDivider(null);
        mListView.addHeaderView(headView);
        mListView.addFooterView(footerView);
        // Starts empty; freshOrder fills it from the presenter's goods list.
        goodAdapter = new OrderGoodAdapter(this, 0);
        mListView.setAdapter(goodAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header. Header and footer added without data give
                // null, so taps on them are skipped by the null check.
                OrderDetailGoodBean goodApi = (OrderDetailGoodBean) parent.getItemAtPosition(position);
                if (goodApi != null) {
                    GoodDetailActivity.start(OrderDetailActivity.this, goodApi.getGoodId());
                }
            }
        });

        //底部
        bottomView = layoutInflater.inflate(R.layout.layout_order_detail_bottom, null);
        cancelLl = (LinearLayout) bottomView.findViewById(R.id.cancelLl);
        cancelTxt = (TextView) bottomView.findViewById(R.id.cancelTxt);
        rejectTxt = (TextView) bottomView.findViewById(R.id.rejectTxt);
        payTxt = (TextView) bottomView.findViewById(R.id.payTxt);
        ensureTxt = (TextView) bottomView.findViewById(R.id.ensureTxt);
        commentTxt = (TextView) bottomView.findViewById(R.id.commentTxt);

        addOrderTxt = (TextView) bottomView.findViewById(R.id.addOrderTxt);
        shareTxt = (TextView) bottomView.findViewById(R.id.shareTxt);
        bottom_line=bottomView.findViewById(R.id.bottom_line);

        // The bar gets a fixed height from a dimension and is aligned to the parent bottom, so it
        // stays in place while the list scrolls.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.good_detail_bottom_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addRootView(bottomView, params);

        //隐藏内容
        topTipLayout.setVisibility(View.GONE);
        flowLayout.setVisibility(View.GONE);
        receiptLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        cancelTxt.setVisibility(View.GONE);
        ensureTxt.setVisibility(View.GONE);
        payTxt.setVisibility(View.GONE);
        rejectTxt.setVisibility(View.GONE);
        commentTxt.setVisibility(View.GONE);
        addOrderTxt.setVisibility(View.GONE);

        //点击事件
        cancelTxt.setOnClickListener(this);
        payTxt.setOnClickListener(this);
        ensureTxt.setOnClickListener(this);
        rejectTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
        goodCountLayout.setOnClickListener(this);
        addOrderTxt.setOnClickListener(this);
        shareTxt.setOnClickListener(this);

        // The detail is a single page: pull-to-refresh and paging are off, which is why the
        // refresh and load-more hooks below are empty.
        setPullDownRefreshEnable(false);
        removeMoreNoDataView();
        isExistNextPage = false;
    }

    @Override
    protected void onInitData() {
        // The list stays hidden until a response arrives. When offline, the no-data view is shown
        // and no request is sent; retries come through onNoDataReload.
        mListView.setVisibility(View.GONE);
        if (isNetworkOnline(true)) {
            getPresenter().requestOrderDetail(orderId);
        } else {
            showAllNoDataView(getString(R.string.order_detail_error));
        }
    }

    @Override
    protected void onNoDataReload() {
        // Retries without a network check; the loading view shown here is hidden again at the
        // start of freshOrder.
        showLoadView();
        getPresenter().requestOrderDetail(orderId);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
    }

    @Override
    protected void createPresenter() {
        // Each callback first checks isFinished, so a response that arrives after the screen has
        // closed does not touch its views. The operation callbacks also dismiss the wait dialog
        // opened before their request.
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
                        ShoppingActivity.start(OrderDetailActivity.this);
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }

    private TextView shopNameTxt;//店铺名称
    private LinearLayout amountAllLayout;//全部商品布局

    /**
     * 取消订单或者退单
     */
    private void clickCancelOrReject() {
        if (isNetworkOnline(true)) {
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
        // Group-buy orders (pp_id > 0) pass the share title, description, URL and the first good's
        // image to the pay screen, so they rely on a non-empty goods list. Other orders pass only
        // the store id, order id and pay serial.
        if (isNetworkOnline(true)) {
            PoolingInfoApi poolingInfoApi = dataApi.getPooling_info();
            if (poolingInfoApi != null && poolingInfoApi.getPp_id() > 0) {
                OrderDetailGoodApi goodApi = dataApi.getGoods_list().get(0);
                OrderPayActivity.start(this, dataApi.getStore_id(), dataApi.getOrder_id(), dataApi.getPay_sn(), true,
                        poolingInfoApi.getShareUrl(), goodApi.getImage_url(), poolingInfoApi.getShareTitle(), poolingInfoApi.getShareDescription());
            } else {
                OrderPayActivity.start(this, dataApi.getStore_id(), dataApi.getOrder_id(), dataApi.getPay_sn());
            }
        }
    }

    //点击确认
    private void clickEnsure() {
        // One of two prompt strings is chosen by isExistChainCode. Both branches then send the
        // same receive request with a null second argument.
        if (isNetworkOnline(true)) {
            String tip;
            if (dataApi.isExistChainCode()) {
                tip = getString(R.string.order_operator_ensure_oneself);
            } else {
                tip = getString(R.string.order_operator_ensure_receive);
            }

            showConfirmAlertView(tip, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        showWaitDlg(true);
                        getPresenter().requestOrderReceive(dataApi.getOrder_id(), null);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; every id handled here gets this activity as its listener in
        // onInitView.
        switch (v.getId()) {

            case R.id.payTxt://支付
                clickPay();
                break;

            case R.id.ensureTxt://确认
                clickEnsure();
                break;

            case R.id.commentTxt://评价
                // Builds three parallel arrays with the same index per good, e.g. goods [A, B]
                // give ids [A.id, B.id], names [A.name, B.name] and images [A.img, B.img].
                List<OrderDetailGoodApi> goods_list = dataApi.getGoods_list();
                long[] goodIds = new long[goods_list.size()];
                String[] goodNames = new String[goods_list.size()];
                String[] goodImgs = new String[goods_list.size()];
                for (int i = 0; i < goods_list.size(); i++) {
                    OrderDetailGoodApi good = goods_list.get(i);
                    goodIds[i] = good.getGoods_id();
                    goodNames[i] = good.getGoods_name();
                    goodImgs[i] = good.getImage_url();
                }
                GoodCommentAddActivity.start(this, dataApi.getOrder_id(), goodIds, goodNames, goodImgs);
                break;

            case R.id.goodCountLayout:
                // Expands to the full goods list and hides the count row. On a later refresh the
                // adapter count is then above SHOW_GOOD_COUNT, so freshOrder keeps the full list.
                goodAdapter.setData(getPresenter().getOrderGoodAll());
                goodCountLayout.setVisibility(View.GONE);
                break;

            case R.id.cancelTxt://取消或者退单
                clickCancelOrReject();
                break;

            case R.id.shareTxt://分享
                // Acts only for group-buy orders, using the first good's image as the share
                // picture. The channel and the request code are passed unchanged to the share
                // library.
                PoolingInfoApi poolingInfoApi = dataApi.getPooling_info();
                if (poolingInfoApi != null && poolingInfoApi.getPp_id() > 0) {
                    OrderDetailGoodApi goodApi = dataApi.getGoods_list().get(0);
                    ShareEntity testBean = new ShareEntity(poolingInfoApi.getShareTitle(), poolingInfoApi.getShareDescription());
                    testBean.setUrl(poolingInfoApi.getShareUrl());
                    testBean.setImgUrl(goodApi.getImage_url());
                    int channel = 3;
                    ShareUtil.showShareDialog(this, channel, testBean, 20112);
                }
                break;

            case R.id.addOrderTxt://在来一单
                // Sends the whole loaded order to the presenter; the outcome arrives in
                // onOrderBuys, which closes the wait dialog.
                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    getPresenter().requestOrderDetailBuys(dataApi);
                }
                break;

            case R.id.rejectTxt://退单
                // Uses the orderId field rather than dataApi, so it does not depend on loaded
                // data.
                OrderRejectAddActivity.start(this, orderId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with REQUEST_ID_ADDRESS: the AddressApi in the "result_obj" extra
        // replaces the shown address, and a null intent is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_ADDRESS:
                    if (data != null) {
                        AddressApi address = (AddressApi) data.getSerializableExtra("result_obj");
                        addressCommonLayout.setAddress(address);
                    }
                    break;
            }
        }
    }

    /**
     * 解析刷新订单
     *
     * @param response
     */
    private void freshOrder(OrderDetailResponse response) {
        // The loading view is hidden for both success and failure. A failure shows the no-data
        // view and hides the list again.
        hideLoadView();
        // Both the success flag and the presence of data are required before dataApi is replaced.
        if (response.isSuccess() && response.isExistData()) {
            dataApi = response.getDatas();
            hideNoDataView();

            flowLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);

            //收货信息
            addressCommonLayout.setAddress(dataApi.getReciver_name(), dataApi.getReciver_phone(), dataApi.getReciver_addr());

            //商品信息
            int goodCount = getPresenter().getOrderGoodAll().size();
            // Example: 2 goods show in full with no count row. On a first load of 5 goods the
            // adapter is still empty, so only the top 2 show and the row reads 5; once the user
            // has expanded the list, a refresh sees more than 2 items in the adapter and keeps all
            // 5.
            if (goodCount <= SHOW_GOOD_COUNT) {
                goodAdapter.setData(getPresenter().getOrderGoodAll());
                goodCountLayout.setVisibility(View.GONE);
            } else {
                if (goodAdapter.getCount() > SHOW_GOOD_COUNT) {
                    goodAdapter.setData(getPresenter().getOrderGoodAll());
                } else {
                    goodAdapter.setData(getPresenter().getOrderGoodTop(SHOW_GOOD_COUNT));
                    goodCountTxt.setText(getString(R.string.cart_good_all_num, String.valueOf(goodCount)));
                }
            }

            //金额信息
            totalPriceTxt.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getGoodAllPrice())));
            sendPriceTxt.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getShipping_fee())));

            // A positive voucher is shown with a leading minus; zero or less shows a fixed zero
            // amount.
            if (dataApi.getVoucher_price() > 0) {
                couponPriceTxt.setText("-" + getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(dataApi.getVoucher_price())));
            } else {
                couponPriceTxt.setText("¥0.00");
            }

            // PriceView gets only the formatted number, without the currency string template used
            // by the other amounts.
            realPriceTxt.setText(DataConvertUtils.formatFloat_00(dataApi.getReal_pay_amount()));

            //收货方式
            if (dataApi.getOrder_type() == 3) {
                sendTimeLabel.setText("自提时间");
                if (!TextUtils.isEmpty(dataApi.getFinnshed_time())) {
                    sendTimeTxt.setText(getString(R.string.order_detail_complete_time_oneself, dataApi.getFinnshed_time()));
                } else {
                    sendTimeTxt.setText(dataApi.getReceive_time_day());
                }
                sendShopLabel.setText("自提店铺");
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

            //订单信息
            orderIdTxt.setText(String.valueOf(dataApi.getOrder_id()));
            addTimeTxt.setText(dataApi.getAdd_time());
            payTypeTxt.setText(dataApi.getPayment_name());
            receiptTxt.setText(dataApi.getInvoice());
            // The receipt row is shown on every successful load, whatever the invoice text is.
            receiptLayout.setVisibility(View.VISIBLE);
            orderMemoTxt.setText(dataApi.getOrder_message());

            //底部布局
            bottomView.setVisibility(View.VISIBLE);


            // isPingTuan must be set before freshOrderStatus runs, because that method reads it.
            // The group limit is also passed to the adapter.
            PoolingInfoApi poolingInfoApi = dataApi.getPooling_info();
            if (poolingInfoApi != null && poolingInfoApi.getPp_id() > 0) {
                isPingTuan = true;
                goodAdapter.setPp_limit(poolingInfoApi.getPp_limit());
                flowPayLayout.setVisibility(View.GONE);
                pingPayLayout.setVisibility(View.VISIBLE);
            } else {
                isPingTuan = false;
                flowPayLayout.setVisibility(View.VISIBLE);
                pingPayLayout.setVisibility(View.GONE);
            }
            //订单状态
            freshOrderStatus();

        } else {
            showAllNoDataView("获取订单信息失败");
            mListView.setVisibility(View.GONE);
        }
    }

    //刷新订单状态
    private void freshOrderStatus() {
        // Reorder is hidden first and shown again only by the cancelled and completed cases.
        // Progress views are only ever set selected in this method, never cleared, so a selection
        // from an earlier load stays across refreshes.
        addOrderTxt.setVisibility(View.GONE);

        //店铺右边其实也是状态值
        shopStatusTxt.setText(MainModule.getInstance().getOrderModule().getOrderStatus(dataApi.getOrder_state()));

        // Each case selects the steps reached so far, cumulatively. A state with no case leaves
        // the progress views as they were.
        switch (dataApi.getOrder_state()) {
            case OrderModule.ORDER_STATE_CANCEL://已取消
                addOrderTxt.setVisibility(View.VISIBLE);
                break;

            case OrderModule.ORDER_STATE_WAIT_PAY://未付款（提交订单）

                //隐藏进度状态条 显示最上层的状态栏布局
                flowLayout.setVisibility(View.GONE);
                topTipLayout.setVisibility(View.VISIBLE);
                break;

            case OrderModule.ORDER_STATE_PAY_ED://已付款（待发货）
                if (isPingTuan) {
                    pingPayImg.setSelected(true);
                    pingPayTxt.setSelected(true);
                } else {
                    flowPayImg.setSelected(true);
                    flowPayTxt.setSelected(true);
                }
                //一级
                payLineLeftView.setSelected(true);
                break;

            case OrderModule.ORDER_STATE_SHIPMENT://拼团已付款（待发货）
                if (isPingTuan) {
                    pingPayImg.setSelected(true);
                    pingPayTxt.setSelected(true);
                } else {
                    flowPayImg.setSelected(true);
                    flowPayTxt.setSelected(true);
                }
                //一、
                payLineLeftView.setSelected(true);
                //二、
                payLineRightView.setSelected(true);
                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                //三、
                shipmentLineLeftView.setSelected(true);
                break;

            case OrderModule.ORDER_STATE_WAIT_RECEIVE://待收货
                if (isPingTuan) {
                    pingPayImg.setSelected(true);
                    pingPayTxt.setSelected(true);
                } else {
                    flowPayImg.setSelected(true);
                    flowPayTxt.setSelected(true);
                }
                //一、
                payLineLeftView.setSelected(true);
                //二、
                payLineRightView.setSelected(true);
                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                //四、
                sendImg.setImageResource(R.drawable.ic_order_send);
                sendTxt.setText("已收货");
                break;

            case OrderModule.ORDER_STATE_WAIT_SELF://待自提
                if (isPingTuan) {
                    pingPayImg.setSelected(true);
                    pingPayTxt.setSelected(true);
                } else {
                    flowPayImg.setSelected(true);
                    flowPayTxt.setSelected(true);
                }
                //一、
                payLineLeftView.setSelected(true);
                //二、
                payLineRightView.setSelected(true);
                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                //四、
                sendImg.setImageResource(R.drawable.ic_order_oneself);
                sendTxt.setText("待自提");

                break;

            case OrderModule.ORDER_STATE_COMPLETE://已完成
                // The send icon and text depend on order type; then every step, line and the
                // complete marker are lit. Reorder shows only when evaluation is not offered.
                if (dataApi.getOrder_type() == 3) {
                    sendImg.setImageResource(R.drawable.ic_order_oneself);
                    sendTxt.setText("待自提");
                } else {
                    sendImg.setImageResource(R.drawable.ic_order_send);
                    sendTxt.setText("已收货");
                }
                if (isPingTuan) {
                    pingPayImg.setSelected(true);
                    pingPayTxt.setSelected(true);
                } else {
                    flowPayImg.setSelected(true);
                    flowPayTxt.setSelected(true);
                }

                //一、
                payLineLeftView.setSelected(true);
                //二、
                payLineRightView.setSelected(true);
                shipmentImg.setSelected(true);
                shipmentTxt.setSelected(true);
                //三、
                shipmentLineLeftView.setSelected(true);
                shipmentLineRightView.setSelected(true);
                //四、
                sendImg.setSelected(true);
                sendTxt.setSelected(true);
                sendLineLeftView.setSelected(true);
                sendLineRightView.setSelected(true);

                completeImg.setSelected(true);
                completeTxt.setSelected(true);

                if (!dataApi.isIf_evaluation()) {
                    addOrderTxt.setVisibility(View.VISIBLE);
                }
                break;
        }

        //底部按钮标签
        ensureTxt.setVisibility(dataApi.isIf_receive() ? View.VISIBLE : View.GONE);
        payTxt.setVisibility(dataApi.isIf_pay() ? View.VISIBLE : View.GONE);
        commentTxt.setVisibility(dataApi.isIf_evaluation() ? View.VISIBLE : View.GONE);
        rejectTxt.setVisibility(dataApi.isIf_refund_cancel() ? View.VISIBLE : View.GONE);

        cancelTxt.setVisibility(dataApi.isIf_cancel() ? View.VISIBLE : View.GONE);

        if (dataApi.isIf_cancel() || dataApi.isIf_refund_cancel()) {
            cancelLl.setVisibility(View.VISIBLE);
        } else {
            cancelLl.setVisibility(View.GONE);
        }

        // Share is hidden by default and considered only for non-cancelled group-buy orders.
        shareTxt.setVisibility(View.GONE);


        if (dataApi.getOrder_state() != OrderModule.ORDER_STATE_CANCEL) {
            PoolingInfoApi poolingInfoApi = dataApi.getPooling_info();
            if (poolingInfoApi != null && poolingInfoApi.getPp_id() > 0) {
                // Example: limit 5 with 3 buyers gives 2. A still-payable order shows a plain
                // share label, otherwise the text names the 2 missing people; either way every
                // other action is hidden. With no spots left, share is hidden when receive is
                // offered and otherwise keeps the plain share label.
                int peopleCount = poolingInfoApi.getPp_limit() - poolingInfoApi.getBuyer_count();
                shareTxt.setVisibility(View.VISIBLE);
                if (peopleCount > 0) {
                    if (dataApi.isIf_pay()) {
                        shareTxt.setText("分享给好友");
                    } else {
                        shareTxt.setText("还差" + peopleCount + "人成团，立即分享");
                    }
                    //不再显示其他了
                    ensureTxt.setVisibility(View.GONE);
                    commentTxt.setVisibility(View.GONE);
                    rejectTxt.setVisibility(View.GONE);
                    cancelTxt.setVisibility(View.GONE);
                    cancelLl.setVisibility(View.GONE);
                } else {
                    if (dataApi.isIf_receive()) {
                        shareTxt.setVisibility(View.GONE);
                    } else {
                        shareTxt.setText("分享给好友");
                    }
                }
            }
        }
    }

    @Subscribe
    public void onMessageEvent(FreshMyOrderEvent event) {
        // Reloads only when an order is loaded and its id matches the event's. Events that arrive
        // before the first successful load are ignored because dataApi is still null.
        if (!isFinished() && dataApi != null && dataApi.getOrder_id() == event.getOrderId()) {
            getPresenter().requestOrderDetail(orderId);
        }
    }
}
