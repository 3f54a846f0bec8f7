/*
 * Shows one tab of the user's order list, or the refund list when the status is "state_rejected",
 * and turns row and button taps into presenter requests or screen launches. The status and the
 * group-buy flag come from the arguments set in create, are read in onCreate, and then choose the
 * adapter, the click handling and which presenter query requestData sends. The four load hooks all
 * go through requestData, and the presenter's results come back through the listener built in
 * createPresenter. Order actions show a wait dialog before the request, and the matching callback
 * hides it and shows a toast.
 */
package com.dorlazo.xian.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.api.model.order.MyOrderRejectApi;
import com.dorlazo.module.api.response.order.MyOrderRejectResponse;
import com.dorlazo.module.api.response.order.OrderOperatorResponse;
import com.dorlazo.module.api.response.order.OrderSimpleResponse;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshMyOrderEvent;
import com.dorlazo.xian.present.order.OrderPresenter;
import com.dorlazo.xian.present.order.OrderPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.order.MyOrderAdapter;
import com.dorlazo.xian.ui.adapter.order.MyOrderRejectAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.base.BaseListFragment;
import com.dorlazo.xian.ui.comment.GoodCommentAddActivity;
import com.dorlazo.xian.ui.shopping.ShoppingActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/***
 * 订单
 */
public class MyOrderListFragment extends BaseListFragment<OrderPresenter> {
    public static final String TAG = MyOrderListFragment.class.getSimpleName();
    public static final String EXTRAS_STATUS = "extras_status";
    public static final String EXTRAS_IS_PINGTUAN = "extras_is_pingtuan";

    /**
     * Factory that stores the status and the group-buy flag in the argument bundle, which onCreate
     * reads back. A fragment made with the bare constructor has no arguments, and onCreate would
     * fail on getArguments().
     */
    public static MyOrderListFragment create(String status, boolean is_pingtuan) {
        Bundle b = new Bundle();
        b.putString(EXTRAS_STATUS, status);
        b.putBoolean(EXTRAS_IS_PINGTUAN, is_pingtuan);
        MyOrderListFragment f = new MyOrderListFragment();
        f.setArguments(b);
        return f;
    }

    /** 订单状态，state_rejected 表示退款订单 */
    private String mStatus;
    //是否是拼团的数据
    private boolean mIsPingTuan = false;

    private MyOrderAdapter orderAdapter;
    private MyOrderRejectAdapter orderRejectAdapter;

    public MyOrderListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status must not be null, because onInitView, the item click handler and the
        // presenter callbacks all call mStatus.equals. A missing key gives null here.
        mStatus = getArguments().getString(EXTRAS_STATUS);
        mIsPingTuan = getArguments().getBoolean(EXTRAS_IS_PINGTUAN);
        super.onCreate(savedInstanceState);
        // The EventBus subscription lasts from here until onDestroy, so onMessageEvent can run
        // before onInitView has created either adapter.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void onInitView() {
        // removeRule only exists from API 17, so the empty-state image is moved to a horizontally
        // centred spot with a top margin only behind the version check. On older devices it keeps
        // its existing layout params.
        mNoDataView.setImage(R.mipmap.ic_order_empty);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mNoDataView.getLayoutParams();
        if (DeviceUtil.hasJELLY_BEAN_MR1()) {
            param.removeRule(RelativeLayout.CENTER_IN_PARENT);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            param.topMargin = getResources().getDimensionPixelSize(R.dimen.order_list_nodata_top);
        }
        // Only one of the two adapters is ever created, and the status decides which. The item
        // click handler below makes the same test, so the row type it casts to matches the adapter
        // in use.
        if (mStatus.equals("state_rejected")) {
            orderRejectAdapter = new MyOrderRejectAdapter(getActivity());
            newAdapter(orderRejectAdapter);
            orderRejectAdapter.setOnMyOrderRejectListener(new MyOrderRejectAdapter.OnMyOrderRejectListener() {
                @Override
                public void onClickCancel(final long refund_id) {
                    ((BaseActivity) getActivity()).showConfirmAlertView("您确定要取消退款吗？", new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only the first alert item goes ahead, and any other choice closes
                            // the alert without sending a request. The same index-0 rule applies
                            // to every confirmation in this file.
                            if (position == 0) {
                                showWaitDlg(true);
                                getPresenter().cancelReject(refund_id);
                            }
                        }
                    });
                }
            });
        } else {
            orderAdapter = new MyOrderAdapter(getActivity());
            newAdapter(orderAdapter);
            orderAdapter.setOnMyOrderListener(new MyOrderAdapter.OnMyOrderListener() {
                @Override
                public void onPay(final MyOrderApi model) {
                    // Nothing happens when offline. The pay screen is given the store id, the
                    // order id and the pay serial number of the tapped order.
                    if (isNetworkOnline(true))
                        OrderPayActivity.start(getActivity(), model.getStore_id(),model.getOrder_id(), model.getPay_sn());
                }

                @Override
                public void onShowSend(final MyOrderApi model) {
                    OrderDetailActivity.start(getActivity(), model.getOrder_id());
                }

                @Override
                public void onReceive(final MyOrderApi model) {
                    if (isNetworkOnline(true))
                        ((BaseActivity) getActivity()).showConfirmAlertView(getString(R.string.order_operator_ensure_receive), new AlertView.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    showWaitDlg(true);
                                    // Sends the current status along with the order id, so the
                                    // result can be matched in onOrderReceive, which acts only
                                    // when the response status equals mStatus.
                                    getPresenter().requestOrderReceive(model.getOrder_id(),mStatus);
                                }
                            }
                        });
                }

                @Override
                public void onSelf(final MyOrderApi model) {
                    if (isNetworkOnline(true))
                        ((BaseActivity) getActivity()).showConfirmAlertView(getString(R.string.order_operator_ensure_oneself), new AlertView.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    showWaitDlg(true);
                                    // Self-pickup confirmation uses the same receive request as
                                    // onReceive and differs only in the prompt text.
                                    getPresenter().requestOrderReceive(model.getOrder_id(),mStatus);
                                }
                            }
                        });
                }

                @Override
                public void onComment(final MyOrderApi model) {
                    // Builds three parallel arrays, so index i in each refers to the same goods
                    // entry. For example, an order with two goods gives length-2 id, name and
                    // image arrays in list order. An empty goods list gives empty arrays, and a
                    // null list would throw.
                    List<MyOrderGoodApi> goods_list = model.getExtend_order_goods();
                    long[] goodIds = new long[goods_list.size()];
                    String[] goodNames = new String[goods_list.size()];
                    String[] goodImgs = new String[goods_list.size()];
                    for (int i = 0; i < goods_list.size(); i++) {
                        MyOrderGoodApi good = goods_list.get(i);
                        goodIds[i] = good.getGoods_id();
                        goodNames[i] = good.getGoods_name();
                        goodImgs[i] = good.getGoods_image_url();
                    }
                    GoodCommentAddActivity.start(getActivity(), model.getOrder_id(), goodIds, goodNames, goodImgs);
                }

                @Override
                public void onAddOrder(final MyOrderApi model) {
                    if (isNetworkOnline(true)){
                        showWaitDlg(true);
                        // Passes the whole order plus the status, and onOrderBuys checks the
                        // status against the response data before acting.
                        getPresenter().requestOrderBuys(model,mStatus);
                    }
                }

                @Override
                public void onCancelOrder(final MyOrderApi model) {
                    ((BaseActivity) getActivity()).showConfirmAlertView("是否取消该订单？", new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (0 == position) {
                                // Unlike the other confirmations, the network check runs after the
                                // user confirms. Offline, the alert closes and no request is sent.
                                if (isNetworkOnline(true)) {
                                    showWaitDlg(true);
                                    getPresenter().requestOrderCancel(model.getOrder_id());
                                }
                            }
                        }
                    });
                }

                @Override
                public void onRejectOrder(final MyOrderApi model) {
                    OrderRejectAddActivity.start(getActivity(), model.getOrder_id());
                }
            });
        }
        // Turns off pull-down refresh in the list, while the load-more and reload hooks below
        // still call requestData.
        setPullDownRefreshEnable(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mStatus.equals("state_rejected")) {
                    MyOrderRejectApi orderReject = (MyOrderRejectApi) parent.getItemAtPosition(position);
                    // getItemAtPosition can return null, for example for positions outside the
                    // adapter data. A null row opens nothing.
                    if (orderReject != null)
                        RejectDetailActivity.start(getActivity(), orderReject.getRefund_id());
                } else {
                    MyOrderApi order = (MyOrderApi) parent.getItemAtPosition(position);
                    if (order != null)
                        OrderDetailActivity.start(getActivity(), order.getOrder_id());
                }
            }
        });
    }

    /**
     * Shared by all four load hooks. The group-buy flag picks the query, and the page value held
     * by the base list drives paging, so initial load, reload, refresh and load-more differ only
     * in that page value.
     */
    private void requestData() {
        if(mIsPingTuan) {
            getPresenter().requestPingOrders(mStatus, page);
        }else {
            getPresenter().requestMyOrders(mStatus, page);
        }
    }

    @Override
    protected void onInitData() {
        requestData();
    }

    @Override
    protected void onNoDataReload() {
        requestData();
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        requestData();
    }

    /** 收到通知后刷新订单列表 */
    @Subscribe
    public void onMessageEvent(FreshMyOrderEvent event) {
        // Refreshes only while the fragment is alive and after onInitView has built an adapter.
        // Events that arrive between registration in onCreate and view setup are dropped.
        if (!isFinish()) {
            if (null != orderAdapter || null != orderRejectAdapter)
                startPullRefresh();
        }
    }

    @Override
    protected void createPresenter() {
        // Each callback first checks isFinish, so results that arrive after the fragment has
        // finished do not touch its views.
        newListPresenter(new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onMyOrders(OrderSimpleResponse response) {
                // Drops list results whose state_type differs from this tab's status and passes
                // matching ones on. The text shown for an empty list differs from the refund
                // list's.
                if (!isFinish() && mStatus.equals(response.state_type)) {
                    MLog.d(TAG,"onMyOrders,mStatus:"+mStatus+",state_type:"+response.state_type);
                    setResultData(response, true, "您还没有相关订单");
                }
            }

            @Override
            public void onMyOrdersReject(MyOrderRejectResponse response) {
                // Refund list results are taken without a status check.
                if (!isFinish()) {
                    setResultData(response, true, "您还没有退款订单");
                }
            }

            @Override
            public void onOrderReceive(OrderOperatorResponse response) {
                // The wait dialog is hidden and a toast shown only when the response status equals
                // this tab's status.
                if (!isFinish() && mStatus.equals(response.status)) {
                    showWaitDlg(false);
                    if(response.isSuccess()) {
                        ToastUtil.showMessage("收货成功");
                    }else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onOrderBuys(BaseObjectResponse response) {
                // Acts only when the string form of the response data equals the status. On
                // success it opens the shopping screen, and otherwise it shows the server message.
                if (!isFinish() && mStatus.equals(response.getDatas().toString())) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ShoppingActivity.start(getActivity());
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }

            }

            @Override
            public void onCancelReject(BaseObjectResponse response) {
                // Hides the wait dialog shown when the refund cancel was confirmed, then shows a
                // success toast or the server message.
                if (!isFinish()) {
                    showWaitDlg(false);
                    if(response.isSuccess()) {
                        ToastUtil.showMessage("取消退款成功");
                    }else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onOrderCancel(BaseObjectResponse response) {
                // Same pattern for order cancel. The list is not reloaded here, and any refresh
                // comes only through the refresh event.
                if (!isFinish()) {
                    showWaitDlg(false);
                    if(response.isSuccess()) {
                        ToastUtil.showMessage("取消订单成功");
                    }else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
