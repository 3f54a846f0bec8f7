/*
 * No-op implementation of every AddressPresenterListener callback. A caller can subclass it and
 * override only the results it needs instead of implementing the whole interface.
 */
package com.dorlazo.xian.present.address;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.address.AddressListResponse;
import com.dorlazo.module.api.response.cart.DeliveryPointListResponse;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.bean.LocationsResponse;

import java.util.List;

/**
 * Any callback that is not overridden drops its result silently, including failure responses, so a
 * subclass must override each result it has to react to.
 */
public class AddressPresenterSimpleListener implements AddressPresenterListener {


    @Override
    public void onAddressList(AddressListResponse response) {

    }

    @Override
    public void onAddressSave(BaseObjectResponse response) {

    }

    @Override
    public void onAddressDelete(long id, boolean isSuccess, String msg) {

    }

    @Override
    public void onAddressSetDefault(long id, BaseObjectResponse response) {

    }

    @Override
    public void onDeliveryPointList(DeliveryPointListResponse response) {

    }

    @Override
    public void onLocationSearchKey(List<ContentBean> result) {

    }

    @Override
    public void onClearSearchKey(boolean isSuccess) {

    }

    @Override
    public void onLocationsList(LocationsResponse response) {

    }

}
