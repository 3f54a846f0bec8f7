/*
 * Binds refund and return requests to the same row layout that the order list uses, showing only
 * the fields that make sense for a refund. fillData hides the order-only buttons, fills the
 * status, shop, time, count and refund amount, and shows the cancel-request button when the
 * request can still be withdrawn. Group-buy requests show progress and the first good's image,
 * while other requests show up to three thumbnails. A tap on the cancel button passes the
 * request's refund id to an OnMyOrderRejectListener set by the host, and deleteOrder removes a
 * request from the list by order id.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.api.model.order.MyOrderRejectApi;
import com.dorlazo.module.api.model.order.PoolingInfoApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.xian.R;

import java.util.List;

/**
 * 退款退货Adapter
 */
public class MyOrderRejectAdapter extends BGAAdapterViewAdapter<MyOrderRejectApi> {
	
	/**
	 * Same thumbnail sizing as the order list: (screen width - 60dp) / 4, e.g. 225px on a 1080px
	 * screen at density 3.
	 */
	private int itemWidth = (int) (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(60.0F)) / 4;
	private int rightMargin = (int) DeviceUtil.dp2px(10.0F);
	private OnMyOrderRejectListener onMyOrderRejectListener;
	
	public MyOrderRejectAdapter(Context context) {
		super(context, R.layout.item_order);
	}
	
	/**
	 * Matches by order id, not refund id, and stops after the first removal so the loop never goes
	 * on over a list that has just changed.
	 */
	public void deleteOrder(long orderId){
		for(MyOrderRejectApi order : mData){
			if(order.getOrder_id() == orderId){
				removeItem(order);
				break;
			}
		}
	}
	
	@Override
	protected void fillData(BGAViewHolderHelper helper, int position, final MyOrderRejectApi model) {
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
		TextView cancelRejectTxt = helper.getTextView(R.id.cancelRejectTxt);
		// 拼团
	    LinearLayout pingLl = helper.getView(R.id.pingLl);
	    TextView pingLackTxt = helper.getTextView(R.id.pingLackTxt);
	    TextView pingPeopleCountTxt = helper.getTextView(R.id.pingPeopleCountTxt);
	    ImageView pingGoodImg = helper.getImageView(R.id.pingGoodImg);
		
		// The shared row layout also holds order buttons that a refund row never uses, so they are
		// hidden on every bind.
		payTxt.setVisibility(View.GONE);
		showSendTxt.setVisibility(View.GONE);
		receiveTxt.setVisibility(View.GONE);
		selfTxt.setVisibility(View.GONE);
		commentTxt.setVisibility(View.GONE);
		addOrderTxt.setVisibility(View.GONE);
		
		// The status text comes from the order module's mapping of the admin state, not from a
		// description sent with the request.
		statusTxt.setText(MainModule.getInstance().getOrderModule().getOrderRejectStatus(model.getAdmin_state_v()));
		shopNameTxt.setText(model.getStore_name());
		timeTxt.setText("申请时间："+model.getAdd_time());
		countTxt.setText("共" + model.getGoodNum() + "件");
		priceTxt.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getRefund_amount())));
		
		// The button is shown only when if_cancel_refund is exactly 1.
		cancelRejectTxt.setVisibility(model.getIf_cancel_refund()==1?View.VISIBLE:View.GONE);
		
		PoolingInfoApi poolingInfoApi = model.getPooling_info();
		if (poolingInfoApi != null) {
		    // 拼团进度
		    pingLl.setVisibility(View.VISIBLE);
		    pingLackTxt.setVisibility(View.VISIBLE);
		    pingPeopleCountTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, String.valueOf(poolingInfoApi.getPp_limit())));
		    // Buyers still missing; e.g. a limit of 4 with 1 buyer shows 3, while a count of zero
		    // or below hides the line.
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

		// Removes thumbnails from the row's previous binding so they do not pile up on reuse.
		imagesFl.removeAllViews();
		List<MyOrderGoodApi> goods = model.getGoods_list();
		if(goods != null && !goods.isEmpty()){
		    if (poolingInfoApi != null) {
		    	imagesFl.setVisibility(View.GONE);
			    MyOrderGoodApi good = goods.get(0);
			    ImageShow.getInstance().displayImage(mContext, good.getGoods_image_url(), pingGoodImg);
		    } else {
			    imagesFl.setVisibility(View.VISIBLE);
			
				int goodCount = goods.size();
				// Only the first three goods get thumbnails, and unlike the order list no more
				// icon is appended.
				if(goodCount > 3){
					goodCount = 3;
				}
				
				for(int i = 0; i < goodCount; i++){
					MyOrderGoodApi good = goods.get(i);
					
					ImageView img = new ImageView(mContext);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
					params.rightMargin = rightMargin;
					img.setLayoutParams(params);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Thumbnails load the goods_img_360 address, while the group-buy image above
					// uses goods_image_url.
					ImageShow.getInstance().displayImage(mContext, good.getGoods_img_360(), img);
					imagesFl.addView(img, params);
				}
		    }
		}else{
			imagesFl.setVisibility(View.GONE);
		}

		cancelRejectTxt.setTag(model);
		// A new listener is attached on each bind, and it reads the request from the tag rather
		// than from the captured model, so it follows whatever request the row holds at tap time.
		cancelRejectTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyOrderRejectApi model = (MyOrderRejectApi) v.getTag();
				if(model != null){
					if(onMyOrderRejectListener != null){
						// The listener receives the refund id, not the order id.
						onMyOrderRejectListener.onClickCancel(model.getRefund_id());
					}
				}
			}
		});
	}
	
	public void setOnMyOrderRejectListener(OnMyOrderRejectListener onMyOrderRejectListener) {
		this.onMyOrderRejectListener = onMyOrderRejectListener;
	}
	
	/**************************************************************
	 * 类型声明
	 **************************************************************/
	
	public interface OnMyOrderRejectListener{
		/** 撤销申请 */
		void onClickCancel(long refundId);
	}

}
