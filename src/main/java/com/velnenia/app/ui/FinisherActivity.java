/*
 * Shows the friends who completed a given item, identified by the "id" extra, as a one-shot list
 * that is fetched once and never paged. The item id is sent through NormalManager.getFinisherList.
 * A successful response stores its raw JSON rows in mInfoList and hands them to the inner adapter.
 * Each row shows an avatar, a nickname with an optional coloured title, a preference line and a
 * completion date. Tapping a row wraps its JSON in a User and opens UserPageActivity with it, so
 * the click handler and the adapter must read from the same list.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class FinisherActivity extends BaseActivity {

	private ImageView vBack = null;
	private ListView vList = null;
	private TextView vTitle = null;
	
	/**
	 * Rows from the last successful response, shared by the adapter and the click handler so that
	 * a list position maps straight to its JSON row.
	 */
	private List<JSONObject> mInfoList = null;
	private UserListAdapter mAdapter = null;
	// 修性ID
	private String mXiuxingID = null;
	
	/**
	 * Set in onPreExecute and cleared in onSuccess or onError, so getInfoList returns early while
	 * a request is outstanding.
	 */
	private boolean isLoading = false;

	public FinisherActivity() {
		super(R.layout.activity_follow);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vTitle = (TextView) findViewById(R.id.title);
		
		vList = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		vTitle.setText("完成好友");
		
		mXiuxingID = intent.getStringExtra("id");
		
		// The adapter starts with no data. Rows arrive later through setDataSource once the
		// request succeeds.
		mAdapter = new UserListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);

		getInfoList();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final int index = position;
				// The size check stops a tap on a position past the end of the stored rows from
				// throwing.
				if (mInfoList != null && mInfoList.size() > index) {
					JSONObject info = mInfoList.get(index);
					if (info != null) {
						Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
						// The JSON row is converted to a User so that UserPageActivity receives
						// the same "info" extra type that FollowActivity sends.
						User user = new User(info);
						intent.putExtra("info", user);
						startActivity(intent);
					}
				}
			}
		});
	}

	private void getInfoList() {
		if (isLoading) return;
		
		NormalManager.instance().getFinisherList(mXiuxingID, new ContentListener<ResultInfo<JSONObject>>() {

			private Dialog mProgressDialog = null;
			
			@Override
			public void onPreExecute() {
				isLoading = true;
				
				mProgressDialog = UIUtil.getLoadingDialog(FinisherActivity.this,
						getResources().getString(R.string.loading));
				mProgressDialog.show();
			}
			
			@Override
			public void onSuccess(ResultInfo<JSONObject> result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				isLoading = false;

				if (result != null) {
					mInfoList = result.getInfoList();
					
					// An empty or null row list leaves the adapter showing whatever it had before.
					if (mInfoList != null && mInfoList.size() > 0) {
						mAdapter.setDataSource(mInfoList);
					} 
				}
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				isLoading = false;

				// When nothing is shown yet the error is silent. A message appears only if earlier
				// rows are still on screen.
				if (mInfoList == null || mInfoList.size() == 0) {
					
				} else {
					UIUtil.showShortMessage(msg);
				}
			}

			@Override
			public void onNetWorkError() {
				if (mInfoList == null || mInfoList.size() == 0) {
					
				} else {
					UIUtil.showNetErrorMessage();
				}
				
				super.onNetWorkError();
			}
			
		});
	}
	
	
	
	public class UserListAdapter extends EfficientAdapter<JSONObject> {

		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vDesc;
			private TextView vTime;
		}

		public UserListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_user;
		}

		@Override
		protected void initView(View convertView) {
			// A tag exists only on views that were already set up, so the holder lookup and the
			// restyling of the follow view into a plain grey 14sp date label happen once per
			// recycled view.
			if (convertView.getTag() == null) {
				ViewHolder holder = new ViewHolder();

				holder.vAvatar = (ImageView) convertView.findViewById(R.id.img);
				holder.vNickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.vDesc = (TextView) convertView.findViewById(R.id.desc);
				holder.vTime = (TextView) convertView.findViewById(R.id.follow);
				holder.vTime.setBackgroundResource(R.color.transparent);
				holder.vTime.setTextColor(ContextCompat
						.getColor(getApplication(),R.color.second_default));
				holder.vTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				
				convertView.setTag(holder);
			}
		}

		@Override
		protected void bindView(View convertView, final JSONObject info, int position) {
			ViewHolder holder = (ViewHolder) convertView.getTag();

			if (info != null) {
				String avatar = info.optString("avatar");
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, avatar);

				String title = info.optString("title");
				String color = info.optString("title_color");
				// A title colour of 0 is passed when the colour string is empty or shorter than
				// seven characters. "#FF8800" has seven, so it is parsed.
				int titleColor = 0;
				if (!StringUtil.isEmpty(color) && color.length() >= 7) {
					titleColor = Color.parseColor(color);
				}
				String nickname = info.optString("nickname");
				if (!StringUtil.isEmpty(title)) {
					// For nickname "Ann" and title "Sage", showStr is "Ann ·Sage" (length 9). The
					// coloured range runs from 4 (nickname length plus one, the "·") to 9.
					String showStr = nickname + " ·" + title;

					VelneniaPublicFunction.setTextViewMultiColor(holder.vNickname, showStr,
							nickname.length() + 1, showStr.length(),titleColor);
			   } else {
					holder.vNickname.setText(nickname);
			   }

				// preference
				holder.vDesc.setText("偏好：" + info.optString("like"));
				
				// date
				holder.vTime.setText(VelneniaPublicFunction.getTimeByMillis("yyyy-MM-dd ", info.optLong("time") * 1000) + "完成");

			}
		}
	}
	
}
