/*
 * Empty implementations of all four GoodPresenterListener callbacks, so a caller can subclass it
 * and override only the replies it cares about; any others are dropped without effect.
 */
package com.dorlazo.xian.present.good;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.good.ColumnDataResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.api.response.good.SearchGoodResponse;

public class GoodPresenterSimpleListener implements GoodPresenterListener {
    @Override
    public void onColumns(ColumnDataResponse response) {

    }

    @Override
    public void onGoodsByColumn(GoodListResponse response) {

    }

    @Override
    public void onGoodsSearch(SearchGoodResponse response) {

    }

    @Override
    public void onCartAdd(BaseObjectResponse response) {
        
    }
}
