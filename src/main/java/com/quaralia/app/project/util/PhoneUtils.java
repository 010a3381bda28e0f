/*
 * Whole-string check: a 1, then one digit from 3 to 9, then nine digits. Null gives false.
 */
package com.quaralia.app.project.util;

public class PhoneUtils {

    /**
     * 是否为11位的大陆手机号
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
