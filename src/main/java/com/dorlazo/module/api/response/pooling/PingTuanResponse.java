/*
 * Binds BaseDataResponse to the PingTuanApi item type, adding no members.
 */
package com.dorlazo.module.api.response.pooling;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.pooling.PingTuanApi;

public class PingTuanResponse extends BaseDataResponse<PingTuanApi> {
}
