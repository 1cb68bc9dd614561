/*
 * Builds the target URL and the signed form fields for one request, all inside the constructor.
 * Caller fields are packed as one JSON string under "parameters" and joined by platform, app key,
 * login info and a seconds timestamp; an MD5 sign over all of them is added last. Getters expose
 * the live map and URL, and the setters replace them without signing again.
 */
package com.velnenia.app.request;

import cn.yohoutils.SafetyUtil;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.module.User;
import com.velnenia.app.utils.PublicFunction;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParam{

    private Map<String, String> mRequestParams = new HashMap<>();

    private Map<String, String> mUseParams;

    private String mUrl;

    private RequestType mType;

    private List<File> mFileList;

    public RequestParam(RequestType type, String url, Map<String, String> params, List<File> fileList) throws Exception {
        mType = type;
        mUseParams = params;
        // A relative path is appended to BASE_URL, so "common/init" becomes BASE_HOST +
        // "/y/common/init".
        mUrl = IRequestConst.BASE_URL + url;

        // absolute urls are used as they are
        if (!StringUtil.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            mUrl = url;
        }
        mFileList = fileList;

        constructParameters();
    }

    private void constructParameters() throws JSONException, Exception {
        Map<String, String> baseParams = getAuthInfo();
        // A null or empty caller map adds no "parameters" field.
        if (mUseParams !=null && mUseParams.size() > 0) {

            JSONObject jo = new JSONObject(mUseParams);
            mRequestParams.put("parameters", jo.toString());
        }

        mRequestParams.putAll(baseParams);

        // Millis divided by 1000 and truncated, so 12,345 ms gives "12".
        mRequestParams.put("timestamp", (System.currentTimeMillis()/1000)+"");
        String signTemp = PublicFunction.getRequestSecretString(mRequestParams);
        String appKey = "YOUR_APP_SECRET";

        // md5 signature of the sorted parameters salted with the app secret
        String sign = SafetyUtil.encryptStringToMd5(signTemp + appKey, "32");
        // The sign is put in last so it isn't part of its own input, and any field added after
        // this isn't covered by it.
        mRequestParams.put("sign", sign);
    }

    private Map<String, String> getAuthInfo() throws JSONException {
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("platform", "Android");
        httpParams.put("app_key", "YOUR_APP_KEY");

        User user = ConfigManager.getUser();
        // authInfo JSON with sessionCode and uid is added only when a user is stored; otherwise
        // the request carries no login info.
        if (user != null) {
            JSONObject authInfo = new JSONObject();
            authInfo.put("sessionCode", user.getSessionCode());
            authInfo.put("uid", user.getId());
            httpParams.put("authInfo", authInfo.toString());
        }
        return httpParams;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public Map<String, String> getmRequestParams() {
        return mRequestParams;
    }

    public void setmRequestParams(Map<String, String> mRequestParams) {
        this.mRequestParams = mRequestParams;
    }

    public List<File> getFileList() {
        return mFileList;
    }

    public void setmFileList(List<File> mFileList) {
        this.mFileList = mFileList;
    }
}
