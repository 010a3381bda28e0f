// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.d;

import android.app.Activity;

/**
 * Keeps the activity that pays now.
 */
public class a_2 {

    private static final a_2 instance = new a_2();

    private Activity activity;

    public static a_2 e() {
        return instance;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }
}
