/*
 * Immutable holder for one installed app's package name, display name, icon and ApplicationInfo,
 * all filled once by the constructor.
 */
package com.galvivex.xiaomei.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * 一个已安装的应用（分应用代理的候选）。
 */
public class AppAll {
    private String packageName;
    private String name;    //应用名
    private Drawable icon;
    /**
     * Stored, but no getter in this class exposes it.
     */
    private ApplicationInfo info;

    public AppAll(String packageName, String name, Drawable icon, ApplicationInfo info) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.info = info;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
