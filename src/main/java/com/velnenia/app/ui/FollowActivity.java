/*
 * Lists the users a given user follows (type 0) or the users who follow them (type 1). Pages are
 * loaded through NormalManager.getFollowList as the list scrolls. mCurPage, mTotalPage and
 * isLoading are shared between the scroll listener and the request callbacks. Page 1 replaces the
 * list, and later pages are appended before the whole list is handed back to the adapter. Each row
 * has a follow button that restyles itself at once and then calls UserManager.followUser. The
 * User's follow flag flips only when that call succeeds. Tapping a row opens UserPageActivity with
 * that User.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity {

	private ImageView vBack = null;
	private ListView vList = null;
	private TextView vTitle = null;
	
	// 0: following, 1: fans
	private int mType = 0; 
	/**
	 * The page count from the latest response, compared with mCurPage to decide whether scrolling
	 * should request more.
	 */
	private int mTotalPage = 1;
	/**
	 * The next page to request. It starts at 1 and is incremented after every onSuccess call.
	 */
	private int mCurPage = 1;
	private List<User> mInfoList = null;
	private UserListAdapter mAdapter = null;
	private String mUid = null;
	private boolean isLoading = false;

	public FollowActivity() {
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
		// When the type extra is missing the list defaults to 0, the following list. A value other
		// than 0 or 1 leaves the title as the layout sets it.
		mType = intent.getIntExtra("type", 0);
		
		if (mType == 0) {
			vTitle.setText("关注");
		} else if (mType == 1) {
			vTitle.setText("粉丝");			
		}
		mUid = intent.getStringExtra("id");
		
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
				if (mInfoList != null && mInfoList.size() > index) {
					User info = mInfoList.get(index);
					if (info != null) {
						Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
						intent.putExtra("info", info);
						startActivity(intent);
					}
				}
			}
		});

		vList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This requests the next page once the last visible item is within five of the
				// end. With 20 items, first 10 and 6 visible, 16 >= 15 triggers it. After page 3
				// of 3 loads, mCurPage becomes 4 and the page check stops further calls.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 5)) {
					if (mCurPage <= mTotalPage) {
						getInfoList();
					}
				}
			}
		});
	}

	private void getInfoList() {
		// The guard keeps scroll callbacks, which fire repeatedly, from starting overlapping
		// requests for the same page.
		if (isLoading) return;
		
		NormalManager.instance().getFollowList(mUid, mType, mCurPage, new ContentListener<ResultInfo<User>>() {

			private Dialog mProgressDialog = null;
			
			@Override
			public void onPreExecute() {
				isLoading = true;
				
				mProgressDialog = UIUtil.getLoadingDialog(FollowActivity.this,
						getResources().getString(R.string.loading));
				mProgressDialog.show();
			}
			
			@Override
			public void onSuccess(ResultInfo<User> result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				isLoading = false;

				if (result != null) {
					// The total is refreshed on every response, so a changed page count on the
					// server shortens or extends scrolling.
					mTotalPage = result.getTotalPage();
					// Page 1 replaces the whole list. Later pages are appended, creating the list
					// first if page 1 left it null.
					if (mCurPage == 1) {
						mInfoList = result.getInfoList();
					} else {
						if (mInfoList == null) {
							mInfoList = new ArrayList<User>();
						}
						List<User> list = result.getInfoList();
						if (list != null) {
							mInfoList.addAll(list);
						}
					}
					
					if (mInfoList != null && mInfoList.size() > 0) {
						mAdapter.setDataSource(mInfoList);
					} 
				}
				// The page advances here, outside the result check, so a null result still moves
				// on to the next page number.
				mCurPage ++;
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				isLoading = false;

				// A failure is silent while the list is empty. A message is shown only once there
				// are rows on screen.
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
	
	
	/**
	 * The toggle is sent by user id. On success the server's message is shown and the local follow
	 * flag is inverted, so the next bindView draws the new state.
	 */
	private void follow(final User user) {
		UserManager.instance().followUser(user.getId(), new ContentListener<String>() {
			
			@Override
			public void onSuccess(String msg) {
				UIUtil.showShortMessage(msg);
				if (user.isFollow()) {
					user.setFollow(false);
				} else {
					user.setFollow(true);
				}
			}
			
			@Override
			public void onPreExecute() {}
			
			@Override
			public void onError(String msg) {
				UIUtil.showShortMessage(msg);
			}
			
			@Override
			public void onNetWorkError() {
				UIUtil.showNetErrorMessage();
				super.onNetWorkError();
			}
			
		});
	}
	
	
	public class UserListAdapter extends EfficientAdapter<User> {

		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vDesc;
			private TextView vFollow;
		}

		public UserListAdapter(Context context, List<User> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_user;
		}

		@Override
		protected void initView(View convertView) {
			if (convertView.getTag() == null) {
				ViewHolder holder = new ViewHolder();

				holder.vAvatar = (ImageView) convertView.findViewById(R.id.img);
				holder.vNickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.vDesc = (TextView) convertView.findViewById(R.id.desc);
				holder.vFollow = (TextView) convertView.findViewById(R.id.follow);

				convertView.setTag(holder);
			}
		}

		@Override
		protected void bindView(View convertView, final User info, int position) {
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			if (info != null) {
				// avatar
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getAvatar());

				// Without a title only the nickname is set. Otherwise the " ·title" suffix,
				// starting at nickname length plus one, is drawn in the user's title colour.
				if (StringUtil.isEmpty(info.getTitle())) {
					holder.vNickname.setText(info.getNickname());
				} else {
					String showStr = info.getNickname() + " ·" + info.getTitle();
					VelneniaPublicFunction.setTextViewMultiColor(holder.vNickname, showStr,
							info.getNickname().length() + 1, showStr.length(), info.getTitleColor());
				}

				// preference
				holder.vDesc.setText("偏好：" + info.getLike());
				
				// follow
				if (info.isFollow()) {
					holder.vFollow.setText("已关注");
					holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
					holder.vFollow.setTextColor(getResources().getColor(R.color.white));
				} else {
					holder.vFollow.setText(" 关  注 ");
					holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
					holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
				}
				
				// A new listener is attached on each bind so that it captures the current row's
				// User and holder when views are recycled.
				holder.vFollow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The button is restyled from the still-unchanged flag before the request
						// goes out. The flag itself changes only in follow's onSuccess, so after a
						// failed request the next bind redraws the old state.
						if (info.isFollow()) {
							holder.vFollow.setText(" 关  注");
							holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
							holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
						} else {
							holder.vFollow.setText("已关注");
							holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
							holder.vFollow.setTextColor(getResources().getColor(R.color.white));
						}
						follow(info);
					}
				});
			}
		}
	}
	
}
