// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which cannot be had here: only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The app's handle on QQ. The stand-in never signs in (login is refused) and delivers every share
 * at once, answering {"ret":0}.
 */
public class Tencent {

    private static Bundle sLastShared;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The params of the last shareToQQ or shareToQzone, for tests; null if none. */
    public static Bundle getLastShared() {
        return sLastShared;
    }

    /** Always false: there is never a QQ session. */
    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    /** Refused: calls listener.onError. */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ 登录不可用", null));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private static void share(Bundle params, IUiListener listener) {
        sLastShared = params;
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
