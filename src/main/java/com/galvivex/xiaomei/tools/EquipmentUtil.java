/*
 * Two static probes of the device. getCpuName scans /proc/cpuinfo line by line, preferring a
 * Hardware entry, then the first model name entry, then Build.HARDWARE. isRoot returns true on a
 * test-keys build tag or when any of the listed su paths exists.
 */
package com.galvivex.xiaomei.tools;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 设备信息：CPU 名称、是否 root。
 */
public class EquipmentUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/system/bin/failsafe/su"};

    /**
     * 从 /proc/cpuinfo 读 CPU 名称（Hardware 或 model name 行），读不到时用 Build.HARDWARE。
     */
    public static String getCpuName() {
        String name = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // Lines with an empty value, such as "Hardware\t:", are skipped so they can never
                // become the name.
                if (value.isEmpty()) {
                    continue;
                }
                if (key.equalsIgnoreCase("Hardware")) {
                    name = value;
                    // Hardware wins outright, so the loop stops here and replaces any model name
                    // seen earlier.
                    break;
                }
                // Only the first model name is kept, because the file can repeat that line once
                // per processor.
                if (name == null && key.equalsIgnoreCase("model name")) {
                    name = value;
                }
            }
        } catch (Exception e) {
            // A read failure keeps whatever was found so far and falls through to the
            // Build.HARDWARE fallback.
            e.printStackTrace();
        }
        if (name == null || name.isEmpty()) {
            name = Build.HARDWARE;
        }
        return name;
    }

    /**
     * 是否 root：系统为 test-keys 构建，或常见位置有 su。
     */
    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
