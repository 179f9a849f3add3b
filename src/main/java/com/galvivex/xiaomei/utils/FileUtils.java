/*
 * Reports whether a path exists and turns any exception into false, so a null path gives false.
 */
package com.galvivex.xiaomei.utils;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * 文件是否存在。
     */
    public static boolean fileIsExists(String path) {
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
