/*
 * Read-only row value for the app list; selected is fixed at construction, so changing a row's
 * choice means building a new instance.
 */
package com.galvivex.xiaomei.model;

import android.graphics.drawable.Drawable;

/**
 * 应用列表的一行：名字、图标、是否已选（走代理）。
 */
public class AppInfo {
    private String name;
    private Drawable icon;
    private boolean selected;

    public AppInfo(String name, Drawable icon, boolean selected) {
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }
}
