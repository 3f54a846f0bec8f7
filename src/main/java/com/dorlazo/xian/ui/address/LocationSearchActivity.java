/*
 * Searches places by keyword within the cached city and returns the tapped place to the caller.
 * Each edit of the search field sends a suggestion request; the listener set up in initSearch
 * drops suggestions lacking a point or district, turns the rest into PoiInfo rows and fills the
 * adapter. Tapping a row puts its name, address and coordinates in the result and finishes. The
 * list is a single page with pull-down refresh off, and the suggestion search is destroyed in
 * onDestroy.
 */
package com.dorlazo.xian.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.address.LocationsAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationSearchActivity extends BaseListActivity<AddressPresenter> implements View.OnClickListener {
    /**
     * Keys of the result extras; latitude and longitude are doubles taken from the place's
     * coordinate.
     */
    public static final String RESULT_LOCATION_NAME = "result_location_name";
    public static final String RESULT_LOCATION_ADDRESS = "result_location_address";
    public static final String RESULT_LOCATION_LONGITUDE = "result_location_longitude";
    public static final String RESULT_LOCATION_LATITUDE = "result_location_latitude";

    private LocationsAdapter locationsAdapter;
    private SuggestionSearch mSuggestionSearch;
    private EditText keyEdit;

    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, LocationSearchActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onInitView() {
        hideTitleBar();
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_location_search_head, null);
        headView.findViewById(R.id.backImg).setOnClickListener(this);
        keyEdit = (EditText) headView.findViewById(R.id.keyEdit);
        // The search header is added without data, so its position yields a null item and is
        // ignored on tap.
        mListView.addHeaderView(headView);

        locationsAdapter = new LocationsAdapter(this, false);
        mListView.setAdapter(locationsAdapter);

        setPullDownRefreshEnable(false);
        removeMoreNoDataView();
        // Suggestions arrive as one complete list, so refresh and paging are turned off.
        isExistNextPage = false;

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
                if (poiInfo != null) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_LOCATION_NAME, poiInfo.name);
                    data.putExtra(RESULT_LOCATION_ADDRESS, poiInfo.address);

                    data.putExtra(RESULT_LOCATION_LATITUDE, poiInfo.location.latitude);
                    data.putExtra(RESULT_LOCATION_LONGITUDE, poiInfo.location.longitude);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });

        keyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field, trimmed; whitespace-only text counts as empty and clears
                // the list instead of searching.
                String keyword = keyEdit.getText().toString().trim();

                if (!TextUtils.isEmpty(keyword)) {
                    showLoadView();
                    // The result arrives asynchronously at the listener from initSearch, which
                    // hides the loading view again.
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(keyword)
                            .city(DataCacheUtils.getLocationCity()));
                } else {
                    hideLoadView();
                    hideNoDataView();
                    locationsAdapter.clear();
                }
            }
        });

        // If the map search cannot be created, the screen shows a message and closes, and the
        // return skips hiding the load and no-data views.
        try {
            initSearch();
        } catch (Exception e) {
            MLog.e("map", e.getMessage());
            e.printStackTrace();
            ToastUtil.showMessage("无法使用地图信息");
            finish();
            return;
        }

        hideLoadView();
        hideNoDataView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard opened in onInitData when the screen leaves the foreground.
        DeviceUtil.closeSoftInput(this, keyEdit);
    }

    public void initSearch() {
        mSuggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                hideLoadView();
                if ((suggestionResult == null) || (suggestionResult.getAllSuggestions() == null)) {
                    locationsAdapter.clear();
                    showAllNoDataView("没有找到相关的地址");
                    return;
                }

                List<SuggestionResult.SuggestionInfo> ssList = suggestionResult.getAllSuggestions();
                // Filters in place with the iterator's remove, which avoids the concurrent
                // modification error a remove inside a for-each would raise; entries without a
                // point or district are dropped because neither a coordinate nor an address can be
                // returned for them.
                for (Iterator<SuggestionResult.SuggestionInfo> itParent = ssList.iterator(); itParent.hasNext(); ) {
                    SuggestionResult.SuggestionInfo ss = itParent.next();
                    if ((ss.pt == null) || (TextUtils.isEmpty(ss.district))) {
                        itParent.remove();
                    }
                }

                if (ssList.isEmpty()) {
                    locationsAdapter.clear();
                    showAllNoDataView("没有找到相关的地址");
                } else {
                    List<PoiInfo> list = new ArrayList<>();
                    for (SuggestionResult.SuggestionInfo info : ssList) {
                        PoiInfo poiInfo = new PoiInfo();
                        poiInfo.uid = info.uid;
                        poiInfo.name = info.key;
                        // City and district are joined with no separator; for example, city A and
                        // district B give AB.
                        poiInfo.address = info.city + info.district;
                        poiInfo.location = info.pt;
                        list.add(poiInfo);
                    }
                    hideNoDataView();
                    locationsAdapter.setData(list);
                }
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    @Override
    protected void onInitData() {
        keyEdit.requestFocus();
        DeviceUtil.showSoftInput(this, keyEdit);
    }

    @Override
    protected void onNoDataReload() {

    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when initSearch failed before assigning it, so destroy is skipped then.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
    }

    @Override
    protected void createPresenter() {
        // The listener overrides none of its methods, so this screen reacts to no presenter
        // callbacks.
        newListPresenter(new AddressPresenter(new AddressPresenterSimpleListener() {

        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }
}
