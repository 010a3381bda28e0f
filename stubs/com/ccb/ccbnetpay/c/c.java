// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.c;

public class c {

    /**
     * The APP-or-H5 pay builder; this stand-in pays every way alike.
     */
    public static class a_2 extends PayBuilder {

        public a_2 a(f.a_2 payType) {
            return this;
        }
    }
}
