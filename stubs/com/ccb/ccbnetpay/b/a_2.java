// Stand-in for the bank pay SDK (com.ccb.ccbnetpay), only the members that SDKWebViewActivity calls.
package com.ccb.ccbnetpay.b;

import java.util.Map;

/**
 * The pay result listener.
 */
public interface a_2 {

    void a(Map<String, String> result);

    void a(String message);
}
