/*
 * Represents one title parsed from a JSON object, with its name, colour, reason, count of times
 * obtained and two flags that the constructor reads from integer fields. The expanded flag is not
 * read from JSON: it starts false and changes only through setOpen.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能注释:称号
 */
public class TitleInfo  implements Serializable{
	private static final long serialVersionUID = -1240337179593170097L;
	// 称号id
	private String id;
	// 称号名
	private String title;
	// 称号颜色
	private int titleColor;
	// 原因
	private String desc;
	// 获得次数
	private String num;
	// 是否使用中
	private boolean isUsed;
	// 是否拥有
	private boolean isHave;
	// 是否展开
	private boolean isOpen = false;
	
	public TitleInfo() {
	}
	
	public TitleInfo(JSONObject jo){
		if(jo!=null){
			id = jo.optString("id");
			title = jo.optString("title");
			String color = jo.optString("title_color");
			// Colours shorter than seven characters, the length of "#RRGGBB", are skipped, leaving
			// titleColor at 0.
			if(!StringUtil.isEmpty(color)&&color.length()>=7){
				this.titleColor = Color.parseColor(color);
			}
			desc = jo.optString("reason");
			// The count is kept as the raw string, so a missing "have_count" gives an empty string
			// rather than 0.
			num = jo.optString("have_count");
			int is_use = jo.optInt("is_use");
			// Both flags are true only for the value 1; a missing key reads as 0 and gives false.
			if(is_use==1){
				this.isUsed = true;
			}else{
				this.isUsed = false;
			}
			
			int is_have = jo.optInt("is_have");
			if(is_have==1){
				this.isHave= true;
			}else{
				this.isHave = false;
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isHave() {
		return isHave;
	}

	public void setHave(boolean isHave) {
		this.isHave = isHave;
	}

}
