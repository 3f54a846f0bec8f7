/*
 * Binds BaseObjectResponse to StoreDataApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.address;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.StoreDataApi;

public class StoreDataResponse extends BaseObjectResponse<StoreDataApi> {
}
