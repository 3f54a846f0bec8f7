package com.dorlazo.module.api.model.card;

import com.dorlazo.module.api.model.AddressApi;

import java.util.List;

/**
 * Bundles an AddressApi, a dist_scope flag and a list of CardDinnerProductApi items, each set and
 * read on its own, with no checks between them.
 */
public class CardDinnerGoodsApi {
    private AddressApi address_info;
    /**
     * A boolean, so it is false until set; its getter uses the isX form rather than getX.
     */
    private boolean dist_scope;
    private List<CardDinnerProductApi> package_card_products;

    public AddressApi getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressApi address_info) {
        this.address_info = address_info;
    }

    public List<CardDinnerProductApi> getPackage_card_products() {
        return package_card_products;
    }

    public void setPackage_card_products(List<CardDinnerProductApi> package_card_products) {
        this.package_card_products = package_card_products;
    }

    public boolean isDist_scope() {
        return dist_scope;
    }

    public void setDist_scope(boolean dist_scope) {
        this.dist_scope = dist_scope;
    }
}
