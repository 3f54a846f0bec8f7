/*
 * Forwards a page's loading progress and title from the WebView to the WebViewOnLoadListener set
 * here. With no listener set, only the default WebChromeClient handling runs.
 */
package com.dorlazo.xian.ui.view.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Desc: 把网页的加载进度和标题交给 WebViewOnLoadListener<br>
 */
public class BrowserWebChromeClient extends WebChromeClient {

    private BrowserWebView.WebViewOnLoadListener webViewOnLoadListener;

    public void setWebViewOnLoadListener(BrowserWebView.WebViewOnLoadListener webViewOnLoadListener) {
        this.webViewOnLoadListener = webViewOnLoadListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives as 0 to 100 and is passed on unchanged.
        if (webViewOnLoadListener != null)
            webViewOnLoadListener.onLoadingBar(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webViewOnLoadListener != null)
            webViewOnLoadListener.onTitle(title);
    }
}
