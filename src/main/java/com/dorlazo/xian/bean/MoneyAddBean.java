/*
 * Holds one amount option and whether it is currently selected.
 */
package com.dorlazo.xian.bean;

public class MoneyAddBean {

    public int money;
    public boolean isSelected;
}
