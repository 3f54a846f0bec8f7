/*
 * Loads one good's detail through GoodDetailPresenter and builds the upper detail page entirely in
 * code. onCreateView stacks a scrolling content column, a retry view and a loading view in one
 * frame, then requests the detail. On each result it accepts, the presenter listener hides the
 * loading view and either hands the detail to setGoodDetail or shows the retry message.
 * setGoodDetail fills the host activity's field, rebuilds the column through showDetail and then
 * posts the events. The chosen-spec text is kept in a field, so the activity may set it before or
 * after the column exists.
 */
package com.dorlazo.xian.ui.good_detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.GoodCommentApi;
import com.dorlazo.module.api.model.good.GoodDetailApi;
import com.dorlazo.module.api.model.good.GoodInfoApi;
import com.dorlazo.module.api.model.good.PoolingProductApi;
import com.dorlazo.module.api.response.good.GoodDetailResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenter;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.goods.GoodCommentAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.view.PriceView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情上页: loads the good's detail, hands it to GoodDetailActivity (goodDetail, then the
 * GoodInfoApi event and, for a group buy, the PoolingProductApi event) and shows images, name,
 * price, promotions, the chosen spec and the first comments.
 */
public class GoodDetailTopFragment extends BaseFragment<GoodDetailPresenter> {

    /**
     * Argument keys that create writes and onCreate reads back.
     */
    public final static String EXTRAS_GOOD_ID = "extras_good_id";
    public final static String EXTRAS_PP_ID = "extras_pp_id";
    /** 预览的评论条数 */
    private static final int COMMENT_PREVIEW_COUNT = 2;

    private static final int COLOR_TEXT = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_TEXT_LIGHT = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_PRICE = Color.rgb(0xFF, 0x50, 0x00);
    private static final int COLOR_PAGE = Color.rgb(0xF2, 0xF2, 0xF2);

    /**
     * A ppId above 0 marks a group-buy entry: only then is the pooling product read and its price
     * shown. A missing argument reads as 0.
     */
    private long goodId;
    private long ppId;

    private LoadingView loadingView;
    private NoDataView noDataView;
    private LinearLayout contentLayout;
    /**
     * selUnitTxt is rebuilt by every showDetail. selUnitText is the last value the activity gave
     * and is replayed onto each new view. selUnitHint is what an empty value shows.
     */
    private TextView selUnitTxt;
    private String selUnitText;
    private String selUnitHint;

    public static GoodDetailTopFragment create(long goodId, long ppId) {
        GoodDetailTopFragment fragment = new GoodDetailTopFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_GOOD_ID, goodId);
        bundle.putLong(EXTRAS_PP_ID, ppId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments that create sets.
        goodId = getArguments().getLong(EXTRAS_GOOD_ID);
        ppId = getArguments().getLong(EXTRAS_PP_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views added later to the FrameLayout draw over earlier ones, so the loading view sits
        // above the retry view, which sits above the content.
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(COLOR_PAGE);

        ScrollView scrollView = new ScrollView(getActivity());
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        noDataView = new NoDataView(getActivity());
        // A tap on the retry view runs the same request as the first load, and a good result
        // rebuilds the column through showDetail.
        noDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                requestGoodDetail();
            }
        });
        root.addView(noDataView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new LoadingView(getActivity());
        root.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The request starts only after all three views exist, because the listener shows or hides
        // them.
        requestGoodDetail();
        return root;
    }

    private void requestGoodDetail() {
        // Shown before each request, and hidden by the presenter listener on every result its
        // guard lets through.
        loadingView.show();
        getPresenter().requestGoodDetail(goodId, ppId);
    }

    /**
     * 设置已选规格/数量文本; null shows the hint again. It may come before the view exists.
     */
    public void setGoodSelUnitTxt(String text) {
        // Stored even when no view exists yet, so that showDetail can apply it once it builds
        // selUnitTxt.
        selUnitText = text;
        // An empty or null text falls back to the hint: "请选择规格、数量" for a good with specs, "数量：1"
        // otherwise.
        if (selUnitTxt != null)
            selUnitTxt.setText(TextUtils.isEmpty(text) ? selUnitHint : text);
    }

    private void setGoodDetail(GoodDetailApi detail) {
        GoodDetailActivity activity = (GoodDetailActivity) getActivity();
        // The activity reads goodDetail when the goods info event arrives, so it is set first.
        activity.goodDetail = detail;
        GoodInfoApi info = detail.getGoods_info();
        // The cart count sits on the detail, so it is copied onto the info object before that
        // object is posted.
        info.cart_count = detail.getCart_count();
        // Without a ppId the pooling product is ignored even if the response holds one, so the
        // page shows the plain price and no group-size line.
        PoolingProductApi pooling = ppId > 0 ? detail.getPooling_product() : null;

        showDetail(activity, detail, info, pooling);

        EventBus.getDefault().post(info);
        // Posted after the info event, and only when ppId is above 0 and the response holds a
        // pooling product.
        if (pooling != null)
            EventBus.getDefault().post(pooling);
    }

    private void showDetail(final GoodDetailActivity activity, final GoodDetailApi detail, GoodInfoApi info,
                            PoolingProductApi pooling) {
        // Clearing first lets a retry or a second result rebuild the page instead of adding a
        // second copy under the first.
        contentLayout.removeAllViews();

        List<String> images = detail.getGoods_image_array();
        // With no images the banner is left out, and the page starts at the name block.
        if (images != null && !images.isEmpty()) {
            BGABanner banner = new BGABanner(getActivity(), null);
            List<View> imageViews = new ArrayList<>();
            for (String url : images) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageShow.getInstance().displayImage(getActivity(), url, imageView);
                imageViews.add(imageView);
            }
            banner.setData(imageViews);
            // The banner's height equals the screen width, so on a screen 1080 pixels wide it is a
            // 1080 by 1080 square.
            int size = getResources().getDisplayMetrics().widthPixels;
            contentLayout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }

        // 名称、价格
        LinearLayout infoLayout = newBlock();
        TextView nameTxt = newText(info.getShareTitle(), COLOR_TEXT, 17);
        nameTxt.setTypeface(Typeface.DEFAULT_BOLD);
        infoLayout.addView(nameTxt);
        if (!TextUtils.isEmpty(info.getShareDescription())) {
            TextView descTxt = newText(info.getShareDescription(), COLOR_TEXT_LIGHT, 13);
            descTxt.setPadding(0, dp(4), 0, 0);
            infoLayout.addView(descTxt);
        }
        LinearLayout priceLayout = new LinearLayout(getActivity());
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        priceLayout.setGravity(Gravity.CENTER_VERTICAL);
        priceLayout.setPadding(0, dp(8), 0, 0);
        PriceView priceView = new PriceView(getActivity());
        priceView.setTextColor(COLOR_PRICE);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // A group buy shows its pooling price in place of the goods price. The formatted text goes
        // to PriceView, which shrinks the unit and everything from the decimal point on.
        priceView.setText(DataConvertUtils.formatFloat_00(pooling != null ? pooling.getPp_price() : info.getGoods_price()));
        priceLayout.addView(priceView);
        if (pooling != null) {
            // The group-size line appears only for a group buy, filled with pp_limit through the
            // good_detail_tuan_people_start string.
            TextView peopleTxt = newText(getString(R.string.good_detail_tuan_people_start,
                    String.valueOf(pooling.getPp_limit())), COLOR_PRICE, 13);
            peopleTxt.setPadding(dp(10), 0, 0, 0);
            priceLayout.addView(peopleTxt);
        }
        infoLayout.addView(priceLayout);
        contentLayout.addView(infoLayout);

        // 促销、赠品
        List<String> gifts = detail.getGift_array();
        // The promotion block is added only when there is a 满送 text or at least one gift, and each
        // gift gets its own line.
        if (!TextUtils.isEmpty(detail.getMansong_info()) || (gifts != null && !gifts.isEmpty())) {
            LinearLayout promotionLayout = newBlock();
            if (!TextUtils.isEmpty(detail.getMansong_info()))
                promotionLayout.addView(newText("满送：" + detail.getMansong_info(), COLOR_TEXT, 14));
            if (gifts != null) {
                for (String gift : gifts)
                    promotionLayout.addView(newText("赠品：" + gift, COLOR_TEXT, 14));
            }
            contentLayout.addView(promotionLayout);
        }

        // 已选
        final boolean existSpec = detail.isExistSpec();
        // The hint is chosen per detail, so it has to be set before the setGoodSelUnitTxt call
        // below reads it.
        selUnitHint = existSpec ? "请选择规格、数量" : "数量：1";
        LinearLayout selUnitLayout = newBlock();
        // newBlock makes a vertical block; this one is turned horizontal so that the label and the
        // value share a row.
        selUnitLayout.setOrientation(LinearLayout.HORIZONTAL);
        selUnitLayout.addView(newText("已选", COLOR_TEXT_LIGHT, 14));
        selUnitTxt = newText(null, COLOR_TEXT, 14);
        selUnitTxt.setPadding(dp(16), 0, 0, 0);
        selUnitLayout.addView(selUnitTxt);
        // Replays whatever the activity set earlier, or the hint when nothing was set.
        setGoodSelUnitTxt(selUnitText);
        selUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A good without specs has nothing to choose, so the tap is ignored.
                if (existSpec)
                    activity.showSelectGoodUnits();
            }
        });
        contentLayout.addView(selUnitLayout);

        // 评价
        LinearLayout commentLayout = newBlock();
        LinearLayout commentHead = new LinearLayout(getActivity());
        commentHead.setOrientation(LinearLayout.HORIZONTAL);
        TextView commentTitleTxt = newText("商品评价(" + info.getEvaluation_count() + ")", COLOR_TEXT, 15);
        // Width 0 with weight 1 lets the title take all spare width, which pushes "查看全部 >" to the
        // right edge.
        commentHead.addView(commentTitleTxt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        commentHead.addView(newText("查看全部 >", COLOR_TEXT_LIGHT, 13));
        // The whole header row, not only "查看全部 >", opens the full comment list.
        commentHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showCommentFragment();
            }
        });
        commentLayout.addView(commentHead);
        List<GoodCommentApi> comments = detail.getGoods_eval_list();
        // A null or empty list shows the placeholder instead of the grid.
        if (comments == null || comments.isEmpty()) {
            TextView emptyTxt = newText("还没有评论～", COLOR_TEXT_LIGHT, 13);
            emptyTxt.setPadding(0, dp(10), 0, 0);
            commentLayout.addView(emptyTxt);
        } else {
            GoodCommentAdapter commentAdapter = new GoodCommentAdapter(getActivity());
            // Takes at most COMMENT_PREVIEW_COUNT comments: five comments show two, and one
            // comment shows one. The copy means the adapter does not hold a subList view of the
            // response's list.
            commentAdapter.setData(new ArrayList<>(comments.subList(0, Math.min(COMMENT_PREVIEW_COUNT, comments.size()))));
            // the adapter's rows need an AdapterView parent; this grid takes the full height of its rows
            NoScrollGridView commentGrid = new NoScrollGridView(getActivity());
            // One column makes the grid lay its rows out as a plain list.
            commentGrid.setNumColumns(1);
            commentGrid.setAdapter(commentAdapter);
            commentLayout.addView(commentGrid);
        }
        contentLayout.addView(commentLayout);

        TextView dragTipTxt = newText("继续拖动，查看图文详情", COLOR_TEXT_LIGHT, 13);
        dragTipTxt.setGravity(Gravity.CENTER);
        dragTipTxt.setPadding(0, dp(16), 0, dp(16));
        // The closing hint only shows text; nothing in this fragment reacts to the drag.
        contentLayout.addView(dragTipTxt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** 白底分块 */
    private LinearLayout newBlock() {
        // Each block is white on the grey page, with 12dp padding and an 8dp gap below it.
        LinearLayout block = new LinearLayout(getActivity());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackgroundColor(Color.WHITE);
        block.setPadding(dp(12), dp(12), dp(12), dp(12));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(8);
        // The params are set on the block itself, so a plain addView(block) keeps the match-parent
        // width and the bottom margin.
        block.setLayoutParams(params);
        return block;
    }

    /**
     * Sizes are in sp, so the text follows the system font scale.
     */
    private TextView newText(String text, int color, int sizeSp) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result: at density 2.0, dp(12) gives 24, and at
        // density 1.5, dp(4) gives 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void createPresenter() {
        newPresenter(new GoodDetailPresenter(new GoodDetailPresenterSimpleListener() {
            @Override
            public void onGoodDetail(GoodDetailResponse response) {
                // A result that arrives after the fragment has finished or its view is gone is
                // dropped, since the views it would touch no longer belong to a live page.
                if (isFinish() || getView() == null)
                    return;
                loadingView.hide();
                GoodDetailApi detail = response.getDatas();
                // Success alone is not enough: the detail and its goods info must both be present,
                // because setGoodDetail reads the info at once.
                if (response.isSuccess() && detail != null && detail.getGoods_info() != null) {
                    noDataView.hide();
                    setGoodDetail(detail);
                } else {
                    // The activity's bottom bar stays hidden; a tap on this view loads again.
                    noDataView.showAll(TextUtils.isEmpty(response.getMessage())
                            ? "商品信息加载失败，点击重试" : response.getMessage());
                }
            }
        }));
    }
}
