/*
 * Builds a full-width, vertically centered dialog where the user picks a day from at most two tabs
 * and then a time slot from a grid, and reports the joined day and time string. The Builder reads
 * ReceiveTimeDays in create(), labels each tab with a weekday character and its date, hides tabs
 * without a date, and preselects one day. Tab clicks and the preselection both go through
 * selectToday or selectTomorrow, which set the shared selectDay field and refill the
 * TimeTextAdapter. The adapter's callback then prefixes the chosen time with selectDay.
 * setReceiveTimeDays must be called before create.
 */
package com.dorlazo.xian.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlazo.module.api.model.cart.step.ReceiveTimeDays;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.adapter.common.TimeTextAdapter;

import java.util.Calendar;

public class SelectTimeDialog extends Dialog {
    public SelectTimeDialog(Context context) {
        super(context);
    }

    public SelectTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The Builder is itself the click listener for both day tabs, so onClick dispatches on the
     * view id.
     */
    public static class Builder implements View.OnClickListener {
        private Context context;
        private TextView day01Txt, day02Txt;
        private GridView gridView;
        private TimeTextAdapter adapter;
        private OnSelectTimeListener onSelectTimeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Required before create(): create and the select methods dereference it without a null
         * check.
         */
        private ReceiveTimeDays receiveTimeDays;

        public Builder setReceiveTimeDays(ReceiveTimeDays receiveTimeDays) {
            this.receiveTimeDays = receiveTimeDays;
            return this;
        }

        public SelectTimeDialog create() {
            return create(R.layout.layout_dialog_time_part);
        }

        /**
         * Day offset given to TimeUtil for the first tab's weekday and to the adapter; the second
         * tab uses currentDay + 1.
         */
        private int currentDay = 0;

        public SelectTimeDialog create(int layout) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SelectTimeDialog dialog = new SelectTimeDialog(context,
                    R.style.baseDialog);

            View layoutView = inflater
                    .inflate(layout, null);
            day01Txt = layoutView.findViewById(R.id.day01Txt);
            day02Txt = layoutView.findViewById(R.id.day02Txt);
            gridView = layoutView.findViewById(R.id.gridView);
            // selectDay is read when a slot is tapped, not when the adapter is built, so the
            // latest tab choice is used. With selectDay X and time Y the listener receives "X Y".
            // If no day was ever selected, Java string concatenation renders the null selectDay as
            // the text null.
            adapter = new TimeTextAdapter(context, new TimeTextAdapter.OnTimeTextListener() {
                @Override
                public void onSelectTime(String time) {
                    if (onSelectTimeListener != null) {
                        String allTime = selectDay + " " + time;
                        onSelectTimeListener.onSelectTime(allTime);
                    }
                }
            });
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(adapter);
            // A missing today or tomorrow entry leaves its date null, which TextUtils.isEmpty
            // treats like an empty date, so that tab is hidden.
            String day01 = null;
            if (receiveTimeDays.getToday() != null) day01 = receiveTimeDays.getToday().getDate();
            String day02 = null;
            if (receiveTimeDays.getTomorrow() != null) day02 = receiveTimeDays.getTomorrow().getDate();

            // Weekday labels are computed from the day offsets, not from the dates held in
            // receiveTimeDays.
            String week01 = getWeek(TimeUtil.getWeekByAddDay(currentDay));
            String week02 = getWeek(TimeUtil.getWeekByAddDay(currentDay + 1));

            if (!TextUtils.isEmpty(day01)) {
                day01Txt.setText(week01 + "\n" + day01);
                day01Txt.setOnClickListener(this);
            } else {
                day01Txt.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(day02)) {
                day02Txt.setText(week02 + "\n" + day02);
                day02Txt.setOnClickListener(this);
            } else {
                day02Txt.setVisibility(View.GONE);
            }
            // A non-empty first time for today preselects today; otherwise tomorrow. If that entry
            // is null, the select method does nothing and no tab is marked.
            if (!TextUtils.isEmpty(receiveTimeDays.getTodayFirstTime())) {
                selectToday();
            } else {
                selectTomorrow();
            }

            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null)
                dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
            dialog.setContentView(layoutView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            // Copies the current window attributes and overrides only the size, so the dialog
            // spans the screen width while its height follows the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Clears both tabs so only the newly chosen one is marked after a switch.
         */
        private void initSelectDay() {
            day01Txt.setSelected(false);
            day02Txt.setSelected(false);
        }
        /**
         * Maps a Calendar day-of-week constant (SUNDAY = 1 through SATURDAY = 7) to a
         * one-character weekday label; any other value yields null.
         */
        private String getWeek(int currentWeek) {
            String week = null;
            switch (currentWeek) {
                case Calendar.SUNDAY:
                    week = "日";
                    break;
                case Calendar.MONDAY:
                    week = "一";
                    break;
                case Calendar.TUESDAY:
                    week = "二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "三";
                    break;
                case Calendar.THURSDAY:
                    week = "四";
                    break;
                case Calendar.FRIDAY:
                    week = "五";
                    break;
                case Calendar.SATURDAY:
                    week = "六";
                    break;
            }
            return week;
        }


        /**
         * Date of the currently selected tab; null until selectToday or selectTomorrow finds its
         * entry.
         */
        private String selectDay;

        /**
         * Acts only when a today entry exists: marks the first tab, records its date, and reloads
         * the grid with today's slots and offset currentDay.
         */
        private void selectToday() {

            if (receiveTimeDays.getToday() != null) {
                initSelectDay();
                day01Txt.setSelected(true);
                selectDay = receiveTimeDays.getToday().getDate();
                adapter.setToday(currentDay);
                adapter.setData(receiveTimeDays.getToday().getTimeList());
            }
        }

        /**
         * Mirrors selectToday for the second tab, giving the adapter offset currentDay + 1.
         */
        private void selectTomorrow() {
            if (receiveTimeDays.getTomorrow() != null) {
                initSelectDay();
                day02Txt.setSelected(true);
                selectDay = receiveTimeDays.getTomorrow().getDate();
                adapter.setToday(currentDay + 1);
                adapter.setData(receiveTimeDays.getTomorrow().getTimeList());
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.day01Txt:
                    selectToday();
                    break;
                case R.id.day02Txt:
                    selectTomorrow();
                    break;
            }
        }

        /**
         * Returns void, unlike the other setter, so it cannot be chained; calling it after create
         * still works because the listener is read at tap time.
         */
        public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
            this.onSelectTimeListener = onSelectTimeListener;
        }

        public interface OnSelectTimeListener {
            void onSelectTime(String time);
        }
    }
}
