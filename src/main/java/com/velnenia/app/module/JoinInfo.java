/*
 * Builds one posted entry from server JSON: its text fields, publisher, timestamp, dig flag,
 * images, counters, linked PublishInfo and AuditInfo, a share payload and a recommendation or
 * comment array. Missing keys fall back to empty strings, 0, false or null through opt* calls.
 * index and showType are never read from JSON; they start at 0 and change only through their
 * setters.
 */
package com.velnenia.app.module;

import cn.yohoutils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinInfo implements Serializable{

    private static final long serialVersionUID = -1240337179593170097L;

    private String id;
    private String content;
    private String desc;
    private String thumb;
    /**
     * Null when "images" is absent or empty; an empty list when every entry was empty.
     */
    private List<String> imgs;
    private User publisher;
    private long publishTime;
    private boolean isDig;
    private int digCount;
    private int commentCount;
    private int shareCount;
    private PublishInfo publishInfo;
    private AuditInfo auditInfo;
    private String shareInfo;

    /**
     * Transient because JSONArray does not implement Serializable; after Java deserialization this
     * field is null.
     */
    private transient JSONArray jaRecomm;

    private int index = 0;
    private int showType = 0;

    /**
     * A null jo leaves every field at its default; there is no no-arg constructor.
     */
    public JoinInfo(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            content = jo.optString("content");
            desc = jo.optString("desc");
            thumb = jo.optString("thumb");
            // Built even when "user" is absent, so publisher is non-null whenever jo is.
            publisher = new User(jo.optJSONObject("user"));
            // server time is in seconds
            publishTime = jo.optLong("time") * 1000;
            // Only exactly 1 sets isDig; anything else, including a missing key, gives false.
            if(jo.optInt("is_dig") == 1){
                isDig = true;
            } else{
                isDig = false;
            }

            JSONArray joImgs = jo.optJSONArray("images");
            if(joImgs != null && joImgs.length() > 0){
                imgs = new ArrayList<>();
                for(int i=0; i<joImgs.length(); i++){
                    String img = joImgs.optString(i);
                    // Empty entries are skipped, so positions in imgs can differ from positions in
                    // the JSON array.
                    if(!StringUtil.isEmpty(img)){
                        imgs.add(img);
                    }
                }
            }

            // A missing "count" object leaves the counts at 0, since optJSONObject returns null.
            JSONObject joCount = jo.optJSONObject("count");
            if(joCount != null){
                digCount = joCount.optInt("dig_num");
                commentCount = joCount.optInt("comment_num");
                shareCount = joCount.optInt("share_num");
            }

            JSONObject joPublish = jo.optJSONObject("practice");
            // A missing "practice" passes null, and PublishInfo(null) then leaves all its fields
            // at their defaults.
            publishInfo = new PublishInfo(joPublish);

            JSONObject joAuditInfo = jo.optJSONObject("audit");
            auditInfo = new AuditInfo(joAuditInfo);

            JSONObject joShare = jo.optJSONObject("share");
            if(joShare != null){
                try {
                    // Copies three top-level objects into the share object, which mutates the
                    // caller's JSON. org.json's put with a null value removes the key, so absent
                    // siblings add nothing.
                    joShare.put("share_friend", jo.optJSONObject("share_friend"));
                    joShare.put("share_timeline", jo.optJSONObject("share_timeline"));
                    joShare.put("share_weibo", jo.optJSONObject("share_weibo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored as a JSON string; shareInfo stays null when "share" is absent.
                shareInfo = joShare.toString();
            }

            // fall back to comments when there are no recommendations
            jaRecomm = jo.optJSONArray("recomm");
            // An empty "recomm" is replaced by "comment" even if that key is missing, so jaRecomm
            // can end up null.
            if(jaRecomm == null || jaRecomm.length() == 0){
                jaRecomm = jo.optJSONArray("comment");
            }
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

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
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

    public boolean isDig() {
        return isDig;
    }

    public void setDig(boolean isDig) {
        this.isDig = isDig;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDigCount() {
        return digCount;
    }

    public void setDigCount(int likeCount) {
        this.digCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public void setPublishInfo(PublishInfo publishInfo) {
        this.publishInfo = publishInfo;
    }

    public AuditInfo getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(AuditInfo auditInfo) {
        this.auditInfo = auditInfo;
    }

    /**
     * Null after deserialization or when neither array was present.
     */
    public JSONArray getJaRecomm() {
        return jaRecomm;
    }

    public void setJaRecomm(JSONArray jaRecomm) {
        this.jaRecomm = jaRecomm;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * desc has no setter; only the constructor sets it.
     */
    public String getDesc() {
        return desc;
    }
}
