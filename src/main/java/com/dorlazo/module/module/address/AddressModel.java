/*
 * Loads the province, city and district list. requestAreaData fetches it from the server and
 * converts each entry to an AreaEntity in a background callable. It then saves the batch to the
 * local database and passes it to the listeners handed to onResultUI. getAreaList reads the saved
 * rows back and rebuilds each row's children from its stored JSON.
 */
package com.dorlazo.module.module.address;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.model.AreaApi;
import com.dorlazo.module.api.response.address.AreaResponse;
import com.dorlazo.module.dao.make.AreaEntityDao;
import com.dorlazo.module.dao.model.AreaEntity;
import com.dorlazo.module.module.BaseModule;
import com.dorlazo.module.module.BaseModuleListener;
import com.dorlazo.module.task.ModuleCallable;
import com.zhy.http.okhttp.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class AddressModel extends BaseModule<AddressModelListener> {
    private AreaEntityDao areaEntityDao;

    public AddressModel() {
        // Requires DbModule.initDB to have run first, because getAreaEntityDao reads the session
        // that initDB creates.
        areaEntityDao = MainModule.getInstance().getDbModule().getAreaEntityDao();
    }

    /**
     * 获取省市区县列表
     **/
    public void requestAreaData() {
        ApiManager.requestData("act=area&op=all", new ResponseDataResult<AreaResponse>() {
            @Override
            public void onResult(AreaResponse response) {
                // When isExistData is false, nothing is stored and no listener is called.
                if (response.isExistData()) {
                    callInBackground(new ModuleCallable<List<AreaApi>, List<AreaEntity>>(AddressModel.this, response.getDatas()) {
                        @Override
                        protected List<AreaEntity> runBackground(List<AreaApi> areaApis) throws JSONException {
                            int areaApiSize = areaApis.size();
                            List<AreaEntity> areaEntities = new ArrayList<>();
                            for (int i = 0; i < areaApiSize; i++) {
                                AreaApi areaApi = areaApis.get(i);
                                AreaEntity areaEntity = new AreaEntity();
                                areaEntity.setId(areaApi.getId());
                                areaEntity.setName(areaApi.getName());

                                // Children are kept as one JSON string column. subs is filled from
                                // that same string here, so listeners get the nested list without
                                // a later database read.
                                String areaApiSubs = GsonUtils.getGson().toJson(areaApi.getSubs());
                                areaEntity.setSubs_json(areaApiSubs);
                                if (!TextUtils.isEmpty(areaEntity.getSubs_json())) {
                                    areaEntity.subs = GsonUtils.jsonToList(areaEntity.getSubs_json(), AreaEntity[].class);
                                }

                                areaEntities.add(areaEntity);
                            }

                            // Writes the whole batch in one transaction and replaces rows that
                            // have the same key, so fetching again updates areas instead of adding
                            // copies.
                            areaEntityDao.insertOrReplaceInTx(areaEntities);
                            return areaEntities;
                        }

                        @Override
                        protected void onResultUI(List<AreaEntity> ret, Collection<BaseModuleListener> listeners) {
                            // The cast is needed because the callback only knows the listeners as
                            // BaseModuleListener.
                            for (BaseModuleListener listener : listeners) {
                                ((AddressModelListener) listener).onAreaData(ret);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取省市区县列表
     **/
    public List<AreaEntity> getAreaList() {
        // Returns every stored area row. The child lists are not queried as rows; they are rebuilt
        // from each row's subs_json.
        List<AreaEntity> areaEntities = areaEntityDao.queryBuilder().list();
        if (null != areaEntities && !areaEntities.isEmpty()) {
            for (AreaEntity province : areaEntities) {
                String subsJson = province.getSubs_json();
                if (!TextUtils.isEmpty(subsJson)) {
                    province.subs = GsonUtils.jsonToList(subsJson, AreaEntity[].class);
                }
            }
        }

        return areaEntities;
    }
}
