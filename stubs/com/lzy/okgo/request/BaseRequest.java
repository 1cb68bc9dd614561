/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * this app calls. Real HTTP is handed on to okhttp3.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request under construction. R is the concrete request type, so chained calls keep it.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected HttpParams params = new HttpParams();
    private final Headers.Builder headers = new Headers.Builder();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    /** Sets a request header, replacing any earlier value for the name. */
    @SuppressWarnings("unchecked")
    public R headers(String name, String value) {
        headers.set(name, value);
        return (R) this;
    }

    /** Finishes the request: the builder already carries the url and headers. */
    protected abstract Request buildRequest(Request.Builder builder);

    /**
     * Calls callback.onBefore on this thread, then sends the request asynchronously. The body is
     * converted on the background thread; onSuccess (2xx) or onError (anything else, or a network
     * failure with a null response) is then delivered on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = buildRequest(new Request.Builder().url(url).headers(headers.build()));
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                Exception error;
                if (response.isSuccessful()) {
                    try {
                        final T data = callback.convertSuccess(response);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data, call, response);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                } else {
                    error = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                }
                response.body().close();
                final Exception e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                    }
                });
            }
        });
    }
}
