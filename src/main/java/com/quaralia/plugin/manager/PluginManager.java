/*
 * Keeps one shared registry of named providers. invoke looks up the name and passes the caller's
 * context, parameters and callback straight to the provider. An unknown name is answered through
 * onFailure with stamp -1 at once, on the calling thread.
 */
package com.quaralia.plugin.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quaralia.core.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字调用注册过的插件
 */
public class PluginManager {

    public interface Provider {
        void invoke(Context context, Map<String, String> params, RequestCallback<JsonObject> callback);
    }

    private static final PluginManager instance = new PluginManager();

    private final Map<String, Provider> providers = new HashMap<>();

    public static PluginManager getInstance() {
        return instance;
    }

    public void register(String name, Provider provider) {
        // Registering an existing name again replaces the earlier provider.
        providers.put(name, provider);
    }

    public void invoke(Context context, String name, Map<String, String> params, RequestCallback<JsonObject> callback) {
        Provider provider = providers.get(name);
        if (provider == null) {
            callback.onFailure(-1, "插件不存在: " + name, null);
            return;
        }
        provider.invoke(context, params, callback);
    }
}
