// Stand-in for the cn.yohoutils helper library, which no registry serves: only the members this app calls.
package cn.yohoutils;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
