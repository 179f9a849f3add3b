/*
 * Mixed helpers: an instance email check, plus static checks for IPv4, a click throttle, file
 * existence and deletion, and a dp-to-px conversion. The click throttle keeps one static timestamp
 * for the whole process, so a click accepted on one button blocks every other button for a second.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;

import com.galvivex.xiaomei.utils.FileUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 常用小工具：邮箱/IP 校验、防连点、文件判断、dp 转 px。
 */
public class Help {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    // 两次点击的最短间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    public Help() {
    }

    /**
     * 邮箱格式是否正确。
     */
    public boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 距上次通过的点击超过 1 秒才返回 true（全局共用一个时间）。
     */
    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        // A refused click does not update lastClickTime, so the second counts from the last
        // accepted click: clicks at 0, 600 and 1000 ms pass, fail and pass.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 文件是否存在。
     */
    public static boolean fileIsExists(String path) {
        return FileUtils.fileIsExists(path);
    }

    /**
     * 删除文件（不存在时什么也不做）。
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            // isFile is false for directories and missing paths, so neither is touched; the result
            // of delete is ignored.
            file.delete();
        }
    }

    /**
     * 是否是点分十进制的 IPv4 地址（域名返回 false）。
     */
    public static boolean checkIp(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
