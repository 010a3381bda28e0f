// Stand-in for the sign-in service's plugin sso.provider.serverOperation: getToken answers a new token
// for any loginid and password; any other method fails.
package com.quaralia.stub;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.plugin.manager.PluginManager;

import java.util.Map;
import java.util.UUID;

public class SsoProvider implements PluginManager.Provider {

    @Override
    public void invoke(Context context, Map<String, String> params, RequestCallback<JsonObject> callback) {
        if (!"getToken".equals(params.get("method"))) {
            callback.onFailure(-1, "不支持的方法: " + params.get("method"), null);
            return;
        }
        JsonObject token = new JsonObject();
        token.addProperty("loginid", params.get("loginid"));
        token.addProperty("access_token", UUID.randomUUID().toString());
        callback.onResponse(token);
    }
}
