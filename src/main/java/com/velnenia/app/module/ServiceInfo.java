package com.velnenia.app.module;

/**
 * Envelope of every server reply: code, message, status and the "data" payload, filled by
 * BaseManager.parserCallBackSting.
 */
public class ServiceInfo {

    // The app's rule for an accepted request: the reply's "code" is "200".
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private String status;
    /**
     * The reply's "data": a JSONArray, a JSONObject or null.
     */
    private Object dataResponse;

    /**
     * True when the request was accepted and dataResponse holds the payload.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(Object dataResponse) {
        this.dataResponse = dataResponse;
    }
}
