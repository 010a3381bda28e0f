/*
 * Receives a request's outcome: either a result, or a failure stamp with an optional message and
 * error.
 */
package com.quaralia.core.net;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

/**
 * 请求结果回调
 */
public interface RequestCallback<T> {

    void onResponse(T result);

    void onFailure(int stamp, @Nullable String errorMsg, @Nullable JsonObject error);
}
