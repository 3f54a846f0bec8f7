/*
 * A WebView that shares vertical drags with a scrolling parent. At the start of each gesture it
 * notes the touch Y and whether the page is scrolled to the top. While the page is at the top, a
 * downward move of more than 2 pixels releases the rest of the gesture to the parent; otherwise it
 * keeps asking the parent not to intercept, so the page scrolls. It applies almost the same
 * settings and client pair as BrowserWebView and forwards a load listener to its chrome client.
 */
package com.dorlazo.xian.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorlazo.xian.ui.view.web.BrowserWebChromeClient;
import com.dorlazo.xian.ui.view.web.BrowserWebView;
import com.dorlazo.xian.ui.view.web.BrowserWebViewClient;

/**
 * Desc:处理webview与scrollview的滑动冲突<br>
 */

public class DragWebView extends WebView {


    private BrowserWebChromeClient myWebChromeClient;
    /**
     * Captured on ACTION_DOWN; true only if the page was at scrollY 0 when the finger went down.
     */
    boolean allowDragTop = true;
    /**
     * Raw screen Y of the last ACTION_DOWN, so the offset ignores this view's own scrolling.
     */
    float downY = 0;
    /**
     * Reset to true on each ACTION_DOWN; once false, the rest of that gesture belongs to the
     * parent.
     */
    boolean needConsumeTouch = true;

    /**
     * The one- and two-argument constructors also call initSetting after delegating here, so it
     * runs more than once; the chrome client from the last run is the one stored.
     */
    public DragWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSetting();
    }
    public DragWebView(Context context){
        this(context,null);
        initSetting();
    }


    public DragWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initSetting();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down, move and other actions are compared with getAction directly.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //记录触摸的位置，和webview是否在最顶部
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // After release, every further move returns false without reaching the WebView.
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else {
                // e.g. down at rawY 500 and a move to 503 gives 3 > 2, so the parent takes over;
                // upward moves give negative values and keep the page scrolling.
                if (allowDragTop && (ev.getRawY() - downY) > 2) {//webview是否在最顶部
                    needConsumeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }

        }
        // For down, up and moves not released above, the parent is told to keep out while
        // needConsumeTouch is true.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Top means no vertical scroll offset at all.
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }


    /**
     * Same as BrowserWebView.initSetting except that setJavaScriptCanOpenWindowsAutomatically is
     * not set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSetting() {
        // 初始化 WebSettings
        WebSettings webSettings = getSettings();
        // 允许执行脚本
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 本地存储
        webSettings.setDomStorageEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 图片延迟加载
        webSettings.setBlockNetworkImage(true);
        // 调整页面至适合webview大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持 viewport 宽度
        webSettings.setUseWideViewPort(true);
        // 支持缩放
        webSettings.setSupportZoom(true);

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        setWebViewClient(new BrowserWebViewClient());
        myWebChromeClient = new BrowserWebChromeClient();
        setWebChromeClient(myWebChromeClient);
    }

    /**
     * Takes BrowserWebView's listener type, not the nested interface declared below.
     */
    public void setWebViewOnLoadListener(BrowserWebView.WebViewOnLoadListener webViewOnLoadListener) {
        if (null != myWebChromeClient)
            myWebChromeClient.setWebViewOnLoadListener(webViewOnLoadListener);
    }

    /**
     * A separate type from the one setWebViewOnLoadListener accepts, though its methods match.
     */
    public interface WebViewOnLoadListener {
        void onTitle(String title);

        void onLoadingBar(int progress);
    }
}
