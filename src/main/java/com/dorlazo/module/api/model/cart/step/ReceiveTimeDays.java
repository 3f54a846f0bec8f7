/*
 * Pairs today's and tomorrow's receive-time options and gives null-safe access to each one's first
 * time.
 */
package com.dorlazo.module.api.model.cart.step;

import android.text.TextUtils;

public class ReceiveTimeDays {
    private ReceiveTimeApi today;
    private ReceiveTimeApi tomorrow;

    /**
     * Returns null when today is missing and also when its first time is null or empty, so ""
     * comes back as null and callers test a single null.
     */
    public String getTodayFirstTime() {
        return today == null || TextUtils.isEmpty(today.getFirstTime()) ? null : today.getFirstTime();
    }

    /**
     * Applies the same rule as getTodayFirstTime to tomorrow.
     */
    public String getTomorrowFirstTime() {
        return tomorrow == null || TextUtils.isEmpty(tomorrow.getFirstTime()) ? null : tomorrow.getFirstTime();
    }

    public ReceiveTimeApi getToday() {
        return today;
    }

    public void setToday(ReceiveTimeApi today) {
        this.today = today;
    }

    public ReceiveTimeApi getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(ReceiveTimeApi tomorrow) {
        this.tomorrow = tomorrow;
    }
}
