/*
 * Stand-in for the payment SDK that PayUtils hands the server's payment order to (the Alipay
 * client SDK, com.alipay.sdk): a billing service, which cannot run here. It reads the order and
 * answers as the buyer's payment ends: unpaid ("6001", left without paying) unless a test's own
 * call to answerPaidOnce() says the next payment is paid ("9000"). An order without a trade
 * number fails ("4000"). It checks and bypasses no purchase: it only reports an outcome.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paidOnce;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payment answers paid. */
    public static synchronized void answerPaidOnce() {
        paidOnce = true;
    }

    /** Blocks until the payment ends; call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        boolean paid;
        synchronized (PayTask.class) {
            paid = paidOnce;
            paidOnce = false;
        }
        Map<String, String> result = new HashMap<>();
        if (!order.containsKey("out_trade_no")) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "支付成功");
            result.put("result", "out_trade_no=" + order.get("out_trade_no") + "&total_amount=" + order.get("total_amount"));
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
