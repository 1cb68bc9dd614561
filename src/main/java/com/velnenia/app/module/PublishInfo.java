/*
 * Describes one practice parsed from server JSON, as JoinInfo does for its "practice" object. The
 * JSON constructor fills ids, names, the thumbnail, counts, flags, color and reward value through
 * opt* calls, so missing keys become empty strings, 0 or false. A null argument leaves every field
 * at its default. imgs, likeCount, commentCount, finisher, finishCount, recommendInfo,
 * publisherName, isFinish and xiuxingType are never read from JSON and change only through
 * setters.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class PublishInfo implements Serializable{

    private static final long serialVersionUID = -1240337179593170097L;

    private String id; //修行id
    private String thumb; //修行缩略图
    private String xiuxingName; //修行名字
    private String joinCount; //加入名额
    private String difficulty; //难度
    private String avator;
    private String nickname;
    /**
     * Raw value of "time"; unlike JoinInfo.publishTime, it is not multiplied by 1000.
     */
    private long time;
    private List<String> imgs;
    private String remark;
    private String video;
    private int likeCount;
    private int favCount;
    /**
     * Set from the "follow" key, not from a "fav" key.
     */
    private boolean isFav;
    private int commentCount;

    private boolean isJoin; //是否加入

    private String finisher; //已经完成用户
    private int finishCount; //已完成人数
    private String recommendInfo; //推荐加入字段
    private String publisherName; //发布者昵称
    private boolean isFinish; //是否完成
    private String dingliValue; // 丁力值
    /**
     * Stays 0, which is fully transparent, when no usable color string is given.
     */
    private int color;
    private String icon; //修行专属图标

    private XiuxingType xiuxingType; //所属修行类别

    public PublishInfo(){
    }

    public PublishInfo(JSONObject jo){
        if(jo != null){
            id = jo.optString("practice_id");
            // The key is camel-case "nickName", unlike the snake-case keys around it.
            nickname = jo.optString("nickName");
            thumb = jo.optString("thumb");
            joinCount = jo.optString("success_num");
            difficulty = jo.optString("difficulty");
            // Read from the "avator" key as spelled.
            avator = jo.optString("avator");
            time = jo.optLong("time");
            xiuxingName = jo.optString("name");
            remark = jo.optString("remark");
            favCount = jo.optInt("fav_num");
            video = jo.optString("video");
            int follow = jo.optInt("follow");
            // Only exactly 1 sets isFav; any other value or a missing key gives false.
            if(follow == 1) {
                isFav = true;
            } else {
                isFav = false;
            }
            int join = jo.optInt("is_join");
            // Same rule for joining: only 1 gives true.
            if(join == 1) {
                isJoin = true;
            } else {
                isJoin = false;
            }
            String color = jo.optString("color");
            // A non-empty string of at least 7 characters is parsed, so "#FF8800" gives an opaque
            // orange int, while "#F80" is skipped and color stays 0.
            if(!StringUtil.isEmpty(color) && color.length() >= 7) {
                // Color.parseColor throws IllegalArgumentException on an unknown format, and
                // nothing here catches it, so the exception leaves the constructor.
                this.color = Color.parseColor(color);
            }

            // Same "reward_score" key that IndexInfo reads for its dingliValue.
            dingliValue = jo.optString("reward_score");
            icon = jo.optString("icon");
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getXiuxingName() {
        return xiuxingName;
    }

    public void setXiuxingName(String xiuxingName) {
        this.xiuxingName = xiuxingName;
    }

    /**
     * Null unless setImgs was called; the JSON constructor never fills it.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    /**
     * finisher and finishCount are not set by JSON parsing and are filled only through their
     * setters.
     */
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

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public String getDingliValue() {
        return dingliValue;
    }

    public void setDingliValue(String dingliValue) {
        this.dingliValue = dingliValue;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Empty string, not null, when the parsed JSON lacked "video".
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
