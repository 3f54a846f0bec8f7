/*
 * Binds BaseDataResponse to the MyOrderRejectApi item type and declares no members.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.order.MyOrderRejectApi;

public class MyOrderRejectResponse extends BaseDataResponse<MyOrderRejectApi> {

}
