/*
 * Shows the coupons a user can claim for one store and lets each row claim its coupon. The store
 * id comes from saved state or the launch intent and is sent with every list request. A claim
 * shows a wait dialog and calls the presenter. Its callback then either marks the row as claimed
 * or shows the server's message. Paging is off, so the first load, refresh and no-data reload all
 * fetch the whole list again.
 */
package com.dorlazo.xian.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.coupon.CouponCenterResponse;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.present.coupon.CouponPresenter;
import com.dorlazo.xian.present.coupon.CouponPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.coupon.CouponGetAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * 优惠券领券中心
 */
public class CouponGetActivity extends BaseListActivity<CouponPresenter> {
    public static final String EXTRAS_STORE_ID = "extras_store_id";

    private CouponGetAdapter couponGetAdapter;
    private long store_id;

    /**
     * Callers pass the store to list for; CouponListActivity passes -1 here.
     */
    public static void start(Context from, long store_id) {
        Intent intent = new Intent(from, CouponGetActivity.class);
        intent.putExtra(EXTRAS_STORE_ID, store_id);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored state takes priority over the intent, and a missing extra gives 0.
        if (savedInstanceState != null) {
            store_id = savedInstanceState.getLong(EXTRAS_STORE_ID);
        } else {
            store_id = getIntent().getLongExtra(EXTRAS_STORE_ID, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRAS_STORE_ID, store_id);
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("领券中心");
        setListViewSpace();
        mListView.setPadding(0, 0, 0, (int) DeviceUtil.dp2px(10));

        couponGetAdapter = new CouponGetAdapter(this);
        couponGetAdapter.setOnCouponGetListener(new CouponGetAdapter.OnCouponGetListener() {
            @Override
            public void onDrawCoupon(long coupon_id) {
                // The dialog stays up until onCouponfree hides it, whether the claim worked or
                // not.
                showWaitDlg(true);
                getPresenter().requestCouponfree(coupon_id);
            }
        });
        newAdapter(couponGetAdapter);
        // No further pages are requested, and onBeginLoadingMore does nothing.
        isExistNextPage = false;
        removeMoreNoDataView();
    }

    @Override
    protected void onInitData() {
        showLoadView();
        getPresenter().requestGetCoupons(store_id);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestGetCoupons(store_id);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestGetCoupons(store_id);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CouponPresenter(new CouponPresenterSimpleListener() {
            /**
             * 可以领取的优惠券
             */
            @Override
            public void onGetCoupons(CouponCenterResponse response) {
                // A response can arrive after the screen has finished; it is dropped then, so no
                // views are touched.
                if (!isFinished()) {
                    setResultData(response.getDatas(), "优惠券");
                }
            }

            @Override
            public void onCouponfree(long tid, BaseObjectResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("恭喜，成功抢到一张优惠券");
                        // The row given by tid is updated in the adapter, so the list is not
                        // reloaded after a successful claim.
                        couponGetAdapter.changeDraw(tid);
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
