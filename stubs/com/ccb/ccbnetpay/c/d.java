// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.c;

public class d {

    public static class a_2 extends PayBuilder {
    }
}
