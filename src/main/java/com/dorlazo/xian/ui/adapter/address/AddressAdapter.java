/*
 * Shows the user's delivery addresses and turns taps on a row into actions. fillData binds each
 * AddressApi and stores it as the tag of the select, delete and edit views, and onClick reads the
 * tag back from the tapped view. Setting a default and deleting are not done here: they are
 * reported by address id to the OnAddressListener, which can then call setDefault or delete to
 * update the rows. Editing opens AddressEditActivity directly.
 */
package com.dorlazo.xian.ui.adapter.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.address.AddressEditActivity;
import com.dorlazo.xian.ui.base.BaseActivity;

public class AddressAdapter extends BGAAdapterViewAdapter<AddressApi> implements View.OnClickListener {

    /**
     * Optional; while it is null, taps on set-default and confirmed deletes are dropped.
     */
    private OnAddressListener listener;

    public AddressAdapter(Context context) {
        super(context, R.layout.item_address);
    }

    /**
     * Removes at most one row, the first whose id matches; an unknown id leaves the list
     * unchanged.
     */
    public void delete(long addressId) {
        for (final AddressApi model : mData) {
            if (model.getAddress_id() == addressId) {
                removeItem(model);
                break;
            }
        }
    }

    public void setDefault(long addressId) {
        // Rewrites the flag on every row, so only rows with the matching id keep 1. For ids 5, 7,
        // 9, setDefault(7) gives 0, 1, 0, and an id that matches nothing clears every default.
        for (AddressApi model : mData) {
            model.setIs_default(model.getAddress_id() == addressId ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first row flagged 1, or null when there is none, as with an empty list or after
     * setDefault with an unknown id.
     */
    public AddressApi getDefaultAddress() {
        AddressApi api = null;
        for (AddressApi model : mData) {
            if (model.getIs_default() == 1) {
                api = model;
                break;
            }
        }
        return api;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AddressApi model) {
        helper.getTextView(R.id.nameTxt).setText(model.getTrue_name());
        helper.getTextView(R.id.phoneTxt).setText(model.getMob_phone());
        // Joins area, landmark and street address with no separator.
        helper.getTextView(R.id.addressTxt).setText(model.getArea_info()+model.getLandmark()+model.getAddress());

        TextView defaultTxt = helper.getTextView(R.id.defaultTxt);
        TextView labelTxt = helper.getTextView(R.id.labelTxt);
        ImageView delImg = helper.getImageView(R.id.delImg);
        ImageView editImg = helper.getImageView(R.id.editImg);
        LinearLayout selectLayout = (LinearLayout) helper.getView(R.id.selectLayout);
        ImageView selectImg = helper.getImageView(R.id.selectImg);

        // The default flag drives both the badge's visibility and which select icon is shown.
        defaultTxt.setVisibility(model.getIs_default() == 1 ? View.VISIBLE : View.GONE);

        selectImg.setImageResource(model.getIs_default() == 1 ? R.mipmap.ic_buy_selected : R.mipmap.ic_buy_noselected);

        if (!TextUtils.isEmpty(model.getTag())) {
            labelTxt.setVisibility(View.VISIBLE);
            labelTxt.setText(model.getTag());
        } else {
            labelTxt.setVisibility(View.GONE);
        }

        // Each clickable view carries its row's model as its tag, so the shared onClick knows
        // which row was tapped. Row views are reused, so tags and listeners are set again on every
        // bind.
        delImg.setTag(model);
        editImg.setTag(model);
        selectLayout.setTag(model);

        selectLayout.setOnClickListener(this);
        delImg.setOnClickListener(this);
        editImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener had its tag set in fillData, so the cast yields that
        // row's AddressApi.
        final AddressApi model = (AddressApi) v.getTag();

        switch (v.getId()) {
            case R.id.selectLayout:
                // Tapping the row that is already the default does nothing.
                if (model.getIs_default() != 1) {
                    if (listener != null) {
                        listener.onSetDefault(model.getAddress_id());
                    }
                }
                break;

            // Deletion asks for confirmation first. The cast requires the adapter to be built with
            // a BaseActivity context.
            case R.id.delImg:

                ((BaseActivity) mContext).showConfirmAlertView("确定要删除此收货地址吗？", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only the alert item at position 0 confirms the delete.
                        if (position == 0 && listener != null) {
                            listener.onDeleteAddress(model.getAddress_id());
                        }
                    }
                });
                break;

            case R.id.editImg:
                // Needs an Activity context; the screen is opened with the tapped model, without
                // going through the listener.
                AddressEditActivity.start(((Activity) mContext), model);
                break;
        }
    }

    public void setListener(OnAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host screen to carry out delete and set-default for an address id.
     */
    public interface OnAddressListener {

        void onDeleteAddress(long addressId);
        void onSetDefault(long addressId);
    }
}
