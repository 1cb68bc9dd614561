/*
 * Sends one HTTP call through OkGo. Construction builds a RequestParam, which resolves the URL and
 * the signed form fields; request() then picks the OkGo call by RequestType. GET and DOWNLOAD send
 * only the URL, POST adds the signed fields and a User-Agent header, and UPLOAD adds those plus
 * each file as its own multipart part. Results go to the StringCallback, or for DOWNLOAD to the
 * FileCallback, which must be set before request().
 */
package com.velnenia.app.request;

import cn.yohoutils.Logger;

import com.velnenia.app.TazuApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RequestManager {

    private static final String TAG = "RequestManager";

    private RequestParam mRequestParam;
    private RequestType mType;
    private StringCallback mListener;
    private FileCallback mFileCallback;

    /**
     * This and the next three constructors pass no callback, so set one with setRequestListener
     * before request().
     */
    public RequestManager(RequestType type, String url) {
        this(type, url, null, null, null);
    }

    public RequestManager(RequestType type, String url, Map<String, String> obj) {
        this(type, url, obj, null, null);
    }

    public RequestManager(RequestType type, String url, List<File> fileList) {
        this(type, url, null, null, fileList);
    }

    public RequestManager(RequestType type, String url, Map<String, String> obj, List<File> fileList) {
        this(type, url, obj, null, fileList);
    }

    /**
     * Failures while building parameters are only logged, and mRequestParam, mType and mListener
     * then stay unset.
     */
    public RequestManager(RequestType type, String url, Map<String, String> obj, StringCallback listener,
                          List<File> fileList) {
        try {
            mRequestParam = new RequestParam(type, url, obj, fileList);
            mType = type;
            mListener = listener;
        } catch (JSONException e) {
            Logger.d(TAG, "construct http param json error");
        } catch (Exception e) {
            Logger.d(TAG, "construct http param error");
        }
    }

    public void setRequestListener(StringCallback listener) {
        this.mListener = listener;
    }

    public void setFileDownListener(FileCallback fileCallback) {
        this.mFileCallback = fileCallback;
    }

    public void request() {

        Map<String, String> requestParam = mRequestParam.getmRequestParams();

        HttpParams params = new HttpParams();
        // Copies every signed field into OkGo's form parameters; GET and DOWNLOAD build this but
        // don't attach it.
        params.put(requestParam);

        switch (mType) {
            case GET:
                OkGo.get(mRequestParam.getmUrl()).execute(mListener);
                break;
            case POST:
                OkGo.post(mRequestParam.getmUrl()).params(params).headers("User-Agent", TazuApplication.USER_AGENT).execute
                        (mListener);
                break;
            case UPLOAD:

                PostRequest request = OkGo.post(mRequestParam.getmUrl()).params(params).headers("User-Agent", TazuApplication
                        .USER_AGENT);

                List<File> fileList = mRequestParam.getFileList();

                // Each non-null file gets its own part named by its list index, so [a, null, b]
                // yields dukouimg0 and dukouimg2; null entries are skipped without renumbering.
                for (int i = 0; i < fileList.size(); i++) {
                    File file = fileList.get(i);
                    if (file != null) {
                        List<File> postFile = new ArrayList<>();
                        postFile.add(file);
                        request.addFileParams("dukouimg" + i, postFile);
                    }
                }
                request.execute(mListener);
                break;
            case DOWNLOAD:
                OkGo.get(mRequestParam.getmUrl()).execute(mFileCallback);
                break;
            default:
                break;
        }
    }

}
