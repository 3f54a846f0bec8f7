/*
 * Backs an expandable list of balance log entries grouped by month. Each MoneyMonthApi is a header
 * showing its month name, and each entry in its monthlogs is a row with a description, a time and
 * a signed amount. It reuses the point list's group and child layouts and the same holder-in-tag
 * pattern. clear, setData and addMoreData edit the adapter's own list and then call
 * notifyDataSetChanged.
 */
package com.dorlazo.xian.ui.adapter.money;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorlazo.module.api.model.money.MoneyMonthApi;
import com.dorlazo.module.api.model.money.MoneyMonthLogsApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyLogAdapter extends BaseExpandableListAdapter {

    private Context                mContext;
    /**
     * Owned list, filled by copying. Each month's getLogCount must not exceed its monthlogs size,
     * because getChild indexes that list.
     */
    private List<MoneyMonthApi> mData;

    public MoneyLogAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<MoneyMonthApi> list) {
        // An equal list, compared pairwise with List.equals, keeps the current contents and avoids
        // a refresh.
        if (!mData.equals(list)) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<MoneyMonthApi> list) {
        // Appends after the current months. A month that already exists is not merged.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a position at or past the end instead of indexing out of range. For
        // example, position 3 with 3 months gives 0.
        return groupPosition >= mData.size() ? 0 : mData.get(groupPosition).getLogCount();
    }

    @Override
    public MoneyMonthApi getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public MoneyMonthLogsApi getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getMonthlogs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are position plus 1, so they shift if earlier months are removed.
        return groupPosition + 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getMonthlogs().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolderView holderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_group, null);
            holderView = new GroupHolderView();
            holderView.spaceView = convertView.findViewById(R.id.spaceView);
            holderView.groupTxt = (TextView) convertView.findViewById(R.id.groupTxt);
            convertView.setTag(holderView);
        } else {
            holderView = (GroupHolderView) convertView.getTag();
        }

        MoneyMonthApi groupApi = getGroup(groupPosition);
        // Hides the spacer above the first month only, so gaps appear between months but not at
        // the top.
        holderView.spaceView.setVisibility(groupPosition > 0 ? View.VISIBLE : View.GONE);
        holderView.groupTxt.setText(groupApi.getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolderView holderView;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_child, null);
            holderView = new ChildHolderView();
            holderView.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
            holderView.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
            holderView.valTxt = (TextView) convertView.findViewById(R.id.valTxt);
            convertView.setTag(holderView);
        } else {
            holderView = (ChildHolderView) convertView.getTag();
        }

        MoneyMonthLogsApi childApi = getChild(groupPosition, childPosition);
        holderView.titleTxt.setText(childApi.getDescription());
        holderView.timeTxt.setText(childApi.getAdd_time_text());
        // Type 3 entries get a "+" prefix in the price color. Every other type gets no prefix and
        // green text.
        if (childApi.getType() == 3) {
            holderView.valTxt.setText("+");
            holderView.valTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_price));
        } else {
            // Each branch sets both the text and the color, which clears a recycled row's earlier
            // "+" and color before append adds to the text.
            holderView.valTxt.setText("");
            holderView.valTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_green));
        }
        // Adds the amount as formatted by DataConvertUtils.formatFloat_00 after any prefix.
        holderView.valTxt.append(DataConvertUtils.formatFloat_00(childApi.getAmount()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupHolderView {
        View     spaceView;
        TextView groupTxt;
    }

    public static class ChildHolderView {
        TextView titleTxt;
        TextView timeTxt;
        TextView valTxt;
    }

}
