/*
 * Holds the data for one goods detail view and adds three helpers over the raw fields: splitting
 * the comma-separated goods_image string, checking whether the spec combinations are complete, and
 * looking up a spec entry by index. isExistSpec needs goods_info set first because it reads spec
 * names from it, and the image helpers return null when goods_image is null or empty.
 */
package com.dorlazo.module.api.model.good;

import android.text.TextUtils;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.GoodCommentApi;

import java.util.Arrays;
import java.util.List;

/**
 * 商品详情
 */
public class GoodDetailApi {
    private List<String> gift_array;
    private String mansong_info;
    private List<GoodCommendApi> goods_commend_list;
    //推荐商品
    private String goods_image;
    private List<GoodSpecValuesApi> spec_list;
    //商品规格
    private List<String> spec_image;
    private GoodInfoApi goods_info;
    //商品数据
    private GoodStoreInfoApi store_info;
    //商品店铺数据
    private List<GoodCommentApi> goods_eval_list;
    //商品评论
    private GoodsHairInfoApi goods_hair_info;
    //物流信息
    private int cart_count;
    //购物车内数量
    private int goods_cart_count;
    private long pooling_id;
    /**
     * Stored independently of pooling_id; setting one does not fill or check the other.
     */
    private PoolingProductApi pooling_product;
    private AddressApi address_info;
    //地址


    public AddressApi getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressApi address_info) {
        this.address_info = address_info;
    }

    public long getPooling_id() {
        return pooling_id;
    }

    public void setPooling_id(long pooling_id) {
        this.pooling_id = pooling_id;
    }

    public PoolingProductApi getPooling_product() {
        return pooling_product;
    }

    public void setPooling_product(PoolingProductApi pooling_product) {
        this.pooling_product = pooling_product;
    }

    public int getGoods_cart_count() {
        return goods_cart_count;
    }

    public void setGoods_cart_count(int goods_cart_count) {
        this.goods_cart_count = goods_cart_count;
    }

    public List<String> getGoods_image_array() {
        // Returns null rather than an empty list when there is no image string. Otherwise the list
        // comes from Arrays.asList, so it is fixed-size and add or remove throws
        // UnsupportedOperationException. Example: "a.jpg,b.jpg" gives two entries, and a trailing
        // comma adds no empty entry because split drops trailing empty strings.
        if(TextUtils.isEmpty(goods_image))
            return null;
        return Arrays.asList(goods_image.split(","));
    }

    public String getGoods_image_first(){
        if(TextUtils.isEmpty(goods_image))
            return null;
        String[] array = goods_image.split(",");
        List<String> list = Arrays.asList(array);
        // Returns the text before the first comma, e.g. "a.jpg,b.jpg" gives "a.jpg"; a leading
        // comma yields an empty string.
        return list.get(0);
    }

    /**
     * 规格值的数目等于各规格选项数的乘积时才算有规格
     */
    public boolean isExistSpec() {
        // Precondition: goods_info is non-null and each spec name's getList() is non-null, since
        // both are dereferenced.
        boolean isExist = false;
        List<GoodSpecNameApi> spec_name = goods_info.getSpec_name();
        if (spec_name != null && !spec_name.isEmpty()) {
            if (spec_list != null && !spec_list.isEmpty()) {
                // Multiplies the option counts of every spec name: two names with 3 and 2 options
                // give 3 times 2 = 6, so spec_list must hold exactly 6 entries for a true result.
                // A name with no options makes the product 0, which a non-empty spec_list can
                // never match.
                int size = 1;
                for (int i = 0; i < spec_name.size(); i++) {
                    GoodSpecNameApi apiInner = spec_name.get(i);
                    List<GoodSpecNameApi.GoodSpecListBean> list = apiInner.getList();
                    size = size * list.size();
                }
                if (size == spec_list.size())
                    isExist = true;
            }
        }
        return isExist;
    }

    public GoodSpecValuesApi getGoodSpecValuesApi(int index) {
        // Returns null for an index at or past the end instead of throwing; spec_list must be
        // non-null, and a negative index still reaches get and throws IndexOutOfBoundsException.
        return index < spec_list.size() ? spec_list.get(index) : null;
    }

    public List<GoodSpecValuesApi> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<GoodSpecValuesApi> spec_list) {
        this.spec_list = spec_list;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public GoodStoreInfoApi getStore_info() {
        return store_info;
    }

    public void setStore_info(GoodStoreInfoApi store_info) {
        this.store_info = store_info;
    }

    public GoodInfoApi getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodInfoApi goods_info) {
        this.goods_info = goods_info;
    }

    public List<String> getSpec_image() {
        return spec_image;
    }

    public void setSpec_image(List<String> spec_image) {
        this.spec_image = spec_image;
    }

    public String getMansong_info() {
        return mansong_info;
    }

    public void setMansong_info(String mansong_info) {
        this.mansong_info = mansong_info;
    }

    public List<String> getGift_array() {
        return gift_array;
    }

    public void setGift_array(List<String> gift_array) {
        this.gift_array = gift_array;
    }

    public List<GoodCommendApi> getGoods_commend_list() {
        return goods_commend_list;
    }

    public void setGoods_commend_list(List<GoodCommendApi> goods_commend_list) {
        this.goods_commend_list = goods_commend_list;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public List<GoodCommentApi> getGoods_eval_list() {
        return goods_eval_list;
    }

    public void setGoods_eval_list(List<GoodCommentApi> goods_eval_list) {
        this.goods_eval_list = goods_eval_list;
    }

    public GoodsHairInfoApi getGoods_hair_info() {
        return goods_hair_info;
    }

    public void setGoods_hair_info(GoodsHairInfoApi goods_hair_info) {
        this.goods_hair_info = goods_hair_info;
    }
}
