/*
 * Binds BaseObjectResponse to the OrderDetailApi payload type and declares no members.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.order.OrderDetailApi;

public class OrderDetailResponse extends BaseObjectResponse<OrderDetailApi> {
}
