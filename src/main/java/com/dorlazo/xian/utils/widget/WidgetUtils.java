/*
 * Static helpers for views: refresh-layout setup, layer type, photo grid cell width, a pop
 * animation, status bar colour and image alpha. Each call stands alone, and no state is kept
 * between calls.
 */
package com.dorlazo.xian.utils.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 控件相关的工具方法
 */
public class WidgetUtils {

    /** 设置下拉刷新/上拉加载的样式和监听 */
    public static void setBGARefreshLayout(Context context, BGARefreshLayout refreshLayout,
                                           BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        refreshLayout.setDelegate(delegate);
        // The true argument switches on this view holder's load-more footer.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
    }

    /** 开启或关闭控件的硬件加速; large bitmaps show in software mode */
    public static void hardwareAccelerated(View view, boolean enable) {
        view.setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 图片网格每格的宽度: the screen width less the view's paddings and the grid's spacing, split
     * into numColumns equal cells.
     */
    public static int getPhotoGridItemWidth(AbsListView view, int numColumns) {
        // Starts from the screen width rather than the view's own width, so it assumes the grid
        // spans the screen.
        int width = view.getResources().getDisplayMetrics().widthPixels
                - view.getPaddingLeft() - view.getPaddingRight();
        if (view instanceof GridView)
            width -= ((GridView) view).getHorizontalSpacing() * (numColumns - 1);
        return width / numColumns;
    }

    /** 选中图片数量的放大回弹动画 */
    public static void animationSelectPhoto(View view) {
        AnimatorSet set = new AnimatorSet();
        // Both axes grow to 1.3 times and back together over 300 ms, so the view pops evenly about
        // its pivot.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f));
        set.setDuration(300);
        set.start();
    }

    /** 设置状态栏颜色 (color resource) */
    public static void setStatusBarResource(Activity activity, Window window, @ColorRes int colorResId) {
        setStatusBarColor(activity, window, ContextCompat.getColor(activity, colorResId));
    }

    /** 设置状态栏颜色 (ARGB value), from Lollipop on */
    public static void setStatusBarColor(Activity activity, Window window, int color) {
        // Below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and the draw-backgrounds flag set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** 设置Activity状态栏颜色 */
    public static void setWindowStatusBarColor(Activity activity, @ColorRes int colorResId) {
        setStatusBarResource(activity, activity.getWindow(), colorResId);
    }

    /** 设置图片透明度, 0..255 */
    public static void setImageViewAlpha(ImageView imageView, int alpha) {
        // setImageAlpha exists from API 16; older releases fall back to the int setAlpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            imageView.setImageAlpha(alpha);
        else
            imageView.setAlpha(alpha);
    }
}
