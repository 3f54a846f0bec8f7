/*
 * Shows one of the user's coupon lists, chosen by a flag from the fragment arguments and sent with
 * every list request. A result is applied only while the fragment is alive and only when the
 * response's flag matches this fragment's. Between onCreate and onDestroy the fragment listens on
 * the event bus, and the usable list reloads on FreshMyCouponEvent. Using a coupon opens
 * ColumnActivity for that coupon's store.
 */
package com.dorlazo.xian.ui.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.coupon.CouponApi;
import com.dorlazo.module.api.response.coupon.CouponApiResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshMyCouponEvent;
import com.dorlazo.xian.present.coupon.CouponPresenter;
import com.dorlazo.xian.present.coupon.CouponPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.coupon.CouponListAdapter;
import com.dorlazo.xian.ui.base.BaseListFragment;
import com.dorlazo.xian.ui.column.ColumnActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券列表
 */
public class CouponListFragment extends BaseListFragment<CouponPresenter> {

    public static final String EXTRAS_FLAG = "extras_flag";
    public static final String RESULT_COUPON_ID = "result_coupon_id";
    public static final String RESULT_COUPON_PRICE = "result_coupon_price";

    private CouponListAdapter couponListAdapter;

    /**
     * Usable coupons or the history; the value is sent as-is to requestCouponList.
     */
    private int mFlag = GlobalConst.COUPON_MY_TYPE_VALID; //默认未使用优惠券

    /**
     * The flag is stored in the arguments, so a fragment the system recreates reads the same flag
     * back in onCreate.
     */
    public static CouponListFragment create(int flag) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRAS_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mFlag keeps the usable default.
        if (getArguments() != null) {
            mFlag = getArguments().getInt(EXTRAS_FLAG);
        }
        // Must stay paired with the unregister in onDestroy so the bus drops this fragment when it
        // is destroyed.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    protected void onInitView() {
        setListViewSpace();
        couponListAdapter = new CouponListAdapter(getActivity());
        couponListAdapter.setOnCouponListListener(new CouponListAdapter.OnCouponListListener() {
            @Override
            public void onUseCoupon(CouponApi model) {
                ColumnActivity.start(getActivity(), model.getStore_id(), 0L);
            }
        });
        newAdapter(couponListAdapter);
        isExistNextPage = false;
        removeMoreNoDataView();
    }

    @Override
    protected void onInitData() {
        getPresenter().requestCouponList(mFlag);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestCouponList(mFlag);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestCouponList(mFlag);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Subscribe
    public void onMessageEvent(FreshMyCouponEvent event) {
        // The event can arrive after the fragment has finished; it is ignored then.
        if (isFinish()) {
            return;
        }

        // Only the usable list reloads; the history fragment ignores the event.
        if (mFlag == GlobalConst.COUPON_MY_TYPE_VALID) {
            getPresenter().requestCouponList(mFlag); //刷新可用优惠券
        }
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CouponPresenter(new CouponPresenterSimpleListener() {
            @Override
            public void onCouponList(CouponApiResponse response) {
                // A response for a different flag is ignored, so a list is never filled with the
                // other tab's data.
                if (!isFinish() && response.flag == mFlag) {
                    String errorTip = null;
                    // The tab title is passed as the empty-state text; for any other flag it stays
                    // null.
                    if (mFlag == GlobalConst.COUPON_MY_TYPE_VALID) { //可用优惠券
                        errorTip = getString(R.string.coupon_usable_title);
                    } else if (mFlag == GlobalConst.COUPON_MY_TYPE_HISTORY) { //历史优惠券
                        errorTip = getString(R.string.coupon_history_title);
                    }
                    setResultData(response.getDatas(), errorTip);
                }
            }
        }));
    }
}
