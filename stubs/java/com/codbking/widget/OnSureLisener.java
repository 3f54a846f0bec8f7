// Stand-in for the date picker library (a UI widget): told the picked date on confirm.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
