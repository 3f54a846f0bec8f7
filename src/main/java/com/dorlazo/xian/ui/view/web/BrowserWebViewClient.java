/*
 * Decides, per navigation, whether a URL loads inside the WebView or is handed to the system
 * through SystemActionUtil.openBrowser. shouldOverrideUrlLoading sends .apk links and market,
 * mailto and tel schemes out, loads http, https and ftp in place, and drops everything else.
 * onPageFinished re-enables network images and repeats the hand-off check for the finished URL.
 * openBrowser records each URL it hands off, so a given URL leaves the app at most once per client
 * instance; the other overrides just defer to the base class.
 */
package com.dorlazo.xian.ui.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlazo.xian.utils.SystemActionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:基础通用类 重写的 android.webkit.WebViewClient 子类<br>
 */

public class BrowserWebViewClient extends WebViewClient {

    private static final String TAG = "BrowserWebViewClient";

    /**
     * 加载的 url
     */
    private static final String[] OK_URL = new String[]{
            "http://",
            "https://",
            "ftp://"
    };

    /**
     * 打开外部应用
     */
    private static final String[] OPEN_EXT = new String[]{
            "market://",
            "mailto:",
            "tel:"
    };

    /**
     * Created lazily on the first hand-off; entries are only added, and matching is exact string
     * equality, so "tel:123" and "TEL:123" count as different URLs.
     */
    private List<String> openBrowserList;

    private BrowserWebView.WebViewOnLoadListener webViewOnLoadListener;

    // 监听加载错误相关事件
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // 监听SSL错误相关事件
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // The base call is skipped when no view is supplied.
        if (view != null)
            super.onReceivedSslError(view, handler, error);
    }

    // 关于加载资源，网页加载中，网页加载结束，拦截URL地址
    public void onLoadResource(WebView view, String url) {
        if (view != null)
            super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        // Null view or empty URL ends here before the base call, and images stay blocked in that
        // case.
        if (view == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        super.onPageFinished(view, url);
        // Undoes the setBlockNetworkImage(true) applied at setup, so images load only after the
        // page itself has finished.
        view.getSettings().setBlockNetworkImage(false);
        //判断是否是外部应用加载的URL
        if (!url.toLowerCase().endsWith(".apk")) {
            // Scheme check on the lowercased URL, e.g. "TEL:12345" becomes "tel:12345" and matches
            // "tel:", so it is handed off.
            for (int i = 0; i < OPEN_EXT.length; i++) {
                if (url.toLowerCase().startsWith(OPEN_EXT[i])) {
                    openBrowser(view.getContext(), url);
                    return;
                }
            }
        } else {
            // Any URL ending in .apk, in any letter case, is handed off whatever its scheme.
            openBrowser(view.getContext(), url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
    @SuppressLint("DefaultLocale")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true here means the WebView loads nothing for an empty URL or missing view.
        if (TextUtils.isEmpty(url))
            return true;
        if (view == null)
            return true;
        // Trimmed first so stray whitespace doesn't defeat the prefix and suffix checks; the
        // trimmed form is also what gets loaded.
        url = url.trim();
        if (!url.toLowerCase().endsWith(".apk")) {
            //判断是否是用外部应用加载网页
            for (int i = 0; i < OPEN_EXT.length; i++) {
                if (url.toLowerCase().startsWith(OPEN_EXT[i])) {
                    openBrowser(view.getContext(), url);
                    return true;
                }
            }

            //循环可以加载的url 进行加载
            for (int i = 0; i < OK_URL.length; i++) {
                // The load is started explicitly via loadUrl, and true is still returned so the
                // WebView's own pending navigation is cancelled.
                if (url.toLowerCase().startsWith(OK_URL[i])) {
                    view.loadUrl(url);
                    return true;
                }
            }
        } else {
            openBrowser(view.getContext(), url);
        }
        return true;
    }


    /**
     * Hands a URL to the system once; a repeat of the same string is ignored silently.
     */
    private void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        // Stays true unless an identical URL is already recorded.
        boolean isOpen = true;
        if (null != openBrowserList) {
            int count = openBrowserList.size();
            for (int i = 0; i < count; i++) {
                if (openBrowserList.get(i).equals(url)) {
                    isOpen = false;
                    break;
                }
            }
        } else {
            openBrowserList = new ArrayList<>();
        }
        // The URL is recorded before the launch, so it counts as opened even if the launch itself
        // fails.
        if (isOpen) {
            openBrowserList.add(url);
            SystemActionUtil.openBrowser(context, url);
        }
    }
}
