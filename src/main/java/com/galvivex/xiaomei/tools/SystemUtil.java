/*
 * Thin read-outs of the default locale's language and of the Build fields for release, model and
 * brand, returned as the platform reports them.
 */
package com.galvivex.xiaomei.tools;

import android.os.Build;

import java.util.Locale;

/**
 * 系统信息：语言、版本、型号、品牌。
 */
public class SystemUtil {

    /**
     * 当前系统语言，如 "zh"、"en"。
     */
    public static String getSystemLanguage() {
        // Read on each call, so a change to the default locale during the process shows up.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 系统版本号，如 "13"。
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号。
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌。
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
