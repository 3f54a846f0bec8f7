/*
 * Handles goods browsing: category columns, paged goods lists, keyword search and adding to the
 * cart. Each request goes through ApiManager or the cart module, and its reply is passed to
 * GoodPresenterListener. Searching also records the keyword in the local LocationSearchKeyEntity
 * table on a background task, refreshing its time if the key already exists. A successful cart add
 * triggers MainModule.freshCartData before the listener is told. freshCartCount only asks the cart
 * module to recount and reports nothing back through this presenter.
 */
package com.dorlazo.xian.present.good;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.good.ColumnDataResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.api.response.good.SearchGoodResponse;
import com.dorlazo.module.dao.make.LocationSearchKeyEntityDao;
import com.dorlazo.module.dao.model.LocationSearchKeyEntity;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class GoodPresenter extends BasePresenter<GoodPresenterListener> {
    public GoodPresenter(GoodPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    public void requestColumns(long store_id, long gc_id,boolean isParentColumn) {
        Map<String, Object> map = new HashMap<>();
        map.put("gc_id", gc_id);
        map.put("store_id", store_id);
        // isParentColumn goes into the request map so that the callback can copy it back onto the
        // response. It is autoboxed to Boolean, which the cast in onResult relies on.
        map.put("isParentColumn", isParentColumn);
        ApiManager.requestObject("act=goods_class&op=index", map, new ResponseObjectResult<ColumnDataResponse>() {
            @Override
            public void onResult(ColumnDataResponse response) {
                response.isParentColumn = (Boolean) mMap.get("isParentColumn");
                getListener().onColumns(response);
            }
        });
    }


    /**
     * @param curpage     页码
     * @param orderBy     排序
     * @param gc_child_id 子分类id
     * @param gc_id       父分类id
     * @param orderType   排序方式
     * @param store_id    店铺id
     * @param keyword     关键字
     */
    public void requestGoodsByColumn(int curpage, int orderBy, long gc_child_id, long gc_id, int orderType, long store_id, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("curpage", curpage);
        map.put("order", orderBy);

        // Both child and parent category ids are always sent, even when zero. orderBy is sent as
        // order and orderType as key. Only keyword is optional, and it is dropped when null or
        // empty.
        map.put("gc_child_id", gc_child_id);
        map.put("gc_id", gc_id);
        map.put("key", orderType);
        map.put("store_id", store_id);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }

        ApiManager.requestData("act=goods&op=goods_list", map, new ResponseDataResult<GoodListResponse>() {
            @Override
            public void onResult(GoodListResponse response) {
                getListener().onGoodsByColumn(response);
            }
        });
    }

    /**
     * @param keyword 关键字
     */
    public void requestGoodsSearch(String keyword) {
        Map<String, Object> map = createMap();
        map.put("keyword", keyword);
        map.put("store_id", DataCacheUtils.getStoreByAll());

        // The keyword is recorded before the request is sent, so it lands in the search history
        // whether or not the search succeeds.
        addSearchKey(keyword);
        ApiManager.requestData("act=goods&op=goods_search", map, new ResponseDataResult<SearchGoodResponse>() {
            @Override
            public void onResult(SearchGoodResponse response) {
                getListener().onGoodsSearch(response);
            }
        });
    }
    public void requestCartAdd(long goodId, int count){

        MainModule.getInstance().getCartModule().requestCartAdd(goodId, count, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse baseObjectResponse) {
                // The cart refresh is started only on success and always before the listener call;
                // the listener receives failed results too.
                if (baseObjectResponse.isSuccess()) {
                    MainModule.getInstance().freshCartData();
                }
                getListener().onCartAdd(baseObjectResponse);
            }
        });
    }
    /**
     * Upserts a search keyword off the calling thread. An existing row with an equal key gets its
     * add time reset to the current Unix time; otherwise a new row with the key and the current
     * time is inserted. When several rows share the key, only the first one returned is updated.
     * The callable's result is unused, so it returns null.
     */
    public void addSearchKey(final String key) {
        callInBackground(new AsyncResultCallable<String, String>(key) {
            @Override
            protected String runBackground(String s) {
                WhereCondition where = LocationSearchKeyEntityDao.Properties.Key.eq(key);
                List<LocationSearchKeyEntity> list = MainModule.getInstance().getDbModule().getLocationSearchKeyDao().queryBuilder().where(where).list();
                if (list != null && !list.isEmpty()) {
                    LocationSearchKeyEntity entity = list.get(0);
                    entity.setAddTime(TimeUtil.getCurrUnixTime());
                    MainModule.getInstance().getDbModule().getLocationSearchKeyDao().update(entity);
                } else {
                    LocationSearchKeyEntity entity = new LocationSearchKeyEntity();
                    entity.setAddTime(TimeUtil.getCurrUnixTime());
                    entity.setKey(key);
                    MainModule.getInstance().getDbModule().getLocationSearchKeyDao().insert(entity);
                }
                return null;
            }
        });
    }
    /**
     * Only triggers the cart module's count request; no GoodPresenterListener callback follows
     * from this call.
     */
    public void freshCartCount() {
        MainModule.getInstance().getCartModule().requestCartCount();
    }
}
