package com.velnenia.app.utils;

import android.content.Context;
import android.os.Build;

import cn.yohoutils.SystemUtil;

import com.velnenia.app.TazuApplication;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request signing and the client description given to web pages.
 */
public class PublicFunction {

    /** The parameters sorted by name and joined as name=value&name=value, for the request sign. */
    public static String getRequestSecretString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String getUserAgentJson(Context context) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("platform", "Android");
            jo.put("version", SystemUtil.getAppVerInfo(context).mVerName);
            jo.put("os", Build.VERSION.RELEASE);
            jo.put("model", Build.MODEL);
            jo.put("userAgent", TazuApplication.USER_AGENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
