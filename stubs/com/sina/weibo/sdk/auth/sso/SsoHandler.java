// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which cannot be had here: only the members this app calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** Weibo sign-in. The stand-in always refuses it. */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /** Refused: calls listener.onWeiboException. */
    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
    }

    /** Nothing to do: the refusal was already given by authorize. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
