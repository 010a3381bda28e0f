// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.c;

public class b_2 {

    public static class a_2 extends PayBuilder {
    }
}
