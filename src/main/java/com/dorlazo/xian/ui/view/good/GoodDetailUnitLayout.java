/*
 * Shows one product spec group as a title above a FlowLayout of tappable labels, one per spec
 * value, with at most one value selected at a time. showData writes the group index, the item
 * index and a cleared selection flag into each spec bean, then tags each label with its bean. A
 * tap clears every label and bean through initFlowLayout, marks the tapped one selected and
 * reports its bean to the OnGoodDetailUnitListener.
 */
package com.dorlazo.xian.ui.view.good;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlazo.module.api.model.good.GoodSpecNameApi;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.xian.R;

import java.util.List;

/**
 * 商品规格单位名称列表
 * 多个Item使用FlowLayout
 */

public class GoodDetailUnitLayout extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private TextView titleTxt;
    private FlowLayout flowLayout;
    /**
     * This is the same list the caller passed in, not a copy. Selection flags are written straight
     * into its beans, so the caller sees them.
     */
    private List<GoodSpecNameApi.GoodSpecListBean> mData;
    private int currentPosition;
    private OnGoodDetailUnitListener onGoodDetailUnitListener;

    public GoodDetailUnitLayout(Context context) {
        super(context);
        initView();
    }

    public GoodDetailUnitLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mLayoutInflater = LayoutInflater.from(getContext());
        View view = mLayoutInflater.inflate(R.layout.layout_good_detail_selunit, null);
        titleTxt = (TextView) view.findViewById(R.id.titleTxt);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The list must not be null. Labels are added without removing earlier ones, so the method is
     * meant to run once per instance. initFlowLayout relies on child i of the flow layout matching
     * item i of the list.
     */
    public void showData(String title, List<GoodSpecNameApi.GoodSpecListBean> data, int position) {
        mData = data;
        currentPosition = position;
        titleTxt.setText(title);
        for (int i = 0; i < mData.size(); i++) {
            GoodSpecNameApi.GoodSpecListBean unitAPi = mData.get(i);
            // Records the group this value belongs to and its index within the group, so the bean
            // alone identifies the selection when it reaches the listener.
            unitAPi.parentPosition = currentPosition;
            unitAPi.position = i;
            unitAPi.isSelected = false;
            TextView nameTxt = (TextView) mLayoutInflater.inflate(R.layout.item_label, null);
            nameTxt.setText(unitAPi.getName());
            nameTxt.setSelected(unitAPi.isSelected);
            nameTxt.setTag(unitAPi);
            nameTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag gives back this label's bean. Clearing every label before setting
                    // this one moves the selection instead of adding to it, and tapping the
                    // selected label again keeps it selected.
                    GoodSpecNameApi.GoodSpecListBean unitApi = (GoodSpecNameApi.GoodSpecListBean) v.getTag();
                    //清除之前的选择状态
                    initFlowLayout();
                    unitApi.isSelected = true;
                    v.setSelected(true);
                    if (onGoodDetailUnitListener != null) {
                        onGoodDetailUnitListener.onSelectSpecValue(unitApi);
                    }
                }
            });

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flowLayout.addView(nameTxt, params);
        }
    }

    /**
     * 初始化flow标签的选择状态
     */
    private void initFlowLayout() {
        // Walks the list by index and fetches the child at the same index, so it is correct only
        // while the children and the list items line up one to one.
        for (int i = 0; i < mData.size(); i++) {
            GoodSpecNameApi.GoodSpecListBean unitAPi = mData.get(i);
            TextView nameTxt = (TextView) flowLayout.getChildAt(i);
            unitAPi.isSelected = false;
            nameTxt.setSelected(false);
        }
    }

    public void setOnGoodDetailUnitListener(OnGoodDetailUnitListener onGoodDetailUnitListener) {
        this.onGoodDetailUnitListener = onGoodDetailUnitListener;
    }

    public interface OnGoodDetailUnitListener {
        void onSelectSpecValue(GoodSpecNameApi.GoodSpecListBean specApi);
    }
}
