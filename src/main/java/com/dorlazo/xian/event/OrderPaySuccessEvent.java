/*
 * Event with no fields; receivers act on its type alone.
 */
package com.dorlazo.xian.event;

public class OrderPaySuccessEvent {
    public OrderPaySuccessEvent(){

    }
}
