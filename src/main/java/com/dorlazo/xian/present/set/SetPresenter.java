/*
 * Sends the settings screen's two requests, logout and feedback, through ApiManager and hands each
 * response to the SetPresenterListener given at construction. Logout clears the local login
 * through LoginUtils only when the server reports success, and does it before the listener is
 * called, so the listener already sees the logged-out state. Feedback changes nothing locally and
 * passes the response straight through.
 */
package com.dorlazo.xian.present.set;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置相关接口Presenter
 */
public class SetPresenter extends BasePresenter<SetPresenterListener> {

    public SetPresenter(SetPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * 注销登录
     */
    public void requestLogout() {
        // Builds its own map instead of starting from createMap(), so the map holds just the
        // username and a fixed client value.
        Map<String, Object> map = new HashMap<>();
        map.put("username", LoginUtils.getLoginUserName());
        map.put("client", "android");

        ApiManager.requestObject("act=logout&op=index", map,
                new ResponseObjectResult<BaseObjectResponse>() {
                    @Override
                    public void onResult(BaseObjectResponse result) {
                        // The local login is cleared only on success; on failure the user stays
                        // logged in locally.
                        if (result.isSuccess()) {
                            LoginUtils.logout(MyApplication.getAppContext());
                        }
                        // Called in both cases, so the listener must check the result itself.
                        getListener().onLogout(result);
                    }
                });
    }

    /**
     * 意见反馈
     *
     * @param trueName      姓名
     * @param mobilePhone   手机号
     * @param feedbackCotent      留言反馈内容
     */
    public void requestFeedBackAdd(String trueName, String mobilePhone, String feedbackCotent) {
        // Starts from createMap() and adds the three form fields under the server's key names; the
        // argument order does not matter once they are in the map.
        Map<String, Object> map = createMap();
        map.put("feedback", feedbackCotent);
        map.put("member_mobile", mobilePhone);
        map.put("member_name", trueName);
        ApiManager.requestObject("act=member_feedback&op=feedback_add", map,
                new ResponseObjectResult<BaseObjectResponse>() {
                    @Override
                    public void onResult(BaseObjectResponse result) {
                        // No local state changes here; the response is forwarded unchanged
                        // whatever its outcome.
                        getListener().onFeedBackAdd(result);
                    }
                });
    }

}
