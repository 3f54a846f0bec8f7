/*
 * Splash screen that asks for permission to write to external storage through Gota and, once the
 * answer comes back, waits two seconds before opening the main screen. If the permission is
 * refused, a toast warns that images will not display, but the launch still goes ahead. The delay
 * runs on the Handler kept in a field. The delayed step checks isFinished() so that a splash that
 * has already closed does not open MainActivity.
 */
package com.dorlazo.xian.ui.main;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

/**
 * func:开屏页面
 */
public class StartActivity extends BaseActivity {

    /**
     * Created while the activity is built, so it posts to that thread's looper, the main thread
     * for an activity.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //请求外部存储权限
        Gota.Builder builder =
                new Gota.Builder(this)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestId(1)
                        .setListener(new Gota.OnRequestPermissionsBack() {
                            @Override
                            public void onRequestBack(int requestId, @NonNull GotaResponse response) {
                                // Only this one permission is checked, and a denial just shows the
                                // warning before the same delayed navigation.
                                boolean isGranted = response.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (!isGranted) {
                                    ToastUtil.showMessage("没有存储权限，您的图片将无法正常显示！");
                                }

                                //延迟两秒进入主界面
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinished()) {
                                            MainActivity.startMainActivity(StartActivity.this);
                                            finish();
                                        }
                                    }
                                }, 2000);
                            }
                        });

        // check() starts the request, and all navigation waits on the listener above, so nothing
        // leaves this screen until Gota calls back.
        builder.check();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void createPresenter() {

    }
}
