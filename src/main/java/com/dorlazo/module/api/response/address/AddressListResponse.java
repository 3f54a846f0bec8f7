/*
 * Binds BaseDataResponse to AddressApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.address;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.AddressApi;

public class AddressListResponse extends BaseDataResponse<AddressApi> {
}
