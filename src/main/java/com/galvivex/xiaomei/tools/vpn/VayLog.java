/*
 * Wraps android.util.Log behind the LOGGABLE flag; the one-argument overloads use the tag VayLog,
 * and each one delegates to the two- or three-argument form that checks the flag.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.util.Log;

public class VayLog {

    private static final String DEFAULT_TAG = "VayLog";
    /**
     * Starts false, like any static boolean; every log call is dropped while it stays false.
     */
    private static boolean LOGGABLE;

    public static void d(String message) {
        VayLog.d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        if (LOGGABLE) {
            // Concatenating with "" turns a null message into the text "null" before it reaches
            // Log.
            Log.d(tag, "" + message);
        }
    }

    public static void w(String message) {
        VayLog.w(DEFAULT_TAG, message);
    }

    public static void w(String tag, String message) {
        if (LOGGABLE) {
            Log.w(tag, "" + message);
        }
    }

    public static void e(String message) {
        VayLog.e(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        VayLog.e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable thr) {
        if (LOGGABLE) {
            Log.e(tag, "" + message, thr);
        }
    }

    public static void i(String message) {
        VayLog.i(DEFAULT_TAG, "" + message);
    }

    public static void i(String tag, String message) {
        if (LOGGABLE) {
            Log.i(tag, "" + message);
        }
    }

    public static void v(String message) {
        VayLog.v(DEFAULT_TAG, "" + message);
    }

    public static void v(String tag, String message) {
        if (LOGGABLE) {
            Log.v(tag, "" + message);
        }
    }
}
