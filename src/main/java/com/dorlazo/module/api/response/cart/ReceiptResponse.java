/*
 * Binds BaseObjectResponse to ReceiptApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.step.ReceiptApi;

public class ReceiptResponse extends BaseObjectResponse<ReceiptApi> {
}
