/*
 * Response type whose data payload, through BaseDataResponse, is a LocationBean.
 */
package com.dorlazo.xian.bean;

import com.dorlazo.module.api.BaseDataResponse;

public class LocationsResponse extends BaseDataResponse<LocationBean> {
}
