/*
 * Serves the main screen with four independent requests: nearby stores, home data, adding a good
 * to the cart, and the latest apk version. Each one builds a parameter map, sends it through
 * ApiManager or MainModule's cart module, and passes the parsed response to MainPresenterListener.
 * Two requests change shared state first: the store lookup caches the two-hour store in
 * DataCacheUtils, and a successful cart add refreshes MainModule's cart data.
 */
package com.dorlazo.xian.present.common;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.StoreDataApi;
import com.dorlazo.module.api.response.ApkVersionResponse;
import com.dorlazo.module.api.response.address.StoreDataResponse;
import com.dorlazo.module.api.response.home.HomeDataResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainPresenterListener> {

    public MainPresenter(MainPresenterListener basePresenterListener) {
        super(basePresenterListener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    public void requestStores(String map_lng, String map_lat) {
        // This request starts from a plain HashMap, unlike the others, which start from
        // createMap(), so it carries only the two coordinates.
        Map<String, Object> map = new HashMap<>();
        map.put("map_lng", map_lng);
        map.put("map_lat", map_lat);
        ApiManager.requestObject("act=intime_shop&op=get_near", map, new ResponseObjectResult<StoreDataResponse>() {
            @Override
            public void onResult(StoreDataResponse response) {
                // The cache changes only when the response succeeds and carries data; otherwise
                // the earlier cached store stays, and the listener is still called.
                if (response.isSuccess()) {
                    StoreDataApi storeDataApi = response.getDatas();
                    if (storeDataApi != null) {
                        if (storeDataApi.getTwo_hours_store() != null) {
                            DataCacheUtils.saveStoreByTwo(storeDataApi.getTwo_hours_store().getStore_id(), storeDataApi.getTwo_hours_store().getStore_name());
                        } else {
                            // With no two-hour store nearby, the cache is set to id 0 and a null
                            // name; cart requests leave out a store id that is not positive.
                            DataCacheUtils.saveStoreByTwo(0, null);
                        }
                    }
                }
                getListener().onStores(response);
            }
        });
    }

    public void requestHomeData(long store_id) {
        Map<String, Object> map = createMap();
        map.put("store_id", store_id);
        ApiManager.requestObject("act=index&op=index", map, new ResponseObjectResult<HomeDataResponse>() {
            @Override
            public void onResult(HomeDataResponse response) {
                getListener().onHomeData(response);
            }
        });
    }

    public void requestCartAdd(long goodId, int count) {
        // The add goes through MainModule's cart module, not a direct ApiManager call, and on
        // success the shared cart data is refreshed just as after cart edits and deletes.
        MainModule.getInstance().getCartModule().requestCartAdd(goodId, count, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if (response.isSuccess()) {
                    MainModule.getInstance().freshCartData();
                }
                getListener().onCartAdd(response);
            }
        });
    }

    public void requestApkVersion() {
        Map<String, Object> map = createMap();
        // The platform is sent as "client", so the version returned applies to the Android build.
        map.put("client", "android");
        ApiManager.requestObject("act=index&op=apk_version", map, new ResponseObjectResult<ApkVersionResponse>() {
            @Override
            public void onResult(ApkVersionResponse response) {
                getListener().onUpdateApkResponse(response);
            }
        });
    }
}
