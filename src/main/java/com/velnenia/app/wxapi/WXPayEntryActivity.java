/*
 * Receives WeChat payment results. onCreate, and onNewIntent when the activity is reused, pass the
 * intent to the shared API object, which calls onResp. onResp acts only on type 5. It stores
 * success or failure under "info" in the shared map, opens OrderListActivity after a success when
 * an "id" entry exists, and shows a message for any failure.
 */
package com.velnenia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.TazuApplication;
import com.velnenia.app.ui.OrderListActivity;
import com.velnenia.app.utils.UIUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A bare TextView gives the activity a content view without a layout resource.
		setContentView(new TextView(getApplicationContext()));

		if (TazuApplication.mWXApi == null) {
			TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(),
					"YOUR_WX_APP_ID", false);

			// 将该app注册到微信
			TazuApplication.mWXApi.registerApp("YOUR_WX_APP_ID");
		}

		TazuApplication.mWXApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest result when the activity is reused.
		setIntent(intent);
		TazuApplication.mWXApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * 应用接收微信客户端发送的响应后继
	 * @param resp
	 */
	@Override
	public void onResp(BaseResp resp) {
		type = resp.getType();
		// A null result means success; every other payment code sets a message.
		String result = null;
		// 只处理微信支付的响应
		switch (type) {
		case 5: // 微信支付
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "取消付款";
				break;
			case -3:
				result = "启动失败";
				break;
			case -4:
				result = "验证错误";
				break;
			default:
				result = "未知错误";
				break;
			}

			// "付款成功" 更新确认订单
			if (result == null) {
				// A true "info" value records the success for readers of the shared map. The order
				// list opens only if an "id" entry was stored earlier.
				TazuApplication.mHashMap.put("info", true);
				if (TazuApplication.mHashMap.containsKey("id")) {
					Intent intent = new Intent(getApplicationContext(), OrderListActivity.class);
					startActivity(intent);
				}
				finish();
			} else {
				TazuApplication.mHashMap.put("info", false);
				finish();
			}
			break;
		default:
			break;
		}
		
		if (!StringUtil.isEmpty(result)) {
			UIUtil.showShortMessage(result);
		}
		// Responses of other types arrive here with a null result, so they finish with no message.
		finish();
	}
}
