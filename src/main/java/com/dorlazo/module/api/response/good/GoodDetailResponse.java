/*
 * Binds BaseObjectResponse to the GoodDetailApi payload type, adding no members.
 */
package com.dorlazo.module.api.response.good;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.good.GoodDetailApi;

public class GoodDetailResponse extends BaseObjectResponse<GoodDetailApi> {
}
