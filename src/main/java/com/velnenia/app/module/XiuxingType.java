/*
 * Holds one practice category parsed from a server JSON object: id, code, name, description,
 * color, icon, image, the follow flag and the raw "secret" object. The class is Serializable, but
 * joSecret is transient, so a copy read back from serialized form has joSecret null. Setters let
 * screens change fields after parsing, such as the follow flag.
 */
package com.velnenia.app.module;

import android.graphics.Color;

import cn.yohoutils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能注释:修行类别
 */
public class XiuxingType implements Serializable {

    /**
     * Fixed version id that is checked when a serialized copy is read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String code; //类别编号
    private String typeName; //类别名
    private String typeDesc; //类别描述
    private int color;
    private String icon;
    private String img;
    /**
     * Raw "secret" object holding current_num and all_num, null when absent.
     */
    private transient JSONObject joSecret;
    private boolean isFollow; //是否关注

    public XiuxingType() {
    }

    /**
     * Leaves every field at its default when jo is null.
     */
    public XiuxingType(JSONObject jo) {
        if (jo != null) {
            id = jo.optString("id");
            code = jo.optString("code");
            typeName = jo.optString("name");
            typeDesc = jo.optString("desc");
            String color = jo.optString("color");
            // Only colors of 7 or more characters are parsed. Otherwise color stays 0.
            if (!StringUtil.isEmpty(color) && color.length() >= 7) {
                // Color.parseColor takes forms such as "#FF8800" (7 characters) or "#AARRGGBB". A
                // string of 7 or more characters that is not a valid color makes it throw
                // IllegalArgumentException out of this constructor.
                this.color = Color.parseColor(color);
            }
            icon = jo.optString("icon");
            img = jo.optString("img");
            // optJSONObject gives null when "secret" is absent or not an object, and getJoSecret
            // then returns null.
            joSecret = jo.optJSONObject("secret");
            // Only 1 means followed; a missing key gives false.
            isFollow = jo.optInt("follow") == 1;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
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

    public String getImg() {
        return img;
    }

    /**
     * Returns the held object itself, so a caller that changes it changes this category's data.
     */
    public JSONObject getJoSecret() {
        return joSecret;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
