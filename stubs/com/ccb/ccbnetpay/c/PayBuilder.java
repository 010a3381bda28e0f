// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.c;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every pay builder does. This is a billing stand-in: each order answers unpaid, with ERRMSG set,
 * unless a test's own call to setPaid(true) says it was paid.
 */
public class PayBuilder {

    private static boolean paid;

    private Activity activity;
    private com.ccb.ccbnetpay.b.a_2 listener;
    private String payData = "";

    public static void setPaid(boolean paid) {
        PayBuilder.paid = paid;
    }

    public PayBuilder a(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayBuilder a(com.ccb.ccbnetpay.b.a_2 listener) {
        this.listener = listener;
        return this;
    }

    public PayBuilder a(String payData) {
        this.payData = payData;
        return this;
    }

    public Order a() {
        return new Order();
    }

    public class Order {

        /**
         * Pays: hands the listener the order's fields (ORDERID=..&PAYMENT=..) with SUCCESS and ERRMSG.
         */
        public void a() {
            final Map<String, String> result = new LinkedHashMap<>();
            for (String pair : payData.split("&")) {
                String[] keyValue = pair.split("=", 2);
                result.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
            result.put("SUCCESS", paid ? "Y" : "N");
            result.put("ERRMSG", paid ? "" : "订单未支付");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.a(result);
                }
            });
        }
    }
}
