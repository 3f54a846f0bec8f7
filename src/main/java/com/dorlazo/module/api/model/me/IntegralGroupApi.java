/*
 * Groups point log entries under a month name and gives a child count and access by position,
 * treating a null list as having no children.
 */
package com.dorlazo.module.api.model.me;

import java.util.List;

public class IntegralGroupApi {
    private String monthName;
    private List<IntegralChildApi> monthlogs;

    public IntegralChildApi getItem(int position) {
        // Returns null for a null or empty list. Otherwise List.get still throws
        // IndexOutOfBoundsException for a position outside 0 to size-1.
        return (monthlogs != null && !monthlogs.isEmpty()) ? monthlogs.get(position) : null;
    }

    public int getChildCount() {
        return this.monthlogs == null ? 0 : this.monthlogs.size();
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<IntegralChildApi> getMonthlogs() {
        return monthlogs;
    }

    public void setMonthlogs(List<IntegralChildApi> monthlogs) {
        this.monthlogs = monthlogs;
    }
}
