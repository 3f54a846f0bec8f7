/*
 * Binds BaseDataResponse to the OrderPingApi item type and adds an integer status.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.OrderPingApi;

public class OrderPingResponse extends BaseDataResponse<OrderPingApi> {

    public int status;
}
