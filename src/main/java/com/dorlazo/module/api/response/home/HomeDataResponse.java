/*
 * Binds BaseObjectResponse to the HomeDataApi payload type, adding no members.
 */
package com.dorlazo.module.api.response.home;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.home.HomeDataApi;

public class HomeDataResponse extends BaseObjectResponse<HomeDataApi> {
}
