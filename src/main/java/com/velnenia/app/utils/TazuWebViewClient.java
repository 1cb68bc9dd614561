package com.velnenia.app.utils;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that keeps links inside the WebView and tells a listener about loaded pages and
 * followed links.
 */
public class TazuWebViewClient extends WebViewClient {

    private final WebViewListener mListener;

    public TazuWebViewClient(Activity activity, WebViewListener listener) {
        mListener = listener;
    }

    public interface WebViewListener {
        void onFinished(WebView view, String url);

        void shouldOverrideUrlLoading(WebView view, String url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mListener.onFinished(view, url);
    }

    /**
     * Loads the url in the same WebView and informs the listener.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        mListener.shouldOverrideUrlLoading(view, url);
        return true;
    }
}
