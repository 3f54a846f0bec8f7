/*
 * Shows one package card fetched by id and starts its purchase. onCreate resolves the id.
 * onInitView binds the views and hides the header, list and buy button until data arrives.
 * onInitData then asks the CardDinnerPresenter for the details, and its listener passes them to
 * freshData, which fills the header and product list. Tapping the buy button calls pay; the
 * buy-info response supplies pay_sn and the member balance, and showPayFragment overlays
 * CardStorePayFragment in pay_fl. The fragment shows payTxt again when it closes, and a back press
 * closes the fragment instead of leaving the activity.
 */
package com.dorlazo.xian.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.model.card.CardStoreApi;
import com.dorlazo.module.api.model.card.CardStoreDetailApi;
import com.dorlazo.module.api.response.card.CardStoreDetailResponse;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.card.CardDinnerPresenter;
import com.dorlazo.xian.present.card.CardDinnerPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.card.CardDinnerGoodAdapter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class CardStoreDetailActivity extends BaseActivity<CardDinnerPresenter> {
    /**
     * Key used both for the launch extra and for the saved-state bundle, so the same long value
     * arrives by either path.
     */
    public static final String EXTRAS_ID = "id";

    /**
     * Launch helper; onCreate reads the id put here back, and a missing extra becomes 0.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CardStoreDetailActivity.class);
        intent.putExtra(EXTRAS_ID, id);
        context.startActivity(intent);
    }

    /**
     * Card id sent with both the detail request and the buy-info request; it is also what the
     * noDataView retry reloads.
     */
    private long id;
    private View headBgRl;

    private ListView listView;
    private CardDinnerGoodAdapter goodAdapter;

    private LoadingView loadingView;
    private NoDataView noDataView;

    private ImageView headBgIv;
    private TextView unitTv;
    private TextView moneyTv;
    private ImageView flagIv;
    private TextView titleTv;
    private TextView dateTv;
    private TextView useTv;

    /**
     * Public because CardStorePayFragment.close makes it visible again after showPayFragment hid
     * it.
     */
    public TextView payTxt;
    /**
     * Total card price from the last successful detail response that carried a package_card; it
     * stays 0 otherwise and becomes the pay fragment's amount.
     */
    private int cardPrice;
    /**
     * Member balance from the buy-info response, stored just before showPayFragment reads it.
     */
    private float available_pd;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation, since onCreate prefers the saved bundle over the intent.
        outState.putLong(EXTRAS_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is resolved before super.onCreate so it is already set when onInitView and
        // onInitData use it; a restored bundle wins over the launching intent.
        if (savedInstanceState != null) {
            id = savedInstanceState.getLong(EXTRAS_ID);
        } else {
            id = getIntent().getLongExtra(EXTRAS_ID, 0);
        }

        super.onCreate(savedInstanceState);
        onInitView();
        onInitData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card_store_detail;
    }

    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("套餐详情");

        headBgRl = findViewById(R.id.bgRl);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        noDataView = (NoDataView) findViewById(R.id.noDataView);
        listView = (ListView) findViewById(R.id.listView);
        headBgIv = (ImageView) findViewById(R.id.bgIv);
        unitTv = (TextView) findViewById(R.id.unitTv);
        moneyTv = (TextView) findViewById(R.id.moneyTv);
        flagIv = (ImageView) findViewById(R.id.flagIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        useTv = (TextView) findViewById(R.id.useTv);
        payTxt = (TextView) findViewById(R.id.payTxt);
        // The header, buy button and use text start hidden, so nothing appears before freshData
        // decides what the response allows.
        useTv.setVisibility(View.GONE);
        goodAdapter = new CardDinnerGoodAdapter(this);
        listView.setAdapter(goodAdapter);
        payTxt.setVisibility(View.GONE);
        headBgRl.setVisibility(View.GONE);
        // Retrying from the empty or error view sends the same detail request again; its result
        // comes back through onCardStoreDetail like the first one.
        noDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                getPresenter().requestCardStoreDetail(id);
            }
        });
        payTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    protected void onInitData() {
        getPresenter().requestCardStoreDetail(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pay overlay is visible, back only closes it; returning without calling super
        // skips the activity's default back handling, so the detail screen stays.
        if (keyCode == KeyEvent.KEYCODE_BACK && payFragment != null&&payFragment.isVisible()) {
            payFragment.close();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private CardStorePayFragment payFragment;

    private void showPayFragment(String pay_sn){
        // The buy button is hidden while the overlay is up so a second buy-info request cannot
        // start; the fragment's close shows it again.
        payTxt.setVisibility(View.GONE);

        payFragment = CardStorePayFragment.create(pay_sn,cardPrice,available_pd);
        findViewById(R.id.pay_fl).setVisibility(View.VISIBLE);
        addFragment(payFragment, R.id.pay_fl);
    }
    private void pay() {
        // The wait dialog opened here is dismissed in onCardStoreBuyInfo whether the request
        // succeeds or fails.
        if (isNetworkOnline(true)) {
            showWaitDlg(true);
            getPresenter().requestCardStoreBuyInfo(id);
        }
    }

    private void freshData(CardStoreDetailResponse response) {
        loadingView.hide();

        // On failure the server message goes to noDataView and the card content is hidden, while
        // the buy button is still shown.
        if (!response.isSuccess()) {
            noDataView.showAll(response.getMessage());
            payTxt.setVisibility(View.VISIBLE);

            listView.setVisibility(View.GONE);
            headBgRl.setVisibility(View.GONE);
        } else {
            noDataView.hide();
            listView.setVisibility(View.VISIBLE);
            payTxt.setVisibility(View.VISIBLE);
            headBgRl.setVisibility(View.VISIBLE);

            CardStoreDetailApi cardDetail = response.getDatas();

            CardStoreApi package_card = cardDetail.getPackage_card();
            // Price and styling come only from package_card; without it the header keeps its
            // layout defaults and cardPrice keeps its earlier value.
            if (package_card != null) {
                cardPrice = package_card.getPc_total_price();
                moneyTv.setText(String.valueOf(cardPrice));

                // pc_type picks one of three sets of background, text colour and flag; for
                // example, a CARD_PC_TYPE_SEASON card gets the season background and txt_price on
                // both amount and unit, and any other type leaves the layout as it is.
                if (package_card.getPc_type() == GlobalConst.CARD_PC_TYPE_MONTH) {
                    headBgIv.setImageResource(R.mipmap.bg_card_month);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(this, R.color.txt_green));
                    unitTv.setTextColor(ContextCompat.getColorStateList(this, R.color.txt_green));
                    flagIv.setImageResource(R.mipmap.ic_card_month_n);
                } else if (package_card.getPc_type() == GlobalConst.CARD_PC_TYPE_SEASON) {
                    headBgIv.setImageResource(R.mipmap.bg_card_season);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(this, R.color.txt_price));
                    unitTv.setTextColor(ContextCompat.getColorStateList(this, R.color.txt_price));
                    flagIv.setImageResource(R.mipmap.ic_card_season_n);
                } else if (package_card.getPc_type() == GlobalConst.CARD_PC_TYPE_YEAR) {
                    headBgIv.setImageResource(R.mipmap.bg_card_year);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(this, R.color.card_year_bg));
                    unitTv.setTextColor(ContextCompat.getColorStateList(this, R.color.card_year_bg));
                    flagIv.setImageResource(R.mipmap.ic_card_year_n);
                }

                titleTv.setText(package_card.getPc_name());
                dateTv.setText(package_card.getDateScope());
            }

            // The products fill the list; an empty product list puts noDataView over it even
            // though the header stays visible.
            goodAdapter.setData(cardDetail.getPackage_card_products());
            if (goodAdapter.isEmpty()) {
                noDataView.show("套餐卡");
            }
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new CardDinnerPresenter(new CardDinnerPresenterSimpleListener() {
            @Override
            public void onCardStoreDetail(CardStoreDetailResponse response) {
                // Responses that arrive after the activity has finished are dropped, so no views
                // of a closing screen are touched.
                if (!isFinished()) {
                    freshData(response);
                }
            }

            @Override
            public void onCardStoreBuyInfo(CartPayResponse response) {
                if (!isFinished()) {
                    showWaitDlg(false);

                    if (response.isSuccess()) {
                        // available_pd must be stored before showPayFragment runs, because create
                        // copies it into the fragment's arguments at that moment.
                        String pay_sn = response.getDatas().getPay_sn();
                        available_pd = response.getDatas().getMember_available_pd();
                        showPayFragment(pay_sn);
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
