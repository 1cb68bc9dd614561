/*
 * Shows a pull-to-refresh list of HTML-formatted text entries that NormalManager fetches page by
 * page. getInfoList is the single loading path. The first view creation, a swipe refresh and
 * scrolling near the end of the list all call it. Its listener merges each page into mInfoList and
 * hands the list to the adapter. mCurPage, mTotalPage and isLoading are shared between these
 * callers and the listener; isLoading stops a second request while one is in flight, and a refresh
 * only resets mCurPage to 1.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfFragment extends Fragment {

	private SwipeRefreshLayout vSwipeRefreshLayout;
	private ListView vList = null;
	private SelfListAdapter mAdapter = null;
	/**
	 * Holds every row loaded so far; it lives on the fragment, so it survives the view being
	 * recreated.
	 */
	private List<String> mInfoList = null;
	private int mTotalPage = 1;
	/**
	 * Next page to request; each successful response moves it forward and a refresh sets it back
	 * to 1.
	 */
	private int mCurPage = 1;
	private boolean isLoading = false;

	public static SelfFragment newInstance() {
		SelfFragment newFragment = new SelfFragment();

		return newFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Created here with no rows so the adapter already exists when onCreateView attaches it to
		// the list.
		mAdapter = new SelfListAdapter(getActivity(), null);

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
		View view = inflater.inflate(R.layout.fragment_velnenia_list, container,
				false);
		vSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);

		vList = (ListView) view.findViewById(R.id.list);

		vList.setAdapter(mAdapter);
		// Puts back rows already loaded, so a recreated view shows them before any new request
		// returns.
		mAdapter.setDataSource(mInfoList);

		vList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Load the next page when the list is close to its end
				if (totalItemCount > 0) {
					// Fires within five rows of the end: with 20 rows, first visible 12 and 4
					// visible, 16 >= 15, so the next page is requested; the isLoading check inside
					// getInfoList stops repeat requests while scrolling continues.
					if ((firstVisibleItem + visibleItemCount) >= totalItemCount - 5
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
						mCurPage = 1;
						getInfoList();
					}
				});

		getInfoList();
		return view;
	}

	private void getInfoList() {
		if (!isLoading) {
			// The requested page is kept so the reply can be compared with mCurPage, which a
			// refresh may have changed meanwhile.
			final int page = mCurPage;
			NormalManager.instance().getSelfInfo(page,
					new ContentListener<ResultInfo<String>>() {

						private Dialog mProgressDialog = null;

						@Override
						public void onSuccess(ResultInfo<String> result) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							if (page != mCurPage) {
								// A refresh reset the page while this one was loading; drop it and load page 1.
								isLoading = false;
								getInfoList();
								return;
							}
							vSwipeRefreshLayout.setRefreshing(false);
							isLoading = false;
							if (result != null) {
								mTotalPage = result.getTotalPage();
								// Page 1 replaces the list, even with null; later pages append to
								// it.
								if (mCurPage == 1) {
									mInfoList = result.getInfoList();
								} else {
									if (mInfoList == null) {
										mInfoList = new ArrayList<String>();
									}
									List<String> tmpList = result
											.getInfoList();
									if (tmpList != null) {
										mInfoList.addAll(tmpList);
									}
								}
								// A first page reaches the adapter even when null, clearing the
								// rows, while a later page only updates it when there is something
								// to show.
								if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
									mAdapter.setDataSource(mInfoList);
								}
							}

							// Incremented even when result is null, so paging still moves forward.
							mCurPage++;
						}

						@Override
						public void onError(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							isLoading = false;
							// The message only appears when rows are already shown; with an empty
							// list nothing is displayed.
							if (mInfoList != null && mInfoList.size() != 0) {
								UIUtil.showShortMessage(msg);
							}
							vSwipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public void onNetWorkError() {
							if (mInfoList != null && mInfoList.size() != 0) {
								UIUtil.showNetErrorMessage();
							}
							vSwipeRefreshLayout.setRefreshing(false);
							super.onNetWorkError();
						}

						@Override
						public void onPreExecute() {
							// Marks the request in flight; the blocking dialog only appears for
							// page 1 with nothing on screen yet.
							isLoading = true;
							if (mCurPage == 1
									&& (mInfoList == null || mInfoList.size() == 0)) {
								mProgressDialog = UIUtil
										.getLoadingDialog(
												getActivity(),
												getResources().getString(
														R.string.loading));
								mProgressDialog.show();
							}
						}

					});
		}
	}

	public class SelfListAdapter extends EfficientAdapter<String> {

		public SelfListAdapter(Context context, List<String> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_self;
		}

		@Override
		protected void initView(View v) {
			// The holder is built once per row view; recycled views already carry it in their tag,
			// which bindView reads.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();

				holder.vContent = (TextView) v.findViewById(R.id.content);

				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, String info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				// Each entry is rendered as HTML markup; null entries are skipped and leave the
				// row's text as it was.
				holder.vContent.setText(Html.fromHtml(info));
			}
		}

		private class ViewHolder {

			private TextView vContent;
		}

	}

}
