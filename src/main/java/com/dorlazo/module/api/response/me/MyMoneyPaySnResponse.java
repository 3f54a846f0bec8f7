/*
 * Binds BaseObjectResponse to MyMoneyPaySnApi and adds an integer pay_money field beside the
 * payload.
 */
package com.dorlazo.module.api.response.me;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.money.MyMoneyPaySnApi;

public class MyMoneyPaySnResponse extends BaseObjectResponse<MyMoneyPaySnApi> {

    public int pay_money;

}
