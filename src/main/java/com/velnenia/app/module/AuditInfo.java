package com.velnenia.app.module;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 功能注释:审核信息, the "audit" object of a join record.
 */
public class AuditInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int status; //审核状态 0/1/2
    private int passNum; //通过人数

    /**
     * Leaves both fields at 0 when jo is null.
     */
    public AuditInfo(JSONObject jo) {
        if (jo != null) {
            status = jo.optInt("status");
            passNum = jo.optInt("pass_num");
        }
    }

    public int getStatus() {
        return status;
    }

    public int getPassNum() {
        return passNum;
    }
}
