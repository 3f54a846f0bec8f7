/*
 * Hosts the cart as a standalone screen: onCreate places a ShoppingFragment, flagged as shown
 * inside an activity so it displays a back button, into root_fl, and the activity closes itself on
 * the back key or when an order-submission event is delivered.
 */
package com.dorlazo.xian.ui.shopping;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorlazo.module.event.OrderSubmitEvent;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.AppManager;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.main.MainActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 菜篮子
 */
public class ShoppingActivity extends BaseActivity {

    /**
     * Opens the cart as the shopping tab of MainActivity and closes every other activity, so this
     * activity itself is not started here.
     */
    public static void start(Context context) {
        MainActivity.startMainActivity(context, MainActivity.TAB_SHOPPING);
        AppManager.getInstance().finishAllActivity(MainActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingFragment fragment = new ShoppingFragment();
        Bundle extras = new Bundle();
        extras.putBoolean(ShoppingFragment.EXTRAS_IS_INSIDE, true);
        fragment.setArguments(extras);
        // After a configuration change the fragment manager restores the fragment added earlier,
        // so adding only on a fresh start keeps a single copy on screen.
        if (savedInstanceState == null) {
            addFragment(fragment, R.id.root_fl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void createPresenter() {
    }

    /**
     * Finishes the cart once an order submission is announced on the event bus, skipping the call
     * if the activity is already finishing.
     */
    @Subscribe
    public void onMessageEvent(OrderSubmitEvent event) {
        if (!isFinished()) {
            finish();
        }
    }

}
