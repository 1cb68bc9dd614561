package com.velnenia.app.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.module.ColorInfo;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request signing, the client description given to web pages, and linked names; the coloured-text
 * helpers are VelneniaPublicFunction's.
 */
public class PublicFunction extends VelneniaPublicFunction {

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

    /** The text with the name in it as a link that opens that user's page. */
    public static SpannableStringBuilder getLinkText(Context context, String text, String name, String uid) {
        ColorInfo info = new ColorInfo();
        info.uid = uid;
        info.color = ContextCompat.getColor(context, R.color.main_blue);
        info.start = text.indexOf(name);
        info.end = info.start + name.length();
        return getMultiColor(context, text, Collections.singletonList(info));
    }
}
