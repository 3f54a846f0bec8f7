/*
 * Inflates a loading row (an image and a text) into itself and starts hidden. show() makes it
 * visible and starts the image's frame animation, and hide() makes it gone again.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @content 自定义加载控件布局
 */

public class LoadingView extends LinearLayout {
    private TextView loadingTxt;
    private ImageView loadingImg;
    private AnimationDrawable animationDrawable;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    /**
     * @content 设置控件样式
     */
    private void initView() {
        // Inflated with a null root, so the layout params are supplied explicitly when the view is
        // added below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);
        loadingTxt = (TextView)view.findViewById(R.id.loading_txt);
        loadingImg = (ImageView)view.findViewById(R.id.loading_img);
        // The cast requires the image in layout_loading to carry an animation-list drawable; it is
        // kept so show() can start it.
        animationDrawable = (AnimationDrawable)loadingImg.getDrawable();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden, so it only appears after an explicit show().
        hide();
    }

    /**
     * @content 设置加载文本
     * @param text：文本
     */
    public void setText(String text) {
        this.loadingTxt.setText(text);
    }

    /**
     * @content 设置加载文本
     * @param textId：文本ID
     */
    public void setText(int textId) {
        this.loadingTxt.setText(textId);
    }

    /**
     * @content 显示加载中
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    /**
     * @content 隐藏加载中
     */
    public void hide() {
        this.setVisibility(View.GONE);
        // Hides the whole view and clears any view animation set on the image.
        loadingImg.clearAnimation();
    }
}
