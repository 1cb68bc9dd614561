/*
 * Handles QQ share callbacks. Errors and cancellation show a short message, and completion logs
 * the JSON response.
 */
package com.velnenia.app.utils;

import cn.yohoutils.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQShareListener implements IUiListener {
    @Override
    public void onError(UiError error) {
    	UIUtil.showShortMessage(error.errorMessage);
    	
    }
    @Override
    public void onComplete(Object response) {
        // The cast assumes the SDK passes a JSONObject. Any other type throws a ClassCastException
        // here.
        JSONObject jo = (JSONObject) response;
        if(jo!=null)
        Logger.d("sss", "sss==" + jo.toString());
    }
    @Override
    public void onCancel() {
    	UIUtil.showShortMessage("用户取消分享");
    }
}
