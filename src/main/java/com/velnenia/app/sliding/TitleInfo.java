/*
 * Holds one tab's id, title, icon URL, tip texts and tags, read from a JSON object under other
 * keys: tid, name, list_image or ico, list_tip, publish_tip and tags. A null object leaves every
 * field null.
 */
package com.velnenia.app.sliding;

import cn.yohoutils.StringUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TitleInfo implements Serializable{

    public String id;

    public String imgUrl;

    public String title;
    public String listTip;
    public String publishTip;
    public JSONArray tags;

    public TitleInfo(JSONObject jsonObject){
        if (jsonObject != null){
            this.id = jsonObject.optString("tid");
            this.title = jsonObject.optString("name");

            this.imgUrl = jsonObject.optString("list_image");
            // ico is the fallback when list_image is missing or empty.
            if (StringUtil.isEmpty(this.imgUrl)){
                this.imgUrl = jsonObject.optString("ico");
            }

            this.listTip = jsonObject.optString("list_tip");
            this.publishTip = jsonObject.optString("publish_tip");
            this.tags = jsonObject.optJSONArray("tags");
        }
    }

    public TitleInfo() {
    }
    public TitleInfo(String title ) {
        this.title = title;
    }
}
