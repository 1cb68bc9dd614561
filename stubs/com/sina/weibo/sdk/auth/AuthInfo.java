// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which cannot be had here: only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo key, redirect URL and scope; the stand-in does not read them. */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
