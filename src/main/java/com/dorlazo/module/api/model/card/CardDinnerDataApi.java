/*
 * Carries a list of CardDinnerApi entries with a totalCount kept separately. The count can differ
 * from the list size, and nothing here keeps the two in step.
 */
package com.dorlazo.module.api.model.card;

import java.util.List;

public class CardDinnerDataApi {
    private List<CardDinnerApi> package_cards;
    private int totalCount;

    /* ------------- 有关get,set-------------- */

    public List<CardDinnerApi> getPackage_cards() {
        return package_cards;
    }

    public void setPackage_cards(List<CardDinnerApi> package_cards) {
        this.package_cards = package_cards;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
