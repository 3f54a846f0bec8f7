/*
 * Binds BaseDataResponse to the ShopApi item type and adds a keyword string.
 */
package com.dorlazo.module.api.response.me;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.ShopApi;

public class ShopResponse extends BaseDataResponse<ShopApi> {

    public String keyword;
}
