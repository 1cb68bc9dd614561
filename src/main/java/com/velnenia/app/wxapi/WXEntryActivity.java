/*
 * Handles WeChat SDK callbacks for login and sharing. onCreate makes sure the shared API object on
 * TazuApplication exists and is registered, then passes the launching intent to it so the SDK
 * calls onResp. For a successful auth response (type 1), onResp builds the access-token URL from
 * the returned code and stores it in the shared map under "wxurl". For a successful share (type
 * 2), it takes the pending "share_type" entry and reports it through NormalManager. Every response
 * then shows a short message and finishes the activity.
 */
package com.velnenia.app.wxapi;

import android.os.Bundle;

import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.ui.BaseActivity;
import com.velnenia.app.utils.UIUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	public WXEntryActivity() {
		super(R.layout.activity_login, false, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The API object is shared through TazuApplication, so it is created and registered only
		// when no earlier screen has done so.
		if (TazuApplication.mWXApi == null) {
			TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(),
					"YOUR_WX_APP_ID", false);

			// 将该app注册到微信
			TazuApplication.mWXApi.registerApp("YOUR_WX_APP_ID");
		}
		
		// handleIntent reads the WeChat result carried by the launching intent and calls back
		// onReq or onResp on this activity.
		TazuApplication.mWXApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// This default stays for a successful share and for any successful response whose type is
		// neither 1 nor 2.
		String result = "分享成功";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case 1: // 授权登录
				String code = ((SendAuth.Resp) resp).code;
				String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ "YOUR_WX_APP_ID"
						+ "&secret="
						+ "YOUR_WX_APP_SECRET"
						+ "&code="
						+ code
						+ "&grant_type=authorization_code";

				// The URL is not requested here; it is left under "wxurl" for other code that
				// reads the shared map.
				TazuApplication.mHashMap.put("wxurl", url);
				result = "登录成功";
				break;
			case 2: // 分享
				if (TazuApplication.mHashMap.containsKey("share_type")) {
					String mShareType = (String) TazuApplication.mHashMap.get("share_type");
					// The entry is removed before reporting, so a repeated share response cannot
					// report the same share type twice.
					TazuApplication.mHashMap.remove("share_type");

					NormalManager.instance().shareTodaySuccess(mShareType, new ContentListener<String>() {

						@Override
						public void onSuccess(String response) {
						}

						@Override
						public void onPreExecute() {
						}

						@Override
						public void onError(String errMsg) {
						}
					});
				}
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "用户取消";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "授权失败";
			break;
		default:
			result = "未知错误";
			break;
		}

		if (!StringUtil.isEmpty(result)) {
			UIUtil.showShortMessage(result);
		}
		// Runs after every response, whatever its outcome.
		finish();
	}
}
