/*
 * Lists pending join requests for one team, whose id comes from the "id" extra, and loads them
 * page by page through NormalManager. mCurPage holds the next page to request and mTotalPage the
 * count last reported. Scrolling near the end and pulling to refresh both go through getInfoList,
 * where isLoading allows only one request at a time. Page 1 replaces the shown list and later
 * pages append to it. Each row shows the applicant and opens their profile from the avatar. It
 * also offers agree, which sends the request's id, and refuse, which only drops the row locally.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApplyListActivity extends BaseActivity {
	
	private ImageView vBack = null;
	private TextView vTitle = null;
	private ListView vList = null;
	
	/**
	 * Team id from the intent, sent with every page request.
	 */
	private String mTeamID = null;
	
	private List<JSONObject> mInfoList = null;
	private InfoListAdapter mAdapter = null;
	/**
	 * Starts at 1 so that the first scroll check lets page 1 through; each successful reply
	 * overwrites it.
	 */
	private int mTotalPage = 1;
	/**
	 * Next page to request, counted from 1; it advances after each handled reply for the current
	 * page and a refresh resets it to 1.
	 */
	private int mCurPage = 1;
	/**
	 * Set in onPreExecute and cleared on success or error; while it is true getInfoList does
	 * nothing.
	 */
	private boolean isLoading = false; 
	
	private SwipeRefreshLayout vSwipeRefreshLayout;
	
	public ApplyListActivity() {
		super(R.layout.activity_team_list);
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
		vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	}

	@Override
	protected void init() {
		mTeamID = getIntent().getStringExtra("id");
		vTitle.setText("新成员申请");
		mAdapter = new InfoListAdapter(getApplicationContext(), null);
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
		
		//滚动接近底部时加载更多
		vList.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
			{
				// Triggers once the last visible row is within five of the end, e.g. 20 items with
				// 3 visible from index 12 give 15 >= 15. It fires on every scroll event in that
				// zone, so isLoading is what keeps requests single.
				if(totalItemCount > 0&&(firstVisibleItem+visibleItemCount>=totalItemCount-5))
				{
					// After page 3 of 3 loads, mCurPage becomes 4 and scrolling stops requesting.
					if(mCurPage<=mTotalPage)
					{
						getInfoList();
					}
				}
			}
		});
		
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// If a later page is loading, getInfoList ignores this call; that page's result is
				// then dropped and the first page is requested instead.
				mCurPage = 1;
				getInfoList();
			}
		});
	}
	
	private void getInfoList() 
	{
		if(!isLoading)
		{
			// The requested page is kept so the reply can be matched against mCurPage, which a
			// refresh may have reset in the meantime.
			final int page = mCurPage;
			NormalManager.instance().getApplyList(mCurPage, mTeamID, new ContentListener<ResultInfo<JSONObject>>() 
			{
				private Dialog mProgressDialog = null;
				
				@Override
				public void onSuccess(ResultInfo<JSONObject> result) 
				{
					if(mProgressDialog!=null)
					{
						mProgressDialog.dismiss();
					}
					// A stale reply is dropped, the lock released and the page now in mCurPage
					// requested instead.
					if(page != mCurPage)
					{
						isLoading = false;
						getInfoList();
						return;
					}
					// The spinner is stopped only for a reply that matches the current page.
					vSwipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					if(result!=null)
					{
						// The total comes from each reply, so it can shrink or grow between pages.
						mTotalPage = result.getTotalPage();
						// Page 1 replaces the list, which becomes empty if the result has none.
						// Later pages append, creating the list when needed.
						if(mCurPage==1)
						{
							mInfoList = result.getInfoList();
							if(mInfoList==null)
							{
								mInfoList = new ArrayList<JSONObject>();
							}
						}else
						{
							if(mInfoList==null)
							{
								mInfoList = new ArrayList<JSONObject>();
							}
							List<JSONObject> list = result.getInfoList();
							if(list != null)
							{
								mInfoList.addAll(list);
							}
						}
						
						if(mInfoList!=null)
						{
							mAdapter.setDataSource(mInfoList);
						}
					}
					
					// Advances after every success for the current page, including one with a null result.
					mCurPage++;
					
				}
				
				@Override
				public void onError(String msg) 
				{
					if(mProgressDialog!=null)
					{
						mProgressDialog.dismiss();
					}
					// mCurPage is not advanced on error, so the next scroll near the end asks for
					// the same page again.
					isLoading = false;
					// The server's message is shown only when rows are already listed; with an
					// empty list the error stays silent.
					if(mInfoList == null || mInfoList.size()==0)
					{
						
					}else
					{
						UIUtil.showShortMessage(msg);	
					}
					vSwipeRefreshLayout.setRefreshing(false);
				}
				
				@Override
				public void onPreExecute() 
				{
					isLoading = true;
					// The blocking dialog appears only for a first load with nothing shown;
					// refreshes and later pages rely on the swipe spinner or show nothing.
					if(mCurPage == 1 && (mInfoList == null || mInfoList.size()==0))
					{
						mProgressDialog = UIUtil.getLoadingDialog(ApplyListActivity.this, getResources().getString(R.string.loading));
						mProgressDialog.show();
					}
				}

				@Override
				public void onNetWorkError() {
					// As in onError, a message is shown only over existing rows, then the spinner
					// stops and the default handling runs.
					if(mInfoList == null || mInfoList.size()==0)
					{
						
					}else
					{
						UIUtil.showNetErrorMessage();	
					}
					vSwipeRefreshLayout.setRefreshing(false);
					super.onNetWorkError();
				}
			});
		}
	}
	////接口调用
	private void apply(String id)
	{
		// Sends one request id; a non-empty reply message is shown, and the row stays in the list
		// either way.
		NormalManager.instance().apply(id, new ContentListener<String>() 
		{
			
			@Override
			public void onSuccess(String msg) 
			{
				if(!StringUtil.isEmpty(msg))
				{
					UIUtil.showShortMessage(msg);	
				}
			}
			
			@Override
			public void onError(String msg) 
			{
				UIUtil.showShortMessage(msg);
			}
			
			@Override
			public void onPreExecute() 
			{
				
			}

			@Override
			public void onNetWorkError() {
				UIUtil.showNetErrorMessage();
				super.onNetWorkError();
			}
		});
	}
	
	public class InfoListAdapter extends EfficientAdapter<JSONObject>
	{

		public InfoListAdapter(Context context, List<JSONObject> dataList) 
		{
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() 
		{
			return R.layout.item_apply;
		}

		@Override
		protected void initView(View v) 
		{
			if(v.getTag() == null)
			{
				ViewHolder holder = new ViewHolder();
				holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
				holder.vNickname = (TextView) v.findViewById(R.id.nickname);
				holder.vDesc = (TextView) v.findViewById(R.id.team_desc);
				holder.vYes = (TextView) v.findViewById(R.id.yes);
				holder.vNo = (TextView) v.findViewById(R.id.no);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final JSONObject info, int pos) 
		{
			ViewHolder holder = (ViewHolder) view.getTag();
			if(info != null)
			{
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.optString("avatar"));
				
				// Built from the same row JSON, used both for the nickname display and as the
				// profile screen's "info" extra.
				final User user = new User(info);
				VelneniaPublicFunction.showNickname(holder.vNickname, user);
				holder.vDesc.setText(info.optString("desc"));
				// Agree sends the request's id on; refuse only takes the row off the list.
				holder.vYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						apply(info.optString("id"));
					}
				});
				holder.vNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mInfoList.remove(info);
						mAdapter.notifyDataSetChanged();
					}
				});
				
				holder.vAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ApplyListActivity.this.getApplicationContext(), UserPageActivity.class);
						intent.putExtra("info", user);
						ApplyListActivity.this.startActivity(intent);
					}
				});
			}
			
		}
		
		private class ViewHolder
		{
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vDesc;
			private TextView vYes;
			private TextView vNo;
		}
		
	}
	

}
