/*
 * Runs the sign-up screen: it collects mobile number, password, SMS code and nickname, requests
 * the SMS code, and submits the registration through UserManager. Requesting a code starts a
 * 60-second countdown on mHandler by re-posting mRunnable every second. mSec is shared by that
 * countdown, the mobile-field watcher and the code request's error callback, and together they
 * decide when the code button is enabled. A register tap or the keyboard action on the code field
 * runs regClick, which checks the fields in order, copies them into the m-fields and calls
 * register. On success the user is saved through ConfigManager and the next screen replaces this
 * task.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

/**
 * findViews must run before setListeners, because every listener set there dereferences views that
 * only findViews assigns.
 */
public class RegActivity extends BaseActivity {

	public RegActivity() {
		super(R.layout.activity_reg, false, false);
	}

	private ImageView vBack = null;
	private Button vRegBtn = null;
	private TextView vGetAuthCode = null;
	private EditText vMobile = null;
	private EditText vPassword = null;
	private EditText vAuthCode = null;
	private EditText vNickName = null;

	private String mMobile = null;
	private String mPassword = null;
	private String mAuthCode = null;
	private String mNickname = null;

	private Handler mHandler = new Handler();

	/**
	 * Seconds left before a new code may be requested; a value of 0 or below means no countdown is
	 * running.
	 */
	private int mSec = 0;
	/**
	 * One countdown tick: each run subtracts one second and then either shows the seconds left and
	 * re-posts itself 1000 ms later, or ends the countdown. For example, a click sets mSec to 60,
	 * and the first run 1 s later shows 59. The 60th run reaches 0, restores the label, and
	 * re-enables the button only if the mobile field is not empty.
	 */
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			mSec--;

			if (mSec <= 0) {
				vGetAuthCode.setText("获取验证码");
				String mobile = vMobile.getText().toString();
				if (!StringUtil.isEmpty(mobile)) {
					vGetAuthCode.setEnabled(true);
				} else {
					vGetAuthCode.setEnabled(false);
				}
			} else {
				vGetAuthCode.setText(mSec + "秒后重发");
				mHandler.postDelayed(this, 1000);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the countdown never touches this activity's views after it is
		// destroyed.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vRegBtn = (Button) findViewById(R.id.regBtn);
		vGetAuthCode = (TextView) findViewById(R.id.get_authcode);
		vMobile = (EditText) findViewById(R.id.reg_mobile);
		vPassword = (EditText) findViewById(R.id.reg_pwd);
		vAuthCode = (EditText) findViewById(R.id.reg_authcode);
		vNickName = (EditText) findViewById(R.id.reg_nickname);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		vRegBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				regClick();
			}
		});

		vGetAuthCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mobile = vMobile.getText().toString();
				// Only a non-empty 11-character entry sends a request; the watcher enables the
				// button for any non-empty text, so this is the check on length.
				if (!StringUtil.isEmpty(mobile)&&mobile.length()==11) {
					vGetAuthCode.setEnabled(false);
					mSec = 60;
					// Removing pending callbacks before posting keeps a single tick chain running,
					// so repeated starts never make the count drop faster than once a second.
					mHandler.removeCallbacks(mRunnable);
					mHandler.postDelayed(mRunnable, 1000);
					UserManager.instance().getAuthCode(mobile, "1", new ContentListener<ResultInfo<String>>() {
						private Dialog mProgressDialog = null;

						@Override
						public void onSuccess(ResultInfo<String> result) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onError(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}

							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();

							String mobile = vMobile.getText().toString();
							// Zeroing mSec lets the watcher enable the button again. The
							// still-pending tick then takes it to -1, sees a value of 0 or below,
							// and restores the label without re-posting.
							mSec = 0;
							if (!StringUtil.isEmpty(mobile)) {
								vGetAuthCode.setEnabled(true);
							} else {
								vGetAuthCode.setEnabled(false);
							}
							
							
						}

						@Override
						public void onPreExecute() {
							mProgressDialog = UIUtil.getLoadingDialog(RegActivity.this, "请求提交中...");
							mProgressDialog.show();
						}

					});
				} else {
					Toast.makeText(getApplicationContext(), "输入正确的手机号", Toast.LENGTH_SHORT).show();
				}

			}

		});

		vAuthCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the Done action and also on IME_NULL, which an Enter key sends.
				// Returning false leaves the event to the default handling as well.
				if ((actionId == EditorInfo.IME_ACTION_DONE) 
						|| (actionId == EditorInfo.IME_NULL) || actionId == EditorInfo.IME_ACTION_DONE) {
					regClick();
				}
				return false;
			}
		});

		vMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// The button stays disabled while a countdown runs, even if the user edits the
				// number.
				if (!StringUtil.isEmpty(text) && mSec <= 0) {
					vGetAuthCode.setEnabled(true);
				} else {
					vGetAuthCode.setEnabled(false);
				}
			}
		});

	}

	private void regClick() {
		String account = vMobile.getText().toString();
		String password = vPassword.getText().toString();

		String authCode = vAuthCode.getText().toString();
		String nickname = vNickName.getText().toString();

		// Checks stop at the first failure, which shows a toast and moves focus to that field, in
		// this order: mobile, password, password length, code, nickname.
		if (StringUtil.isEmpty(account)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
			vMobile.requestFocus();

		} else if (StringUtil.isEmpty(password)) {
			Toast.makeText(getApplicationContext(), R.string.null_password, Toast.LENGTH_SHORT).show();
			vPassword.requestFocus();

		} else if (password != null && (password.trim().length() > 16 || password.trim().length() < 6)) {
			Toast.makeText(getApplicationContext(), R.string.pwd_length, Toast.LENGTH_SHORT).show();
			vPassword.requestFocus();

		} else if (StringUtil.isEmpty(authCode)) {
			Toast.makeText(getApplicationContext(), R.string.null_authcode, Toast.LENGTH_SHORT).show();
			vAuthCode.requestFocus();
		} else if (StringUtil.isEmpty(nickname)) {
			Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
			vNickName.requestFocus();
		} else {
			mMobile = account;
			mPassword = password;
			mAuthCode = authCode;
			mNickname = nickname;
			// register reads the values from these fields, not from the views, so they must be
			// assigned first.
			register();
		}

	}

	private void register() {
		UserManager.instance().register(mMobile, mPassword, mAuthCode, mNickname, new ContentListener<User>() {
			// Set in onPreExecute and dismissed in both result callbacks; the null checks cover a
			// result that arrives without onPreExecute having run.
			private Dialog mProgressDialog = null;

			@Override
			public void onSuccess(User result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				// The user is stored before the next screen starts, so that screen can read it.
				ConfigManager.setUser(result, true, RegActivity.this);
				// On where a login goes; the login screen behind is closed with the task.
				Intent intent = new Intent(getApplicationContext(), result.getNeedPefect() ? PerfectInformationActivity.class : MainActivity.class);
				startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				finish();
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "注册失败：" + msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPreExecute() {
				mProgressDialog = UIUtil.getLoadingDialog(RegActivity.this, "注册申请提交中...");
				mProgressDialog.show();
			}

		});

	}

}
