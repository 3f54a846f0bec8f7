/*
 * Binds BaseDataResponse to the SearchStoreApi item type, adding no members.
 */
package com.dorlazo.module.api.response.good;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.SearchStoreApi;

public class SearchGoodResponse extends BaseDataResponse<SearchStoreApi> {
}
