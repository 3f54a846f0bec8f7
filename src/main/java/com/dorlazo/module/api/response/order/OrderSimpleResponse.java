/*
 * Binds BaseDataResponse to MyOrderApi and adds a state_type string field beside the items.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.order.MyOrderApi;

public class OrderSimpleResponse extends BaseDataResponse<MyOrderApi> {

    public String state_type;
}
