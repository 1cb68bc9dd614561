/*
 * Turns a JSON reply string into a ServiceInfo carrying its code, message, status and "data"
 * payload, which MallManager's request callbacks then inspect to choose between success and error.
 */
package com.velnenia.app.controller;

import cn.yohoutils.StringUtil;

import com.velnenia.app.module.ServiceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseManager {

    public static ServiceInfo parserCallBackSting(String extraInfo) {
        ServiceInfo serviceInfo;
        if (StringUtil.isEmpty(extraInfo)) {
            serviceInfo = null;
        } else {
            serviceInfo = new ServiceInfo();
            try {
                // Only this constructor can throw here, because the opt getters return "" or null
                // for missing keys; so malformed text returns a ServiceInfo with none of its
                // setters called, while empty text returns null.
                JSONObject jsonObject = new JSONObject(extraInfo);
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("message");
                String status = jsonObject.optString("status");

                // "data" may be either an array or an object
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                Object dataInfo = jsonArray;
                if (jsonArray==null) {
                    // If "data" is neither an array nor an object, or is absent, this also yields
                    // null and the stored payload is null.
                    dataInfo = jsonObject.optJSONObject("data");
                }

                serviceInfo.setCode(code);
                serviceInfo.setMsg(msg);
                serviceInfo.setStatus(status);
                serviceInfo.setDataResponse(dataInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return serviceInfo;
    }
}
