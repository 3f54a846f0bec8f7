/*
 * Shows the cart as an address header, goods sections for two stores and a send-out section, and
 * routes edits and deletions through CartPresenter. onCreateView binds views, registers for events
 * and wires the section listeners; onViewCreated hides everything and requests the cart list,
 * whose answer reaches freshCartList via the listener built in createPresenter. freshCartList
 * hands each store entry to the section whose cached store id matches, then checkAllData shows the
 * empty view if no section holds data. Quantity changes, deletes, address picks and
 * FreshCartListEvent all lead back to the presenter, and click handlers and callbacks share
 * isEdit, isAllSelected and addressId.
 */
package com.dorlazo.xian.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.cart.CartDataApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;
import com.dorlazo.module.api.response.cart.CartListResponse;
import com.dorlazo.module.event.FreshCartListEvent;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.CartDataEvent;
import com.dorlazo.xian.present.cart.CartPresenter;
import com.dorlazo.xian.present.cart.CartPresenterSimpleListener;
import com.dorlazo.xian.ui.address.AddressCommonLayout;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.order.OrderBalanceActivity;
import com.dorlazo.xian.ui.shopping.view.BuyGoodsLayout;
import com.dorlazo.xian.ui.shopping.view.BuySendOutLayout;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingFragment extends BaseFragment<CartPresenter> implements View.OnClickListener {
    private final String TAG = ShoppingFragment.class.getSimpleName();
    /**
     * Argument read in onCreateView; when true, the title bar shows a back button that finishes
     * the host activity. ShoppingActivity sets it, and a missing value counts as false.
     */
    public static final String EXTRAS_IS_INSIDE = "extras_is_inside";

    /**
     * Request code for the address list; any result carrying it, whatever the result code, reloads
     * the cart.
     */
    public static final int REQUEST_ID_ADDRESS = 1;
    @InjectView(R.id.back_view)
    View back_view;
    @InjectView(R.id.back_img)
    ImageView back_img;
    @InjectView(R.id.title_txt)
    TextView titleTxt;
    @InjectView(R.id.background_view)
    View background_view;
    @InjectView(R.id.right_txt)
    TextView rightTxt;

    @InjectView(R.id.addressCommonLayout)
    AddressCommonLayout addressCommonLayout;

    @InjectView(R.id.fastLayout)
    BuyGoodsLayout fastLayout;
    @InjectView(R.id.twoLayout)
    BuyGoodsLayout twoLayout;
    @InjectView(R.id.sendOutLayout)
    BuySendOutLayout sendOutLayout;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.noDataView)
    NoDataView noDataView;

    @InjectView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @InjectView(R.id.delAllSelectLayout)
    LinearLayout delAllSelectLayout;
    @InjectView(R.id.delAllSelectImg)
    ImageView delAllSelectImg;
    @InjectView(R.id.allDelTxt)
    TextView allDelTxt;

    /**
     * True while the title's right button reads as complete and the bottom delete bar is visible.
     * It is reset to false when the cart turns empty or fails to load.
     */
    private boolean isEdit = false;
    /**
     * Starts true, matching the select-all image set selected in onViewCreated. The select-all row
     * toggles it, and the sections' own callbacks recompute it.
     */
    private boolean isAllSelected = true;
    /**
     * Id of the delivery address from the last cart response that carried one. 0 means none has
     * been received, and checkout is refused until it is set.
     */
    private long addressId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping, null);
        ButterKnife.inject(this, view);
        // Registration lasts until onDestroy, where unRegisterEventBus is called.
        registerEventBus();

        if (getArguments() != null) {
            boolean isShowSide = getArguments().getBoolean(EXTRAS_IS_INSIDE, false);
            if (isShowSide) {
                back_view.setVisibility(View.VISIBLE);
                back_img.setImageResource(R.mipmap.ic_back_white);
                back_view.setOnClickListener(this);
            }
        }

        titleTxt.setText(R.string.tab_shopping);
        titleTxt.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.white));
        background_view.setBackgroundResource(R.color.bg_action_bar);
        rightTxt.setText(R.string.btn_edit);
        rightTxt.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.white));
        // Edit stays hidden until freshCartList receives a non-empty store list.
        rightTxt.setVisibility(View.GONE);
        rightTxt.setOnClickListener(this);

        allDelTxt.setOnClickListener(this);
        delAllSelectLayout.setOnClickListener(this);
        addressCommonLayout.setOnClickListener(this);

        fastLayout.setOnBuyGoodsListener(new BuyGoodsLayout.OnBuyGoodsListener() {
            @Override
            public void onUpdateCartNum(String goodName, long cartId, int count) {
                // Quantity changes from this section are sent with the fast store id read from
                // DataCacheUtils, the same id freshCartList uses to route that store's data here.
                updateCartNum(DataCacheUtils.getStoreFastId(), goodName, cartId, count);
            }

            @Override
            public void onAllSelected() {
                // The flag is true when at least one section reports all of its goods selected.
                // For example, all fast goods selected plus one unselected two-store good still
                // yields true and keeps delete enabled.
                isAllSelected = fastLayout.isAllSelected() || twoLayout.isAllSelected();
                delAllSelectImg.setSelected(isAllSelected);
                allDelTxt.setEnabled(isAllSelected);
            }

            @Override
            public void onClearAll() {
                checkAllData();
            }

            @Override
            public void onBalance(String ids) {
                // addressId is still 0 when no cart response has carried an address, so checkout
                // is blocked with a prompt instead of opening the balance screen.
                if (addressId == 0) {
                    ToastUtil.showMessage(R.string.buy_input_location);
                } else {
                    OrderBalanceActivity.start(getActivity(), fastLayout.store_id, addressId, ids, false, 0);
                }
            }

            @Override
            public void onStartAddressList() {
                AddressListActivity.start(ShoppingFragment.this, REQUEST_ID_ADDRESS);
            }
        });
        // Mirrors the fast section's listener, differing only in the store id used for quantity
        // updates and checkout.
        twoLayout.setOnBuyGoodsListener(new BuyGoodsLayout.OnBuyGoodsListener() {
            @Override
            public void onUpdateCartNum(String goodName, long cartId, int count) {
                updateCartNum(DataCacheUtils.getStoreTwoId(), goodName, cartId, count);
            }

            @Override
            public void onAllSelected() {
                isAllSelected = fastLayout.isAllSelected() || twoLayout.isAllSelected();
                delAllSelectImg.setSelected(isAllSelected);
                allDelTxt.setEnabled(isAllSelected);
            }

            @Override
            public void onClearAll() {
                checkAllData();
            }

            @Override
            public void onBalance(String ids) {
                if (addressId == 0) {
                    ToastUtil.showMessage(R.string.buy_input_location);
                } else {
                    OrderBalanceActivity.start(getActivity(), twoLayout.store_id, addressId, ids, false, 0);
                }
            }

            @Override
            public void onStartAddressList() {
                AddressListActivity.start(ShoppingFragment.this, REQUEST_ID_ADDRESS);
            }
        });
        // The send-out section reports only that it became empty, which re-runs the empty check.
        sendOutLayout.setOnBuySendOutListener(new BuySendOutLayout.OnBuySendOutListener() {
            @Override
            public void onClearAll() {
                checkAllData();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything starts hidden, and freshCartList reveals the address and section views once
        // data arrives, so nothing is shown before the first response.
        bottomLayout.setVisibility(View.GONE);

        fastLayout.hide();
        twoLayout.hide();
        sendOutLayout.hide();

        noDataView.hide();

        addressCommonLayout.hide();
        noDataView.setImage(R.mipmap.ic_buy_empty);
        delAllSelectImg.setSelected(true);

        // The error view shown after a failed load retries through here, with the loading spinner
        // visible.
        noDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                loadingView.show();
                getPresenter().requestCartList();
            }
        });
        initData();
    }

    /**
     * The initial load shows the full-screen loader; freshData below skips it, so refreshes
     * triggered by events or the address result update without it.
     */
    private void initData() {
        loadingView.show();
        getPresenter().requestCartList();
    }

    /**
     * 刷新数据
     */
    public void freshData() {
        getPresenter().requestCartList();
    }

    /**
     * Offline, nothing happens. A positive count is sent as an update under a wait dialog. Zero or
     * less becomes a deletion that needs confirmation first: lowering a good from 1 to 0 asks
     * whether to remove it, and only the first alert button (position 0) sends the delete for that
     * single cart id.
     */
    private void updateCartNum(long storeId, String goodName, final long cartId, final int count) {
        if (isNetworkOnline(true)) {
            if (count > 0) {
                showWaitDlg(true);
                getPresenter().requestCartUpdateNum(storeId, cartId, count);
            } else {
                String content = goodName + "\n" + getString(R.string.cart_delete_good);
                ((BaseActivity) getActivity()).showConfirmAlertView(content, new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showWaitDlg(true);
                            getPresenter().requestCartDelete(String.valueOf(cartId));
                        }
                    }
                });
            }
        }
    }

    /**
     * 检查所有数据
     */
    private void checkAllData() {
        // The empty view appears only when all three sections are empty. In that case edit mode is
        // also left by resetting the flag, hiding the edit button and restoring its label.
        if (fastLayout.isEmptyData() && twoLayout.isEmptyData() && sendOutLayout.isEmptyData()) {
            bottomLayout.setVisibility(View.GONE);
            noDataView.showAll(getString(R.string.buy_empty));
            isEdit = false;
            rightTxt.setVisibility(View.GONE);
            rightTxt.setText(R.string.btn_edit);
        } else {
            noDataView.hide();
        }
    }

    public void scrollFirst() {
    }

    /**
     * 点击编辑
     */
    private void clickRightEdit() {
        // Only the two goods sections are switched into edit mode; the bottom bar with select-all
        // and delete follows the flag.
        isEdit = !isEdit;
        rightTxt.setText(isEdit ? R.string.btn_complete : R.string.btn_edit);
        fastLayout.setEdit(isEdit);
        twoLayout.setEdit(isEdit);
        if (isEdit) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                getActivity().finish();
                break;
            case R.id.addressCommonLayout:
                AddressListActivity.start(this, REQUEST_ID_ADDRESS);
                break;
            case R.id.delAllSelectLayout:
                // Toggling pushes the new state into both goods sections, so the image, the delete
                // button and the sections' selection agree.
                isAllSelected = !isAllSelected;
                delAllSelectImg.setSelected(isAllSelected);
                allDelTxt.setEnabled(isAllSelected);
                fastLayout.setAllSelected(isAllSelected);
                twoLayout.setAllSelected(isAllSelected);
                break;
            case R.id.allDelTxt:
                if (isNetworkOnline(true)) {
                    ((BaseActivity) getActivity()).showConfirmAlertView(getString(R.string.cart_good_delete_all), getString(R.string.btn_delete), getString(R.string.btn_cancel), new AlertView.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // Each section returns its selected cart ids as a string. An empty
                                // string from both means nothing is selected, so a message is
                                // shown and no request is made.
                                String fastCartId = fastLayout.getSelectedCartIds();
                                String twoCartId = twoLayout.getSelectedCartIds();
                                if (TextUtils.isEmpty(fastCartId) && TextUtils.isEmpty(twoCartId)) {
                                    ToastUtil.showMessage("请先选择要删除的商品！");
                                    return;
                                }
                                StringBuilder deleteStrId = new StringBuilder();
                                if (!TextUtils.isEmpty(fastCartId)) {
                                    deleteStrId.append(fastCartId);
                                }
                                if (!TextUtils.isEmpty(twoCartId)) {
                                    deleteStrId.append(twoCartId);
                                }
                                showWaitDlg(true);
                                // The final character of the joined string is dropped, so each
                                // non-empty part must end with a separator. For example, "3,5,"
                                // and "8," join to "3,5,8," and "3,5,8" is sent.
                                getPresenter().requestCartDelete(deleteStrId.substring(0, deleteStrId.length() - 1));
                            }
                        }
                    });
                }
                break;
            case R.id.right_txt:
                clickRightEdit();
                break;
        }
    }

    /**
     * 更新购物车
     */
    private void freshCartList(CartListResponse response) {
        // Every list request ends here, so the wait dialog and the loader are dismissed first, on
        // success and on failure alike.
        showWaitDlg(false);
        loadingView.hide();
        if (response.isSuccess()) {
            CartDataApi cartData = response.getDatas();
            // The raw store list is broadcast as CartDataEvent before the views are updated,
            // including when it is null or empty.
            EventBus.getDefault().post(new CartDataEvent(cartData.getCart_list()));

            AddressApi address = cartData.getAddress_info();
            // A response without address info leaves the previous addressId in place, while the
            // header is still given the null address and shown.
            if (address != null) {
                addressId = address.getAddress_id();
            }
            addressCommonLayout.setAddress(address);
            addressCommonLayout.show();

            List<CartStoreApi> cartList = cartData.getCart_list();
            if (cartList != null && !cartList.isEmpty()) {
                rightTxt.setVisibility(View.VISIBLE);
                boolean isExistFast = false;
                boolean isExistTwo = false;
                // Entries are routed by comparing store_id with the two cached ids; an entry
                // matching neither is not shown anywhere.
                for (CartStoreApi c : cartList) {
                    if (c.getStore_id() == DataCacheUtils.getStoreFastId()) {
                        isExistFast = true;
                        fastLayout.showData(c);
                    } else if (c.getStore_id() == DataCacheUtils.getStoreTwoId()) {
                        isExistTwo = true;
                        twoLayout.showData(c);
                    }
                }
                // A section whose store is missing from the response is cleared so goods from an
                // earlier response do not linger.
                if (!isExistFast) {
                    fastLayout.clear();
                }
                if (!isExistTwo) {
                    twoLayout.clear();
                }
            } else {
                fastLayout.clear();
                twoLayout.clear();
            }
            // Runs after the sections are filled or cleared, since it judges emptiness from their
            // current contents.
            checkAllData();
        } else {
            // On failure both goods sections are emptied and edit mode is left. The error view
            // then offers a reload through its onReLoad handler.
            fastLayout.clear();
            twoLayout.clear();

            rightTxt.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            isEdit = false;
            rightTxt.setVisibility(View.GONE);
            rightTxt.setText(R.string.btn_edit);

            noDataView.showAll(getString(R.string.msg_data_click_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the address list reloads the cart, so the header and addressId pick up
        // the chosen address.
        if (requestCode == REQUEST_ID_ADDRESS) {
            freshData();
        }
    }

    @Subscribe
    public void onMessageEvent(FreshCartListEvent event) {
        // A posted FreshCartListEvent triggers a reload without the loader, unless the fragment is
        // finishing.
        if (!isFinish()) {
            MLog.d(TAG, "FreshCartListEvent");
            freshData();
        }
    }

    @Override
    protected void createPresenter() {
        // Each callback first checks isFinish, so a response arriving after the fragment has gone
        // does not touch its views.
        newPresenter(new CartPresenter(new CartPresenterSimpleListener() {
            @Override
            public void onCartList(CartListResponse response) {
                if (!isFinish()) {
                    freshCartList(response);
                }
            }

            @Override
            public void onCartUpdateNum(BaseObjectResponse response, long store_id, long cartId, int num) {
                if (!isFinish()) {
                    showWaitDlg(false);
                    if (!response.isSuccess()) {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onCartDelete(BaseObjectResponse response, String cartIds) {
                if (!isFinish()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        if (isEdit) {
                            clickRightEdit();
                        }
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }

}
