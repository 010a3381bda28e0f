/*
 * Holds app configuration. init loads the bundled defaults once, and init must run before any
 * other call. A read returns the stored preference if one was set, otherwise the bundled default,
 * otherwise an empty string. Writes go only to preferences, so a set value overrides the bundled
 * one.
 */
package com.quaralia.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaralia.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 配置读写：值存在SharedPreferences里，未设置的键取自随应用发布的 res/raw/config.properties
 */
public class ConfigUtils {

    private static Context context;
    private static Properties defaults;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        defaults = new Properties();
        // An IOException while reading the bundled file stops init with an IllegalStateException.
        try (InputStream in = context.getResources().openRawResource(R.raw.config)) {
            defaults.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getConfigValue(String key) {
        return getPreferences().getString(key, defaults.getProperty(key, ""));
    }

    public static void setConfigValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
