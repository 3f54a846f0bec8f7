/*
 * Backs the member-centre screen. It loads member details, builds the fixed menu of other entries,
 * uploads avatar and cover images, submits a shop settlement application and searches stores.
 * Requests go out through ApiManager or OkHttpUtils and answer asynchronously, so callers get each
 * result only through a MePresenterListener callback. It also turns the address module's nested
 * area tree into province, city and district models held in provinceList. That list is filled
 * either on demand or when the address model pushes fresh area data to the listener registered in
 * registerModule.
 */
package com.dorlazo.xian.present.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.diycoder.citypick.model.CityModel;
import com.diycoder.citypick.model.DistrictModel;
import com.diycoder.citypick.model.ProvinceModel;
import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.PhotoApi;
import com.dorlazo.module.api.response.common.UploadPhotoResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.ShopResponse;
import com.dorlazo.module.dao.model.AreaEntity;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.module.address.AddressModel;
import com.dorlazo.module.module.address.AddressModelListener;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.utils.JsonGenericsSerializator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MePresenter extends BasePresenter<MePresenterListener> {

    /**
     * Released in onDestroy and set to null after recycling, so a second onDestroy call finds
     * nothing to recycle.
     */
    private Bitmap mQrCodeBitmap;

    private AddressModel addressModel;
    /**
     * Province tree built by requestAreaEntityData; null until the first call, then replaced by a
     * new list on every call, so a list returned earlier by getProvince is not updated.
     */
    private List<ProvinceModel> provinceList;

    public MePresenter(MePresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {
        // Subscribes to area-data pushes; the callback passes false so that an empty push never
        // triggers another requestAreaData and cannot loop.
        addressModel = MainModule.getInstance().getAddressModel();
        addressModel.addListener(this, new AddressModelListener() {
            @Override
            public void onAreaData(List<AreaEntity> areaEntitys) {
                requestAreaEntityData(areaEntitys, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mQrCodeBitmap != null && !mQrCodeBitmap.isRecycled()) {
            mQrCodeBitmap.recycle();
            mQrCodeBitmap = null;
        }
    }

    /**
     * 将地区数据转换为省、市、区列表；列表为空且自动请求时重新请求地区数据
     */
    public void requestAreaEntityData(List<AreaEntity> areaEntitys, boolean isRequestAreaEntity) {
        // A fresh list on each call; while area data is still being fetched it stays empty, so
        // getProvince returns an empty list rather than old data.
        provinceList = new ArrayList<>();
        // Only a null list falls back to the address model's cached areas; a non-null empty list
        // skips this and, when isRequestAreaEntity is true, goes straight to the network request
        // below.
        if (isRequestAreaEntity && areaEntitys == null) {
            areaEntitys = addressModel.getAreaList();
        }
        if (areaEntitys != null && !areaEntitys.isEmpty()) {
            // Each level copies id and name one to one. A province with two cities, one having
            // three districts and one with null subs, yields a ProvinceModel with two CityModels
            // whose district lists hold three and zero entries.
            for (AreaEntity provinceArea : areaEntitys) {
                ProvinceModel provinceModel = new ProvinceModel();
                provinceModel.setId(provinceArea.getId());
                provinceModel.setName(provinceArea.getName());
                List<AreaEntity> cityAreas = provinceArea.subs;
                List<CityModel> cityModels = new ArrayList<>();
                // Missing or empty children still give empty, non-null city and district lists, so
                // readers of these models need no null checks.
                if (cityAreas != null && !cityAreas.isEmpty()) {
                    for (AreaEntity cityArea : cityAreas) {
                        CityModel cityModel = new CityModel();
                        cityModel.setId(cityArea.getId());
                        cityModel.setName(cityArea.getName());
                        List<DistrictModel> districtModels = new ArrayList<>();
                        List<AreaEntity> districtAreas = cityArea.subs;
                        if (districtAreas != null && !districtAreas.isEmpty()) {
                            for (AreaEntity districtArea : districtAreas) {
                                DistrictModel districtModel = new DistrictModel();
                                districtModel.setId(districtArea.getId());
                                districtModel.setName(districtArea.getName());
                                districtModels.add(districtModel);
                            }
                            cityModel.setDistrictList(districtModels);
                        }
                        cityModel.setDistrictList(districtModels);
                        cityModels.add(cityModel);
                    }
                }
                provinceModel.setCityList(cityModels);
                provinceList.add(provinceModel);
            }
        } else if (isRequestAreaEntity) {
            // Asynchronous; the result comes back through the listener registered in
            // registerModule, which rebuilds provinceList.
            addressModel.requestAreaData();
        }
    }

    /**
     * Returns the current provinceList itself, not a copy; null before requestAreaEntityData has
     * run.
     */
    public List<ProvinceModel> getProvince() {
        return provinceList;
    }

    /**
     * 获取会员详情
     */
    public void requestMeInfo() {
        ApiManager.requestObject("act=member_index&op=index", new ResponseObjectResult<MeInfoResponse>() {
            @Override
            public void onResult(MeInfoResponse meInfoResponse) {
                // On success the user name and share URL are stored in the login module before
                // notifying. The listener is called in every case, including failure, and must
                // check isSuccess itself.
                if (meInfoResponse.isSuccess()) {
                    MainModule.getInstance().getLoginModule().saveUserName(meInfoResponse.getDatas().getUser_name());
                    MainModule.getInstance().getLoginModule().saveUserInfo(meInfoResponse.getDatas().getShare_url());
                }
                getListener().onMeInfo(meInfoResponse);
            }
        });
    }

    /**
     * 获取会员中心其他一系列模块列表
     */
    public List<ContentBean> getMeOtherList() {
        // Needs the application context to resolve titles; a new list of eight entries is built on
        // every call.
        Context context = getAppContext();
        List<ContentBean> list = new ArrayList<>();
        ContentBean me1 = new ContentBean();
        me1.setId(GlobalConst.ME_OTHER_TUAN);
        me1.setImgResId(R.mipmap.ic_me_tuan);
        me1.setTitle(context.getString(R.string.me_other_tuan));
        ContentBean me2 = new ContentBean();
        me2.setImgResId(R.mipmap.ic_me_address);
        me2.setId(GlobalConst.ME_OTHER_ADDRESS);
        me2.setTitle(context.getString(R.string.me_other_address));
        ContentBean me3 = new ContentBean();
        me3.setImgResId(R.mipmap.ic_me_receipt);
        me3.setId(GlobalConst.ME_OTHER_RECEIPT);
        me3.setTitle(context.getString(R.string.me_other_receipt));
        ContentBean me4 = new ContentBean();
        me4.setImgResId(R.mipmap.ic_me_invite);
        me4.setId(GlobalConst.ME_OTHER_INVITE);
        me4.setTitle(context.getString(R.string.me_other_invite));
        ContentBean me5 = new ContentBean();
        me5.setImgResId(R.mipmap.ic_me_online);
        me5.setId(GlobalConst.ME_OTHER_ONLINE);
        me5.setTitle(context.getString(R.string.me_other_online));
        ContentBean me6 = new ContentBean();
        me6.setImgResId(R.mipmap.ic_me_shop);
        me6.setId(GlobalConst.ME_OTHER_SHOP);
        me6.setTitle(context.getString(R.string.me_other_shop));
        ContentBean me7 = new ContentBean();
        me7.setImgResId(R.mipmap.ic_me_help);
        me7.setId(GlobalConst.ME_OTHER_HELP);
        me7.setTitle(context.getString(R.string.me_other_help));
        ContentBean me8 = new ContentBean();
        me8.setImgResId(R.mipmap.ic_me_shop_add);
        me8.setId(GlobalConst.ME_OTHER_SHOP_ADD);
        me8.setTitle(context.getString(R.string.me_other_shop_add));
        // Insertion order fixes list order: tuan, address, receipt, invite, online, shop, help,
        // shop add.
        list.add(me1);
        list.add(me2);
        list.add(me3);
        list.add(me4);
        list.add(me5);
        list.add(me6);
        list.add(me7);
        list.add(me8);
        return list;
    }

    /**
     * 上传头像
     */
    public void uploadAvatarImage(String url) {
        // Multipart POST: the file goes in the image part under its own file name, and the login
        // token is sent as a form field.
        File file = new File(url);
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getLoginToken());
        OkHttpUtils.post().url(GlobalServerUrl.SERVER_API_USER_UPDATEHEADIMG).addFile("image", file.getName(), file).params(params).build().execute(new GenericsCallback<UploadPhotoResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors report failure with the exception's message, which can be null.
                getListener().onUpdateAvatarImage(false, e.getMessage());
            }

            @Override
            public void onResponse(UploadPhotoResponse response, int id) {
                // A null body is replaced with a failed response, so the checks below run the same
                // way.
                if (response == null) {
                    response = new UploadPhotoResponse();
                    response.setFail();
                }
                PhotoApi photoApi = response.getDatas();
                // Success needs both the server flag and a non-null data payload. If the flag is
                // true but data is null, the else branch reports true with the server's message
                // instead of the fixed success text.
                if (response.isSuccess() && photoApi != null) {
                    getListener().onUpdateAvatarImage(true, getAppContext().getString(R.string.photo_upload_success));
                } else {
                    getListener().onUpdateAvatarImage(response.isSuccess(), response.getMessage());
                }
            }
        });
    }

    /**
     * 上传封面
     */
    public void uploadCoverImage(String url) {
        // Same flow as uploadAvatarImage, but posts to the cover URL and reports through
        // onUpdateCoverImage.
        File file = new File(url);
        Map<String, String> params = new HashMap<>();
        params.put("token", LoginUtils.getLoginToken());
        OkHttpUtils.post().url(GlobalServerUrl.SERVER_API_USER_UPDATECOVER).addFile("image", file.getName(), file).params(params).build().execute(new GenericsCallback<UploadPhotoResponse>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                getListener().onUpdateCoverImage(false, e.getMessage());
            }

            @Override
            public void onResponse(UploadPhotoResponse response, int id) {
                if (response == null) {
                    response = new UploadPhotoResponse();
                    response.setFail();
                }
                PhotoApi photoApi = response.getDatas();
                if (response.isSuccess() && photoApi != null) {
                    getListener().onUpdateCoverImage(true, getAppContext().getString(R.string.photo_upload_success));
                } else {
                    getListener().onUpdateCoverImage(response.isSuccess(), response.getMessage());
                }
            }
        });
    }

    /**
     * 实名认证
     */
    public void submitRealName(String content) {

    }

    /**
     * 请求申请入驻
     */
    public void requestShopAdd(String member_company,String member_name,String member_mobile,String main_content) {
        // The four form fields are added to the map from createMap. The raw response goes to
        // onShopAdd whatever its status.
        Map<String, Object> map = createMap();
        map.put("member_mobile", member_mobile);
        map.put("main_content", main_content);
        map.put("member_name", member_name);
        map.put("member_company", member_company);
        ApiManager.requestObject("act=member_settled&op=settled_add", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse shopAddResponse) {
                getListener().onShopAdd(shopAddResponse);
            }
        });
    }

    /**
     * 请求店铺列表
     */
    public void requestStoreList(String keyword, String provinceId) {
        Map<String, Object> map = createMap();
        map.put("keyword", keyword);
        // An empty or null provinceId leaves store_area out entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(provinceId)) {
            map.put("store_area", provinceId);
        }
        ApiManager.requestData("act=shop&op=index", map, new ResponseDataResult<ShopResponse>() {
            @Override
            public void onResult(ShopResponse shopResponse) {
                // Copies the keyword sent with the request, read from mMap, onto the response, so
                // the listener can tell which search a response answers.
                shopResponse.keyword = mMap.get("keyword").toString();
                getListener().onStoreList(shopResponse);
            }
        });
    }
}
