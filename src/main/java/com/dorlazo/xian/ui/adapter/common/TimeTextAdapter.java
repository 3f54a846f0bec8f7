/*
 * Lists TimeApi entries as tappable time labels through a plain BaseAdapter with a view holder.
 * setData replaces the whole list and setToday stores a date string, each followed by a refresh. A
 * tap sends that row's time string to the OnTimeTextListener given to the constructor.
 */
package com.dorlazo.xian.ui.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlazo.module.api.model.cart.step.TimeApi;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.R;

import java.util.ArrayList;
import java.util.List;

public class TimeTextAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setData copies references into it, so later changes to the
     * caller's list do not change the rows.
     */
    private List<TimeApi> timeArray = new ArrayList<>();
    private Context context;
    private OnTimeTextListener onTimeTextListener;
    private String today;

    /**
     * The listener is called with no null check on click, so a non-null listener must be passed
     * here.
     */
    public TimeTextAdapter(Context context, OnTimeTextListener onTimeTextListener) {
        this.context = context;
        this.onTimeTextListener = onTimeTextListener;
    }

    /**
     * A null or empty list leaves the adapter with zero rows.
     */
    public void setData(List<TimeApi> list) {
        timeArray.clear();
        if (list != null && !list.isEmpty()) {
            timeArray.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the date TimeUtil.getAddDay returns for the addDay offset, in yyyy-MM-dd form.
     */
    public void setToday(int addDay) {
        today = TimeUtil.getAddDay(addDay, "yyyy-MM-dd");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeArray.size();
    }

    @Override
    public TimeApi getItem(int position) {
        return timeArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolderView holderView;
        // A row is inflated only when there is no view to reuse. The holder kept in the tag avoids
        // repeating findViewById on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_time, null);
            holderView = new TextHolderView();

            holderView.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
            convertView.setTag(holderView);
        } else {
            holderView = (TextHolderView) convertView.getTag();
        }

        TimeApi time = getItem(position);
        holderView.timeTxt.setText(time.getTime());
        // The time string is stored in the tag so the click sends the value bound last, even
        // though the row view is reused.
        holderView.timeTxt.setTag(time.getTime());
        holderView.timeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeTextListener.onSelectTime((String) v.getTag());
            }
        });
        return convertView;
    }

    public interface OnTimeTextListener {
        void onSelectTime(String time);
    }

    private static class TextHolderView {
        TextView timeTxt;
    }
}
