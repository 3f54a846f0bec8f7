/*
 * Binds BaseObjectResponse to the OrderRejectDetailApi payload type and declares no members of its
 * own.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.order.OrderRejectDetailApi;

public class OrderRejectDetailResponse extends BaseObjectResponse<OrderRejectDetailApi> {
}
