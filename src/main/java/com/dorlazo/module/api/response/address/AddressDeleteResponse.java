/*
 * Extends BaseObjectResponse with no type argument and no members of its own.
 */
package com.dorlazo.module.api.response.address;

import com.dorlazo.module.api.BaseObjectResponse;

public class AddressDeleteResponse extends BaseObjectResponse {
}
