/*
 * Immutable event carrying one tab index chosen at construction.
 */
package com.dorlazo.xian.event;

/**
 * tab的发布类
 */

public class MainTabEvent {

    private int mTab;

    public MainTabEvent(int tab) {
        this.mTab = tab;
    }

    public int getTab() {
        return mTab;
    }


}
