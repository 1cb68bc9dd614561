/*
 * Turns one reply record from the server's JSON into a read-only value: the constructor reads
 * every field once, and the getters only return them. With a null object the strings stay null and
 * the colour and time stay 0.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import org.json.JSONObject;

/**
 * 功能注释:回复消息. The replier's fields sit flat in the object, as in RankInfo.
 */
public class ReplyInfo {

    private String xiuxingId; //被回复的参与记录id
    private String uid;
    private String nickname;
    private String avatar;
    private String title;
    private int titleColor;
    private String content; //HTML
    private long time; //毫秒

    public ReplyInfo(JSONObject jo) {
        if (jo != null) {
            // Read from the key join_id; a missing key gives "", not null.
            xiuxingId = jo.optString("join_id");
            uid = jo.optString("uid");
            nickname = jo.optString("nickname");
            avatar = jo.optString("avatar");
            title = jo.optString("title");
            String color = jo.optString("title_color");
            // Only text of at least seven characters, such as "#RRGGBB", is parsed; otherwise
            // titleColor stays 0, which Android treats as fully transparent.
            if (!StringUtil.isEmpty(color) && color.length() >= 7) {
                titleColor = Color.parseColor(color);
            }
            content = jo.optString("content");
            // server time is in seconds
            time = jo.optLong("time") * 1000;
        }
    }

    public String getXiuxingId() {
        return xiuxingId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
