/*
 * Shows a result message as a page and reports back whether the user chose to go on. The caller
 * passes a title, a message and an optional action button label. onCreate restores them from the
 * saved state or the intent, then initView wires the views and initData fills them. Every way out
 * goes through resultIsContinue, which sets RESULT_OK with a boolean RESULT_IS_CONTINUE extra. The
 * action button gives true; the back arrow, the back text and the Back key give false.
 */
package com.dorlazo.xian.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

/**
 * 弹窗结果页
 */

public class ResultMsgActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRAS_STR_TITLE = "extras_str_title";
    public static final String EXTRAS_STR_MSG = "extras_msg";
    public static final String EXTRAS_STR_BTN = "extras_str_btn";

    public static final String RESULT_IS_CONTINUE = "result_is_continue";

    private String title, msg, btnStr;
    private TextView msgTxt, backTxt, resultTxt;
    private ImageView msgImg;

    public static void startResultMsgActivity(Activity context, String msg) {
        // Uses request code -1; Android returns a result only for codes of 0 or more, so a caller
        // of this form gets no onActivityResult call. It also has the default title and no action
        // button.
        startResultMsgActivity(context, -1, null, msg, null);
    }

    public static void startResultMsgActivity(Activity context, int requestCode, String title, String msg, String btnStr) {
        Intent intent = new Intent(context, ResultMsgActivity.class);
        intent.putExtra(EXTRAS_STR_TITLE, title);
        intent.putExtra(EXTRAS_STR_MSG, msg);
        intent.putExtra(EXTRAS_STR_BTN, btnStr);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_result_msg;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the other pages here, super.onCreate runs first; the values are read only
        // afterwards and used straight away by initView and initData.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRAS_STR_TITLE);
            msg = savedInstanceState.getString(EXTRAS_STR_MSG);
            btnStr = savedInstanceState.getString(EXTRAS_STR_BTN);

        } else {
            Intent intent = getIntent();
            title = intent.getStringExtra(EXTRAS_STR_TITLE);
            msg = intent.getStringExtra(EXTRAS_STR_MSG);
            btnStr = intent.getStringExtra(EXTRAS_STR_BTN);
        }
        initView();
        initData();
    }

    private void initView() {
        msgTxt = (TextView) findViewById(R.id.msgTxt);
        msgImg = (ImageView) findViewById(R.id.msgImg);
        backTxt = (TextView) findViewById(R.id.backRtv);
        resultTxt = (TextView) findViewById(R.id.resultRtv);
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else {
            setTitle(getString(R.string.msg_prompt));
        }
        setBackClickListener(this);
        backTxt.setOnClickListener(this);
        resultTxt.setOnClickListener(this);
    }

    private void initData() {
        msgTxt.setText(msg);
        // Without a label the action button is hidden, so the only way out is back, which reports
        // false.
        if (!TextUtils.isEmpty(btnStr)) {
            resultTxt.setText(btnStr);
        } else {
            resultTxt.setVisibility(View.GONE);
        }
    }

    /**
     * The result is always RESULT_OK; the choice is carried only in the extra. A caller must
     * therefore read RESULT_IS_CONTINUE rather than the result code.
     */
    private void resultIsContinue(boolean isContinue) {
        Intent data = new Intent();
        data.putExtra(RESULT_IS_CONTINUE, isContinue);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's back view and the back text both count as declining.
            case R.id.back_view:
            case R.id.backRtv:
                resultIsContinue(false);
                break;
            case R.id.resultRtv:
                resultIsContinue(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRAS_STR_TITLE, title);
        outState.putString(EXTRAS_STR_MSG, msg);
        outState.putString(EXTRAS_STR_BTN, btnStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the press-down of Back is handled, and it finishes the page with false as the
        // answer. It returns false without calling super, so the default finish does not also run.
        // Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            resultIsContinue(false);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
