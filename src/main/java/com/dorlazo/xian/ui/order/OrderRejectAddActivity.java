/*
 * Builds a refund request for one order: the user selects goods, picks a reason, writes an
 * explanation and adds up to three photos, then submits. onCreate resolves the order id and calls
 * initView to wire the goods list, reason picker and clicks, then initData, which asks
 * OrderPresenter for the order's refund info. onOrderRejectInfo fills the screen, and onRejectAdd
 * handles the submit result. The SelectedPhotosMng singleton holds the chosen photos: freshImages
 * redraws them when the picker returns, and onDestroy clears them.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flyco.roundview.RoundLinearLayout;
import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.OrderReasonsApi;
import com.dorlazo.module.api.model.RefundReasonsApi;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.api.response.order.OrderRejectInfoResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.event.OrderReasonDataEvent;
import com.dorlazo.xian.present.order.OrderPresenter;
import com.dorlazo.xian.present.order.OrderPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.order.OrderRejectGoodAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.photo.PhotoBrowseActivity;
import com.dorlazo.xian.ui.photo.PhotoEntry;
import com.dorlazo.xian.ui.view.InfoSingleLayout;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderRejectAddActivity extends BaseActivity<OrderPresenter> implements View.OnClickListener{

    @InjectView(R.id.contentSv)
    NestedScrollView contentSv;
    @InjectView(R.id.storeNameTv)
    TextView storeNameTv;
    @InjectView(R.id.goodRv)
    RecyclerView goodRv;
    @InjectView(R.id.goodCountLayout)
    RoundLinearLayout goodCountLayout;
    @InjectView(R.id.goodCountTxt)
    TextView goodCountTxt;
    @InjectView(R.id.reasonLayout)
    InfoSingleLayout reasonLayout;
    @InjectView(R.id.moneyTxt)
    TextView moneyTxt;
    @InjectView(R.id.imgFl)
    FlowLayout imgFl;
    @InjectView(R.id.explainEt)
    EditText explainEt;
    @InjectView(R.id.submitTv)
    TextView submitTv;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    @InjectView(R.id.noDataView)
    NoDataView noDataView;
    @InjectView(R.id.imgLabel)
    TextView imgLabel;
    @InjectView(R.id.selAllLl)
    LinearLayout selAllLl;
    @InjectView(R.id.allSelIv)
    ImageView allSelIv;

    /**
     * Request code passed to the photo picker and matched in onActivityResult before the photo
     * tiles are redrawn.
     */
    public static final int REQUEST_ID_PHOTO_SELECT = 0X01;
    /**
     * Side length in pixels of each photo tile; set only in onOrderRejectInfo, which is also what
     * adds the first add-photo tile.
     */
    private int imgWidth;

    private OrderRejectGoodAdapter goodAdapter;

    private float maxRejectMoney;
    /**
     * Full goods list from the server; the adapter may show only the first two until the user
     * expands it.
     */
    private List<MyOrderGoodApi> goods_list;
    /**
     * Passed to the reason picker through EventBus when that fragment reports onInit.
     */
    private List<RefundReasonsApi> refund_reasons;
    /**
     * Zero means no reason chosen yet, and onClick refuses to submit in that case.
     */
    private long reasonId;

    /**
     * Flipped on each tap of selAllLl, starting from false.
     */
    private boolean isAllSelected=false;

    public static final String EXTRAS_ORDER_ID ="order_id";
    private long order_id;
    /**
     * Passed to the picker as its limit; freshImages also hides the add tile once this many photos
     * are chosen.
     */
    public static final int MAX_IMAGES = 3;//最多选择图片数
    /**
     * The order id travels as a long extra under EXTRAS_ORDER_ID, which onCreate reads back.
     */
    public static void start(Context context,long order_id){
        Intent intent=new Intent(context,OrderRejectAddActivity.class);
        intent.putExtra(EXTRAS_ORDER_ID,order_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reject_add;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "order_id" matches EXTRAS_ORDER_ID, so saved state and the launch intent use the
        // same key.
        outState.putLong("order_id",order_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A restored instance takes the saved id over the intent. A missing extra gives 0. The id
        // is set before initData uses it.
        if(savedInstanceState!=null){
            order_id=savedInstanceState.getLong("order_id");
        }else {
            order_id=getIntent().getLongExtra(EXTRAS_ORDER_ID,0);
        }
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initView(){
        setBackClickFinish();
        setTitleWhiteBackText("申请退款");

        // Submit stays disabled until at least one good is selected.
        submitTv.setEnabled(false);

        goodRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Nested scrolling is off so the goods list scrolls with contentSv, not on its own.
        goodRv.setNestedScrollingEnabled(false);
        goodAdapter=new OrderRejectGoodAdapter(goodRv);
        goodRv.setAdapter(goodAdapter);

        goodAdapter.setOnOrderRejectListener(new OrderRejectGoodAdapter.OnOrderRejectListener() {
            @Override
            public void onClickSelect(MyOrderGoodApi model) {
                // Runs after each item tap: submit is enabled only if some good is selected, and
                // the selected total is shown through the common_rmb string.
                submitTv.setEnabled(goodAdapter.isExistSelected());

                moneyTxt.setText(getString(R.string.common_rmb,DataConvertUtils.formatFloat_00(goodAdapter.getSelectAmount())));
                // The select-all icon is lit whenever any good is selected, not only when all are.
                allSelIv.setSelected(!TextUtils.isEmpty(goodAdapter.getSelectId()));
            }
        });

        reasonLayout.setContentTextColor(R.color.txt_tip_t1);
        reasonLayout.initData("退款原因", "请选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reasonFl container is made visible first so the fragment placed into it is
                // shown; the current reasonId goes along with it.
                findViewById(R.id.reasonFl).setVisibility(View.VISIBLE);
                ReasonsSelectFragment fragment=
                        ReasonsSelectFragment.start(OrderRejectAddActivity.this,R.id.reasonFl,reasonId);

                fragment.setOnReasonSelectListener(new ReasonsSelectFragment.OnReasonSelectListener() {

                    @Override
                    public void onInit() {
                        // refund_reasons is filled in onOrderRejectInfo before contentSv, which
                        // holds this row, becomes visible.
                        EventBus.getDefault().post(new OrderReasonDataEvent(refund_reasons));
                    }

                    @Override
                    public void onSelectReason(RefundReasonsApi model) {
                        // Stores the chosen id for the submit check and shows the reason text in
                        // the row.
                        reasonId=model.getReason_id();
                        reasonLayout.setContent(model.getReason_info());
                    }
                });
            }
        });

        // The content and submit button stay hidden until the order info loads successfully.
        contentSv.setVisibility(View.GONE);
        noDataView.hide();
        submitTv.setVisibility(View.GONE);
        // Both views route to this activity's onClick, which tells them apart by id.
        submitTv.setOnClickListener(this);
        selAllLl.setOnClickListener(this);
    }


    private void initData(){
        loadingView.show();
        getPresenter().requestOrderRejectInfo(order_id, false);
    }


    /**
     * Submit, the select-all row and the good count layout all route here; submitTv is bound both
     * here and in initView.
     */
    @OnClick({R.id.submitTv})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitTv:{
                String goodIds=goodAdapter.getSelectId();
                // Goods are checked before the reason, so with neither chosen only the goods
                // message is shown.
                if(TextUtils.isEmpty(goodIds)){
                    ToastUtil.showMessage("请选择要退款商品");
                    return;
                }

                if(reasonId==0){
                    ToastUtil.showMessage("请选择退款原因");
                    return;
                }

                DeviceUtil.closeSoftInput(this,explainEt);
                int num = goodAdapter.getSelectNum();
                float amount = goodAdapter.getSelectAmount();
                String content = explainEt.getText().toString();

                showWaitDlg(true);
                // Submit is disabled until onRejectAdd answers, which blocks a second request; it
                // is re-enabled only on failure.
                submitTv.setEnabled(false);
                getPresenter().requestRejectAdd(order_id,goodIds,amount,num,content,reasonId);
                break;
            }

            case R.id.selAllLl:{
                // Select-all first loads the full goods_list and hides the expand row, so goods
                // that were hidden are also selected.
                goodAdapter.setData(goods_list);
                goodCountLayout.setVisibility(View.GONE);
                //点击全选
                isAllSelected =!isAllSelected;
                allSelIv.setSelected(isAllSelected);
                goodAdapter.setSelectedAll(isAllSelected);
                // Recomputes the total from the adapter after the selection change, as the
                // per-item listener does.
                moneyTxt.setText(getString(R.string.common_rmb,DataConvertUtils.formatFloat_00(goodAdapter.getSelectAmount())));

                submitTv.setEnabled(goodAdapter.isExistSelected());
                break;
            }
            case R.id.goodCountLayout:{
                // Expanding swaps the two-item preview for the full list.
                goodAdapter.setData(goods_list);
                goodCountLayout.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo selection is a shared singleton, so it is cleared here so the next screen
        // starts with no photos.
        SelectedPhotosMng.getInstance().clearData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the photo picker triggers a redraw; a cancelled pick
        // leaves the tiles as they were.
        if(resultCode== Activity.RESULT_OK&&requestCode==REQUEST_ID_PHOTO_SELECT){
            freshImages();
        }
    }

    /**
     * Rebuilds imgFl from scratch: one tile per selected photo, each followed by a spacer, then an
     * add tile while fewer than MAX_IMAGES are chosen. Example: 2 photos give 2 tiles, 2 spacers
     * and 1 add tile, so 5 children; 3 photos give 6 children and no add tile.
     */
    private void freshImages(){
        int count= SelectedPhotosMng.getInstance().getCount();
        imgFl.removeAllViews();
        for (int i = 0; i < count; i++) {
            SelectPhotoBean photo = SelectedPhotosMng.getInstance().getItem(i);
            View view = LayoutInflater.from(OrderRejectAddActivity.this).inflate(R.layout.item_add_img, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            final ImageView removeImg = (ImageView) view.findViewById(R.id.removeImg);
            ImageShow.getInstance().displayLocalImage(this, photo.imagePath, img);
            // The tag holds the index at build time; after a removal the whole row is rebuilt, so
            // every tag matches its new position.
            removeImg.setTag(i);
            removeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    SelectedPhotosMng.getInstance().remove(position);
                    freshImages();
                }
            });


            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every selected path and opens the browser at the tapped photo's
                    // index.
                    Integer position=(Integer) v.getTag();
                    int count=SelectedPhotosMng.getInstance().getCount();
                    String[] bigUrl=new String[count];
                    for (int i = 0; i < count; i++) {
                        bigUrl[i]=SelectedPhotosMng.getInstance().getItem(i).imagePath;
                    }
                    PhotoBrowseActivity.startPhotoBrowse(OrderRejectAddActivity.this,bigUrl,null,position,false);
                }
            });

            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imgWidth,imgWidth);
            imgFl.addView(view,params);

            // The spacer has the same height as a tile, with a width equal to add_img_margin.
            int margin = (int) getResources().getDimension(R.dimen.add_img_margin);
            View marginView = new View(this);
            ViewGroup.LayoutParams marginParam = new ViewGroup.LayoutParams(margin, imgWidth);
            imgFl.addView(marginView, marginParam);
        }

        if(count<MAX_IMAGES) {
            View addImgView = LayoutInflater.from(this).inflate(R.layout.layout_camera, null);
            addImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoEntry.startSelectPhotoActivity(OrderRejectAddActivity.this, REQUEST_ID_PHOTO_SELECT,MAX_IMAGES,0);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            imgFl.addView(addImgView, params);
        }
    }


    @Override
    protected void createPresenter() {
        newPresenter(new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onRejectAdd(BaseObjectResponse response) {
                // Responses that arrive after the activity has finished are ignored, so no views
                // are touched.
                if(isFinished()) return;
                showWaitDlg(false);
                if(response.isSuccess()){
                    ToastUtil.showMessage("提交成功，您的申请我们会尽快处理！");
                    finish();
                }else{
                    // On failure, submit is re-enabled so the user can retry after reading the
                    // server message.
                    submitTv.setEnabled(true);
                    ToastUtil.showMessage(response.getMessage());
                }
            }

            @Override
            public void onOrderRejectInfo(OrderRejectInfoResponse response) {
                if(isFinished()) return;
                loadingView.hide();
                if(response.isSuccess()&&response.isExistData()){
                    // Fits five tiles and five margins across the screen. Example: 1080 px width
                    // and a 12 px margin give (1080 - 60) / 5 = 204 px.
                    imgWidth = (DeviceUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.add_img_margin) * 5) / 5;
                    noDataView.hide();
                    contentSv.setVisibility(View.VISIBLE);

                    OrderReasonsApi orderReasons = response.getDatas();
                    OrderReasonsApi.OrderInfoApi orderInfo = orderReasons.getOrder();
                    storeNameTv.setText(orderInfo.getStore_name());
                    maxRejectMoney=orderInfo.getAllow_refund_amount();
                    // The amount starts blank, since nothing is selected yet.
                    moneyTxt.setText("");

                    goods_list = orderReasons.getGoods_list();
                    refund_reasons = orderReasons.getRefund_reasons();
                    // With more than two goods, only the first two are added and the expand row
                    // shows the total count. Example: 5 goods show 2 rows and a count of 5.
                    // Tapping the row or select-all loads all 5.
                    if(goods_list.size()>2){
                        goodCountLayout.setVisibility(View.VISIBLE);
                        goodCountTxt.setText(getString(R.string.cart_good_all_num,String.valueOf(goods_list.size())));
                        for (int i = 0; i < 2; i++) {
                            MyOrderGoodApi good=goods_list.get(i);
                            goodAdapter.addLastItem(good);
                        }
                        goodAdapter.notifyDataSetChanged();
                    }else{
                        goodCountLayout.setVisibility(View.GONE);
                        goodAdapter.setData(goods_list);
                    }

                    // This first add tile is replaced when freshImages runs, because freshImages
                    // calls removeAllViews.
                    View addImgView = LayoutInflater.from(OrderRejectAddActivity.this).inflate(R.layout.layout_camera, null);
                    addImgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoEntry.startSelectPhotoActivity(OrderRejectAddActivity.this, REQUEST_ID_PHOTO_SELECT,MAX_IMAGES,0);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                    imgFl.addView(addImgView, params);

                    submitTv.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.showMessage(response.getMessage());
                    // The failure view shows the server's message as a toast plus a retry prompt;
                    // the content stays hidden.
                    noDataView.showAll("获取订单信息失败，点击重试");

                }
            }
        }));
    }
}
