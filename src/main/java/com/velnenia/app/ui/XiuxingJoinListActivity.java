/*
 * Shows a paged list of join records for one Xiuxing ID taken from the launching Intent, with a
 * top bar and a header filled from the same response. getInfoList is the single entry point for
 * loading; init, the scroll listener, pull-to-refresh and both sort buttons all call it. These
 * callers share mCurPage, mTotalPage, isLoading and mRequestSeq so that only one request runs at a
 * time and answers from replaced requests are dropped. Each answer either replaces or extends
 * mInfoList for JoinListAdapter. That same answer's extra info then refreshes the counts, the fav
 * and join icons, the share image and the story header with its picture or video. Row buttons for
 * follow, like, delete and image paging change the JoinInfo objects in place and send their
 * request without waiting for its answer.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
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
import com.velnenia.app.module.MediaModel;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某项修行下的参与列表
 */
public class XiuxingJoinListActivity extends BaseActivity {
	private ImageView vBack = null;
	private ImageView vXiuxingIcon;
	private TextView vJoinCount;
	private TextView vXiuxingName = null;
	private TextView vDingliValue = null;

	private ListView vList = null;
	private TextView vFav = null;
	private TextView vJoin = null;
	private TextView vShare = null;

	/**
	 * Sent unchanged with every list request. Each sort button sets it and also resets mCurPage to
	 * 1, so the next answer replaces the list instead of extending it.
	 */
	private int mSortType = 1;// 默认按点赞排序 1 点赞 2 参与时间

	private String mXiuxingID = null;
	private String mCount;

	private SwipeRefreshLayout vSwipeRefreshLayout;

	private List<JoinInfo> mInfoList = null;
	private JoinListAdapter mAdapter = null;
	/**
	 * Stays null unless the Intent's boolean "type" extra is true. In that case init sets it to a
	 * yyyy-MM-dd string from getTimeByMillis with -1L, and every list request then sends it.
	 */
	private String mDate = null;// 参与时间

	/**
	 * mCurPage is the next page to request, not the last one shown, because onSuccess increments
	 * it after each current answer. After page 1 loads it holds 2. With 3 total pages, scrolling
	 * stops asking once it reaches 4.
	 */
	private int mTotalPage = 1;
	private int mCurPage = 1;

	private boolean isLoading = false;
	/**
	 * Incremented once per request sent. Each success or error callback compares its captured
	 * value with this field and ignores its answer if a newer request has started since, for
	 * example a sort switch while page 3 was loading.
	 */
	private int mRequestSeq = 0;
	/**
	 * Set from fav_num in setViewStatus. After that the fav button moves it by one locally on each
	 * successful toggle, without rereading the server count.
	 */
	private int mFavNum;
	/**
	 * The last non-null extra info object from a list response. The join and share buttons return
	 * early until the first response sets it.
	 */
	private JSONObject mExtraInfo;
	/**
	 * Local path of the downloaded share image, set only when downLoadFile succeeds. Until then it
	 * is null, and it is passed to the share dialog as it stands.
	 */
	private String mPath;

	private RelativeLayout vSortLayout;
	private TextView vSortDig;
	private TextView vSortTime;
	/**
	 * Set from the follow field. Any value other than 0 counts as favorited, and the fav callback
	 * flips it between 0 and 1.
	 */
	private int mIsFav;
	private View vHead;
	/**
	 * Design sizes used by initView: a 336 by 196 picture on a 360-wide reference screen, scaled
	 * to the real screen width.
	 */
	private final int DEFAULT_SCREEN_W = 360;
	private final int PIC_W = 336;
	private final int PIC_H = 196;
	private boolean mIsImageLoading = false;

	public XiuxingJoinListActivity() {
		super(R.layout.activity_xiuxingjoin_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {

		vBack = (ImageView) this.findViewById(R.id.back);
		vXiuxingIcon = (ImageView) this.findViewById(R.id.xiuxing_icon);
		vJoinCount = (TextView) this.findViewById(R.id.join_count);
		vXiuxingName = (TextView) this.findViewById(R.id.xiuxing_name);
		vDingliValue = (TextView) this.findViewById(R.id.dingli_value);
		vSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);

		vList = (ListView) this.findViewById(R.id.list);

		vFav = (TextView) this.findViewById(R.id.fav);
		vJoin = (TextView) this.findViewById(R.id.join);
		vShare = (TextView) this.findViewById(R.id.share);// 分享

		vSortLayout = (RelativeLayout) this.findViewById(R.id.sort_layout);
		vSortDig = (TextView) this.findViewById(R.id.sort_dig);
		vSortTime = (TextView) this.findViewById(R.id.sort_time);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		// 获取传过来的值
		mXiuxingID = intent.getStringExtra("id");
		mCount = intent.getStringExtra("count");
		// The count extra is shown as received. Nothing later in this class overwrites it.
		vJoinCount.setText(mCount);
		boolean isToday = intent.getBooleanExtra("type", false);
		if (isToday) {
			// Only the "today" mode limits the list by date; otherwise mDate stays null.
			mDate = VelneniaPublicFunction.getTimeByMillis("yyyy-MM-dd", -1L);
		}
		// The header is added once and kept INVISIBLE rather than GONE until a response brings
		// extra info, so its row still takes space in the list.
		vHead = View.inflate(this, R.layout.view_join_list, null);
		// addHeaderView comes before setAdapter because older ListView versions reject headers
		// added after an adapter is set. It also makes list position 0 the header, which the item
		// click handler accounts for.
		vList.addHeaderView(vHead);
		vHead.setVisibility(View.INVISIBLE);
		showHeadInfo(null);
		// Starts with no data. getInfoList later hands it mInfoList through setDataSource.
		mAdapter = new JoinListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);

		// Sets the end of the spinner's pull distance to 100 pixels, with the scale animation
		// enabled.
		vSwipeRefreshLayout.setProgressViewEndTarget(true, 100);
		// First request, for page 1 with the default like sort.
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

		// 按点赞排序
		vSortDig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点赞
				mSortType = 1;
				// Resetting mCurPage and isLoading lets getInfoList send page 1 at once even while
				// an older page is still in flight; that older answer then fails the mRequestSeq
				// check. getInfoList runs before showOrHideSortLayout, and the panel is open while
				// these buttons can be tapped, so the toggle closes it.
				mCurPage = 1;
				isLoading = false;

				vSortTime.setBackgroundResource(R.drawable.sort_bg_unselect);
				vSortTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
				vSortDig.setBackgroundResource(R.drawable.sort_bg);
				vSortDig.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_blue));

				getInfoList();
				showOrHideSortLayout();
			}
		});

		// 按参与时间排序
		vSortTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 参与时间
				mSortType = 2;
				// Same steps as the like-sort handler, but with mSortType 2. Here the time button
				// gets sort_bg and main_blue, and the like button the unselected look.
				mCurPage = 1;
				isLoading = false;

				vSortTime.setBackgroundResource(R.drawable.sort_bg);
				vSortTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_blue));
				vSortDig.setBackgroundResource(R.drawable.sort_bg_unselect);
				vSortDig.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

				getInfoList();
				showOrHideSortLayout();
			}
		});

		vList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// 接近底部时加载下一页
				if (totalItemCount > 0) {
					// totalItemCount includes the header row. With 20 rows plus the header it is
					// 21, so loading starts once first plus visible reaches 16. onScroll fires
					// many times, and isLoading inside getInfoList stops the repeats.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 5) {
						// mCurPage already points one past the last loaded page, so this check
						// stops requests after the final page has arrived.
						if (mCurPage <= mTotalPage) {
							getInfoList();
						}
					}
				}
			}

		});

		vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 重新加载第一页数据
				mCurPage = 1;
				isLoading = false;
				getInfoList();
			}
		});

		vFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 收藏修行
				NormalManager.instance().favXiuxing(mXiuxingID, new ContentListener<ResultInfo<Boolean>>() {

					@Override
					public void onSuccess(ResultInfo<Boolean> result) {
						// The result's content is not read; any non-null result flips the local
						// state, so the button alternates between adding and removing. Example:
						// fav_num 5 with follow 0 becomes 收藏(6) with fav_y after success.
						if (result != null) {
							if (mIsFav == 0) {
								mFavNum++;
								vFav.setText("收藏(" + mFavNum + ")");
								mIsFav = 1;
							} else {
								mFavNum--;
								vFav.setText("收藏(" + mFavNum + ")");
								mIsFav = 0;
							}

							Drawable favDra;
							if (mIsFav == 0) {
								favDra = getResources().getDrawable(R.mipmap.fav_n);
							} else {
								favDra = getResources().getDrawable(R.mipmap.fav_y);
							}
							// setCompoundDrawables draws nothing for a drawable without bounds, so
							// the intrinsic minimum size is set first.
							favDra.setBounds(0, 0, favDra.getMinimumWidth(), favDra.getMinimumHeight());
							vFav.setCompoundDrawables(null, favDra, null, null);
							UIUtil.showShortMessage(result.getMessage());
						}
					}

					@Override
					public void onPreExecute() {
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

			}
		});

		vJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 参与
				if (mExtraInfo == null)
					return;
				// The name field of the extra info is passed on as the "type" extra. That is why
				// this click does nothing before the first list response.
				Intent intent = new Intent(getApplicationContext(), JoinActivity.class);
				intent.putExtra("id", mXiuxingID);
				intent.putExtra("type", mExtraInfo.optString("name"));
				startActivity(intent);
			}
		});

		vShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mExtraInfo == null)
					return;
				// The channel objects are written into the same share object that mExtraInfo
				// holds, so each click changes it in place. org.json's put with a null value
				// removes that key instead of storing null.
				JSONObject joShare = mExtraInfo.optJSONObject("share");
				if (joShare == null)
					return;
				ShareUtil shareUtil = new ShareUtil(XiuxingJoinListActivity.this, "practice", mXiuxingID);
				try {
					joShare.put("share_friend", mExtraInfo.optJSONObject("share_friend"));
					joShare.put("share_timeline", mExtraInfo.optJSONObject("share_timeline"));
					joShare.put("share_weibo", mExtraInfo.optJSONObject("share_weibo"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// mPath is still null if downLoadFile has not finished yet or has failed.
				shareUtil.showShareDialog(XiuxingJoinListActivity.this, joShare, mPath);
			}
		});

		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// List position 0 is the header, so positions are moved down by one to index
				// mInfoList.
				pos -= 1;// 去掉头部
				if (pos >= 0 && pos <= mInfoList.size()) {
					JoinInfo info = mInfoList.get(pos);
					if (info != null) {
						Intent intent = new Intent(getApplicationContext(), JoinDetailActivity.class);
						intent.putExtra("id", info.getId());
						startActivity(intent);
					}
				}
			}
		});

		// Tapping the title opens or closes the sort panel.
		vXiuxingName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOrHideSortLayout();
			}
		});
	}

	private void showHeadInfo(final JSONObject jo) {
		// Called after every successful list response with its extra info. A null argument only
		// hides the header. Otherwise the story text is set in an asset font, followed by either a
		// thumb image, when video is empty, or the video player.
		if (jo == null) {
			vHead.setVisibility(View.INVISIBLE);
		} else {
			vHead.setVisibility(View.VISIBLE);

			Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/lixia.ttf");
			ImageView vThumb = (ImageView) vHead.findViewById(R.id.thumb);
			final JZVideoPlayerStandard vVideoPlayer = (JZVideoPlayerStandard) vHead.findViewById(R.id.video_play);
			TextView vStoryDesc = (TextView) vHead.findViewById(R.id.story_desc);
			TextView vStoryFrom = (TextView) vHead.findViewById(R.id.story_from);
			vStoryDesc.setTypeface(customFont);
			vStoryFrom.setTypeface(customFont);
			vStoryDesc.setText(jo.optString("story_desc"));
			vStoryFrom.setText(jo.optString("story_from"));

			final String video = jo.optString("video");
			if (StringUtil.isEmpty(video)) {
				vVideoPlayer.setVisibility(View.GONE);
				vThumb.setVisibility(View.VISIBLE);
				The6ImageLoader.instance().displayImage(vThumb, jo.optString("thumb"));
			} else {
				vVideoPlayer.setVisibility(View.VISIBLE);
				vThumb.setVisibility(View.GONE);
				// Sets the library's static flag as if the Wi-Fi warning had already been shown.
				// This affects every player in the process, so playback here starts without that
				// prompt.
				JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
				// Requires mXiuxingID to be a decimal integer string. Integer.valueOf throws
				// NumberFormatException otherwise, and also for null.
				final MediaModel mMediaModel = new MediaModel(Integer.valueOf(mXiuxingID), "", "", jo.optString("thumb"), jo.optString("video"));
				// Replacing the full-screen button's listener sends playback to VideoPlayActivity
				// with the same MediaModel, instead of the player's own full-screen mode.
				vVideoPlayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), VideoPlayActivity.class);
						intent.putExtra("video", mMediaModel);
						startActivity(intent);
					}
				});
				vVideoPlayer.setUp(mMediaModel.getVideoUrl(), 0, mMediaModel.getTitle());
				vVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				The6ImageLoader.instance().displayImage(vVideoPlayer.thumbImageView, mMediaModel.getImageUrl());
			}
		}

	}

	/**
	 * Chooses the direction from the panel's current visibility. Hiding plays anim_top_out and
	 * sets GONE only when that animation ends; showing plays anim_top_in and sets VISIBLE when it
	 * ends. The title arrow switches to ic_down or ic_up at once.
	 */
	private void showOrHideSortLayout() {
		Drawable drawable;
		if (vSortLayout.getVisibility() == View.VISIBLE) {
			drawable = getResources().getDrawable(R.mipmap.ic_down);
			Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_out);
			hideAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					vSortLayout.setVisibility(View.GONE);
				}
			});
			vSortLayout.startAnimation(hideAnimation);

		} else {
			drawable = getResources().getDrawable(R.mipmap.ic_up);

			Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
			showAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					vSortLayout.setVisibility(View.VISIBLE);
				}
			});
			vSortLayout.startAnimation(showAnimation);

		}

		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The arrow sits on the right side of the title and replaces any drawables on the title's
		// other sides with none.
		vXiuxingName.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 显示修行信息
	 */
	private void setViewStatus(JSONObject info) {
		// Copies one response's extra info into the top bar: icon, shortened name, reward, counts,
		// and the fav and join icons. A null argument leaves everything as it was, including
		// mExtraInfo.
		if (info != null) {
			mExtraInfo = info;
			// 修行图标
			The6ImageLoader.getInstance().displayImage(info.optString("icon"), vXiuxingIcon);
			// Without a "share" object there is no share image to download.
			JSONObject joShare = mExtraInfo.optJSONObject("share");
			String imgUrl = joShare == null ? null : joShare.optString("image");
			if (!StringUtil.isEmpty(imgUrl)) {
				// Runs on every successful list response, later pages included, so the share image
				// is fetched again each time.
				downLoadFile(imgUrl);
			}
			// 修行名称
			String name = info.optString("name");
			// A name of 8 or more characters keeps its first 7 plus "...". Example: a 10-character
			// name shows as 7 characters and "...", and so does an 8-character one; 7 or fewer are
			// shown in full.
			if (name != null && name.length() >= 8) {
				name = name.substring(0, 7) + "...";
			}

			vXiuxingName.setText(name);
			// 奖励定力
			vDingliValue.setText("奖励" + info.optString("reward_score") + "定力");
			// 收藏数量
			mFavNum = info.optInt("fav_num");
			vFav.setText("收藏(" + mFavNum + ")");
			// 成功数
			vJoin.setText("挑战(" + info.optString("success_num") + ")");
			// 分享数
			vShare.setText("分享(" + info.optString("share_num") + ")");

			mIsFav = info.optInt("follow");

			Drawable favDra;
			if (mIsFav == 0) {
				favDra = getResources().getDrawable(R.mipmap.fav_n);
			} else {
				favDra = getResources().getDrawable(R.mipmap.fav_y);
			}
			favDra.setBounds(0, 0, favDra.getMinimumWidth(), favDra.getMinimumHeight());
			vFav.setCompoundDrawables(null, favDra, null, null);

			Drawable joinDra;
			// An is_join of 0 shows join_n; any other value shows join_y.
			if (info.optInt("is_join") == 0) {
				joinDra = getResources().getDrawable(R.mipmap.join_n);
			} else {
				joinDra = getResources().getDrawable(R.mipmap.join_y);
			}
			joinDra.setBounds(0, 0, joinDra.getMinimumWidth(), joinDra.getMinimumHeight());
			vJoin.setCompoundDrawables(null, joinDra, null, null);
		}
	}

	/**
	 * 根据排序方式获取参与列表
	 */
	private void getInfoList() {
		// onScroll fires repeatedly near the bottom, so this flag keeps a second request from
		// starting while one is pending. It is set in onPreExecute and cleared in onSuccess and
		// onError; a sort change or refresh clears it to send page 1 at once, and mRequestSeq then
		// drops the older request's answer.
		if (isLoading)
			return;
		// The sequence value is captured before sending, so each callback of this request can tell
		// whether a newer request has replaced it.
		final int seq = ++mRequestSeq;
		NormalManager.instance().getJoinListByPractice(mCurPage, mXiuxingID, mSortType, mDate, new ContentListener<ResultInfo<JoinInfo>>() {
			// Belongs to this one request. It is created only for page 1 while no rows exist, so
			// paging and refreshes with rows already on screen show no dialog.
			private Dialog mProgressDialog = null;

			@Override
			public void onSuccess(ResultInfo<JoinInfo> result) {
				// Dismissed before the stale check, so a replaced request still removes its own
				// dialog.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				if (seq != mRequestSeq)
					return;
				vSwipeRefreshLayout.setRefreshing(false);
				isLoading = false;
				if (result != null) {
					mTotalPage = result.getTotalPage();

					// Page 1 replaces the list with the server's list, while later pages append to
					// it. A null page list is skipped, and a null page-1 list becomes an empty
					// list just below.
					if (mCurPage == 1) {
						mInfoList = result.getInfoList();
					} else {
						if (mInfoList == null) {
							mInfoList = new ArrayList<>();
						}

						List<JoinInfo> list = result.getInfoList();
						if (list != null) {
							mInfoList.addAll(list);
						}
					}

					if (mInfoList == null) {
						mInfoList = new ArrayList<>();
					}
					// Extra info is applied on every page, so the top bar and header refresh with
					// each load. A response without extra info hides the header but leaves the top
					// bar as it was.
					mAdapter.setDataSource(mInfoList);
					// 修行信息
					setViewStatus(result.getExtraInfo());

					// 头部信息
					showHeadInfo(result.getExtraInfo());
				}
				// Advanced for every current answer, including a null result, so the next scroll
				// asks for the following page number.
				mCurPage++;
			}

			@Override
			public void onPreExecute() {
				// Set before the request runs, so scroll events during the request are ignored by
				// the guard at the top of getInfoList.
				isLoading = true;
				if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
					mProgressDialog = UIUtil.getLoadingDialog(XiuxingJoinListActivity.this, getResources().getString(R.string.loading));
					mProgressDialog.show();
				}
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

				if (seq != mRequestSeq)
					return;
				isLoading = false;

				// With no rows yet, the error text is not shown and only the refresh spinner
				// stops. The message appears only once earlier rows exist.
				if (mInfoList != null && mInfoList.size() != 0) {
					UIUtil.showShortMessage(msg);
				}

				vSwipeRefreshLayout.setRefreshing(false);
			}


			@Override
			public void onNetWorkError() {
				// As in onError, the network message is shown only when rows already exist.
				if (mInfoList != null && mInfoList.size() != 0) {
					UIUtil.showNetErrorMessage();
				}

				vSwipeRefreshLayout.setRefreshing(false);
				super.onNetWorkError();
			}
		});
	}

	/**
	 * Sends a follow request for the user and only shows the server's message. The caller has
	 * already marked the row as followed before calling this.
	 */
	private void follow(String userId) {
		// 关注
		UserManager.instance().followUser(userId, new ContentListener<String>() {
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
	}

	private View createSingleCommentView(JSONObject jo) {
		// Builds one recommended-comment line: the nickname in main_default, then an optional "
		// ·title" in the title color, then ":" and the content, with side and bottom padding.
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
		// title_color is used only when it has at least 7 characters, such as a #RRGGBB string.
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		if (!StringUtil.isEmpty(color) && color.length() >= 7) {
			titleColor = Color.parseColor(color);
		}

		if (StringUtil.isEmpty(title)) {
			// For nickname abc and content hi the text is abc:hi, and the colored range is 0 to 3,
			// the nickname.
			String showStr = nickname + ":" + content;
			VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(), getResources().getColor(R.color.main_default));
		} else {
			// For nickname abc and title T the text is abc ·T:content. The first range is 0 to 3,
			// and the second runs from 4 to 6, the positions of the dot and T.
			String showStr = nickname + " ·" + title + ":" + content;
			VelneniaPublicFunction.setTextViewMultiColor(view, showStr, 0, nickname.length(),
					getResources().getColor(R.color.main_default), nickname.length() + 1, nickname.length() + title.length() + 2, titleColor);
		}
		return view;
	}

	@Override
	protected void onResume() {
		// Portrait is requested again on each resume, for example after coming back from the
		// full-screen video activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * initView builds a ViewHolder once per inflated row and stores it as the row's tag, and
	 * bindView reads it back for each JoinInfo. Click handlers write straight into the JoinInfo
	 * objects and mInfoList, so the shown image index, follow flag and like state survive row
	 * recycling.
	 */
	public class JoinListAdapter extends EfficientAdapter<JoinInfo> {

		public JoinListAdapter(Context context, List<JoinInfo> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_xiuxing_join;
		}

		@Override
		protected void initView(View v) {
			// Only a freshly inflated row has no tag, so the lookups and the size math run once
			// per row view.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vImg = (ImageView) v.findViewById(R.id.img);
				holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
				holder.vNickname = (TextView) v.findViewById(R.id.publisher_nickname);
				holder.vTime = (TextView) v.findViewById(R.id.publisher_time);

				holder.vFollow = (TextView) v.findViewById(R.id.follow);

				holder.vXiuxingNameTitle = (TextView) v.findViewById(R.id.xiuxing_name_title);
				holder.vXiuxingNameTitle.setVisibility(View.VISIBLE);

				holder.vXiuxingName = (TextView) v.findViewById(R.id.xiuxing_name);
				holder.vContent = (TextView) v.findViewById(R.id.content);

				holder.vLikeIcon = (ImageView) v.findViewById(R.id.like_icon);
				holder.vLikeCount = (TextView) v.findViewById(R.id.like_count);
				holder.vCommentCount = (TextView) v.findViewById(R.id.comment_count);
				int contentWidth = TazuApplication.SCREEN_W;
				// Example: a 1080-pixel-wide screen gives w = 1080*336/360 = 1008 and h =
				// 1008*196/336 = 588. The width applied is the full screen width, not w, so only
				// the height follows the design ratio.
				int w = contentWidth * PIC_W / DEFAULT_SCREEN_W;
				int h = w * PIC_H / PIC_W;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vImg.getLayoutParams();
				lp.width = contentWidth;
				lp.height = h;
				holder.vImg.setLayoutParams(lp);

				holder.vCommentLayout = (LinearLayout) v.findViewById(R.id.comment_layout);
				holder.vLeft = (ImageView) v.findViewById(R.id.left);
				holder.vRight = (ImageView) v.findViewById(R.id.right);
				holder.vDel = (TextView) v.findViewById(R.id.del);

				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(final View view, final JoinInfo info, final int pos) {
			// The holder comes from the tag set in initView. A null info returns before anything
			// in the row is changed.
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (info == null) {
				return;
			}

			// 头像
			The6ImageLoader.getInstance().displayCircleImage(info.getPublisher().getAvatar(), holder.vAvatar);

			// 昵称
			VelneniaPublicFunction.showNickname(holder.vNickname, info.getPublisher());
			// 时间
			holder.vTime.setText(info.getDesc());

			final List<String> imgs = info.getImgs();
			// 图片
			if (imgs != null && imgs.size() != 0) {
				// getIndex is the picture currently shown for this entry and is stored on the
				// JoinInfo. The arrows appear only where a neighbor exists; with 3 images at index
				// 0, only the right arrow shows.
				final int index = info.getIndex();
				String thumb = imgs.get(index);

				holder.vImg.setVisibility(View.VISIBLE);
				holder.vImg.setImageResource(R.drawable.default_img_bg);
				The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);
				if (imgs.size() == 1) {
					holder.vLeft.setVisibility(View.GONE);
					holder.vRight.setVisibility(View.GONE);
				} else {
					if (index == 0) {
						holder.vLeft.setVisibility(View.GONE);
						holder.vRight.setVisibility(View.VISIBLE);
					} else if (index == imgs.size() - 1) {
						holder.vLeft.setVisibility(View.VISIBLE);
						holder.vRight.setVisibility(View.GONE);
					} else {
						holder.vLeft.setVisibility(View.VISIBLE);
						holder.vRight.setVisibility(View.VISIBLE);
					}
				}
			} else {
				holder.vImg.setVisibility(View.GONE);
				holder.vLeft.setVisibility(View.GONE);
				holder.vRight.setVisibility(View.GONE);
			}

			// Moves one picture back, stops at index 0, stores the index in info, and then redraws
			// with the same arrow rules as above.
			holder.vLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = info.getIndex();
					index--;
					if (index < 0) {
						index = 0;
					}

					info.setIndex(index);

					String thumb = imgs.get(index);

					holder.vImg.setVisibility(View.VISIBLE);
					holder.vImg.setImageResource(R.drawable.default_img_bg);
					The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);
					if (imgs.size() == 1) {
						holder.vLeft.setVisibility(View.GONE);
						holder.vRight.setVisibility(View.GONE);
					} else {
						if (index == 0) {
							holder.vLeft.setVisibility(View.GONE);
							holder.vRight.setVisibility(View.VISIBLE);
						} else if (index == imgs.size() - 1) {
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.GONE);
						} else {
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.VISIBLE);
						}
					}
				}
			});

			holder.vRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = info.getIndex();
					index++;
					// Clamped to the last index: with 3 images, pressing right at index 2 stays at
					// 2.
					if (index > imgs.size() - 1)
						index = imgs.size() - 1;
					info.setIndex(index);

					String thumb = imgs.get(index);
					holder.vImg.setVisibility(View.VISIBLE);
					holder.vImg.setImageResource(R.drawable.default_img_bg);
					The6ImageLoader.getInstance().displayImage(ImageUrlUtil.getListItemUrl(thumb), holder.vImg);
					if (imgs.size() == 1) {
						holder.vLeft.setVisibility(View.GONE);
						holder.vRight.setVisibility(View.GONE);
					} else {
						if (index == 0) {
							holder.vLeft.setVisibility(View.GONE);
							holder.vRight.setVisibility(View.VISIBLE);
						} else if (index == imgs.size() - 1) {
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.GONE);
						} else {
							holder.vLeft.setVisibility(View.VISIBLE);
							holder.vRight.setVisibility(View.VISIBLE);
						}
					}
				}
			});

			// 内容
			String content = info.getContent();
			if (StringUtil.isEmpty(content)) {
				holder.vContent.setVisibility(View.GONE);
			} else {
				holder.vContent.setVisibility(View.VISIBLE);
				holder.vContent.setText(content);
			}

			// Captured at bind time. A tap on an unfollowed publisher hides the button and marks
			// the publisher followed, then rebinds the rows through notifyDataSetChanged, and only
			// then sends the request.
			final boolean isFollow = info.getPublisher().isFollow();
			if (isFollow) {
				holder.vFollow.setVisibility(View.GONE);
			} else {
				holder.vFollow.setVisibility(View.VISIBLE);
				holder.vFollow.setText("关注");
			}
			holder.vFollow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 关注
					if (!isFollow) {
						holder.vFollow.setVisibility(View.GONE);
						info.getPublisher().setFollow(true);
						// Removing and re-adding the same object at pos leaves the list contents
						// unchanged; the notify call that follows is what rebinds the rows.
						mInfoList.remove(pos);
						mInfoList.add(pos, info);
						mAdapter.notifyDataSetChanged();
						follow(info.getPublisher().getId());
					}
				}
			});

			// 修行信息
			String xiuxingID = info.getPublishInfo().getId();
			// With an ID, the name shows wrapped in #...#. Without one, both title views stay
			// hidden.
			if (!StringUtil.isEmpty(xiuxingID)) {
				holder.vXiuxingNameTitle.setVisibility(View.GONE);
				holder.vXiuxingName.setVisibility(View.VISIBLE);
				holder.vXiuxingName.setText("#" + info.getPublishInfo().getXiuxingName() + "#");
			} else {
				holder.vXiuxingNameTitle.setVisibility(View.GONE);
				holder.vXiuxingName.setVisibility(View.GONE);
			}

			// 赞
			if (info.isDig()) {
				holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
			} else {
				holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_normal);
			}

			// 赞数量
			holder.vLikeCount.setText("赞 " + info.getDigCount());

			// 评论数量
			holder.vCommentCount.setText("评论 " + info.getCommentCount());

			// removeAllViews runs first because a recycled row still holds the previous entry's
			// comment views.
			JSONArray jaComment = info.getJaRecomm();

			// 推荐评论
			holder.vCommentLayout.removeAllViews();
			if (jaComment == null || jaComment.length() == 0) {
				holder.vCommentLayout.setVisibility(View.GONE);
			} else {
				holder.vCommentLayout.setVisibility(View.VISIBLE);

				// Elements that are not JSON objects are skipped.
				for (int i = 0; i < jaComment.length(); i++) {
					JSONObject joComment = jaComment.optJSONObject(i);
					if (joComment != null) {
						View v = createSingleCommentView(joComment);
						if (view != null) {
							holder.vCommentLayout.addView(v);
						}
					}
				}
			}
			holder.vNickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 用户主页
					Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
					intent.putExtra("info", info.getPublisher());
					startActivity(intent);
				}
			});
			holder.vAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 用户主页
					Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
					intent.putExtra("info", info.getPublisher());
					startActivity(intent);
				}
			});
			// 是否可删除记录
			String id = ConfigManager.getUserID();
			// The delete option shows only when a user ID is stored and it equals the publisher's
			// ID.
			if (!StringUtil.isEmpty(id) && id.equals(info.getPublisher().getId())) {
				holder.vDel.setVisibility(View.VISIBLE);
			} else {
				holder.vDel.setVisibility(View.GONE);
			}

			holder.vDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After the user confirms, the delete request is sent and the row at the
					// bind-time pos is removed from mInfoList at once, without waiting for the
					// server answer.
					final PublicDialog dialog = new PublicDialog(XiuxingJoinListActivity.this, "提示", "删除挑战", "删除", "取消");
					dialog.setOkBtnClicklistener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NormalManager.instance().delRecord(info.getId(), new ContentListener<String>() {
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
							mInfoList.remove(pos);
							mAdapter.setDataSource(mInfoList);
							dialog.dismiss();
						}
					});

					dialog.show();
				}
			});

			// 点赞
			holder.vLikeIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A like is applied locally first: flag, count plus one and icon all change
					// before digXiuxing is sent, and the server message is only shown afterwards.
					// A publisher equal to ConfigManager.getUser() cannot be liked.
					if (info.isDig()) {
						UIUtil.showShortMessage("不能重复点赞");
					} else {
						if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
							UIUtil.showShortMessage("不可以给自己点赞");
						} else {
							int newCount = info.getDigCount() + 1;
							info.setDig(true);
							info.setDigCount(newCount);
							// 设置赞
							holder.vLikeCount.setText("赞 " + newCount);
							holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);

							NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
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
						}
					}
				}
			});

			// A tap on the count text goes through the same checks and the same local update as a
			// tap on the icon.
			holder.vLikeCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (info.isDig()) {
						UIUtil.showShortMessage("不能重复点赞");
					} else if (info.getPublisher() != null && info.getPublisher().equals(ConfigManager.getUser())) {
						UIUtil.showShortMessage("不可以给自己点赞");
					} else {
						int newCount = info.getDigCount() + 1;
						info.setDig(true);
						info.setDigCount(newCount);
						// 设置赞
						holder.vLikeCount.setText("赞 " + newCount);
						holder.vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
						NormalManager.instance().digXiuxing(info.getId(), new ContentListener<String>() {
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
					}
				}
			});
		}

		/**
		 * Views of one row, found once in initView and kept as the row's tag.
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

	private void downLoadFile(String imgUrl) {
		// The file name depends only on mXiuxingID, so repeated downloads for one ID use the same
		// name under ConfigManager.IMG_PATH. Only success stores the returned path in mPath;
		// errors are ignored.
		NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH, "Url_" + mXiuxingID + ".dkjpg", new ContentListener<String>() {
			@Override
			public void onError(String msg) {

			}

			@Override
			public void onSuccess(String result) {
				mPath = result;
			}

			@Override
			public void onPreExecute() {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// backPress returns true when a player took the press itself, for example to leave its
		// full-screen mode. Otherwise every player is released before the activity closes.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		JZVideoPlayer.releaseAllVideos();
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing on pause stops the header video whenever the activity leaves the foreground,
		// including when a row opens another activity.
		JZVideoPlayer.releaseAllVideos();
	}
}
