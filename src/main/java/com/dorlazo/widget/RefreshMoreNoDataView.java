/*
 * Footer that shows a "no more" text and a line view under a pull-up list. It starts hidden and is
 * toggled with show() and hide().
 */
package com.dorlazo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @content 上拉刷新-没有更多布局
 */
public class RefreshMoreNoDataView extends LinearLayout {
    private TextView footMoreTv;
    private View footLineView;

    public RefreshMoreNoDataView(Context context) {
        super(context);
        initView();
    }

    public RefreshMoreNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @content 设置控件样式
     */
    private void initView() {
        // Inflated with a null root, so the layout params are set in addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_nomore, null);
        footMoreTv = (TextView)view.findViewById(R.id.footMoreTv);
        footLineView = view.findViewById(R.id.footLineView);
        setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden until show() is called.
        hide();
    }

    /**
     * @content 设置文本
     * @param text：文本
     */
    public void setFootMoreTxt(String text) {
        this.footMoreTv.setText(text);
    }


    /**
     * @content 显示没有更多
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * @content 隐藏没有更多
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * @content 隐藏底部线
     */
    public void hideLineView(){
        // Nothing in this class shows the line again once it is hidden.
        footLineView.setVisibility(GONE);
    }
}
