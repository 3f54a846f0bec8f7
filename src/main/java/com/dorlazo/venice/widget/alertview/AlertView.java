/*
 * Builds an iOS-style dialog entirely in code and shows it by adding a full-screen translucent
 * mask to the activity's content frame. The view tree is created on the first show() and reused
 * afterwards, so the texts and style are fixed by the constructor. Enter and exit animations come
 * from AlertAnimateUtil, chosen by the gravity of the style. dismiss sets isDismissing while the
 * exit animation runs, then dismissImmediately detaches the mask. Each button reports its position
 * to the listener and then dismisses the dialog.
 */
package com.dorlazo.venice.widget.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿iOS的提示框: an overlay over the activity's content, either a centred Alert or a bottom
 * ActionSheet. Buttons report their position to the listener: destructive ones first (0..n-1),
 * then the others, and cancel reports -1.
 */
public class AlertView {
    /**
     * ActionSheet places the box at the bottom and Alert in the centre; getGravity maps the style
     * for both the layout and the animation choice.
     */
    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * o is the AlertView itself, so one listener can tell several dialogs apart.
     */
    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    /** 取消按钮的position */
    private static final int CANCEL_POSITION = -1;

    private static final int COLOR_MASK = Color.argb(0x60, 0, 0, 0);
    private static final int COLOR_BG = Color.WHITE;
    private static final int COLOR_BG_PRESSED = Color.rgb(0xE6, 0xE6, 0xE6);
    private static final int COLOR_LINE = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int COLOR_TITLE = Color.rgb(0x33, 0x33, 0x33);
    private static final int COLOR_MSG = Color.rgb(0x66, 0x66, 0x66);
    private static final int COLOR_ITEM = Color.rgb(0x00, 0x7A, 0xFF);
    private static final int COLOR_DESTRUCTIVE = Color.rgb(0xFF, 0x3B, 0x30);

    private final String title;
    private final String msg;
    private final String cancel;
    /**
     * Both lists are filled only in the constructor, so each button's position is fixed from then
     * on.
     */
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;

    /**
     * False by default, so taps on the mask do nothing until setCancelable(true) is called.
     */
    private boolean isCancelable;
    /**
     * True while the exit animation runs; isShowing then reports false, so a second dismiss is
     * ignored.
     */
    private boolean isDismissing;
    private ViewGroup decorView;
    /**
     * The full-screen mask; built once and reused by every later show.
     */
    private FrameLayout rootView;
    /**
     * The visible box, and the only view that is animated.
     */
    private LinearLayout contentContainer;

    /**
     * Nothing is built until show(), so any argument may be null here.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        // addAll copies the array's elements, so later changes to the caller's arrays do not reach
        // the dialog.
        if (destructive != null)
            this.destructive.addAll(Arrays.asList(destructive));
        if (others != null)
            this.others.addAll(Arrays.asList(others));
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
    }

    /** 点击外部是否关闭 */
    public AlertView setCancelable(boolean isCancelable) {
        // The mask's click listener reads this field on each tap, so a change takes effect even
        // after show().
        this.isCancelable = isCancelable;
        return this;
    }

    public void show() {
        // The overlay needs an activity window; a shown or dismissing view is not shown twice.
        if (!(context instanceof Activity) || (rootView != null && rootView.getParent() != null))
            return;
        Activity activity = (Activity) context;
        // The mask goes into the activity's content frame, not into the whole window.
        decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (decorView == null)
            return;
        // Views are built only once; later calls reuse them.
        if (rootView == null)
            initViews();
        isDismissing = false;
        decorView.addView(rootView);
        // A result of -1 means there is no enter animation for this gravity.
        int animRes = AlertAnimateUtil.getAnimationResource(getGravity(), true);
        if (animRes != -1)
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null && !isDismissing;
    }

    /** 动画结束后移除 */
    public void dismiss() {
        // Only a dialog that is showing and not already dismissing starts an exit.
        if (!isShowing())
            return;
        isDismissing = true;
        long duration = 0;
        int animRes = AlertAnimateUtil.getAnimationResource(getGravity(), false);
        if (animRes != -1) {
            Animation animation = AnimationUtils.loadAnimation(context, animRes);
            // Removal waits this long; with no animation the delay is 0, so removal still goes
            // through the message queue instead of happening at once.
            duration = animation.getDuration();
            contentContainer.startAnimation(animation);
        }
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissImmediately();
            }
        }, duration);
    }

    /** 立即移除, no animation */
    public void dismissImmediately() {
        if (rootView != null && rootView.getParent() != null) {
            // Clears any running animation before the box is detached.
            contentContainer.clearAnimation();
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Reset even when nothing was attached, so the dialog can be shown again.
        isDismissing = false;
    }

    private int getGravity() {
        return style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
    }

    private int dp(float value) {
        // The cast truncates: 10dp at density 2.625 is 26.25, giving 26px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void initViews() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(COLOR_MASK);
        // A clickable mask takes every tap, so touches never reach the activity beneath while the
        // dialog is up.
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable)
                    dismiss();
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Taps on the box itself must not reach the mask.
        contentContainer.setClickable(true);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params;
        if (style == Style.ActionSheet) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The sheet is inset 10dp from the sides and the bottom of the screen.
            params.leftMargin = params.rightMargin = params.bottomMargin = dp(10);
            initActionSheet();
        } else {
            // Alert width is four fifths of the screen, capped at 300dp: a 1080px screen at
            // density 3 gives min(864, 900) = 864px.
            params = new FrameLayout.LayoutParams(Math.min(screenWidth * 4 / 5, dp(300)),
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            initAlert();
        }
        rootView.addView(contentContainer, params);
    }

    /** 标题和内容 */
    private void addHeader(LinearLayout parent) {
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasMsg = !TextUtils.isEmpty(msg);
        // With neither title nor message there is no header and no divider under it.
        if (!hasTitle && !hasMsg)
            return;
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp(16), dp(18), dp(16), dp(18));
        if (hasTitle) {
            TextView titleTxt = newText(title, COLOR_TITLE, 17);
            titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
            header.addView(titleTxt);
        }
        if (hasMsg) {
            // A message on its own is styled like a title, dark and 16sp; under a title it is
            // grey, 14sp, and spaced 8dp below.
            TextView msgTxt = newText(msg, hasTitle ? COLOR_MSG : COLOR_TITLE, hasTitle ? 14 : 16);
            if (hasTitle)
                msgTxt.setPadding(0, dp(8), 0, 0);
            header.addView(msgTxt);
        }
        parent.addView(header);
        // Divider between the header and the first button.
        parent.addView(newLine(true));
    }

    private void initAlert() {
        contentContainer.setBackground(newRound(COLOR_BG));
        addHeader(contentContainer);
        List<TextView> buttons = new ArrayList<>();
        TextView cancelBtn = null;
        if (!TextUtils.isEmpty(cancel)) {
            cancelBtn = newButton(cancel, COLOR_ITEM, CANCEL_POSITION);
            cancelBtn.setTypeface(Typeface.DEFAULT_BOLD);
        }
        for (int i = 0; i < destructive.size(); i++)
            buttons.add(newButton(destructive.get(i), COLOR_DESTRUCTIVE, i));
        for (int i = 0; i < others.size(); i++)
            buttons.add(newButton(others.get(i), COLOR_ITEM, destructive.size() + i));

        // Example: cancel plus one destructive gives count 2 and the row [cancel | destructive 0];
        // cancel plus two others gives a column of other 0, other 1 and then cancel.
        int count = buttons.size() + (cancelBtn != null ? 1 : 0);
        if (count == 2) {
            // Two buttons side by side, cancel on the left.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // With no cancel, the row holds the two built buttons in their list order.
            if (cancelBtn != null)
                buttons.add(0, cancelBtn);
            // Zero width with equal weights splits the row into two equal halves.
            row.addView(buttons.get(0), new LinearLayout.LayoutParams(0, dp(46), 1));
            row.addView(newLine(false));
            row.addView(buttons.get(1), new LinearLayout.LayoutParams(0, dp(46), 1));
            contentContainer.addView(row);
        } else {
            if (cancelBtn != null)
                buttons.add(cancelBtn);
            for (int i = 0; i < buttons.size(); i++) {
                if (i > 0)
                    contentContainer.addView(newLine(true));
                contentContainer.addView(buttons.get(i), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(46)));
            }
        }
    }

    private void initActionSheet() {
        LinearLayout itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // The header and the items share one rounded box, and cancel gets a separate box below it.
        itemsLayout.setBackground(newRound(COLOR_BG));
        addHeader(itemsLayout);
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < destructive.size(); i++)
            buttons.add(newButton(destructive.get(i), COLOR_DESTRUCTIVE, i));
        for (int i = 0; i < others.size(); i++)
            buttons.add(newButton(others.get(i), COLOR_ITEM, destructive.size() + i));
        for (int i = 0; i < buttons.size(); i++) {
            if (i > 0)
                itemsLayout.addView(newLine(true));
            itemsLayout.addView(buttons.get(i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        contentContainer.addView(itemsLayout);
        if (!TextUtils.isEmpty(cancel)) {
            TextView cancelBtn = newButton(cancel, COLOR_ITEM, CANCEL_POSITION);
            cancelBtn.setTypeface(Typeface.DEFAULT_BOLD);
            // Cancel sits outside the white box, so it needs its own rounded background for both
            // the pressed and the normal state.
            cancelBtn.setBackground(newRoundPressable());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // 8dp gap between the items box and the cancel box.
            params.topMargin = dp(8);
            contentContainer.addView(cancelBtn, params);
        }
    }

    private TextView newText(String text, int color, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView newButton(String text, int color, final int position) {
        TextView button = newText(text, color, 16);
        StateListDrawable background = new StateListDrawable();
        // Only a pressed state is given, so an unpressed button has no background and shows the
        // box behind it; the pressed colour fills a plain rectangle.
        background.addState(new int[]{android.R.attr.state_pressed}, new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{COLOR_BG_PRESSED, COLOR_BG_PRESSED}));
        button.setBackground(background);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog still counts as showing, and
                // gets the position captured when the button was built.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(AlertView.this, position);
                // Every button dismisses the dialog, cancel included.
                dismiss();
            }
        });
        return button;
    }

    private View newLine(boolean horizontal) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // The line is 1px thick, not 1dp, so it stays a hairline on dense screens.
        line.setLayoutParams(horizontal
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return line;
    }

    private GradientDrawable newRound(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 10dp rounded corners.
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private StateListDrawable newRoundPressable() {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must come first: StateListDrawable uses the first entry that matches,
        // and the empty state set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, newRound(COLOR_BG_PRESSED));
        drawable.addState(new int[]{}, newRound(COLOR_BG));
        return drawable;
    }
}
