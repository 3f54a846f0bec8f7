/*
 * Binds BaseObjectResponse to the PhotoApi payload type and adds a mediaId string.
 */
package com.dorlazo.module.api.response.common;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.PhotoApi;

public class UploadPhotoResponse extends BaseObjectResponse<PhotoApi> {
    public String mediaId;
}
