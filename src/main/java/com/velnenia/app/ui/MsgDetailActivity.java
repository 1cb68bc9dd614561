/*
 * Shows a one-to-one message thread with a single friend and lets the user send new messages to
 * that friend. The friend arrives through the shared TazuApplication.mHashMap entry "info" or,
 * after a restore, from the saved state. getInfoList fetches pages from NormalManager starting at
 * page 1. The first page fills the list and scrolls to its end, and each later page, requested as
 * the list nears its top, is put in front of what is already shown. Sending goes through comment,
 * which on success appends a locally built message so the thread updates without a reload.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.MsgDetailInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailActivity extends BaseActivity {
	private ImageView vBack = null;
	private TextView vTitle = null;
	private ListView vList = null;
	private EditText vEditMsg = null;
	private TextView vSend = null;

	/**
	 * Whose thread this is; init dereferences it without a null check, so it must be set from the
	 * shared map or from saved state before init runs.
	 */
	private User mFriend;
	private String mAvatarSelf;
	/**
	 * Messages as shown: each later page is inserted at index 0 and each sent message at the end;
	 * null until a page or a send fills it.
	 */
	private List<MsgDetailInfo> mInfoList = null;
	private MsgListAdapter mAdapter = null;
	/**
	 * mCurPage is the next page to request and mTotalPage is refreshed from each response; with
	 * mTotalPage 3, three successful loads leave mCurPage at 4 and the scroll listener stops
	 * asking.
	 */
	private int mTotalPage = 1;
	private int mCurPage = 1;
	/**
	 * Set in onPreExecute and cleared in onSuccess and onError; while set, getInfoList returns
	 * without a new request, so repeated scroll events cannot stack requests.
	 */
	private boolean isLoading = false;

	public MsgDetailActivity() {
		super(R.layout.activity_msgdatail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A screen rebuilt after a rotation or a process restore finds no "info" entry, so the
		// friend comes back from the saved state.
		if (savedInstanceState != null) {
			mFriend = (User) savedInstanceState.getSerializable("info");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same key onCreate reads back.
		outState.putSerializable("info", mFriend);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vTitle = (TextView) findViewById(R.id.title);
		vList = (ListView) findViewById(R.id.list);
		vEditMsg = (EditText) findViewById(R.id.edit_msg);
		vSend = (TextView) findViewById(R.id.send);
	}

	@Override
	protected void init() {
		// The entry is removed once read, so it hands the friend to one screen only; with no
		// entry, mFriend keeps the value restored in onCreate.
		if (TazuApplication.mHashMap.containsKey("info")) {
			mFriend = (User) TazuApplication.mHashMap.get("info");
			TazuApplication.mHashMap.remove("info");
		}
		User user = ConfigManager.getUser();
		if (user != null) {
			mAvatarSelf = user.getAvatar();
		}
		// Starts with no data; setDataSource fills it once a page or a sent message arrives.
		mAdapter = new MsgListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		if (StringUtil.isEmpty(mFriend.getTitle())) {
			vTitle.setText(mFriend.getNickname());
		} else {
			String showStr = mFriend.getNickname() + " ·" + mFriend.getTitle();
			// Colours from just after the nickname to the end: nickname "Ann" and title "VIP" give
			// "Ann ·VIP" (length 8), so the range 4 to 8 covers "·VIP" and leaves the space plain.
			VelneniaPublicFunction.setTextViewMultiColor(vTitle, showStr,
					mFriend.getNickname().length() + 1, showStr.length(),
					mFriend.getTitleColor());
		}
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
		vList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// older messages are loaded when scrolling near the top
				if (totalItemCount > 0 && firstVisibleItem <= 5
						&& mCurPage <= mTotalPage) {
					// Needs at least one item, so it waits until the list holds rows, and stops
					// once every page has been fetched; the isLoading check in getInfoList absorbs
					// the many calls made while scrolling.
					getInfoList();
				}
			}
		});
		vSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = vEditMsg.getText().toString();
				// Blank input only shows a prompt; nothing is sent.
				if (StringUtil.isEmpty(content)) {
					UIUtil.showShortMessage("请输入内容");
				} else {
					SystemUtil.hideKeyboard(vEditMsg);
					comment(content);
				}
			}
		});
	}


	private void comment(final String content) {
		// Sends to the friend's id; on success the local list is updated rather than fetched
		// again.
		NormalManager.instance().sendMsg(mFriend.getId(), content,
				new ContentListener<String>() {

					@Override
					public void onSuccess(String result) {
					if (!StringUtil.isEmpty(result)) {
						UIUtil.showShortMessage(result);
					}
					vEditMsg.setText("");
					// Builds the sent message locally: its time is in seconds, as bindView
					// multiplies it by 1000, and its publisher is the current user so bindView can
					// read an avatar from it.
					MsgDetailInfo info = new MsgDetailInfo();
					info.setContent(content);
					info.setSelf(true);
					info.setTime(System.currentTimeMillis() / 1000);
					info.setPublisher(ConfigManager.getUser());
					if (mInfoList == null) {
						mInfoList = new ArrayList<MsgDetailInfo>();
					}
					// Appended at the end, the newest position, and the list is scrolled there so
					// the sent message is visible.
					mInfoList.add(mInfoList.size(), info);
					mAdapter.setDataSource(mInfoList);
					vList.setSelection(mInfoList.size() - 1);
					}

					@Override
					public void onError(String msg) {
					UIUtil.showShortMessage(msg);
					}

					@Override
					public void onNetWorkError() {
					UIUtil.showNetErrorMessage();
					super.onNetWorkError();
					}

					@Override
					public void onPreExecute() {
					}
				});
	}

	private void getInfoList() {
		// One request at a time; a call made during a load is dropped, not queued.
		if (isLoading)
			return;
		NormalManager.instance().getMsgDetail(mCurPage, mFriend.getId(),
				new ContentListener<ResultInfo<MsgDetailInfo>>() {
					// Each request gets its own listener, so this dialog belongs to that request
					// alone.
					private Dialog mProgressDialog = null;

					@Override
					public void onSuccess(ResultInfo<MsgDetailInfo> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						if (result != null) {
							mTotalPage = result.getTotalPage();
							// Page 1 replaces the whole list, and the result may leave it null.
							if (mCurPage == 1) {
								mInfoList = result.getInfoList();
							} else {
								if (mInfoList == null) {
									mInfoList = new ArrayList<MsgDetailInfo>();
								}
								List<MsgDetailInfo> list = result.getInfoList();
								if (list != null) {
									// Later pages go in front of the messages already held.
									mInfoList.addAll(0,list);
								}
							}
							if (mInfoList != null && mInfoList.size() > 0) {
								mAdapter.setDataSource(mInfoList);
								if (mCurPage == 1) {
									// Only the first page jumps to the newest message; no
									// selection is set after a prepended page.
									vList.setSelection(mInfoList.size() - 1);
								}
							}
						}
						// Advances even when result is null, so a null response skips that page
						// number.
						mCurPage++;
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						// With nothing shown yet the error stays silent; a message appears only
						// over existing content.
						if (mInfoList != null && mInfoList.size() != 0) {
							UIUtil.showShortMessage(msg);
						}
					}

					@Override
					public void onNetWorkError() {
						if (mInfoList != null && mInfoList.size() != 0) {
							UIUtil.showNetErrorMessage();
						}
						super.onNetWorkError();
					}

					@Override
					public void onPreExecute() {
						isLoading = true;
						// The blocking dialog appears only for the first load into an empty
						// thread, not for later pages.
						if (mCurPage == 1
								&& (mInfoList == null || mInfoList.size() == 0)) {
							mProgressDialog = UIUtil.getLoadingDialog(
									MsgDetailActivity.this,
									getResources().getString(R.string.loading));
							mProgressDialog.show();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public class MsgListAdapter extends EfficientAdapter<MsgDetailInfo> {
		public MsgListAdapter(Context context, List<MsgDetailInfo> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_chat;
		}

		@Override
		protected void initView(View v) {
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vLayoutFriend = (LinearLayout) v
						.findViewById(R.id.chat_view_friend);
				holder.vAvatarFriend = (ImageView) v
						.findViewById(R.id.avatar_friend);
				holder.vContentFriend = (TextView) v
						.findViewById(R.id.content_friend);
				holder.vTimeFriend = (TextView) v.findViewById(R.id.time_friend);

				holder.vLayoutSelf = (RelativeLayout) v
						.findViewById(R.id.chat_view_self);
				holder.vAvatarSelf = (ImageView) v
						.findViewById(R.id.avatar_self);
				holder.vContentSelf = (TextView) v
						.findViewById(R.id.content_self);
				holder.vTimeSelf = (TextView) v.findViewById(R.id.time_self);
				v.setTag(holder);
			}

		}

		@Override
		protected void bindView(View view, MsgDetailInfo info, int pos) {
			// The holder set in initView, so views are looked up once per row view and reused.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				User publisher = info.getPublisher();
				// Every row holds both layouts; isSelf picks the visible one and sets the other
				// GONE, so a reused row shows no leftover bubble.
				if (info.isSelf()) {
					holder.vLayoutFriend.setVisibility(View.GONE);
					holder.vLayoutSelf.setVisibility(View.VISIBLE);
					// The avatar comes from the message's publisher on both sides, so each item
					// needs a non-null publisher.
					The6ImageLoader.instance().displayCircleImage(
							holder.vAvatarSelf, publisher.getAvatar());
					holder.vContentSelf.setText(info.getContent());
					// info.getTime() is in seconds; the 1000L keeps the product in long
					// arithmetic, so 12345 becomes 12345000 milliseconds.
					holder.vTimeSelf.setText(VelneniaPublicFunction
							.getPublishTimeByMillis(info.getTime() * 1000L));
				} else {
					holder.vLayoutSelf.setVisibility(View.GONE);
					holder.vLayoutFriend.setVisibility(View.VISIBLE);
					The6ImageLoader.instance().displayCircleImage(
							holder.vAvatarFriend, publisher.getAvatar());
					holder.vContentFriend.setText(info.getContent());
					holder.vTimeFriend.setText(VelneniaPublicFunction
							.getPublishTimeByMillis(info.getTime() * 1000L));
				}
			}
		}

		private class ViewHolder {
			private LinearLayout vLayoutFriend;
			private ImageView vAvatarFriend;
			private TextView vContentFriend;
			private TextView vTimeFriend;

			private RelativeLayout vLayoutSelf;
			private ImageView vAvatarSelf;
			private TextView vContentSelf;
			private TextView vTimeSelf;
		}
	}
}
