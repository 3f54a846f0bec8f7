/*
 * Binds BaseObjectResponse to CartPayApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.step.CartPayApi;

public class CartPayResponse extends BaseObjectResponse<CartPayApi> {
}
