/*
 * Lists the user's message conversations, one row per friend, with a new-message marker, avatar,
 * nickname, time and latest content. Pages come from UserManager.getMsgList: page 1 is requested
 * when the view is created, and each further page is appended as the user scrolls near the bottom.
 * Tapping a row hands that friend to MsgDetailActivity through the shared TazuApplication.mHashMap
 * entry "info" and opens that screen.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.MsgInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends Fragment {
	private ListView vList = null;

	private CallbackListAdapter mAdapter = null;
	/**
	 * Rows as shown; page 1 replaces it and later pages are appended. Null until the first page
	 * arrives.
	 */
	private List<MsgInfo> mInfoList = null;
	/**
	 * Set in onPreExecute and cleared in all three result callbacks; while set, getInfoList does
	 * nothing.
	 */
	private boolean isLoading = false;
	private int mTotalPage = 1;
	/**
	 * Next page to ask for, starting at 1; mTotalPage is updated from each response.
	 */
	private int mCurPage = 1;

	public static MsgFragment newInstance() {
		MsgFragment newFragment = new MsgFragment();
		return newFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here so it exists before onCreateView attaches it to the list.
		mAdapter = new CallbackListAdapter(getActivity(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		vList = (ListView) view.findViewById(R.id.list);
		vList.setAdapter(mAdapter);
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Positions map straight to mInfoList indexes; the size check ignores taps past
				// the loaded data.
				int index = pos;
				if (mInfoList != null && mInfoList.size() > index) {
					Intent intent = new Intent(getActivity(),
							MsgDetailActivity.class);
					MsgInfo info = mInfoList.get(index);
					// Put before startActivity, as MsgDetailActivity reads and removes this entry
					// in its init.
					TazuApplication.mHashMap.put("info", info.getFriend());
					startActivity(intent);
				}
			}
		});
		vList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page once the last visible row is within five of the end: with 20
				// items and rows 12 to 15 visible, 12 + 4 = 16 >= 15, so a load starts; it stops
				// once mCurPage passes mTotalPage.
				if (totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)
						&& mCurPage <= mTotalPage) {
					getInfoList();
				}
			}
		});
		// First load; later pages come only from scrolling.
		getInfoList();
		return view;
	}

	private void getInfoList() {
		if (isLoading)
			return;
		UserManager.instance().getMsgList(mCurPage,
				new ContentListener<ResultInfo<MsgInfo>>() {
					private Dialog mProgressDialog = null;

					@Override
					public void onSuccess(ResultInfo<MsgInfo> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						if (result != null) {
							mTotalPage = result.getTotalPage();
							if (mCurPage == 1) {
								// Page 1 replaces the list outright, even with null.
								mInfoList = result.getInfoList();
							} else {
								if (mInfoList == null) {
									mInfoList = new ArrayList<MsgInfo>();
								}
								List<MsgInfo> list = result.getInfoList();
								if (list != null) {
									// Later pages go after the rows already shown.
									mInfoList.addAll(list);
								}
							}
							if (mInfoList != null && mInfoList.size() > 0) {
								mAdapter.setDataSource(mInfoList);
							}
						}
						// Moves on even when the result is null, so that page number is not
						// retried.
						mCurPage++;
						isLoading = false;
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						// With no rows to show, the failure goes to setBlakLayoutStatus with 3
						// instead of a toast; a network failure passes 1 below.
						if (mInfoList == null || mInfoList.size() == 0) {
							setBlakLayoutStatus(3);
						} else {
							UIUtil.showShortMessage(msg);
						}
						isLoading = false;
					}

					@Override
					public void onNetWorkError() {
						if (mInfoList == null || mInfoList.size() == 0) {
							setBlakLayoutStatus(1);
						} else {
							UIUtil.showNetErrorMessage();
						}
						isLoading = false;
						super.onNetWorkError();
					}

					@Override
					public void onPreExecute() {
						// The dialog appears for any load while the list is empty, not only for
						// page 1.
						if (mInfoList == null || mInfoList.size() == 0) {
							mProgressDialog = UIUtil
									.getLoadingDialog(
											getActivity(),
											getResources().getString(
													R.string.loading));
							mProgressDialog.show();
						}
						isLoading = true;
					}
				});
	}

	public class CallbackListAdapter extends EfficientAdapter<MsgInfo> {
		public CallbackListAdapter(Context context, List<MsgInfo> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_msg;
		}

		@Override
		protected void initView(View v) {
			// A holder is built only for a fresh view; recycled views keep theirs.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vNew = v.findViewById(R.id.is_new);
				holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
				holder.vNickname = (TextView) v.findViewById(R.id.nickname);
				holder.vTime = (TextView) v.findViewById(R.id.time);
				holder.vContent = (TextView) v.findViewById(R.id.content);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, MsgInfo info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				// Set both ways so a reused row does not keep the marker of an earlier item.
				if(info.isNew()){
					holder.vNew.setVisibility(View.VISIBLE);
				}else{
					holder.vNew.setVisibility(View.GONE);
				}
				User friend = info.getFriend();
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar,
						friend.getAvatar());
				VelneniaPublicFunction.showNickname(holder.vNickname, friend);
				holder.vTime.setText(VelneniaPublicFunction
						.getPublishTimeByMillis(info.getTime()*1000L));
				holder.vContent.setText(info.getContent());
			}
		}

		private class ViewHolder {
			private View vNew;
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vTime;
			private TextView vContent;
		}

	}

	private void setBlakLayoutStatus(int status) {
	}
}
