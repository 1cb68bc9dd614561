/*
 * Holds one ranking entry parsed from a JSON object. The JSON constructor copies the user fields,
 * picks the rate from "val" or else "win", turns the colour string into a packed colour int and
 * maps the follow flag; the getters and setters expose the stored values unchanged.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能注释:排行榜类
 */
public class RankInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	// 用户ID
	private String uid;
	// 用户昵称
	private String nickname;
	// 用户头像
	private String avatar;
	// 称号
	private String title;
	// 称号颜色
	private int titleColor;
	// 喜欢
	private String like;
	// 胜利率
	private String val;
	// 是否关注
	private boolean isFllow;
	public RankInfo() {
	}
	/**
	 * A null object leaves every field at its default: null strings, colour 0 and false.
	 */
	public RankInfo(JSONObject jo) {
		if(jo!=null){
			uid=jo.optString("uid");
			nickname=jo.optString("nickname");
			avatar=jo.optString("avatar");
			title=jo.optString("title");
			like=jo.optString("like");
			val=jo.optString("val");
			// optString gives an empty string for a missing key, so an entry without "val" takes
			// its rate from "win" instead.
			if(StringUtil.isEmpty(val)){
				val=jo.optString("win");
			}
			String color=jo.optString("title_color");
			if(!StringUtil.isEmpty(color)){
				// Color.parseColor throws IllegalArgumentException for a string it cannot read,
				// such as "#12"; the catch stores 0 rather than failing the whole entry, and an
				// empty colour also leaves 0.
				try{
					titleColor=Color.parseColor(color);
				}catch(IllegalArgumentException e){
					titleColor=0;
				}
			}
			int isFllow=jo.optInt("follow");
			// Only the value 1 counts as followed; 0, a missing key or any other number gives
			// false.
			if(isFllow==1){
				this.isFllow=true;
			}else{
				this.isFllow=false;
			}
		}
	}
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
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}
	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public String getVal() {
		return val;
	}
	public void setVal(String val) {
		this.val = val;
	}
	public boolean isFllow() {
		return isFllow;
	}
	public void setFllow(boolean isFllow) {
		this.isFllow = isFllow;
	}
	
}
