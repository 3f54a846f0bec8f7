// Stand-in for the date picker library (a UI widget): which fields the dialog lets the user pick.
package com.codbking.widget.bean;

/**
 * Only TYPE_YMD exists here; the date picker library has more types.
 */
public enum DateType {
    /** Year, month and day. */
    TYPE_YMD
}
