/*
 * Reports whether the system property in KEY_MIUI_VERSION_NAME has a non-empty value. The property
 * is read once with the getprop command and cached for the life of the process.
 */
package com.galvivex.xiaomei.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 判断是否是小米 MIUI 系统。
 */
public class MIUIUtils {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    /**
     * null means the property has not been read yet.
     */
    private static Boolean isMiui;    //结果缓存，系统属性运行期间不会变

    /**
     * synchronized so that concurrent first calls run getprop only once.
     */
    public static synchronized boolean isMIUI() {
        if (isMiui == null) {
            // Any failure counts as false: getSystemProperty returns null, and isEmpty(null) is
            // true.
            isMiui = !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
        }
        return isMiui;
    }

    // 通过 getprop 读系统属性，读不到返回 null
    private static String getSystemProperty(String key) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            // Only the first line of output is read; the process is destroyed in finally on every
            // path.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 256)) {
                String line = reader.readLine();
                return line == null ? null : line.trim();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
