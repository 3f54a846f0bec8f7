/*
 * Binds BaseObjectResponse to the MeInfoApi payload type, adding no members.
 */
package com.dorlazo.module.api.response.me;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.MeInfoApi;

public class MeInfoResponse extends BaseObjectResponse<MeInfoApi> {
}
