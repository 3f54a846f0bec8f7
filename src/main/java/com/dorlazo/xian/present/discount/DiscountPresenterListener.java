/*
 * Receives DiscountPresenter's replies: the discount page result and the outcome of a remind
 * request.
 */
package com.dorlazo.xian.present.discount;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.discount.DiscountResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface DiscountPresenterListener extends BasePresenterListener {
    void onDiscount(DiscountResponse discountResponse);
    void onRemind(BaseObjectResponse baseObjectResponse);
}
