/*
 * Shows the products of one package card, with the delivery address as a list header and a bottom
 * bar for select-all, total price and paying. The card id comes from the launch intent, survives
 * recreation through the saved state, and is passed to every goods and buy request. Each goods
 * response fills the list and sets the shared fields dist_scope and addressId, which pay() later
 * reads. Picking a new address clears the list and requests the goods again. A purchase disables
 * the pay button until its response arrives, then closes the screen on success or enables the
 * button again on failure.
 */
package com.dorlazo.xian.ui.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.card.CardDinnerGoodsApi;
import com.dorlazo.module.api.model.card.CardDinnerProductApi;
import com.dorlazo.module.api.response.card.CardDinnerGoodsResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.card.CardDinnerPresenter;
import com.dorlazo.xian.present.card.CardDinnerPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.card.CardDinnerBuyAdapter;
import com.dorlazo.xian.ui.address.AddressCommonLayout;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * Description 套餐卡商品列表购买界面
 */
public class CardDinnerBuyActivity extends BaseListActivity<CardDinnerPresenter> implements View.OnClickListener {
    /**
     * Key for the card id, used both in the launch intent and in the saved instance state.
     */
    public static final String EXTRAS_ID = "id";
    //商品
    private CardDinnerBuyAdapter cardAdapter;
    //底部布局
    private View bottomView;
    //全选
    private LinearLayout allSelLl;
    private ImageView allSelIv;
    private PriceView allPv;
    private TextView sendPriceTv;
    private TextView payTv;
    //id
    private long id;
    private AddressCommonLayout addressCommonLayout;
    /**
     * Request code that links the address-list result back to onActivityResult.
     */
    private final int REQUEST_ID_ADDRESS = 1;
    /**
     * Whether the current address is inside the delivery area, as last reported by the goods
     * response; it is false until the first response arrives, so pay() then only offers to change
     * the address.
     */
    private boolean dist_scope;
    /**
     * Address id from the last goods response, sent with the buy request.
     */
    private long addressId;
    //是否全选
    private boolean isAllSelect = false;

    /**
     * 商品列表界面
     *
     * @param context 上下文
     * @param id      套餐卡id
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CardDinnerBuyActivity.class);
        intent.putExtra(EXTRAS_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate so it is already set when the base class's creation
        // work runs; a missing extra yields 0.
        if (null != savedInstanceState) {
            id = savedInstanceState.getLong(EXTRAS_ID);
        } else {
            id = getIntent().getLongExtra(EXTRAS_ID, 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRAS_ID, id);
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("套餐卡商品列表");

        addressCommonLayout = new AddressCommonLayout(this);
        addressCommonLayout.showBottomLine();
        // The address layout is added as a list header, so it scrolls with the products.
        mListView.addHeaderView(addressCommonLayout);

        bottomView = LayoutInflater.from(this).inflate(R.layout.layout_card_dinner_buy_bottom, null);
        allSelLl = (LinearLayout) bottomView.findViewById(R.id.allSelLl);
        allSelIv = (ImageView) bottomView.findViewById(R.id.allSelIv);
        allPv = (PriceView) bottomView.findViewById(R.id.allPv);
        sendPriceTv = (TextView) bottomView.findViewById(R.id.sendPriceTv);
        payTv = (TextView) bottomView.findViewById(R.id.payTv);

        // The bottom bar is pinned to the parent's bottom at a fixed height, and the list gets the
        // same bottom padding so its last rows are not hidden behind the bar.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.order_balance_bottom_height);
        RelativeLayout.LayoutParams payParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        payParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addRootView(bottomView, payParams);
        mListView.setPadding(0, 0, 0, bottomHeight);

        cardAdapter = new CardDinnerBuyAdapter(this);
        // Each time a single product is toggled, the adapter's total is formatted with two
        // decimals and written into the price view.
        cardAdapter.setOnCardDinnerBuyListener(new CardDinnerBuyAdapter.OnCardDinnerBuyListener() {
            @Override
            public void onSelectGood(CardDinnerProductApi cardDinnerApi) {
                allPv.setText(DataConvertUtils.formatFloat_00(cardAdapter.getTotalPrice()));
            }
        });
        newAdapter(cardAdapter);

        sendPriceTv.setText(getString(R.string.send_price, "0.00"));
        allPv.setText("0.00");
        // The goods arrive in one response, so paging is switched off and the load-more footer is
        // removed.
        isExistNextPage = false;
        removeMoreNoDataView();

        addressCommonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListActivity.start(CardDinnerBuyActivity.this, REQUEST_ID_ADDRESS);
            }
        });
        payTv.setOnClickListener(this);
        allSelLl.setOnClickListener(this);

        // The bar and the list stay hidden until a successful goods response makes them visible.
        bottomView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {
        getPresenter().requestCardDinnerGoods(id);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestCardDinnerGoods(id);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestCardDinnerGoods(id);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data counts as a new address. The list is hidden and
        // cleared before the new request, because dist_scope, addressId and the header all come
        // from the goods response for the chosen address.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ID_ADDRESS) {
            if (data != null) {
                //地址改变
                bottomView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mAdapter.clear();
                getPresenter().requestCardDinnerGoods(id);
            }
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // Outside the delivery area the only way forward is the confirm dialog, whose first button
        // (position 0) opens the address list.
        if (!dist_scope) {
            //不在配送范围内
            showConfirmAlertView("该地址不在配送范围内，请重新选择收货地址", "修改地址", null, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        AddressListActivity.start(CardDinnerBuyActivity.this, REQUEST_ID_ADDRESS);
                    }
                }
            });
        } else {
            //配送范围内
            final String cartList = cardAdapter.getBuyGoods();
            if (TextUtils.isEmpty(cartList)) {
                ToastUtil.showMessage("请选择要购买的商品");
            } else {
                showConfirmAlertView("您确定要购买所选择的商品吗？", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showWaitDlg(true);
                            // The button stays disabled while the request runs, so a second tap
                            // cannot send another purchase; onCardDinnerBuy enables it again only
                            // on failure.
                            payTv.setEnabled(false);
                            getPresenter().requestCardDinnerBuy(cartList, id, addressId);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payTv:
                pay();
                break;
            case R.id.allSelLl: {
                // The flag flips on each tap and drives the icon, the adapter's selection of every
                // item and the recomputed total; toggling single items does not change it.
                isAllSelect = !isAllSelect;
                allSelIv.setSelected(isAllSelect);
                cardAdapter.setSelectAll(isAllSelect);
                allPv.setText(DataConvertUtils.formatFloat_00(cardAdapter.getTotalPrice()));
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new CardDinnerPresenter(new CardDinnerPresenterSimpleListener() {
            @Override
            public void onCardDinnerGoods(CardDinnerGoodsResponse response) {
                // Responses that arrive after the screen is finished are ignored, so no views of a
                // closed screen are touched.
                if (!isFinished()) {
                    hideLoadView();
                    if (response.isSuccess()) {
                        hideNoDataView();
                        mListView.setVisibility(View.VISIBLE);
                        CardDinnerGoodsApi card = response.getDatas();
                        AddressApi address = card.getAddress_info();
                        // setResultData fills the list before the bottom bar's visibility is
                        // decided, because that check reads whether the adapter is empty.
                        setResultData(card.getPackage_card_products(), "商品");
                        dist_scope = card.isDist_scope();
                        addressId = address.getAddress_id();
                        addressCommonLayout.setAddress(address);
                        bottomView.setVisibility(cardAdapter.isEmpty() ? View.GONE : View.VISIBLE);
                    } else {
                        showNoDataView("商品");
                    }
                }
            }

            @Override
            public void onCardDinnerBuy(BaseObjectResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        ToastUtil.showMessage("支付成功");
                        // On success the screen closes; on failure the server's message is shown
                        // and the pay button is enabled again.
                        finish();
                    } else {
                        payTv.setEnabled(true);
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }


}
