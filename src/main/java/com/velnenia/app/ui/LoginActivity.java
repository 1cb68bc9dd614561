/*
 * Signs the user in either with account and password or through Weibo, QQ or WeChat authorization,
 * with mLoginType recording which path is active. Password login goes to UserManager.login. Each
 * third-party flow gathers a token, a user id, an expiry and, for WeChat, an openid, and passes
 * them to UserManager.associateLogin. The WeChat result arrives indirectly: another component
 * leaves a URL under "wxurl" in TazuApplication.mHashMap, onResume picks it up, and
 * sendSimpleRequest fetches the token JSON from it. On success, both login paths store the user
 * with ConfigManager.setUser, then open PerfectInformationActivity when getNeedPefect is true,
 * otherwise MainActivity, and finish this screen.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
	
	private EditText vAccount = null;
	private EditText vPassword = null;
	private Button vLogin = null;
	private TextView vReg = null;
	
	/**
	 * 0 means account/password; 2, 3 and 4 mean QQ, Weibo and WeChat and are mapped to type
	 * strings in login(token, uid, tokenExpire, openid).
	 */
	private int mLoginType = 0;
	private String mAccount = null;
	private String mPassword = null;
	//第三方登录
	private AuthInfo mWeiboAuthInfo = null;
	/**
	 * Kept as a field because onActivityResult must forward results to the same handler that
	 * started authorization.
	 */
	private SsoHandler mSsoHandler = null;
	private ImageView vLoginWeibo = null;
	private ImageView vLoginByQQ = null;
	private ImageView vLoginByWX = null;
	
	private CheckBox vCheckAgreement = null;
	private TextView vNameAgreement = null;
	
	public LoginActivity() {
		super(R.layout.activity_login,false, false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The WeChat API object is shared through TazuApplication and created and registered only
		// once. The WeChat button repeats this check in case the field is still null.
		if (TazuApplication.mWXApi == null) {
			TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
			TazuApplication.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}
	@Override
	protected void findViews() {
		vLogin = (Button) findViewById(R.id.loginBtn);
		vReg = (TextView) findViewById(R.id.reg_text);
		vAccount = (EditText) findViewById(R.id.account);
		vPassword = (EditText) findViewById(R.id.pwd);
		vCheckAgreement = (CheckBox) findViewById(R.id.checkbox_agreement);
		vNameAgreement = (TextView) findViewById(R.id.name_agreement);
		vLoginWeibo = (ImageView) findViewById(R.id.login_by_sina); 
		vLoginByQQ = (ImageView) findViewById(R.id.login_by_qq);
		vLoginByWX = (ImageView) findViewById(R.id.login_by_wechat);
	}
	@Override
	protected void init() {
		String account = ConfigManager.getAccount(getApplicationContext());
		if(account == null)
			account = "";
		vAccount.setText(account);
		
	}
	@Override
	protected void setListeners() {
		vLogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loginClick();
			}
		});
		
		vPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Treats the keyboard's Done action and IME_NULL, which is sent for the Enter key,
				// as a login tap.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_NULL){
					loginClick();
				}
				// Returning false lets the editor also run its default handling for the action.
				return false;
			}
		});
		vReg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),RegActivity.class);
				startActivity(intent);
			}
		});
		vNameAgreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),UrlActivity.class);
				intent.putExtra("url", "http://www.app-site.example/m/common/privacy");
				startActivity(intent);
			}
		});
		vLoginWeibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new AuthInfo and SsoHandler are built on each tap, replacing the handler that
				// onActivityResult forwards to.
				mWeiboAuthInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY", 
						"https://api.weibo.com/oauth2/default.html",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				mSsoHandler = new SsoHandler(LoginActivity.this, mWeiboAuthInfo);
				mSsoHandler.authorize(new AuthListener());
			}
		});
		
		vLoginByQQ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IUiListener listener = new IUiListener() {
					
					@Override
					public void onError(UiError error) {
						UIUtil.showShortMessage(error.errorMessage);
					}
					
					@Override
					public void onComplete(Object response) {
						// optString and optInt return "" and 0 for missing keys, so a partial
						// response still reaches associateLogin with empty values.
						JSONObject jo = (JSONObject) response;
						if (jo != null) {
							String openid = jo.optString("openid");
							int expires_in = jo.optInt("expires_in");
							String accessToken = jo.optString("access_token");
							mLoginType = 2;
							// The QQ openid is passed as the uid argument, and the openid argument
							// stays null.
							login(accessToken, openid, expires_in+"", null);
						}
					}
					@Override
					public void onCancel() {
						UIUtil.showShortMessage("用户取消");
					}
				};
				Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
				// Any valid QQ session is logged out first, so every tap runs a fresh
				// authorization.
				if(tencent.isSessionValid()){
					tencent.logout(getApplicationContext());
				}
				tencent.login(LoginActivity.this, "get_user_info, get_simple_userinfo, add_share", listener); 
			}
		});
		
		vLoginByWX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( TazuApplication.mWXApi == null){
					TazuApplication.mWXApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID",false);
					TazuApplication.mWXApi.registerApp("YOUR_WECHAT_APP_ID");
				}

				// Only the request is sent here. The outcome reaches this screen later through the
				// "wxurl" entry read in onResume.
				SendAuth.Req req = new SendAuth.Req();

				req.scope = "snsapi_userinfo";

				req.state = "wechat_sdk_demo_test";

				TazuApplication.mWXApi.sendReq(req); 
			}
		});
	}
	private void loginClick(){
		// The agreement box must be checked before any field is validated.
		if(!vCheckAgreement.isChecked()){
			UIUtil.showShortMessage("请先阅读用户协议并同意");
		}else{
			String account = vAccount.getText().toString();
			String password = vPassword.getText().toString();
			if(account == null || "".equals(account.trim())){
				Toast.makeText(getApplicationContext(), R.string.null_username, Toast.LENGTH_SHORT).show();
				vAccount.requestFocus();
			}else if(password == null || "".equals(password.trim())){
				Toast.makeText(getApplicationContext(), R.string.null_password, Toast.LENGTH_SHORT).show();
				vPassword.requestFocus();
			}else{
				// The trimmed password must be 6 to 16 characters: "abc" (3) and a 17-character
				// value are both rejected, while 6 or 16 pass.
				if(password != null && (password.trim().length() > 16 || password.trim().length() < 6) ){
					Toast.makeText(getApplicationContext(), R.string.pwd_length, Toast.LENGTH_SHORT).show();
					vPassword.requestFocus();
				}else{
					// The untrimmed account and password are stored and sent, since only the
					// checks above use trim().
					this.mAccount = account;
					this.mPassword = password;
					this.mLoginType = 0;
					login();
				}
			}
		}
		
	}
	/**
	 * 登录
	 */
	private void login(){
		// Only the account/password path is handled here; third-party logins go through the
		// overload with token arguments.
		if(mLoginType == 0){
			UserManager.instance().login(mAccount, mPassword, new ContentListener<User>(){
				//加载对话框
				private Dialog mProgressDialog = null;
				@Override
				public void onSuccess(User result) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					if (result != null) {
						// The entered account is attached to the returned user before it is saved,
						// so ConfigManager keeps the account typed on this screen.
						result.setAccount(mAccount);
					}
					// The user is saved before navigation, so the next screen can read it from
					// ConfigManager.
					ConfigManager.setUser(result, true, LoginActivity.this);
					Intent intent = null;
					if (result.getNeedPefect() == true) {
						intent = new Intent(getApplicationContext(),PerfectInformationActivity.class);
					}else{
						intent = new Intent(getApplicationContext(),MainActivity.class);
					}
					startActivity(intent);
					finish();
				}
				@Override
				public void onError(String msg) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					Toast.makeText(getApplicationContext(), "登录失败："+msg, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onPreExecute() {
					mProgressDialog = UIUtil.getLoadingDialog(LoginActivity.this, "登录中···");
					mProgressDialog.show();
				}
			});
		}
	}
	
	private void login(String token, String uid, String tokenExpire, String openid){
		// Maps mLoginType to the type string sent to associateLogin. Any other value, including 0,
		// leaves type null, and nothing is sent.
		String type = null;
		if(mLoginType == 2)
			type = "qq";
		else if(mLoginType == 3)
			type = "sina";
		else if(mLoginType == 4)
			type = "wechat";
		if(type != null){
			UserManager.instance().associateLogin(type, token, uid, tokenExpire, openid, new ContentListener<User>(){
				//加载对话框
				private Dialog mProgressDialog = null;
				@Override
				public void onSuccess(User result) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					ConfigManager.setUser(result, true, LoginActivity.this);
					Intent intent = null;
					if (result.getNeedPefect() == true) {
						intent = new Intent(getApplicationContext(),PerfectInformationActivity.class);
					}else{
						intent = new Intent(getApplicationContext(),MainActivity.class);
					}
					startActivity(intent);
					finish();
				}
				@Override
				public void onError(String msg) {
					if(mProgressDialog != null){
						mProgressDialog.dismiss();
					}
					UIUtil.showShortMessage("登录失败："+msg);
				}
				
				@Override
				public void onPreExecute() {
					mProgressDialog = UIUtil.getLoadingDialog(LoginActivity.this, "登录中...");
					mProgressDialog.show();
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Weibo SSO completes through this callback, so results must be passed to mSsoHandler or
		// AuthListener is never called.
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		String url = null;
		// Runs before super.onResume. The entry is removed even when the URL is empty, so each
		// WeChat result is processed at most once.
		if( TazuApplication.mHashMap.containsKey("wxurl")){
			url = (String) TazuApplication.mHashMap.get("wxurl");
			if(!StringUtil.isEmpty(url)){//发送请求
				sendSimpleRequest(url);
			}
			TazuApplication.mHashMap.remove("wxurl");
		}
		super.onResume();
	}
	// 微博认证授权回调类。
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				// The expiry sent for Weibo is the value of getExpiresTime converted to a string;
				// a valid token switches the path to type 3.
				String expiresTime = mAccessToken.getExpiresTime()+"";
				String token = mAccessToken.getToken();
				String uid = mAccessToken.getUid();
				mLoginType = 3;
				login(token, uid, expiresTime, null);
			} else {
				// 授权无效时显示返回的 code
				String code = values.getString("code", "");
				UIUtil.showShortMessage("code:"+code);
			}
		}

		@Override
		public void onCancel() {
			
		}

		@Override
		public void onWeiboException(WeiboException e) {
			
		}
	}
	
	private void sendSimpleRequest(String url){
		NormalManager.instance().requestUrl(url, new ContentListener<JSONObject>() {
			@Override
			public void onPreExecute() {
		}
			@Override
			public void onSuccess(JSONObject response) {
				if(response == null)
					UIUtil.showShortMessage("获取微信信息失败，请重试");
				else{
					String token = response.optString("access_token");
					// For WeChat, unionid is sent as the uid, and openid travels in its own
					// argument.
					String uid = response.optString("unionid");
					// expires_in is multiplied by 1000 before sending, so 7200 becomes "7200000";
					// a missing key gives "0".
					String tokenExpire = (response.optInt("expires_in")*1000)+"";
					String openid = response.optString("openid");
					mLoginType = 4;
					login(token, uid, tokenExpire, openid);
				}
			}
			
			@Override
			public void onError(String msg) {
				
			}
		});
	}
}
