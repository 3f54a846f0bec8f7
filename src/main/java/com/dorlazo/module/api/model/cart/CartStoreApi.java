/*
 * Groups cart goods under one store and adds two derived reads: whether any goods exist, and the
 * sum of their totals. The other members only hold values that callers set.
 */
package com.dorlazo.module.api.model.cart;

import java.util.List;

public class CartStoreApi {
    private boolean dist_scope;
    private float freight;
    private String free_freight;
    private long store_id;
    private String store_name;
    private List<CartGoodApi> goods;
    private int goods_num;

    /**
     * Public mutable flag with no getter or setter, set apart from the accessor pairs; nothing in
     * this class reads or writes it.
     */
    public boolean isSelected;
    /**
     * False for both a null and an empty goods list, so callers need no separate null check before
     * iterating.
     */
    public boolean isExistGood() {
        return goods != null && !goods.isEmpty();
    }
    /**
     * Sums each good's getGoods_total, so goods with totals 2.5 and 4.0 give 6.5, and no goods
     * give 0. Float addition can gather rounding error over many items.
     */
    public float getAllPrice() {
        float price = 0;
        if (!isExistGood()) {
            return price;
        }
        for (CartGoodApi good : goods) {
            price += good.getGoods_total();
        }
        return price;
    }
    public boolean isDist_scope() {
        return dist_scope;
    }

    public void setDist_scope(boolean dist_scope) {
        this.dist_scope = dist_scope;
    }

    public float getFreight() {
        return freight;
    }

    public void setFreight(float freight) {
        this.freight = freight;
    }

    public String getFree_freight() {
        return free_freight;
    }

    public void setFree_freight(String free_freight) {
        this.free_freight = free_freight;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<CartGoodApi> getGoods() {
        return goods;
    }

    public void setGoods(List<CartGoodApi> goods) {
        this.goods = goods;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }
}
