// Stand-in for the date picker library (a UI widget): told each date the wheels move to.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
