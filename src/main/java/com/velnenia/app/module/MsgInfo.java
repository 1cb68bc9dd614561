package com.velnenia.app.module;

import org.json.JSONObject;

/**
 * 功能注释:私信会话, one row of the letter list.
 */
public class MsgInfo {

    private User friend;
    private String content; //最后一条内容
    private long time; //秒, as sent by the server
    private boolean isNew; //是否有未读

    public MsgInfo(JSONObject jo) {
        if (jo != null) {
            friend = new User(jo.optJSONObject("user"));
            content = jo.optString("content");
            time = jo.optLong("time");
            // Only 1 means unread; a missing key gives false.
            isNew = jo.optInt("is_new") == 1;
        }
    }

    public User getFriend() {
        return friend;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isNew() {
        return isNew;
    }
}
