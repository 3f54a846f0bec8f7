/*
 * Binds BaseDataResponse to the MoneyMonthApi item type and adds an integer flag.
 */
package com.dorlazo.module.api.response.me;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.money.MoneyMonthApi;

public class MyMoneyLogResponse extends BaseDataResponse<MoneyMonthApi> {
    public int flag;
}
