/*
 * Shows a web page in a BrowserWebView with a title bar, a progress bar and back and close
 * buttons. The URL and title come from the intent extras, or from saved state after recreation.
 * initData cleans the URL, adds a source=android query parameter and loads it when the network is
 * online; otherwise it shows a network error in the no-data view. Web view callbacks track the
 * current URL and title and drive the progress bar, and a JavaScript bridge lets the page open a
 * product, share, or add to the cart. The lifecycle methods pause, resume and tear down the web
 * view.
 */
package com.dorlazo.xian.ui.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.web.BrowserWebView;
import com.dorlazo.xian.ui.view.web.BrowserWebViewClient;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

/**
 * 通用的browser<br>
 */
public class BrowserWebActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRAS_TITLE = "extras_title";
	public static final String EXTRAS_URL = "extras_url";

	private final String TAG = BrowserWebActivity.class.getSimpleName();
	protected BrowserWebView webView;
	private TextView titleTxt;
	private RelativeLayout fl_container;

    private LinearLayout moreLayout;
	private NoDataView noDataView;
	private ProgressBar loadingBar;
	private String extUrl;
    private String mCurrentUrl;
    private String mCurrentTitle;

	/**
	 * Stores the title and url under the keys that onCreate reads back.
	 */
	public static void startBrowserWebActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, BrowserWebActivity.class);
		intent.putExtra(EXTRAS_TITLE, title);
		intent.putExtra(EXTRAS_URL, url);
		context.startActivity(intent);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_browser;
	}

    @Override
    protected void createPresenter() {

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start reads the intent; a recreation reads the values saved by
		// onSaveInstanceState under the same keys.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			extUrl = intent.getStringExtra(EXTRAS_URL);
			mCurrentTitle = intent.getStringExtra(EXTRAS_TITLE);
		} else {
			extUrl = savedInstanceState.getString(EXTRAS_URL);
			mCurrentTitle = savedInstanceState.getString(EXTRAS_TITLE);
		}

		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		titleTxt = (TextView) findViewById(R.id.title_txt);
		moreLayout = (LinearLayout) findViewById(R.id.right_img_layout);
		webView = (BrowserWebView) findViewById(R.id.webView);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		fl_container = (RelativeLayout) findViewById(R.id.fl_container);
		noDataView = (NoDataView) findViewById(R.id.noDataView);

		findViewById(R.id.back_view).setVisibility(View.VISIBLE);
		findViewById(R.id.back_txt).setOnClickListener(this);
		findViewById(R.id.close_txt).setOnClickListener(this);
		moreLayout.setOnClickListener(this);

		webView.initSetting();
		// Both error callbacks are overridden with empty bodies, so the superclass's handling of
		// load errors does not run.
		webView.setWebViewClient(new BrowserWebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// mCurrentUrl follows the last page that finished loading.
				mCurrentUrl = url;
			}
		});

		webView.setWebViewOnLoadListener(new BrowserWebView.WebViewOnLoadListener() {
			@Override
			public void onLoadingBar(int progress) {
				// Below 100 the bar shows progress and the more button is hidden; at 100 the bar
				// is removed and the button comes back.
				if (progress < 100) {
					loadingBar.setProgress(progress);
					loadingBar.setVisibility(View.VISIBLE);
					moreLayout.setVisibility(View.INVISIBLE);
				} else {
					loadingBar.setVisibility(View.GONE);
					moreLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onTitle(String title) {
				// Empty page titles are ignored, so the title from the intent stays.
				if (!TextUtils.isEmpty(title)) {
					mCurrentTitle = title;
					titleTxt.setText(mCurrentTitle);
				}
			}
		});

		// The bridge is registered only when DeviceUtil.hasJELLY_BEAN_MR1 is true. Script reaches
		// it as the object huapu, and only its @JavascriptInterface methods can be called.
		if (DeviceUtil.hasJELLY_BEAN_MR1()) {
			webView.addJavascriptInterface(new JSToAndroid(), "huapu");
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (!TextUtils.isEmpty(mCurrentTitle)) {
			titleTxt.setText(mCurrentTitle);
		}
		if (!TextUtils.isEmpty(extUrl)) {
			// Tabs, line breaks and outer spaces are removed before the parameter is added. A URL
			// ending in /p gets ?source=android, and one ending in /p?id=1 gets &source=android.
			extUrl = extUrl.replaceAll("\t", "").replaceAll("\n", "").replaceAll("\r", "").trim();

			if (extUrl.contains("?")) {
				extUrl = extUrl + "&source=android";
			} else {
				extUrl = extUrl + "?source=android";
			}
		}
		MLog.e(TAG, "initData:" + extUrl);
		mCurrentUrl = extUrl;
		if (isNetworkOnline()) {
			webView.loadUrl(mCurrentUrl);
		} else {
			noDataView.showAll(this.getString(R.string.msg_net_error));
		}
	}

	@Override
	public void onDestroy() {
		try {
			// 销毁时，webview的特殊处理
			if (webView != null) {
				webView.stopLoading();
				webView.removeAllViews();
				if (fl_container != null) {
					fl_container.removeView(webView);
					webView.destroy();
				}
				webView = null;
			}
		} catch (Throwable e) {
			MLog.e("link", e.getMessage());
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
			webView.pauseTimers();
			// When the activity is finishing, the page is swapped for a blank one and the content
			// view for an empty frame while the web view is paused.
			if (isFinishing()) {
				webView.loadUrl("about:blank");
				setContentView(new FrameLayout(this));
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRAS_TITLE, mCurrentTitle);
		outState.putString(EXTRAS_URL, extUrl);
	}

	private void back() {
		// Example: load A, then follow a link to B. The first back sees B differ from extUrl, sets
		// extUrl to B and goes back to A. The next back finds no history and finishes the
		// activity. It also finishes if the current URL equals extUrl, or if there is no view or
		// page.
		if (webView == null || webView.getUrl() == null) {
			finish();
		} else {
			if (webView.canGoBack()) {
				if (!webView.getUrl().equals(extUrl)) {
					extUrl = webView.getUrl();
					webView.goBack();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is sent to back; auto-repeats of a held back key go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on moreLayout land in the default branch and do nothing.
		switch (v.getId()) {
			case R.id.back_txt:
				back();
				break;
			case R.id.close_txt:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * The page script calls these methods on a WebView background thread, not on the main thread.
	 */
	private class JSToAndroid {

		/**
		 * 商品详情
		 */
		@JavascriptInterface
		public void huapu_product_details(long goods_id, long store_id) {
			GoodDetailActivity.start(BrowserWebActivity.this, goods_id);
		}

        /**
         * 分享
         */
        @JavascriptInterface
        public void huapu_share(String title, String text, String url, String image) {
            ShareEntity testBean = new ShareEntity(title, text);
            testBean.setUrl(url);
            testBean.setImgUrl(image);
            int channel = 3;
            ShareUtil.showShareDialog(BrowserWebActivity.this, channel, testBean, 20112);
        }

		/**
		 * 购物车
		 */
		@JavascriptInterface
		public void huapu_addcart(long goods_id, int quantity) {
			// On success the cart data is refreshed before the toast is shown; on failure the
			// response's own message is shown.
			MainModule.getInstance().getCartModule().requestCartAdd(goods_id, quantity, new ResponseObjectResult<BaseObjectResponse>() {

				@Override
				public void onResult(BaseObjectResponse cartAddResponse) {
                    if (cartAddResponse.isSuccess()) {
                        MainModule.getInstance().freshCartData();
                        ToastUtil.showMessage("已添加至购物车");
                    } else {
                        ToastUtil.showMessage(cartAddResponse.getMessage());
                    }
				}
			});
		}
	}
}
