/*
 * Splash screen that plays a one-shot start animation and starts a NormalManager init request
 * whose results are ignored. It also registers RongIM user and group providers and avatar click
 * handling. After a fixed delay it routes to the guide, login or main screen and finishes itself.
 * onDestroy removes the delayed runnable, so routing does not run after the screen is gone.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.yohoutils.Model.VersionBaseInfo;
import cn.yohoutils.StorageUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.RomUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class StartActivity extends Activity {

	/**
	 * Delay in milliseconds before the splash routes away.
	 */
	private int SPLASH_DISPLAY_DELAY_TIME = 3360;
	private boolean isClickAd = false;
	private Handler mHandler;
	private Runnable intentRunnable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate to turn off the analytics library's automatic activity
		// duration tracking for this screen.
		MobclickAgent.openActivityDurationTrack(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		RomUtil.setPushInfo(this);
		init();
		delayTime();
	}

	private void init() {
		this.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		ImageView vStartImg = (ImageView) this.findViewById(R.id.start_img);
		AnimationDrawable animationDrawable = (AnimationDrawable) vStartImg
				.getDrawable();
		// With setOneShot(true), the frame animation stops on its last frame instead of looping.
		animationDrawable.start();
		animationDrawable.setOneShot(true); 
		
	
		NormalManager.instance().init(
				new ContentListener<JSONObject>() {

					@Override
					public void onSuccess(JSONObject result) {
						 
					}

					@Override
					public void onPreExecute() {

					}

					@Override
					public void onError(String msg) {
						 
					}
				});
		setRongInfoProvider();
	}

	private void setRongInfoProvider() {
		RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {

			@Override
			public Group getGroupInfo(String s) {
				// Asks ConfigManager to look up the group for this id and returns null to the
				// library.
				ConfigManager.getGroupByRCUid(s);
				return null;
			}
		}, true);

		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			@Override
			public UserInfo getUserInfo(String userId) {
				// Passes false here, while the avatar click handler passes true for the same
				// lookup.
				ConfigManager.getUserByRCUid(getApplicationContext(),
						userId, false);
				return null;
			}
		}, true);
		setAvatarClick();
	}

	private void setAvatarClick() {
		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {

			@Override
			public boolean onUserPortraitClick(Context context,
					Conversation.ConversationType conversationType, UserInfo userInfo) {
				ConfigManager.getUserByRCUid(
						getApplicationContext(), userInfo.getUserId(), true);
				// Returning true tells the library the portrait click was handled; the other
				// callbacks return false and leave the default behaviour.
				return true;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context,
					Conversation.ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view,
					Message message) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String link) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view,
					Message message) {
				return false;
			}
		});
	}

	private void delayTime() {
		mHandler = new Handler();
		intentRunnable = new Runnable() {

			@Override
			public void run() {
				
				if (!isClickAd) {
					loadUI();
				}
			}
		};
		// Routing happens 3360 ms after onCreate unless the activity is destroyed first.
		mHandler.postDelayed(intentRunnable, SPLASH_DISPLAY_DELAY_TIME);
	}

	@Override
	protected void onResume() {
		super.onResume();  
	}

	@Override
	protected void onPause() { 
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null && intentRunnable != null) {
			// Removing the pending runnable stops loadUI from starting another screen after this
			// one is destroyed.
			mHandler.removeCallbacks(intentRunnable);
		}
		super.onDestroy();
	}

	private void loadUI() {
		User user = ConfigManager.getUser();
		Intent _intent = new Intent();
		VersionBaseInfo info = SystemUtil.getAppVerInfo(getApplicationContext());
		// The key includes the version code, so version code 12 reads firstShow12 from the
		// showFlag store; a value of 0 sends the user to the guide for that version.
		int showFlg = StorageUtil.getIntDataFromSharedPreferences(getApplicationContext(), "showFlag", "firstShow"+info.mVerCode);
		if(showFlg == 0){
			_intent.setClass(getApplicationContext(), GuideShowActivity.class);
		}else{
			// With no stored user the app goes to login; with a stored user it goes straight to
			// the main screen.
			if (user == null) {
				_intent.setClass(getApplicationContext(), LoginActivity.class);
			} else {
				_intent.setClass(getApplicationContext(), MainActivity.class);
				   
			}
		}

		startActivity(_intent);
		finish();
		// Zero resources turn off the transition animation when leaving the splash.
		overridePendingTransition(0, 0);
	}

}
