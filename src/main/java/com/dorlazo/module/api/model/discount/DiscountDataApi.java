/*
 * Groups two lists of time ranges, one single range object and a goods list into one holder; each
 * setter stores the reference it is given and each getter returns that same reference, so changes
 * a caller makes to a returned list show up here.
 */
package com.dorlazo.module.api.model.discount;

import java.util.List;

/**
 * 限时折扣
 */
public class DiscountDataApi {

    private List<TimeRangesApi> next_time_ranges;
    private List<TimeRangesApi> time_ranges;
    /**
     * A single TimeRangesApi rather than a list; null until set.
     */
    private TimeRangesApi xianshi_info;
    private List<DiscountGoodApi> goods_list;

    public List<TimeRangesApi> getNext_time_ranges() {
        return next_time_ranges;
    }

    public void setNext_time_ranges(List<TimeRangesApi> next_time_ranges) {
        this.next_time_ranges = next_time_ranges;
    }

    public List<TimeRangesApi> getTime_ranges() {
        return time_ranges;
    }

    public void setTime_ranges(List<TimeRangesApi> time_ranges) {
        this.time_ranges = time_ranges;
    }

    public TimeRangesApi getXianshi_info() {
        return xianshi_info;
    }

    public void setXianshi_info(TimeRangesApi xianshi_info) {
        this.xianshi_info = xianshi_info;
    }

    public List<DiscountGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<DiscountGoodApi> goods_list) {
        this.goods_list = goods_list;
    }
}
