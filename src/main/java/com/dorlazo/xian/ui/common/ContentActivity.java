/*
 * Shows a plain block of text under a title, for example a notice or agreement text passed in by
 * the caller. The start helpers put the text and an optional title into the intent. onCreate reads
 * them from the saved state or the intent and fills the single TextView. onSaveInstanceState
 * writes both back under the same keys.
 */
package com.dorlazo.xian.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

/**
 * 内容显示
 */

public class ContentActivity extends BaseActivity {
    public static final String EXTRAS_CONTENT = "content";
    public static final String EXTRAS_TITLE = "title";
    private TextView contentTxt;
    private String mContent;
    private String mTitle;

    public static void startContent(Context mContext, String content) {
        // Passes a null title, so the page falls back to the default title resource.
        startContent(mContext, null, content);
    }

    public static void startContent(Context mContext, String title, String content) {
        Intent intent = new Intent(mContext, ContentActivity.class);
        intent.putExtra(EXTRAS_CONTENT, content);
        intent.putExtra(EXTRAS_TITLE, title);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String title;
        // The title is read before super.onCreate but applied only after it, since setting the
        // title and finding views need the base class's setup done first.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString(EXTRAS_CONTENT);
            title = savedInstanceState.getString(EXTRAS_TITLE);
        } else {
            mContent = getIntent().getStringExtra(EXTRAS_CONTENT);
            title = getIntent().getStringExtra(EXTRAS_TITLE);
        }
        mTitle = title;
        super.onCreate(savedInstanceState);

        setBackClickFinish();
        // A null or empty title shows common_content_title instead. mTitle still keeps the raw
        // value, so a re-created page makes the same choice.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else{
            setTitle(R.string.common_content_title);
        }
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        contentTxt.setText(mContent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRAS_CONTENT, mContent);
        outState.putString(EXTRAS_TITLE, mTitle);
    }

    @Override
    protected void createPresenter() {

    }
}
