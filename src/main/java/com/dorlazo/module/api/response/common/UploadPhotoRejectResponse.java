/*
 * Binds BaseObjectResponse to the PhotoRejectApi payload type and adds no members.
 */
package com.dorlazo.module.api.response.common;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.PhotoRejectApi;

public class UploadPhotoRejectResponse extends BaseObjectResponse<PhotoRejectApi> {
}
