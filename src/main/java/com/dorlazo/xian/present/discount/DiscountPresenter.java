/*
 * Sends the limited-time discount and remind requests through ApiManager.requestObject and passes
 * each parsed reply unchanged to the DiscountPresenterListener. Optional parameters are left out
 * of the map rather than sent empty or zero.
 */
package com.dorlazo.xian.present.discount;

import android.text.TextUtils;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.discount.DiscountResponse;
import com.dorlazo.module.module.presenter.BasePresenter;

import java.util.Map;

public class DiscountPresenter extends BasePresenter<DiscountPresenterListener> {
    public DiscountPresenter(DiscountPresenterListener discountPresenter) {
        super(discountPresenter);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * @param page        分页
     * @param store_id    店铺id
     * @param xianshi_id  限时活动id，大于0时才传
     * @param day         日期
     */
    public void requestDiscount(int page, long store_id, long xianshi_id, String day) {
     Map<String,Object> map= createMap();
        map.put("curpage",page);
        map.put("store_id",store_id);
        // A xianshi_id of 0 or less omits the key. TextUtils.isEmpty treats both null and "" as
        // empty, so either one leaves day out. For example, (1, 5, 0, null) sends only curpage=1
        // and store_id=5.
        if (xianshi_id>0){
            map.put("xianshi_id",xianshi_id);
        }
        if (!TextUtils.isEmpty(day)){
            map.put("day",day);
        }

        ApiManager.requestObject("act=goods&op=goods_xianshi", map, new ResponseObjectResult<DiscountResponse>() {
            @Override
            public void onResult(DiscountResponse discountResponse) {
                getListener().onDiscount(discountResponse);
            }
        });
    }

    /**
     * 设置提醒
     * @param phone 手机
     * @param goods_id 商品ID
     */
    public void requestRemind(String phone,long goods_id){
     Map<String,Object> map= createMap();
        map.put("phone",phone);
        map.put("goods_id",goods_id);
        // type is always 1 for this call; phone is put into the map as given, with no emptiness
        // check.
        map.put("type",1);
        ApiManager.requestObject("act=goods&op=remind", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse baseObjectResponse) {
                getListener().onRemind(baseObjectResponse);
            }
        });
    }
}
