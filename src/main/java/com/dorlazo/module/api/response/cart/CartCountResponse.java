/*
 * Binds BaseObjectResponse to CartCountApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.CartCountApi;

public class CartCountResponse extends BaseObjectResponse<CartCountApi> {
}
