/*
 * Shows the detail of one join post. The list header holds the images, author, text, like and
 * comment counts and recommended posts, and a paged comment list follows it. init picks one of two
 * sources. An id extra triggers getInfo, which fetches the post and rebuilds the same count JSON
 * that the other path receives in the intent, and both paths then feed setHeadView and
 * setCountInfo. Comments load page by page through getInfoList, driven by the list scroll
 * listener, which shares isLoading, mCurPage and mTotalPage with it. Posting, deleting, liking and
 * sharing update shared fields such as mInfoList, mDigNum, mIsDig and mJoShare and redraw the
 * affected views.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.CommentInfo;
import com.velnenia.app.module.JoinInfo;
import com.velnenia.app.module.PublishInfo;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.module.User;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.VelneniaPublicFunction;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.utils.UIUtil;
import com.velnenia.app.widget.PublicDialog;
import com.velnenia.app.widget.TazuViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 秀行详情页面
 */
public class JoinDetailActivity extends BaseActivity {
	private ImageView vBack = null, vXiuxingIcon;
	private TextView vXiuxingName = null, vDingliValue = null, vLikeCount, vDig = null,
		vJoinCount, vJoin = null, vShare = null;
	private ListView vList = null;
	private EditText vEditComment = null;
	private TextView vComment = null;
	private LinearLayout vStatusLayout = null;
	/**
	 * Image URLs of the post, read by the pager adapter, the dot indicators and the full-screen
	 * viewer; stays null on first build when the post has no thumbnail.
	 */
	private List<String> mImgList = null;
	private LinearLayout vImgFlagLayout = null;
	/**
	 * Dot indicators, one per entry of mImgList, rebuilt by initBannerInfo.
	 */
	private ImageView vImageViews[];
	/**
	 * Index of the page the pager shows; used to highlight a dot and as the start index for the
	 * full-screen viewer.
	 */
	private int mCurPageIndex = 0;
	/**
	 * Comments shown in the list, shared by paging, posting and deleting; locally posted comments
	 * go to the front.
	 */
	private List<CommentInfo> mInfoList = null;
	/**
	 * Reference screen width and picture size used to scale the header gallery to the real screen
	 * width; see setHeadView.
	 */
	private final int DEFAULT_SCREEN_W = 360;
	private final int PIC_W = 336;
	private final int PIC_H = 196;

	/**
	 * Set while a detail or comment request is running, so getInfo and getInfoList do not start
	 * another one.
	 */
	private boolean isLoading = false;
	/**
	 * mCurPage is the next comment page to request and grows after each successful reply; the
	 * scroll listener stops asking once it exceeds mTotalPage.
	 */
	private int mTotalPage = 1, mCurPage = 1;
	/**
	 * mJoinID identifies this post for comments, likes, sharing and the download file name;
	 * mXiuxingID is the parent item opened by the join button.
	 */
	private String mJoinID = null, mXiuxingID = null;
	private CommentListAdapter mAdapter = null;
	private ViewpagerAdapter mViewPageAdapter = null;
	private final String DEFAULT_ID = "-9999";
	/**
	 * Like state and like count of the post, toggled locally after each successful like request.
	 */
	private boolean mIsDig, mIsImageLoading = false;
	private int mDigNum;
	/**
	 * Local path of the downloaded share image, null until downLoadFile succeeds; passed to the
	 * share dialog.
	 */
	private String mPath;
	/**
	 * Parsed share data of the post; while it is null the share button shows a message instead of
	 * the dialog.
	 */
	private JSONObject mJoShare;

	public JoinDetailActivity() {
		super(R.layout.activity_joindetail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vXiuxingIcon = (ImageView) findViewById(R.id.xiuxing_icon);
		vJoinCount = (TextView) findViewById(R.id.join_count);
		vXiuxingName = (TextView) findViewById(R.id.xiuxing_name);
		vDingliValue = (TextView) findViewById(R.id.dingli_value);
		vDig = (TextView) findViewById(R.id.dig);
		vJoin = (TextView) findViewById(R.id.join);
		vShare = (TextView) findViewById(R.id.share);
		vList = (ListView) findViewById(R.id.list);
		vEditComment = (EditText) findViewById(R.id.edit_comment);
		vComment = (TextView) findViewById(R.id.comment);
		vStatusLayout = (LinearLayout) findViewById(R.id.status_layout);
	}

	/**
	 * 初始化
	 */
	@Override
	protected void init() {
		Intent intent = getIntent();

		// Two ways in. An id extra means only the post id is known, so the detail is fetched.
		// Otherwise the caller already passed the count JSON, the count text and the serialized
		// JoinInfo, and the header is built at once.
		if (intent.hasExtra("id")) {
			mJoinID = intent.getStringExtra("id");
			getInfo();
		} else {
			String extraStr = intent.getStringExtra("extraInfo");
			setCountInfo(extraStr);
			vJoinCount.setText(intent.getStringExtra("count"));
			JoinInfo info = (JoinInfo) intent.getSerializableExtra("info");
			// setHeadView also stores mJoinID from info, which getInfoList below needs in this
			// branch.
			setHeadView(info);
		}

		// Starts with no data; rows appear once setDataSource is called with comments.
		mAdapter = new CommentListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);

		// Loads the first comment page; later pages come from the scroll listener.
		getInfoList();
	}

	/**
	 * 获取评论列表
	 */
	private void getInfoList() {
		// Skipped while another request is in flight, since the scroll listener can call this many
		// times in a row.
		if (!isLoading) {
			NormalManager.instance().getCommentList(mJoinID, mCurPage, new ContentListener<ResultInfo<CommentInfo>>() {
				private Dialog mProgressDialog = null;

				@Override
				public void onPreExecute() {
					isLoading = true;

					// The blocking loading dialog appears only for the first page of an empty
					// list, not for later pages.
					if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
						mProgressDialog = UIUtil.getLoadingDialog(JoinDetailActivity.this,
							getResources().getString(R.string.loading));
						mProgressDialog.show();
					}
				}

				@Override
				public void onSuccess(ResultInfo<CommentInfo> result) {
					if (mProgressDialog != null)
						mProgressDialog.dismiss();

					isLoading = false;

					if (result != null) {
						mTotalPage = result.getTotalPage();

                        // Page 1 replaces the list and later pages are appended. For example, with
                        // mCurPage 3 the new comments go after the ones already loaded.
                        if(mCurPage == 1)
                            mInfoList = result.getInfoList();
                        else {
                            if(mInfoList == null)
                                mInfoList = new ArrayList<CommentInfo>();

                            List<CommentInfo> list = result.getInfoList();
                            if(list != null)
                                mInfoList.addAll(list);
                        }

						// An empty result leaves the adapter with its previous data.
						if (mInfoList != null && mInfoList.size() > 0)
							mAdapter.setDataSource(mInfoList);
					}

					// Advances even when result is null, so the next scroll asks for the following
					// page.
					mCurPage++;
				}

				@Override
				public void onError(String msg) {
					if (mProgressDialog != null)
						mProgressDialog.dismiss();

					isLoading = false;

					// Errors stay silent while the list is empty and are only shown once comments
					// are on screen.
					if (mInfoList == null || mInfoList.size() == 0)
						;
					else
						UIUtil.showShortMessage(msg);
				}

				@Override
				public void onNetWorkError() {
					// Same rule as onError for the message; the base listener then handles the
					// error as well.
					if (mInfoList == null || mInfoList.size() == 0)
						;
					else
						UIUtil.showNetErrorMessage();

					super.onNetWorkError();
				}
			});
		}
	}

	/**
	 * 获取秀行详情
	 */
	private void getInfo() {
		if (!isLoading) {
			NormalManager.instance().getJoinDetail(mJoinID, new ContentListener<JSONObject>() {
				private Dialog mProgressDialog = null;

				@Override
				public void onPreExecute() {
					isLoading = true;

					// Uses the same first-page, empty-list rule as getInfoList to decide on the
					// loading dialog.
					if (mCurPage == 1 && (mInfoList == null || mInfoList.size() == 0)) {
						mProgressDialog = UIUtil.getLoadingDialog(JoinDetailActivity.this,
							getResources().getString(R.string.loading));
						mProgressDialog.show();
					}
				}

				@Override
				public void onSuccess(JSONObject result) {
					if (mProgressDialog != null)
						mProgressDialog.dismiss();

					isLoading = false;

					if (result != null) {
						JoinInfo info = new JoinInfo(result);
						setHeadView(info);

						// Rebuilds the count JSON under the keys setCountInfo reads, so this path
						// reuses the header code of the intent path.
						JSONObject joExtra = new JSONObject();
						try {
							joExtra.put("share_num", info.getShareCount());
							joExtra.put("icon", info.getPublishInfo().getIcon());
							// is_join is stored as 1 or 0 because setCountInfo reads it with
							// optInt.
							if (info.getPublishInfo().isJoin())
								joExtra.put("is_join", 1);
							else
								joExtra.put("is_join", 0);
							joExtra.put("fav_num", info.getPublishInfo().getFavCount());
							joExtra.put("color", info.getPublishInfo().getColor());
							joExtra.put("name", info.getPublishInfo().getXiuxingName());
							joExtra.put("reward_score", info.getPublishInfo().getDingliValue());
							joExtra.put("follow", info.getPublishInfo().isFav());
							joExtra.put("success_num", info.getPublishInfo().getJoinCount());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						setCountInfo(joExtra.toString());
						// The join count shows the parent item's success count, the same value put
						// under success_num.
						vJoinCount.setText(info.getPublishInfo().getJoinCount());
					}
				}

				@Override
				public void onError(String msg) {
					if (mProgressDialog != null)
						mProgressDialog.dismiss();

					isLoading = false;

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

	/**
	 * 评论
	 *
	 * @param content
	 */
	private void comment(final String content) {
		NormalManager.instance().comment(mJoinID, content, new ContentListener<ServiceInfo>() {
			@Override
			public void onPreExecute() {

			}

			@Override
			public void onSuccess(ServiceInfo result) {
				if (result != null) {
					UIUtil.showShortMessage(result.getMsg());
					// The input is cleared only when the server sent a reply object.
					vEditComment.setText("");
				}

				// Adds the new comment locally instead of reloading the list, with the current
				// user and the current time as author and timestamp.
				CommentInfo info = new CommentInfo();
				info.setPublisher(ConfigManager.getUser());
				info.setPublishTime(System.currentTimeMillis());
				info.setContent(content);
				// The server-assigned id, when present, lets the delete button on this row target
				// the right comment.
				JSONObject data = result != null ? (JSONObject) result.getDataResponse() : null;
				if (data != null) {
					String id = data.optString("id");
					info.setId(id);
				}

				if(mInfoList == null)
					mInfoList = new ArrayList<CommentInfo>();

				// Inserted at position 0 so the new comment appears on top.
				mInfoList.add(0, info);
				mAdapter.setDataSource(mInfoList);
			}

			@Override
			public void onError(final String msg) {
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
	 * 设置头部的计数信息
	 *
	 * @param extraStr
	 */
	private void setCountInfo(String extraStr) {
		JSONObject extraInfo = null;
		try {
			// A parse failure leaves extraInfo null, and the header counts stay unchanged.
			extraInfo = new JSONObject(extraStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (extraInfo != null) {
			The6ImageLoader.instance().displayImage(vXiuxingIcon, extraInfo.optString("icon"));

			String name = extraInfo.optString("name");
			// Falls back to a fixed title when no name was sent.
			if (StringUtil.isEmpty(name))
				name = "详情";

			vXiuxingName.setText(name);
			vDingliValue.setText("奖励" + extraInfo.optString("reward_score") + "定力");

			vJoin.setText("挑战(" + extraInfo.optString("success_num") + ")");

			Drawable joinDra;
			// optInt returns 0 for a missing key, so a missing is_join shows the not-joined icon.
			if(extraInfo.optInt("is_join") == 0)
				joinDra = getResources().getDrawable(R.mipmap.join_n);
			else
				joinDra = getResources().getDrawable(R.mipmap.join_y);
			// setCompoundDrawables uses the bounds already set on the drawable, so they must be
			// given before it is attached.
			joinDra.setBounds(0, 0, joinDra.getMinimumWidth(), joinDra.getMinimumHeight());
			vJoin.setCompoundDrawables(null, joinDra, null, null);
		}
	}

	/**
	 * 设置HeadView
	 *
	 * @param info
	 */
	private void setHeadView(final JoinInfo info) {
		if (info != null) {
			String shareInfo = info.getShareInfo();

			// The share JSON is kept for the share button, and its image, if any, is downloaded
			// ahead so the dialog has a local file.
			if (!StringUtil.isEmpty(shareInfo)) {
				try {
					mJoShare = new JSONObject(shareInfo);
					String imgUrl = mJoShare.optString("image");
					if(!StringUtil.isEmpty(imgUrl))
						downLoadFile(imgUrl);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			// The ids come from the post itself and overwrite any id read from the intent.
			mXiuxingID = info.getPublishInfo().getId();
			mJoinID = info.getId();
			// The header is inflated anew on each call and added to the list at the end of this
			// method.
			View vHead = View.inflate(this, R.layout.view_joindetail, null);
			RelativeLayout vImgLayout = (RelativeLayout) vHead.findViewById(R.id.imgLayout);
			vImgFlagLayout = (LinearLayout) vHead.findViewById(R.id.img_flag);
			TazuViewPager vViewPager = (TazuViewPager) vHead.findViewById(R.id.img_viewpager);

			ImageView vAvatar = (ImageView) vHead.findViewById(R.id.avatar);
			TextView vNickname = (TextView) vHead.findViewById(R.id.publisher_nickname);
			TextView vTime = (TextView) vHead.findViewById(R.id.publisher_time);
			TextView vContent = (TextView) vHead.findViewById(R.id.content);
			View vCommentDiv = vHead.findViewById(R.id.comment_div);
			vContent.setMaxLines(100);

			ImageView vLikeIcon = (ImageView) vHead.findViewById(R.id.like_icon);
			vLikeCount = (TextView) vHead.findViewById(R.id.like_count);

			TextView vCommentCount = (TextView) vHead.findViewById(R.id.comment_count);

			// The gallery keeps the 336:196 ratio, scaled from a 360 reference width. With
			// SCREEN_W 720, w is 720*336/360 = 672 and h is 672*196/336 = 392. The layout takes
			// the full screen width and that height.
			int contentWidth = TazuApplication.SCREEN_W; // 按动态详情页的内容宽
			int w = contentWidth * PIC_W / DEFAULT_SCREEN_W; // 图片默认宽
			int h = w * PIC_H / PIC_W; // 图片高度
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vImgLayout.getLayoutParams();
			lp.width = contentWidth;
			lp.height = h;

			vImgLayout.setLayoutParams(lp);

			mViewPageAdapter = new ViewpagerAdapter();
			vViewPager.setAdapter(mViewPageAdapter);

			The6ImageLoader.instance().displayCircleImage(vAvatar, info.getPublisher().getAvatar());
			VelneniaPublicFunction.showNickname(vNickname, info.getPublisher());
			vTime.setText(info.getDesc());
			// Without a thumbnail the gallery is hidden and mImgList keeps its previous value,
			// which is null on first build, so initBannerInfo adds no dots.
			if (StringUtil.isEmpty(info.getThumb())) {
				vImgLayout.setVisibility(View.GONE);
			} else {
				vImgLayout.setVisibility(View.VISIBLE);
				mImgList = info.getImgs();
				mViewPageAdapter.notifyDataSetChanged();
			}

			String content = info.getContent();
			if (StringUtil.isEmpty(content)) {
				vContent.setVisibility(View.GONE);
			} else {
				vContent.setVisibility(View.VISIBLE);
				vContent.setText(content);
			}

			// The like state is copied into fields so the like button can toggle it without
			// reloading.
			mIsDig = info.isDig();
			mDigNum = info.getDigCount();
			vDig.setText("赞(" + mDigNum + ")");
			vShare.setText("分享(" + info.getShareCount() + ")");

			Drawable favDra;
			if (mIsDig)
				favDra = getResources().getDrawable(R.mipmap.dig_y);
			else
				favDra = getResources().getDrawable(R.mipmap.dig_n);

			favDra.setBounds(0, 0, favDra.getMinimumWidth(), favDra.getMinimumHeight());
			vDig.setCompoundDrawables(null, favDra, null, null);

			if (info.isDig())
				vLikeIcon.setBackgroundResource(R.mipmap.ic_like_pressed);
			else
				vLikeIcon.setBackgroundResource(R.mipmap.ic_like_normal);

			vLikeCount.setText("" + mDigNum);
			int commengCount = info.getCommentCount();
			vCommentCount.setText(commengCount + "");

			// The comment divider shows only when the post already has comments.
			if (commengCount > 0)
				vCommentDiv.setVisibility(View.VISIBLE);
			else
				vCommentDiv.setVisibility(View.GONE);

			vNickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
					intent.putExtra("info", info.getPublisher());
					startActivity(intent);
				}
			});

			vAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
					intent.putExtra("info", info.getPublisher());
					startActivity(intent);
				}
			});

			vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Keeps mCurPageIndex in step with the pager so a tap opens the viewer at the
					// image on screen.
					mCurPageIndex = position;
					setBannerAndFlag(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			vViewPager.setOnSingleTouchListener(new TazuViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					// The image list travels through the application's static map, not the intent;
					// only the index is sent as an extra.
					if (mImgList != null && mImgList.size() > mCurPageIndex) {
						Intent intent = new Intent(getApplicationContext(), PicShowActivity.class);
						TazuApplication.mHashMap.put("list", mImgList);
						intent.putExtra("index", mCurPageIndex);
						startActivity(intent);
					}
				}
			});

			// Must run after mImgList is set above, so one dot is made per image.
			initBannerInfo();

			TextView vShowAll = (TextView) vHead.findViewById(R.id.show_all);
			final PublishInfo publishInfo = info.getPublishInfo();
			// Posts without a parent item hide the show-all link and the reward and join controls
			// in the top bar.
			if (StringUtil.isEmpty(publishInfo.getId())) {
				vShowAll.setVisibility(View.GONE);
				vDingliValue.setVisibility(View.GONE);
				vJoin.setVisibility(View.GONE);
			} else {
				vShowAll.setVisibility(View.VISIBLE);
				vDingliValue.setVisibility(View.VISIBLE);
				vJoin.setVisibility(View.VISIBLE);

				vShowAll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), XiuxingJoinListActivity.class);
						intent.putExtra("id", publishInfo.getId());
						intent.putExtra("count", publishInfo.getJoinCount());
						startActivity(intent);
					}
				});
			}

			vStatusLayout.setVisibility(View.VISIBLE);

			TextView vHotTitle = (TextView) vHead.findViewById(R.id.hot_xiuxing);
			LinearLayout vRecomm = (LinearLayout) vHead.findViewById(R.id.recomm_layout);
			JSONArray jaRecomm = info.getJaRecomm();
			if (jaRecomm == null || jaRecomm.length() == 0) {
				vHotTitle.setVisibility(View.GONE);
				vRecomm.setVisibility(View.GONE);
			} else {
				vHotTitle.setVisibility(View.VISIBLE);
				vRecomm.setVisibility(View.VISIBLE);

				// Each recommended entry becomes a tappable row; null entries are skipped.
				for (int i = 0; i < jaRecomm.length(); i++) {
					JSONObject jo = jaRecomm.optJSONObject(i);
					if (jo != null) {
						View v = createSingleXiuxingView(jo);
						if (v != null)
							vRecomm.addView(v);
					}
				}
			}

			// Adds the header above the comments. In the id path this happens after the adapter is
			// set, once the detail reply arrives.
			vList.addHeaderView(vHead);
		}
	}

	/**
	 * 创建单个秀行view
	 *
	 * @param jo
	 */
	private View createSingleXiuxingView(JSONObject jo) {
		// The row opens another instance of this activity with the recommended post's id.
		final JoinInfo xiuxinginfo = new JoinInfo(jo);
		View view = View.inflate(getApplicationContext(), R.layout.item_detail_recomm, null);
		ImageView vThumb = (ImageView) view.findViewById(R.id.thumb);
		TextView vContent = (TextView) view.findViewById(R.id.content);

		The6ImageLoader.instance().displayImage(vThumb, xiuxinginfo.getThumb());

		User user = xiuxinginfo.getPublisher();
		// Without a title the text is nickname, colon and content, and only the nickname is
		// colored.
		if (StringUtil.isEmpty(user.getTitle())) {
			String showStr = user.getNickname() + "：" + xiuxinginfo.getContent();

			VelneniaPublicFunction.setTextViewMultiColor(vContent, showStr, 0, user.getNickname().length(),
				getResources().getColor(R.color.main_default));
		} else {
			// With a title, a second color range runs from nickname length + 1 to nickname length
			// + title length + 2. For a 4-char nickname and a 2-char title that is 5 to 8, where
			// the dot sits at 5 and the title at 6 and 7.
			String showStr = user.getNickname() + " ·" + user.getTitle() + "：" + xiuxinginfo.getContent();

			VelneniaPublicFunction.setTextViewMultiColor(vContent, showStr, 0, user.getNickname().length(),
				getResources().getColor(R.color.main_default), user.getNickname().length() + 1,
				user.getNickname().length() + user.getTitle().length() + 2, user.getTitleColor());
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), JoinDetailActivity.class);
				intent.putExtra("id", xiuxinginfo.getId());
				startActivity(intent);
			}
		});

		return view;
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		vComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String content = vEditComment.getText().toString();
				// Empty input gets a prompt instead of a request.
				if (StringUtil.isEmpty(content))
					UIUtil.showShortMessage("请输入内容");
				else {
					SystemUtil.hideKeyboard(vEditComment);
					comment(content);
				}
			}
		});

		vList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Loads the next page when the last visible row is within five of the end and
				// pages remain. For example, with 25 rows (header included), a first visible row
				// of 15 and 6 rows visible, 21 >= 20 fires. getInfoList itself drops the call
				// while a request is running.
				if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 5
					&& mCurPage <= mTotalPage)) {
					getInfoList();
				}
			}
		});

		vDig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap sends the same request, and the local state flips only on success.
				NormalManager.instance().digXiuxing(mJoinID, new ContentListener<String>() {
					@Override
					public void onPreExecute() {
					}

					@Override
					public void onSuccess(String msg) {
						// Toggles the like. For example, mDigNum 3 with mIsDig false becomes 4 and
						// true, and a second success gives 3 and false.
						if (mIsDig) {
							mDigNum--;
							mIsDig = false;
						} else {
							mDigNum++;
							mIsDig = true;
						}

						vDig.setText("赞(" + mDigNum + ")");
						// Both the bottom-bar button and the header count show the new number.
						vLikeCount.setText("" + mDigNum);

						Drawable digDra;
						if (mIsDig)
							digDra = getResources().getDrawable(R.mipmap.dig_y);
						else
							digDra = getResources().getDrawable(R.mipmap.dig_n);

						digDra.setBounds(0, 0, digDra.getMinimumWidth(), digDra.getMinimumHeight());
						vDig.setCompoundDrawables(null, digDra, null, null);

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
		});

		vJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the join screen for the parent item and passes the displayed title as
				// type.
				Intent intent = new Intent(getApplicationContext(), JoinActivity.class);
				intent.putExtra("id", mXiuxingID);
				intent.putExtra("type", vXiuxingName.getText().toString());
				startActivity(intent);
			}
		});

		vShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mPath may still be null if the image download has not finished.
				ShareUtil shareUtil = new ShareUtil(JoinDetailActivity.this, "record", mJoinID);
				if(mJoShare != null)
					shareUtil.showShareDialog(JoinDetailActivity.this, mJoShare, mPath);
				else
					UIUtil.showShortMessage("缺少分享数据");
			}
		});
	}

	/**
	 * 初始banner和下面的点
	 */
	private void initBannerInfo() {
		// Does nothing until both the image list and the header's dot container exist.
		if (mImgList != null && vImgFlagLayout != null) {
			int iLen = mImgList.size();
			// The array is replaced and the container emptied, so a rebuild leaves exactly one dot
			// per image.
			vImageViews = new ImageView[iLen];
			vImgFlagLayout.removeAllViews();

			if (iLen == 0)
				vImgFlagLayout.setVisibility(View.GONE);
			else
				vImgFlagLayout.setVisibility(View.VISIBLE);

			for (int i = 0; i < iLen; i++) {
				ImageView imageView = new ImageView(getApplicationContext());
				imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setPadding(5, 0, 5, 0);
				imageView.setBackgroundDrawable(null);
				vImageViews[i] = imageView;

				vImgFlagLayout.addView(imageView);
			}

			// Highlights the page already selected, which is 0 on first build.
			setBannerAndFlag(mCurPageIndex);
		}
	}

	/**
	 * 设置图片下的flag
	 *
	 * @param index
	 */
	private void setBannerAndFlag(int index) {
		// An index outside the image list leaves the dots unchanged.
		if (mImgList != null && mImgList.size() > index && vImageViews != null) {
			for (int i = 0; i < vImageViews.length; i++) {
				ImageView imageView = vImageViews[i];

				if (i == index)
					imageView.setImageResource(R.mipmap.point_focus);
				else
					imageView.setImageResource(R.mipmap.point);
			}
		}
	}

	/**
	 * Pages are plain ImageViews created on demand from mImgList, and each page object is the view
	 * itself.
	 */
	class ViewpagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImgList != null ? mImgList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Positions beyond the list still get an empty view, so the pager always has a view to
			// add.
			if (mImgList != null && mImgList.size() > position) {
				String imgUrl = mImgList.get(position);
				if (imgUrl != null) {
					The6ImageLoader.instance().displayImage(imageView, ImageUrlUtil.getListItemUrl(imgUrl));
				}
			}

			container.addView(imageView, 0);

			return imageView;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View view) {

		}

		@Override
		public void finishUpdate(View view) {

		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so a new mImgList is shown.
			return POSITION_NONE;
		}
	}

	/**
	 * Binds comment rows; posting, replying and deleting go back through the activity's mInfoList
	 * and mAdapter.
	 */
	public class CommentListAdapter extends EfficientAdapter<CommentInfo> {

		public CommentListAdapter(Context context, List<CommentInfo> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_comment;
		}

		@Override
		protected void initView(View v) {
			// The holder is made once per view and reused through the tag when the view is
			// recycled.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vAvatar = (ImageView) v.findViewById(R.id.avatar);
				holder.vNickname = (TextView) v.findViewById(R.id.publisher_nickname);
				holder.vTime = (TextView) v.findViewById(R.id.publisher_time);
				holder.vContent = (TextView) v.findViewById(R.id.content);
				holder.vDel = (TextView) v.findViewById(R.id.del);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final CommentInfo info, final int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();

			if (info != null) {
				The6ImageLoader.instance().displayCircleImage(holder.vAvatar, info.getPublisher().getAvatar());
				VelneniaPublicFunction.showNickname(holder.vNickname, info.getPublisher());
				holder.vTime.setText(VelneniaPublicFunction.getPublishTimeByMillis(info.getPublishTime()));

				String content = info.getContent();
				if (!StringUtil.isEmpty(content)) {
					// Reply comments contain the reply marker and a colon, the form the content
					// click below writes into the input. The part before the first colon replaces
					// the time line and the rest becomes the body, so '回复 X:hi' shows '回复 X' and
					// 'hi'. Other comments show a fixed label there, and an empty content keeps
					// the formatted time.
					if (content.contains("回复") && content.contains(":")) {
						holder.vTime.setText(content.substring(0, content.indexOf(":")));
						holder.vContent.setText(content.substring(content.indexOf(":") + 1));
					} else {
						holder.vTime.setText("评论");
						holder.vContent.setText(info.getContent());
					}
				}

				holder.vAvatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), UserPageActivity.class);
						intent.putExtra("info", info.getPublisher());
						startActivity(intent);
					}
				});

				final String id = ConfigManager.getUserID();
				// The delete button shows only on comments whose publisher id equals the logged-in
				// user's id.
				if (!StringUtil.isEmpty(id) && id.equals(info.getPublisher().getId()))
					holder.vDel.setVisibility(View.VISIBLE);
				else
					holder.vDel.setVisibility(View.GONE);

				holder.vDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final PublicDialog dialog = new PublicDialog(JoinDetailActivity.this, "提示", "删除本条留言", "删除", "取消");

						dialog.setOkBtnClicklistener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NormalManager.instance().delComment(info.getId(), new ContentListener<String>() {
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

								// The row at pos is taken out of mInfoList and the list is rebound
								// right after the request is sent.
								mInfoList.remove(pos);
								mAdapter.setDataSource(mInfoList);
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});

				holder.vContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a comment prefills a reply to its author, which bindView later
						// splits at the colon.
						User publisher = info.getPublisher();
						if (publisher != null)
							vEditComment.setText("回复 " + publisher.getNickname() + ":");
					}
				});
			}
		}

		private class ViewHolder {
			private ImageView vAvatar;
			private TextView vNickname, vContent, vTime, vDel;
		}
	}

    /**
     * 下载一张网图
     * @param imgUrl
     */
    private void downLoadFile(String imgUrl) {
        // Saves the image in the app's image folder under a name built from mJoinID. The returned
        // path becomes mPath for the share dialog, and errors leave mPath as it was.
        NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH,
            "Url_" + mJoinID + ".dkjpg", new ContentListener<String>() {
                @Override
                public void onPreExecute() {

                }

                @Override
                public void onSuccess(String result) {
                    mPath = result;
                }

                @Override
                public void onError(String msg) {

                }
            });
    }
}
