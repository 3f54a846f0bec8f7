/*
 * Maps a dialog gravity to its enter or exit animation resource: a slide for bottom, a fade for
 * center.
 */
package com.dorlazo.venice.widget.alertview;

import android.view.Gravity;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
        }
        // Any other gravity value, including combined flags such as BOTTOM | CENTER_HORIZONTAL,
        // falls through to -1.
        return INVALID;
    }
}
