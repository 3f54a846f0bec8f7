/*
 * Binds BaseObjectResponse to the OrderReasonsApi payload type and declares no members.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.OrderReasonsApi;

public class OrderRejectInfoResponse extends BaseObjectResponse<OrderReasonsApi> {
}
