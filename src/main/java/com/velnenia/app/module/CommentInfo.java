/*
 * Builds one comment from a server JSON object: its id, text, publisher and publish time. The
 * empty constructor and the setters let a comment be filled by hand instead, and the JSON
 * constructor leaves every field at its default when the object is null.
 */
package com.velnenia.app.module;

import org.json.JSONObject;

/**
 * 功能注释:评论
 */
public class CommentInfo {

    private String id;
    private String content;
    private User publisher;
    private long publishTime; //毫秒

    public CommentInfo() {
    }

    /**
     * Server time arrives in seconds and is stored in milliseconds, as in JoinInfo.
     */
    public CommentInfo(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            content = jo.optString("content");
            // optJSONObject gives null when "user" is missing or not an object, so the User is
            // then built from null.
            publisher = new User(jo.optJSONObject("user"));
            // server time is in seconds
            publishTime = jo.optLong("time") * 1000;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getPublisher() {
        return publisher;
    }

    public void setPublisher(User publisher) {
        this.publisher = publisher;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
