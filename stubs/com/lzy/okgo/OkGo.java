/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * this app calls. Real HTTP is handed on to okhttp3.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point: builds GET and POST requests that all go through one shared OkHttpClient.
 */
public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The shared client every request is sent with. */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
