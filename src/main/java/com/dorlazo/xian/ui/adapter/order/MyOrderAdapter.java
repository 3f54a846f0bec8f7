/*
 * Binds each order of the list to the shared order row layout and turns taps on its action buttons
 * into calls on an OnMyOrderListener set by the host. For each row, fillData first hides every
 * action button and then shows only those the order's flags and state allow; it also fills the
 * text fields, the group-buy progress block and up to three goods thumbnails. Each button carries
 * its order as a view tag, so the single onClick can recover which row was tapped.
 * changeOrderStatus, deleteOrder and getItemById find orders in the adapter's data by order id,
 * and the first two change what the list shows.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.cart.GiveApi;
import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.api.model.order.PoolingInfoApi;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 我的订单列表Adapter
 */
public class MyOrderAdapter extends BGAAdapterViewAdapter<MyOrderApi> implements View.OnClickListener {

    /**
     * Side of each square thumbnail in pixels: screen width less 60dp, split four ways; e.g. a
     * 1080px screen at density 3 gives (1080 - 180) / 4 = 225px.
     */
    private int itemWidth = (int) (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(60.0F)) / 4;
    private int rightMargin = (int) DeviceUtil.dp2px(10.0F);
    /**
     * Stays null until setOnMyOrderListener is called; until then button taps do nothing.
     */
    private OnMyOrderListener onMyOrderListener;

    public MyOrderAdapter(Context context) {
	super(context, R.layout.item_order);
    }

    /**
     * Updates the first order whose id matches and redraws the list once; if no order matches,
     * nothing changes and no redraw happens. Moving to the paid state also clears the pay flag so
     * the pay button disappears. An evaluation_state of 1 marks the order as evaluated, and any
     * other value leaves the stored state as it was.
     */
    public void changeOrderStatus(long orderId, int orderStatus, int evaluation_state) {
	for (MyOrderApi order : mData) {
	    if (order.getOrder_id() == orderId) {
		order.setOrder_state(orderStatus);
		if (orderStatus == OrderModule.ORDER_STATE_PAY_ED) {
		    order.setIf_pay(false);
		}
		if (evaluation_state == 1) {
		    // 已评价
		    order.setEvaluation_state(1);
		}

		notifyDataSetChanged();
		break;
	    }
	}
    }

    /**
     * Stops right after removing the match, so the for-each loop never moves on over a list that
     * has just changed.
     */
    public void deleteOrder(long orderId) {
	for (MyOrderApi order : mData) {
	    if (order.getOrder_id() == orderId) {
		removeItem(order);
		break;
	    }
	}
    }

    /**
     * Returns the first order with this id, or null if none is held.
     */
    public MyOrderApi getItemById(long orderId) {
	Iterator<MyOrderApi> iterator = mData.iterator();
	while (iterator.hasNext()) {
	    MyOrderApi order = iterator.next();
	    if (order.getOrder_id() == orderId) {
		return order;
	    }
	}
	return null;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final MyOrderApi model) {
	TextView shopNameTxt = helper.getTextView(R.id.shopNameTxt);
	TextView statusTxt = helper.getTextView(R.id.statusTxt);
	FlowLayout imagesFl = helper.getView(R.id.imagesFl);
	TextView timeTxt = helper.getTextView(R.id.timeTxt);
	TextView countTxt = helper.getTextView(R.id.countTxt);
	TextView priceTxt = helper.getTextView(R.id.priceTxt);
	// 【底部】
	TextView payTxt = helper.getTextView(R.id.payTxt);
	TextView showSendTxt = helper.getTextView(R.id.showSendTxt);
	TextView receiveTxt = helper.getTextView(R.id.receiveTxt);
	TextView selfTxt = helper.getTextView(R.id.selfTxt);
	TextView commentTxt = helper.getTextView(R.id.commentTxt);
	TextView addOrderTxt = helper.getTextView(R.id.addOrderTxt);
	TextView cancelTxt = helper.getTextView(R.id.cancelTxt);
	TextView rejectTxt = helper.getTextView(R.id.rejectTxt);
	TextView shareTxt = helper.getTextView(R.id.shareTxt);
	// 拼团
	LinearLayout pingLl = helper.getView(R.id.pingLl);
	TextView pingLackTxt = helper.getTextView(R.id.pingLackTxt);
	TextView pingPeopleCountTxt = helper.getTextView(R.id.pingPeopleCountTxt);
	ImageView pingGoodImg = helper.getImageView(R.id.pingGoodImg);

	// Rows are reused, so every button is hidden first, and only the checks below switch buttons
	// on for this order.
	payTxt.setVisibility(View.GONE);
	showSendTxt.setVisibility(View.GONE);
	receiveTxt.setVisibility(View.GONE);
	selfTxt.setVisibility(View.GONE);
	commentTxt.setVisibility(View.GONE);
	addOrderTxt.setVisibility(View.GONE);
	cancelTxt.setVisibility(View.GONE);
	rejectTxt.setVisibility(View.GONE);
	shareTxt.setVisibility(View.GONE);

	PoolingInfoApi poolingInfoApi = model.getPooling_info();
	// A group-buy order is one that has pooling info; this flag picks the progress block, the
	// single-image layout and the share button below.
	boolean mIsPingTuan = poolingInfoApi != null;

	payTxt.setVisibility(model.isIf_pay() ? View.VISIBLE : View.GONE);
	cancelTxt.setVisibility(model.isIf_cancel() ? View.VISIBLE : View.GONE);
	rejectTxt.setVisibility(model.isIf_refund_cancel() ? View.VISIBLE : View.GONE);
	// For an order that can be received, an order with a chain code gets the self-pickup button
	// and any other order gets the plain receive button.
	if (model.isIf_receive()) {
	    if (model.isExistChainCode()) {
		// 展示自提成功按钮
		selfTxt.setVisibility(View.VISIBLE);
	    } else {
		receiveTxt.setVisibility(View.VISIBLE);
	    }
	}
	// An evaluation_state of 0 shows the comment button only if evaluation is allowed; any other
	// value shows the order-again button.
	if (model.getEvaluation_state() == 0) {
	    // 待评价
	    if (model.isIf_evaluation()) {
		commentTxt.setVisibility(View.VISIBLE);
	    }
	} else {
	    // 已评价
	    addOrderTxt.setVisibility(View.VISIBLE);
	}

	// This switch only adds buttons on top of the flags above: a cancelled order always gets
	// order-again, and an order waiting for receipt gets the delivery-info button.
	switch (model.getOrder_state()) {
	case OrderModule.ORDER_STATE_CANCEL:
	    addOrderTxt.setVisibility(View.VISIBLE);
	    break;
	case OrderModule.ORDER_STATE_WAIT_RECEIVE:
	    showSendTxt.setVisibility(View.VISIBLE);
	    break;
	}

	statusTxt.setText(model.getState_desc());
	shopNameTxt.setText(model.getStore_name());
	timeTxt.setText("下单时间：" + model.getAdd_time());
	countTxt.setText("共" + model.getGoodNum() + "件");
	priceTxt.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getOrder_amount())));

	if (mIsPingTuan) {
	    // 拼团进度
	    pingLl.setVisibility(View.VISIBLE);
	    pingLackTxt.setVisibility(View.VISIBLE);
	    pingPeopleCountTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, String.valueOf(poolingInfoApi.getPp_limit())));
	    // Number of buyers still missing; e.g. a limit of 5 with 3 buyers shows 2, while 5 with 5
	    // (or more) hides the line.
	    int chaCount = poolingInfoApi.getPp_limit() - poolingInfoApi.getBuyer_count();
	    if (chaCount <= 0) {
		pingLackTxt.setVisibility(View.GONE);
	    } else {
		pingLackTxt.setVisibility(View.VISIBLE);
		pingLackTxt.setText(mContext.getString(R.string.good_detail_tuan_lack, String.valueOf(chaCount)));
	    }
	} else {
	    pingLl.setVisibility(View.GONE);
	    pingLackTxt.setVisibility(View.GONE);
	}

	// Clears thumbnails left from the previous order bound to this reused row before adding new
	// ones.
	imagesFl.removeAllViews();
	List<MyOrderGoodApi> goods = model.getExtend_order_goods();
	if (goods != null && !goods.isEmpty()) {
	    // Group-buy rows show only the first good's image in the group-buy block and hide the
	    // thumbnail strip.
	    if (mIsPingTuan) {
		imagesFl.setVisibility(View.GONE);
		MyOrderGoodApi good = goods.get(0);
		ImageShow.getInstance().displayImage(mContext, good.getGoods_image_url(), pingGoodImg);
	    } else {
		imagesFl.setVisibility(View.VISIBLE);

		int goodCount = goods.size();
		// No more than three thumbnails are drawn; e.g. five goods draw the first three.
		if (goodCount > 3) {
		    goodCount = 3;
		}

		for (int i = 0; i < goodCount; i++) {
		    MyOrderGoodApi good = goods.get(i);

		    ImageView img = new ImageView(mContext);
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		    params.rightMargin = rightMargin;
		    img.setLayoutParams(params);
		    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    ImageShow.getInstance().displayImage(mContext, good.getGoods_image_url(), img);
		    imagesFl.addView(img, params);
		}

		// Appends a more icon of the same square size after the thumbnails, with no right margin.
		if (goods.size() > 0) {
		    PressedImageView moreImg = new PressedImageView(mContext);
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		    moreImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		    moreImg.setImageResource(R.mipmap.ic_buy_good_more);
		    imagesFl.addView(moreImg, params);
		}
	    }
	} else {
	    imagesFl.setVisibility(View.GONE);
	}

	// Sharing is offered for gift orders (goods_give of 1) and for group-buy orders; onClick picks
	// what to share by the same pooling-info test.
	if (model.getGoods_give() == 1 || mIsPingTuan) {
	    shareTxt.setVisibility(View.VISIBLE);
	    shareTxt.setTag(model);
	    shareTxt.setOnClickListener(this);
	} else {
	    shareTxt.setVisibility(View.GONE);
	}

	// The tag lets onClick recover this row's order, since one listener serves every button of
	// every row.
	payTxt.setTag(model);
	showSendTxt.setTag(model);
	receiveTxt.setTag(model);
	selfTxt.setTag(model);
	commentTxt.setTag(model);
	addOrderTxt.setTag(model);
	cancelTxt.setTag(model);
	rejectTxt.setTag(model);

	payTxt.setOnClickListener(this);
	showSendTxt.setOnClickListener(this);
	receiveTxt.setOnClickListener(this);
	selfTxt.setOnClickListener(this);
	commentTxt.setOnClickListener(this);
	addOrderTxt.setOnClickListener(this);
	cancelTxt.setOnClickListener(this);
	rejectTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	// A view without an order tag is ignored.
	MyOrderApi model = (MyOrderApi) v.getTag();
	if (model != null) {
	    switch (v.getId()) {
	    case R.id.payTxt:
		// 支付
		if (onMyOrderListener != null) {
		    onMyOrderListener.onPay(model);
		}
		break;
	    case R.id.showSendTxt:
		// 查看配送信息
		if (onMyOrderListener != null) {
		    onMyOrderListener.onShowSend(model);
		}
		break;
	    case R.id.receiveTxt:
		// 确定收货
		if (onMyOrderListener != null) {
		    onMyOrderListener.onReceive(model);
		}
		break;
	    case R.id.selfTxt:
		// 自提成功
		if (onMyOrderListener != null) {
		    onMyOrderListener.onSelf(model);
		}
		break;
	    case R.id.commentTxt:
		// 评价
		if (onMyOrderListener != null) {
		    onMyOrderListener.onComment(model);
		}
		break;
	    case R.id.addOrderTxt:
		// 再来一单
		if (onMyOrderListener != null) {
		    onMyOrderListener.onAddOrder(model);
		}
		break;
	    case R.id.cancelTxt:
		// 取消
		if (onMyOrderListener != null) {
		    onMyOrderListener.onCancelOrder(model);
		}
		break;
	    case R.id.rejectTxt:
		// 退单
		if (onMyOrderListener != null) {
		    onMyOrderListener.onRejectOrder(model);
		}
		break;
	    case R.id.shareTxt:
		// Group-buy orders share the pooling info's title, text and link with the first good's
		// image, and nothing is shared if the order has no goods. The cast requires the adapter to
		// have been built with an Activity as its context.
		if (model.getPooling_info() != null) {
		    // 拼团
		    List<MyOrderGoodApi> extendGoods = model.getExtend_order_goods();
		    PoolingInfoApi poolingInfoApi = model.getPooling_info();
		    if (extendGoods != null && !extendGoods.isEmpty()) {
			MyOrderGoodApi goodApi = extendGoods.get(0);
			// 立即分享
			ShareEntity testBean = new ShareEntity(poolingInfoApi.getShareTitle(), poolingInfoApi.getShareDescription());
			testBean.setUrl(poolingInfoApi.getShareUrl());
			testBean.setImgUrl(goodApi.getGoods_image_url());
			ShareUtil.showShareDialog((Activity) mContext, 3, testBean, 20112);
		    }
		} else {
		    //赠品
		    GiveApi give = model.getGive();
		    if (give != null) {
			// 立即分享
			ShareEntity testBean = new ShareEntity(give.getGoods_name(), give.getGoods_jingle());
			testBean.setUrl(give.getGive_share_url());
			testBean.setImgUrl(give.getImage());
			ShareUtil.showShareDialog((Activity) mContext, 3, testBean, 20112);
		    }
		}
		break;

	    }
	}
    }

    public void setOnMyOrderListener(OnMyOrderListener onMyOrderListener) {
	this.onMyOrderListener = onMyOrderListener;
    }

    /**************************************************************
     * 类型声明
     **************************************************************/

    public interface OnMyOrderListener {

	/** 支付 */
	void onPay(MyOrderApi order);

	/** 查看配送信息 */
	void onShowSend(MyOrderApi order);

	/** 确认收货 */
	void onReceive(MyOrderApi order);

	/** 自提成功 */
	void onSelf(MyOrderApi order);

	/** 评价 */
	void onComment(MyOrderApi order);

	/** 再来一单 */
	void onAddOrder(MyOrderApi order);

	/** 取消 */
	void onCancelOrder(MyOrderApi order);

	/** 退单 */
	void onRejectOrder(MyOrderApi order);
    }

}
