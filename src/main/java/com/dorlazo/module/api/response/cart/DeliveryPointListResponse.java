/*
 * Binds BaseDataResponse to DeliveryPointListApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.DeliveryPointListApi;

public class DeliveryPointListResponse extends BaseDataResponse<DeliveryPointListApi> {
}
