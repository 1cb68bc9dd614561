/*
 * Builds a user profile from a server JSON object and keeps it in a Serializable form. The
 * constructor maps identity, profile, share, title and counter keys onto fields, choosing between
 * alternative keys where the payload may name a value in more than one way. The list and
 * finish-info fields are transient JSON objects, so they are lost when a User is serialized, while
 * the share data is stored as a string and survives. Equality and hashing depend on the id alone,
 * so users compare as equal whenever their ids match.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import com.velnenia.app.utils.ImageUrlUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称： User  用户信息管理
 */
public class User implements Serializable {
	private static final long serialVersionUID = 8399030361492121965L;
	private String account;
	// 用户ID
	private String id;
	// 用户昵称
	private String nickname;
	// 用户头像
	private String avatar;
	// 是否完善信息
	private boolean needPefect = false;
	// 是否关注
	private boolean isFollow;
	// 会话ID
	private String sessionCode;
	// 分享
	private String shareInfo;
	// 描述
	private String desc;
	// 性别
	private String sex;
	// 注册时间
	private String creatTime;
	// 生日
	private long birth;
	// 登录类型
	private String loginType;
	// 手机号
	private String mobile;
	// 关注数量
	private int followCount;
	// 粉丝量
	private int fansCount;
	// 胜利量
	private String successCount;
	// 胜利率
	private String successRatio;
	// 胜利增力
	private int successRatioOffset;
	// 胜利率增长百分比
	private int successCountRatio;
	// 丁力
	private String dingli;
	// 丁力增长百分比
	private int dingliRatio;
	// 称号
	private String title;
	// 称号颜色
	private int titleColor;
	// 喜欢
	private String like;
	// 辩团列表
	private transient JSONArray teamList = null;
	// 勋章
	private transient JSONArray medalList = null;
	// 成就数量
	private int midianCount = 0;
	
	private String rongli;
	
	private int rongliRatio;
	
	private String rongID = null;
	
	private transient JSONObject joFinishInfo = null;
	
	public User() {
	}

	/**
	 * A null object yields a User with all fields at their defaults, the same as the empty
	 * constructor.
	 */
	public User(JSONObject jo) {
		if(jo!=null){
			id = jo.optString("uid");
			// A payload that uses "fid" instead of "uid" still fills id; when both are missing id
			// ends as an empty string.
			if(StringUtil.isEmpty(id)){
				id = jo.optString("fid");
			}
			sessionCode = jo.optString("sessionCode");
			nickname = jo.optString("nickname");
			needPefect = jo.optInt("needPefect")==1;
			sex = jo.optString("sex");
			creatTime = jo.optString("create_time");
			birth = jo.optLong("birth");
			desc = jo.optString("desc");
			loginType = jo.optString("member_type");
			avatar = jo.optString("avatar");
			mobile = jo.optString("mobile");
			rongID = jo.optString("rong_uid");
			// The seven share keys are copied into a fresh object and kept as its string form;
			// JSONObject.put with a null value removes the key, so missing nested share objects
			// are simply absent from that string.
			JSONObject joShare = new JSONObject();
			try {
				joShare.put("share_title", jo.optString("share_title"));
				joShare.put("share_desc", jo.optString("share_desc"));
				joShare.put("share_url", jo.optString("share_url"));
				joShare.put("share_image", jo.optString("share_image"));
				joShare.put("share_friend", jo.optJSONObject("share_friend"));
				joShare.put("share_timeline", jo.optJSONObject("share_timeline"));
				joShare.put("share_weibo", jo.optJSONObject("share_weibo"));
				shareInfo = joShare.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			title = jo.optString("title");
			like = jo.optString("like");
			// The colour is taken from three places in order, "color", "title_color" and then
			// titleInfo.title_color, and each valid later value overwrites the earlier one; a
			// value under seven characters is ignored.
			String color = jo.optString("color");
			if(!StringUtil.isEmpty(color)&&color.length()>=7){
				this.titleColor = Color.parseColor(color);
			}
			color = jo.optString("title_color");
			if(!StringUtil.isEmpty(color)&&color.length()>=7){
				this.titleColor = Color.parseColor(color);
			}
			
			// When titleInfo exists its title replaces the top-level one even if the key is
			// missing there, in which case title becomes an empty string.
			JSONObject joTitle = jo.optJSONObject("titleInfo");
			if(joTitle!=null){
				title = joTitle.optString("title");
				color = joTitle.optString("title_color");
				if(!StringUtil.isEmpty(color)&&color.length()>=7){
					this.titleColor = Color.parseColor(color);
				}
			}
			JSONObject groupJo = jo.optJSONObject("groups");
			if(groupJo!=null){
				// teamList stays null when "groups" is absent; both JSON arrays are transient and
				// come back null after deserialization.
				teamList = groupJo.optJSONArray("list");
			}
			medalList = jo.optJSONArray("medal");
			
			joFinishInfo=jo.optJSONObject("finish_info");
			
			// Without a "count" object every int counter stays 0 and the string counters stay
			// null.
			JSONObject joCount = jo.optJSONObject("count");
			if(joCount!=null){
				followCount = StringUtil.valueOfInt(joCount.optString("attention_count"),0);
				fansCount = StringUtil.valueOfInt(joCount.optString("fans_count"),0);
				successCount = joCount.optString("success_count");
				successCountRatio = StringUtil.valueOfInt(joCount.optString("success_count_ratio"),0);
				// "midian_num" is read twice: as a string into successRatio and as an int into
				// midianCount.
				successRatio = joCount.optString("midian_num");
				successRatioOffset = StringUtil.valueOfInt(joCount.optString("midian_num_ratio"),0);
				dingli = joCount.optString("score");
				dingliRatio = StringUtil.valueOfInt(joCount.optString("score_offset"),0);
				// A zero result from "score_offset" falls back to "score_ratio", so a real offset
				// of 0 is also replaced.
				if(dingliRatio==0){
					dingliRatio = StringUtil.valueOfInt(joCount.optString("score_ratio"),0);
				}
				midianCount = joCount.optInt("midian_num");
				
				rongli=joCount.optString("score_rongli");
				rongliRatio=StringUtil.valueOfInt(joCount.optString("score_rongli_ratio"),0);
				
			}
			
			// "is_follow" takes precedence over "follow" when both are present
			int follow = 0;
			if(jo.has("follow")){
				follow = jo.optInt("follow");
			}
			if(jo.has("is_follow")){
				follow = jo.optInt("is_follow");
			}
			// Neither key present leaves follow at 0, so the user is treated as not followed.
			if(follow==1){
				this.isFollow = true;
			}else{
				this.isFollow = false;
			}
		}
	}

	public JSONObject getJoFinishInfo() {
		return joFinishInfo;
	}

	public void setJoFinishInfo(JSONObject joFinishInfo) {
		this.joFinishInfo = joFinishInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Only the raw value is stored; each read passes it through ImageUrlUtil.getHeadImageUrl, and
	 * an empty value gives null instead of a URL.
	 */
	public String getAvatar() {
		if(StringUtil.isEmpty(avatar)){
			return null;
		}else{
			return ImageUrlUtil.getHeadImageUrl(avatar);
		}
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getRongID() {
		return rongID;
	}

	public int getMidianCount() {
		return midianCount;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	public String getSessionCode() {
		return sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}

	/**
	 * Returns the share JSON as text; callers need to parse it back into an object to read single
	 * keys.
	 */
	public String getJoShare() {
		return shareInfo;
	}

	public void setJoShare(String joShare) {
		this.shareInfo = joShare;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * True only when "needPefect" was 1 in the parsed JSON.
	 */
	public boolean getNeedPefect() {
		return needPefect;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public String getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(String successCount) {
		this.successCount = successCount;
	}

	public int getSuccessCountRatio() {
		return successCountRatio;
	}

	public void setSuccessCountRatio(int successCountRatio) {
		this.successCountRatio = successCountRatio;
	}

	public String getSuccessRatio() {
		return successRatio;
	}

	public void setSuccessRatio(String successRatio) {
		this.successRatio = successRatio;
	}

	public int getSuccessRatioOffset() {
		return successRatioOffset;
	}

	public void setSuccessRatioOffset(int successRatioOffset) {
		this.successRatioOffset = successRatioOffset;
	}

	public String getDingli() {
		return dingli;
	}

	public void setDingli(String dingli) {
		this.dingli = dingli;
	}

	public int getDingliRatio() {
		return dingliRatio;
	}

	public void setDingliRatio(int dingliRatio) {
		this.dingliRatio = dingliRatio;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public long getBirth() {
		return birth;
	}

	public void setBirth(long birth) {
		this.birth = birth;
	}

	public JSONArray getTeamList() {
		return teamList;
	}

	public void setTeamList(JSONArray teamList) {
		this.teamList = teamList;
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

	public JSONArray getMedalList() {
		return medalList;
	}

	public String getRongli() {
		return rongli;
	}

	public void setRongli(String rongli) {
		this.rongli = rongli;
	}

	public int getRongliRatio() {
		return rongliRatio;
	}

	public void setRongliRatio(int rongliRatio) {
		this.rongliRatio = rongliRatio;
	}

	@Override
	public int hashCode() {
		// Uses id only, matching equals: for an id with hash h the result is 31 * 1 + h, and a
		// null id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass never equals a plain User even with the
		// same id.
		if (getClass() != obj.getClass())
			return false;
		User other = (User) obj;
		// Two users with null ids count as equal; every other field is ignored.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	
	
}
