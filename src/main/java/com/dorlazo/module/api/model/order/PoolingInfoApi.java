/*
 * Holds group-buy data attached to an order, a refund or an order detail: MyOrderApi,
 * MyOrderRejectApi and OrderDetailApi each hold one in pooling_info. The accessors only read or
 * write the fields, and nothing checks buyer_count against pp_limit.
 */
package com.dorlazo.module.api.model.order;

/**
 * Group-buy data of an order; present only for group-buy orders.
 */
public class PoolingInfoApi {
    /**
     * A long id, like pp_id in PingTuanApi.
     */
    private long pp_id;
    private int pp_limit;
    private int buyer_count;
    /**
     * The share fields use camelCase, unlike the snake_case fields above, and the accessor names
     * follow that spelling.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;

    public long getPp_id() {
        return pp_id;
    }

    public void setPp_id(long pp_id) {
        this.pp_id = pp_id;
    }

    public int getPp_limit() {
        return pp_limit;
    }

    public void setPp_limit(int pp_limit) {
        this.pp_limit = pp_limit;
    }

    public int getBuyer_count() {
        return buyer_count;
    }

    public void setBuyer_count(int buyer_count) {
        this.buyer_count = buyer_count;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }
}
