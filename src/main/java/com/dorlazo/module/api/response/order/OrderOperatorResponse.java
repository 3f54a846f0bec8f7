/*
 * Extends BaseObjectResponse with no type argument and adds status and orderId fields.
 */
package com.dorlazo.module.api.response.order;

import com.dorlazo.module.api.BaseObjectResponse;

public class OrderOperatorResponse extends BaseObjectResponse {

    public String status;
    public long orderId;

}
