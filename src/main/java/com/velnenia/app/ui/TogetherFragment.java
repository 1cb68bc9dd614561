/*
 * Fragment showing a paged list of JoinInfo entries from NormalManager.getTogetherList, with
 * pull-to-refresh and loading of the next page near the end of the list. It follows the same
 * request cycle as the reward list: isLoading blocks overlapping requests, and the page captured
 * when a request starts lets a refresh made during that request trigger a fresh page-1 load.
 * Tapping a row opens AuditActivity with that entry, and tapping an avatar opens the publisher's
 * UserPageActivity. The adapter is built in onAttach and attached in onCreateView, which also
 * starts the first load.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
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
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class TogetherFragment extends Fragment {

	private ListView vList = null;

	private SwipeRefreshLayout vSwipeRefreshLayout;

	private TogetherListAdapter mAdapter = null;
	private List<JoinInfo> mInfoList = null;
	/**
	 * Starts at 0, so the scroll check (1 <= 0) fails until the first response sets the real
	 * total; only the initial load and refreshes can start a request before then.
	 */
	private int mTotalPage = 0;
	/**
	 * Page the next request will ask for; reset to 1 on refresh and advanced after each successful
	 * response.
	 */
	private int mCurPage = 1;
	private boolean isLoading = false;

	public static TogetherFragment newInstance() {
		TogetherFragment newFragment = new TogetherFragment();
		return newFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Built here with the host activity so it already exists when onCreateView attaches it to
		// the list.
		mAdapter = new TogetherListAdapter(activity, null);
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
		View view = inflater
				.inflate(R.layout.fragment_velnenia_list, container, false);

		vList = (ListView) view.findViewById(R.id.list);
		vList.setAdapter(mAdapter);
		vSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);

		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int index = position;
				// The size check covers a tap on a row that is no longer in mInfoList, for example
				// after a refresh replaced it with a shorter list.
				if (mInfoList != null && mInfoList.size() > index) {
					JoinInfo info = mInfoList.get(index);
					if (info != null) {
						Intent intent = new Intent(getActivity(),
								AuditActivity.class);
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
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// load the next page when the list nears its end
				if (totalItemCount > 0) {
					// With 30 items, first visible 20 and 6 visible, 26 >= 25 triggers the next
					// page, as long as the last page has not been loaded.
					if ((firstVisibleItem + visibleItemCount >= totalItemCount - 5)
							&& mCurPage <= mTotalPage) {
						getInfoList();
					}
				}
			}
		});

		vSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// A request already running makes getInfoList return early; its onSuccess
						// notices the page change and requests page 1.
						mCurPage = 1;
						getInfoList();
					}
				});
		// Runs every time the view is created, so a recreated view loads page 1 again.
		getInfoList();
		return view;
	}

	/**
	 * 获取信息列表
	 */
	private void getInfoList() {
		if (!isLoading) {
			final int page = mCurPage;
			NormalManager.instance().getTogetherList(mCurPage,
					new ContentListener<ResultInfo<JoinInfo>>() {

						private Dialog mProgressDialog = null;

						@Override
						public void onSuccess(ResultInfo<JoinInfo> result) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							// The flag is cleared inside this branch because the later reset is
							// skipped by the return.
							if (page != mCurPage) {
								// A refresh reset the page while this one loaded; request page 1 now.
								isLoading = false;
								getInfoList();
								return;
							}
							vSwipeRefreshLayout.setRefreshing(false);

							isLoading = false;
							if (result != null) {
								mTotalPage = result.getTotalPage();
								if (mCurPage == 1) {
									mInfoList = result.getInfoList();
								} else {
									if (mInfoList == null) {
										mInfoList = new ArrayList<JoinInfo>();
									}
									List<JoinInfo> newList = result
											.getInfoList();
									if (newList != null) {
										mInfoList.addAll(newList);
									}
								}

								// Page 1 always reaches the adapter, so an empty refresh clears
								// the rows.
								if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
									// An empty later page keeps the rows already in the adapter.
									mAdapter.setDataSource(mInfoList);
								}
							}
							// Advances even when result is null, so the next request asks for the
							// following page.
							mCurPage++;
						}

						@Override
						public void onError(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							isLoading = false;
							// Unlike the reward list, errors are shown even when the list is
							// empty.
							UIUtil.showShortMessage(msg);
							vSwipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public void onNetWorkError() {
							// The network error message is shown whether or not rows are already
							// on screen.
							UIUtil.showNetErrorMessage();
							vSwipeRefreshLayout.setRefreshing(false);
							super.onNetWorkError();
						}

						@Override
						public void onPreExecute() {
							isLoading = true;
							// The blocking dialog is shown only for a first page over an empty
							// list.
							if (mCurPage == 1) {
								if (mInfoList == null || mInfoList.size() == 0) {
									mProgressDialog = UIUtil
											.getLoadingDialog(
													getActivity(),
													getResources()
															.getString(
																	R.string.loading));
									mProgressDialog.show();
								}
							}
						}
					});
		}
	}

	/**
	 * Binds each JoinInfo into item_duke, showing the publisher's avatar and nickname, the publish
	 * time and the approved practice name.
	 */
	public class TogetherListAdapter extends EfficientAdapter<JoinInfo> {

		public TogetherListAdapter(final Context context,
				final List<JoinInfo> dataList) {
			super(context, dataList);
		}

		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vTime;
			private TextView vXiuxingName;
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_duke;
		}

		@Override
		protected void initView(View v) {
			// A recycled row already carries its holder in the tag, so the child views are looked
			// up once per row view.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vAvatar = (ImageView) v.findViewById(R.id.user_img);
				holder.vNickname = (TextView) v.findViewById(R.id.user_nickname);
				holder.vTime = (TextView) v.findViewById(R.id.time);
				holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final JoinInfo info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				The6ImageLoader.getInstance().displayImage(
						info.getPublisher().getAvatar(), holder.vAvatar);

				VelneniaPublicFunction.showNickname(holder.vNickname,
						info.getPublisher());

				// getPublishTimeByMillis turns the raw publish time into the displayed time text.
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info
						.getPublishTime()));

				// The fixed prefix is five characters including the colon, so the span below
				// starts at index 5 and covers only the practice name; a 4-character name gives
				// the range 5 to 9.
				String showStr = "申请通过:" + info.getPublishInfo().getXiuxingName();
				SpannableStringBuilder ssb = VelneniaPublicFunction
						.getMultiColor(showStr, 5, showStr.length(),
								info.getPublishInfo().getColor(), 14);
				holder.vXiuxingName.setText(ssb);

				// Set again on every bind so a recycled row opens the publisher of the entry it
				// now shows.
				holder.vAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								UserPageActivity.class);
						intent.putExtra("info", info.getPublisher());
						startActivity(intent);
					}
				});
			}
		}
	}
}
