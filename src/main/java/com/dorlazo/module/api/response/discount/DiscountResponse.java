/*
 * Binds BaseObjectResponse to the DiscountDataApi payload type and declares no members.
 */
package com.dorlazo.module.api.response.discount;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.discount.DiscountDataApi;

public class DiscountResponse extends BaseObjectResponse<DiscountDataApi> {
}
