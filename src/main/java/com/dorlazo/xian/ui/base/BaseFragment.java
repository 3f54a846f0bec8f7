/*
 * Base fragment holding shared state and helpers: paging counters for list subclasses, a finished
 * flag, a presenter, a lazily built wait dialog and a main-thread handler. onCreate calls
 * createPresenter and then forwards onCreate to whatever getPresenter returns, so subclasses must
 * set their presenter inside createPresenter. onDestroy marks the fragment finished, then
 * dismisses and drops the wait dialog. Other helpers check network and login state, pop the back
 * stack and register with the default EventBus.
 */
package com.dorlazo.xian.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.widget.dialog.ProgressAlertDialog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Message: MVPFragment
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    /**
     * 界面是否结束
     */
    private boolean isFinish = false;

    /**
     * 是否下一页
     */
    protected boolean isExistNextPage = true;

    /**
     * 当前页数
     */
    protected int page = 1;

    /**
     * 界面结束调用
     */
    protected void onFinish() {
        isFinish = true;
    }

    /**
     * Presenter层
     */
    private T presenter;

    protected abstract void createPresenter();

    protected ProgressAlertDialog mDlgWait;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        // getPresenter can be overridden, so the null check covers subclasses whose
        // createPresenter set nothing.
        if (getPresenter() != null) {
            getPresenter().onCreate(getActivity());
        }
    }

    /**
     * 保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复状态
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 结束的时候
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onFinish();

        // Any open dialog is dismissed before its reference is dropped, so it is not left showing
        // after destroy.
        showWaitDlgDefault(false);
        mDlgWait = null;
    }

    /**
     * 当每次界面展示时
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 界面隐藏的时候调用
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 重置当前 page，恢复最基本的分页
     */
    protected void resetPage() {
        page = 1;
        isExistNextPage = true;
    }

    /**
     * 显示或隐藏等待框
     */
    public void showWaitDlg(boolean isShow) {
        // The message is resolved only when showing, because hiding ignores it.
        String msg = null;
        if (isShow) {
            msg = getString(R.string.msg_waiting);
        }
        showWaitDlg(msg, isShow);
    }

    public void showWaitDlg(String strMsg, boolean bShow) {
        Activity activity = getActivity();
        // With no attached activity, a show request falls through to the dismiss branch; the
        // dialog is built once and reused, and it can be cancelled by back but not by a touch
        // outside.
        if (bShow && activity != null) {
            if (null == mDlgWait) {
                mDlgWait = new ProgressAlertDialog(activity);
            }
            mDlgWait.setMessage(strMsg);
            mDlgWait.setCancelable(true);
            mDlgWait.setCanceledOnTouchOutside(false);
            mDlgWait.show();
        } else {
            if (null != mDlgWait) {
                mDlgWait.dismiss();
            }
        }
    }

    public void showWaitDlg(int strMsg, boolean bShow) {
        String msg = null;
        if (bShow) {
            msg = getString(strMsg);
        }
        showWaitDlg(msg, bShow);
    }

    public void showWaitDlgDefault(boolean bShow) {
        showWaitDlg(R.string.msg_waiting, bShow);
    }

    /**
     * 网络是否链接
     */
    public boolean isNetworkOnline() {
        return DeviceUtil.isNetworkOnline();
    }

    /**
     * 网络是否链接，提示
     */
    public boolean isNetworkOnline(boolean isTip) {
        boolean isOnline;
        if (isNetworkOnline()) {
            isOnline = true;
        } else {
            // 网络不给力，请重试
            isOnline = false;
            if (isTip) {
                ToastUtil.showMessage(R.string.msg_net_error);
            }
        }
        return isOnline;
    }

    protected FragmentActivity getSafeActivity() {
        FragmentActivity act = super.getActivity();
        // Returns null both when detached and when the activity is finishing, so callers need only
        // one null check.
        if ((null != act) && act.isFinishing()) {
            act = null;
        }
        return act;
    }

    private Handler mHandler;

    protected Handler getHandler() {
        // Created lazily on the main looper, so work posted to it runs on the UI thread wherever
        // it is posted from.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * 弹出回退栈中的全部 fragment
     */
    public void close() {
        FragmentActivity activity = getSafeActivity();
        if (null != activity) {
            try {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; an
                // IllegalStateException from the fragment manager is printed and swallowed, so
                // close does not throw it.
                activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException exp) {
                exp.printStackTrace();
            }
        }
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * 是否第一页
     */
    protected boolean isFirstPage() {
        return page == 1;
    }

    /**
     * 是否登陆
     */
    protected boolean isLogined() {
        return LoginUtils.isLogined();
    }

    /**
     * 判断登陆状态，如果没有登陆，则跳转登陆页面
     *
     * @return 当前是否登陆状态
     */
    protected boolean checkStartLogin() {
        boolean result = true;
        // When not logged in, it shows a toast, opens the login screen and returns false so the
        // caller can stop.
        if (!LoginUtils.isLogined()) {
            ToastUtil.showMessage(R.string.msg_login_please);
            LoginActivity.startLoginActivity(getActivity());
            result = false;
        }
        return result;
    }

    // ------------- 事件通知 -----------------

    protected void registerEventBus() {
        // Pair this with unRegisterEventBus, because the default bus keeps registered subscribers;
        // registering fails if the subclass declares no subscriber methods.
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
}
