/*
 * Reports whether the device currently has a connected network, using the system
 * ConnectivityManager reached through the application context.
 */
package com.velnenia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnenia.app.TazuApplication;

/**
 * Tells whether the device has a connected network before a request is sent.
 */
public class NetworkManager {

    private static NetworkManager instance;

    public static NetworkManager instance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public boolean isDataUp() {
        ConnectivityManager cm = (ConnectivityManager) TazuApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, and that case counts as offline.
        return info != null && info.isConnected();
    }
}
