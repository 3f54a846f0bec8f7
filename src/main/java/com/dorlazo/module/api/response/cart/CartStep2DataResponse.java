/*
 * Binds BaseObjectResponse to CartStep2Api and adds no members of its own.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.step.CartStep2Api;

public class CartStep2DataResponse extends BaseObjectResponse<CartStep2Api> {
}
