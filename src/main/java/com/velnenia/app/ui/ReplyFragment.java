/*
 * Shows a paged, endlessly scrolling list of replies for the "type" found in the fragment
 * arguments. getInfoList requests page mCurPage through UserManager.getCallback: the first page
 * replaces mInfoList and later pages are appended to it. Scrolling to within five rows of the end
 * asks for the next page. isLoading prevents overlapping requests. Tapping a row opens
 * JoinDetailActivity for that reply, and tapping an avatar opens UserPageActivity.
 */
package com.velnenia.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ReplyInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends Fragment{
	private String mType;
	private ListView vList = null;
	private ReplyListAdapter mAdapter = null;
	/**
	 * Null until the first page loads. Page 1 may set it to null again if the result carries no
	 * list.
	 */
	private List<ReplyInfo> mInfoList = null;
	private boolean isLoading = false;
	
	private int mTotalPage = 1;
	/**
	 * The next page to request, starting at 1; it rises after each successful load, including one
	 * whose result is null.
	 */
	private int mCurPage = 1;
	
	public static ReplyFragment newInstance() {
		ReplyFragment newFragment = new ReplyFragment();
		return newFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The adapter starts with no data; rows appear only once setDataSource receives a
		// non-empty list.
		mAdapter = new ReplyListAdapter(getActivity(),null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_list, container,false);
		vList = (ListView) view.findViewById(R.id.list);
		vList.setAdapter(mAdapter);
		// On a first creation this passes null. When the view is recreated, it shows the rows
		// loaded earlier again.
		mAdapter.setDataSource(mInfoList);
		// Arguments must be present and must be read before getInfoList below, because the request
		// carries mType.
		mType = getArguments().getString("type");
		
		// mCurPage is not reset here, so a recreated view asks for the page after the last one
		// loaded, not page 1.
		getInfoList();

		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				int index = pos;
				// Guards against a position past the list, such as a tap on a row that no longer
				// has an entry.
				if (mInfoList == null || mInfoList.size() <= index) {
					return;
				}
				
				ReplyInfo info = mInfoList.get(index);
				if (info != null) {
					Intent intent = new Intent(getActivity(), JoinDetailActivity.class);
					intent.putExtra("id", info.getXiuxingId());
					startActivity(intent);
				}

			}
		});

		vList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0) {

					// The last visible row is within five of the end. For example, with 20 rows, a
					// first visible index of 12 and 4 visible rows, 16 ≥ 15 triggers a load. Since
					// mCurPage is the next page, three loaded pages of three give mCurPage 4 and
					// stop further requests.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && mCurPage <= mTotalPage) {
						getInfoList();
					}
				}

			}
		});

		return view;
	}

	public class ReplyListAdapter extends EfficientAdapter<ReplyInfo> {

		public ReplyListAdapter(Context context, List<ReplyInfo> dataList) {
			super(context, dataList);

		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_reply;
		}

		@Override
		protected void initView(View v) {
			// The holder is built once per row view and kept in its tag; bindView relies on that
			// tag being set.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vContent = (TextView) v.findViewById(R.id.content);
				holder.vAvatar = (ImageView) v.findViewById(R.id.user_img);
				holder.vNickname = (TextView) v.findViewById(R.id.user_nickname);
				holder.vTime = (TextView) v.findViewById(R.id.time);
				v.setTag(holder);
			}

		}

		@Override
		protected void bindView(View view, final ReplyInfo info, int pos) {
			ViewHolder holder = (ViewHolder)view.getTag();
			
			if (info != null) {
				if (!StringUtil.isEmpty(info.getAvatar())) {
					The6ImageLoader.instance().displayCircleImage(info.getAvatar(), holder.vAvatar);
				}
				
				if (StringUtil.isEmpty(info.getTitle())) {
					holder.vNickname.setText(info.getNickname());
				} else {
					// Only the part after the nickname is colored. For nickname "Ann" and title
					// "Mod", showStr is "Ann ·Mod", and the range passed is 4 to 8, which covers
					// "·Mod".
					String showStr = info.getNickname()+" ·"+info.getTitle();
					VelneniaPublicFunction.setTextViewMultiColor(holder.vNickname,
							showStr, info.getNickname().length()+1, 
							showStr.length(), info.getTitleColor());
				}
				
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.getTime()));
				// Reply content is rendered as HTML, not as plain text.
				holder.vContent.setText(Html.fromHtml(info.getContent()));
				
				holder.vAvatar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), UserPageActivity.class);
						// The profile screen gets a User that carries only an id and a nickname.
						User user = new User();
						user.setId(info.getUid());
						user.setNickname(info.getNickname());
						intent.putExtra("info", user);
						startActivity(intent);
					}
				});
			}

		}

		private class ViewHolder {
			private TextView vContent;
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vTime;
		}

	}
	
	private void getInfoList() {
		// A request is already in flight from onPreExecute until one of the result callbacks
		// clears the flag, so extra scroll events are ignored.
		if (isLoading)
			return;

		UserManager.instance().getCallback(mCurPage, mType, new ContentListener<ResultInfo<ReplyInfo>>() {
			private Dialog mProgressDialog = null;

			@Override
			public void onSuccess(ResultInfo<ReplyInfo> result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				if (result != null) {

					// The total page count from each response sets how far the scroll listener
					// keeps paging.
					mTotalPage = result.getTotalPage();
					if (mCurPage == 1) {
						mInfoList = result.getInfoList();
					} else {
						if (mInfoList == null)
							mInfoList = new ArrayList<ReplyInfo>();

						List<ReplyInfo> list = result.getInfoList();
						if (list != null) {
							mInfoList.addAll(list);
						}
					}

					// The adapter is updated only with a non-empty list; an empty page 1 leaves
					// the previous rows on screen.
					if (mInfoList != null && mInfoList.size() > 0) {
						mAdapter.setDataSource(mInfoList);
					}
				}

				mCurPage++;
				isLoading = false;
			}

			@Override
			public void onError(String msg) {
				isLoading = false;
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				// With nothing loaded yet, the fragment changes its own layout state; otherwise
				// the rows stay and a short message is shown.
				if (mInfoList == null || mInfoList.size() == 0) {
					setBlakLayoutStatus(3);
				} else {
					UIUtil.showShortMessage(msg);
				}
			}

			@Override
			public void onNetWorkError() {
				isLoading = false;
				if (mInfoList == null || mInfoList.size() == 0) {
					setBlakLayoutStatus(1);
				} else {
					UIUtil.showNetErrorMessage();
				}
				super.onNetWorkError();
			}

			@Override
			public void onPreExecute() {
				// The blocking dialog appears only for the initial load; later pages load without
				// one, which is why dismissal checks for null.
				if (mInfoList == null || mInfoList.size() == 0) {
					mProgressDialog = UIUtil.getLoadingDialog(getActivity(), getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
				isLoading = true;
			}

		});
	}
	private void setBlakLayoutStatus(int status) {
	}
}
