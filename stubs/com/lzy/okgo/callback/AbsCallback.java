/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * this app calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hears one request: onBefore on the calling thread, convertSuccess on the background thread,
 * then onSuccess or onError on the main thread.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** A 2xx response, with the value convertSuccess made of it. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** A non-2xx response or failed conversion (response set), or a network failure (response null). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Turns a 2xx response into the value given to onSuccess. */
    public abstract T convertSuccess(Response response) throws Exception;
}
