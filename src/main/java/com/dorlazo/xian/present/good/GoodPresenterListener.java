/*
 * Callbacks that GoodPresenter invokes with parsed replies: columns with isParentColumn set, a
 * goods list page, search results, and the cart-add result whether or not it succeeded.
 */
package com.dorlazo.xian.present.good;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.good.ColumnDataResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.api.response.good.SearchGoodResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface GoodPresenterListener extends BasePresenterListener {

    void onColumns(ColumnDataResponse response);

    void onGoodsByColumn(GoodListResponse response);

    void onGoodsSearch(SearchGoodResponse response);

    void onCartAdd(BaseObjectResponse response);
}
