/*
 * Binds BaseObjectResponse to PhoneCodeApi and reads two of its fields, tolerating a missing
 * payload.
 */
package com.dorlazo.module.api.response.login;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.PhoneCodeApi;

public class PhoneCodeResponse extends BaseObjectResponse<PhoneCodeApi> {

    public int getTimeOut() {
        // Without a payload, this returns 60.
        return getDatas() != null ? getDatas().getSms_time() : 60;
    }

    public String getMobile() {
        return getDatas() != null ? getDatas().getMobile() : null;
    }

}
