/*
 * Callbacks through which CardBuyPresenter hands card lists, SMS and bind replies, and countdown
 * ticks back to its view; onPhoneCodeTime is also called from the timer's background thread.
 */
package com.dorlazo.xian.present.card;

import com.dorlazo.module.api.response.card.CardBuyAddResponse;
import com.dorlazo.module.api.response.card.CardBuyResponse;
import com.dorlazo.module.api.response.login.PhoneCodeResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface CardBuyPresenterListener extends BasePresenterListener {
    void onCardBuys(CardBuyResponse response);

    void onPhoneCodeTime(boolean finish, String repeatTip);

    void onCardBuyAddSms(PhoneCodeResponse response);

    void onCardBuyAddBind(CardBuyAddResponse response);
}
