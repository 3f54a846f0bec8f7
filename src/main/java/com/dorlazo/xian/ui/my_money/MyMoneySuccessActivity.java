/*
 * Confirms a completed top-up by showing the amount passed in as an int extra, formatted into the
 * currency string. It offers two exits: tapping addTv opens the add-money screen and closes this
 * one, and goAccountRl just closes it. It uses no presenter.
 */
package com.dorlazo.xian.ui.my_money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

public class MyMoneySuccessActivity extends BaseActivity{

    public static final String EXTRAS_MONEY = "money";

    @InjectView(R.id.addTv)
    TextView addTv;

    @InjectView(R.id.moneyTv)
    TextView moneyTv;

    @InjectView(R.id.goAccountRl)
    RelativeLayout goAccountRl;


    /**
     * The amount is passed as an int, and onCreate reads it back with getIntExtra under the same
     * key.
     */
    public static void start(Context context,int money){
        Intent intent = new Intent(context,MyMoneySuccessActivity.class);
        intent.putExtra(EXTRAS_MONEY,money);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_money_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setBackClickFinish();

        // Shows 0 when the extra is absent; the int is formatted by formatFloat_00 and then placed
        // into the common_rmb string.
        int money = getIntent().getIntExtra(EXTRAS_MONEY,0);
        moneyTv.setText(getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(money)));

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMoneyAddActivity.start(MyMoneySuccessActivity.this);
                // Finishing after the start call keeps this screen off the back stack behind the
                // new add screen.
                finish();
            }
        });

        goAccountRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @SuppressWarnings({"unchecked"})
    @Override
    protected void createPresenter() {

    }
}
