// Stand-in for the top-right menu library (a UI widget): one menu entry, an optional icon
// (0 for none) and its text.
package com.zaaach.toprightmenu;

public class MenuItem {

    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    int getIcon() {
        return icon;
    }

    String getText() {
        return text;
    }
}
