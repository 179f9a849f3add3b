/*
 * Copies the three known keys of a payment result map into fields. Other keys are ignored, and a
 * null map leaves every field at its default.
 */
package com.galvivex.xiaomei.tools.pay;

import java.util.Map;

/**
 * 支付宝支付结果：从 PayTask.payV2 返回的 map 中取 resultStatus、result、memo。
 */
public class PayResult {
    private String resultStatus = "";    //结果码，9000 为成功；缺省为空串，调用方直接 switch
    private String result;    //支付结果及签名
    private String memo;    //说明

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // result and memo stay null when their keys are absent; resultStatus stays "".
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        // Null fields print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
