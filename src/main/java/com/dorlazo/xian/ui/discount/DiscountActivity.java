/*
 * Shows discount goods for a chosen date and time range, under a header with a horizontal row of
 * time ranges, a date picker and an hours/minutes/seconds countdown. Loads go from reFreshData or
 * onBeginLoadingMore to the presenter's requestDiscount with page, store id, xianshi_id and
 * currentDate. The onDiscount callback fills both adapters, stores xianshi_state, startTime and
 * endTime, and restarts the countdown through startRushBuy. The main-thread handler ticks once a
 * second and refreshes the screen once the start or end time passes, while the shared isLoading
 * flag pauses it during a reload.
 */
package com.dorlazo.xian.ui.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.discount.DiscountDataApi;
import com.dorlazo.module.api.model.discount.DiscountGoodApi;
import com.dorlazo.module.api.model.discount.TimeRangesApi;
import com.dorlazo.module.api.response.discount.DiscountResponse;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.discount.DiscountPresenter;
import com.dorlazo.xian.present.discount.DiscountPresenterListener;
import com.dorlazo.xian.ui.adapter.discount.DiscountGoodAdapter;
import com.dorlazo.xian.ui.adapter.discount.DiscountTimeAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.dialog.PhoneDialog;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.util.Date;

/**
 * 限时抢购
 */
public class DiscountActivity extends BaseListActivity<DiscountPresenter> {

    TextView time01Txt;
    TextView time02Txt;
    TextView time03Txt;

    RecyclerView timeRv;

    View headerView;
    TextView dateTv;
    private DiscountGoodAdapter goodAdapter;

    private LinearLayoutManager timeManager;


    private DiscountTimeAdapter timeAdapter;


    /**
     * Set only when a time range is tapped, so the first request carries the field default 0; a
     * response does not write back into it.
     */
    private long xianshi_id;
    /**
     * Date string sent with every request, set to today in onInitData and replaced by the date
     * picker.
     */
    private String currentDate;

    /**
     * True from reFreshData until onDiscount; the handler stops ticking while it is set. Load-more
     * requests do not set it, so the countdown keeps running during paging.
     */
    private boolean isLoading = false;
    private final int RUSH_BUY_TIME = 1;
    /**
     * Seconds left on the countdown; 0 means stopped, and the next tick then hides the countdown
     * row.
     */
    private long rushCurrentTime = 0;

    private LinearLayout time_Ll;

    private long startTime;
    private long endTime;
    /**
     * Copied from xianshi_info: state 2 with startTime passed, or state 1 with endTime passed,
     * makes the handler reload; state 0 hides the countdown row.
     */
    private int xianshi_state;


    public static void start(Context context) {
        Intent intent = new Intent(context, DiscountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("限时抢购");

        // Inflated without a parent and added as a list header, so it scrolls with the goods and
        // is hidden while a clearing reload runs.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_discount_head, null);


        timeRv = headerView.findViewById(R.id.timeRv);

        time_Ll = headerView.findViewById(R.id.time_Ll);
        time01Txt = headerView.findViewById(R.id.time01Txt);
        time02Txt = headerView.findViewById(R.id.time02Txt);
        time03Txt = headerView.findViewById(R.id.time03Txt);

        dateTv = headerView.findViewById(R.id.dateTv);


        timeManager = new LinearLayoutManager(this);
        timeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRv.setLayoutManager(timeManager);

        // Tapping a range switches xianshi_id and reloads page one with the list cleared;
        // currentDate is kept.
        timeAdapter = new DiscountTimeAdapter(timeRv, new DiscountTimeAdapter.OnDiscountTimeListener() {
            @Override
            public void onClickItem(TimeRangesApi model) {
                xianshi_id = model.getXianshi_id();
                reFreshData(true);
            }
        });
        timeRv.setAdapter(timeAdapter);


        mListView.addHeaderView(headerView);


        goodAdapter = new DiscountGoodAdapter(this);
        goodAdapter.setOnDiscountGoodListener(new DiscountGoodAdapter.OnDiscountGoodListener() {
            @Override
            public void onClickOper(DiscountGoodApi model, int status) {
                // Status 1 opens the good's detail page, status 2 asks for a phone number to
                // request a reminder, and any other status is ignored.
                if (status == 1) {
                    GoodDetailActivity.start(DiscountActivity.this, model.getGoods_id());
                } else if (status == 2) {

                    PhoneDialog dialog = DialogUtils.getPhoneDialog(DiscountActivity.this, new PhoneDialog.Builder.OnPhoneListener() {
                        @Override
                        public void onClickOk(String phone) {

                            // The wait dialog stays up until onRemind closes it.
                            showWaitDlg(true);
                            getPresenter().requestRemind(phone, model.getXianshi_goods_id());
                        }
                    });
                    dialog.show();


                }
            }
        });
        newAdapter(goodAdapter);

        headerView.findViewById(R.id.dateRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On confirm the chosen date replaces currentDate and the list reloads from page
                // one, keeping the selected xianshi_id.
                DatePickDialog dialog = new DatePickDialog(DiscountActivity.this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {

                        currentDate = TimeUtil.getDate(date);
                        dateTv.setText(currentDate);

                        reFreshData(true);
                    }
                });
                dialog.show();


            }
        });


    }

    @Override
    protected void onInitData() {

        // Pull-down stays off until a successful response leaves goods in the list.
        setPullDownRefreshEnable(false);
        currentDate = TimeUtil.getDate();
        dateTv.setText(currentDate);

        reFreshData(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks keeps the handler from running after the activity is gone.
        if (handler != null) {
            handler.removeMessages(RUSH_BUY_TIME);
        }
    }


    @Override
    protected void onNoDataReload() {
        reFreshData(false);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Ends the refresh indicator at once when offline, since reFreshData then sends no
        // request.
        if (!isNetworkOnline()) {
            endRefreshLoad();
        }
        reFreshData(false);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the current page, which onDiscount advances after each page that has data.
        getPresenter().requestDiscount(page, DataCacheUtils.getStoreTwoId(), xianshi_id, currentDate);
    }

    /**
     * isClear true hides the header and countdown, shows the load view and empties the goods;
     * false keeps the current list on screen during the reload.
     */
    private void reFreshData(boolean isClear) {
        if (isNetworkOnline(true)) {
            resetPage();
            isLoading = true;

            // Stops the tick chain and blanks the digits so an old countdown is not shown;
            // startRushBuy restarts it after the response.
            handler.removeMessages(RUSH_BUY_TIME);
            time01Txt.setText("");
            time02Txt.setText("");
            time03Txt.setText("");
            if (isClear) {
                time_Ll.setVisibility(View.GONE);
                showLoadView();
                headerView.setVisibility(View.GONE);
                goodAdapter.clear();
            }

            getPresenter().requestDiscount(page, DataCacheUtils.getStoreTwoId(), xianshi_id, currentDate);

        }


    }

    /**
     * time is a timestamp in the units of TimeUtil.getCurrUnixTime and the countdown is the gap in
     * seconds: end 1000 and now 940 give 60, and the first tick a second later shows 00:01:00. A
     * gap of zero or less schedules no tick.
     */
    private void startRushBuy(long time) {
        rushCurrentTime = 0;
        handler.removeMessages(RUSH_BUY_TIME);

        long currentTime = TimeUtil.getCurrUnixTime();

        long rushBuyTime = time - currentTime;

        if (rushBuyTime > 0) {

            time_Ll.setVisibility(View.VISIBLE);

            rushCurrentTime = rushBuyTime;
            handler.sendEmptyMessageDelayed(RUSH_BUY_TIME, 1000);
        }
    }


    /**
     * Bound to the main looper, so handleMessage may update the header views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            //加载数据时停止更新
            if (isFinished() || isLoading || rushCurrentTime == 0) {

                // No message is posted on this path, so ticking ends until startRushBuy runs
                // again.
                time_Ll.setVisibility(View.GONE);
                return;
            }


            // A range waiting to start has now started; the pull refresh reloads it, and returning
            // without reposting stops the ticks. When offline it falls through and keeps counting.
            if (xianshi_state == 2 && startTime > 0 && TimeUtil.getCurrUnixTime() >= startTime) {

                if (isNetworkOnline()) {

                    startPullRefresh();
                    return;
                }
            }

            // Same reload once a running range has passed its end time.
            if (xianshi_state == 1 && endTime > 0 && TimeUtil.getCurrUnixTime() >= endTime) {

                if (isNetworkOnline()) {

                    startPullRefresh();
                    return;
                }
            }


            if (msg.what == RUSH_BUY_TIME) {

                if (rushCurrentTime > 0) {

                    // 3725 seconds gives 3725/3600 = 1 hour, 3725%3600 = 125, 125/60 = 2 minutes,
                    // 125%60 = 5 seconds, shown as 01:02:05; hours are not capped at 24, so 90000
                    // shows 25.
                    long hour = rushCurrentTime / (60 * 60);
                    String hourStr = hour < 10 ? ("0" + hour) : String.valueOf(hour);
                    time01Txt.setText(hourStr);


                    long minute = (rushCurrentTime % (60 * 60)) / 60;
                    String minuteStr = minute < 10 ? ("0" + minute) : String.valueOf(minute);
                    time02Txt.setText(minuteStr);


                    long second = (rushCurrentTime % (60 * 60)) % 60;
                    String secondStr = second < 10 ? ("0" + second) : String.valueOf(second);
                    time03Txt.setText(secondStr);

                    // Decrement happens after display: at 1 the row shows 00:00:01, the value
                    // drops to 0, and the next tick hides the row, so 00:00:00 is never shown.
                    rushCurrentTime--;

                    time_Ll.setVisibility(View.VISIBLE);

                    MLog.d("Discount", "rushCurrentTime:" + rushCurrentTime);
                    handler.sendEmptyMessageDelayed(RUSH_BUY_TIME, 1000);
                } else {
                    handler.removeMessages(RUSH_BUY_TIME);
                    time_Ll.setVisibility(View.GONE);
                    rushCurrentTime = 0;
                }
            }


        }
    };


    @Override
    protected void createPresenter() {
        newListPresenter(new DiscountPresenter(new DiscountPresenterListener() {
            @Override
            public void onDiscount(DiscountResponse response) {


                // Responses that arrive after the activity has finished are dropped.
                if (!isFinished()) {
                    isLoading = false;
                    hideLoadView();
                    if (response.isSuccess()) {
                        headerView.setVisibility(View.VISIBLE);
                        hideNoDataView();
                        DiscountDataApi dataApi = response.getDatas();

                        // The time ranges are replaced on every successful response, load-more
                        // pages included.
                        timeAdapter.setData(dataApi.getTime_ranges());


                        TimeRangesApi info = dataApi.getXianshi_info();
                        if (info != null) {

                            xianshi_state = info.getXianshi_state();
                            startTime = info.getStart_time();
                            endTime = info.getEnd_time();

                            // The countdown always runs to end_time, whatever the state.
                            startRushBuy(info.getEnd_time());


                            // setSelected returns the position of the matching range, which is
                            // scrolled to the left edge.
                            int position = timeAdapter.setSelected(info.getXianshi_id());
                            timeManager.scrollToPositionWithOffset(position, 0);

                            // The goods adapter gets the range state, or -1 when the response has
                            // no xianshi_info.
                            goodAdapter.setStatus(info.getXianshi_state());

                            time_Ll.setVisibility(info.getXianshi_state() == 0 ? View.GONE : View.VISIBLE);

                        } else {
                            time_Ll.setVisibility(View.GONE);
                            goodAdapter.setStatus(-1);
                        }


                        if (response.isSuccess()) {
                            // Page one replaces the goods and later pages append; page advances
                            // only when a page has data.
                            if (response.isExistData()) {
                                if (isFirstPage()) {
                                    goodAdapter.setData(dataApi.getGoods_list());
                                    hideMoreNoDataView();
                                } else {
                                    goodAdapter.addMoreData(dataApi.getGoods_list());
                                }
                                page++;
                            } else if (isFirstPage()) {
                                // An empty first page clears goods left over from an earlier range
                                // or date.
                                mAdapter.clear();
                            }

                            isExistNextPage = response.isHasmore();
                        }

                        // An empty list overrides the above: it shows the no-data view, stops
                        // paging and hides the countdown row.
                        if (mAdapter.isEmpty()) {
                            showAllNoDataView(getString(R.string.msg_nodata_label) + "限时抢购");
                            hideMoreNoDataView();
                            isExistNextPage = false;

                            time_Ll.setVisibility(View.GONE);

                        } else {
                            hideNoDataView();
                        }
                        endRefreshLoad();
                        // Pull-down is allowed only while the list holds goods.
                        setPullDownRefreshEnable(mAdapter.isEmpty() ? false : true);


                    } else {

                        // On failure with nothing shown, the no-data view replaces the header and
                        // ticking stops; with goods already shown they stay and only the message
                        // is toasted.
                        if (mAdapter.isEmpty()) {
                            showNoDataView("限时抢购商品");
                            headerView.setVisibility(View.GONE);

                            handler.removeMessages(RUSH_BUY_TIME);
                        } else {
                            ToastUtil.showMessage(response.getMessage());
                        }
                        endRefreshLoad();
                    }


                }

            }

            @Override
            public void onRemind(BaseObjectResponse response) {
                if (!isFinished()) {

                    showWaitDlg(false);
                    if (response.isSuccess()) {

                        ToastUtil.showMessage("提交成功");
                    } else {

                        ToastUtil.showMessage(response.getMessage());
                    }

                }

            }
        }));
    }
}
