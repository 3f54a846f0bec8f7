/*
 * Lets the user choose a personal or company invoice title, fill it in and save it, then returns
 * the saved invoice id and title to the caller. onCreate hides the form and asks the presenter for
 * the stored invoice; onReceipt then fills the form and sets the mode. Clicks on the two layouts
 * switch the mode and which fields show. save checks the input and calls the presenter, and
 * onSaveReceipt puts the result into the activity result and finishes. receiptType is the mode
 * sent on save, while receiptTitle and serverReceiptType let company mode bring back the stored
 * title.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.model.cart.step.ReceiptApi;
import com.dorlazo.module.api.response.cart.ReceiptResponse;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.order.OrderBalancePresenter;
import com.dorlazo.xian.present.order.OrderBalancePresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class ReceiptActivity extends BaseActivity<OrderBalancePresenter> implements View.OnClickListener {
    /**
     * Result extra holding the title text shown to the caller: the company name, or the fixed
     * personal label.
     */
    public static final String RESULT_RECEIPT_TITLE = "result_receipt_title";
    /**
     * Result extra holding the invoice id taken from the save response.
     */
    public static final String RESULT_RECEIPT_ID = "result_receipt_id";

    @InjectView(R.id.personalLayout)
    LinearLayout personalLayout;
    @InjectView(R.id.personalImg)
    ImageView personalImg;
    @InjectView(R.id.companyNameLl)
    LinearLayout companyNameLl;
    @InjectView(R.id.companyLayout)
    LinearLayout companyLayout;
    @InjectView(R.id.companyImg)
    ImageView companyImg;
    @InjectView(R.id.companyTxt)
    TextView companyTxt;
    @InjectView(R.id.companyEdit)
    EditText companyEdit;
    @InjectView(R.id.taxesNoLl)
    LinearLayout taxesNoLl;
    @InjectView(R.id.taxesNoLine)
    View taxesNoLine;
    @InjectView(R.id.taxesNoEdit)
    EditText taxesNoEdit;
    @InjectView(R.id.detailTxt)
    TextView detailTxt;
    @InjectView(R.id.saveTxt)
    TextView saveTxt;
    @InjectView(R.id.contentLl)
    LinearLayout contentLl;
    @InjectView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Personal until the server answers. The clicks set only "person" or "company", but onReceipt
     * copies whatever mode the server returns.
     */
    private String receiptType = "person";
    private long receiptId;
    private String receiptTitle;
    /**
     * The mode as last loaded from the server, kept apart from receiptType so switching to company
     * restores the stored title only when it was a company title.
     */
    private String serverReceiptType;

    /**
     * The caller gets RESULT_OK with the two extras after a successful save; closing any other way
     * leaves no result set here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ReceiptActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setBackClickFinish();
        setTitleWhiteBackText("发票信息");

        personalLayout.setOnClickListener(this);
        saveTxt.setOnClickListener(this);
        // The initial state matches the personal default so the screen is consistent before
        // onReceipt changes it.
        companyNameLl.setVisibility(View.GONE);
        personalImg.setSelected(true);
        companyImg.setSelected(false);
        companyLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);

        // The form stays hidden until a successful onReceipt; if loading fails, only the toast is
        // shown.
        contentLl.setVisibility(View.GONE);
        loadingView.show();
        getPresenter().requestReceipt();
    }

    /**
     * Company mode needs both a name and a tax number, checked in that order. Personal mode checks
     * nothing and sends both edit texts as they are. Each attempt also overwrites receiptTitle,
     * even when validation fails.
     */
    private void save() {
        receiptTitle = companyEdit.getText().toString();
        String taxesNo = taxesNoEdit.getText().toString();
        if ("company".equals(receiptType) && TextUtils.isEmpty(receiptTitle)) {
            ToastUtil.showMessage("请填写公司名称");
        } else if ("company".equals(receiptType) && TextUtils.isEmpty(taxesNo)) {
            ToastUtil.showMessage("请填写纳税人识别号");
        } else {
            // The wait dialog and disabled button block repeat submits until onSaveReceipt turns
            // them back.
            showWaitDlg(true);
            saveTxt.setEnabled(false);
            // The last argument is always the fixed goods-detail content text.
            getPresenter().requestSaveReceipt(receiptType, receiptTitle, taxesNo, "商品明细");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveTxt:
                save();
                break;
            case R.id.personalLayout:
                personalImg.setSelected(true);
                companyImg.setSelected(false);
                receiptType = "person";
                companyTxt.setText("个人姓名");
                companyNameLl.setVisibility(View.GONE);
                // The tax number is only hidden, not cleared, so save still sends its text in
                // personal mode.
                taxesNoLl.setVisibility(View.GONE);
                taxesNoLine.setVisibility(View.GONE);
                companyEdit.setText("");
                break;
            case R.id.companyLayout:
                companyImg.setSelected(true);
                personalImg.setSelected(false);
                companyTxt.setText("公司名称");
                companyNameLl.setVisibility(View.VISIBLE);
                taxesNoLl.setVisibility(View.VISIBLE);
                taxesNoLine.setVisibility(View.VISIBLE);
                receiptType = "company";
                // If the server mode was company and the title was "A", switching away and back
                // shows "A" again. Because save rewrites receiptTitle, after a rejected save this
                // is the text last typed instead.
                if ("company".equals(serverReceiptType) && !TextUtils.isEmpty(receiptTitle)) {
                    companyEdit.setText(receiptTitle);
                } else {
                    companyEdit.setText("");
                }
                break;
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onSaveReceipt(ReceiptResponse response) {
                // Responses that arrive after the activity has finished are ignored, so no views
                // or results are touched.
                if (!isFinished()) {
                    showWaitDlg(false);
                    saveTxt.setEnabled(true);
                    // A success flag without data is treated as a failure and shows the response
                    // message.
                    if (response.isSuccess() && response.getDatas() != null) {
                        if ("company".equals(receiptType)) {
                            receiptTitle = companyEdit.getText().toString();
                        } else {
                            // Personal saves always report the fixed personal label, not the text
                            // that was sent.
                            receiptTitle = "个人";
                        }
                        Intent data = new Intent();
                        data.putExtra(RESULT_RECEIPT_ID, response.getDatas().getInv_id());
                        data.putExtra(RESULT_RECEIPT_TITLE, receiptTitle);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }

            @Override
            public void onReceipt(ReceiptResponse response) {
                if (!isFinished()) {
                    loadingView.hide();
                    // Any mode other than "company" shows the personal layout, but receiptType
                    // still keeps that server value, which save will send unless the user taps a
                    // layout.
                    if (response.isSuccess() && response.isExistData()) {
                        contentLl.setVisibility(View.VISIBLE);
                        ReceiptApi receiptApi = response.getDatas();
                        receiptId = receiptApi.getInv_id();
                        receiptTitle = receiptApi.getInv_title();
                        receiptType = receiptApi.getInv_title_select();
                        serverReceiptType = receiptApi.getInv_title_select();
                        if ("company".equals(receiptApi.getInv_title_select())) {
                            personalImg.setSelected(false);
                            companyImg.setSelected(true);
                            companyTxt.setText("公司名称");
                            companyNameLl.setVisibility(View.VISIBLE);
                            taxesNoLl.setVisibility(View.VISIBLE);
                            taxesNoLine.setVisibility(View.VISIBLE);
                        } else {
                            personalImg.setSelected(true);
                            companyImg.setSelected(false);
                            companyTxt.setText("个人姓名");
                            companyNameLl.setVisibility(View.GONE);
                            taxesNoLl.setVisibility(View.GONE);
                            taxesNoLine.setVisibility(View.GONE);
                        }
                        // The title and tax code are filled in whatever the mode, and the cursor
                        // goes to the end of the title.
                        companyEdit.setText(receiptApi.getInv_title());
                        taxesNoEdit.setText(receiptApi.getInv_code());
                        companyEdit.setSelection(companyEdit.length());
                        companyEdit.requestFocus();
                    } else {
                        ToastUtil.showMessage(response.getMessage());
                    }
                }
            }
        }));
    }
}
