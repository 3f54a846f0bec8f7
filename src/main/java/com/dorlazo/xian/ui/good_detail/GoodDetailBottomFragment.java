/*
 * Shows the lower half of a good's detail screen as a web page. onCreateView builds a DragWebView
 * in code and points it at the server's goods-body page for the good id given to create, and
 * onDestroyView tears that web view down again.
 */
package com.dorlazo.xian.ui.good_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.widget.DragWebView;

/**
 * 商品详情下页: the good's picture-and-text description as a web page. DragWebView hands a pull
 * down at the top of the page back to the DragLayout.
 */
public class GoodDetailBottomFragment extends BaseFragment {

    public final static String EXTRAS_GOOD_ID = "extras_good_id";

    /** 商品图文详情页 */
    private static final String URL_GOOD_BODY = "act=goods&op=goods_body&goods_id=";

    private DragWebView webView;

    /**
     * Use this factory so that onCreateView finds the good id in the arguments.
     */
    public static GoodDetailBottomFragment create(long goodId) {
        GoodDetailBottomFragment fragment = new GoodDetailBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_GOOD_ID, goodId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new DragWebView(getActivity());
        long goodId = getArguments().getLong(EXTRAS_GOOD_ID);
        // For good id 123 the address ends in goods_id=123.
        webView.loadUrl(GlobalServerUrl.SERVER_API + URL_GOOD_BODY + goodId);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field keeps a second call from destroying the same web view twice.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void createPresenter() {
    }
}
