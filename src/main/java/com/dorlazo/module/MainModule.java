/*
 * Keeps one shared instance that lazily builds and caches the app's business modules and hands
 * them to callers. create makes a fresh instance, stores the context and opens the database, so it
 * must run before code relies on getContext or the DB module. Each getter is synchronized, so
 * racing first calls build one module. clear closes the database and nulls every cached module, so
 * the next getter call builds a new one.
 */
package com.dorlazo.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorlazo.module.event.FreshCartListEvent;
import com.dorlazo.module.module.address.AddressModel;
import com.dorlazo.module.module.cart.CartModule;
import com.dorlazo.module.module.common.DbModule;
import com.dorlazo.module.module.config.ConfigModule;
import com.dorlazo.module.module.login.LoginModule;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 各业务模块的统一入口（懒加载）
 */
public class MainModule {
    private static MainModule instance;

    private Context mContext;
    /**
     * Bound to the main looper, so runnables posted through getHandler run on the UI thread
     * whichever thread posts them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private DbModule dbModule;
    private ConfigModule configModule;
    private LoginModule loginModule;
    private OrderModule orderModule;
    private AddressModel addressModel;
    private CartModule cartModule;

    public static MainModule getInstance() {
        // Checked outside and again inside the lock so the usual path skips synchronization while
        // two racing first callers still build one object.
        if (instance == null) {
            synchronized (MainModule.class) {
                if (instance == null) instance = new MainModule();
            }
        }
        return instance;
    }

    public static void create(Context mContext) {
        // Replaces any existing instance rather than reusing it; setContext must come before
        // getDbModule because DbModule takes mContext in its constructor.
        instance = new MainModule();
        instance.setContext(mContext);
        instance.getDbModule().initDB();
    }

    public static void destroy() {
        instance = null;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    public Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public synchronized ConfigModule getConfigModule() {
        if (configModule == null) configModule = new ConfigModule();
        return configModule;
    }

    public synchronized LoginModule getLoginModule() {
        if (loginModule == null) loginModule = new LoginModule();
        return loginModule;
    }

    public synchronized DbModule getDbModule() {
        if (dbModule == null) dbModule = new DbModule(mContext);
        return dbModule;
    }


    public synchronized OrderModule getOrderModule() {
        if (orderModule == null) orderModule = new OrderModule();

        return orderModule;
    }

    public synchronized AddressModel getAddressModel() {
        if (addressModel == null) addressModel = new AddressModel();

        return addressModel;
    }

    public synchronized CartModule getCartModule() {
        if (cartModule == null) cartModule = new CartModule();

        return cartModule;
    }

    public void freshCartData() {
        // Does nothing unless the user is logged in and the network is online; then neither the
        // event nor the count request goes out.
        if (LoginUtils.isLogined() && DeviceUtil.isNetworkOnline()) {
            EventBus.getDefault().post(new FreshCartListEvent());
            getCartModule().requestCartCount();
        }
    }


    public void clear() {
        // The database is closed before the reference is dropped, and the next getDbModule call
        // builds a new DbModule.
        dbModule.closeDb();

        orderModule = null;
        dbModule = null;
        configModule = null;
        loginModule = null;
        addressModel = null;
        cartModule = null;
    }
}
