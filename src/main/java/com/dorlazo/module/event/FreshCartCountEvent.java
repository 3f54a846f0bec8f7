/*
 * Carries a cart count that is set once at construction and is read only through getCount().
 */
package com.dorlazo.module.event;

/**
 * 刷新购物车数量
 */
public class FreshCartCountEvent {
    private int count;

    public FreshCartCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
