/*
 * Renders one store's cart section: a header with store name and freight text, one row per cart
 * good, and a bottom bar with select-all, total price and a checkout button. showData rebuilds
 * every row from a CartStoreApi and keeps each row's CartGoodBean (model, selection flag and
 * holder) in cartGoodBeanList, which the other methods read. Selection changes go through
 * checkSelectAll or the select-all click, both of which recompute the total and notify the
 * listener. Quantity changes and deletions are only requested through OnBuyGoodsListener; the
 * caller applies the results with changeCartNum or removeCart. Selections survive a refresh,
 * matched by cart id.
 */
package com.dorlazo.xian.ui.shopping.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.CartGoodBean;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyGoodsLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Set through setOnBuyGoodsListener; the layout itself never changes cart data on the server,
     * it only reports requests here.
     */
    private OnBuyGoodsListener onBuyGoodsListener;

    private TextView shopNameTxt, freightFullPriceTxt, accountsTxt, freightPrice, distCcopeTv;
    private LinearLayout goodLayout, allSelectLayout;
    private PriceView allPriceView;
    private ImageView shopSelectImg, allSelectImg;
    private RelativeLayout balanceLayout;

    /**
     * One entry per row currently shown, in the same order as the views in goodLayout.
     */
    private List<CartGoodBean> cartGoodBeanList = new ArrayList<>();
    /**
     * Cart ids that were selected just before the last showData call, used to restore selection on
     * the rows rebuilt by that call.
     */
    private List<Long> cacheSelectedList = new ArrayList<>();
    /**
     * True when showData runs on an empty list, as happens on the first call or after clear();
     * rows are then preselected by stock instead of by cacheSelectedList.
     */
    private boolean isFistLoad = true;

    /**
     * Starts true to match the two select icons, which initView also marks as selected.
     */
    private boolean isAllSelected = true;
    private boolean isEdit = false;
    /**
     * False when the store cannot deliver to the default address; this grays the checkout button
     * and makes clickBalance show an alert instead of checking out.
     */
    private boolean isDist_scope = true;
    public long store_id;

    public BuyGoodsLayout(Context context) {
        super(context);
        initView();
    }

    public BuyGoodsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout params are dropped; addView below
        // supplies MATCH_PARENT width and WRAP_CONTENT height explicitly.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_buy_goods, null);
        shopSelectImg = (ImageView) itemView.findViewById(R.id.shopSelectImg);

        shopNameTxt = (TextView) itemView.findViewById(R.id.shopNameTxt);
        freightFullPriceTxt = (TextView) itemView.findViewById(R.id.freightFullPriceTxt);

        goodLayout = (LinearLayout) itemView.findViewById(R.id.goodLayout);

        allSelectLayout = (LinearLayout) itemView.findViewById(R.id.allSelectLayout);
        allSelectImg = (ImageView) itemView.findViewById(R.id.allSelectImg);
        allPriceView = (PriceView) itemView.findViewById(R.id.allPriceView);
        accountsTxt = (TextView) itemView.findViewById(R.id.balanceTxt);

        balanceLayout = (RelativeLayout) itemView.findViewById(R.id.accountsLayout);
        freightPrice = (TextView) itemView.findViewById(R.id.freightPrice);
        distCcopeTv = (TextView) itemView.findViewById(R.id.distCcopeTv);

        shopSelectImg.setSelected(true);
        allSelectImg.setSelected(true);

        shopSelectImg.setOnClickListener(this);
        allSelectLayout.setOnClickListener(this);
        accountsTxt.setOnClickListener(this);

        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Must run before cartGoodBeanList is cleared, otherwise there is nothing left to copy.
     */
    private void cacheSelected() {
        cacheSelectedList.clear();
        for (CartGoodBean cartGoodBean : cartGoodBeanList) {
            if (cartGoodBean.isSelected) {
                cacheSelectedList.add(cartGoodBean.cartGoodApi.getCart_id());
            }
        }
    }

    /**
     * Linear scan with Long unboxed for comparison; an empty cache returns false for every id.
     */
    private boolean isCacheSelected(long cart_id) {
        for (Long id : cacheSelectedList) {
            if (cart_id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fully rebuilds the section: old row views are removed, selection is cached by cart id, and
     * new beans and views are created for every good. A store with no goods blanks the total and
     * hides the whole layout.
     */
    public void showData(final CartStoreApi cartStore) {
        this.store_id = cartStore.getStore_id();
        goodLayout.removeAllViews();
        // Example: on the first call the list is empty, so goods with storage 3 are selected and
        // goods with storage 0 are not; on a later call a good is selected only if its cart id was
        // selected before.
        isFistLoad = cartGoodBeanList.isEmpty();
        cacheSelected();
        cartGoodBeanList.clear();
        if (!cartStore.isExistGood()) {
            allPriceView.setText("");
            hide();
            requestLayout();
        } else {
            isDist_scope = cartStore.isDist_scope();
            show();
            shopNameTxt.setText(cartStore.getStore_name());
            freightFullPriceTxt.setText(cartStore.getFree_freight());
            // A freight above zero shows the formatted amount; zero or less shows the fixed tip
            // string instead.
            if (cartStore.getFreight() > 0) {
                freightPrice.setText("运费：" + getContext().getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(cartStore.getFreight())));
            } else {
                freightPrice.setText(R.string.buy_transport_tip);
            }
            distCcopeTv.setVisibility(isDist_scope ? GONE : VISIBLE);
            if (isDist_scope) {
                accountsTxt.setBackgroundResource(R.drawable.bg_pink_red);
            } else {
                accountsTxt.setBackgroundResource(R.drawable.bg_gray);
            }

            for (CartGoodApi good : cartStore.getGoods()) {
                BuyGoodHolderView holderView = new BuyGoodHolderView();
                CartGoodBean cartGoodBean = new CartGoodBean();
                if (isFistLoad) {
                    // First load selects exactly the goods that have stock.
                    cartGoodBean.isSelected = good.getGoods_storage() > 0;
                } else {
                    cartGoodBean.isSelected = isCacheSelected(good.getCart_id());
                }

                cartGoodBean.cartGoodApi = good;
                cartGoodBean.holderView = holderView;

                holderView.itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_good, null);
                holderView.selectImg = (ImageView) holderView.itemView.findViewById(R.id.selectImg);
                holderView.goodImg = (ImageView) holderView.itemView.findViewById(R.id.goodImg);
                holderView.replenishTxt = (TextView) holderView.itemView.findViewById(R.id.replenishTxt);
                holderView.labelTxt = (TextView) holderView.itemView.findViewById(R.id.labelTxt);
                holderView.goodNameTxt = (TextView) holderView.itemView.findViewById(R.id.goodNameTxt);
                holderView.delImg = (ImageView) holderView.itemView.findViewById(R.id.delImg);
                holderView.weightTxt = (TextView) holderView.itemView.findViewById(R.id.weightTxt);
                holderView.stockCountTxt = (TextView) holderView.itemView.findViewById(R.id.stockCountTxt);
                holderView.priceView = (PriceView) holderView.itemView.findViewById(R.id.priceView);
                holderView.orPriceTxt = (TextView) holderView.itemView.findViewById(R.id.or_priceTv);
                holderView.minusImg = (ImageView) holderView.itemView.findViewById(R.id.minusImg);
                holderView.buyCountTxt = (TextView) holderView.itemView.findViewById(R.id.buyCountTxt);
                holderView.addImg = (ImageView) holderView.itemView.findViewById(R.id.addImg);
                holderView.labelTxt.setVisibility(GONE);
                holderView.replenishTxt.setVisibility(GONE);
                // The delete icon appears only in edit mode and only for out-of-stock goods;
                // INVISIBLE rather than GONE keeps the row layout from shifting.
                holderView.delImg.setVisibility(isEdit && good.getGoods_storage() == 0 ? VISIBLE : INVISIBLE);
                // Strikes through the original price shown next to the current one.
                holderView.orPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                ImageShow.getInstance().displayImage(getContext(), good.getFirstImageUrl(), holderView.goodImg);
                holderView.goodNameTxt.setText(good.getGoods_name());
                holderView.selectImg.setSelected(cartGoodBean.isSelected);
                holderView.weightTxt.setText(good.getGoods_spec());
                holderView.stockCountTxt.setText(getResources().getString(R.string.buy_count, String.valueOf(good.getGoods_storage())));
                holderView.priceView.setText(DataConvertUtils.formatFloat_00(good.getGoods_price()));
                holderView.orPriceTxt.setText(getContext().getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(good.getGoods_yprice())));
                holderView.buyCountTxt.setText(String.valueOf(good.getGoods_num()));

                // Out-of-stock goods always end unselected and their checkbox is disabled,
                // whatever the first-load or cached choice was.
                if (good.getGoods_storage() == 0) {
                    holderView.replenishTxt.setVisibility(VISIBLE);
                    holderView.selectImg.setEnabled(false);
                    cartGoodBean.isSelected = false;
                } else {
                    holderView.selectImg.setEnabled(true);
                }
                holderView.weightTxt.setVisibility(!TextUtils.isEmpty(good.getGoods_spec()) ? VISIBLE : GONE);

                // Each clickable view carries the row's bean as its tag, so each listener reads
                // the bean back from the clicked view.
                holderView.minusImg.setTag(cartGoodBean);
                holderView.addImg.setTag(cartGoodBean);
                holderView.selectImg.setTag(cartGoodBean);
                holderView.delImg.setTag(cartGoodBean);
                holderView.itemView.setTag(cartGoodBean);

                holderView.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartGoodBean good = (CartGoodBean) v.getTag();
                        if (good != null) {
                            GoodDetailActivity.start(getContext(), good.cartGoodApi.getGoods_id());
                        }
                    }
                });

                holderView.selectImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartGoodBean good = (CartGoodBean) v.getTag();
                        if (good != null) {
                            // The bean is flipped first so checkSelectAll sees the new state when
                            // it sums the total; the icon is updated afterwards.
                            good.isSelected = !good.isSelected;
                            checkSelectAll();
                            good.holderView.selectImg.setSelected(good.isSelected);
                        }
                    }
                });

                holderView.minusImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is made while offline; a toast is shown instead.
                        if (!DeviceUtil.isNetworkOnline()) {
                            ToastUtil.showMessage(R.string.msg_net_error);
                        } else {
                            CartGoodBean good = (CartGoodBean) v.getTag();
                            if (good != null && onBuyGoodsListener != null) {
                                // From a count of 1 this requests 0, the same value the delete
                                // icon sends.
                                int goodNum = good.cartGoodApi.getGoods_num() - 1;
                                onBuyGoodsListener.onUpdateCartNum(good.cartGoodApi.getGoods_name(), good.cartGoodApi.getCart_id(), goodNum);
                            }
                        }
                    }
                });

                holderView.addImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartGoodBean good = (CartGoodBean) v.getTag();
                        if (good != null && onBuyGoodsListener != null) {
                            // Adding is refused with a toast when storage is 0; otherwise the
                            // current count plus one is requested.
                            if (good.cartGoodApi.getGoods_storage() == 0) {
                                ToastUtil.showMessage(R.string.cart_good_storage_empty);
                            } else {
                                int goodNum = good.cartGoodApi.getGoods_num() + 1;
                                onBuyGoodsListener.onUpdateCartNum(good.cartGoodApi.getGoods_name(), good.cartGoodApi.getCart_id(), goodNum);
                            }
                        }
                    }
                });

                holderView.delImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartGoodBean good = (CartGoodBean) v.getTag();
                        if (good != null) {
                            // Deletion is requested as an update to count 0; the row stays until
                            // the caller calls removeCart.
                            onBuyGoodsListener.onUpdateCartNum(good.cartGoodApi.getGoods_name(), good.cartGoodApi.getCart_id(), 0);
                        }
                    }
                });

                cartGoodBeanList.add(cartGoodBean);
                goodLayout.addView(holderView.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // In edit mode the checkout bar is hidden, the same rule setEdit applies.
            if (isEdit) {
                balanceLayout.setVisibility(GONE);
            } else {
                balanceLayout.setVisibility(VISIBLE);
            }
            checkSelectAll();
            requestLayout();
        }
    }

    /**
     * Counts selected rows and sums their goods total, e.g. selected totals 12.5 and 3 give 15.5
     * for the total price view, then sets the icons: all selected marks both, none clears both,
     * and a partial selection clears only the bottom icon, leaving the shop icon unchanged. An
     * empty list has 0 == 0 and takes the all-selected branch. Because out-of-stock rows count
     * toward the size but are never selected, a store with such a row does not reach the first
     * branch.
     */
    private void checkSelectAll() {
        int selectedCount = 0;
        float totalPrice = 0;
        for (CartGoodBean cartGoodBean : cartGoodBeanList) {
            if (cartGoodBean.isSelected) {
                selectedCount += 1;
                totalPrice += cartGoodBean.cartGoodApi.getGoods_total();
            }
        }
        allPriceView.setText(DataConvertUtils.formatFloat_00(totalPrice));
        if (selectedCount == cartGoodBeanList.size()) {
            isAllSelected = true;
            allSelectImg.setSelected(true);
            shopSelectImg.setSelected(true);
        } else if (selectedCount == 0) {
            allSelectImg.setSelected(false);
            shopSelectImg.setSelected(false);
            isAllSelected = false;
        } else {
            isAllSelected = false;
            allSelectImg.setSelected(false);
        }

        if (onBuyGoodsListener != null) {
            onBuyGoodsListener.onAllSelected();
        }
    }

    /**
     * Toggles delete icons on out-of-stock rows and hides the checkout bar while editing; with no
     * rows the bar is hidden whatever the mode.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (cartGoodBeanList.isEmpty()) {
            balanceLayout.setVisibility(GONE);
        } else {
            for (CartGoodBean cartGoodBean : cartGoodBeanList) {
                cartGoodBean.holderView.delImg.setVisibility(this.isEdit && cartGoodBean.cartGoodApi.getGoods_storage() == 0 ? VISIBLE : INVISIBLE);
            }

            if (this.isEdit) {
                balanceLayout.setVisibility(GONE);
            } else {
                balanceLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Also empties the selection cache, so the next showData counts as a first load and reselects
     * by stock.
     */
    public void clear() {
        cartGoodBeanList.clear();
        cacheSelectedList.clear();
        goodLayout.removeAllViews();
        allPriceView.setText("");
        hide();
    }

    /**
     * Sets every row, including out-of-stock ones, to exactly the given value; it does not
     * recompute the total price or call the listener.
     */
    public void setAllSelected(boolean isSelected) {
        if (!cartGoodBeanList.isEmpty()) {
            isAllSelected = isSelected;
            allSelectImg.setSelected(isAllSelected);
            shopSelectImg.setSelected(isAllSelected);
            for (CartGoodBean cartGoodBean : cartGoodBeanList) {
                cartGoodBean.isSelected = isAllSelected;
                cartGoodBean.holderView.selectImg.setSelected(isAllSelected);
            }
        }
    }

    /**
     * Updates only the first row whose cart id matches, both the model count and the displayed
     * count; an unknown id changes nothing.
     */
    public void changeCartNum(long cart_id, int count) {
        for (CartGoodBean cartGoodBean : cartGoodBeanList) {
            if (cartGoodBean.cartGoodApi.getCart_id() == cart_id) {
                cartGoodBean.cartGoodApi.setGoods_num(count);
                cartGoodBean.holderView.buyCountTxt.setText(String.valueOf(count));
                break;
            }
        }
    }

    /**
     * Removes the first matching row and its view; when that leaves no rows, the listener gets
     * onClearAll and the section hides. An unknown id changes nothing.
     */
    public void removeCart(long cart_id) {
        CartGoodBean cartGoodBean = null;
        for (CartGoodBean cartGood : cartGoodBeanList) {
            if (cartGood.cartGoodApi.getCart_id() == cart_id) {
                cartGoodBean = cartGood;
                break;
            }
        }
        if (cartGoodBean != null) {
            cartGoodBeanList.remove(cartGoodBean);
            goodLayout.removeView(cartGoodBean.holderView.itemView);
            if (cartGoodBeanList.isEmpty()) {
                if (onBuyGoodsListener != null) {
                    onBuyGoodsListener.onClearAll();
                }
                hide();
            }
        }
    }

    /**
     * Returns the selected cart ids, each followed by a comma, e.g. ids 12 and 15 give "12,15,".
     * Returns null when there are no rows or none is selected.
     */
    public String getSelectedCartIds() {
        String cartIds = null;
        if (!cartGoodBeanList.isEmpty()) {
            StringBuilder str = new StringBuilder();
            for (CartGoodBean cartGood : cartGoodBeanList) {
                if (cartGood.isSelected) {
                    str.append(cartGood.cartGoodApi.getCart_id());
                    str.append(",");
                }
            }
            if (str.length() > 0) {
                cartIds = str.toString();
            }
        }
        return cartIds;
    }

    /**
     * Outside the delivery range, an alert is shown and position 0 asks the listener to open the
     * address list. Otherwise each selected row adds "cartId|count," and the last comma is
     * removed, e.g. cart 12 with count 2 and cart 15 with count 1 give "12|2,15|1". With nothing
     * selected a toast is shown and no callback happens.
     */
    private void clickBalance() {
        if (!isDist_scope) {
            ((BaseActivity) getContext()).showConfirmAlertView("温馨提示", "您的默认收货地址超出当前店铺的配送范围，请设置适合的默认地址以方便结算！", "修改", "取消", true, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0 && onBuyGoodsListener != null) {
                        onBuyGoodsListener.onStartAddressList();
                    }
                }
            });
        } else {
            StringBuilder str = new StringBuilder();
            for (CartGoodBean cartGood : cartGoodBeanList) {
                if (cartGood.isSelected) {
                    str.append(cartGood.cartGoodApi.getCart_id());
                    str.append("|");
                    str.append(cartGood.cartGoodApi.getGoods_num());
                    str.append(",");
                }
            }
            if (str.length() == 0) {
                ToastUtil.showMessage("请先选择要结算的商品");
            } else if (onBuyGoodsListener != null) {
                onBuyGoodsListener.onBalance(str.substring(0, str.length() - 1));
            }
        }
    }

    /**
     * The shop icon case has no break, so it falls through and runs the same select-all toggle as
     * the bottom bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balanceTxt:
                clickBalance();
                break;
            case R.id.shopSelectImg: {
                //点击店铺全选
            }
            case R.id.allSelectLayout: {
                if (cartGoodBeanList != null && !cartGoodBeanList.isEmpty()) {
                    // The flag is flipped on each click, but out-of-stock rows are always set
                    // unselected, so isAllSelected can be true while such rows stay unchecked. The
                    // total is summed here directly rather than through checkSelectAll.
                    isAllSelected = !isAllSelected;
                    allSelectImg.setSelected(isAllSelected);
                    shopSelectImg.setSelected(isAllSelected);
                    float totalPrice = 0;
                    for (CartGoodBean cartGoodBean : cartGoodBeanList) {
                        if (cartGoodBean.cartGoodApi.getGoods_storage() > 0) {
                            cartGoodBean.isSelected = isAllSelected;
                        } else {
                            cartGoodBean.isSelected = false;
                        }
                        cartGoodBean.holderView.selectImg.setSelected(cartGoodBean.isSelected);
                        if (cartGoodBean.isSelected) {
                            totalPrice += cartGoodBean.cartGoodApi.getGoods_total();
                        }
                    }

                    allPriceView.setText(DataConvertUtils.formatFloat_00(totalPrice));

                    if (onBuyGoodsListener != null) {
                        onBuyGoodsListener.onAllSelected();
                    }
                }
                break;
            }
        }
    }

    public boolean isAllSelected() {
        return isAllSelected;
    }

    public boolean isEmptyData() {
        return cartGoodBeanList.isEmpty();
    }

    public void setOnBuyGoodsListener(OnBuyGoodsListener onBuyGoodsListener) {
        this.onBuyGoodsListener = onBuyGoodsListener;
    }

    /**
     * Callbacks for the host: onBalance receives the "cartId|count" list built by clickBalance,
     * onUpdateCartNum receives the requested new count (0 for delete), onClearAll fires when
     * removeCart removes the last row, and onAllSelected fires after each selection recount.
     */
    public interface OnBuyGoodsListener {
        void onBalance(String cartIds);

        void onStartAddressList();

        void onUpdateCartNum(String goodName, long cart_id, int goodNum);

        void onClearAll();

        void onAllSelected();
    }
}
