package com.velnenia.app.module;

import org.json.JSONObject;

/**
 * 功能注释:私信详情, one message of a letter thread.
 */
public class MsgDetailInfo {

    private User publisher;
    private String content;
    private long time; //秒, as sent by the server
    private boolean isSelf; //是否自己发的

    public MsgDetailInfo() {
    }

    public MsgDetailInfo(JSONObject jo) {
        if (jo != null) {
            publisher = new User(jo.optJSONObject("user"));
            content = jo.optString("content");
            time = jo.optLong("time");
            // Only 1 means sent by the current user; a missing key gives false.
            isSelf = jo.optInt("is_self") == 1;
        }
    }

    public User getPublisher() {
        return publisher;
    }

    public void setPublisher(User publisher) {
        this.publisher = publisher;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
