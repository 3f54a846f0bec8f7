/*
 * Shop list screen with a search header: a keyword box and a district picker both call
 * requestStoreList(key, store_area), and the presenter's onStoreList callback pushes the results
 * into the list adapter. The fields key and store_area hold the current filter and are shared by
 * the text watcher, the picker callback and the no-data reload. The keyword box stays disabled
 * until the first list response. Responses tagged with an outdated keyword are dropped, so fast
 * typing cannot show results for an earlier search. Tapping a shop opens its map page.
 */
package com.dorlazo.xian.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.diycoder.citypick.widget.CityPickerPopWindow;
import com.dorlazo.module.api.model.ShopApi;
import com.dorlazo.module.api.response.me.ShopResponse;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.me.MePresenter;
import com.dorlazo.xian.present.me.MePresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.me.ShopListAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;

public class ShopListActivity extends BaseListActivity<MePresenter> {

    private EditText keyEdit;
    private TextView cityTv;

    /**
     * Starts empty, so the first request sends an empty keyword; store_area gets its default in
     * onInitData.
     */
    private String key = "";
    private String store_area;

    public static void start(Context context) {
        Intent intent = new Intent(context, ShopListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        hideTitleBar();
        hideTopMarginView();
        newAdapter(new ShopListAdapter(this));
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // shops and takes list position 0.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_shop_list_head,null);
        keyEdit = (EditText) headView.findViewById(R.id.keyEdit);
        cityTv = (TextView) headView.findViewById(R.id.cityTv);
        headView.findViewById(R.id.cityRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.closeSoftInput(ShopListActivity.this,keyEdit);
                // A new picker is built on each tap from the presenter's current province data,
                // and the soft keyboard is closed first.
                CityPickerPopWindow mPopWindow = new CityPickerPopWindow(ShopListActivity.this, getPresenter().getProvince());
                mPopWindow.setDivider("");
                mPopWindow.showPopupWindow(mRootView);
                mPopWindow.setCityPickListener(new CityPickerPopWindow.CityPickListener() {
                    @Override
                    public void pickValue(String address, String districtName, long provinceId, long cityId, long areaId) {
                        DeviceUtil.closeSoftInput(ShopListActivity.this,keyEdit);
                        // Only the district name is sent as the area filter; the full address is
                        // only shown in the header.
                        store_area = districtName;
                        cityTv.setText(address);
                        showLoadView();
                        getPresenter().requestStoreList(key,store_area);
                    }
                });
            }
        });
        mListView.addHeaderView(headView);
        setPullDownRefreshEnable(false);
        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request, and the list is cleared first so old shops are
                // not shown while the new results load.
                key = s.toString();
                mAdapter.clear();
                showLoadView();
                getPresenter().requestStoreList(key,store_area);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Going through the parent lets the list account for the header: position 0 is the
                // header, whose item is null, so the null check ignores taps on it.
                ShopApi shop = (ShopApi) parent.getItemAtPosition(position);
                if (shop!=null){
                    ShopMapActivity.start(ShopListActivity.this,shop.getStore_name(),
                            shop.getStore_address(),
                            shop.getService_phone(),
                            shop.getLat(),
                            shop.getLng());
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The keyword box is locked until onStoreList first arrives, and the area starts as a
        // fixed district whose label is shown in cityTv.
        keyEdit.setEnabled(false);
        cityTv.setText("福建福州市仓山区");
        store_area = "仓山区";
        getPresenter().requestAreaEntityData(null,true);
        getPresenter().requestStoreList(key,store_area);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestStoreList(key,store_area);
    }

    /**
     * Refresh and load-more are no-ops, since pull-down refresh is turned off and no paging state
     * is kept.
     */
    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void createPresenter() {
        newListPresenter(new MePresenter(new MePresenterSimpleListener(){
            @Override
            public void onStoreList(ShopResponse response) {
                if (!isFinished()){
                    if (!keyEdit.isEnabled())keyEdit.setEnabled(true);
                    // A response whose keyword is empty or equal to the current key is shown, and
                    // any other is stale; for example, typing a then ab sends two requests, and if
                    // the reply for a arrives after key became ab, it is ignored.
                    if (TextUtils.isEmpty(response.keyword)||response.keyword.equals(key)){
                        setResultData(response.getDatas(),"店铺");
                        setPullDownRefreshEnable(false);
                    }
                }
            }
        }));
    }
}
