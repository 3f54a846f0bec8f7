/*
 * Groups money log entries under a month name. getLogCount gives 0 for a null or empty list and
 * the list size otherwise.
 */
package com.dorlazo.module.api.model.money;

import java.util.List;

public class MoneyMonthApi {
    private String monthName;
    private List<MoneyMonthLogsApi> monthlogs;

    public int getLogCount() {
        return (monthlogs != null && !monthlogs.isEmpty()) ? monthlogs.size() : 0;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public List<MoneyMonthLogsApi> getMonthlogs() {
        return monthlogs;
    }

    public void setMonthlogs(List<MoneyMonthLogsApi> monthlogs) {
        this.monthlogs = monthlogs;
    }
}
