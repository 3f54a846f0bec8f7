/*
 * Status-bar and title colour operations; setStatusBarResource and getStatusBarColorId deal in
 * colour resource ids.
 */
package com.dorlazo.xian.ui.view;

import android.support.annotation.ColorRes;

public interface IStatusBar {

    void setStatusBarResource(@ColorRes int color);
    void setStatusBarColor(int color);
    void setStatusBarColorDefault();
    void setTitleBackground(int color);
    boolean hasTranslucentStatusBar();
    @ColorRes
    int getStatusBarColorId();

}
