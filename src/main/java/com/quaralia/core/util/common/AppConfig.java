/*
 * Gives typed access to configuration values through one shared instance. Each getter reads
 * ConfigUtils at call time, so changed values show immediately.
 */
package com.quaralia.core.util.common;

import com.quaralia.core.config.ConfigUtils;

/**
 * 应用配置
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * 短信验证码登录时放在验证码前面的密码前缀
     */
    public String getPasswordPrefix() {
        return ConfigUtils.getConfigValue("password_prefix");
    }
}
