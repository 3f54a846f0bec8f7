/*
 * Binds BaseDataResponse to AreaApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.address;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.AreaApi;

public class AreaResponse extends BaseDataResponse<AreaApi> {
}
