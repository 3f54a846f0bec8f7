/*
 * Binds BaseObjectResponse to CartDataApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.CartDataApi;

public class CartListResponse extends BaseObjectResponse<CartDataApi> {
}
