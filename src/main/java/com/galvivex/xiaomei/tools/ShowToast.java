/*
 * Shows a short toast from any thread: directly when already on the main thread, otherwise by
 * posting to the main looper. A null context shows nothing.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示。
 */
public class ShowToast {

    public static void ShowShorttoast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Comparing loopers tells the main thread apart from a worker thread without needing a
        // View.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Toast 只能在主线程显示
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
