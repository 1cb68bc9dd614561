/*
 * Parses one footprint entry from a JSON object into plain fields: text fields are copied, a
 * colour string becomes a packed colour int, and the four counters come from a nested "count"
 * object. The getters and setters only read and write those fields, so the JSON constructor is the
 * one place where server keys are mapped onto them.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class StatisticInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	// 足迹id
    private String id = null;
    // 足迹名
    private String name = null;
    // 足迹图标
    private String icon = null;
    // 足迹色值
    private int color;
    // 足迹描述
    private String desc;
    // 达成条件描述
    private String codeDesc;
    // 官方发起的辩题数
    private int guanFangPublish;
    // 参与的官方辩题数
    private int guanFangJoin;
    // 用户发起的辩题数
    private int userPublish;
    // 参与的用户辩题数
    private int userJoin;
    
    
    public StatisticInfo() {
    	
    }
    
    /**
     * With a null object the fields keep their initial values: id, name and icon stay null and
     * every count stays 0.
     */
    public StatisticInfo(JSONObject jo){
    	if(jo!=null){
    		id = jo.optString("id");
    		icon = jo.optString("icon");
    		name = jo.optString("name");
    		String color = jo.optString("color");
    		// The length check requires at least seven characters, the size of "#RRGGBB", so an
    		// empty or short value such as "red" is skipped and color stays 0; longer strings go
    		// straight to Color.parseColor.
    		if(!StringUtil.isEmpty(color)&&color.length()>=7){
    			this.color = Color.parseColor(color);
    		}
    		desc = jo.optString("desc");
    		codeDesc = jo.optString("code_desc");
    		JSONObject joCount = jo.optJSONObject("count");
    		// Without a "count" object all four counters stay 0; inside it, a missing key also
    		// gives 0 through optInt.
    		if(joCount!=null){
    			guanFangPublish = joCount.optInt("official_publish");
        		guanFangJoin = joCount.optInt("join_official_publish");
        		userPublish = joCount.optInt("user_publish");
        		userJoin = joCount.optInt("join_user_publish");
    		}
    	}
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCodeDesc() {
		return codeDesc;
	}

	public void setCodeDesc(String codeDesc) {
		this.codeDesc = codeDesc;
	}

	public int getGuanFangPublish() {
		return guanFangPublish;
	}

	public void setGuanFangPublish(int guanFangPublish) {
		this.guanFangPublish = guanFangPublish;
	}

	public int getGuanFangJoin() {
		return guanFangJoin;
	}

	public void setGuanFangJoin(int guanFangJoin) {
		this.guanFangJoin = guanFangJoin;
	}

	public int getUserPublish() {
		return userPublish;
	}

	public void setUserPublish(int userPublish) {
		this.userPublish = userPublish;
	}

	public int getUserJoin() {
		return userJoin;
	}

	public void setUserJoin(int userJoin) {
		this.userJoin = userJoin;
	}

    
}
