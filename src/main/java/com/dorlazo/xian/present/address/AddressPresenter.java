/*
 * Presenter for addresses that works with the shared AddressModel, the ApiManager HTTP calls and a
 * local search-key table, and reports each result to its AddressPresenterListener. registerModule
 * subscribes to area data pushed by the model, and onDestroy removes that subscription so the
 * model stops calling back. Area entities are converted into a province, city and district tree
 * that is held in provinceList and read through getProvince. Address list, save, delete and
 * set-default requests go to the server. Loading and clearing search keys run on a background
 * thread, and their results are delivered on the UI side.
 */
package com.dorlazo.xian.present.address;

import com.diycoder.citypick.model.CityModel;
import com.diycoder.citypick.model.DistrictModel;
import com.diycoder.citypick.model.ProvinceModel;
import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.address.AddressListResponse;
import com.dorlazo.module.api.response.cart.DeliveryPointListResponse;
import com.dorlazo.module.dao.make.LocationSearchKeyEntityDao;
import com.dorlazo.module.dao.model.AreaEntity;
import com.dorlazo.module.dao.model.LocationSearchKeyEntity;
import com.dorlazo.module.event.AddressFreshEvent;
import com.dorlazo.module.module.address.AddressModel;
import com.dorlazo.module.module.address.AddressModelListener;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.bean.ContentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;

public class AddressPresenter extends BasePresenter<AddressPresenterListener> {

    /**
     * Shared model obtained in registerModule; it is null until that runs.
     */
    private AddressModel addressModel;

    /**
     * Province tree built by requestAreaEntityData. It is replaced by a new list on every call and
     * is null before the first call.
     */
    private List<ProvinceModel> provinceList;

    public AddressPresenter(AddressPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {

        addressModel = MainModule.getInstance().getAddressModel();

        // Registered with this presenter as the key so onDestroy can remove it. Area data pushed
        // by the model is converted with isAutoRequest false, so it never triggers another fetch.
        addressModel.addListener(this, new AddressModelListener() {

            @Override
            public void onAreaData(List<AreaEntity> areaList) {
                requestAreaEntityData(areaList, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        addressModel.unListener(this);
    }

    /**
     * Rebuilds provinceList from top-level area entities whose subs hold cities and whose cities'
     * subs hold districts. With isAutoRequest true and a null list, it first reads the model's
     * cached list. If that list is also empty, it asks the model to fetch. The fetched data comes
     * back through onAreaData with isAutoRequest false, so the fetch is not repeated.
     */
    public void requestAreaEntityData(List<AreaEntity> areaList, boolean isAutoRequest){

        // Reset first so getProvince never returns a stale tree, even when this call returns early
        // with an empty list.
        provinceList = new ArrayList<>();

        if(isAutoRequest && areaList == null){
            areaList = addressModel.getAreaList();
        }

        if(areaList == null || areaList.isEmpty()){
            //本地不存在数据，从接口取数据并存在数据库中
            if(isAutoRequest) {
                addressModel.requestAreaData();
            }
            return;
        }

        for(AreaEntity areaEntity: areaList) {

            ProvinceModel provinceModel = new ProvinceModel();
            provinceModel.setId(areaEntity.getId());//省id
            provinceModel.setName(areaEntity.getName());//省name

            List<AreaEntity> areaSub = areaEntity.subs;

            List<CityModel> cityList = new ArrayList<>();
            // A province without subs still gets an empty city list rather than null.
            if(areaSub == null || areaSub.isEmpty()){
                //地区数据为空
            } else {

                for(AreaEntity areaSubEntity : areaSub){

                    CityModel cityModel = new CityModel();
                    cityModel.setId(areaSubEntity.getId());//城市id
                    cityModel.setName(areaSubEntity.getName());//城市name

                    List<DistrictModel> districtList = new ArrayList<>();
                    List<AreaEntity> districtAreas = areaSubEntity.subs;

                    if(districtAreas == null || districtAreas.isEmpty()){
                        //区县地区数据为空
                    } else {

                        for(AreaEntity districtArea : districtAreas){

                            DistrictModel districtModel = new DistrictModel();
                            districtModel.setId(districtArea.getId());//区县id
                            districtModel.setName(districtArea.getName());//区县name

                            districtList.add(districtModel);
                        }
                        cityModel.setDistrictList(districtList);//城市级别的区县列表
                    }

                    // Set for every city, so a city without districts gets the empty list rather
                    // than null.
                    cityModel.setDistrictList(districtList);//填充城市下的区县列表
                    cityList.add(cityModel);//加入城市在省份里面
                }
            }

            provinceModel.setCityList(cityList);//填充城市列表到省份里面
            provinceList.add(provinceModel);//把省份填充到省份列表
        }

    }

    public List<ProvinceModel> getProvince(){
        return provinceList;
    }

    /**
     * Deletes an address on the server by address_id. The listener receives the id, the success
     * flag and the message. The id is read back from the callback's mMap under the same key; it
     * was stored as a boxed long, so the cast unboxes it.
     */
    public void requestAddressDelete(long id){

        Map<String,Object> map = new HashMap<String,Object>() ;
        map.put("address_id", id);

        ApiManager.requestObject("act=member_address&op=address_del", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                getListener().onAddressDelete((long)mMap.get("address_id"), response.isSuccess(), response.getMessage());
            }
        });
    }

    /**
     * Marks an address as the default on the server. On success the id is also saved through
     * DataCacheUtils.saveAddress. On failure the listener gets id 0 with the response, so 0 means
     * no default was set.
     */
    public void requestAddressSetDefault(long id){

        Map<String,Object> map = new HashMap<String, Object>();
        map.put("address_id", id);

        ApiManager.requestObject("act=member_address&op=address_default", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {

                long id = 0;
                if(response.isSuccess()){
                    id = (long)mMap.get("address_id");
                    DataCacheUtils.saveAddress(id);
                }
                getListener().onAddressSetDefault(id, response);
            }
        });
    }

    /**
     * Fetches the address list and passes the response to the listener unchanged.
     */
    public void requestAddressList(){

        ApiManager.requestData("act=member_address&op=address_list", new ResponseDataResult<AddressListResponse>() {
            @Override
            public void onResult(AddressListResponse response) {
                getListener().onAddressList(response);
            }
        });
    }

    /**
     * 保存收货地址信息
     *
     * @param address_id:收货地址id，如果添加地址时为0，编辑收货地址时大于0
     * @param city_id:所在市ID
     * @param area_info:省级id、市级id、区县id
     * @param address:正文，具体地址，需要去除省市区
     * @param tel_phone:固定电话
     * @param area_id:所在区ID
     * @param true_name:收货人姓名
     * @param mob_phone:收货人手机号码
     * @param is_default:1设置为默认
     */

    public void requestAddressSave(long address_id, long city_id, String area_info, String address, String tel_phone,
                                   long area_id, String true_name, String mob_phone, int is_default, String landmark, String lng, String lat, String tag){

        Map<String,Object> map = new HashMap<>();
        String urlKey;

        // A positive address_id selects the edit endpoint and sends the caller's is_default. Zero
        // or a negative id selects the add endpoint, which ignores is_default and sends 1. For
        // example, address_id 0 with is_default 0 still posts is_default 1 to address_add.
        if(address_id > 0){
            //编辑收货地址,地址ID必须大于0
            map.put("address_id", address_id);
            map.put("is_default", is_default);
            urlKey = "act=member_address&op=address_edit";

        }else{
            //添加收货地址,设为默认地址,不需要收货地址id
            map.put("is_default", 1);
            urlKey = "act=member_address&op=address_add";
        }

        // Fields sent by both endpoints; lng and lat go under the keys map_lng and map_lat.
        map.put("city_id", city_id);
        map.put("area_info", area_info);
        map.put("address", address);
        map.put("tel_phone", tel_phone);
        map.put("area_id", area_id);
        map.put("true_name", true_name);
        map.put("mob_phone", mob_phone);
        map.put("landmark", landmark);
        map.put("map_lng", lng);
        map.put("map_lat", lat);
        map.put("tag", tag);

        // On success, an AddressFreshEvent is posted on the default EventBus before the listener
        // is called, so other subscribers refresh as well. A failure reaches only the listener.
        ApiManager.requestObject(urlKey, map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if(response.isSuccess()){
                    EventBus.getDefault().post(new AddressFreshEvent());
                }
                getListener().onAddressSave(response);
            }
        });
    }

    /**
     * 获取附近自提点
     *
     * @param address_id:收货地址ID必填
     */
    public void requestDeliveryPointList(long address_id) {

        // The map comes from the base presenter's createMap, and address_id is then added to it.
        Map<String, Object> map = createMap();
        map.put("address_id", address_id);

        ApiManager.requestData("act=member_buy&op=near_delivery", map, new ResponseDataResult<DeliveryPointListResponse>() {
            @Override
            public void onResult(DeliveryPointListResponse response) {
                getListener().onDeliveryPointList(response);
            }
        });
    }

    /**
     * Loads every saved location search key, newest first by AddTime, as ContentBeans with the id
     * narrowed to int and the key as content. The query runs in runBackground. The result, which
     * is an empty list when the table has no rows, is handed to the listener in onResultUI.
     */
    public void requestLocationSearchKey(){

        callInBackground(new AsyncResultCallable<String, List<ContentBean>>() {
            @Override
            protected List<ContentBean> runBackground(String o) {

                List<ContentBean> result = new ArrayList<>();

                LocationSearchKeyEntityDao locationSearchKeyDao = MainModule.getInstance().getDbModule().getLocationSearchKeyDao();
                List<LocationSearchKeyEntity> list = locationSearchKeyDao.queryBuilder()
                        .orderDesc(LocationSearchKeyEntityDao.Properties.AddTime)
                        .list();

                if(list != null && !list.isEmpty()){

                    for (int i = 0; i < list.size(); i++) {

                        LocationSearchKeyEntity locationSearchKeyEntity = list.get(i);
                        ContentBean contentBean = new ContentBean();
                        contentBean.setId(locationSearchKeyEntity.getId().intValue());
                        contentBean.setContent(locationSearchKeyEntity.getKey());
                        result.add(contentBean);
                    }
                }

                return result;
            }

            @Override
            protected void onResultUI(List<ContentBean> contentBeen) {
                getListener().onLocationSearchKey(contentBeen);
            }
        });

    }

    /**
     * Deletes all rows of the search-key table in the background and reports true once the delete
     * returns. executeDeleteWithoutDetachingEntities does not detach already loaded entities from
     * greenDAO's identity scope.
     */
    public void requestClearSearchKey(){

        callInBackground(new AsyncResultCallable<String, Boolean>() {
            @Override
            protected Boolean runBackground(String s) {

                LocationSearchKeyEntityDao locationSearchKeyDao = MainModule.getInstance().getDbModule().getLocationSearchKeyDao();

                DeleteQuery<LocationSearchKeyEntity> deleteQuery = locationSearchKeyDao.queryBuilder().buildDelete();

                deleteQuery.executeDeleteWithoutDetachingEntities();

                return true;
            }

            @Override
            protected void onResultUI(Boolean aBoolean) {
                getListener().onClearSearchKey(aBoolean);
            }
        });
    }
}
