/*
 * Shows the replies to one post, whose ID and reply count come from the launching intent, as a
 * paged list with pull-to-refresh, and lets the user send a reply or delete one of their own.
 * Pages are fetched one at a time through getInfoList, which shares mCurPage, mTotalPage,
 * isLoading and mInfoList with the scroll, refresh, publish and delete handlers. Page 1 replaces
 * the list, later pages are appended, and mCurPage advances after each successful load. Tapping a
 * row sets mCurCommentID, which publsihComment sends with the typed text; a send is followed by a
 * reload from page 1.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.module.ColorInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubCommentListActivity extends BaseActivity {
	
	private ImageView vBack = null;
	private TextView vTitle = null;
	private ListView vList = null;
	private EditText vContent = null;
	private TextView vComment = null;
	private SwipeRefreshLayout vSwipeRefreshLayout = null;
	private CommentListAdapter mAdapter = null;
	
	/**
	 * Next page to request, starting at 1; advanced after each successful load and reset to 1 by
	 * refresh and by a successful send.
	 */
	private int mCurPage = 1;
	/**
	 * Page count from the last result; while it is 0 the scroll listener never loads more, since
	 * mCurPage starts at 1.
	 */
	private int mTotalPage = 0;
	
	private String mPostID = null;
	/**
	 * Reply target set by tapping a row; null until a row is tapped, and again once a reply is sent.
	 */
	private String mCurCommentID = null;
	
	/**
	 * Rows shown by the adapter; replaced by page 1, extended by later pages, and shortened in
	 * place by delete, which indexes it by the row's bound position.
	 */
	private List<JSONObject> mInfoList = null;
	/**
	 * Set in onPreExecute and cleared by onSuccess or onError, so getInfoList has at most one
	 * request running; calls made meanwhile are dropped.
	 */
	private boolean isLoading = false;
	/**
	 * Used only for the title and decremented on each delete.
	 */
	private int mCommentCount = 0;
	
	public SubCommentListActivity() {
		super(R.layout.activity_subcomment_list);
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
		vContent = (EditText) findViewById(R.id.content);
		vComment = (TextView) findViewById(R.id.comment);
		vSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	}

	@Override
	protected void init() {
		mAdapter = new CommentListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		
		mPostID = getIntent().getStringExtra("id");
		// Defaults to 0 when the extra is absent, which gives the plain title.
		mCommentCount = getIntent().getIntExtra("count", 0);
		
		setTitle();
		getInfoList();
	}
	
	/**
	 * A positive count is shown with the reply suffix, e.g. 12 gives "12条回复"; zero or less falls
	 * back to the bare label.
	 */
	private void setTitle() {
		if (mCommentCount > 0) {
			vTitle.setText(mCommentCount + "条回复");
		}else {
			vTitle.setText("回复");
		}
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
				if (totalItemCount > 0) {
					// Loads the next page once the last visible row is within five of the end,
					// e.g. 20 rows loaded with rows 10 to 15 visible gives 10 + 6 = 16 >= 15; the
					// isLoading check in getInfoList keeps repeated scroll events from sending
					// duplicate requests.
					if((firstVisibleItem + visibleItemCount >= totalItemCount - 5) && mCurPage <=  mTotalPage){
						getInfoList();				
					}
				}	
			}
		});
		
		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Only resets the page; if a load is running, getInfoList returns at once and the
				// page check in onSuccess loads page 1 when that load finishes.
				mCurPage = 1;
				getInfoList();
			}
		});
		
		vComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publsihComment();
			}
		});
	}

	private void getInfoList() {
		if (!isLoading) {
			// Captures the page this request is for, so onSuccess can tell whether a refresh
			// changed mCurPage in the meantime.
			final int page = mCurPage;
			NormalManager.instance().getSubCommentList(mPostID, mCurPage, new ContentListener<ResultInfo<JSONObject>>() {
				private Dialog mProgressDialog = null;

				@Override
				public void onSuccess(ResultInfo<JSONObject> result) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					
					if (page != mCurPage) {
						// The list was reset to page 1 while this page was loading; load page 1 now.
						isLoading = false;
						getInfoList();
						return;
					}
					vSwipeRefreshLayout.setRefreshing(false);
					isLoading = false;
					if (result != null) {
						mTotalPage = result.getTotalPage();
						// Page 1 replaces the list, so a refresh or a reload after sending drops
						// earlier pages; a null list from the result becomes empty.
						if (mCurPage == 1) {
							mInfoList = result.getInfoList();
							if (mInfoList == null) {
								mInfoList = new ArrayList<JSONObject>();
							}
						}else {
							if (mInfoList == null) {
								mInfoList = new ArrayList<JSONObject>();
							}
							List<JSONObject> list = result.getInfoList();
							if (list != null) {
								mInfoList.addAll(list);
							}
						}
						if (mInfoList != null) {
							mAdapter.setDataSource(mInfoList);
						}
					}
				
					// Advances even when the result is null, so the next scroll load asks for the
					// following page.
					mCurPage++;
				}

				@Override
				public void onError(String msg) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					isLoading = false;
					// The message is shown only when rows are already on screen; on an empty list
					// the failure stays silent.
					if (mInfoList != null && mInfoList.size() != 0) {
						UIUtil.showShortMessage(msg);
					}
					vSwipeRefreshLayout.setRefreshing(false);
				}

				@Override
				public void onPreExecute() {
					isLoading = true;
					// The blocking dialog appears only for a first load with nothing shown;
					// refreshes and later pages show only the swipe indicator or nothing.
					if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
						mProgressDialog = UIUtil.getLoadingDialog(SubCommentListActivity.this,
								getResources().getString(R.string.loading));
						mProgressDialog.show();
					}					
				}
				
				@Override
				public void onNetWorkError() {
					if (mInfoList != null && mInfoList.size() != 0) {
						UIUtil.showNetErrorMessage();	
					}
					vSwipeRefreshLayout.setRefreshing(false);
					super.onNetWorkError();
				}
			});
		}
	}
	
	/**
	 * Blank input sends nothing; otherwise the text goes out with mCurCommentID, which may be
	 * null, and any prefix set by tapping a row stays part of the text.
	 */
	private void publsihComment() {
		String content = vContent.getEditableText().toString();
		if (!StringUtil.isEmpty(content)) {
			NormalManager.instance().subComment(mPostID, mCurCommentID, content, new ContentListener<ServiceInfo>() {
				private Dialog mProgressDialog = null;
				@Override
				public void onSuccess(ServiceInfo result) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					// Input and reply target are cleared only when a result object came back, but
					// the list is reloaded from page 1 on every success.
					if (result != null) {
						UIUtil.showShortMessage(result.getMsg());
						vContent.setText("");
						mCurCommentID = null;
					}
					mCurPage = 1;
					getInfoList();
				}

				@Override
				public void onError(String msg) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					UIUtil.showShortMessage(msg);
				}
				
				@Override
				public void onNetWorkError() {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					UIUtil.showNetErrorMessage();
					super.onNetWorkError();
				}

				@Override
				public void onPreExecute() {
					mProgressDialog = UIUtil.getLoadingDialog(SubCommentListActivity.this,
							getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
			});
		}
	}
	
	/**
	 * Rows show sender, optional reply target, content and time, with a delete button that is
	 * visible only on the current user's own replies.
	 */
	public class CommentListAdapter extends EfficientAdapter<JSONObject> {
		public CommentListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_sub_comment;
		}

		@Override
		protected void initView(View v) {
			// Builds the holder once per recycled view; bindView reads it back from the tag.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vTime = (TextView) v.findViewById(R.id.time);
				holder.vContent = (TextView) v.findViewById(R.id.content);
				holder.vDel = (TextView) v.findViewById(R.id.del);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final JSONObject info, final int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				holder.vContent.setMovementMethod(LinkMovementMethod.getInstance());
				String showStr;
				List<ColorInfo> colorList = new ArrayList<ColorInfo>();

				// Rows with a reply object read as sender, the reply word, target and content;
				// both nicknames are coloured and tied to their own uid.
				JSONObject joReply = info.optJSONObject("reply");
				if (joReply != null) {
					showStr = info.optString("nickname")+ " 回复 " + joReply.optString("nickname") + "：" + info.optString("content");
					ColorInfo info01 = new ColorInfo();
					info01.start = 0;
					info01.end = info.optString("nickname").length();
					info01.color = getResources().getColor(R.color.main_blue);
					info01.uid = info.optString("uid");
					colorList.add(info01);
					
					ColorInfo info02 = new ColorInfo();
					// Span offsets are string lengths, e.g. sender "Ann" spans 0 to 3, and " 回复 "
					// adds four characters, so target "Bo" spans 7 to 9.
					info02.start = (info.optString("nickname")+ " 回复 ").length();
					info02.end = (info.optString("nickname")+ " 回复 " + joReply.optString("nickname")).length();
					info02.color = getResources().getColor(R.color.main_blue);
					info02.uid = joReply.optString("uid");
					colorList.add(info02);
					
					SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(SubCommentListActivity.this,showStr, colorList);
					holder.vContent.setText(ssb);
				}
				else {				
					showStr = info.optString("nickname")+ "：" + info.optString("content");
					ColorInfo info01 = new ColorInfo();
					info01.start = 0;
					info01.end = info.optString("nickname").length();
					info01.color = getResources().getColor(R.color.main_blue);
					info01.uid = info.optString("uid");
					colorList.add(info01);
					SpannableStringBuilder ssb = VelneniaPublicFunction.getMultiColor(SubCommentListActivity.this,showStr, colorList);
					holder.vContent.setText(ssb);
				}
				
				// The time field is in seconds, so it is multiplied by 1000 for milliseconds.
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis((info.optLong("time")*1000)));
				String uid = info.optString("uid");
				// The delete button shows only when the row's uid is the current user ID.
				if (!StringUtil.isEmpty(uid) && uid.equals(ConfigManager.getUserID())) {
					holder.vDel.setVisibility(View.VISIBLE);
				}else {
					holder.vDel.setVisibility(View.GONE);
				}
				
				holder.vDel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final PublicDialog dialog = new PublicDialog(SubCommentListActivity.this, "提示", "删除本条回复", "删除", "取消");
						dialog.setOkBtnClicklistener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								NormalManager.instance().delBBSComment(info.optString("id"), new ContentListener<String>() {

									@Override
									public void onPreExecute() {
										
									}

									@Override
									public void onSuccess(String msg) {
										UIUtil.showShortMessage(msg);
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
								});
								
								// The row is removed and the title count decremented right after
								// the request is sent, without waiting for its callback.
								mInfoList.remove(pos);
								mAdapter.setDataSource(mInfoList);
								mCommentCount--;
								setTitle();
								dialog.dismiss();
							}
						});
						
						dialog.show();
					}
				});
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {	
						// Prefills the input with a reply prefix and makes this row's id the
						// target of the next send.
						vContent.setText("回复 " + info.optString("nickname") + ":");
						mCurCommentID = info.optString("id");
					}
				});
			}
		}
		
		
		private class ViewHolder {
			private TextView vContent;
			private TextView vTime;
			private TextView vDel;
		}
	}

}
