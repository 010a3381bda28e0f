// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.c;

public class f {

    public enum a_2 {
        APP_OR_H5_PAY
    }
}
