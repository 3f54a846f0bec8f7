/*
 * Binds BaseObjectResponse to CartStep1DataApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.step.CartStep1DataApi;

public class CartStep1DataResponse extends BaseObjectResponse<CartStep1DataApi> {
}
