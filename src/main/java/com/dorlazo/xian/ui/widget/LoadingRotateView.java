/*
 * A loading overlay inflated from XML. After inflation it finds a spinner image and two text views
 * among its children, loads a rotation animation set to constant speed, and hides itself. show and
 * hide toggle visibility and start or stop the spin. setPromptTxt also shows the overlay if it is
 * not on screen, and setRotateTxt displays text or a percentage. The child views exist only after
 * onFinishInflate, so the setters need the layout to contain the three ids.
 */
package com.dorlazo.xian.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlazo.xian.R;

/**
 * Desc:下载时候显示的圆形view<br>
 */

public class LoadingRotateView extends LinearLayout {

    /**
     * Kept for loading the animation resource in onFinishInflate.
     */
    private Context context;

    private Animation operatingAnim;

    private ImageView loadingImg;

    private TextView rotateTxt;

    private TextView promptTxt;

    public LoadingRotateView(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoadingRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 重写onFinishInflate()方法进行初始化
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loadingImg = (ImageView) findViewById(R.id.loadingview_loading_img);
        rotateTxt = (TextView) findViewById(R.id.loadingview_rotate_txt);
        promptTxt = (TextView) findViewById(R.id.loadingview_prompt_txt);

        // 加载旋转动画
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);

        // 匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Starts hidden, so nothing appears until show or setPromptTxt is called.
        setVisibility(View.GONE);
    }

    /**
     * 显示等待数据提示
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        // Guards against show being called before inflation has loaded the animation.
        if (operatingAnim != null) {
            loadingImg.startAnimation(operatingAnim);
        }
    }

    /**
     * 关闭等待数据提示
     */
    public void hide() {
        this.setVisibility(View.GONE);
        // Clearing the animation stops the rotation along with hiding the view.
        loadingImg.clearAnimation();
    }

    public void setPromptTxt(String msg) {
        promptTxt.setText(msg);
        // isShown is also false when an ancestor is hidden, in which case show still runs and
        // restarts the animation.
        if (!isShown()) {
            show();
        }
    }

    public void setRotateTxt(String rotateStr) {
        rotateTxt.setText(rotateStr);
    }

    public void setRotateTxt(int total, int current) {
        // Float division, e.g. total 200 and current 50 give 25.0, shown as "25%"; total 0 does
        // not throw but yields 0 via NaN or Integer.MAX_VALUE via infinity.
        setRotateTxt(Math.round(100.0F * current / total) + "%");
    }

}
