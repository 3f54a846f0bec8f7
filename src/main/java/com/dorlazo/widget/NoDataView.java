/*
 * Shows an empty-state block (image, message, optional action button) that starts hidden; a tap on
 * it hides it and asks a listener to reload. show(tip) chooses its message by asking the
 * connectivity service whether any network is connected. When one is, the message is a no-data
 * prefix followed by the tip; otherwise it is a fixed no-network message. showAll shows the tip as
 * given, without the network check.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @content 没有数据和无网络布局
 */

public class NoDataView extends LinearLayout {
    private TextView noDataTxt, operatorTxt;
    private ImageView noDataImg;
    private OnDataListener onDataListener;

    public NoDataView(Context context) {
        super(context);
        initView();
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @content 设置控件样式
     */
    private void initView() {
        // Inflated with a null root, so the layout params are supplied explicitly in addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_nodata, null);
        noDataImg = (ImageView)view.findViewById(R.id.noDataImg);
        noDataTxt = (TextView)view.findViewById(R.id.noDataTxt);
        operatorTxt = (TextView)view.findViewById(R.id.operatorTxt);
        setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The whole inflated block is clickable. Without a listener a tap does nothing and the
        // view stays visible; with one, the view hides before onReLoad runs, so the reload can
        // show it again.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDataListener != null){
                    hide();
                    onDataListener.onReLoad();
                }
            }
        });
        // The action button stays hidden until setOperatorButton is called.
        operatorTxt.setVisibility(GONE);
        hide();
    }

    /**
     * @content 设置文本
     * @param text：文本
     */
    public void setText(String text) {
        this.noDataTxt.setText(text);
    }

    /**
     * @content 设置文字颜色
     * @param colorId：颜色Id
     */
    public void setTextColor(int colorId) {
        // colorId is a resource id, not a color value; resolving it as a color state list means
        // selector resources work as well as plain colors.
        this.noDataTxt.setTextColor(ContextCompat.getColorStateList(getContext(), colorId));
    }

    /**
     * @content 设置图片
     * @param imgResId：图片Id
     */
    public void setImage(int imgResId) {
        // Zero is never a valid resource id, so it means no image and the image view collapses.
        if(imgResId == 0){
            noDataImg.setVisibility(GONE);
        } else {
            noDataImg.setVisibility(VISIBLE);
            noDataImg.setImageResource(imgResId);
        }
    }

    /**
     * @content 显示无数据并附上响应信息
     * @param tip：提示信息
     */
    public void show(String tip) {
        setVisibility(View.VISIBLE);
        if(isNetworkOnline()){
            // The tip is appended directly to the prefix string, with no separator added.
            setText(getContext().getString(R.string.msg_nodata_par) + tip);
        } else {
            setText(getContext().getString(R.string.msg_nodata_net));
        }
    }

    /**
     * @content 显示并设置提示信息
     * @param tip：提示信息
     */
    public void showAll(String tip) {
        setVisibility(View.VISIBLE);
        setText(tip);
    }

    /**
     * @content 隐藏无数据
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * @content 判断网络状态
     * @return            true：网络，false：无网络
     */
    public boolean isNetworkOnline() {
        // Returns true at the first network reported as CONNECTED; a missing service, a null list
        // or an empty list all give false.
        boolean bRet = false;
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            bRet = false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        bRet = true;
                        break;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * @content 设置操作按钮
     * @param text：文字
     * @param listener：按钮点击
     */
    public void setOperatorButton(String text, OnClickListener listener){
        // Taps on the button are consumed by the button and its listener, so they do not reach the
        // reload handler on the enclosing block.
        operatorTxt.setVisibility(VISIBLE);
        operatorTxt.setText(text);
        operatorTxt.setOnClickListener(listener);
    }

    /**
     * Called after the view hides itself in response to a tap.
     */
    public interface OnDataListener {
        void onReLoad();
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }
}
