/*
 * Settings screen that opens the feedback, about, password reset and privacy pages, shows and
 * clears the image disk cache size, and logs the user out. The findViews, init and setListeners
 * overrides handle view lookup, the first cache size display and the click handlers. onResume
 * keeps the logout entry in step with the stored user. Clearing the cache runs in ClearMemTask off
 * the main thread and then refreshes the size shown.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.User;
import com.velnenia.app.utils.UIUtil;

public class SettingActivity extends BaseActivity {

	private LinearLayout vFeedbackLayout;
	private LinearLayout vMemoryLayout;
	private LinearLayout vAboutLayout;
	private LinearLayout vResetPwdLayout;
	private LinearLayout vPrivacyLayout;

	private TextView vMemSize;
	private TextView vLogout;
	private ImageView vBack;

	public SettingActivity() {
		// The layout resource is passed to BaseActivity rather than set in onCreate.
		super(R.layout.activity_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vFeedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
		vMemoryLayout = (LinearLayout) findViewById(R.id.memory_layout);
		vMemSize = (TextView) findViewById(R.id.memory_size);
		vAboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		vResetPwdLayout = (LinearLayout) findViewById(R.id.resetpwd_layout);
		vPrivacyLayout = (LinearLayout) findViewById(R.id.privacy_layout);
		vLogout = (TextView) findViewById(R.id.logout);
		vBack = (ImageView) findViewById(R.id.back);
	}

	@Override
	protected void init() {
		setSize();
	}

	private void setSize() {
		// Reads the image loader's cache size as ready-made text and shows it; runs at start and
		// again after clearing.
		String size = The6ImageLoader.getInstance().getCacheSize(
				getApplicationContext());
		vMemSize.setText(size);  
	}

	@Override
	protected void onResume() {
		// Checked on every resume, so coming back after logging in or out shows or hides the
		// logout entry to match.
		User user = ConfigManager.getUser();
		if (user == null) {
			vLogout.setVisibility(View.GONE);
		} else {
			vLogout.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		vFeedbackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						FeedbackActivity.class);
				startActivity(intent);
			}
		});

		vMemoryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new ClearMemTask().execute();
			}
		});

		vAboutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						AboutActivity.class);
				startActivity(intent);
			}
		});

		vResetPwdLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						ResetPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		vPrivacyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						UrlActivity.class);
				// The privacy page opens by passing its address to UrlActivity under the url
				// extra.
				intent.putExtra("url", "http://www.demo-site.example/m/common/privacy");
				startActivity(intent);
			}
		});

		vLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored session, then closes the settings screen.
				ConfigManager.logout();
				finish();
			}
		});
	}

	/**
	 * Shows a blocking dialog, clears the image loader's disk cache on a background thread, then,
	 * back on the main thread, refreshes the size label and dismisses the dialog.
	 */
	private class ClearMemTask extends AsyncTask<String, Integer, String> {

		private Dialog mProgressDialog = null;

		@Override
		protected void onPreExecute() {
			mProgressDialog = UIUtil.getLoadingDialog(SettingActivity.this,
					"数据清除中...");
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			The6ImageLoader.getInstance().clearDiskCache(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			// setSize runs here, on the main thread, because it writes to a TextView.
			setSize();
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}

	}
}
