/*
 * Binds BaseDataResponse to the IntegralGroupApi item type and adds an integer flag.
 */
package com.dorlazo.module.api.response.me;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.me.IntegralGroupApi;

public class IntegralsResponse extends BaseDataResponse<IntegralGroupApi> {

    public int flag;

}
