/*
 * Runs the app's main screen. Five tab fragments share one container and are switched by a single
 * transaction that shows the chosen tab and hides the rest, while each tab's attribute object
 * updates its bottom button. On resume, or when an event asks for it, the screen checks the
 * network, the location service and the fine-location permission, gets a position from
 * LocationService and asks the presenter for nearby stores. The presenter's onStores callback
 * makes the first fast store current, caches it through DataCacheUtils and refreshes whichever tab
 * fragments exist. Store ids, the store list and the location name are static, so every instance
 * of the activity shares them. Each create also requests the latest APK version and opens
 * UpdateActivity when the server's version code is higher.
 */
package com.dorlazo.xian.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.example.version_update.version.UpdateActivity;
import com.example.version_update.version.VersionModel;
import com.example.version_update.version.VersionUtils;
import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.model.ApkVersionApi;
import com.dorlazo.module.api.model.StoreApi;
import com.dorlazo.module.api.model.StoreDataApi;
import com.dorlazo.module.api.response.ApkVersionResponse;
import com.dorlazo.module.api.response.address.StoreDataResponse;
import com.dorlazo.module.event.FreshCartCountEvent;
import com.dorlazo.module.event.MainCheckLocationEvent;
import com.dorlazo.module.global.MyBuildConfig;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.ResizeRelativeLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshLocationEvent;
import com.dorlazo.xian.event.MainTabEvent;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.present.common.MainPresenter;
import com.dorlazo.xian.present.common.MainPresenterSimpleListener;
import com.dorlazo.xian.ui.arrivefast.ArriveFastFragment;
import com.dorlazo.xian.ui.arrivetwo.ArriveTwoFragment;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.column.ColumnFragment;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.main.attribute.AttributeArriveFast;
import com.dorlazo.xian.ui.main.attribute.AttributeArriveTwo;
import com.dorlazo.xian.ui.main.attribute.AttributeColumn;
import com.dorlazo.xian.ui.main.attribute.AttributeMe;
import com.dorlazo.xian.ui.main.attribute.AttributeShopping;
import com.dorlazo.xian.ui.main.attribute.MainFragmentAttribute;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.photo.PhotoBrowserFragment;
import com.dorlazo.xian.ui.shopping.ShoppingFragment;
import com.dorlazo.xian.ui.widget.TabButton;
import com.dorlazo.xian.utils.SystemActionUtil;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.dialog.StoreSelectDialog;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainPresenter> {

    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set on every requestStores call; it can be null when a position came back without any POI.
     */
    public static String currentLocationName;

    /**
     * Id of the current fast store. 0 means none is chosen yet: onResume then starts locating, and
     * the column tab asks for a location instead of opening.
     */
    public static long mFastStoreId = 0;
    /**
     * Id of the store from getTwo_hours_store in the last onStores result; 0 means none, and
     * showLocationEmpty then asks the two tab fragment to recheck its data.
     */
    public static long mTwoStoreId = 0;
    /**
     * Replaced on each successful onStores; showStoreDialog offers these stores and does nothing
     * while the list is null or empty.
     */
    private static List<StoreApi> fastStoreList;

    /**
     * Set by showColumnFragment only when the column fragment has not been created yet, because
     * freshByType can't be called on it then.
     */
    public static long freshGc_id = 0;

    /**
     * Key for the tab extra in start intents and for the saved-state bundle, so both read back the
     * same tab index.
     */
    public static final String EXTRAS_TAG_CURRENT = "extras_tag_current";

    /**
     * Used as the request code for the location settings screen and as the Gota permission request
     * id.
     */
    private final int REQUEST_CODE_LOCATION_SETTINGS = 1;

    /**
     * Both arrays are indexed by the TAB_* values, not by on-screen order; mFragments entries stay
     * null until a tab is first shown.
     */
    private MainFragmentAttribute[] mainFragmentAttributes = new MainFragmentAttribute[5];
    private Fragment[] mFragments = new Fragment[5];
    /**
     * Opened in setFragmentAttribute and filled by setFragmentVisible, which must only run while
     * it is open because it adds, shows and hides through it.
     */
    private FragmentTransaction mFgmTran;

    /**
     * Index of the selected tab, one of the TAB_* values; saved in onSaveInstanceState and
     * restored in onCreate.
     */
    public int mCurrPos = 0;

    /**
     * True from a granted permission until a location failure or a store result arrives, so
     * onResume doesn't start a second lookup while one is running.
     */
    private boolean isLoadingStore = false;

    // Set when the location permission is denied, so coming back from the permission screen
    // does not ask again; the empty state's relocate button still does.
    private boolean isLocationDenied = false;

    /**
     * These values index mTabButtons, mainFragmentAttributes, mFragments, TAGS and FRAGMENT_CLASS;
     * they run 0 to 4, with column at 1 and the two tab at 2.
     */
    public static final int TAB_ARRIVE_FAST = 0;
    public static final int TAB_ARRIVE_TWO = 2;
    public static final int TAB_COLUMN = 1;
    public static final int TAB_SHOPPING = 3;
    public static final int TAB_MINE = 4;

    /**
     * Lists the tabs in index order, so TABS[i] equals i and each loop over it visits every tab
     * once.
     */
    public static final int[] TABS = {
            TAB_ARRIVE_FAST,
            TAB_COLUMN,
            TAB_ARRIVE_TWO,
            TAB_SHOPPING,
            TAB_MINE,
    };

    /**
     * Fragment manager tags by tab index; setFragmentVisible looks fragments up by them, which
     * finds fragments the system kept when the activity was recreated.
     */
    public static final String[] TAGS = {
            "tab_arrive_fast",
            "tab_column",
            "tab_arrive_two",
            "tab_shopping",
            "tab_me",
    };

    public ResizeRelativeLayout rootLayout;
    public LinearLayout bottomLayout;
    public TabButton shoppingTabBtn;
    /**
     * Created by reflection with newInstance, so each class needs a public no-argument
     * constructor; the column entry isn't used that way, since ColumnFragment.create builds it
     * with the store id.
     */
    public static final Class[] FRAGMENT_CLASS = {
            ArriveFastFragment.class,
            ColumnFragment.class,
            ArriveTwoFragment.class,
            ShoppingFragment.class,
            MeFragment.class,};

    /**
     * Filled by initTab in TAB_* order; the shopping entry is the same view as shoppingTabBtn.
     */
    private TabButton[] mTabButtons;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance, which then gets onNewIntent; with no
     * tab extra that call falls back to TAB_ARRIVE_FAST.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as above, but it carries the tab index that onNewIntent selects.
     */
    public static void startMainActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRAS_TAG_CURRENT, tab);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d(TAG, "onCreate");
        // Views and tab objects must exist before anything below, because the tab handler and
        // setFragmentAttribute index mTabButtons and mainFragmentAttributes.
        initView();
        initTab();

        // On restore, mCurrPos is set before the handler runs, so the handler takes its same-tab
        // branch (or the login or locate branch) rather than switching, and setFragmentAttribute
        // then shows the saved tab. On a fresh start mCurrPos is 0 and only the fast tab is shown.
        if (savedInstanceState != null) {
            mCurrPos = savedInstanceState.getInt(EXTRAS_TAG_CURRENT);
            onCheckedChanged.onCheckedChanged(mCurrPos, true);
        }
        setFragmentAttribute(mCurrPos);
        // Asks for the latest APK version on every create; the reply lands in onUpdateApkResponse.
        getPresenter().requestApkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Works like the restore path in onCreate: mCurrPos is updated first so the handler sees
        // the same tab, and setFragmentAttribute shows it whichever branch the handler took.
        mCurrPos = intent.getIntExtra(EXTRAS_TAG_CURRENT, TAB_ARRIVE_FAST);
        onCheckedChanged.onCheckedChanged(mCurrPos, true);
        setFragmentAttribute(mCurrPos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLog.d(TAG, "onResume,mFastStoreId:" + mFastStoreId + ",isLoadingStore:" + isLoadingStore);
        // A location event received while away takes priority; its coordinates go straight to the
        // store request, and the field is cleared so the event is used only once.
        if (freshLocationEvent != null) {
            showWaitDlg(true);
            requestStores(freshLocationEvent.getLongitude(), freshLocationEvent.getLatitude(), freshLocationEvent.getLocationName());
            freshLocationEvent = null;
        } else if (mFastStoreId == 0 && !isLoadingStore && !isLocationDenied && !isShowConfirmAlertView()
                && (selectStoreDialog == null || !selectStoreDialog.isShowing())) {
            checkLocation();
        }
        // Logged-out users see no cart count on the shopping tab.
        if (!LoginUtils.isLogined())
            mTabButtons[TAB_SHOPPING].setUnreadNotify(0);
    }

    public void checkLocation() {
        MLog.d(TAG, "checkLocation");
        // Without network the lookup stops here; the alert's first button opens Wi-Fi settings and
        // any other choice ends in the empty-location state.
        boolean networkOk = isNetworkOnline();
        if (networkOk) {
            checkLocationPermissions();
        } else {
            showConfirmAlertView("网络连接失败，是否打开网络设置？", false, new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        // Starting the settings screen can throw if nothing handles the intent;
                        // the catch turns that into a toast.
                        try {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } catch (Exception e) {
                            ToastUtil.showMessage("打开网络设置界面失败");
                        }
                    } else {
                        showLocationEmpty();
                    }
                }
            });
        }
    }

    public void checkLocationPermissions() {
        MLog.d(TAG, "checkLocationPermissions");
        boolean isEmulator = DeviceUtil.isEmulator();
        // Debug builds on devices matched by isEmulator skip real positioning and use fixed
        // coordinates, with the app name as the place name.
        if (MyBuildConfig.DEBUG && isEmulator) {
            requestStores(119.381092, 25.982257, getString(R.string.app_name));
        } else {
            // With the location service off, the first button opens its settings screen. Coming
            // back goes through onResume, which checks again while no fast store is set.
            boolean openLocation = SystemActionUtil.isLocationEnable(this);
            if (!openLocation) {
                showConfirmAlertView(getString(R.string.location_please_open_service)
                        , getString(R.string.btn_open)
                        , getString(R.string.btn_cancel), false, new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            SystemActionUtil.startLocationService(MainActivity.this, REQUEST_CODE_LOCATION_SETTINGS);
                        } else {
                            showLocationEmpty();
                        }
                    }
                });
            } else {
                new Gota.Builder(this)
                        .withPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        .requestId(REQUEST_CODE_LOCATION_SETTINGS)
                        .setListener(new Gota.OnRequestPermissionsBack() {
                            @Override
                            public void onRequestBack(int requestId, @NonNull GotaResponse gotaResponse) {
                                // Recomputed on every answer, so a later grant clears an earlier
                                // denial.
                                isLocationDenied = !gotaResponse.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION);
                                if (gotaResponse.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    // Set before positioning starts so that an onResume during
                                    // positioning won't launch a second lookup.
                                    isLoadingStore = true;
                                    hideLocationEmpty();
                                    MLog.d(TAG, "startLocation");
                                    showWaitDlg("正在定位，请稍候...", true);
                                    LocationService.getInstance().startLocation(new LocationService.OnMapServiceListener() {
                                        @Override
                                        public void onLocationSuccess(BDLocation location) {
                                            // The place name is the first POI's name; with no POIs
                                            // it stays null and requestStores passes null on to
                                            // the fragments.
                                            String address = null;
                                            List<Poi> pois = location.getPoiList();
                                            if (pois != null && !pois.isEmpty()) {
                                                address = pois.get(0).getName();
                                            }
                                            requestStores(location.getLongitude(), location.getLatitude(), address);
                                        }

                                        @Override
                                        public void onLocationFailure(int errorType, String msg) {
                                            // Clears the loading flag so later resumes may locate
                                            // again; a retry goes to checkLocationPermissions and
                                            // skips the network check.
                                            isLoadingStore = false;
                                            showWaitDlg(false);
                                            MLog.d(TAG, "onLocationFailure");
                                            showConfirmAlertView("定位失败，是否重新定位？", false, new AlertView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    if (position == 0) {
                                                        checkLocationPermissions();
                                                    } else {
                                                        showLocationEmpty();
                                                    }
                                                }
                                            });

                                        }
                                    });
                                } else {
                                    // A denial shows a hint and ends in the empty-location
                                    // state.
                                    ToastUtil.showMessage(R.string.permission_location);
                                    showLocationEmpty();
                                }
                            }
                        }).check();
            }
        }

    }

    /**
     * Records the name, pushes it to each store-tab fragment that exists, then asks the presenter
     * for stores with the coordinates as strings; the answer arrives in onStores. This method
     * doesn't set isLoadingStore itself.
     */
    private void requestStores(double longitude, double latitude, String locationName) {
        MLog.d(TAG, "requestStores,longitude:" + longitude + ",latitude:" + latitude + ",locationName:" + locationName);
        currentLocationName = locationName;
        if (mFragments[TAB_ARRIVE_FAST] != null) {
            ((ArriveFastFragment) mFragments[TAB_ARRIVE_FAST]).setLocationText(locationName);
        }
        if (mFragments[TAB_ARRIVE_TWO] != null) {
            ((ArriveTwoFragment) mFragments[TAB_ARRIVE_TWO]).setLocationText(locationName);
        }
        getPresenter().requestStores(String.valueOf(longitude), String.valueOf(latitude));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the LocationService singleton that the activity is going away.
        LocationService.getInstance().onDestroy();
    }

    private void initView() {
        rootLayout = (ResizeRelativeLayout) findViewById(R.id.rootLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
    }

    private void initTab() {
        // This field and mTabButtons[TAB_SHOPPING] are found from the same id, so both refer to
        // the shopping button.
        shoppingTabBtn = (TabButton) findViewById(R.id.shoppingTabBtn);
        mTabButtons = new TabButton[5];
        // setOnCheckedChanged returns the button, so each entry is stored and wired in one step;
        // all five share the one handler.
        mTabButtons[TAB_ARRIVE_FAST] = ((TabButton) findViewById(R.id.fastTabBtn)).setOnCheckedChanged(onCheckedChanged);
        mTabButtons[TAB_COLUMN] = ((TabButton) findViewById(R.id.columnTabBtn)).setOnCheckedChanged(onCheckedChanged);
        mTabButtons[TAB_ARRIVE_TWO] = ((TabButton) findViewById(R.id.twoTabBtn)).setOnCheckedChanged(onCheckedChanged);
        mTabButtons[TAB_SHOPPING] = ((TabButton) findViewById(R.id.shoppingTabBtn)).setOnCheckedChanged(onCheckedChanged);
        mTabButtons[TAB_MINE] = ((TabButton) findViewById(R.id.meTabBtn)).setOnCheckedChanged(onCheckedChanged);

        // Each attribute wraps its tab button and this activity, and it gets the ChangedBottom,
        // onBottomClick and onBottomChecked calls from the tab logic.
        mainFragmentAttributes[TAB_ARRIVE_FAST] = new AttributeArriveFast(mTabButtons[TAB_ARRIVE_FAST], this);
        mainFragmentAttributes[TAB_COLUMN] = new AttributeColumn(mTabButtons[TAB_COLUMN], this);
        mainFragmentAttributes[TAB_ARRIVE_TWO] = new AttributeArriveTwo(mTabButtons[TAB_ARRIVE_TWO], this);
        mainFragmentAttributes[TAB_SHOPPING] = new AttributeShopping(mTabButtons[TAB_SHOPPING], this);
        mainFragmentAttributes[TAB_MINE] = new AttributeMe(mTabButtons[TAB_MINE], this);
    }

    private void setFragmentVisible(int pos, boolean isShow) {
        // Looks the fragment up first in mFragments, then by tag, and only then creates and adds
        // it. Any exception, such as a failed reflective newInstance, is swallowed, and the
        // remaining steps for that tab are skipped.
        try {
            if (isShow) {
                boolean isOnResume = false;
                if (mFragments[pos] == null) {
                    mFragments[pos] = getSupportFragmentManager().findFragmentByTag(TAGS[pos]);
                    if (mFragments[pos] == null) {
                        MLog.d(TAG, "setFragmentVisible_newInstance:" + pos);
                        if (pos == TAB_COLUMN) {
                            mFragments[pos] = ColumnFragment.create(mFastStoreId, 0L);
                        } else {
                            mFragments[pos] = (Fragment) FRAGMENT_CLASS[pos].newInstance();
                        }

                        mFgmTran.add(R.id.content_frame, mFragments[pos], TAGS[pos]);
                    }
                } else {
                    // A fragment already in mFragments is only shown again, and show doesn't run
                    // its lifecycle, so onResume is called by hand. For the shopping tab a cart
                    // refresh comes first. Example: a second visit to tab 3 calls freshCartData
                    // and then onResume; a fragment just found by tag or just created gets no such
                    // call.
                    isOnResume = true;
                }
                mFgmTran.show(mFragments[pos]);
                if (isOnResume) {
                    if (TAB_SHOPPING == pos)
                        MainModule.getInstance().freshCartData();
                    mFragments[pos].onResume();
                }
            } else if (mFragments[pos] != null) {
                mFgmTran.hide(mFragments[pos]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * All five tabs go through one transaction. commitAllowingStateLoss lets this run from event
     * or presenter callbacks after the state was saved without throwing, though the change can be
     * lost on restore. Each attribute is then told whether its tab is selected. Example: position
     * 2 shows tab 2 and hides each existing fragment at 0, 1, 3 and 4.
     */
    private void setFragmentAttribute(int position) {
        mCurrPos = position;
        FragmentManager fgmMng = getSupportFragmentManager();
        mFgmTran = fgmMng.beginTransaction();
        for (int tab : TABS) {
            setFragmentVisible(tab, tab == position);
        }
        mFgmTran.commitAllowingStateLoss();
        for (int tab : TABS) {
            mainFragmentAttributes[tab].ChangedBottom(tab == position);
        }
    }

    /**
     * Time of the previous reselect tap; starting at 0 means the first tap never counts as a
     * double click.
     */
    private long mLastTime = 0;
    private final int TIME_DOUBLE_CLICK = 500;

    /**
     * @Description 判断是否双击事件
     */
    private boolean isDoubleClick() {
        // Compares against the previous call and always stores the new time. Taps at 1000 and 1300
        // ms give 300 < 500, so true; a third tap at 1900 gives 600, so false.
        boolean isDoubleClick = false;
        long mCurTime = System.currentTimeMillis();
        if (mCurTime - mLastTime < TIME_DOUBLE_CLICK) {
            isDoubleClick = true;
        }
        mLastTime = mCurTime;
        return isDoubleClick;
    }

    /**
     * Handles every tab press and is also called directly by onCreate, onNewIntent and the
     * MainTabEvent handler. Shopping requires login and opens the login screen instead; column
     * needs a fast store and starts locating instead. Pressing the selected tab reports a click
     * with the double-click flag, and any other tab switches. The login and locate branches leave
     * mCurrPos unchanged.
     */
    private TabButton.OnCheckedChanged onCheckedChanged = new TabButton.OnCheckedChanged() {
        @Override
        public void onCheckedChanged(int which, boolean isPressed) {
            if (which == TAB_SHOPPING && !LoginUtils.isLogined()) {
                LoginActivity.startLoginActivity(MainActivity.this);
            } else if (which == TAB_COLUMN && mFastStoreId == 0) {
                checkLocation();
            } else {
                if (mCurrPos == which) {
                    boolean isDoubleClick = isDoubleClick();
                    mainFragmentAttributes[mCurrPos].onBottomClick(isDoubleClick);
                } else {
                    setFragmentAttribute(which);
                }
                // After a switch or reselect, every attribute is told whether it is now the open
                // tab.
                for (int i = 0; i < mainFragmentAttributes.length; i++) {
                    boolean isOpen = i == mCurrPos;
                    mainFragmentAttributes[i].onBottomChecked(isOpen);
                }
            }
        }
    };

    public void hideBottom(boolean bHide) {
        // The null check covers calls made before initView has found the layout.
        if (bottomLayout != null) {
            if (bHide) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the selected tab.
        outState.putInt(EXTRAS_TAG_CURRENT, mCurrPos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a photo browser on top closes that fragment, and super is skipped so the
        // activity's own back handling doesn't run for this press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PhotoBrowserFragment photoFragment = (PhotoBrowserFragment) getSupportFragmentManager().findFragmentByTag(PhotoBrowserFragment.FRAGMENT_NAME);
            if (photoFragment != null) {
                photoFragment.closeFragment();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onMessageEvent(FreshCartCountEvent event) {
        // Each event handler does nothing once the activity is finished.
        if (!isFinished()) {
            mTabButtons[TAB_SHOPPING].setUnreadNotify(event.getCount());
        }
    }

    private FreshLocationEvent freshLocationEvent;

    @Subscribe
    public void onMessageEvent(FreshLocationEvent event) {
        if (!isFinished()) {
            // Only stored here; onResume makes the store request, so the location is applied when
            // this screen comes back to the front.
            freshLocationEvent = event;
        }
    }

    @Subscribe
    public void onMessageEvent(MainCheckLocationEvent event) {
        if (!isFinished()) {
            // Starts a lookup at once, without onResume's checks on denial, loading state or open
            // dialogs.
            checkLocation();
        }
    }

    @Subscribe
    public void onMessageEvent(MainTabEvent event) {
        if (!isFinished()) {
            // Same sequence as onNewIntent, driven by the event's tab.
            mCurrPos = event.getTab();
            onCheckedChanged.onCheckedChanged(mCurrPos, true);
            setFragmentAttribute(mCurrPos);
        }
    }

    /**
     * Makes the given store current: it clears the loading flag, caches the id and name, refreshes
     * each store fragment that exists, hands the column fragment the new id and reloads the cart.
     * mTwoStoreId is left as is.
     */
    private void freshStore(long fastStoreId, String storeName) {
        isLoadingStore = false;
        mFastStoreId = fastStoreId;
        DataCacheUtils.saveStoreByFast(mFastStoreId, storeName);
        if (mFragments[TAB_ARRIVE_FAST] != null) {
            ((ArriveFastFragment) mFragments[TAB_ARRIVE_FAST]).freshData();
        }
        if (mFragments[TAB_ARRIVE_TWO] != null) {
            ((ArriveTwoFragment) mFragments[TAB_ARRIVE_TWO]).freshData();
        }
        if (mFragments[TAB_COLUMN] != null) {
            ((ColumnFragment) mFragments[TAB_COLUMN]).reFreshAll(mFastStoreId);
        }
        MainModule.getInstance().freshCartData();
    }

    public void showColumnFragment(long gc_id) {
        // An existing column fragment is refreshed for the id now; otherwise the id is kept in
        // freshGc_id. Either way the column tab button is then clicked.
        if (mFragments[TAB_COLUMN] != null) {
            ((ColumnFragment) mFragments[TAB_COLUMN]).freshByType(gc_id);
        } else {
            freshGc_id = gc_id;
        }
        mTabButtons[TAB_COLUMN].performClick();
    }

    /**
     * Closes the wait dialog and clears both cached stores. The static ids aren't reset here, so a
     * fragment is told to show empty or recheck only while its own id is still 0.
     */
    private void showLocationEmpty() {
        MLog.d(TAG, "showLocationEmpty");
        showWaitDlg(false);
        DataCacheUtils.saveStoreByFast(0, null);
        DataCacheUtils.saveStoreByTwo(0, null);
        if (mFragments[TAB_ARRIVE_FAST] != null && mFastStoreId == 0) {
            ((ArriveFastFragment) mFragments[TAB_ARRIVE_FAST]).showLocationEmpty();
        }
        if (mFragments[TAB_ARRIVE_TWO] != null && mTwoStoreId == 0) {
            ((ArriveTwoFragment) mFragments[TAB_ARRIVE_TWO]).checkFreshData();
        }
    }

    private void hideLocationEmpty() {
        // Only the visible store tab hides its empty state; the other tab is left as it is.
        if (mCurrPos == TAB_ARRIVE_FAST) {
            if (mFragments[TAB_ARRIVE_FAST] != null) {
                ((ArriveFastFragment) mFragments[TAB_ARRIVE_FAST]).hideLocationEmpty();
            }
        } else if (mCurrPos == TAB_ARRIVE_TWO) {
            if (mFragments[TAB_ARRIVE_TWO] != null) {
                ((ArriveTwoFragment) mFragments[TAB_ARRIVE_TWO]).hideLocationEmpty();
            }
        }
    }

    /**
     * Kept so that onResume can skip locating while this dialog is showing.
     */
    private StoreSelectDialog selectStoreDialog;

    public void showStoreDialog() {
        // Picking a store shows the wait dialog, makes that store current, and caches the choice
        // together with the whole list and mTwoStoreId.
        if (fastStoreList != null && !fastStoreList.isEmpty()) {
            selectStoreDialog = DialogUtils.getStoreSelectDialog(this, fastStoreList, true, new StoreSelectDialog.Builder.OnStoreSelectListener() {
                @Override
                public void onSelectStore(long storeId, String storeName) {
                    showWaitDlg(true);
                    freshStore(storeId, storeName);
                    DataCacheUtils.saveStoreByAll(storeId, fastStoreList, mTwoStoreId);
                }
            });
            selectStoreDialog.show();
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new MainPresenter(new MainPresenterSimpleListener() {
            @Override
            public void onUpdateApkResponse(ApkVersionResponse response) {
                if (!isFinished()) {
                    if (response.isSuccess()) {
                        ApkVersionApi data = response.getDatas();
                        // Only a strictly newer server version code opens UpdateActivity: local 12
                        // against server 13 opens it, while 13 against 13 does nothing. A failed
                        // response is ignored.
                        if (VersionUtils.getVersionCode(MainActivity.this) < data.getVersionCode()) {
                            VersionModel versionModel = new VersionModel();
                            versionModel.forced = data.getIs_force();
                            versionModel.desc = data.getContent();
                            versionModel.url = data.getUrl();
                            versionModel.versionName = String.valueOf(data.getVersionName());
                            versionModel.versionCode = data.getVersionCode();
                            UpdateActivity.launch(MainActivity.this, versionModel);
                        }
                    }
                }
            }

            @Override
            public void onStores(StoreDataResponse response) {
                if (!isFinished()) {
                    MLog.d(TAG, "onStores");
                    StoreDataApi storeDataApi = response.getDatas();
                    // A failed response or missing data ends in the empty-location state.
                    if (response.isSuccess() && storeDataApi != null) {
                        MainModule.getInstance().freshCartData();
                        // Both ids are reset before the response is read, so a store missing from
                        // this answer doesn't linger from an earlier one.
                        mFastStoreId = 0;
                        mTwoStoreId = 0;
                        StoreApi storeApi = storeDataApi.getTwo_hours_store();
                        if (storeApi != null) {
                            mTwoStoreId = storeDataApi.getTwo_hours_store().getStore_id();
                        }
                        fastStoreList = storeDataApi.getJust_store();
                        // With a non-empty list the first store becomes current, and the selection
                        // dialog is offered only when the fast tab is open.
                        if (fastStoreList != null && !fastStoreList.isEmpty()) {
                            showWaitDlg(false);
                            StoreApi fastStoreApi = fastStoreList.get(0);
                            freshStore(fastStoreApi.getStore_id(), fastStoreApi.getStore_name());
                            DataCacheUtils.saveStoreByAll(fastStoreApi.getStore_id(), fastStoreList, mTwoStoreId);
                            if (mCurrPos == TAB_ARRIVE_FAST)
                                showStoreDialog();
                        } else {
                            // With no fast store but a store from getTwo_hours_store, the two tab
                            // is selected. Example: an empty list with store id 8 selects tab 2.
                            // mFastStoreId stays 0, so a later onResume locates again when its
                            // other conditions allow.
                            if (mTwoStoreId > 0) {
                                isLoadingStore = false;
                                showWaitDlg(false);
                                setFragmentAttribute(TAB_ARRIVE_TWO);
                            } else {
                                // With neither kind of store, the lookup ends in the
                                // empty-location state.
                                isLoadingStore = false;
                                showLocationEmpty();
                            }
                        }
                    } else {
                        isLoadingStore = false;
                        showLocationEmpty();
                    }
                }
            }
        }));
    }
}
