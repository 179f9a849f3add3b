// Stand-in for the Alipay SDK's PayTask: no payment service here, so every order answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers the map {resultStatus: "6001", result: "", memo: "…"}, the user-cancelled
 * status. Only a test may change that, through {@link #setPaidForTest(boolean)}; then the answer
 * is resultStatus "9000" (paid). Nothing in the app, its settings or its start-up calls it.
 */
public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** Test hook: true makes payV2 answer "9000" (paid) until set back to false. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Returns at once; the caller runs it on a worker thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored here, while the Alipay SDK's payV2 opens its
        // payment flow for orderInfo and blocks until that flow ends.
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "paid (test hook)");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "No payment service is available in this build; nothing was paid.");
        }
        return result;
    }
}
