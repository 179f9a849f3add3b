// Stand-in for the OkGo 3.x HTTP library: helper posting work to the main thread.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts the runnable to the main thread's queue, even when called from the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
