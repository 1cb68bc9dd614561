/*
 * Shows one forum's posts in a paged list whose header holds the forum description and any pinned
 * titles, and opens a post or the publish screen on tap. The forum id, name and description arrive
 * as intent extras, and init fills the header and asks NormalManager for the first page. Paging is
 * keyed by mLastReplyTime: null requests page one and makes the response replace mInfoList,
 * otherwise rows are appended and the cursor moves to the last row's last_reply_time. isLoading,
 * set in onPreExecute and cleared in the callbacks, stops scroll, refresh and init from starting
 * overlapping loads.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumDetailActivity extends BaseActivity {

	private ImageView vBack = null;
	private ImageView vWirte = null;
	private TextView vTitle = null;
	private ListView vList = null;
	
	private String mName = null;
	private String mDesc = null;
	private String mForumID = null;
	/**
	 * Paging cursor: null means the next request fetches the first page and its rows replace the
	 * list; otherwise it holds the last_reply_time of the last row loaded, and new rows are
	 * appended.
	 */
	private String mLastReplyTime = null;
	/**
	 * Cleared when a page comes back empty, which stops onScroll from asking for more; set again
	 * whenever a page returns rows.
	 */
	private boolean mHasData = true;
	
	/**
	 * Rows behind the adapter; ListView position 0 is the header, so row i sits at list position
	 * i+1.
	 */
	private List<JSONObject> mInfoList = null;
	private PostListAdapter mAdapter = null;
	/**
	 * True from onPreExecute until a success or error callback; while it is set, getPostList
	 * returns at once.
	 */
	private boolean isLoading = false;
	
	private TextView vDesc = null;
	private View vHead = null;
	
	private SwipeRefreshLayout vSwipeRefreshLayout;
	
	public ForumDetailActivity() {
		super(R.layout.activity_forum_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vWirte = (ImageView) findViewById(R.id.write);
		vTitle = (TextView) findViewById(R.id.title);
		vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		vList = (ListView) findViewById(R.id.list);
		
		// The header is added here, before init sets the adapter, since older ListView versions
		// reject addHeaderView after setAdapter; init relies on findViews having run first.
		vHead = View.inflate(getApplicationContext(), R.layout.view_forum_head, null);
		vDesc = (TextView) vHead.findViewById(R.id.desc);
		vList.addHeaderView(vHead);
	}

	@Override
	protected void init() {
		// Starts with no data; each successful load hands mInfoList to setDataSource.
		mAdapter = new PostListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		
		// The id is sent with every page request and passed on to PostPublishActivity.
		mForumID = getIntent().getStringExtra("id");
		mName = getIntent().getStringExtra("type");
		mDesc = getIntent().getStringExtra("info");
		
		vTitle.setText(mName);
		Typeface customFont = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "fonts/lixia.ttf");
		vDesc.setTypeface(customFont);
		vDesc.setText(mDesc);
		
		getPostList();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vWirte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), PostPublishActivity.class);
				it.putExtra("id", mForumID);
				startActivity(it);
			}
		});
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//-1是去掉head的影响
				int index = position-1;
				// A tap on the header gives index -1, and a position past the end of the list is
				// ignored.
				if (index >= 0 && mInfoList != null && mInfoList.size() > index) {
					JSONObject info = mInfoList.get(index);
					if (info != null) {
						Intent it = new Intent(getApplicationContext(), PostDetailActivity.class);
						it.putExtra("id", info.optString("thread_id"));
						it.putExtra("extraInfo", info.optString("title"));
						startActivity(it);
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
				//加载下一页
				if (totalItemCount > 0) {
					// Loads the next page once the last visible position is within five of the
					// total, which counts the header. Example: 21 items (header plus 20 rows),
					// first visible 10, 7 visible gives 17 >= 16, so a load starts; isLoading
					// drops repeat calls.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
						if (mHasData)
							getPostList();
					}
				}
			}
		});
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cursor makes the next response replace the list instead of
				// appending to it; a later page still loading is dropped and page 1 requested.
				mLastReplyTime = null;
				getPostList();
			}
		});
	}
	
	/**
	 * Rebuilds the pinned-title area from the top array: a null array hides it, otherwise one
	 * clickable TextView is added for each object entry and non-object entries are skipped.
	 */
	private void showHeadInfo(JSONArray jaTop) {
		final LinearLayout vTopLayout = (LinearLayout) vHead.findViewById(R.id.top_layout);
		
		if (jaTop == null) {
			vTopLayout.setVisibility(View.GONE);
		}
		else {
			vTopLayout.setVisibility(View.VISIBLE);
			// Old views are removed first so a refresh does not duplicate pinned titles.
			vTopLayout.removeAllViews();
			
			for (int i = 0; i < jaTop.length(); i++) {
				final JSONObject joTitle = jaTop.optJSONObject(i);
				
				if (joTitle != null) {
					TextView tvTitle = new TextView(getApplicationContext());
					tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tvTitle.setTextColor(ContextCompat.getColor(getApplication(), R.color.main_default));
					int w = SystemUtil.dip2px(getApplicationContext(), 12);
					int h = SystemUtil.dip2px(getApplicationContext(), 4);
					tvTitle.setPadding(w, h, w, h);
					tvTitle.setTag(joTitle);
					
					JSONObject joRecomm = joTitle.optJSONObject("recomm");
					// With a recomm object the label becomes name, two spaces, title, and the
					// range 0 to the name's length is given the parsed recomm color.
					if (joRecomm == null) {
						tvTitle.setText(joTitle.optString("title"));
					} else {
						String showStr = joRecomm.optString("name") + "  " + joTitle.optString("title");
				        VelneniaPublicFunction.setTextViewMultiColor(
				        		tvTitle, showStr, 0, 
				        		joRecomm.optString("name").length(),
				        		parseRecommColor(joRecomm.optString("color")));
					}
					
			        // Opens the post with the same extras a list row tap sends.
			        tvTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(getApplicationContext(), PostDetailActivity.class);
							it.putExtra("id", joTitle.optString("thread_id"));
							it.putExtra("extraInfo", joTitle.optString("title"));
							startActivity(it);
						}
					});
			        
					vTopLayout.addView(tvTitle);
				}
			}
		}
	}
	
	/**
	 * Returns the parsed color, or main_default when the string is empty or Color.parseColor
	 * throws on it, for example "#12".
	 */
	private int parseRecommColor(String color) {
		if (color.length() > 0) {
			try {
				return Color.parseColor(color);
			} catch (IllegalArgumentException e) {
			}
		}
		return ContextCompat.getColor(getApplication(), R.color.main_default);
	}
	
	//数据加载
	private void getPostList() {
		// Entry point for first load, refresh and scroll paging; a call made during a load is
		// dropped rather than queued.
		if (isLoading)
			return;
		
		// Captured at request time so onSuccess can tell whether a refresh reset the cursor while
		// a later page was in flight.
		final boolean firstPage = mLastReplyTime == null;
		NormalManager.instance().getPostList(mForumID, mLastReplyTime,
				new ContentListener<ResultInfo<JSONObject>>() {
			// Created per request in onPreExecute and dismissed by the callbacks.
			private Dialog mProgressDialog = null;
			
			@Override
			public void onSuccess(ResultInfo<JSONObject> result) {
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				
				// A later-page response arriving after a refresh cleared the cursor is discarded,
				// and since the refresh's own call was dropped by isLoading, page one is requested
				// here.
				if (!firstPage && mLastReplyTime == null) {
					isLoading = false;
					getPostList();
					return;
				}
				isLoading = false;
				vSwipeRefreshLayout.setRefreshing(false);
				
				if (result != null) {
					JSONObject data = result.getInfo();
					
					if (data != null) {
						JSONArray jaTop = data.optJSONArray("top");
						showHeadInfo(jaTop);
						
						JSONArray jaList = data.optJSONArray("list");
						// A null or empty list takes the else branch.
						if (jaList != null && jaList.length() > 0) {
							mHasData = true;
							
							List<JSONObject> list = new ArrayList<JSONObject>();
							String lastReplyTime = null;
							for (int i = 0; i < jaList.length(); i++) {
								JSONObject jo = jaList.optJSONObject(i);
								if (jo != null) {
									// The cursor comes only from the final array entry.
									if (i == jaList.length() - 1)
										lastReplyTime = jo.optString("last_reply_time");
									
									list.add(jo);
								}
							}
							// Still null here means a first page or a refresh, so the new rows
							// replace the old ones.
							if (mLastReplyTime == null) {
								mInfoList = list;
							}
							else {
								if (mInfoList == null)
									mInfoList = new ArrayList<JSONObject>();
								mInfoList.addAll(list);
							}
							mLastReplyTime = lastReplyTime;
						}
						else {
							// An empty page stops scroll paging until a later load returns rows
							// again. An empty first page also clears the list.
							if (mLastReplyTime == null)
								mInfoList = new ArrayList<JSONObject>();
							mHasData = false;
						}
					}
					// Runs whenever result is non-null, even when its data is null, so the adapter
					// gets the current mInfoList.
					mAdapter.setDataSource(mInfoList);
				}
			}
			@Override
			public void onError(String msg) {
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				vSwipeRefreshLayout.setRefreshing(false);
				isLoading = false;
				
				// Messages show only when rows are already on screen; a failed first load stays
				// silent.
				if (mInfoList != null && mInfoList.size() != 0)
					UIUtil.showShortMessage(msg);
			}

			@Override
			public void onNetWorkError() {
				// Same rule as onError for showing the message; the rest is left to the base
				// listener.
				if (mInfoList != null && mInfoList.size() != 0)
					UIUtil.showNetErrorMessage();
				vSwipeRefreshLayout.setRefreshing(false);
				super.onNetWorkError();
			}

			@Override
			public void onPreExecute() {
				isLoading = true;
				mProgressDialog = UIUtil.getLoadingDialog(ForumDetailActivity.this,
						getResources().getString(R.string.loading));
				mProgressDialog.show();
			}
		});
	}
	
	/**
	 * Binds one post per row; initView builds the holder once per inflated view and bindView fills
	 * it for each reuse.
	 */
	public class PostListAdapter extends EfficientAdapter<JSONObject> {
		
		public PostListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_post;
		}

		@Override
		protected void initView(View v) {
			// A recycled view already carries its holder, so the lookups run once per view.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
				holder.vName = (TextView) v.findViewById(R.id.nickname);
				holder.vTime = (TextView) v.findViewById(R.id.time);
				holder.vTitle = (TextView) v.findViewById(R.id.title);
				holder.vContent = (TextView) v.findViewById(R.id.content);
				holder.vImgLayout = (LinearLayout) v.findViewById(R.id.img_layout);
				holder.vImg01 = (ImageView) v.findViewById(R.id.img01);
				holder.vImg02 = (ImageView) v.findViewById(R.id.img02);
				holder.vImg03 = (ImageView) v.findViewById(R.id.img03);
				holder.vHitCount = (TextView) v.findViewById(R.id.hit_count);
				holder.vReplyCount = (TextView) v.findViewById(R.id.reply_count);
				
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, JSONObject info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			
			// A null row leaves the recycled view's old content in place.
			if (info != null) {
				JSONObject joUser = info.optJSONObject("user");
				User user = new User(joUser);
				
				//头像
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, user.getAvatar());
				//昵称
				VelneniaPublicFunction.showNickname(holder.vName, user);
				//时间
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.optLong("time") *1000));
				//标题
				holder.vTitle.setText(info.optString("title"));
				//内容
				holder.vContent.setText(info.optString("content"));
				//图片
				JSONArray imgs = info.optJSONArray("images");
				
				// Every branch sets the visibility of all three images, because a recycled view
				// may have shown a different count.
				if (imgs == null || imgs.length() == 0) {
					holder.vImgLayout.setVisibility(View.GONE);
				}
				else if (imgs.length() == 1) {
					holder.vImgLayout.setVisibility(View.VISIBLE);
					holder.vImg01.setVisibility(View.VISIBLE);
					holder.vImg02.setVisibility(View.GONE);
					holder.vImg03.setVisibility(View.GONE);
					
					// One image spans the screen less 12 per side, at 180:306. Example: SCREEN_W
					// 1080 and blank 72 give width 1008 and height 1008*180/306 = 592, the product
					// taken before the integer division.
					LinearLayout.LayoutParams lp01 = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
					int blank = SystemUtil.dip2px(getApplicationContext(), 12) * 2;
					lp01.width = TazuApplication.SCREEN_W - blank;
					lp01.height = lp01.width * 180/306;
					holder.vImg01.setLayoutParams(lp01);
					
					String url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
					The6ImageLoader.instance().displayImage(holder.vImg01, url);
				}
				else if (imgs.length() == 2) {
					holder.vImgLayout.setVisibility(View.VISIBLE);
					holder.vImg01.setVisibility(View.VISIBLE);
					holder.vImg02.setVisibility(View.VISIBLE);
					holder.vImg03.setVisibility(View.GONE);
					
					// vImg01's params are changed in place on each bind, so width and height are
					// reset every time. Example: SCREEN_W 1080 and blank 84 give (1080-84)/2 = 498
					// px squares.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
					int blank = SystemUtil.dip2px(getApplicationContext(), 28);
					lp.width = (TazuApplication.SCREEN_W - blank)/2;
					lp.height = lp.width;
					holder.vImg01.setLayoutParams(lp);
					
					LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(lp.width, lp.height);
					lp02.leftMargin = SystemUtil.dip2px(getApplicationContext(), 4);
					holder.vImg02.setLayoutParams(lp02);
					
					String url01 = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
					The6ImageLoader.instance().displayImage(holder.vImg01, url01);
					
					String url02 = ImageUrlUtil.getTravelPhoto_400(imgs.optString(1));
					The6ImageLoader.instance().displayImage(holder.vImg02, url02);
				}
				else if (imgs.length() >= 3) {
					holder.vImgLayout.setVisibility(View.VISIBLE);
					holder.vImg01.setVisibility(View.VISIBLE);
					holder.vImg02.setVisibility(View.VISIBLE);
					holder.vImg03.setVisibility(View.VISIBLE);
					
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
					int blank = SystemUtil.dip2px(getApplicationContext(), 28);
					lp.width = (TazuApplication.SCREEN_W - blank)/3;
					lp.height = lp.width;
					holder.vImg01.setLayoutParams(lp);
					
					// vImg02 and vImg03 share one params object, so both get the same size and the
					// 2-dip left margin.
					LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(lp.width, lp.height);
					lp02.leftMargin = SystemUtil.dip2px(getApplicationContext(), 2);
					holder.vImg02.setLayoutParams(lp02);
					holder.vImg03.setLayoutParams(lp02);
					
					String url01 = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
					The6ImageLoader.instance().displayImage(holder.vImg01, url01);
					
					String url02 = ImageUrlUtil.getTravelPhoto_400(imgs.optString(1));
					The6ImageLoader.instance().displayImage(holder.vImg02, url02);
					
					String url03 = ImageUrlUtil.getTravelPhoto_400(imgs.optString(2));
					The6ImageLoader.instance().displayImage(holder.vImg03, url03);
				}
				//hit,reply
				holder.vHitCount.setText(info.optString("hits_count"));
				holder.vReplyCount.setText(info.optString("reply_count"));
			}
		}
		
		/**
		 * Caches the row's child views in the view tag so bindView avoids findViewById.
		 */
		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vName, vTime;
			private TextView vTitle;
			private TextView vContent;
			private LinearLayout vImgLayout;
			private ImageView vImg01, vImg02, vImg03;
			private TextView vHitCount, vReplyCount;
		}
	};
}
