/*
 * Binds BaseDataResponse to the GoodSimpleApi item type, adding no members.
 */
package com.dorlazo.module.api.response.good;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.GoodSimpleApi;

public class GoodListResponse extends BaseDataResponse<GoodSimpleApi> {
}
