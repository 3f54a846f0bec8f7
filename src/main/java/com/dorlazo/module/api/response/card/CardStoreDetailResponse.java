/*
 * Binds BaseObjectResponse to CardStoreDetailApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.card.CardStoreDetailApi;

public class CardStoreDetailResponse extends BaseObjectResponse<CardStoreDetailApi> {
}
