/*
 * Holds an id, a title and content text, with a selection flag that starts as false.
 */
package com.dorlazo.xian.bean;

public class PermissionBean {

    public int id;
    public String title;
    public String content;
    public boolean isSelected = false;
}
