/*
 * Shows the settings screen: a password row that appears only when a phone number is cached, then
 * cache-clear, version, about and feedback rows, and a logout button. onCreate binds the views,
 * then gives each row its label, value and click handler; taps open other screens or confirm
 * alerts. Logout goes through a SetPresenter whose listener, built in createPresenter, closes the
 * wait dialog and then either finishes the screen or shows the server message.
 */
package com.dorlazo.xian.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Task;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.set.SetPresenter;
import com.dorlazo.xian.present.set.SetPresenterListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.view.InfoSingleLayout;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class SetActivity extends BaseActivity<SetPresenter> {

    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context from) {
        Intent intent = new Intent(from, SetActivity.class);
        from.startActivity(intent);
    }

    @InjectView(R.id.pwdSingleLayout)
    InfoSingleLayout pwdSingleLayout;
    @InjectView(R.id.pwdLine)
    View pwdLine;

    @InjectView(R.id.clearSingleLayout)
    InfoSingleLayout clearSingleLayout;

    @InjectView(R.id.versionLayout)
    InfoSingleLayout versionLayout;

    @InjectView(R.id.aboutLayout)
    InfoSingleLayout aboutLayout;

    @InjectView(R.id.feedbackLayout)
    InfoSingleLayout feedbackLayout;

    @InjectView(R.id.logoutTxt)
    TextView logoutTxt;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the setup below, which uses every injected field; it fails if
        // the layout lacks any required view.
        ButterKnife.inject(this);
        setBackClickFinish();
        setTitleWhiteBackText("设置");
        //修改登录密码
        String phone = DataCacheUtils.getPhone();
        // An empty or null cached phone hides both the password row and its divider line, so no
        // gap is left where the row was.
        if (!TextUtils.isEmpty(phone)) {
            pwdSingleLayout.initData("登录密码", "修改", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetPwdActivity.start(SetActivity.this);
                }
            });
        } else {
            pwdSingleLayout.setVisibility(View.GONE);
            pwdLine.setVisibility(View.GONE);
        }
        //清除本地缓存
        clearSingleLayout.initData("清除本地缓存", "154.2MB", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmAlertView("您确定要清除本地缓存吗？", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only alert position 0 clears the cache; any other position does nothing
                        // here.
                        if (position == 0) {
                            //清除
                            Task.callInBackground(new AsyncResultCallable<String,String>() {
                                @Override
                                protected String runBackground(String dealData) {
                                    ImageShow.getInstance().clearDiskCache(SetActivity.this);
                                    return null;
                                }

                                @Override
                                protected void onResultUI(String result) {
                                    ToastUtil.showMessage("已清除本地缓存");
                                }
                            });
                        }
                    }
                });
            }
        });
        clearSingleLayout.hideRightImg();

        //版本信息
        versionLayout.initData("版本信息", "v" + DeviceUtil.getVersionName(), null);
        versionLayout.hideRightImg();

        //关于我们
        aboutLayout.initData("关于我们", "", null);

        //用户反馈
        feedbackLayout.initData("用户反馈", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetFeedbackActivity.start(SetActivity.this);
            }
        });

        //退出登录
        logoutTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmAlertView("您确定要退出登录吗？", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Logout goes ahead only on position 0 and when isNetworkOnline(true)
                        // passes; the wait dialog opened here is closed in onLogout.
                        if(position==0&&isNetworkOnline(true)){
                            showWaitDlg(true);
                            getPresenter().requestLogout();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void createPresenter() {
        newPresenter(new SetPresenter(new SetPresenterListener() {
            @Override
            public void onLogout(BaseObjectResponse response) {
                // Skips all UI work if the screen has already finished by the time the response
                // arrives.
                if(!isFinished()){
                    showWaitDlg(false);
                    if(response.isSuccess()){
                        ToastUtil.showMessage("退出登录成功");
                        finish();
                    }else{
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            // Left empty because this screen only calls requestLogout and never
            // requestFeedBackAdd.
            @Override
            public void onFeedBackAdd(BaseObjectResponse response) {

            }
        }));
    }
}
