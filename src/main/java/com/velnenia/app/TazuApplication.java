package com.velnenia.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.yohoutils.SystemUtil;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.velnenia.app.imageLoad.The6ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;

/**
 * The application: keeps the application context, the screen size and the shared hand-over map,
 * and sets up the image loader, the IM client and the user agent at start.
 */
public class TazuApplication extends Application {

    public static int SCREEN_W;
    public static int SCREEN_H;
    /** Values handed from one screen to the next, keyed by Constants.MapKey names. */
    public static Map<String, Object> mHashMap = new HashMap<>();
    public static String USER_AGENT;
    /** The WeChat client, made by the first screen that needs it. */
    public static IWXAPI mWXApi;

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        mHashMap = new HashMap<>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_W = dm.widthPixels;
        SCREEN_H = dm.heightPixels;
        USER_AGENT = "Velnenia/" + SystemUtil.getAppVerInfo(this).mVerName + " (Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        File imgDir = new File(getExternalFilesDir(null), "img");
        imgDir.mkdirs();
        ConfigManager.IMG_PATH = imgDir.getAbsolutePath() + File.separator;
        The6ImageLoader.create(this);
        RongIM.init(this);
    }
}
