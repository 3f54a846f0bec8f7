/*
 * Mutable event describing an order change by id, status and evaluation state. Three constructors
 * fill progressively more fields. Any field that is not given stays at zero, so a receiver cannot
 * tell an unset value from a real zero.
 */
package com.dorlazo.xian.event;

public class FreshMyOrderEvent {

    private long orderId;
    private int orderStatus;
    private int evaluation_state;

    /**
     * Leaves every field at 0; the setters can fill them in afterwards.
     */
    public FreshMyOrderEvent(){

    }

    /**
     * Leaves evaluation_state at 0.
     */
    public FreshMyOrderEvent(long orderId, int orderStatus){
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    public FreshMyOrderEvent(long orderId, int orderStatus, int evaluation_state){
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.evaluation_state = evaluation_state;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getEvaluation_state() {
        return evaluation_state;
    }

    public void setEvaluation_state(int evaluation_state) {
        this.evaluation_state = evaluation_state;
    }
}
