/*
 * Callback contract through which AddressPresenter reports each request result: the address list,
 * save, delete, set-default, delivery points, and the loading and clearing of location search
 * keys.
 */
package com.dorlazo.xian.present.address;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.address.AddressListResponse;
import com.dorlazo.module.api.response.cart.DeliveryPointListResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.bean.LocationsResponse;

import java.util.List;

public interface AddressPresenterListener extends BasePresenterListener{


    void onAddressList(AddressListResponse response);

    void onAddressSave(BaseObjectResponse response);

    /**
     * Receives the deleted id, the success flag and the server message rather than the whole
     * response.
     */
    void onAddressDelete(long id, boolean isSuccess, String msg);

    /**
     * id is 0 when the request failed.
     */
    void onAddressSetDefault(long id, BaseObjectResponse response);

    void onDeliveryPointList(DeliveryPointListResponse response);

    void onLocationSearchKey(List<ContentBean> result);
    void onClearSearchKey(boolean isSuccess);

    void onLocationsList(LocationsResponse response);
}
