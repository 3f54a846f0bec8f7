/*
 * Pairs one CardStoreApi with a list of CardStoreProductApi items. The CardStoreApi can build a
 * CardDinnerApi and a date range, while this class only holds the two values.
 */
package com.dorlazo.module.api.model.card;

import java.util.List;

public class CardStoreDetailApi {

    private CardStoreApi package_card;
    private List<CardStoreProductApi> package_card_products;

    public CardStoreApi getPackage_card() {
        return package_card;
    }

    public void setPackage_card(CardStoreApi package_card) {
        this.package_card = package_card;
    }

    public List<CardStoreProductApi> getPackage_card_products() {
        return package_card_products;
    }

    public void setPackage_card_products(List<CardStoreProductApi> package_card_products) {
        this.package_card_products = package_card_products;
    }
}
