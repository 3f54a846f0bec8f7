/*
 * A WebView that configures itself when constructed: scripts, DOM storage, no cache, wide viewport
 * and zoom, with network images blocked until BrowserWebViewClient.onPageFinished turns them back
 * on. It then installs a BrowserWebViewClient for navigation and a BrowserWebChromeClient kept in
 * a field. Callers pass a title and progress listener through setWebViewOnLoadListener, which
 * forwards it to that stored chrome client.
 */
package com.dorlazo.xian.ui.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Desc:webview 用来加载http url<br>
 */

public class BrowserWebView extends WebView {

    /**
     * Set only by initSetting, so setWebViewOnLoadListener can reach the installed chrome client
     * after construction.
     */
    private BrowserWebChromeClient myWebChromeClient;

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    /**
     * Public and callable again; each call creates fresh clients, so a listener set on the
     * previous chrome client no longer receives anything and must be set again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initSetting() {
        // 初始化 WebSettings
        WebSettings webSettings = getSettings();
        // 允许执行脚本
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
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

        // Scrollbars overlay the content at the view's edge instead of taking layout width, which
        // keeps the page layout unchanged with wide viewport on.
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //设置客户端
        setWebViewClient(new BrowserWebViewClient());
        // The instance is stored before it is installed so that later listener registration
        // targets the same object the WebView reports to.
        myWebChromeClient = new BrowserWebChromeClient();
        setWebChromeClient(myWebChromeClient);
    }

    /**
     * The null check covers calls made before initSetting has run; after construction the field is
     * always set.
     */
    public void setWebViewOnLoadListener(WebViewOnLoadListener webViewOnLoadListener) {
        if (null != myWebChromeClient)
            myWebChromeClient.setWebViewOnLoadListener(webViewOnLoadListener);
    }

    /**
     * Receiver for title and progress updates, handed to the chrome client.
     */
    public interface WebViewOnLoadListener {
        /**
         * 更新标题
         *
         * @param title
         */
        void onTitle(String title);

        /**
         * 更新进度
         *
         * @param progress
         */
        void onLoadingBar(int progress);
    }

}
