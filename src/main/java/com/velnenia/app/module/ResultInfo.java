package com.velnenia.app.module;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a manager hands to its listener: the reply's message, paging numbers, a list and/or a
 * single item, and any extra JSON the screen needs. Filled by the managers, not from JSON.
 */
public class ResultInfo<T> {

    private String message;
    private int totalPage;
    private int totalCount;
    private int curPage;
    private List<T> infoList;
    private T info;
    private JSONObject extraInfo;
    private JSONArray extraArrayInfo;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public List<T> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<T> infoList) {
        this.infoList = infoList;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public JSONArray getExtraArrayInfo() {
        return extraArrayInfo;
    }

    public void setExtraArrayInfo(JSONArray extraArrayInfo) {
        this.extraArrayInfo = extraArrayInfo;
    }
}
