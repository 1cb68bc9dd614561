/*
 * Shows a paged list of HTML text entries with pull-to-refresh and loads more when the list is
 * scrolled near its end. mCurPage names the next page to request and mTotalPage the count reported
 * by the server; both are read by the scroll listener and updated by the request callback. A
 * refresh resets mCurPage to 1, and a response whose page no longer matches it is dropped and the
 * load is reissued. Page 1 replaces the stored list and later pages append to it, with isLoading
 * keeping requests one at a time.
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

public class PKFragment extends Fragment {
	private ListView vList = null;
	private SelfListAdapter mAdapter = null;
	private SwipeRefreshLayout vSwipeRefreshLayout;
	private List<String> mInfoList = null;
	private int mTotalPage = 1, mCurPage = 1;
	private boolean isLoading = false;

	public static PKFragment newInstance() {
		PKFragment newFragment = new PKFragment();
		return newFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Made at attach time so it exists before onCreateView and keeps its data when the view is
		// rebuilt.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_velnenia_list, container, false);
		vList = (ListView) view.findViewById(R.id.list);
		vSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		vList.setAdapter(mAdapter);
		// Rebinds any rows loaded earlier, so a recreated view shows them without waiting for a
		// new request.
		mAdapter.setDataSource(mInfoList);
		vList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Load the next page when the list is scrolled near its end
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 5)
						&& mCurPage <= mTotalPage) {
					getInfoList();
				}
			}
		});
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
			// Captured so the callback can tell whether a refresh reset the page while this
			// request was in flight.
			final int page = mCurPage;
			NormalManager.instance().getPKInfo(page, new ContentListener<ResultInfo<String>>() {
				private Dialog mProgressDialog = null;

				@Override
				public void onSuccess(ResultInfo<String> data) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// The refresh's own call was skipped because isLoading was still set, so this
					// reload is what fetches page 1; the flag is cleared first or that call would
					// return at once.
					if (page != mCurPage) {
						// A refresh reset the page while this one was loading; drop it and load page 1.
						isLoading = false;
						getInfoList();
						return;
					}
					vSwipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					if (null != data) {
						// Updated on every page so the scroll check stops once mCurPage passes the
						// reported total.
						mTotalPage = data.getTotalPage();
						if (mCurPage == 1) {
							mInfoList = data.getInfoList();
						} else {
							if (mInfoList == null) {
								mInfoList = new ArrayList<String>();
							}
							List<String> infoList = data.getInfoList();
							if (null != infoList) {
								mInfoList.addAll(infoList);
							}
						}
						// Page 1 always reaches the adapter; an empty later page leaves the previous rows.
						if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
							mAdapter.setDataSource(mInfoList);
						}
					}
					// Advances even when data is null, so a null response moves on to the next
					// page.
					mCurPage++;
				}

				@Override
				public void onError(String errorMsg) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					isLoading = false;
					// An error during the first, empty load shows no message and leaves the list
					// blank.
					if (mInfoList != null && mInfoList.size() != 0) {
						UIUtil.showShortMessage(errorMsg);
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
					isLoading = true;
					// The dialog appears only for a first load with nothing shown; refreshes and
					// later pages rely on the spinner or on silent loading.
					if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
						mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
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
			if (v.getTag() == null) {
				ViewHolder holdView = new ViewHolder();
				holdView.vContent = (TextView) v.findViewById(R.id.content);
				v.setTag(holdView);
			}
		}

		@Override
		protected void bindView(View view, final String info, int pos) {
			ViewHolder holdView = (ViewHolder) view.getTag();
			if (null != info) {
				// Each entry is parsed as HTML, so markup in the text is rendered as styled text
				// rather than shown as tags.
				holdView.vContent.setText(Html.fromHtml(info));
			}
		}

		private class ViewHolder {
			private TextView vContent;
		}
	}

}
