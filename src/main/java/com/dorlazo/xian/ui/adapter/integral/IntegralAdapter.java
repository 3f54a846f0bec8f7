/*
 * Backs an expandable list of point records grouped by month. Each IntegralGroupApi is a header
 * showing its month name, and its IntegralChildApi items are the rows beneath it. clear, setData
 * and addMoreData change the adapter's own list and then call notifyDataSetChanged, so the list
 * view reads counts, ids and views again. Headers and rows keep their child views in a holder
 * stored in the view's tag, so recycled views skip the lookups.
 */
package com.dorlazo.xian.ui.adapter.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorlazo.module.api.model.me.IntegralChildApi;
import com.dorlazo.module.api.model.me.IntegralGroupApi;
import com.dorlazo.xian.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseExpandableListAdapter {

    private Context                   mContext;
    /**
     * Owned list. Callers' items are copied into it with addAll, so the passed list itself is not
     * kept.
     */
    private List<IntegralGroupApi> mData;

    public IntegralAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setData(List<IntegralGroupApi> list) {
        // List.equals compares items pairwise in order, so a list with equal items leaves the
        // contents unchanged and skips a refresh.
        if (!mData.equals(list)) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addMoreData(List<IntegralGroupApi> list) {
        // Appends after the existing groups, for example a further page. No duplicate check is
        // done, so a month added twice shows twice.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getChildCount();
    }

    @Override
    public IntegralGroupApi getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public IntegralChildApi getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids start at 1 and follow position. Although ids are declared stable, a group's id
        // changes if groups before it are removed.
        return groupPosition + 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from the record's pl_id, not from its position.
        return mData.get(groupPosition).getItem(childPosition).getPl_id();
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

        IntegralGroupApi groupApi = getGroup(groupPosition);
        // The spacer shows above every header except the first, which gives gaps between months
        // but none at the top.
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

        IntegralChildApi childApi = getChild(groupPosition, childPosition);
        holderView.titleTxt.setText(childApi.getStagetext());
        holderView.timeTxt.setText(childApi.getAddtimetext());
        // Points get a leading plus, so 15 points reads "+15". setText replaces the text left on a
        // recycled row before append adds the number.
        holderView.valTxt.setText("+");
        holderView.valTxt.append(String.valueOf(childApi.getPl_points()));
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
