/*
 * Trims trailing zeros and a trailing dot from decimal text.
 */
package com.galvivex.xiaomei.utils;

/**
 * 数字文本工具。
 */
public class MyUtils {

    /**
     * 去掉小数末尾多余的0和小数点，如 "8.50" → "8.5"，"9.0" → "9"。
     */
    public static String subZeroAndDot(String s) {
        // indexOf > 0 needs a character before the dot, so "100" keeps its zeros and ".50" is left
        // unchanged.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");    //去掉末尾的0
            s = s.replaceAll("[.]$", "");    //末尾是小数点则去掉
        }
        return s;
    }
}
