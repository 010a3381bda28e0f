/*
 * Prepares process-wide state at startup. It loads the configuration defaults, gives the image
 * loader its default configuration and registers named providers with the PluginManager singleton.
 * ConfigUtils.init runs first so that later getConfigValue calls, such as those in MainActivity,
 * find the loaded defaults.
 */
package com.quaralia.app;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralia.core.config.ConfigUtils;
import com.quaralia.core.net.RequestCallback;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSPageActivity;
import com.quaralia.plugin.manager.PluginManager;
import com.quaralia.stub.SpeechProvider;
import com.quaralia.stub.SsoProvider;

import java.util.Map;

public class QuaraliaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigUtils.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        PluginManager plugins = PluginManager.getInstance();
        // Reads pageurl, starts EJSPageActivity with it and answers at once with an empty JSON
        // object, without waiting for the new page.
        plugins.register("ejs.provider.openNewPage", new PluginManager.Provider() {
            @Override
            public void invoke(Context context, Map<String, String> params, RequestCallback<JsonObject> callback) {
                EJSPageActivity.go(context, new EJSBean(params.get("pageurl")));
                callback.onResponse(new JsonObject());
            }
        });
        plugins.register("sso.provider.serverOperation", new SsoProvider());
        plugins.register("speech.provider.recognize", new SpeechProvider());
    }
}
