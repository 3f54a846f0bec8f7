/*
 * Lets the user pick one coupon for an order from a list the caller hands in, with no network
 * load. The caller starts it for a result with an OrderCouponBean, and its couponList fills the
 * adapter. Tapping use returns the chosen CouponApi under RESULT_COUPON_OBJ with RESULT_OK and
 * finishes. Refresh, reload, loading more and the presenter are all empty.
 */
package com.dorlazo.xian.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.coupon.CouponApi;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderCouponBean;
import com.dorlazo.xian.present.coupon.CouponPresenter;
import com.dorlazo.xian.ui.adapter.coupon.CouponListAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;

/**
 * 订单页选择优惠券列表
 */
public class OrderCouponActivity extends BaseListActivity<CouponPresenter> {

    public static String EXTRAS_COUPON_LIST = "extras_coupon_list";
    public static String RESULT_COUPON_OBJ = "RESULT_COUPON_OBJ";

    private CouponListAdapter couponListAdapter;
    private OrderCouponBean orderCouponBean;

    public static void start(Activity from, int requestCode, OrderCouponBean orderCouponBean) {
        Intent intent = new Intent(from, OrderCouponActivity.class);
        intent.putExtra(EXTRAS_COUPON_LIST, orderCouponBean);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bean is read from the intent on every create, so it is the same after recreation.
        orderCouponBean = (OrderCouponBean) getIntent().getSerializableExtra(EXTRAS_COUPON_LIST);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText(getString(R.string.coupon_title));
        setListViewSpace();
        // list_padding is applied to the left, right and bottom; the top stays 0.
        int dp15 = getResources().getDimensionPixelSize(R.dimen.list_padding);
        mListView.setPadding(dp15, 0, dp15, dp15);
        couponListAdapter = new CouponListAdapter(this);
        couponListAdapter.setOnCouponListListener(new CouponListAdapter.OnCouponListListener() {
            @Override
            public void onUseCoupon(CouponApi model) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_COUPON_OBJ, model);
                // Leaving with back sets no result, so the caller gets the default cancelled
                // result with no coupon.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        newAdapter(couponListAdapter);
        isExistNextPage = false;
        removeMoreNoDataView();
        // Pull-down refresh is off because the list comes only from the bean and cannot be
        // reloaded.
        setPullDownRefreshEnable(false);
    }

    @Override
    protected void onInitData() {
        // A null bean or list leaves the adapter empty. The loading and no-data views are hidden
        // either way, so an empty list shows neither.
        if (orderCouponBean != null && orderCouponBean.couponList != null) {
            couponListAdapter.setData(orderCouponBean.couponList);
        }
        hideLoadView();
        hideNoDataView();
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

    @Override
    protected void createPresenter() {

    }
}
