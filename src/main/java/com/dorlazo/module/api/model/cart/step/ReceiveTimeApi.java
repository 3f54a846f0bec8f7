package com.dorlazo.module.api.model.cart.step;

import java.util.List;

/**
 * Delivery times of one day.
 */
public class ReceiveTimeApi {
    private String date;
    private List<TimeApi> timeList;

    /**
     * The first delivery time of the day, or null when the day has none.
     */
    public String getFirstTime() {
        // A null list and an empty list are treated alike.
        if (timeList == null || timeList.isEmpty())
            return null;
        // Takes the first entry in list order as given; that entry's time may still be null.
        return timeList.get(0).getTime();
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TimeApi> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeApi> timeList) {
        this.timeList = timeList;
    }
}
