package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay call (a payment service, which is not rebuilt here). It answers
 * unpaid: an empty order string is refused (4001), any other order comes back cancelled (6001), as
 * when the user leaves the cashier. Only a test's own call to answerPaid makes it answer paid (9000).
 */
public class PayTask {
    private static boolean paid;

    public static void answerPaid(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4001" : paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
