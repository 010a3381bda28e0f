/*
 * Runs an ApiCall on a new background thread and parses the response body as JSON with Gson. The
 * result or the failure is then handed back on the main thread through the callback, once per
 * call.
 */
package com.quaralia.core.net;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParser;

import network.ApiCall;

/**
 * 在后台线程执行一个请求，用gson解析返回的JSON，在主线程回调
 */
public class SimpleRequest<T> {

    private final ApiCall apiCall;
    private final RequestCallback<T> callback;
    private final Handler mainHandler;

    public SimpleRequest(Context context, ApiCall apiCall, RequestCallback<T> callback) {
        this.apiCall = apiCall;
        this.callback = callback;
        // The handler is tied to the main looper, so callbacks run on the UI thread whichever
        // thread calls call().
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public void call() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    @SuppressWarnings("unchecked")
                    final T result = (T) JsonParser.parseString(apiCall.execute());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, whether from the network or from parsing, is reported with
                    // stamp -1 and its message. The error object is always null here.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, e.getMessage(), null);
                        }
                    });
                }
            }
        }).start();
    }
}
