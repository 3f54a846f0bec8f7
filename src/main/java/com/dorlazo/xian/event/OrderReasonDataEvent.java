/*
 * Event that hands a list of refund reason API models to receivers. The list is stored and
 * returned as given, without copying.
 */
package com.dorlazo.xian.event;

import com.dorlazo.module.api.model.RefundReasonsApi;

import java.util.List;

public class OrderReasonDataEvent {

    private List<RefundReasonsApi> reasonList;

    public OrderReasonDataEvent(List<RefundReasonsApi> reasonList) {
        this.reasonList = reasonList;
    }

    public List<RefundReasonsApi> getReasonList() {
        return reasonList;
    }
}
