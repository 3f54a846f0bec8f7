/*
 * Binds BaseObjectResponse to the AccountInfoApi payload type, adding no members.
 */
package com.dorlazo.module.api.response.login;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AccountInfoApi;

public class AccountInfoResponse extends BaseObjectResponse<AccountInfoApi> {
}
