/*
 * Binds BaseObjectResponse to the LoginApi payload type, adding no members.
 */
package com.dorlazo.module.api.response.login;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.LoginApi;

public class LoginInfoResponse extends BaseObjectResponse<LoginApi> {
}
