/*
 * Runs the change-password screen: it checks the old password and two entries of the new one, then
 * sends them to UserManager.resetPwd. On success it shows the returned text and closes; on error
 * it shows the message and stays open for another try. resetClick validates the input and stores
 * the values in mOldPwd and mNewPwd, and reset reads them from there.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

public class ResetPasswordActivity extends BaseActivity {
	private ImageView vBack ;
	private EditText vOldPwd = null;
	private EditText vNewPwd01 = null;
	private EditText vNewPwd02 = null;
	
	private Button vReset = null;
	
	private String mOldPwd = null;
	private String mNewPwd = null;
	
	public ResetPasswordActivity() {
		super(R.layout.activity_resetpwd,false, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViews() {
		vBack = (ImageView)findViewById(R.id.back);
		vReset = (Button)findViewById(R.id.reset);
		vOldPwd = (EditText)findViewById(R.id.oldpwd);
		vNewPwd01 = (EditText)findViewById(R.id.newpwd01);
		vNewPwd02 = (EditText)findViewById(R.id.newpwd02);
	}

	@Override
	protected void init() {
		ConfigManager.getAccount(getApplicationContext());

	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetClick();
			}
		});

	}
	
	private void resetClick() {
		String oldpwd = vOldPwd.getText().toString();
		String newpwd01 = vNewPwd01.getText().toString();
		String newpwd02 = vNewPwd02.getText().toString();
		
		// Stops at the first failing check, then shows a message and focuses the field concerned.
		if (StringUtil.isEmpty(oldpwd)) {
			UIUtil.showShortMessage("输入旧密码");
			vOldPwd.requestFocus();
		} else if (StringUtil.isEmpty(newpwd01) || newpwd01.trim().length() < 6) {
			UIUtil.showShortMessage("输入新密码");
			vNewPwd01.requestFocus();
		} else if (StringUtil.isEmpty(newpwd02) || newpwd02.trim().length() < 6) {
			UIUtil.showShortMessage("输入新密码");
			vNewPwd02.requestFocus();
		} else if (!newpwd01.equals(newpwd02)) {
			UIUtil.showShortMessage("两次密码不一致");
			vNewPwd01.requestFocus();
		} else {
			mOldPwd = oldpwd;
			mNewPwd = newpwd01;
			reset();
		}
	}

	private void reset() {
		UserManager.instance().resetPwd(mOldPwd, mNewPwd, new ContentListener<String>() {
			// Created in onPreExecute; both result callbacks dismiss it only if it exists.
			private Dialog mProgressDialog = null;
			@Override
			public void onSuccess(String result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				UIUtil.showShortMessage(result);
				// The activity closes only on success, so on an error the user can correct the
				// input and retry.
				finish();
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				
				UIUtil.showShortMessage(msg);
			}
			
			@Override
			public void onPreExecute() {
				mProgressDialog = UIUtil.getLoadingDialog(ResetPasswordActivity.this, "提交中...");
				mProgressDialog.show();
			}
		});
		
	}

}
