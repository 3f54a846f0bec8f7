/*
 * Runs the login screen: a two-page pager with a phone-code page and a password page, two tab
 * buttons with a sliding indicator line, and a WeChat login entry. Tab clicks and page swipes both
 * end in showFragment, which selects the matching button and moves lineView. mCurrFragmentPos
 * tracks the open page and is saved and restored when the activity is recreated. The WeChat path
 * starts at a confirm dialog and goes out through api.sendReq. It comes back as a WXLoginEvent,
 * goes to the presenter, and ends in onWeixinLogin.
 */
package com.dorlazo.xian.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.response.login.LoginInfoResponse;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.WXLoginEvent;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.present.login.LoginPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录Activity
 */
public class LoginActivity
        extends BaseActivity<LoginPresenter>
        implements View.OnClickListener {
    //手机号登录Tab
    public static final int TAB_PHONE = 0;
    //密码登录Tab
    public static final int TAB_PWD = 1;

    public static final String EXTRAS_TAB = "extras_tab";
    //当前选中是哪个Fragment
    public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    //注册获取到对应的Id 之后返回需要做处理
    public static final int REQUEST_ID_REGISTER = 1;

    // Fragment标签
    public String[] TAG_TAGS;
    // 自定义Adapter使用的Fragment列表
    private List<Fragment> fragmentList;
    /**
     * 当前Fragment
     */
    public static int mCurrFragmentPos = TAB_PHONE;

    private int mTab;

    @InjectView(R.id.tab01Btn)
    Button phoneBtn;
    @InjectView(R.id.tab02Btn)
    Button pwdBtn;
    @InjectView(R.id.tab01LineView)
    View lineView;

    @InjectView(R.id.viewPager)
    ViewPagerWithoutTouch viewPager;
    @InjectView(R.id.weixinImg)
    ImageView weixinImg;

    /**
     * WeChat API handle, created and registered with weixin_app_id in onCreate; it is used only to
     * send the auth request from the weixinImg dialog.
     */
    private IWXAPI api;

    public static void startLoginActivity(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, which Android
     * otherwise refuses.
     */
    public static void startLogout(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over intent extras, so a recreated screen reopens the page it showed
        // before. A fresh start reads the extras, and both values default to TAB_PHONE (0).
        if (savedInstanceState != null) {
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            mTab = savedInstanceState.getInt(EXTRAS_TAB);
        } else {
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_PHONE);
            mTab = getIntent().getIntExtra(EXTRAS_TAB, TAB_PHONE);
        }
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields from the activity's views; initView and showFragment below
        // read them, so they must come after this call.
        ButterKnife.inject(this);
        TAG_TAGS = new String[] {
                "TAB_PHONE",
                "TAB_PWD"};
        initView();
        // The indicator is synced by calling showFragment directly, so the buttons and line match
        // the starting page without waiting for a page-change event.
        viewPager.setCurrentItem(mCurrFragmentPos);
        showFragment(mCurrFragmentPos);


        String appid = getString(R.string.weixin_app_id);
        api = WXAPIFactory.createWXAPI(  this,  appid, true  );
        api.registerApp(appid);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT, mCurrFragmentPos);
        outState.putInt(EXTRAS_TAB, mTab);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    /**
     * Each fragment is first looked up by the tag FragmentPagerAdapter gives its pages, so after
     * recreation the fragments restored by the FragmentManager are reused instead of duplicated.
     * The list order makes page 0 the phone page and page 1 the password page.
     */
    private void initView() {
        setBackClickFinish();
        setTitle(R.string.login_title);
        fragmentList = new ArrayList<>();
        Fragment f = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_PHONE));
        if (f == null) {
            f = new LoginPhoneFragment();
        }
        fragmentList.add(f);
        f = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_PWD));
        if (f == null) {
            f = new LoginPwdFragment();
        }
        fragmentList.add(f);

        phoneBtn.setText(R.string.login_phone);
        pwdBtn.setText(R.string.login_pwd);
        phoneBtn.setOnClickListener(this);
        pwdBtn.setOnClickListener(this);
        weixinImg.setOnClickListener(this);
        viewPager.setIsPaging(true);
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(listener);

    }

    /**
     * lineView is one tab wide, so its new left edge is its width times nTab. It is laid out there
     * at once, and a TranslateAnimation starting from the old offset slides it in. Example: width
     * 200, left 0 and nTab 1 give targetLeft 200 and an animation from -200 to 0, so the line
     * glides from the first tab to the second.
     */
    private void showFragment(int nTab) {
        //移动指示线
        phoneBtn.setSelected(false);
        pwdBtn.setSelected(false);
        if (nTab == TAB_PHONE) {
            phoneBtn.setSelected(true);
        } else if (TAB_PWD == nTab) {
            pwdBtn.setSelected(true);
        }
        int eachWidth = lineView.getWidth();
        int targetLeft = eachWidth * nTab;
        int left = lineView.getLeft();
        //改变指示线的位置
        lineView.layout(targetLeft, lineView.getTop(), targetLeft+eachWidth, lineView.getBottom());
        TranslateAnimation animation = new TranslateAnimation(left - targetLeft, 0,
                0, 0.0F);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);
        lineView.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab01Btn:
                showFragment(TAB_PHONE);
                viewPager.setCurrentItem(TAB_PHONE);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_PWD);
                viewPager.setCurrentItem(TAB_PWD);
                break;
            case R.id.weixinImg:
                // Only the first dialog item (position 0) sends the auth request with userinfo
                // scope. The result does not come back here; it arrives later as a WXLoginEvent in
                // onMessageEvent.
                showConfirmAlertView( "\"" + getString(R.string.app_name) + "\"" + "想要打开微信", new AlertView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        if(position == 0){
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_huapu";
                            api.sendReq(req);
                        }
                    }
                });
                break;



        }
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Only positions 0 and 1 change mCurrFragmentPos; any other position keeps the old value
        // and just re-runs showFragment for it.
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_PHONE:
                    mCurrFragmentPos = TAB_PHONE;
                    break;
                case TAB_PWD:
                    mCurrFragmentPos = TAB_PWD;
                    break;
                default:
                    break;
            }
            showFragment(mCurrFragmentPos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves pages straight from fragmentList. getItem returns null when the list is absent or the
     * position is past its end, and every title is empty because the tab buttons carry the labels.
     */
    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {

        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null && fragmentList.size() > position ? fragmentList.get(position) : null;
        }


        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives a page; with the default item id equal to the
     * position, pager id 42 and index 1 give android:switcher:42:1.
     */
    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Closes this screen only when registration returns RESULT_OK for REQUEST_ID_REGISTER and a
     * login now exists; otherwise the user stays here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ID_REGISTER && LoginUtils.isLogined()) {
                finish();
            }
        }
    }


    /**
     * Ignored once the activity has finished. A failed authorization shows its message; success
     * shows the wait dialog and passes openid, access token and code to the presenter.
     */
    @Subscribe
    public void onMessageEvent(WXLoginEvent event){
        if(isFinished()){
            return;
        }
        if(!event.isSuccess()){
            ToastUtil.showMessage(event.getMessage());
            return;
        }
        showWaitDlg(true);
        getPresenter().requestWeixinLogin(event.getOpenid(), event.getAccess_token(), event.getCode());
    }

    /**
     * A failed WeChat login keeps the screen with a toast. Success finishes it, and when isBing is
     * false it first opens BingPhoneActivity with the response key.
     */
    @Override
    protected void createPresenter() {
        newPresenter(new LoginPresenter(new LoginPresenterSimpleListener() {
            @Override
            public void onWeixinLogin(LoginInfoResponse response, boolean isBing) {
                if(isFinished()){
                    return;
                }
                showWaitDlg(false);
                if(!response.isSuccess()){
                    ToastUtil.showMessage(response.getMessage());
                }else{
                    if(!isBing){
                        //微信未绑定手机
                        BingPhoneActivity.start(LoginActivity.this, response.getDatas().getKey());
                    }
                    finish();
                }
            }
        }));
    }

}
