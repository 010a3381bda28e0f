/*
 * Builds the request that asks the SMS server, whose base address comes from configuration, for a
 * verification code. Nothing is sent until execute is called.
 */
package com.quaralia.app.project.restapi;

import com.quaralia.core.config.ConfigUtils;

import network.ApiCall;

/**
 * 短信服务接口，服务地址是配置项 sms_server_url
 */
public class SmsApi {

    /**
     * 给手机号发送验证码，手机号已由 PhoneUtils 校验过
     */
    public static ApiCall getVerifyCode(String phone) {
        return new ApiCall(ConfigUtils.getConfigValue("sms_server_url") + "/getVerifyCode", "phone=" + phone);
    }
}
