/*
 * Submits the product reviews for one order in two phases that share the fields mOrderId,
 * mCommentList and currentCommentPosition. In the first phase, requestCommentAdd looks for the
 * first review that still has photos not yet uploaded. It compresses that photo on a background
 * task, uploads it with OkHttp and appends the returned file name to the review, then calls itself
 * again. Once every review has as many image names as selected photos, the second phase posts all
 * reviews in one save request. The listener gets exactly one onCommentAdd: the save response, or a
 * built failure as soon as any upload fails.
 */
package com.dorlazo.xian.present.comment;

import android.text.TextUtils;

import bolts.Task;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.GoodCommentSaveApi;
import com.dorlazo.module.api.response.common.UploadPhotoResponse;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.bean.GoodCommentBean;
import com.dorlazo.xian.event.FreshMyOrderEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.utils.GsonUtils;
import com.zhy.http.okhttp.utils.JsonGenericsSerializator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CommentPresenter extends BasePresenter<CommentPresenterListener> {

    private long mOrderId;
    private List<GoodCommentBean> mCommentList = new ArrayList<>();
    /**
     * Index of the review whose photo upload is in flight; the upload callback uses it to know
     * which image list gets the new file name.
     */
    private int currentCommentPosition = 0;
    private int currentImagePosition = 0;

    public CommentPresenter(CommentPresenterListener commentPresenterListener) {
        super(commentPresenterListener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Shared state is replaced on each call, so the whole two-phase chain runs again for the new
     * order and list.
     */
    public void requestCommentAdd(long order_id, List<GoodCommentBean> goodList) {
        mOrderId = order_id;
        mCommentList.clear();
        mCommentList.addAll(goodList);
        requestCommentAdd();
    }

    /**
     * Each pass rescans from the first review, and a review's next photo is the one at index
     * imageList.size(), because names are appended in photo order. For example, with 3 photos and
     * 1 name already stored, photo 1 is uploaded; the method then returns and is re-entered from
     * the upload callback.
     */
    private void requestCommentAdd() {
        //先保存图片
        for (int i = 0; i < mCommentList.size(); i++) {
            currentCommentPosition = i;
            GoodCommentBean model = mCommentList.get(i);
            int photoCount = model.selectPhotoList.size();
            int imgUrlCount = model.getImageList().size();
            if (imgUrlCount < photoCount) {
                //需要上传的图片还有
                compredImage(model.selectPhotoList.get(imgUrlCount).imagePath);
                return;
            }
        }
        // Reached only when no review has photos left to upload, so each review's image list holds
        // all its uploaded file names.
        List<GoodCommentSaveApi> commentApiList = new ArrayList<>();
        for (GoodCommentBean model:mCommentList) {
            GoodCommentSaveApi commentApi = new GoodCommentSaveApi();
            commentApi.setGoods_id(model.getGoodId());
            // Every review is sent with a fixed score of 5, and anonymity maps to 1 or 0.
            commentApi.setScore(5);
            commentApi.setAnony(model.isAnonymity() ? 1 : 0);
            commentApi.setEvaluate_image(model.getImageList());
            commentApi.setComment(model.getContent());
            commentApiList.add(commentApi);
        }
        // The reviews travel as one JSON string under "goods", not as separate form fields.
        String goods = GsonUtils.getGson().toJson(commentApiList);
        Map<String, Object> map = createMap();
        map.put("goods", goods);
        map.put("order_id", mOrderId);
        // The three store ratings are also fixed at 5.
        map.put("store_desccredit", 5);
        map.put("store_servicecredit",5);
        map.put("store_deliverycredit",5);
        ApiManager.requestObject("act=member_evaluate&op=save", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if (response.isSuccess()) {
                    // The order id is read back from the request map; the event marks the order
                    // as complete with evaluation state 1.
                    long order_id = Long.parseLong(mMap.get("order_id").toString());
                    EventBus.getDefault().post(new FreshMyOrderEvent(order_id, OrderModule.ORDER_STATE_COMPLETE, 1));
                }
                // Called on failure as well, so the view always gets an answer to the save.
                getListener().onCommentAdd(response);
            }
        });
    }

    private void compredImage(String imgPath) {
        Task.callInBackground(new AsyncResultCallable<String,String>(imgPath) {
            @Override
            protected String runBackground(String imgPath) {
                // The compressed copy is written to the upload temp folder under a timestamp name;
                // the path returned by saveCompredLargeToPath is what gets uploaded.
                String savePath = FileUtil.getUploadTempPath() + File.separator + TimeUtil.getCurrTimeStemp() + ".jpg";
                return FileUtil.saveCompredLargeToPath(imgPath, savePath);
            }

            @Override
            protected void onResultUI(String savePath) {
                uploadCommentImage(savePath);
            }
        });
    }

    private void uploadCommentImage(final String imgPath) {
        final File file = new File(imgPath);
        Map<String, String> paramMap = new HashMap<>();
        // The login token is sent as the "key" form field next to the file.
        paramMap.put("key", LoginUtils.getLoginToken());
        OkHttpUtils.post()
                .url(GlobalServerUrl.SERVER_API_UPLOAD_IMAGE_COMMENT)
                .addFile("file", file.getName(), file).params(paramMap)
                .build()
                .execute(new GenericsCallback<UploadPhotoResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        resultUploadImageFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(UploadPhotoResponse response, int id) {
                        // Only files in the temp folder are deleted, so a photo the user picked is
                        // never removed. This runs before the success check, so a failed upload
                        // also discards the compressed copy.
                        if (imgPath.startsWith(FileUtil.getUploadTempPath())) {
                            //是临时文件夹的文件
                            FileUtil.delete(imgPath);
                        }
                        // A null parse result is turned into a failed response, so the checks
                        // below need no null handling.
                        if (response == null) {
                            response = new UploadPhotoResponse();
                            response.setFail();
                        }
                        if (response.isSuccess() && response.isExistData()) {
                            String imgUrl = response.getDatas().getFile_name();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                // The new name goes to the review at currentCommentPosition, and
                                // re-entering requestCommentAdd either uploads the next pending
                                // photo or sends the save.
                                mCommentList.get(currentCommentPosition).getImageList().add(imgUrl);
                                requestCommentAdd();
                            } else {
                                resultUploadImageFailed(-1, null);
                            }
                        } else {
                            resultUploadImageFailed(200, response.getMessage());
                        }
                    }
                });
    }

    /**
     * Ends the chain by giving the listener a failed response with the upload's message, through
     * the same callback that the save result uses.
     */
    private void resultUploadImageFailed(int code, String msg) {
        BaseObjectResponse res = new BaseObjectResponse();
        res.setFail();
        res.setMessage(msg);
        getListener().onCommentAdd(res);
    }
}
