/*
 * Shows a product's detail screen: a DragLayout holding a top and a bottom fragment, a comment
 * fragment that replaces it, a spec selector panel and a bottom bar of cart and buy buttons. The
 * good id and the pp id come from the start intent or saved state and are passed to the fragments.
 * Most of the bar stays hidden until a GoodInfoApi event arrives over EventBus. That handler
 * reveals it and, for goods with specs, builds a map from selected-index keys such as "1,0" to
 * spec values. Buy taps go through onClick to GoodDetailPresenter, whose callbacks update the
 * running cart total or open the payment screen, and PoolingProductApi events switch the add
 * button to a group-buy path.
 */
package com.dorlazo.xian.ui.good_detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.good.GoodDetailApi;
import com.dorlazo.module.api.model.good.GoodInfoApi;
import com.dorlazo.module.api.model.good.GoodSpecNameApi;
import com.dorlazo.module.api.model.good.GoodSpecValuesApi;
import com.dorlazo.module.api.model.good.PoolingProductApi;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.event.FreshCartCountEvent;
import com.dorlazo.module.global.MyBuildConfig;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.drag.DragLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenter;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.order.OrderBalanceActivity;
import com.dorlazo.xian.ui.order.OrderPayActivity;
import com.dorlazo.xian.ui.shopping.ShoppingActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.ui.view.good.GoodDetailUnitLayout;
import com.dorlazo.xian.ui.widget.FakeAddImageView;
import com.dorlazo.xian.ui.widget.PointFTypeEvaluator;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情页
 */
public class GoodDetailActivity extends BaseActivity<GoodDetailPresenter> implements View.OnClickListener {

    private final String TAG = GoodDetailActivity.class.getSimpleName();

    /**
     * Keys used both as Intent extras by start and as saved-state keys in onSaveInstanceState and
     * onCreate.
     */
    public final static String EXTRAS_GOOD_ID = "extras_good_id";
    public final static String EXTRAS_PP_ID = "extras_pp_id";

    /**
     * Created in initView, then replaced by the instances the FragmentManager restored when the
     * activity is recreated.
     */
    private GoodDetailTopFragment topFragment;
    private GoodDetailBottomFragment bottomFragment;
    /**
     * Stays null until the comment tab is first opened.
     */
    private GoodDetailCommentsFragment commentsFragment;
    @InjectView(R.id.bgRl)
    RelativeLayout bgRl;
    @InjectView(R.id.contentFl)
    FrameLayout contentFl;
    @InjectView(R.id.titleTabLl)
    LinearLayout titleTabLl;
    @InjectView(R.id.goodTxt)
    TextView goodTxt;
    @InjectView(R.id.detailTxt)
    TextView detailTxt;
    @InjectView(R.id.commentTxt)
    TextView commentTxt;
    @InjectView(R.id.shareImg)
    ImageView shareImg;

    @InjectView(R.id.dragLayout)
    DragLayout dragLayout;

    @InjectView(R.id.topTipTxt)
    TextView topTipTxt;

    @InjectView(R.id.selUnitLayout)
    RelativeLayout selUnitLayout;
    @InjectView(R.id.goodImg)
    ImageView goodImg;
    @InjectView(R.id.selPriceView)
    PriceView selPriceView;
    @InjectView(R.id.selCountTxt)
    TextView selCountTxt;
    @InjectView(R.id.unitDataLayout)
    LinearLayout unitDataLayout;

    @InjectView(R.id.minusImg)
    ImageView minusImg;
    @InjectView(R.id.addImg)
    ImageView addImg;
    @InjectView(R.id.selBuyCountTxt)
    TextView selBuyCountTxt;

    @InjectView(R.id.buyCarLayout)
    RelativeLayout buyCarLayout;
    @InjectView(R.id.selCountLayout)
    RelativeLayout selCountLayout;
    @InjectView(R.id.buyCountTxt)
    TextView buyCountTxt;
    @InjectView(R.id.addBuyTxt)
    TextView addBuyTxt;

    @InjectView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    @InjectView(R.id.redIv)
    ImageView redIv;

    @InjectView(R.id.selfBuyRl)
    RelativeLayout selfBuyRl;
    @InjectView(R.id.selfRedIv)
    ImageView selfRedIv;
    @InjectView(R.id.selfBuyTxt)
    TextView selfBuyTxt;
    @InjectView(R.id.otherBuyTxt)
    TextView otherBuyTxt;
    @InjectView(R.id.selfLineView)
    View selfLineView;

    /**
     * commentCount and storageCount are copied from the latest GoodInfoApi; a storageCount of 0
     * blocks the spec selector and shows topTipTxt.
     */
    private int commentCount;
    private int storageCount;
    /**
     * Read once in onCreate; 0 when the extra is missing, as with ppId under the one-argument
     * start.
     */
    private long goodId;
    private long ppId;

    /**
     * Read by the spec, share and order code and dereferenced in the GoodInfoApi handler, so it
     * must hold data before that event arrives; no code in this class assigns it.
     */
    public GoodDetailApi goodDetail;

    /**
     * Set only when every spec level has a choice and the resulting key is in specValueMap;
     * otherwise null, which makes the buy buttons ask for a spec.
     */
    private GoodSpecValuesApi selectSpecValue;   //已选择的规格信息

    private List<GoodSpecNameApi> specNameList;
    /**
     * One slot per spec level, holding the chosen value index as a string, or null while that
     * level has no choice.
     */
    private String[] specValueArray;
    private Map<String, GoodSpecValuesApi> specValueMap;
    /**
     * Index into goodDetail's spec values; initSpecMap advances it each time it stores a key.
     */
    private int specValPosition = 0;

    /**
     * minusImg never takes it below 1; it is set back to 1 when the selector opens and after each
     * cart-add reply.
     */
    private int selBuyCount = 1;    //选中购买数量

    /**
     * Sum of buyCount over successful cart adds on this screen; for goods without specs it is
     * compared with stock before each add, so with stock 3 and a total of 3 the next add is
     * refused.
     */
    public int currentBuyAllCount = 0;   //当前累计加购数量
    private PoolingProductApi mPoolingProductApi;
    /**
     * Copied from each PoolingProductApi event and placed in the middle of the cart id string sent
     * to OrderBalanceActivity.
     */
    private long mKaiTuanId = 0;   // 开团编号

    public static void start(Context context, long goodId){
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra(EXTRAS_GOOD_ID, goodId);
        context.startActivity(intent);
    }

    /**
     * Adds the pp id, which onCreate reads and passes to GoodDetailTopFragment.
     */
    public static void start(Context context, long goodId, long pp_id){
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra(EXTRAS_GOOD_ID, goodId);
        intent.putExtra(EXTRAS_PP_ID,pp_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_good_detail;
    }

    /**
     * Saved state takes precedence over the intent, so a recreated screen keeps its ids; both are
     * set before super.onCreate, so they exist for anything the base class does there. inject must
     * run before initView, which uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null){
            goodId = savedInstanceState.getLong(EXTRAS_GOOD_ID);
            ppId = savedInstanceState.getLong(EXTRAS_PP_ID);
        }else {
            goodId = getIntent().getLongExtra(EXTRAS_GOOD_ID, 0);
            ppId = getIntent().getLongExtra(EXTRAS_PP_ID,0);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    /**
     * Saved so that onCreate can restore the ids when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(EXTRAS_GOOD_ID, goodId);
        outState.putLong(EXTRAS_PP_ID,ppId);
    }

    private void initView() {
        // backImg and selUnitContentLayout are not bound fields, so they are looked up directly.
        findViewById(R.id.backImg).setOnClickListener(this);

        goodTxt.setOnClickListener(this);
        detailTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
        buyCarLayout.setOnClickListener(this);
        addBuyTxt.setOnClickListener(this);

        minusImg.setOnClickListener(this);
        addImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);

        selUnitLayout.setOnClickListener(this);
        // The content area gets a listener but has no case in onClick, so taps inside the panel
        // are consumed there instead of reaching selUnitLayout, whose click closes the panel.
        findViewById(R.id.selUnitContentLayout).setOnClickListener(this);

        topFragment = GoodDetailTopFragment.create(goodId,ppId);
        bottomFragment = GoodDetailBottomFragment.create(goodId);

        // Everything that depends on product data starts hidden, and the GoodInfoApi handler
        // reveals it; buyCountTxt and redIv use INVISIBLE, so they keep their place in the layout.
        titleTabLl.setVisibility(View.GONE);
        shareImg.setVisibility(View.GONE);
        selUnitLayout.setVisibility(View.GONE);
        topTipTxt.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        buyCountTxt.setVisibility(View.INVISIBLE);
        redIv.setVisibility(View.INVISIBLE);
        selfBuyRl.setVisibility(View.GONE);
        selfBuyTxt.setVisibility(View.GONE);
        otherBuyTxt.setVisibility(View.GONE);
        selfLineView.setVisibility(View.GONE);
        selfRedIv.setVisibility(View.GONE);

        goodTxt.setSelected(true);
        detailTxt.setSelected(false);
        commentTxt.setSelected(false);
        // Keeps the tab highlight in step when the user drags between the two pages.
        dragLayout.setPageChangeListener(new DragLayout.onPageChangeListener() {

            @Override
            public void showTopPage() {
                goodTxt.setSelected(true);
                detailTxt.setSelected(false);
                commentTxt.setSelected(false);
            }

            @Override
            public void showBottomPage() {
                goodTxt.setSelected(false);
                detailTxt.setSelected(true);
                commentTxt.setSelected(false);
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored both fragments into their
        // containers; reusing them and returning avoids adding a second copy, and the instances
        // created above are discarded.
        if (fragmentManager.findFragmentById(R.id.goodFl) instanceof GoodDetailTopFragment
                && fragmentManager.findFragmentById(R.id.detailFl) instanceof GoodDetailBottomFragment) {
            topFragment = (GoodDetailTopFragment) fragmentManager.findFragmentById(R.id.goodFl);
            bottomFragment = (GoodDetailBottomFragment) fragmentManager.findFragmentById(R.id.detailFl);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.goodFl,topFragment);
        transaction.add(R.id.detailFl,bottomFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Hides the drag pages. The comment fragment is created once, with the commentCount current at
     * that moment, and later calls only show it again.
     */
    public void showCommentFragment(){
        dragLayout.setVisibility(View.GONE);
        if (commentsFragment == null){
            commentsFragment = GoodDetailCommentsFragment.create(goodId, commentCount);
            addFragment(commentsFragment, R.id.commentFl);
        }else {
            showFragment(commentsFragment);
        }
        goodTxt.setSelected(false);
        detailTxt.setSelected(false);
        commentTxt.setSelected(true);
    }

    /**
     * Only hides the fragment; the callers in onClick make dragLayout visible again.
     */
    private void hideCommentFragment(){
        if (commentsFragment != null){
            hideFragment(commentsFragment);
        }
    }

    /**
     * Does nothing while stock is 0. Otherwise it resets the previous choice and count, swaps the
     * cart button for the selector panel, and rebuilds one GoodDetailUnitLayout row per spec
     * level, passing the level index i that comes back as parentPosition.
     */
    public void showSelectGoodUnits() {
        if (storageCount != 0){
            clearSpecSelect();

            buyCarLayout.setVisibility(View.GONE);
            selUnitLayout.setVisibility(View.VISIBLE);
            selBuyCount = 1;
            selBuyCountTxt.setText("1");
            unitDataLayout.removeAllViews();

            // Reads the same list that initSpecName stored in the field. specValueArray and
            // specValueMap must already exist, which happens when the GoodInfoApi handler runs for
            // goods with specs.
            List<GoodSpecNameApi> specNameList = goodDetail.getGoods_info().getSpec_name();
            for (int i = 0; i < specNameList.size(); i++) {
                GoodSpecNameApi specName = specNameList.get(i);

                final GoodDetailUnitLayout unitLayout = new GoodDetailUnitLayout(this);
                unitLayout.showData(specName.getName(), specName.getList(), i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = (int)DeviceUtil.dp2px(10);

                unitLayout.setOnGoodDetailUnitListener(new GoodDetailUnitLayout.OnGoodDetailUnitListener() {
                    @Override
                    public void onSelectSpecValue(GoodSpecNameApi.GoodSpecListBean specValue) {
                        // parentPosition is the level index and position is the value index within
                        // that level. Together they give the same key layout that initSpecMap
                        // used for its keys.
                        specValueArray[specValue.parentPosition] = String.valueOf(specValue.position);
                        String key = getSpecValSelected();
                        // The map is only consulted once every level has a choice. For example,
                        // with 2 levels, "1" is ignored and "1,0" is looked up.
                        if (!TextUtils.isEmpty(key) && key.split(",").length == specValueArray.length){
                            // Null when the combination has no entry; the price and stock texts
                            // then keep their previous values.
                            selectSpecValue = specValueMap.get(key);
                            if (selectSpecValue != null) {
                                selPriceView.setText(String.valueOf(selectSpecValue.getGoods_price()));
                                selCountTxt.setText(getString(R.string.good_detail_save_count, String.valueOf(selectSpecValue.getGoods_storage())));
                                // The top fragment shows the chosen names and the current
                                // quantity, so names A and B with quantity 2 give "A B，数量：2".
                                topFragment.setGoodSelUnitTxt(getSpecValSelectedName() + "，数量：" + selBuyCount);
                                MLog.d(TAG, "goo_id:" + selectSpecValue.getGoods_id());
                            }
                        }
                    }
                });

                unitDataLayout.addView(unitLayout, params);
            }
        }
    }

    /**
     * 清空规格的选择信息
     */
    private void clearSpecSelect() {
        // Nothing is cleared before initSpecName has created the array. Once it exists, every slot
        // goes back to null and the matched spec value is dropped, so a stale combination cannot
        // be added to the cart.
        if (specValueArray != null && specValueArray.length != 0) {
            selectSpecValue = null;
            for (int i = 0; i < specValueArray.length; i++) {
                specValueArray[i] = null;
            }
        }
    }

    /**
     * 获取当前商品规格已选的key
     */
    private String getSpecValSelected() {
        // Returns null without an array and an empty string when no level has a choice. Otherwise
        // it returns only the chosen indices in level order, so the result can be shorter than the
        // level count: [null, "2"] gives "2" and ["1", "0"] gives "1,0".
        String key = null;
        if (specValueArray != null && specValueArray.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < specValueArray.length; i++) {
                if (!TextUtils.isEmpty(specValueArray[i])) {
                    if (builder.length() != 0) {
                        builder.append(",");
                    }
                    builder.append(specValueArray[i]);
                }
            }
            key = builder.toString();
        }
        return key;
    }

    /**
     * Joins the names of the chosen values with spaces. Every slot must hold an index, because
     * parseInt on a null slot throws; onSelectSpecValue checks for a full key before calling it.
     */
    private String getSpecValSelectedName() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < specValueArray.length; i++) {
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(specNameList.get(i).getList().get(Integer.parseInt(specValueArray[i])).getName());
        }
        return builder.toString();
    }

    /**
     * Rebuilds the lookup structures from goodDetail: the array is sized to the number of levels,
     * and the map is filled by recursion that starts at level 0 with an empty key.
     */
    private void initSpecName() {
        specNameList = goodDetail.getGoods_info().getSpec_name();
        specValueArray = new String[specNameList.size()];
        specValueMap = new HashMap<>();
        initSpecMap(0, "");
    }

    /**
     * Fills specValueMap with every full combination key. The key joins each level's chosen index,
     * separated by commas, so "1,2" means index 1 in spec 0 and index 2 in spec 1. Values are taken
     * from goodDetail in the order keys are produced: the recursion finishes deeper levels before
     * storing the current level's key.
     */
    private void initSpecMap(int position, String specValKey) {
        // A position equal to the level count ends a branch.
        if (position < specNameList.size()) {
            GoodSpecNameApi specName = specNameList.get(position);
            List<GoodSpecNameApi.GoodSpecListBean> list = specName.getList();
            for (int i = 0; i < list.size(); i++) {
                GoodSpecNameApi.GoodSpecListBean spec = list.get(i);
                MLog.d(TAG, "name:" + spec.getName());
                String valKey;
                // The first level's key has no leading comma.
                if (TextUtils.isEmpty(specValKey)) {
                    valKey = String.valueOf(i);
                } else {
                    valKey = specValKey + "," + String.valueOf(i);
                }
                // Deeper levels are filled before this key is considered, which fixes the order of
                // spec values. For levels of sizes 2 and 3, keys "0,0" to "0,2" take values 0 to 2
                // and keys "1,0" to "1,2" take values 3 to 5.
                initSpecMap(position + 1, valKey);
                // On a level above the last with more than one value, the key is a partial key, so
                // it is not stored and does not use up a spec value; a key of the last level (one
                // index when there is one level) is full. With a single value, its key is stored too.
                if (position < specNameList.size() - 1 && list.size() != 1) {
                    continue;
                }
                specValueMap.put(valKey, goodDetail.getGoodSpecValuesApi(specValPosition));
                MLog.d(TAG, "initSpecMap_specValPosition:" + specValPosition + ",specValKey:" + valKey);
                specValPosition++;
            }
        }
    }

    /**
     * The cart badge count is requested only for a logged-in user.
     */
    private void initData() {
        if (LoginUtils.isLogined()) {
            getPresenter().freshCartCount();
        }
    }

    /**
     * Flies a red dot from just above the tapped view toward the cart badge, then pulses the
     * badge.
     */
    private void addBuyAnimator(View view) {
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        int[] location3 = new int[3];
        view.getLocationInWindow(location1);
        buyCountTxt.getLocationInWindow(location2);
        contentFl.getLocationInWindow(location3);

        PointF pointF1 = new PointF();
        PointF pointF2 = new PointF();
        PointF pointF3 = new PointF();
        // The start point is 100 px above the tapped view. pointF3 shares the badge's x, sits 200
        // px above the start, and is handed to PointFTypeEvaluator as its extra point.
        pointF1.x = location1[0];
        pointF1.y = location1[1] - 100;
        pointF2.x = location2[0];
        pointF2.y = location2[1] - location3[2];
        pointF3.x = pointF2.x;
        pointF3.y = pointF1.y - 200;

        final FakeAddImageView buyImg = new FakeAddImageView(this);
        buyImg.setImageResource(R.drawable.ic_circle_red);
        // The dot is a temporary child of bgRl and is removed when its flight ends.
        bgRl.addView(buyImg);

        // getLayoutParams is non-null here because addView has just given the dot default
        // parameters; both sides are set to circle_width.
        ViewGroup.LayoutParams params = buyImg.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.circle_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.circle_width);

        buyImg.setVisibility(View.VISIBLE);
        // ObjectAnimator drives the "mPointF" property by reflection, so FakeAddImageView must
        // expose a matching setter that takes a PointF.
        ObjectAnimator animator = ObjectAnimator.ofObject(buyImg, "mPointF", new PointFTypeEvaluator(pointF3), pointF1, pointF2);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                buyImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                buyImg.setVisibility(View.GONE);
                bgRl.removeView(buyImg);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(buyCountTxt, "scaleX", new float[]{0.7f, 1f});

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(buyCountTxt, "scaleY", new float[]{0.7f, 1f});

        animator1.setInterpolator(new AccelerateInterpolator());
        animator2.setInterpolator(new AccelerateInterpolator());

        // The badge scales from 0.7 to 1 on both axes, and only after the flight. setDuration on
        // the set applies 800 ms to each child, so the whole effect lasts about 1600 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2).after(animator);
        set.setDuration(800);
        set.start();
    }


    /**
     * Receives clicks from the listeners set in initView and from the two bound purchase buttons,
     * and dispatches on the view id.
     */
    @Override
    @OnClick({R.id.selfBuyTxt, R.id.otherBuyTxt})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.goodTxt:
                hideCommentFragment();
                dragLayout.setVisibility(View.VISIBLE);
                // When the bottom page is showing, backTop moves the drag layout to the top page;
                // otherwise the tabs are set here directly.
                if (dragLayout.isShowBottom()){
                    dragLayout.backTop();
                }else {
                    goodTxt.setSelected(true);
                    detailTxt.setSelected(false);
                    commentTxt.setSelected(false);
                }
                break;
            case R.id.detailTxt:
                hideCommentFragment();
                dragLayout.setVisibility(View.VISIBLE);
                if (!dragLayout.isShowBottom()){
                    dragLayout.backBottom();
                }else {
                    goodTxt.setSelected(false);
                    detailTxt.setSelected(true);
                    commentTxt.setSelected(false);
                }
                break;
            case R.id.commentTxt:
                showCommentFragment();
                break;
            case R.id.shareImg:
                // Builds the share entry from the goods info and first image, then tells the
                // presenter that a share was requested.
                ShareEntity testBean = new ShareEntity(goodDetail.getGoods_info().getShareTitle(), goodDetail.getGoods_info().getShareDescription());
                testBean.setUrl(goodDetail.getGoods_info().getGoods_url());
                testBean.setImgUrl(goodDetail.getGoods_image_first());
                int channel = 3;
                ShareUtil.showShareDialog(this, channel, testBean, 20112);
                getPresenter().requestGoodShare();
                break;
            // Tapping outside the selector content closes the panel and brings back the cart
            // button.
            case R.id.selUnitLayout:
                selUnitLayout.setVisibility(View.GONE);
                buyCarLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.minusImg:
                // The count stops at 1, and the login check runs only when a decrease is possible.
                if (selBuyCount != 1 && checkStartLogin()){
                    selBuyCount --;
                    selBuyCountTxt.setText(String.valueOf(selBuyCount));
                }
                break;
            case R.id.addImg:
                if (checkStartLogin()){
                    selBuyCount ++;
                    selBuyCountTxt.setText(String.valueOf(selBuyCount));
                }
                break;
            case R.id.buyCarLayout:
                if (checkStartLogin()){
                    ShoppingActivity.start(this);
                    topFragment.setGoodSelUnitTxt(null);
                }
                break;
            // Without specs, one unit of goodId is added unless the running total has reached
            // stock. With specs, the first tap opens the selector, and a tap while it is shown
            // needs a full choice and adds selBuyCount of the chosen spec's goods id.
            case R.id.selfBuyTxt:
                if (checkStartLogin() && isNetworkOnline(true)){
                    if (!goodDetail.isExistSpec()){
                        if (currentBuyAllCount >= goodDetail.getGoods_info().getGoods_storage()){
                            ToastUtil.showMessage("您的购买数量已超出库存");
                            return;
                        }
                        getPresenter().requestCartAdd(goodId, 1);
                        addBuyAnimator(selfRedIv);
                    }else {
                        if (selUnitLayout.isShown()) {
                            if (selectSpecValue == null) {
                                ToastUtil.showMessage("请先选择商品的规格");
                                return;
                            }
                            getPresenter().requestCartAdd(selectSpecValue.getGoods_id(), selBuyCount);
                        } else {
                            showSelectGoodUnits();
                        }
                    }

                }
                break;
            case R.id.otherBuyTxt:
                if (checkStartLogin() && isNetworkOnline(true)){
                    // The wait dialog stays up until onBuyStep2 hides it.
                    showWaitDlg(true);
                    getPresenter().requestBuyStep2(goodId, selBuyCount);
                }
                break;
            case R.id.addBuyTxt:
                if (checkStartLogin() && isNetworkOnline(true)){
                    //判断是否有规格
                    if (!goodDetail.isExistSpec()){
                        if (currentBuyAllCount >= goodDetail.getGoods_info().getGoods_storage()){
                            ToastUtil.showMessage("您的购买数量已超出库存");
                            return;
                        }
                        // A pending group buy skips the cart and opens order balance with a cart
                        // id of pp id, kaiTuan id and 1 joined by '|', so pp id 12 and kaiTuan id
                        // 0 give "12|0|1". The address id is 0 when goodDetail has no address
                        // info.
                        if (mPoolingProductApi != null) {
                            long adress_id = 0;
                            if (goodDetail.getAddress_info() != null) {
                                adress_id = goodDetail.getAddress_info().getAddress_id();
                            }
                            String cart_id = mPoolingProductApi.getPp_id()+"|"+mKaiTuanId+"|1";
                            OrderBalanceActivity.start(this,goodDetail.getStore_info().getStore_id(),adress_id, cart_id ,true,mPoolingProductApi.getPp_limit());
                        } else {
                            // Otherwise one unit goes to the cart and the dot flies from redIv.
                            getPresenter().requestCartAdd(goodId, 1);
                            addBuyAnimator(redIv);
                        }
                    }else {
                        // Goods with specs follow the same two-tap flow as selfBuyTxt, and once a
                        // spec is chosen the group-buy path takes precedence over the cart.
                        if (selUnitLayout.isShown()) {
                            if (selectSpecValue == null) {
                                ToastUtil.showMessage("请先选择商品的规格");
                                return;
                            }
                            if (mPoolingProductApi != null) {
                                long adress_id = 0;
                                if (goodDetail.getAddress_info() != null) {
                                    adress_id = goodDetail.getAddress_info().getAddress_id();
                                }
                                String car_id = mPoolingProductApi.getPp_id()+"|"+mKaiTuanId+"|1";
                                OrderBalanceActivity.start(this,goodDetail.getStore_info().getStore_id(),adress_id,car_id ,true, mPoolingProductApi.getPp_limit());
                            } else {
                                getPresenter().requestCartAdd(selectSpecValue.getGoods_id(), selBuyCount);
                            }
                        } else {
                            showSelectGoodUnits();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = false;
        // Back first closes an open selector panel; the event then does not reach super, so the
        // activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && selUnitLayout.isShown()){
            selUnitLayout.setVisibility(View.GONE);
            buyCarLayout.setVisibility(View.VISIBLE);
        }else {
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }

    @Subscribe
    public void onMessageEvent(FreshCartCountEvent event){
        // Events can arrive after the screen is finishing, so each handler returns early in that
        // case.
        if (isFinished()){
            return;
        }
        int count = event.getCount();
        // A count of 0 hides the badge and clears the selection summary in the top fragment.
        if (event.getCount() > 0){
            buyCountTxt.setText(String.valueOf(count));
            buyCountTxt.setVisibility(View.VISIBLE);
        }else {
            buyCountTxt.setText("");
            buyCountTxt.setVisibility(View.INVISIBLE);
            topFragment.setGoodSelUnitTxt(null);
        }
    }

    //设置拼团信息
    @Subscribe
    public void onMessageEvent(PoolingProductApi poolingProductApi) {
        if (isFinished()) {
            return;
        }
        // A null event is ignored. Otherwise the group-buy data is kept for addBuyTxt, the cart
        // button is hidden and the add button is relabelled.
        if (poolingProductApi != null) {
            mPoolingProductApi = poolingProductApi;
            mKaiTuanId = poolingProductApi.getKaiTuanId();
            this.buyCarLayout.setVisibility(View.GONE);
            this.addBuyTxt.setText("参与拼团");
        }
    }

    @Subscribe
    public void onMessageEvent(GoodInfoApi result){
        if (isFinished()){
            return;
        }
        // The counts are copied first, so the code below and the spec selector use the new stock.
        int cartCount = result.cart_count;
        commentCount = result.getEvaluation_count();
        storageCount = result.getGoods_storage();

        bottomLayout.setVisibility(View.VISIBLE);
        titleTabLl.setVisibility(View.VISIBLE);
        shareImg.setVisibility(View.VISIBLE);

        selPriceView.setText(String.valueOf(DataConvertUtils.formatFloat_00(result.getGoods_price())));
        selCountTxt.setText(getString(R.string.good_detail_save_count, String.valueOf(storageCount)));
        selBuyCountTxt.setText(String.valueOf(selBuyCount));
        // The add and buy buttons are enabled only when stock is above 0.
        addBuyTxt.setEnabled(storageCount > 0);

        selfBuyTxt.setEnabled(storageCount > 0);
        otherBuyTxt.setEnabled(storageCount > 0);

        // A goods_give of 1 shows the self and other buy buttons, with the divider shown only when
        // in stock; any other value hides that whole group.
        if (result.getGoods_give() == 1) {
            selfLineView.setVisibility(storageCount > 0 ? View.VISIBLE : View.GONE);
            selfBuyRl.setVisibility(View.VISIBLE);
            selfBuyTxt.setVisibility(View.VISIBLE);
            otherBuyTxt.setVisibility(View.VISIBLE);
            selfRedIv.setVisibility(View.INVISIBLE);
        }else {
            selfBuyRl.setVisibility(View.GONE);
            selfBuyTxt.setVisibility(View.GONE);
            otherBuyTxt.setVisibility(View.GONE);
            selfLineView.setVisibility(View.GONE);
            selfRedIv.setVisibility(View.GONE);
        }

        if (storageCount == 0){
            topTipTxt.setVisibility(View.VISIBLE);
        }else {
            topTipTxt.setVisibility(View.GONE);
        }

        if (cartCount > 0){
            buyCountTxt.setVisibility(View.VISIBLE);
            buyCountTxt.setText(String.valueOf(cartCount));
        }else {
            buyCountTxt.setText("");
            buyCountTxt.setVisibility(View.INVISIBLE);
        }

        // The spec map is built only for goods with specs, and showSelectGoodUnits relies on it.
        if (goodDetail.isExistSpec()){
            initSpecName();
        }

        ImageShow.getInstance().displayImage(this, goodDetail.getGoods_image_first(), goodImg);
    }

    @Override
    protected void createPresenter() {
        newPresenter(new GoodDetailPresenter(new GoodDetailPresenterSimpleListener() {

            // Called with the quantity that was sent. On success the running total grows and the
            // panel closes; the summary names the chosen spec when a key exists, as in "A B，2件",
            // and otherwise shows the running total. selBuyCount returns to 1 either way.
            @Override
            public void onCartAdd(BaseObjectResponse result, int buyCount) {
                if (isFinished()){
                    return;
                }
                showWaitDlg(false);
                if (result.isSuccess()){
                    currentBuyAllCount = currentBuyAllCount + buyCount;
                    selUnitLayout.setVisibility(View.GONE);
                    buyCarLayout.setVisibility(View.VISIBLE);
                    String key = getSpecValSelected();
                    if (!TextUtils.isEmpty(key)){
                        topFragment.setGoodSelUnitTxt(getSpecValSelectedName() + "，" + buyCount + "件");
                    }else {
                        topFragment.setGoodSelUnitTxt(currentBuyAllCount + "件");
                    }
                }else {
                    ToastUtil.showMessage(result.getMessage());
                }
                selBuyCount = 1;
            }

            @Override
            public void onBuyStep2(CartStep2DataResponse response) {
                if (isFinished()){
                    return;
                }
                showWaitDlg(false);
                otherBuyTxt.setEnabled(true);
                if (response.isSuccess()) {
                    // Debug builds pass a fixed store id instead of the one from goodDetail; in
                    // both cases the pay screen opens with the returned pay_sn and this screen
                    // finishes.
                    if (MyBuildConfig.DEBUG){
                        OrderPayActivity.start(GoodDetailActivity.this, 14, response.getDatas().getPay_sn());
                    }else {
                        OrderPayActivity.start(GoodDetailActivity.this, goodDetail.getStore_info().getStore_id(), response.getDatas().getPay_sn());
                    }
                    finish();
                } else {
                    ToastUtil.showMessage(response.getMessage());
                }
            }
        }));
    }
}
