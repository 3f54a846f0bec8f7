/*
 * Shows the logged-in user's saved addresses under a header for the current location, and hands
 * the default address back to the caller. onCreate injects views, builds the header and adapter,
 * asks for location permission and loads the list through the presenter, whose callbacks fill the
 * adapter. Tapping a row or the adapter's default action sends a set-default request; a row tap
 * also closes the screen once it succeeds. Each new location, from a fix or a picked place, is
 * posted as a FreshLocationEvent. Leaving by back returns the adapter's default address and
 * whether anything changed.
 */
package com.dorlazo.xian.ui.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.response.address.AddressListResponse;
import com.dorlazo.module.event.AddressFreshEvent;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshLocationEvent;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.adapter.address.AddressAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.utils.SystemActionUtil;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends BaseActivity<AddressPresenter> implements View.OnClickListener {
    /**
     * RESULT_OBJ carries the adapter's default address at exit; RESULT_CHANGE says whether any
     * delete or set-default succeeded during this visit.
     */
    public static final String RESULT_OBJ = "result_obj";
    public static final String RESULT_CHANGE = "result_change";
    /**
     * Request code for the place-picking screen opened from the search header; only an OK result
     * with data updates the location.
     */
    public static final int REQUEST_ID_LOCATION = 2;
    /**
     * Request code for the system location settings screen; any return re-runs checkLocation,
     * whatever the result code.
     */
    public static final int REQUEST_CODE_LOCATION_SETTINGS = 3;

    /**
     * Opens the list for a result only when logged in; otherwise the login screen opens instead
     * and reqCode goes unused, so no result arrives under it.
     */
    public static void start(Activity activity, int reqCode) {
        if (!LoginUtils.isLogined()) {
            LoginActivity.startLoginActivity(activity);
        } else {
            Intent intent = new Intent(activity, AddressListActivity.class);
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * The fragment starts the activity, so the result goes to the fragment's onActivityResult; the
     * login fallback uses the fragment's host activity.
     */
    public static void start(BaseFragment fragment, int reqCode) {
        if (!LoginUtils.isLogined()) {
            LoginActivity.startLoginActivity(fragment.getActivity());
        } else {
            Intent intent = new Intent(fragment.getActivity(), AddressListActivity.class);
            fragment.startActivityForResult(intent, reqCode);
        }
    }

    @InjectView(R.id.listView)
    public ListView mListView;

    @InjectView(R.id.loadingView)
    public LoadingView mLoadingView;

    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;
    @InjectView(R.id.newTxt)
    TextView newTxt;
    private AddressAdapter mAdapter;

    private TextView locationTxt;
    private TextView reLocationTxt;
    private LinearLayout searchLayout;
    /**
     * Set only by a row tap, so a successful set-default from a row closes the screen while one
     * from the adapter's own action keeps it open.
     */
    private boolean isSelectedAddress = false;
    /**
     * Becomes true after any successful delete or set-default and is returned in RESULT_CHANGE;
     * nothing resets it.
     */
    private boolean isChange = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView, which dereferences mListView, mNoDataView and
        // newTxt.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText("收货地址");
        setTitleRightTxt("如何自提");
        setTitleRightTextBtnClickListener(this);

        // The header holds the location line, the re-locate action and the search entry; it is
        // added without data, so its row yields a null item when tapped.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_address_head, null);
        searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
        locationTxt = (TextView) headView.findViewById(R.id.locationTxt);
        reLocationTxt = (TextView) headView.findViewById(R.id.reLocationTxt);
        mListView.addHeaderView(headView);

        mAdapter = new AddressAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setFooterDividersEnabled(false);

        mNoDataView.setImage(R.mipmap.ic_location_empty);
        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                mLoadingView.show();
                isExistNextPage = true;
                onNoDataReload();
            }
        });

        mAdapter.setListener(new AddressAdapter.OnAddressListener() {
            @Override
            public void onDeleteAddress(long id) {
                // Delete skips the connectivity check that set-default makes; the wait dialog is
                // closed in onAddressDelete.
                showWaitDlg(true);
                getPresenter().requestAddressDelete(id);
            }

            @Override
            public void onSetDefault(long id) {
                if (isNetworkOnline(true)) {
                    showWaitDlg(true);
                    getPresenter().requestAddressSetDefault(id);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so position 0 returns null from getItemAtPosition
                // and is ignored; position 1 is the first address.
                AddressApi address = (AddressApi) parent.getItemAtPosition(position);
                if (address != null) {
                    if (isNetworkOnline(true)) {
                        isSelectedAddress = true;
                        showWaitDlg(true);
                        getPresenter().requestAddressSetDefault(address.getAddress_id());
                    }
                }
            }
        });

        searchLayout.setOnClickListener(this);
        reLocationTxt.setOnClickListener(this);
        newTxt.setOnClickListener(this);

        mLoadingView.show();
    }

    private void initData() {
        // A cached location name is shown at once; a fresh fix is only requested below when no
        // name is cached.
        if (!TextUtils.isEmpty(DataCacheUtils.getLocationName())) {
            locationTxt.setText(DataCacheUtils.getLocationName());
        }

        // When fine location is granted and no name is cached, checkLocation starts a fix; when
        // denied, only a message is shown. The list request after this does not wait for the
        // permission result.
        new Gota.Builder(this)
                .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .requestId(1)
                .setListener(new Gota.OnRequestPermissionsBack() {
                    @Override
                    public void onRequestBack(int requestId, @NonNull GotaResponse gotaResponse) {
                        if (gotaResponse.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (TextUtils.isEmpty(DataCacheUtils.getLocationName())) {
                                checkLocation();
                            }
                        } else {
                            ToastUtil.showMessage(R.string.permission_location);
                        }
                    }
                }).check();

        getPresenter().requestAddressList();
    }

    /**
     * With location services off, offers to open settings (returning via
     * REQUEST_CODE_LOCATION_SETTINGS) or shows the failure text in the tip colour; otherwise shows
     * the in-progress text and starts a fix.
     */
    private void checkLocation() {
        if (!SystemActionUtil.isLocationEnable(this)) {
            showConfirmAlertView(getString(R.string.location_please_open_service), getString(R.string.btn_open), getString(R.string.btn_cancel), new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        SystemActionUtil.startLocationService(AddressListActivity.this, REQUEST_CODE_LOCATION_SETTINGS);
                    } else {
                        locationTxt.setText("定位失败");
                        locationTxt.setTextColor(ContextCompat.getColorStateList(AddressListActivity.this, R.color.txt_tip_t1));
                    }
                }
            });
        } else {
            locationTxt.setText("正在定位...");
            locationTxt.setTextColor(ContextCompat.getColorStateList(AddressListActivity.this, R.color.txt_tip_t1));
            LocationService.getInstance().startLocation(new LocationService.OnMapServiceListener() {
                @Override
                public void onLocationSuccess(BDLocation location) {
                    // Picks the most specific name: the first POI's name, then a non-empty
                    // building name, then the full address string. For example, with an empty POI
                    // list and a building name set, the building name is shown.
                    String locationName;
                    List<Poi> poiList = location.getPoiList();
                    if (poiList != null && !poiList.isEmpty()) {
                        locationName = poiList.get(0).getName();
                    } else if (location.getBuildingName() != null && !TextUtils.isEmpty(location.getBuildingName())) {
                        locationName = location.getBuildingName();
                    } else {
                        locationName = location.getAddrStr();
                    }
                    locationTxt.setText(locationName);
                    locationTxt.setTextColor(ContextCompat.getColorStateList(AddressListActivity.this, R.color.txt_content));

                    // Other screens learn the new coordinates and name from this event; this path
                    // does not write DataCacheUtils, unlike the picked-place path in
                    // onActivityResult.
                    EventBus.getDefault().post(new FreshLocationEvent(location.getLongitude(), location.getLatitude(), locationName));
                }

                @Override
                public void onLocationFailure(int errorType, String str) {
                    locationTxt.setText("定位失败");
                    locationTxt.setTextColor(ContextCompat.getColorStateList(AddressListActivity.this, R.color.txt_tip_t1));
                }
            });
        }
    }

    private void onNoDataReload() {
    }

    /**
     * Always finishes with RESULT_OK; RESULT_OBJ holds whatever the adapter reports as default at
     * this moment, and RESULT_CHANGE tells the caller whether the list was altered.
     */
    private void back() {
        Intent data = new Intent();
        data.putExtra(RESULT_OBJ, mAdapter.getDefaultAddress());
        data.putExtra(RESULT_CHANGE, isChange);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // newTxt opens the editor with a null address; back_view goes through back() so the result
        // is set before finishing.
        switch (v.getId()) {
            case R.id.newTxt:
                AddressEditActivity.start(this, null);
                break;
            case R.id.back_view:
                back();
                break;
            case R.id.searchLayout:
                LocationsListActivity.start(this, REQUEST_ID_LOCATION);
                break;
            case R.id.reLocationTxt:
                checkLocation();
                break;
            case R.id.right_txt:
                BrowserWebActivity.startBrowserWebActivity(AddressListActivity.this, "如何自提", GlobalServerUrl.SERVER_URL_SINCE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the result set in back() is what the caller receives; other
        // keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before resultCode, so returning from settings re-checks location whether or not
        // services were turned on; if still off, the dialog appears again.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            checkLocation();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ID_LOCATION) {
            // A picked place is shown, cached with its coordinates as strings, posted as an event,
            // and then the screen closes with the current default address; missing coordinates
            // read as 0.
            if (data != null) {
                String name = data.getStringExtra(LocationSearchActivity.RESULT_LOCATION_NAME);
                String address = data.getStringExtra(LocationSearchActivity.RESULT_LOCATION_ADDRESS);
                double longitude = data.getDoubleExtra(LocationSearchActivity.RESULT_LOCATION_LONGITUDE, 0);
                double latitude = data.getDoubleExtra(LocationSearchActivity.RESULT_LOCATION_LATITUDE, 0);

                locationTxt.setText(name);
                locationTxt.setTextColor(ContextCompat.getColorStateList(AddressListActivity.this, R.color.txt_content));

                DataCacheUtils.saveLocation(String.valueOf(longitude), String.valueOf(latitude), name);
                EventBus.getDefault().post(new FreshLocationEvent(longitude, latitude, name));
                back();
            }
        }
    }


    @Subscribe
    public void onMessageEvent(AddressFreshEvent event) {
        // Events can arrive after the screen has finished, so the reload is skipped then.
        if (!isFinished()) {
            getPresenter().requestAddressList();
        }
    }

    @Override
    protected void createPresenter() {
        // Every callback checks isFinished before touching views, since responses can return after
        // the screen is closed.
        newPresenter(new AddressPresenter(new AddressPresenterSimpleListener() {
            @Override
            public void onAddressList(AddressListResponse response) {
                if (!isFinished()) {
                    mLoadingView.hide();
                    // The adapter takes the response's rows; an empty result shows the no-data
                    // view, otherwise it is hidden.
                    mAdapter.setData(response.getDatas());
                    if (mAdapter.isEmpty()) {
                        mNoDataView.show("收货地址");
                    } else {
                        mNoDataView.hide();
                    }
                }
            }

            @Override
            public void onAddressDelete(long id, boolean success, String msg) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (success) {
                        // The row is removed locally, with no list reload.
                        mAdapter.delete(id);
                        isChange = true;
                    } else {
                        ToastUtil.showMessage(msg);
                    }
                }
            }

            @Override
            public void onAddressSetDefault(long id, BaseObjectResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);
                    if (response.isSuccess()) {
                        isChange = true;

                        // The adapter marks the new default locally before it is read back, so
                        // getDefaultAddress returns the address just set.
                        mAdapter.setDefault(id);

                        AddressApi defaultAddress = mAdapter.getDefaultAddress();
                        // The event is posted only when latitude, longitude and landmark are all
                        // non-empty; the string coordinates are parsed to double and passed
                        // longitude first, matching the other FreshLocationEvent posts.
                        if (defaultAddress != null && !TextUtils.isEmpty(defaultAddress.getMap_lat()) && !TextUtils.isEmpty(defaultAddress.getMap_lng()) && !TextUtils.isEmpty(defaultAddress.getLandmark())) {
                            EventBus.getDefault().post(new FreshLocationEvent(Double.parseDouble(defaultAddress.getMap_lng()), Double.parseDouble(defaultAddress.getMap_lat()), defaultAddress.getLandmark()));
                        }

                        if (isSelectedAddress) {
                            back();
                        }
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
