/*
 * Lets the user create or edit one delivery address and submit it through AddressPresenter. The
 * address arrives as a serializable AddressApi extra; null means a new address. Its ids, area
 * text, building, coordinates, tag and default flag are copied into loose fields, and save sends
 * those together with the typed room, name and phone. The city comes from a CityPickerPopWindow
 * fed by the presenter's province list, the building from LocationsListActivity through
 * onActivityResult, and the tag from three selectable labels. A successful save posts a
 * FreshLocationEvent when the coordinates and building are known, then finishes.
 */
package com.dorlazo.xian.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.diycoder.citypick.model.ProvinceModel;
import com.diycoder.citypick.widget.CityPickerPopWindow;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshLocationEvent;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.view.InfoSingleLayout;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.dialog.TagAddDialog;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends BaseActivity<AddressPresenter> implements View.OnClickListener {

    /**
     * Key for the AddressApi both in the launching intent and in the saved instance state.
     */
    public final static String EXTRAS_MODEL = "extras_model";

    public final static String RESULT_MODEL = "result_model";

    /**
     * A null addressApi opens the screen for a new address: initData then defaults the tag to home
     * and leaves addressId at 0.
     */
    public static void start(Activity activity, AddressApi addressApi) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra(EXTRAS_MODEL, addressApi);
        activity.startActivity(intent);
    }

    @InjectView(R.id.root_view)
    View rootView;

    @InjectView(R.id.cityLayout)
    InfoSingleLayout cityLayout;

    @InjectView(R.id.buildingLayout)
    InfoSingleLayout buildingLayout;

    @InjectView(R.id.roomNoEdit)
    EditText roomNoEdit;

    @InjectView(R.id.nameEdit)
    EditText nameEdit;

    @InjectView(R.id.phoneEdit)
    EditText phoneEdit;

    @InjectView(R.id.homeTxt)
    TextView homeTxt;

    @InjectView(R.id.companyTxt)
    TextView companyTxt;

    @InjectView(R.id.diyTxt)
    TextView diyTxt;

    @InjectView(R.id.saveTxt)
    TextView saveTxt;

    /**
     * Request code used when opening LocationsListActivity; onActivityResult reads a result only
     * when it carries this code.
     */
    public final static int REQUEST_ID_BUILDING = 1;

    private AddressApi mAddressApi;

    /**
     * Stays 0 for a new address. When editing, it is loaded from the model and passed unchanged to
     * requestAddressSave.
     */
    private long addressId;
    private long city_id;
    private String area_info;
    private long area_id;

    private String tag;

    private long province_id;

    private String building;

    private String map_lng;
    private String map_lat;

    /**
     * Copied from the model when editing, so saving keeps the existing default flag; a new address
     * sends 0.
     */
    private int is_default;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is read before super.onCreate runs. After the activity is recreated it comes
        // from the saved bundle rather than the intent.
        if (savedInstanceState != null) {
            mAddressApi = (AddressApi) savedInstanceState.getSerializable(EXTRAS_MODEL);
        } else {
            mAddressApi = (AddressApi) getIntent().getSerializableExtra(EXTRAS_MODEL);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        initView();
        initData();
        // restoreState runs last, so the saved picker results and tag overwrite what initView took
        // from the cache and initData took from the model.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the model, the picker results and the tag are stored. addressId and is_default are
        // rebuilt from the restored model by initData.
        outState.putSerializable(EXTRAS_MODEL, mAddressApi);
        outState.putString("state_area_info", area_info);
        outState.putLong("state_province_id", province_id);
        outState.putLong("state_city_id", city_id);
        outState.putLong("state_area_id", area_id);
        outState.putString("state_building", building);
        outState.putString("state_map_lat", map_lat);
        outState.putString("state_map_lng", map_lng);
        outState.putString("state_tag", tag);
    }

    /**
     * Bundle getters return 0 or null for a missing key, which save later treats as an unchosen
     * city or building.
     */
    private void restoreState(Bundle state) {
        area_info = state.getString("state_area_info");
        province_id = state.getLong("state_province_id");
        city_id = state.getLong("state_city_id");
        area_id = state.getLong("state_area_id");
        building = state.getString("state_building");
        map_lat = state.getString("state_map_lat");
        map_lng = state.getString("state_map_lng");
        tag = state.getString("state_tag");

        cityLayout.setContent(area_info);
        buildingLayout.setContent(building);
        // Clearing undoes the label initData selected from the model. At most one label is then
        // reselected: company or home by exact match, or any other non-empty tag as the custom
        // text. An empty tag leaves none selected.
        initLabel();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (tag.equals(getString(R.string.address_company))) {
            companyTxt.setSelected(true);
        } else if (tag.equals(getString(R.string.address_home))) {
            homeTxt.setSelected(true);
        } else {
            diyTxt.setText(tag);
            diyTxt.setSelected(true);
        }
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText("编辑收货地址");

        // For a new address, the building and coordinates start from the cached current location;
        // initData replaces them when an existing address is edited.
        building = DataCacheUtils.getLocationName();
        map_lat = DataCacheUtils.getLocationLat();
        map_lng = DataCacheUtils.getLocationLng();

        // area_info is still null when the activity is first created, so the row starts empty
        // until initData or the picker sets it.
        cityLayout.initData("所在城市", area_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ProvinceModel> provinceModelList = getPresenter().getProvince();
                // If the presenter has no provinces yet, a data-error toast is shown and no picker
                // opens.
                if (provinceModelList == null || provinceModelList.isEmpty()) {
                    ToastUtil.showMessage(R.string.msg_data_error);
                    return;
                }
                DeviceUtil.closeSoftInput(AddressEditActivity.this, roomNoEdit);
                CityPickerPopWindow mPopWindow = new CityPickerPopWindow(AddressEditActivity.this, getPresenter().getProvince());
                mPopWindow.setDivider("");
                mPopWindow.showPopupWindow(rootView);
                mPopWindow.setCityPickListener(new CityPickerPopWindow.CityPickListener() {
                    @Override
                    public void pickValue(String address, String mCurrentDistrictName, long provinceId, long cityId, long districtId) {
                        DeviceUtil.closeSoftInput(AddressEditActivity.this, nameEdit);
                        area_info = address;
                        province_id = provinceId;
                        city_id = cityId;
                        area_id = districtId;
                        cityLayout.setContent(area_info);
                    }
                });
            }
        });

        buildingLayout.initData("小区/大厦/学校", building, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen place comes back through onActivityResult under REQUEST_ID_BUILDING.
                LocationsListActivity.start(AddressEditActivity.this, REQUEST_ID_BUILDING);
            }
        });

        companyTxt.setOnClickListener(this);
        homeTxt.setOnClickListener(this);
        diyTxt.setOnClickListener(this);
        saveTxt.setOnClickListener(this);

        initLabel();
    }

    private void initData() {
        getPresenter().requestAreaEntityData(null, true);
        if (mAddressApi == null) {
            tag = getString(R.string.address_home);
            homeTxt.setSelected(true);
        } else {
            // When editing, every field that save sends is seeded from the model, so saving
            // without changes resubmits the stored values under the same addressId.
            tag = mAddressApi.getTag();

            addressId = mAddressApi.getAddress_id();
            city_id = mAddressApi.getCity_id();
            area_id = mAddressApi.getArea_id();
            map_lat = mAddressApi.getMap_lat();
            map_lng = mAddressApi.getMap_lng();
            building = mAddressApi.getLandmark();

            area_info = mAddressApi.getArea_info();
            is_default=mAddressApi.getIs_default();

            cityLayout.setContent(mAddressApi.getArea_info());
            buildingLayout.setContent(mAddressApi.getLandmark());
            roomNoEdit.setText(mAddressApi.getAddress());
            roomNoEdit.setSelection(roomNoEdit.length());

            nameEdit.setText(mAddressApi.getTrue_name());
            phoneEdit.setText(mAddressApi.getMob_phone());

            // A tag equal to the company or home string selects that label. Any other non-empty
            // tag is shown as the custom label's text, and an empty tag selects nothing.
            if (!TextUtils.isEmpty(tag)) {
                if (mAddressApi.getTag().equals(getString(R.string.address_company))) {
                    companyTxt.setSelected(true);
                } else if (tag.equals(getString(R.string.address_home))) {
                    homeTxt.setSelected(true);
                } else {
                    diyTxt.setText(tag);
                    diyTxt.setSelected(true);
                }
            }
        }
    }

    private void initLabel() {
        companyTxt.setSelected(false);
        homeTxt.setSelected(false);
        diyTxt.setSelected(false);
    }

    private void save() {
        // Checks run in a fixed order and stop at the first failure with a toast: city, building,
        // room, name, phone presence, then phone length.
        if (TextUtils.isEmpty(area_info)) {
            ToastUtil.showMessage("请选择所在城市");
            return;
        }

        if (TextUtils.isEmpty(building)) {
            ToastUtil.showMessage("请选择小区/大厦/学校");
            return;
        }

        String roomNo = roomNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(roomNo)) {
            ToastUtil.showMessage(R.string.address_roomno_please);
            return;
        }

        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(R.string.address_name_please);
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(R.string.address_name_phone);
            return;
        }

        // Only the trimmed length is checked, not the characters, so a 10-character entry is
        // rejected and any 11-character entry passes.
        if (phone.length() != 11) {
            ToastUtil.showMessage(R.string.address_name_phone_error);
            return;
        }

        // The button stays disabled and the wait dialog stays shown until onAddressSave arrives.
        // Only a failed response re-enables the button, because success finishes the activity.
        saveTxt.setEnabled(false);
        showWaitDlg(true);

        getPresenter().requestAddressSave(addressId,city_id,area_info,roomNo,null,area_id,name,phone,is_default,building,map_lng,map_lat,tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyTxt:
                initLabel();
                companyTxt.setSelected(true);
                tag = getString(R.string.address_company);
                break;
            case R.id.homeTxt:
                initLabel();
                homeTxt.setSelected(true);
                tag = getString(R.string.address_home);
                break;
            // The custom label is selected at once, but tag changes only when the dialog's OK
            // callback runs.
            case R.id.diyTxt:
                initLabel();
                diyTxt.setSelected(true);
                showTagEdit();
                break;
            case R.id.saveTxt:
                save();
                break;
        }
    }

    private void showTagEdit() {
        TagAddDialog dialog = DialogUtils.getTagAddDialog(this, tag, new TagAddDialog.Builder.OnTagAddListener() {
            @Override
            public void onClickOk(String content) {
                tag = content;
                diyTxt.setText(content);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with REQUEST_ID_BUILDING and non-null data updates the building; missing
        // coordinate extras default to 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ID_BUILDING) {
                if (data != null) {
                    String mapName = data.getStringExtra("result_location_name");
                    String mapAddress = data.getStringExtra("result_location_address");
                    double mapLongitude = data.getDoubleExtra("result_location_longitude", 0);
                    double mapLatitude = data.getDoubleExtra("result_location_latitude", 0);

                    building=mapName;
                    // Coordinates are kept as strings, so a latitude of 30.5 becomes "30.5"; they
                    // are parsed back to doubles when FreshLocationEvent is posted.
                    map_lat=String.valueOf(mapLatitude);
                    map_lng=String.valueOf(mapLongitude);
                    buildingLayout.setContent(building);
                }
            }
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new AddressPresenter(new AddressPresenterSimpleListener(){
            @Override
            public void onAddressSave(BaseObjectResponse response) {
                // If isFinished reports true, the response is ignored and no view is touched.
                if (isFinished()) {
                    return;
                }

                showWaitDlg(false);

                if(response.isSuccess()){
                    ToastUtil.showMessage("保存收货地址成功");

                    // The event is posted only when both coordinates and the building are
                    // non-empty. Their values may come from the picker result, the location cache
                    // or the edited model.
                    if(!TextUtils.isEmpty(map_lng)
                            &&!TextUtils.isEmpty(map_lat)
                            &&!TextUtils.isEmpty(building)){
                        EventBus.getDefault().post(new FreshLocationEvent(Double.parseDouble(map_lng),Double.parseDouble(map_lat),building));
                    }

                    finish();
                }else{
                    saveTxt.setEnabled(true);
                    ToastUtil.showMessage(response.getMessage());
                }
            }
        }));
    }
}
