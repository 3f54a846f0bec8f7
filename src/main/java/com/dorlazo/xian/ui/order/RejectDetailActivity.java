/*
 * Shows one refund (reject) request and lets the user cancel it. The refund id comes from the
 * launch intent or saved state, and onInitView builds a hidden header of progress steps, a footer
 * of refund details and a bottom bar holding the cancel button. onInitData asks the OrderPresenter
 * for the detail, and the listener created in createPresenter routes the reply to freshOrder.
 * freshOrder fills the single goods row and the footer texts, then freshOrderStatus lights the
 * progress steps. Cancelling goes through a confirm dialog, then cancelReject, and the activity
 * finishes once the server reports success.
 */
package com.dorlazo.xian.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.order.OrderRejectDetailApi;
import com.dorlazo.module.api.model.order.OrderRejectRefundApi;
import com.dorlazo.module.api.response.order.OrderRejectDetailResponse;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderDetailGoodBean;
import com.dorlazo.xian.present.order.OrderPresenter;
import com.dorlazo.xian.present.order.OrderPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.order.OrderGoodAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class RejectDetailActivity extends BaseListActivity<OrderPresenter> implements
		View.OnClickListener {

	public static final String EXTRAS_ORDER_ID = "extras_order_id";

	/**
	 * The value is stored under EXTRAS_ORDER_ID even though it is a refund id, and onCreate reads
	 * it back with that same key.
	 */
	public static void start(Context context, long return_id) {
		Intent starter = new Intent(context, RejectDetailActivity.class);
		starter.putExtra(EXTRAS_ORDER_ID, return_id);
		context.startActivity(starter);
	}

	private final int REQUEST_ID_ADDRESS = 1;

	private LinearLayout flowLayout;
	private TextView shopNameTxt;
	private TextView shopStatusTxt;

	private ImageView applyImg;
	private ImageView operatorImg;
	private ImageView completeImg;

	private TextView applyTxt;
	private TextView operatorTxt;
	private TextView completeTxt;

	private View applyLeftLineView;
	private View applyRightLineView;
	private View operatorLeftView;
	private View operatorRightView;

	private long return_id;
	private OrderRejectDetailApi dataApi;
	private OrderGoodAdapter goodAdapter;

	private TextView rejectIdTxt;
	private PriceView rejectPriceTxt;
	private TextView reasonPriceTxt;
	private TextView reasonTxt;
	private TextView applyTimeTxt;
	private TextView applyCountTxt;

	private View bottomView;
	private TextView cancelTxt;

	/**
	 * The id is set before super.onCreate so it is already in place for whatever the base class
	 * runs during creation; a missing extra leaves it at 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			return_id = savedInstanceState.getLong(EXTRAS_ORDER_ID);

		} else {
			return_id = getIntent().getLongExtra(EXTRAS_ORDER_ID, 0);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the id lets onCreate restore it after the activity is recreated, instead of
		// re-reading the intent.
		outState.putLong(EXTRAS_ORDER_ID, return_id);
	}

	@Override
	protected void onInitView() {
		setBackClickFinish();
		setTitleWhiteBackText("订单详情");

		LayoutInflater inflater = LayoutInflater.from(this);
		// The header holds the shop name, the status text and the three-step progress row (apply,
		// operator, complete) with connector lines.
		View headView = inflater.inflate(R.layout.layout_reject_detail_head,
				null);

		flowLayout = (LinearLayout) headView.findViewById(R.id.flowLayout);
		shopNameTxt = (TextView) headView.findViewById(R.id.shopNameTxt);
		shopStatusTxt = (TextView) headView.findViewById(R.id.shopStatusTxt);
		applyImg = (ImageView) headView.findViewById(R.id.applyImg);
		applyTxt = (TextView) headView.findViewById(R.id.applyTxt);
		applyLeftLineView = headView.findViewById(R.id.applyLineLeftView);
		applyRightLineView = headView.findViewById(R.id.applyLineRightView);

		operatorImg = (ImageView) headView.findViewById(R.id.operatorImg);
		operatorTxt = (TextView) headView.findViewById(R.id.operatorTxt);
		operatorLeftView = headView.findViewById(R.id.operatorLeftView);
		operatorRightView = headView.findViewById(R.id.operatorRightView);

		completeImg = (ImageView) headView.findViewById(R.id.completeImg);
		completeTxt = (TextView) headView.findViewById(R.id.completeTxt);

		// The footer holds the refund id, the amount, the reason, the apply time and the count.
		View footView = inflater.inflate(R.layout.layout_reject_detail_footer,
				null);

		rejectIdTxt = (TextView) footView.findViewById(R.id.rejectIdTxt);

		rejectPriceTxt = (PriceView) footView.findViewById(R.id.realPriceTxt);
		reasonTxt = (TextView) footView.findViewById(R.id.reasonTxt);
		applyTimeTxt = (TextView) footView.findViewById(R.id.applyTimeTxt);
		reasonPriceTxt = (TextView) footView.findViewById(R.id.reasonPriceTxt);
		applyCountTxt = (TextView) footView.findViewById(R.id.applyCountTxt);

		mListView.setDivider(null);
		mListView.addHeaderView(headView);
		mListView.addFooterView(footView);
		goodAdapter = new OrderGoodAdapter(this, 0);
		mListView.setAdapter(goodAdapter);
		// getItemAtPosition returns null for the header and footer rows added without data, so the
		// null check ignores taps on them and only the goods row opens its detail page.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderDetailGoodBean api = (OrderDetailGoodBean) parent
						.getItemAtPosition(position);
				if (api != null) {
					GoodDetailActivity.start(RejectDetailActivity.this,
							api.getGoodId());
				}
			}
		});

		// The bottom bar is added to the root layout, aligned to the parent's bottom, rather than
		// placed inside the list, so it stays fixed while the list scrolls.
		bottomView = inflater.inflate(R.layout.layout_reject_detail_bottom,
				null);
		cancelTxt = (TextView) bottomView.findViewById(R.id.cancelTxt);
		int bottomHeight = getResources().getDimensionPixelSize(
				R.dimen.good_detail_bottom_height);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addRootView(bottomView, lp);
		// The bottom padding equals the bar height, so the last rows can scroll clear of the
		// overlaid bar.
		mListView.setPadding(0, 0, 0, bottomHeight);

		// The progress row, the bottom bar and the cancel button stay hidden until freshOrder
		// receives valid data.
		flowLayout.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);
		cancelTxt.setVisibility(View.GONE);
		cancelTxt.setOnClickListener(this);

		setPullDownRefreshEnable(false);
		// 重新设置空数据页面
		removeMoreNoDataView();
		// Only one goods row is ever shown, so paging is switched off together with
		// pull-to-refresh.
		isExistNextPage = false;
	}

	@Override
	protected void onInitData() {
		// The list stays hidden until a reply arrives; when offline, only the no-data view appears
		// and no request is made.
		mListView.setVisibility(View.GONE);
		if (isNetworkOnline(true)) {
			getPresenter().requestRejectDetail(return_id);
		} else {
			showAllNoDataView("获取退款信息失败");
		}
	}

	@Override
	protected void onNoDataReload() {
		showLoadView();
		// Unlike onInitData, the retry does not check the network first and shows the loading view
		// while it waits.
		getPresenter().requestRejectDetail(return_id);
	}

	@Override
	protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

	}

	@Override
	protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

	}

	private void clickCancelOrReject() {
		if (isNetworkOnline(true)) {
			// Nothing happens when offline, and the confirm dialog is skipped.
			showConfirmAlertView("确定要取消退款？", new OnAlertViewItemClickListener());
		}
	}

	private class OnAlertViewItemClickListener implements
			AlertView.OnItemClickListener {
		@Override
		public void onItemClick(Object o, int position) {
			// Only button 0 of the confirm dialog starts the cancel. The wait dialog stays up
			// until onCancelReject hides it.
			if (position == 0) {
				showWaitDlg(true);
				getPresenter().cancelReject(return_id);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTxt:
			clickCancelOrReject();
			break;

		default:
			break;
		}
	}

	private void freshOrder(OrderRejectDetailResponse response) {
		hideLoadView();
		// Valid data needs a successful response, existing data and a non-null refund; any failure
		// shows the no-data view and hides the list.
		if (response.isSuccess() && response.isExistData()
				&& response.getDatas().getRefund() != null) {
			dataApi = response.getDatas();
			OrderRejectRefundApi orderRejectRefundApi = dataApi.getRefund();
			hideNoDataView();
			flowLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);

			// The refund is shown as one goods row with quantity 1 and the refund amount as its
			// total. Clearing first keeps a repeated reply from adding a second row.
			OrderDetailGoodBean goodBean = new OrderDetailGoodBean();
			goodBean.setGoodId(orderRejectRefundApi.getGoods_id());
			goodBean.setName(orderRejectRefundApi.getGoods_name());
			goodBean.setTotal(orderRejectRefundApi.getRefund_amount());
			goodBean.setImgUrl(orderRejectRefundApi.getGoods_img_360());
			goodBean.setNum(1);
			goodAdapter.clear();
			goodAdapter.addFirstItem(goodBean);

			// The formatted amount fills both the price view and the reason amount text, so the
			// two always match.
			String priceString = DataConvertUtils
					.formatFloat_00(orderRejectRefundApi.getRefund_amount());

			rejectPriceTxt.setText(priceString);

			reasonPriceTxt.setText(priceString);
			reasonTxt.setText(orderRejectRefundApi.getReason_info());
			// The count is fixed at "1", matching the single row built above.
			applyCountTxt.setText("1");
			applyTimeTxt.setText(orderRejectRefundApi.getAdd_time());

			rejectIdTxt.setText(String.valueOf(orderRejectRefundApi
					.getRefund_id()));

			bottomView.setVisibility(View.VISIBLE);

			// 刷新订单状态
			freshOrderStatus();
		} else {
			showAllNoDataView("获取订单信息失败");
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * The cancel button shows only when getIf_cancel_refund() is exactly 1.
	 */
	private void freshOrderStatus() {
		cancelTxt
				.setVisibility(dataApi.getRefund().getIf_cancel_refund() == 1 ? View.VISIBLE
						: View.GONE);
		shopStatusTxt.setText(MainModule
				.getInstance()
				.getOrderModule()
				.getOrderRejectStatus(dataApi.getRefund().getRefund_state()));
		// Each higher state lights the earlier steps too. State 1 lights apply and its left line.
		// State 2 adds apply's right line, the operator step and its left line. State 3 also
		// lights the operator's right line and the complete step. Any other value leaves the steps
		// as they are.
		switch (dataApi.getRefund().getRefund_state()) {
		case 1:
			applyImg.setSelected(true);
			applyTxt.setSelected(true);
			applyLeftLineView.setSelected(true);
			break;
		case 2:
			applyImg.setSelected(true);
			applyTxt.setSelected(true);
			applyLeftLineView.setSelected(true);
			applyRightLineView.setSelected(true);
			operatorImg.setSelected(true);
			operatorTxt.setSelected(true);
			operatorLeftView.setSelected(true);
			break;
		case 3:
			applyImg.setSelected(true);
			applyTxt.setSelected(true);
			applyLeftLineView.setSelected(true);
			applyRightLineView.setSelected(true);
			operatorImg.setSelected(true);
			operatorTxt.setSelected(true);
			operatorLeftView.setSelected(true);
			operatorRightView.setSelected(true);
			completeTxt.setSelected(true);
			completeImg.setSelected(true);
			break;

		default:
			break;
		}
	}

	@Override
	protected void createPresenter() {
		newListPresenter(new OrderPresenter(new OrderPresenterSimpleListener() {

			@Override
			public void onRejectDetail(OrderRejectDetailResponse response) {
				// The isFinished check keeps a late network reply from touching views after the
				// activity has been finished.
				if (!isFinished()) {
					freshOrder(response);
				}
			}

			@Override
			public void onCancelReject(BaseObjectResponse response) {
				if (!isFinished()) {
					showWaitDlg(false);
					// On success the activity closes after a toast. On failure the server's
					// message is shown and the page stays open so the user can try again.
					if (response.isSuccess()) {
						ToastUtil.showMessage("取消退款成功");
						finish();
					} else {
						ToastUtil.showMessage(response.getMessage());
					}
				}
			}
		}));
	}
}
