// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which cannot be had here: only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo token read from the bundle keys "access_token", "uid" and "expires_time" (long, ms). */
public class Oauth2AccessToken {

    private String mToken;
    private String mUid;
    private long mExpiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.mToken = values.getString("access_token");
        token.mUid = values.getString("uid");
        token.mExpiresTime = values.getLong("expires_time");
        return token;
    }

    /** True if there is a token and it has not expired. */
    public boolean isSessionValid() {
        return mToken != null && mExpiresTime > System.currentTimeMillis();
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public String getToken() {
        return mToken;
    }

    public String getUid() {
        return mUid;
    }
}
