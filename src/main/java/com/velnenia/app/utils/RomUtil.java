package com.velnenia.app.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Chooses the push service by the phone's ROM.
 */
public class RomUtil {

    /**
     * Detects a Huawei or Xiaomi ROM, whose own push service would be registered here. No push
     * SDK is available to this build, so nothing is registered on any ROM.
     */
    public static void setPushInfo(Activity activity) {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            // HMS push would be registered here.
        } else if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            // Mi push would be registered here, with Constants.MI_APP_ID and MI_APP_KEY.
        }
    }
}
