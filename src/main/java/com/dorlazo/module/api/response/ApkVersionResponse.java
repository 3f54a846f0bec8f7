/*
 * Binds BaseObjectResponse to ApkVersionApi and adds no members of its own.
 */
package com.dorlazo.module.api.response;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.ApkVersionApi;

public class ApkVersionResponse extends BaseObjectResponse<ApkVersionApi> {
}
