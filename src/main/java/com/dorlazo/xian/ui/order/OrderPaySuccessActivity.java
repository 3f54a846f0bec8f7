/*
 * Shows the screen that follows a paid order. It takes payment and sharing details either from the
 * launching Intent or from saved state, shows the pay method and amount, and asks
 * OrderBalancePresenter for recommended goods for the store; those arrive in onPaySuccessCommend
 * and fill a grid. Callers open it through start, whose extras keys onCreate and
 * onSaveInstanceState reuse, so a recreated activity sees the same values. From the grid the user
 * can add an item to the cart or open its detail page. The share button shares either a gift link
 * or a goods link, and the order row opens an order list and closes this screen.
 */
package com.dorlazo.xian.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.api.model.home.HomeGoodApi;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.order.OrderBalancePresenter;
import com.dorlazo.xian.present.order.OrderBalancePresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.arrive.ArriveGoodAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.InfoSingleLayout;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderPaySuccessActivity extends BaseActivity<OrderBalancePresenter> {

    /**
     * Each key names both the Intent extra written by start and the Bundle entry written by
     * onSaveInstanceState, so one constant serves both restore paths in onCreate.
     */
    public static final String EXTRAS_STORE_ID = "extras_store_id";
    public static final String EXTRAS_PAY_CODE = "extras_pay_code";
    public static final String EXTRAS_PAY_AMOUNT = "EXTRAS_PAY_AMOUNT";
    public static final String EXTRAS_GOODS_GIVE = "extras_goods_give";


    public static final String EXTRAS_GIVE_NAME = "extras_give_name";
    public static final String EXTRAS_GIVE_JINGLE = "extras_give_jingle";
    public static final String EXTRAS_GIVE_URl = "extras_give_url";
    public static final String EXTRAS_GIVE_IMAGE = "extras_give_image";

    public static final String EXTRAS_PING_TUAN = "extras_ping_tuan";
    public static final String EXTRAS_GOOD_URL = "extras_good_url";
    public static final String EXTRAS_GOOD_IMG_URL = "extras_good_img_url";

    public static final String EXTRAS_GOOD_NAME = "extras_good_name";
    public static final String EXTRAS_GOOD_DESC = "extras_good_desc";

    @InjectView(R.id.pay_type_tv)
    TextView pay_type_tv;
    @InjectView(R.id.pay_price_tv)
    TextView pay_price_tv;
    @InjectView(R.id.show_order_sl)
    InfoSingleLayout show_order_sl;

    @InjectView(R.id.commend_Ll)
    LinearLayout commend_Ll;

    @InjectView(R.id.pay_commend_iv)
    ImageView pay_commend_iv;

    @InjectView(R.id.good_gv)
    NoScrollGridView good_gv;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.shareTv)
    TextView shareTv;

    /**
     * Screen state up to goodDesc, filled in onCreate from the Bundle or the Intent and written
     * back in onSaveInstanceState; a field left out of either place is lost when the activity is
     * recreated.
     */
    private String payCode;
    private long storeId;
    private float pay_amount;
    /**
     * Only the value 1, together with a non-empty giveUrl, selects the gift share over the goods
     * share.
     */
    private int goods_give;
    private String giveName;
    private String giveJingle;
    private String giveUrl;
    private String giveImage;
    //是否是拼团
    private boolean mIsPingTuan;

    private String goodUrl;
    private String goodImgUrl;
    private String goodName;
    private String goodDesc;

    /**
     * Created in onCreate before the recommendation request is sent, so onPaySuccessCommend always
     * finds it set.
     */
    private ArriveGoodAdapter goodAdapter;


    /**
     * Packs every argument as an extra under the keys above; _amount travels as a float and
     * _isTuan later picks which order list the view-order row opens.
     */
    public static void start(Context context, long store_id, String pay_code, float _amount, int goods_give,
                             String giveName, String giveJingle, String giveUrl, String giveImage,boolean _isTuan,
                             String goodUrl,String goodImgUrl,String goodName,String goodDesc
            ) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra(EXTRAS_STORE_ID, store_id);
        intent.putExtra(EXTRAS_PAY_CODE, pay_code);
        intent.putExtra(EXTRAS_PAY_AMOUNT, _amount);
        intent.putExtra(EXTRAS_GOODS_GIVE, goods_give);
        intent.putExtra(EXTRAS_GIVE_NAME, giveName);
        intent.putExtra(EXTRAS_GIVE_JINGLE, giveJingle);
        intent.putExtra(EXTRAS_GIVE_URl, giveUrl);
        intent.putExtra(EXTRAS_GIVE_IMAGE, giveImage);

        intent.putExtra(EXTRAS_PING_TUAN, _isTuan);
        intent.putExtra(EXTRAS_GOOD_URL, goodUrl);
        intent.putExtra(EXTRAS_GOOD_IMG_URL, goodImgUrl);

        intent.putExtra(EXTRAS_GOOD_NAME, goodName);
        intent.putExtra(EXTRAS_GOOD_DESC, goodDesc);

        context.startActivity(intent);
    }

    @Override
    protected void createPresenter() {
        newPresenter(new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onPaySuccessCommend(GoodListResponse response) {
                // Drops the result when isFinished reports true, so a late response does not touch
                // this screen's views.
                if (isFinished()) {
                    return;
                }
                loadingView.hide();
                // Each GoodSimpleApi is mapped to its HomeGoodApi form because the adapter takes
                // that type. A failed or empty response hides the whole recommendation block
                // rather than leaving an empty grid.
                if (response.isSuccess() && response.isExistData()) {
                    List<HomeGoodApi> list = new ArrayList<>();
                    List<GoodSimpleApi> data = response.getDatas();
                    for (GoodSimpleApi goodSimple : data) {
                        list.add(goodSimple.getGoodHomeApi());
                    }
                    goodAdapter.setData(list);
                } else {
                    commend_Ll.setVisibility(View.GONE);
                }

            }
        }));
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // goodDesc is saved as it currently stands, including any replacement by goodName made in
        // the share click handler.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRAS_PAY_CODE, payCode);
        outState.putLong(EXTRAS_STORE_ID, storeId);
        outState.putFloat(EXTRAS_PAY_AMOUNT, pay_amount);
        outState.putInt(EXTRAS_GOODS_GIVE, goods_give);
        outState.putString(EXTRAS_GIVE_NAME, giveName);
        outState.putString(EXTRAS_GIVE_JINGLE, giveJingle);
        outState.putString(EXTRAS_GIVE_URl, giveUrl);
        outState.putString(EXTRAS_GIVE_IMAGE, giveImage);
        outState.putBoolean(EXTRAS_PING_TUAN, mIsPingTuan);
        outState.putString(EXTRAS_GOOD_URL, goodUrl);
        outState.putString(EXTRAS_GOOD_IMG_URL, goodImgUrl);
        outState.putString(EXTRAS_GOOD_NAME, goodName);
        outState.putString(EXTRAS_GOOD_DESC, goodDesc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A Bundle takes priority over the Intent. Without one, a missing numeric extra defaults
        // to 0, the group-buy flag to false, and a missing string stays null.
        if (savedInstanceState != null) {
            storeId = savedInstanceState.getLong(EXTRAS_STORE_ID);
            payCode = savedInstanceState.getString(EXTRAS_PAY_CODE);
            pay_amount = savedInstanceState.getFloat(EXTRAS_PAY_AMOUNT);
            goods_give = savedInstanceState.getInt(EXTRAS_GOODS_GIVE);

            giveName = savedInstanceState.getString(EXTRAS_GIVE_NAME);
            giveJingle = savedInstanceState.getString(EXTRAS_GIVE_JINGLE);
            giveUrl = savedInstanceState.getString(EXTRAS_GIVE_URl);
            giveImage = savedInstanceState.getString(EXTRAS_GIVE_IMAGE);
            mIsPingTuan = savedInstanceState.getBoolean(EXTRAS_PING_TUAN);

            goodUrl = savedInstanceState.getString(EXTRAS_GOOD_URL);
            goodImgUrl = savedInstanceState.getString(EXTRAS_GOOD_IMG_URL);
            goodName = savedInstanceState.getString(EXTRAS_GOOD_NAME);
            goodDesc = savedInstanceState.getString(EXTRAS_GOOD_DESC);

        } else {

            Intent intent = getIntent();
            storeId = intent.getLongExtra(EXTRAS_STORE_ID, 0);
            payCode = intent.getStringExtra(EXTRAS_PAY_CODE);
            pay_amount = intent.getFloatExtra(EXTRAS_PAY_AMOUNT, 0);
            goods_give = intent.getIntExtra(EXTRAS_GOODS_GIVE, 0);

            giveName = intent.getStringExtra(EXTRAS_GIVE_NAME);
            giveJingle = intent.getStringExtra(EXTRAS_GIVE_JINGLE);
            giveUrl = intent.getStringExtra(EXTRAS_GIVE_URl);
            giveImage = intent.getStringExtra(EXTRAS_GIVE_IMAGE);
            mIsPingTuan = intent.getBooleanExtra(EXTRAS_PING_TUAN, false);

            goodUrl = intent.getStringExtra(EXTRAS_GOOD_URL);
            goodImgUrl = intent.getStringExtra(EXTRAS_GOOD_IMG_URL);
            goodName = intent.getStringExtra(EXTRAS_GOOD_NAME);
            goodDesc = intent.getStringExtra(EXTRAS_GOOD_DESC);
        }
        // All fields above are assigned before super.onCreate, so they already hold their values
        // for anything the base class runs during that call.
        super.onCreate(savedInstanceState);

        // Must run before the first view access below; it fills the @InjectView fields through the
        // generated injector.
        ButterKnife.inject(this);
        //设置返回事件处理
        setBackClickFinish();
        String payName;
        // Any code other than the three matched here, null included, is labelled as balance
        // payment; for example "wxpay_mb" uses pay_weixin, while an unknown code falls to
        // pay_balance.
        if ("alipay_mb".equals(payCode)) {
            payName = getString(R.string.pay_aipay);
        } else if ("wxpay_mb".equals(payCode)) {
            payName = getString(R.string.pay_weixin);
        } else if ("pay_code_card".equals(payCode)) {
            payName = "购物卡支付";
        } else {
            payName = getString(R.string.pay_balance);
        }
        pay_type_tv.setText(getString(R.string.pay_success_type, payName));
        pay_price_tv.setText(getString(R.string.pay_success_price, DataConvertUtils.formatFloat_00(pay_amount)));

        show_order_sl.initData("查看订单", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group-buy orders open OrderPingActivity, and all other orders open
                // MyOrderActivity, both on the all-status tab. This screen then finishes, so
                // pressing back does not return to it.
                if (mIsPingTuan) {
                    OrderPingActivity.start(OrderPaySuccessActivity.this, OrderPingActivity.TAB_STATUS_ALL);
                } else {
                    MyOrderActivity.start(OrderPaySuccessActivity.this, MyOrderActivity.TAB_STATUS_ALL);
                }
                finish();
            }
        });


        // The button is shown exactly when one of the two branches in its click handler can run.
        // For example, goods_give 1 with a giveUrl shows it, as does any non-empty goodUrl, while
        // goods_give 0 with an empty goodUrl hides it.
        if ((goods_give == 1 && !TextUtils.isEmpty(giveUrl)) || !TextUtils.isEmpty(goodUrl)) {
            shareTv.setVisibility(View.VISIBLE);
        } else {
            shareTv.setVisibility(View.GONE);
        }


        goodAdapter = new ArriveGoodAdapter(this);

        goodAdapter.setOnArriveGoodListener(new ArriveGoodAdapter.OnArriveGoodListener() {
            @Override
            public void onBuy(View view, HomeGoodApi model) {

                // isNetworkOnline(true) gates the request; the wait dialog opened here is closed
                // in the callback whatever the result.
                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    // Adds one unit of the tapped goods. On success the shared cart data is
                    // refreshed; otherwise the server's message is shown.
                    MainModule.getInstance().getCartModule().requestCartAdd(model.getGoods_id(), 1, new ResponseObjectResult<BaseObjectResponse>() {
                        @Override
                        public void onResult(BaseObjectResponse response) {
                            showWaitDlg(false);
                            if (response.isSuccess()) {
                                ToastUtil.showMessage(R.string.cart_add_success);
                                MainModule.getInstance().freshCartData();
                            } else {
                                ToastUtil.showMessage(response.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onGood(HomeGoodApi model) {
                GoodDetailActivity.start(OrderPaySuccessActivity.this, model.getGoods_id());
            }
        });

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift share wins whenever both URLs are set.
                if (goods_give == 1 && !TextUtils.isEmpty(giveUrl)) {
                    ShareEntity testBean = new ShareEntity(giveName, giveJingle);
                    testBean.setUrl(giveUrl);
                    testBean.setImgUrl(giveImage);

                    ShareUtil.showShareDialog(OrderPaySuccessActivity.this, 3, testBean, 20112);
                }else if (!TextUtils.isEmpty(goodUrl)) {
                    // The empty description is replaced in the field itself, so later taps and
                    // saved state keep goodName as the description.
                    if(TextUtils.isEmpty(goodDesc)){
                        goodDesc = goodName;
                    }
                    ShareEntity testBean = new ShareEntity(goodName, goodDesc);
                    testBean.setUrl(goodUrl);
                    testBean.setImgUrl(goodImgUrl);
                    ShareUtil.showShareDialog(OrderPaySuccessActivity.this, 3, testBean, 20112);
                }
            }
        });

        good_gv.setAdapter(goodAdapter);
        good_gv.setFocusable(false);
        good_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter as HomeGoodApi; a null item is ignored instead of
                // opening a detail page.
                HomeGoodApi good = (HomeGoodApi) parent.getItemAtPosition(position);
                if (good != null) {
                    GoodDetailActivity.start(OrderPaySuccessActivity.this, good.getGoods_id());
                }
            }
        });

        // The loading view stays up until onPaySuccessCommend hides it. The request is sent last,
        // after the adapter and listeners are in place, so the results have somewhere to go.
        loadingView.show();
        getPresenter().requestPaySuccessCommend(storeId);
    }
}
