/*
 * Holds each section of the home-page payload (coupons, sliders, navigation, banner ads,
 * recommended goods, one discount block and promotions) and reports whether each section, or all
 * of them together, has content. A list section counts as empty when it is null or has no items.
 * The discount section instead defers to HomeDiscountApi.isExistData, so a discount object whose
 * goods list is empty still counts as empty. isEmptyData combines all seven checks.
 */
package com.dorlazo.module.api.model.home;

import java.util.List;

public class HomeDataApi {
    // 优惠券数据
    private List<HomeCouponApi> coupon;
    private List<HomeSliderApi> slider;
    private List<HomeNavigationApi> navigation;
    private List<HomeBannerApi> banner_ad;
    private List<HomeRecommendGoodsApi> recommend_goods;
    /**
     * A single object rather than a list; whether it counts as empty depends on its goods list,
     * not on the object being present.
     */
    private HomeDiscountApi discount;
    private List<HomePromotionApi> promotion;

    /**
     * 是否为空数据
     */
    public boolean isEmptySlider() {
        // A null list is treated the same as an empty list, so a missing section and an empty one
        // give the same answer.
        return slider == null || slider.isEmpty();
    }

    public boolean isEmptyNavigation() {
        return navigation == null || navigation.isEmpty();
    }

    public boolean isEmptyCoupon() {
        return coupon == null || coupon.isEmpty();
    }

    public boolean isEmptyBanner_ad() {
        return banner_ad == null || banner_ad.isEmpty();
    }

    public boolean isEmptyRecommend_goods() {
        return recommend_goods == null || recommend_goods.isEmpty();
    }

    public boolean isEmptyDiscount() {
        // The null test comes first, so isExistData is never called on null. A discount with
        // next_start_time set but no goods still reports empty.
        return discount == null || !this.discount.isExistData();
    }

    public boolean isEmptyPromotion() {
        return promotion == null || promotion.isEmpty();
    }

    public boolean isEmptyData() {
        // True only when all seven sections are empty; a single slider item makes it false. The &&
        // chain stops at the first section that has data.
        return isEmptyPromotion()
                && isEmptyDiscount()
                && isEmptyRecommend_goods()
                && isEmptyBanner_ad()
                && isEmptyCoupon()
                && isEmptyNavigation()
                && isEmptySlider();
    }

    public List<HomeCouponApi> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<HomeCouponApi> coupon) {
        this.coupon = coupon;
    }

    public List<HomeSliderApi> getSlider() {
        return slider;
    }

    public void setSlider(List<HomeSliderApi> slider) {
        this.slider = slider;
    }

    public List<HomeNavigationApi> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<HomeNavigationApi> navigation) {
        this.navigation = navigation;
    }

    public List<HomeBannerApi> getBanner_ad() {
        return banner_ad;
    }

    public void setBanner_ad(List<HomeBannerApi> banner_ad) {
        this.banner_ad = banner_ad;
    }

    public List<HomeRecommendGoodsApi> getRecommend_goods() {
        return recommend_goods;
    }

    public void setRecommend_goods(List<HomeRecommendGoodsApi> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }

    public HomeDiscountApi getDiscount() {
        return discount;
    }

    public void setDiscount(HomeDiscountApi discount) {
        this.discount = discount;
    }

    public List<HomePromotionApi> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<HomePromotionApi> promotion) {
        this.promotion = promotion;
    }
}
