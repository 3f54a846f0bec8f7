/*
 * Base screen for the app's activities, typed by the presenter it holds. onCreate runs in a fixed
 * order: the subclass builds its presenter, the presenter gets this activity, the layout is
 * inflated, the title bar views are looked up by fixed IDs, and the activity is added to
 * AppManager and registered on EventBus. The title bar helpers, one shared wait dialog and four
 * AlertView slots all work on the views and fields filled during that sequence. finish and
 * onDestroy both lead to a single cleanup pass. The back key closes the first open AlertView
 * before it closes the screen.
 */
package com.dorlazo.xian.ui.base;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlazo.module.event.LogoutEvent;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.dialog.ProgressAlertDialog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.view.IStatusBar;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**   
 * Activity基类   
 */
public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity implements IStatusBar {
    /** Handler */
    private Handler mHandler;
    /** 确认对话框 */
    private AlertView mConfirmAlertView;
    /** 消息提示对话框 */
    private AlertView mMsgAlertView;
    /** 菜单对话框 */
    private AlertView mMenuAlertView;
    /** 底部菜单 */
    private AlertView mBottomAlertView;
    /** 等待对话框 */
    private ProgressAlertDialog mDlgWait;
    /** TitleBar控件 */
    private View mTitleBackgroundView;
    /**
     * These title views are filled only by initTitleView after the layout is inflated. Any ID
     * missing from a subclass layout leaves its field null, and most setters below dereference
     * their view without a check.
     */
    private RelativeLayout mTitleBarLayout;
    private View mBackView;
    private ImageView mBackImg;
    private TextView mBackTxt;
    private TextView mLeftUnreadCntTxt;
    private TextView mTitleTxt;
    private TextView mRightTxt;
    private LinearLayout mRightImgLayout;
    private ImageView mRightImg;
    private LinearLayout mRightOtherLayout;

    /**
     * These hold the same IDs that initTitleView looks up, exposed as instance constants.
     */
    public final int TITLE_BACK_VIEW = R.id.back_view;
    public final int TITLE_TITLE_TEXT = R.id.title_txt;
    public final int TITLE_RIGHT_TEXT = R.id.right_txt;
    public final int TITLE_RIGHT_LAYOUT = R.id.right_img_layout;

    /**
     * Set once by onFinishState so the cleanup runs a single time even though both finish and
     * onDestroy reach it.
     */
    private boolean mIsFinished = false;//是否结束标志

    /**
     * Paging state starts at page 1 with a next page assumed. This class only resets page and
     * isExistNextPage and reads page; it never advances them.
     */
    protected boolean isExistNextPage = true;//是否存在下一页
    protected int page = 1;//分页

    /**
     * Assigned only through newPresenter, so it stays null unless createPresenter calls
     * newPresenter.
     */
    private T presenter;

    /**
     * Called first in onCreate. An implementation should pass its presenter to newPresenter,
     * otherwise getPresenter returns null and the presenter's onCreate is skipped.
     */
    protected abstract void createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created and given this activity before the layout is inflated, so it
        // exists before any view or title setup code runs.
        super.onCreate(savedInstanceState);
        createPresenter();
        if (getPresenter() != null)
            getPresenter().onCreate(this);
        //加载布局
        this.setContentView(getContentViewId());

        //初始化TitleBar控件
        initTitleView();
        // Registers this screen with AppManager. onFinishState removes it again, so every add is
        // paired with one remove.
        AppManager.getInstance().addActivity(this);//添加Activity到堆栈
        //注册EventBus
        registerEventBus();
    }

    //获取布局ID
    protected abstract int getContentViewId();

    /** 判断是否连接网络 */
    public boolean isNetworkOnline() {
        // The result comes entirely from DeviceUtil.
        return DeviceUtil.isNetworkOnline();
    }

    /** 判断是否连接网络*/
    public boolean isNetworkOnline(boolean isTip) {
        // The toast is shown only when the device is offline and isTip is true. The return value
        // is the same either way.
        boolean result;
        if (isNetworkOnline())
            result = true;
        else {
            result = false;
            if (isTip)
                ToastUtil.showMessage(R.string.msg_net_error);
        }
        return result;
    }

    /** 判断登录如果未登录启动登录页面 */
    protected boolean checkStartLogin() {
        // Returns false and opens the login screen when no user is logged in. Callers should stop
        // their action on false.
        boolean result = false;
        if (!LoginUtils.isLogined()) {
            ToastUtil.showMessage(R.string.msg_login_please);
            //跳转登录页面
            LoginActivity.startLoginActivity(this);
        } else result = true;
        return result;
    }

    /** 判断是否登录 */
    protected boolean isLogined() {
        return LoginUtils.isLogined();
    }

    /**============================== Title处理方法 =========================*/
    //初始化TitleBar背景相关控件
    private void initTitleView() {
        // Each lookup yields null when the inflated layout lacks that ID. No check is made here.
        mTitleBarLayout = (RelativeLayout) this.findViewById(R.id.layout_title_bar);
        mTitleBackgroundView = this.findViewById(R.id.background_view);
        mBackView = this.findViewById(R.id.back_view);
        mBackImg = (ImageView) this.findViewById(R.id.back_img);
        mBackTxt = (TextView) this.findViewById(R.id.back_txt);
        mLeftUnreadCntTxt = (TextView) this.findViewById(R.id.title_left_unread_cnt);
        mTitleTxt = (TextView) this.findViewById(R.id.title_txt);
        mRightTxt = (TextView) this.findViewById(R.id.right_txt);
        mRightImgLayout = (LinearLayout) this.findViewById(R.id.right_img_layout);
        mRightImg = (ImageView) this.findViewById(R.id.right_img);
        mRightOtherLayout = (LinearLayout) this.findViewById(R.id.right_other_layout);
    }

    //是否透明状态栏
    @Override
    public boolean hasTranslucentStatusBar() {
        // Always true here, so the status bar setters below act. A subclass that returns false
        // turns setStatusBarResource and setStatusBarColor into no-ops.
        return true;
    }

    //透明状态栏颜色
    @Override
    public int getStatusBarColorId() {
        return R.color.bg_action_bar;
    }

    //设置TitleBar背景颜色
    @Override
    public void setTitleBackground(int colorResID) {
        // Throws if the layout has no background_view, since the field is used unchecked.
        mTitleBackgroundView.setBackgroundResource(colorResID);
    }

    //设置状态栏背景，如透明状态栏等
    @Override
    public void setStatusBarResource(@ColorRes int colorResID) {
        // Any Throwable from the status bar change is swallowed, so a failure leaves the bar
        // unchanged instead of crashing the caller. setStatusBarColor below has no such catch.
        try {
            if (hasTranslucentStatusBar()) {
                WidgetUtils.setStatusBarResource(this, this.getWindow(), colorResID);
            }
        } catch (Throwable e) {
        }
    }

    //设置状态栏颜色，如透明状态栏
    @Override
    public void setStatusBarColor(int color) {
        if (hasTranslucentStatusBar()) {
            WidgetUtils.setStatusBarColor(this, this.getWindow(), color);
        }
    }

    //设置默认状态栏颜色
    @Override
    public void setStatusBarColorDefault() {
        // Applies the color from getStatusBarColorId, so a subclass override of that id changes
        // the default used here.
        setStatusBarResource(getStatusBarColorId());
    }

    //隐藏标题背景布局
    protected void setTitleBarTransparent() {
        // Detaches the background view from the title bar. No method here adds it back, so later
        // setTitleBackground or setTitleBarAlpha calls change a view that is no longer shown.
        if (mTitleBarLayout != null && mTitleBackgroundView != null) {
            mTitleBarLayout.removeView(mTitleBackgroundView);
        }
    }

    //隐藏标题栏布局
    protected void hideTitleBar() {
        // The bar is hidden only when both the bar and its background view were found.
        if (mTitleBarLayout != null && mTitleBackgroundView != null)
            mTitleBarLayout.setVisibility(View.GONE);
    }

    //设置标题布局显示/隐藏
    public void setTitleBarDisplay(boolean isShow) {
        if (mTitleBarLayout != null)
            mTitleBarLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //设置标题栏半透
    protected void setTitleBarAlpha(float alpha) {
        // Has no effect when the background view is missing or has no drawable.
        if (mTitleBackgroundView != null) {
            Drawable background = mTitleBackgroundView.getBackground();
            if (background != null) {
                // The alpha is clamped to 0..1 and scaled to 0..255. For example, 0.5 gives
                // Math.round(127.5) = 128, and 1.3 is clamped to 1.0, giving 255.
                if (alpha > 1.0f) alpha = 1.0f;
                else if (alpha < 0) alpha = 0;
                int alphaValue = Math.round(255 * alpha);//四舍五入取整数
                background.setAlpha(alphaValue);
            }
        }
    }

    //设置title
    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the title bar text in step.
        super.setTitle(title);
        mTitleTxt.setText(title);
    }

    //设置title
    @Override
    public void setTitle(int resourceId) {
        // A resource id of 0 clears both titles instead of trying to load resource 0.
        if (resourceId == 0) {
            mTitleTxt.setText(null);
            super.setTitle(null);
        } else {
            mTitleTxt.setText(resourceId);
            super.setTitle(resourceId);
        }
    }

    //设置title右侧文本
    protected TextView setTitleRightTxt(String text) {
        mRightTxt.setText(text);
        // An empty or null text hides the right text view. Any other text shows it.
        mRightTxt.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE
                : View.GONE);
        return mRightTxt;
    }

    //设置右侧文本
    protected void setTitleRightTxt(int resourceId) {
        // Id 0 clears the text and hides the view. Any other id loads its string and shows it.
        mRightTxt.setText(resourceId != 0 ? getString(resourceId) : null);
        mRightTxt.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
    }

    //设置右侧文本
    public void setTitleRightTextByLeftDrawable(int resId) {
        // Id 0 removes the left drawable and hides the whole right text view, including any text
        // it still holds.
        mRightTxt.setCompoundDrawablesWithIntrinsicBounds(resId != 0 ? getResources().getDrawable(resId) : null, null,
                                                          null, null);
        mRightTxt.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    //设置右侧文本
    public void setTitleRightTextByRightDrawable(int resId) {
        // Same rule as the left-drawable version, but the icon goes on the right side of the text.
        mRightTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                                          resId != 0 ? getResources().getDrawable(resId) : null, null);
        mRightTxt.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
    }

    //设置TitleBar右侧图标
    public void setTitleRightImage(int resourceId) {
        // Id 0 clears the image and hides its layout, so the clickable area goes away with the
        // icon.
        mRightImg.setImageResource(resourceId);
        mRightImgLayout.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
    }

    //添加右侧自定义布局
    public void addTitleRightLayout(View view) {
        // Old custom views are always removed first, so at most one custom view is present. A null
        // view only clears them and leaves the right text, right image and the custom layout's
        // visibility as they were.
        mRightOtherLayout.removeAllViews();
        if (view != null) {
            mRightOtherLayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A non-null custom view takes over the right side: the text and image entries are
            // hidden, and nothing here shows them again.
            mRightOtherLayout.setVisibility(View.VISIBLE);
            //隐藏其它布局
            mRightTxt.setVisibility(View.GONE);
            mRightImgLayout.setVisibility(View.GONE);
        }
    }

    //设置TitleBar右侧图标显示或隐藏
    public void setTitleRightImageVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        mRightImgLayout.setVisibility(visibility);
    }

    //设置TitleBar右侧文件是否显示
    public void setTitleRightTextVisibility(int visibility) {
        mRightTxt.setVisibility(visibility);
    }

    //设置title右侧文本颜色
    public TextView setTitleRightTxtColor(int colorId) {
        // Passes the int straight to setTextColor, which reads it as a color value.
        mRightTxt.setTextColor(colorId);
        return mRightTxt;
    }

    //设置title右侧按钮文本颜色
    public TextView setTitleRightTxtColor(ColorStateList colorStateList) {
        mRightTxt.setTextColor(colorStateList);
        return mRightTxt;
    }

    //设置title文本颜色
    public TextView setTitleTxtColor(ColorStateList colorStateList) {
        mTitleTxt.setTextColor(colorStateList);
        return mTitleTxt;
    }

    //设置Title点击事件
    protected void setTitleClickListener(View.OnClickListener listener) {
        // The listener goes on the title text view only, not on the whole bar.
        mTitleTxt.setOnClickListener(listener);
    }

    public void setTitleRightImageBtnClickListener(View.OnClickListener lis) {
        // The listener goes on the layout around the right image, so taps on its padding count
        // too.
        mRightImgLayout.setOnClickListener(lis);
    }

    public void setTitleRightTextBtnClickListener(View.OnClickListener lis) {
        mRightTxt.setOnClickListener(lis);
    }

    //设置TitleBar返回按钮点击监听
    public void setBackClickListener(View.OnClickListener lis) {
        // Setting a listener also makes the back view visible.
        mBackView.setOnClickListener(lis);
        mBackView.setVisibility(View.VISIBLE);
    }

    //设置TitleBar返回按钮点击关闭当前页面
    public void setBackClickFinish() {
        mBackView.setVisibility(View.VISIBLE);
        // The back view calls finish, so the cleanup in onFinishState runs from here as well.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //设置返回按钮图标
    public void setBackWhiteClickFinish() {
        // Swaps in the white back icon, then uses the same finish-on-click setup.
        mBackImg.setImageResource(R.mipmap.ic_back_white);
        setBackClickFinish();
    }

    //隐藏返回按钮
    public void hideBackView() {
        mBackView.setVisibility(View.GONE);
    }

    //设置TitleBar返回按钮显示/隐藏
    public void setTitleBackBtnVisibility(int visibilty) {
        mBackView.setVisibility(visibilty);
    }

    //设置TitleBar返回按钮文本
    public void setTitleBackText(int resId) {
        // Id 0 maps to null, which the String overload shows as the back icon with no text.
        setTitleBackText(resId == 0 ? null : getString(resId));
    }

    //设置TitleBar返回按钮文本
    public void setTitleBackText(String title) {
        mBackView.setVisibility(View.VISIBLE);
        // An empty title shows the back image and hides the text. A non-empty title replaces the
        // image with the text, so the back view shows either the icon or the text, never both.
        if (TextUtils.isEmpty(title)) {
            mBackImg.setVisibility(View.VISIBLE);
            mBackTxt.setVisibility(View.GONE);
        } else {
            mBackImg.setVisibility(View.GONE);
            mBackTxt.setText(title);
            mBackTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleWhiteBackText(String title) {
        mBackView.setVisibility(View.VISIBLE);
        // Unlike setTitleBackText, an empty title only hides the text and does not change the back
        // image. A non-empty title also paints the title background white.
        if (TextUtils.isEmpty(title)) {
            mBackTxt.setVisibility(View.GONE);
        } else {
            setTitleBackground(R.color.white);
            mBackTxt.setText(title);
            mBackTxt.setVisibility(View.VISIBLE);
        }
        // The right text turns orange on every call, whether or not a title was given.
        setTitleRightTxtColor(ContextCompat.getColorStateList(this, R.color.orange));
    }

    //设置TitleBar返回按钮右上角未读数目
    public void setTitleLeftUnreadCnt(int unreadCount) {
        // Only exactly 0 hides the badge. Counts above 99 are capped as text, so 150 shows "99+"
        // and 42 shows "42".
        if (unreadCount == 0) {
            mLeftUnreadCntTxt.setText("");
            mLeftUnreadCntTxt.setVisibility(View.GONE);
        } else {
            mLeftUnreadCntTxt.setVisibility(View.VISIBLE);
            String countStr;
            if (unreadCount > 99)
                countStr = "99+";
            else countStr = Integer.toString(unreadCount);
            mLeftUnreadCntTxt.setText(countStr);
        }
    }

    //设置TitleBar返回按钮背景图标
    public void setTitleBackImage(int bgRes) {
        // Shows the back view and sets its image. Any back text visibility is left as it is.
        mBackView.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(bgRes);
    }

    //设置右侧文本按钮是否可用
    public void setTitleRightEnable(boolean enable) {
        mRightTxt.setEnabled(enable);
        // The dimming applies only when an image is set: 255 means fully opaque and 128 about
        // half. The text and image layout are enabled or disabled either way.
        if (mRightImg.getDrawable() != null) {
            if (enable)
                WidgetUtils.setImageViewAlpha(mRightImg, 255);
            else WidgetUtils.setImageViewAlpha(mRightImg, 128);
        }
        mRightImgLayout.setEnabled(enable);
    }

    //设置左侧按钮是否可用
    public void setTitleLeftEnable(boolean enable) {
        // Same dimming rule as the right side: the image is dimmed only when set, and the whole
        // back view is enabled or disabled.
        if (mBackImg.getDrawable() != null) {
            if (enable)
                WidgetUtils.setImageViewAlpha(mBackImg, 255);
            else WidgetUtils.setImageViewAlpha(mBackImg, 128);
        }
        mBackView.setEnabled(enable);
    }

    /** 隐藏右侧按钮*/
    public void hideRightLayout() {
        // INVISIBLE keeps the right image's space in the bar, unlike GONE.
        setTitleRightImageVisibility(View.INVISIBLE);
    }

    /** 显示右侧按钮*/
    public void showRightLayout() {
        setTitleRightImageVisibility(View.VISIBLE);
    }

    /** 获取标题栏返回按钮*/
    public View getTitleBarBackView() {
        return mBackView;
    }

    /** 获取标题栏右侧按钮*/
    public View getTitleRightImageView() {
        return mRightImgLayout;
    }

    /**============================== 列表分页处理方法 =======================*/
    /** 重置分页数据 */
    protected void resetPage() {
        // Returns paging to its starting state, so isFirstPage is true again afterward.
        this.page = 1;
        this.isExistNextPage = true;
    }

    /**============================== 等待对话框处理方法 =====================*/
    /** 显示或隐藏等待框（使用默认提示信息） */
    public void showWaitDlg(boolean bShow) {
        // Showing uses the default waiting message. Hiding passes null, which skips the message
        // lookup.
        if (bShow)
            showWaitDlg(R.string.msg_waiting, true);
        else showWaitDlg(null, false);
    }

    /** 显示或隐藏等待框 */
    public void showWaitDlg(int strMsg, boolean bShow) {
        // The string is looked up only when showing, so any id, even 0, is safe when bShow is
        // false.
        String msg = null;
        if (bShow)
            msg = getString(strMsg);

        showWaitDlg(msg, bShow);
    }

    /** 显示或隐藏等待框 */
    public void showWaitDlg(String strMsg, boolean bShow) {
        // All wait dialog overloads share one lazily created dialog. When bShow is true but the
        // activity is finishing, control falls through to the dismiss branch instead of showing.
        if (bShow && !isFinishing()) {
            if (mDlgWait == null)
                mDlgWait = new ProgressAlertDialog(this);
            mDlgWait.setMessage(strMsg);
            mDlgWait.setCancelable(true);
            mDlgWait.setCanceledOnTouchOutside(false);
            mDlgWait.show();
        } else if (mDlgWait != null) {
            mDlgWait.dismiss();
        }
    }

    /**
     * Same flow as showWaitDlg, but it also sets the dialog window to the system alert type before
     * showing. That type stays on the shared dialog for later shows through the other overloads.
     */
    public void showWaitTopDlg(String strMsg, boolean bShow) {
        if (bShow && !isFinishing()) {
            if (mDlgWait == null)
                mDlgWait = new ProgressAlertDialog(this);
            mDlgWait.setMessage(strMsg);
            mDlgWait.setCancelable(true);
            mDlgWait.setCanceledOnTouchOutside(false);
            mDlgWait.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            mDlgWait.show();
        } else if (mDlgWait != null) {
            mDlgWait.dismiss();
        }
    }

    /** 显示或隐藏等待框 */
    public void showWaitDlg(String strMsg, boolean bShow, boolean isCancel) {
        // Same as the default overload, except back-button cancelling follows isCancel instead of
        // always being allowed.
        if (bShow && !isFinishing()) {
            if (mDlgWait == null)
                mDlgWait = new ProgressAlertDialog(this);
            mDlgWait.setMessage(strMsg);
            mDlgWait.setCancelable(isCancel);
            mDlgWait.setCanceledOnTouchOutside(false);
            mDlgWait.show();
        } else if (mDlgWait != null) {
            mDlgWait.dismiss();
        }
    }

    /** 显示或隐藏等待框 */
    public void showWaitDlg(String strMsg, boolean bShow,
                            DialogInterface.OnKeyListener onKeyListener) {
        // The key listener is set on the shared dialog. The other overloads never reset it, so it
        // stays in place for later shows until this overload is called with another listener.
        if (bShow) {
            if (mDlgWait == null)
                mDlgWait = new ProgressAlertDialog(this);
            mDlgWait.setCancelable(true);
            mDlgWait.setCanceledOnTouchOutside(false);
            mDlgWait.setOnKeyListener(onKeyListener);
            mDlgWait.setMessage(strMsg);
            mDlgWait.show();
        } else if (mDlgWait != null) {
            mDlgWait.dismiss();
        }
    }

    /** 提交时等待操作 */
    protected void setSubmitByWait(TextView submitTxt) {
        // Disables the submit view and shows the wait dialog together, so one tap cannot trigger a
        // second submit while waiting.
        submitTxt.setText(R.string.msg_waiting);
        submitTxt.setEnabled(false);
        showWaitDlg(true);
    }

    /** 提交时结束等待操作 */
    protected void setSubmitByEnd(TextView submitTxt, int resId) {
        // Undoes setSubmitByWait: hides the wait dialog, restores the label from resId and enables
        // the view again.
        showWaitDlg(false);
        submitTxt.setText(resId);
        submitTxt.setEnabled(true);
    }

    /**
     * 显示确认对话框
     * @param content               内容
     * @param onItemClickListener   确认监听器
     */
    public void showConfirmAlertView(String content, AlertView.OnItemClickListener onItemClickListener) {
        // Uses no title and a cancelable dialog.
        showConfirmAlertView(null, content, true, onItemClickListener);
    }

    /**
     * 显示确认对话框
     * @param content               内容
     * @param isCanCancel           是否可以取消
     * @param onItemClickListener   确认监听器
     */
    public void showConfirmAlertView(String content, boolean isCanCancel, AlertView.OnItemClickListener onItemClickListener) {
        showConfirmAlertView(null, content, isCanCancel, onItemClickListener);
    }

    /**
     * 显示确认对话框
     * @param title       标题
     * @param content     内容
     * @param isCanCancel 是否可以取消
     * @param onItemClickListener 确认监听器
     */
    public void showConfirmAlertView(String title, String content, boolean isCanCancel, AlertView.OnItemClickListener onItemClickListener) {
        // Each call builds a new AlertView with a cancel button and one ensure button and stores
        // it in mConfirmAlertView. Only the most recent one can be reached by
        // dismissConfirmAlertView or the back key.
        mConfirmAlertView = new AlertView(title, content, getString(R.string.btn_cancel),
                new String[]{getString(R.string.btn_ensure)}, null, this,
                AlertView.Style.Alert, onItemClickListener).setCancelable(isCanCancel);
        mConfirmAlertView.show();
    }

    /**
     * 显示确认对话框
     * @param content      内容
     * @param nextBtnTxt   确认按钮文本
     * @param cancelBtnTxt 取消按钮文本
     * @param isCanCancel  是否可以取消
     * @param onItemClickListener 确认监听器
     */
    public void showConfirmAlertView(String content, String nextBtnTxt, String cancelBtnTxt, boolean isCanCancel, AlertView.OnItemClickListener onItemClickListener) {
        // Same as the titled version, but the caller supplies both button labels and no title is
        // shown.
        mConfirmAlertView = new AlertView(null, content, cancelBtnTxt,
                new String[]{nextBtnTxt}, null, this,
                AlertView.Style.Alert, onItemClickListener).setCancelable(isCanCancel);
        mConfirmAlertView.show();
    }

    /**确认对话框*/
    public void showConfirmAlertView(String title, String content, String nextBtnTxt,
                                     String cancelBtnTxt, boolean isCanCancel,
                                     AlertView.OnItemClickListener onItemClickListener) {
        mConfirmAlertView = new AlertView(title, content, cancelBtnTxt,
                new String[]{nextBtnTxt}, null, this,
                AlertView.Style.Alert, onItemClickListener).setCancelable(isCanCancel);
        mConfirmAlertView.show();
    }

    /** 显示确认对话框*/
    public void showConfirmAlertView(String content, String nextBtnTxt, String cancelBtnTxt, AlertView.OnItemClickListener onItemClickListener) {
        // Like the four-argument label version, but always cancelable.
        mConfirmAlertView = new AlertView(null, content, cancelBtnTxt,
                new String[]{nextBtnTxt}, null, this,
                AlertView.Style.Alert, onItemClickListener).setCancelable(true);
        mConfirmAlertView.show();
    }

    /**隐藏确认对话框*/
    public void dismissConfirmAlertView() {
        if (mConfirmAlertView != null)
            mConfirmAlertView.dismissImmediately();
    }

    /** 显示消息提示框*/
    public void showMsgAlertView(String msg) {
        // No cancel text and a null listener leave just a single ensure button under the prompt
        // title, with no click callback.
        mMsgAlertView = new AlertView(getString(R.string.msg_prompt), msg, null,
                new String[]{getString(R.string.btn_ensure)},
                null, null, AlertView.Style.Alert, null);
        mMsgAlertView.show();
    }

    /** 隐藏消息提示框*/
    public void dismissMsgAlertView() {
        if (mMsgAlertView != null)
            mMsgAlertView.dismissImmediately();
    }

    //显示菜单对话框
    public void showMenuAlertView(String[] menuStr, AlertView.OnItemClickListener onItemClickListener) {
        // The menu entries are passed as the dialog's button labels in Alert style, with no title,
        // message or cancel button.
        mMenuAlertView = new AlertView(null, null, null, menuStr, null,
                this, AlertView.Style.Alert, onItemClickListener);
        mMenuAlertView.setCancelable(true);
        mMenuAlertView.show();
    }

    //隐藏菜单对话框
    public void dismissMenuAlertView() {
        if (mMenuAlertView != null)
            mMenuAlertView.dismissImmediately();
    }

    //显示框底部菜单
    public void showBottomAlertView(String[] menuStr, AlertView.OnItemClickListener onItemClickListener) {
        // ActionSheet style with the entries in the fifth argument, plus a cancel button, so it
        // shows as a bottom sheet.
        mBottomAlertView = new AlertView(null, null, getString(R.string.btn_cancel),
                null, menuStr, this, AlertView.Style.ActionSheet, onItemClickListener);
        mBottomAlertView.setCancelable(true);
        mBottomAlertView.show();
    }

    //隐藏底部菜单
    public void dismissBottomAlertView() {
        if (mBottomAlertView != null)
            mBottomAlertView.dismissImmediately();
    }

    /** 查询是否显示确认对话框 */
    protected boolean isShowConfirmAlertView() {
        return mConfirmAlertView != null && mConfirmAlertView.isShowing();
    }

    /** 查询是否显示对话框,如果弹出对话框隐藏掉*/
    protected boolean isCheckShowAlertView() {
        // Dismisses at most one dialog, checked in the order confirm, message, menu, bottom.
        // Returns true only if one was open and dismissed.
        boolean result = true;
        if (mConfirmAlertView != null && mConfirmAlertView.isShowing())
            mConfirmAlertView.dismissImmediately();
        else if (mMsgAlertView != null && mMsgAlertView.isShowing())
            mMsgAlertView.dismissImmediately();
        else if (mMenuAlertView != null && mMenuAlertView.isShowing())
            mMenuAlertView.dismissImmediately();
        else if (mBottomAlertView != null && mBottomAlertView.isShowing())
            mBottomAlertView.dismissImmediately();
        else result = false;
        return result;
    }

    /**============================== Fragment处理方法 =======================*/
    public Handler getHandler() {
        // Created on first use and bound to the main looper, so posted work runs on the UI thread
        // whichever thread calls this.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        return mHandler;
    }

    // 添加
    public void addFragment(Fragment fragment, int layoutViewId) {
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes whatever fragments are already in the container before adding this one.
        // addToBackStack lets the back stack undo the replacement.
        ft.replace(layoutViewId, fragment);
        ft.addToBackStack(null);

        //显示fragment
        ft.show(fragment);
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost that
        // the change may not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    // 显示
    public void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Only changes the visibility of a fragment that is already added. Nothing is added to the
        // back stack.
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    // 隐藏
    public void hideFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 判断是否是第一页
     * @return true 是第一页
     */
    protected boolean isFirstPage() {
        return this.page == 1;
    }

    /**============================ 注册/取消EventBus ================================ */
    protected void registerEventBus() {
        // Registered in onCreate and unregistered once in onFinishState, so each activity receives
        // events only while it is alive.
        EventBus.getDefault().register(this);
    }

    protected void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    protected T getPresenter() {
        return presenter;
    }

    protected void newPresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * Every registered activity gets this event, but only a MainActivity instance acts on it, so
     * the logout, toast and login launch happen once and not once per open screen.
     */
    @Subscribe
    public void onMessageEvent(LogoutEvent event) {
        if (this instanceof MainActivity) {
            LoginUtils.logout(this);
            ToastUtil.showMessage("登录已失效，请重新登录");
            AppManager.getInstance().finishAllActivity(MainActivity.class);
            LoginActivity.startLoginActivity(this);
        }
    }

    @Override
    public void finish() {
        // super.finish runs first, then cleanup. onDestroy reaches onFinishState again later, and
        // the mIsFinished flag stops the second pass.
        super.finish();
        this.onFinishState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.onFinishState();
    }

    protected boolean isFinished() {
        return mIsFinished;
    }

    private void onFinishState() {
        // The flag makes the body run at most once. This pairs the EventBus unregister and the
        // AppManager removal with the registrations done in onCreate.
        if (!mIsFinished) {
            mIsFinished = true;
            showWaitDlg(false);
            // Dropping the dialog reference after hiding it means the next showWaitDlg, if any,
            // creates a new dialog.
            mDlgWait = null;
            unRegisterEventBus();
            AppManager.getInstance().removeActivity(this);
        }
    }

    //监听物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key's down action is handled here. Dismissing a dialog returns false and
        // does not call super, so the screen stays open. The activity finishes only when no
        // tracked dialog is showing, and then the event is reported as consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mConfirmAlertView != null && mConfirmAlertView.isShowing())
                mConfirmAlertView.dismissImmediately();
            else if (mMsgAlertView != null && mMsgAlertView.isShowing())
                mMsgAlertView.dismissImmediately();
            else if (mMenuAlertView != null && mMenuAlertView.isShowing())
                mMenuAlertView.dismissImmediately();
            else if (mBottomAlertView != null && mBottomAlertView.isShowing())
                mBottomAlertView.dismissImmediately();
            else {
                finish();
                result = true;
            }
        } else result = super.onKeyDown(keyCode, event);
        return result;
    }

}
