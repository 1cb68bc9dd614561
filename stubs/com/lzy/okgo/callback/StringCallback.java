/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * this app calls.
 */
package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * Gives the response body as a string.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
