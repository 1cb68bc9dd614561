/*
 * Data object filled from a server JSON object. The JSON constructor reads each key with opt*
 * calls, so a missing key yields an empty string, 0 or false instead of an exception. A null
 * argument leaves every field at its Java default, as the no-arg constructor does. The nested
 * "type" object becomes a XiuxingType, and the nested "user" object's uid, nickname and title are
 * flattened into this object.
 */
package com.velnenia.app.module;

import java.io.Serializable;

import org.json.JSONObject;

public class IndexInfo implements Serializable{

    /**
     * Fixed so serialized instances stay readable after compatible class changes; JoinInfo and
     * PublishInfo use the same value.
     */
    private static final long serialVersionUID = -1240337179593170097L;

    private String id;
    private String thumb;
    private String xiuxingName;
    private String desc;
    /**
     * Read from "success_num" and kept as text, not parsed to a number.
     */
    private String joinCount;
    private String difficulty;
    private String recommendReason;
    private boolean isFinish;
    private String finisher;
    private int finishCount;
    private String dingliValue;
    private XiuxingType xiuxingType;
    private String uid;
    private String nickname;
    private String title;

    public IndexInfo(){
    }

    public IndexInfo(JSONObject jo){
        if(jo != null){
            // The id comes from "practice_id", not from an "id" key.
            id = jo.optString("practice_id");
            thumb = jo.optString("thumb");
            xiuxingName = jo.optString("name");
            desc = jo.optString("desc");
            joinCount = jo.optString("success_num");
            difficulty = jo.optString("difficulty");
            recommendReason = jo.optString("recomm_reason");

            // Only exactly 1 sets isFinish; 0, any other number or a missing key gives false.
            // optInt also coerces a numeric string, so "1" counts as finished.
            int isFinish = jo.optInt("is_finish");
            if(isFinish == 1) {
                this.isFinish = true;
            } else {
                this.isFinish = false;
            }

            finisher = jo.optString("join_friend_name");
            finishCount = jo.optInt("join_friend_count");
            // Kept as the raw string from "reward_score".
            dingliValue = jo.optString("reward_score");

            JSONObject joType = jo.optJSONObject("type");
            // Runs even when "type" is absent and joType is null, so xiuxingType is never null
            // after a non-null jo is parsed.
            xiuxingType = new XiuxingType(joType);

            JSONObject joUser = jo.optJSONObject("user");
            // optJSONObject returns null when "user" is absent or not an object; the user fields
            // then read as empty, like any other missing key.
            if(joUser == null) {
                joUser = new JSONObject();
            }
            uid = joUser.optString("uid");
            nickname = joUser.optString("nickname");
            title = joUser.optString("title");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getXiuxingName() {
        return xiuxingName;
    }

    public void setXiuxingName(String xiuxingName) {
        this.xiuxingName = xiuxingName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public String getFinisher() {
        return finisher;
    }

    public void setFinisher(String finisher) {
        this.finisher = finisher;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public String getDingliValue() {
        return dingliValue;
    }

    public void setDingliValue(String dingliValue) {
        this.dingliValue = dingliValue;
    }

    public XiuxingType getXiuxingType() {
        return xiuxingType;
    }

    public void setXiuxingType(XiuxingType xiuxingType) {
        this.xiuxingType = xiuxingType;
    }

    /**
     * uid, nickname and title come from the nested "user" object and are empty strings when that
     * object is absent.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
