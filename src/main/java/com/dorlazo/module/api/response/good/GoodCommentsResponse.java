/*
 * Binds BaseDataResponse to the GoodCommentApi item type, adding no members.
 */
package com.dorlazo.module.api.response.good;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.GoodCommentApi;

public class GoodCommentsResponse extends BaseDataResponse<GoodCommentApi> {
}
