/*
 * Shows a paged list that the title toggles between two feeds: challenge records from
 * NormalManager.getUserJoinList, bound by JoinListAdapter, and posts from getPostListByUser, bound
 * by PostListAdapter. Both feeds share mCurPage, mTotalPage, isLoading and mLoadSeq. The title
 * text decides which loader runs on scroll-to-end and on pull-to-refresh. Each reply advances
 * mCurPage. Switching feeds or refreshing bumps mLoadSeq, so any reply whose captured sequence no
 * longer matches is dropped. Challenge rows page through their pictures and take follow, like and
 * delete actions in place; post rows show up to three thumbnails.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类名称：MyJoinListActivity.java
 * 类的功能描述：我的挑战页面
 */
public class MyJoinListActivity extends BaseActivity {
	private TextView vTitle = null;
	private ImageView vBack = null;
	private ListView vList = null;
	private SwipeRefreshLayout vSwipeRefreshLayout;
	/**
	 * Accumulated challenge rows across pages; the adapter is handed this same list, so in-place
	 * edits from follow or delete change what the adapter shows.
	 */
	private List<JoinInfo> mInfoList = null;
	private JoinListAdapter mAdapter = null;
	/**
	 * Accumulated post rows; stays null if page 1's reply has no "list" array.
	 */
	private List<JSONObject> mPostList = null;
	private PostListAdapter mPostAdapter = null;
	
	/**
	 * mCurPage is the next page to request: it starts at 1 and goes up after every successful
	 * reply. mTotalPage comes from the latest reply and stops scroll loading once mCurPage passes
	 * it.
	 */
	private int mTotalPage = 1;
	private int mCurPage = 1;
	/**
	 * Set in onPreExecute and cleared on success or error; while it is true, both loaders do
	 * nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Generation counter. Each loader captures it, and a reply is applied only if it has not
	 * changed since the request went out.
	 */
	private int mLoadSeq = 0;
	
	/**
	 * Design-size constants for the challenge picture: a 336x196 image on a 360-wide reference
	 * screen.
	 */
	private final int DEFAULT_SCREEN_W = 360;
	private final int PIC_W = 336;
	private final int PIC_H = 196;
	
	public MyJoinListActivity() {
		// Hands the layout id to the base activity, which inflates it.
		super(R.layout.activity_myjoin);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vTitle = (TextView)findViewById(R.id.title);
		vBack = (ImageView)findViewById(R.id.back);
		vList = (ListView)findViewById(R.id.list);
		vSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
	}

	@Override
	protected void init() {
		mPostAdapter = new PostListAdapter(getApplicationContext(), null);
		mAdapter = new JoinListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		getInfoList();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTypeSelect();
			}
		});
		// Loads the next page once the last visible row is within 5 rows of the end. For example,
		// with 20 rows, first visible 12 and 4 visible, 16 >= 15 triggers a load. onScroll fires
		// repeatedly, but once a request's onPreExecute has set isLoading, the loader ignores the
		// repeats.
		vList.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if(totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 5)){
					// After the last page's reply, mCurPage is mTotalPage + 1. With 3 pages it
					// becomes 4, and scrolling stops requesting.
					if(mCurPage <= mTotalPage){
						// The title text is the only record of the current mode, so it must match
						// the strings set in showTypeSelect.
						if(vTitle.getText().toString().endsWith("我的挑战")){
							getInfoList();
						}else{
							getPostList();
						}
					}
				}
			}
		});
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// A pull-to-refresh restarts at page 1. A request still loading is superseded and
            	// its reply ignored.
            	mLoadSeq++;
            	isLoading = false;
            	mCurPage = 1;
            	if(vTitle.getText().toString().endsWith("我的挑战")){
            		getInfoList();
            	}else{
            		getPostList();
            	}
            }
        });
	}
	
	/**
	 * Opens a dialog with the two feed choices. The title is captured when the dialog opens, so
	 * picking the feed already shown only dismisses it. Picking the other feed swaps the adapter
	 * and resets paging exactly as a refresh does. The old list is not cleared; the adapter keeps
	 * whatever it last held until that feed's page 1 reply replaces it.
	 */
	private void showTypeSelect(){
		View view = View.inflate(getApplicationContext(),R.layout.view_type_select, null);
		final Dialog dialog = new Dialog(this,R.style.publicdialog);
		TextView tvXiuxing = (TextView)view.findViewById(R.id.xiuxing);
		TextView tvPost = (TextView)view.findViewById(R.id.post);
		
		final String title = vTitle.getText().toString();
		tvXiuxing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(!title.endsWith("我的挑战")){
					vTitle.setText("我的挑战");
					vList.setAdapter(mAdapter);
					mLoadSeq++;
					isLoading = false;
					mCurPage = 1;
					getInfoList();
				}
			}
		});
		tvPost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(!title.endsWith("我的帖子")){
					vTitle.setText("我的帖子");
					vList.setAdapter(mPostAdapter);
					mLoadSeq++;
					isLoading = false;
					mCurPage = 1;
					getPostList();
				}
			}
		});
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, lp);
		dialog.show();
	}
	
	/**
	 * Requests page mCurPage of challenge records and merges the reply into mInfoList. It does
	 * nothing while another load is pending.
	 */
	private void getInfoList() {
		if (!isLoading) {
			final int seq = mLoadSeq;
			NormalManager.instance().getUserJoinList(mCurPage, null, new ContentListener<ResultInfo<JoinInfo>>() {
						private Dialog mProgressDialog = null;
						// The blocking progress dialog appears only for a first page with nothing
						// on screen; later pages and refreshes over existing rows load without it.
						public void onPreExecute() {
							isLoading = true;
							if (mCurPage == 1
									&& (mInfoList == null || mInfoList.size() == 0)) {
								mProgressDialog = UIUtil
										.getLoadingDialog(MyJoinListActivity.this,
												getResources().getString(
														R.string.loading));
								mProgressDialog.show();
							}
						}

						public void onSuccess(ResultInfo<JoinInfo> result) {
							// The dialog is dismissed before the staleness check, so a superseded
							// request still removes its own spinner.
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							if (seq != mLoadSeq) {
								return;
							}
							vSwipeRefreshLayout.setRefreshing(false);
							isLoading = false;
							if (result != null) {
								mTotalPage = result.getTotalPage();
								// Page 1 replaces the list (empty if none); later pages append. Rows
								// are handed to the adapter on page 1 or when the list is non-empty.
								if(mCurPage == 1){
									mInfoList = result.getInfoList();
									if (mInfoList == null) {
										mInfoList = new ArrayList<JoinInfo>();
									}
								}else{
									if (mInfoList == null) {
										mInfoList = new ArrayList<JoinInfo>();
									}
									List<JoinInfo> list = result.getInfoList();
									if (list != null) {
										mInfoList.addAll(list);
									}
								}
								if (mCurPage == 1 || (mInfoList != null && mInfoList.size() > 0)) {
									mAdapter.setDataSource(mInfoList);
								}
							}
							// Advances even when result is null, so a null reply still moves
							// paging on by one.
							mCurPage++;
						}

						// An error with nothing on screen shows no toast; otherwise the server
						// message is shown over the existing rows.
						public void onError(String msg) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							if (seq != mLoadSeq) {
								return;
							}
							isLoading = false;
							if (mInfoList == null || mInfoList.size() == 0) {
								
							} else {
								UIUtil.showShortMessage(msg);
							}
							vSwipeRefreshLayout.setRefreshing(false);
						}

						// This path does not compare seq, so a superseded request can still stop
						// the refresh spinner. The base ContentListener's handling runs last.
						public void onNetWorkError() {
							if (mInfoList == null || mInfoList.size() == 0) {
							} else {
								UIUtil.showNetErrorMessage();
							}
							vSwipeRefreshLayout.setRefreshing(false);
							super.onNetWorkError();
						}
					});
		}
	}
	
	/**
	 * Loads page mCurPage of the user's posts. Unlike getInfoList, it shows the progress dialog on
	 * every page.
	 */
	private void getPostList() {
		if (!isLoading) {
			final int seq = mLoadSeq;
			NormalManager.instance().getPostListByUser(null, mCurPage, new ContentListener<ResultInfo<JSONObject>>() {
				private Dialog mProgressDialog = null;
				public void onPreExecute() {
					isLoading = true;
					mProgressDialog = UIUtil.getLoadingDialog(MyJoinListActivity.this,
									getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
				
				public void onSuccess(ResultInfo<JSONObject> result) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					if (seq != mLoadSeq) {
						return;
					}
					isLoading = false;
					vSwipeRefreshLayout.setRefreshing(false);
					if (result != null) {
						mTotalPage = result.getTotalPage();
						// Posts arrive as a JSON object whose "list" array holds the rows; entries
						// that are not objects are skipped.
						JSONObject data = result.getInfo();
						if(data != null){
							JSONArray jaList = data.optJSONArray("list");
							List<JSONObject> list = null;
							if(jaList != null){
								list = new ArrayList<JSONObject>();
								for(int i=0;i<jaList.length();i++){
									JSONObject jo = jaList.optJSONObject(i);
									if(jo != null){
										list.add(jo);
									}
								}
							}
							// On page 1, mPostList becomes list as it is, which is null when
							// "list" is absent. Later pages create the list if needed and append.
							if(mCurPage == 1){
								mPostList = list;
							}else{
								if(mPostList == null){
									mPostList = new ArrayList<JSONObject>();
								}
								if(list != null){
									mPostList.addAll(list);
								}
							}
						}
						// Runs even when data is null, re-handing the unchanged mPostList to the
						// adapter.
						mPostAdapter.setDataSource(mPostList);
					}
					mCurPage++;
				}
				
				// As with challenges, a failure toast is shown only when some posts are already on
				// screen.
				public void onError(String msg) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					if (seq != mLoadSeq) {
						return;
					}
					vSwipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					if (mPostList == null || mPostList.size() == 0) {

					} else {
						UIUtil.showShortMessage(msg);
					}
				}

				public void onNetWorkError() {
					if (mPostList == null || mPostList.size() == 0) {
					} else {
						UIUtil.showNetErrorMessage();
					}
					vSwipeRefreshLayout.setRefreshing(false);
					super.onNetWorkError();
				}
			});
		}
	}
	
	/**
	 * Builds one comment-preview line as "nickname:content", or "nickname ·title:content" when a
	 * title exists. The nickname is coloured main_default. The title span gets title_color when
	 * that string has at least 7 characters; otherwise it falls back to main_default.
	 */
	private View createSingleCommentView(JSONObject jo){
		TextView view = new TextView(getApplicationContext());
		int left = SystemUtil.dip2px(getApplicationContext(), 8);
		int bottom = SystemUtil.dip2px(getApplicationContext(), 2);
		view.setPadding(left, 0, left, bottom);
		view.setTextColor(ContextCompat.getColor(getApplication(), R.color.second_default));
		String nickname = jo.optString("nickname");
		String title = jo.optString("title");
		String content = jo.optString("content");
		String color = jo.optString("title_color");
		int titleColor = ContextCompat.getColor(getApplication(), R.color.main_default);
		// A string of 7+ characters that Color.parseColor cannot read makes it throw
		// IllegalArgumentException.
		if(!StringUtil.isEmpty(color) && color.length() >= 7){
			titleColor = Color.parseColor(color);
		}
		if(StringUtil.isEmpty(title)){
			String showStr = nickname + ":" + content;
			VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 
					0, nickname.length(), ContextCompat.getColor(getApplication(), R.color.main_default));
		}else{
			// The title span runs from nickname.length() + 1 to nickname.length() + title.length()
			// + 2. For nickname "Ann" and title "VIP", the text is "Ann ·VIP:..." and the indices
			// passed are 4 and 8, bounding "·VIP" at positions 4 to 7.
			String showStr = nickname + " ·" + title + ":" + content;
				VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 
						0, nickname.length(), ContextCompat.getColor(getApplication(), R.color.main_default),
						nickname.length() + 1, nickname.length() + title.length() + 2, titleColor);
		}
		return view;
	}
	
	/**
	 * initView builds a ViewHolder only when the row has no tag yet, so recycled rows reuse it.
	 * bindView must reset every view, because a recycled row still shows the previous item's
	 * state.
	 */
	public class JoinListAdapter extends EfficientAdapter<JoinInfo> {

		public JoinListAdapter(Context context, List<JoinInfo> dataList) {
			super(context, dataList);
		}

		protected int getItemLayout() {
			return R.layout.item_xiuxing_join;
		}

		protected void initView(View v) {
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vImg = (ImageView)v.findViewById(R.id.img);
				holder.vAvatar = (ImageView)v.findViewById(R.id.avatar);
				holder.vNickname = (TextView)v.findViewById(R.id.publisher_nickname);
				holder.vTime = (TextView)v.findViewById(R.id.publisher_time);
				holder.vFollow = (TextView)v.findViewById(R.id.follow);		
				holder.vXiuxingNameTitle = (TextView)v.findViewById(R.id.xiuxing_name_title);
				// Made visible here, but bindView sets it to GONE in both of its branches.
				holder.vXiuxingNameTitle.setVisibility(View.VISIBLE);
				holder.vXiuxingName = (TextView)v.findViewById(R.id.xiuxing_name);
				holder.vContent = (TextView)v.findViewById(R.id.content);
				holder.vLikeIcon = (ImageView)v.findViewById(R.id.like_icon);
				holder.vLikeCount = (TextView)v.findViewById(R.id.like_count);
				holder.vCommentCount = (TextView)v.findViewById(R.id.comment_count);
				// Height scales from the design size. On a 1080-wide screen, w = 1080*336/360 =
				// 1008 and h = 1008*196/336 = 588. The width applied is the full screen width; w
				// only feeds the height.
				int contentWidth = TazuApplication.SCREEN_W;
				int w = contentWidth * PIC_W / DEFAULT_SCREEN_W;
				int h = w * PIC_H / PIC_W;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.vImg.getLayoutParams();
				lp.width = contentWidth;
				lp.height = h;
				holder.vImg.setLayoutParams(lp);
				holder.vCommentLayout = (LinearLayout)v.findViewById(R.id.comment_layout);
				holder.vLeft = (ImageView)v.findViewById(R.id.left);
				holder.vRight = (ImageView)v.findViewById(R.id.right);
				holder.vDel = (TextView)v.findViewById(R.id.del);
				v.setTag(holder);
			} 
		}

		/**
		 * Fills a challenge row and wires its actions. Actions that change the item mutate the
		 * JoinInfo itself, so the change survives scrolling away and back.
		 */
		protected void bindView(View view, final JoinInfo info, final int pos) {
			final ViewHolder holder = (ViewHolder)view.getTag();
			if(info != null){
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getPublisher().getAvatar());
				VelneniaPublicFunction.showNickname(holder.vNickname, info.getPublisher());
				holder.vTime.setText(info.getDesc());
				final List<String> imgs = info.getImgs();
				if(imgs != null && imgs.size() != 0){
					// The shown picture index is stored on the JoinInfo rather than the row, so a
					// recycled row reopens on the picture last chosen for that item.
					int index = info.getIndex();
					String thumb = imgs.get(index);
					holder.vImg.setVisibility(View.VISIBLE);
					holder.vImg.setImageResource(R.drawable.default_img_bg);
					The6ImageLoader.instance().displayImage(holder.vImg, ImageUrlUtil.getListItemUrl(thumb));
					// Arrow rule: one picture shows no arrows; the first shows only right; the
					// last shows only left; any between shows both. For 3 pictures at index 1,
					// both arrows show.
					if(imgs.size() == 1){
						holder.vLeft.setVisibility(View.GONE);
						holder.vRight.setVisibility(View.GONE);
					}else{
						if(index == 0){
							holder.vLeft.setVisibility(View.GONE);
							holder.vRight.setVisibility(View.VISIBLE);
						}else if(index == imgs.size() -1 ){
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.GONE);
						}else{
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.VISIBLE);
						}
					}
				}else{
					holder.vImg.setVisibility(View.GONE);
					holder.vLeft.setVisibility(View.GONE);
					holder.vRight.setVisibility(View.GONE);
				}
				
				// Steps back one picture, clamped at 0, stores the new index on the item and
				// repeats the arrow rule. It is wired even with no pictures, but the arrows are
				// hidden then.
				holder.vLeft.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						int index = info.getIndex();
						index --;
						if(index < 0){
							index = 0;
						}
						info.setIndex(index);
						String thumb = imgs.get(index);
						holder.vImg.setVisibility(View.VISIBLE);
						holder.vImg.setImageResource(R.drawable.default_img_bg);
						The6ImageLoader.instance().displayImage(holder.vImg, ImageUrlUtil.getListItemUrl(thumb));
						if(imgs.size() == 1){
							holder.vLeft.setVisibility(View.GONE);
							holder.vRight.setVisibility(View.GONE);
						}else{
							if(index == 0){
								holder.vLeft.setVisibility(View.GONE);
								holder.vRight.setVisibility(View.VISIBLE);
							}else if(index == imgs.size() -1 ){
								holder.vLeft.setVisibility(View.VISIBLE);
								holder.vRight.setVisibility(View.GONE);
							}else{
								holder.vLeft.setVisibility(View.VISIBLE);
								holder.vRight.setVisibility(View.VISIBLE);
							}
						}
					}
				});
				
				// Steps forward, clamped at imgs.size() - 1. For 3 pictures at index 2, the index
				// stays 2.
				holder.vRight.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						int index = info.getIndex();
						index ++;
						if(index > imgs.size() -1){
							index =imgs.size() -1;
						}
						info.setIndex(index);
						String thumb = imgs.get(index);
						holder.vImg.setVisibility(View.VISIBLE);
						holder.vImg.setImageResource(R.drawable.default_img_bg);
						The6ImageLoader.instance().displayImage(holder.vImg, ImageUrlUtil.getListItemUrl(thumb));
						
						if(imgs.size() == 1){
							holder.vLeft.setVisibility(View.GONE);
							holder.vRight.setVisibility(View.GONE);
						}else{
							if(index == 0){
								holder.vLeft.setVisibility(View.GONE);
								holder.vRight.setVisibility(View.VISIBLE);
							}else if(index == imgs.size() -1 ){
								holder.vLeft.setVisibility(View.VISIBLE);
								holder.vRight.setVisibility(View.GONE);
							}else{
								holder.vLeft.setVisibility(View.VISIBLE);
								holder.vRight.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			
				String content = info.getContent();
				if(StringUtil.isEmpty(content)){
					holder.vContent.setVisibility(View.GONE);
				}else{
					holder.vContent.setVisibility(View.VISIBLE);
					holder.vContent.setText(content);
				}
				// isFollow is captured at bind time. After a click, the rebind from
				// notifyDataSetChanged reads the updated publisher and hides the button.
				final boolean isFollow = info.getPublisher().isFollow();
				if(isFollow){
					holder.vFollow.setVisibility(View.GONE);
				}else{
					holder.vFollow.setVisibility(View.VISIBLE);
					holder.vFollow.setText("关注");
				}
				// The local follow state changes before the request is sent, and the toast reports
				// the server's reply. Removing and re-adding info at pos leaves the list contents
				// as they were; the refresh comes from notifyDataSetChanged.
				holder.vFollow.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if(!isFollow){
							holder.vFollow.setVisibility(View.GONE);
							info.getPublisher().setFollow(true);
							mInfoList.remove(pos);
							mInfoList.add(pos, info);
							mAdapter.notifyDataSetChanged();
							follow(info.getPublisher().getId());
						}
					}
				});
			
				// The challenge name shows as "#name#" only when the linked publish info has a
				// non-empty id.
				String xiuxingID = info.getPublishInfo().getId();
				if(!StringUtil.isEmpty(xiuxingID)){
					holder.vXiuxingNameTitle.setVisibility(View.GONE);
					holder.vXiuxingName.setVisibility(View.VISIBLE);
					holder.vXiuxingName.setText("#" + info.getPublishInfo().getXiuxingName() + "#");
				}else{
					holder.vXiuxingNameTitle.setVisibility(View.GONE);
					holder.vXiuxingName.setVisibility(View.GONE);
				}
				
				if(info.isDig()){
					holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
				}else{
					holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_normal);
				}
				holder.vLikeCount.setText("赞 " + info.getDigCount());
				holder.vCommentCount.setText("评论 " + info.getCommentCount());
				
				JSONArray jaComment = info.getJaRecomm();
				// Cleared on every bind, because a recycled row still holds the previous item's
				// comment previews.
				holder.vCommentLayout.removeAllViews();
				if(jaComment != null && jaComment.length() != 0){
					holder.vCommentLayout.setVisibility(View.VISIBLE);
					for(int i=0;i<jaComment.length();i++){
						JSONObject joComment = jaComment.optJSONObject(i);
						if(joComment != null){
							View commentView = createSingleCommentView(joComment);
							if(view != null){
								holder.vCommentLayout.addView(commentView);
							}
						}
					}
				}else{
					holder.vCommentLayout.setVisibility(View.GONE);
				}
				
				// The delete button shows only when the stored user id is non-empty and equals the
				// publisher's id.
				String id = ConfigManager.getUserID();
				if(!StringUtil.isEmpty(id) && id.equals(info.getPublisher().getId())){
					holder.vDel.setVisibility(View.VISIBLE);
				}else{
					holder.vDel.setVisibility(View.GONE);
				}
				// After confirmation, the delete request is sent and the row at pos is removed
				// locally at once. The removal does not wait for the reply; success or failure
				// only shows a toast.
				holder.vDel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						final PublicDialog dialog = new PublicDialog(MyJoinListActivity.this, "提示", "删除挑战", "删除", "取消");
						dialog.setOkBtnClicklistener(new OnClickListener() {
							public void onClick(View v) {
							NormalManager.instance().delRecord(info.getId(), new ContentListener<String>() {
										public void onPreExecute() {
										}
										public void onSuccess(String msg) {
											UIUtil.showShortMessage(msg);
										}
										public void onError(String msg) {
											UIUtil.showShortMessage(msg);
										}
										@Override
										public void onNetWorkError() {
											UIUtil.showNetErrorMessage();
											super.onNetWorkError();
										}
									});
							mInfoList.remove(pos);
							mAdapter.setDataSource(mInfoList);
							dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
				
				// Likes are refused if already liked or if the publisher equals the current user.
				// Otherwise the count goes up by one locally, for example 7 becomes "赞 8", before
				// the request is sent, and the server reply is only toasted.
				holder.vLikeIcon.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						if(info.isDig()){
							UIUtil.showShortMessage("不能重复点赞");
						}else if(info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())){
							UIUtil.showShortMessage("不可以给自己点赞");
						}else{
							int newCount = info.getDigCount() + 1;
							info.setDig(true);
							info.setDigCount(newCount);
							holder.vLikeCount.setText("赞 " + newCount);
							holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
							NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
										public void onSuccess(String msg) {
											UIUtil.showShortMessage(msg);
										}
										public void onError(String msg) {
											UIUtil.showShortMessage(msg);
										}
										public void onPreExecute() {}
										@Override
										public void onNetWorkError() {
											UIUtil.showNetErrorMessage();
											super.onNetWorkError();
										}
									});
						}
					}
				});
				holder.vLikeCount.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// This path checks the same repeat-like and self-like rules, then applies
						// the same local +1 as the icon.
						if(info.isDig()){
							UIUtil.showShortMessage("不能重复点赞");
						}else if(info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())){
							UIUtil.showShortMessage("不可以给自己点赞");
						}else{
							int newCount = info.getDigCount() + 1;
							info.setDig(true);
							info.setDigCount(newCount);
							holder.vLikeCount.setText("赞 " + newCount);
							holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
							NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
										public void onSuccess(String msg) {
											UIUtil.showShortMessage(msg);
										}
										public void onError(String msg) {
											UIUtil.showShortMessage(msg);
										}
										public void onPreExecute() {}
										@Override
										public void onNetWorkError() {
											UIUtil.showNetErrorMessage();
											super.onNetWorkError();
										}
									});
						}
					}
				});
				
				// Opens the challenge detail screen, passing the record id as "id".
				view.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), JoinDetailActivity.class);
						intent.putExtra("id", info.getId());
						startActivity(intent);
					}
				});
			}
		}
		
		/**
		 * Row view references cached once per inflated row by initView.
		 */
		private class ViewHolder {
			private ImageView vImg;
			private ImageView vAvatar;
			private TextView vNickname;
			private TextView vTime;
			private TextView vFollow;
			private TextView vXiuxingNameTitle;
			private TextView vXiuxingName;
			private TextView vContent;
			private ImageView vLikeIcon;
			private TextView vLikeCount;
			private TextView vCommentCount;
			private LinearLayout vCommentLayout;
			private ImageView vLeft;
			private ImageView vRight;
			private TextView vDel;
		}
	}
	
	/**
	 * Sends a follow request for the given user id and toasts the server's message or a network
	 * error.
	 */
	private void follow(String id) {
		UserManager.instance().followUser(id, new ContentListener<String>() {
					public void onPreExecute() {
					}
					public void onSuccess(String msg) {
						UIUtil.showShortMessage(msg);
					}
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
	
	/**
	 * Binds raw post JSON objects. Like the challenge adapter, it caches views in a tag-held
	 * ViewHolder.
	 */
	public class PostListAdapter extends EfficientAdapter<JSONObject> {

		public PostListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		protected int getItemLayout() {
			return R.layout.item_post;
		}

		protected void initView(View v) {
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vAvatar = (ImageView)v.findViewById(R.id.avatar);
				holder.vName = (TextView)v.findViewById(R.id.nickname);
				holder.vTime = (TextView)v.findViewById(R.id.time);
				holder.vTitle = (TextView)v.findViewById(R.id.title);
				holder.vContent = (TextView)v.findViewById(R.id.content);
				holder.vImgLayout = (LinearLayout)v.findViewById(R.id.img_layout);
				holder.vImg01 = (ImageView)v.findViewById(R.id.img01);
				holder.vImg02 = (ImageView)v.findViewById(R.id.img02);
				holder.vImg03 = (ImageView)v.findViewById(R.id.img03);
				holder.vHitCount = (TextView)v.findViewById(R.id.hit_count);
				holder.vReplyCount = (TextView)v.findViewById(R.id.reply_count);
				v.setTag(holder);
			} 
		}

		/**
		 * Fields are read with optString, optLong and optJSONObject, so a missing key yields "" or
		 * 0 rather than throwing.
		 */
		protected void bindView(View view, final JSONObject info, int pos) {
			ViewHolder holder = (ViewHolder)view.getTag();
			if(info != null){
				JSONObject joUser = info.optJSONObject("user");
				User user = new User(joUser);
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, 
						user.getAvatar());
				VelneniaPublicFunction.showNickname(holder.vName, user);
				// "time" is in seconds and is converted to milliseconds before formatting.
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.optLong("time") * 1000));
				holder.vTitle.setText(info.optString("title"));
				holder.vContent.setText(info.optString("content"));
				JSONArray imgs = info.optJSONArray("images");
				if(imgs != null && imgs.length() != 0){
					holder.vImgLayout.setVisibility(View.VISIBLE);
					// A single picture spans the screen minus 12dp on each side, at a 306:180
					// aspect. On a 1080-wide screen at 3 px per dp, the width is 1080 - 72 = 1008
					// and the height is 1008*180/306 = 592.
					if(imgs.length() == 1){
						holder.vImg01.setVisibility(View.VISIBLE);
						holder.vImg02.setVisibility(View.GONE);
						holder.vImg03.setVisibility(View.GONE);
						LinearLayout.LayoutParams lp01 = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
						int blank = SystemUtil.dip2px(getApplicationContext(), 12) * 2;
						lp01.width = TazuApplication.SCREEN_W - blank;
						lp01.height = lp01.width * 180 / 306;
						holder.vImg01.setLayoutParams(lp01);
						String url = ImageUrlUtil.getTravelPhoto_400(imgs.optString(0));
						The6ImageLoader.instance().displayImage(holder.vImg01, url);
					}else if(imgs.length() == 2){
						holder.vImg01.setVisibility(View.VISIBLE);
						holder.vImg02.setVisibility(View.VISIBLE);
						holder.vImg03.setVisibility(View.GONE);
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
					}else if(imgs.length() >= 3){
						holder.vImg01.setVisibility(View.VISIBLE);
						holder.vImg02.setVisibility(View.VISIBLE);
						holder.vImg03.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.vImg01.getLayoutParams();
						int blank = SystemUtil.dip2px(getApplicationContext(), 28);
						// vImg01's params object is changed in place; every branch sets both its
						// width and height, so a recycled row never keeps a size from another
						// layout.
						lp.width = (TazuApplication.SCREEN_W - blank)/3;
						lp.height = lp.width;
						holder.vImg01.setLayoutParams(lp);
						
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
				}else{
					holder.vImgLayout.setVisibility(View.GONE);
				}
				// The counts are shown exactly as the server strings, and as empty text when the
				// key is missing.
				holder.vHitCount.setText(info.optString("hits_count"));
				holder.vReplyCount.setText(info.optString("reply_count"));
				
				// Opens the post detail screen with "thread_id" as "id" and the post title as
				// "extraInfo".
				view.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), PostDetailActivity.class);
						intent.putExtra("id", info.optString("thread_id"));
						intent.putExtra("extraInfo", info.optString("title"));
						startActivity(intent);
					}
				});
			}
		}
		
		/**
		 * Row view references for a post row, cached by initView.
		 */
		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vName;
			private TextView vTime;
			private TextView vTitle;
			private TextView vContent;
			private LinearLayout vImgLayout;
			private ImageView vImg01;
			private ImageView vImg02;
			private ImageView vImg03;
			private TextView vHitCount;
			private TextView vReplyCount;
		}
	}

}
