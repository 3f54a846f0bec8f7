/*
 * Binds BaseObjectResponse to ColumnDataApi and adds a boolean isParentColumn flag beside the
 * payload.
 */
package com.dorlazo.module.api.response.good;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.ColumnDataApi;

public class ColumnDataResponse extends BaseObjectResponse<ColumnDataApi> {

    public boolean isParentColumn;

}
