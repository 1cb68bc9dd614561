/*
 * Shows forum sections as tappable tabs, with a paged list of forums for the selected section and
 * sign-in and share actions. init starts the index request; its result fills the share data, the
 * sign label and the section tabs, then selects the first section and asks for page 1 of its
 * forums. Later pages are appended as the list scrolls near its end. The index and list requests
 * share the isLoading flag, so only one of them runs at a time. The share image is downloaded in
 * the background to give the share dialog a local path.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.StringUtil;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.ConfigManager;
import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.ServiceInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.ImageUrlUtil;
import com.velnenia.app.utils.ShareUtil;
import com.velnenia.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DukeMainbbsActivity extends BaseActivity {

	private ImageView vBack = null;
	private TextView vDesc = null;
	private TextView vSign = null;
	private LinearLayout vTitleLayout = null;
	private ListView vList = null;
	private ImageView vShare = null;

	/**
	 * Id of the selected section, sent with each forum request; it stays null until the index
	 * response arrives.
	 */
	private String mCurID = null;
	/**
	 * The next page to request: reset to 1 on a section change and increased after each successful
	 * list response.
	 */
	private int mPage = 1;
	/**
	 * Total page count from the latest list response; scroll loading stops once mPage exceeds it.
	 */
	private int mTotalPage;
	private List<JSONObject> mInfoList = null;
	private ForumListAdapter mAdapter = null;
	/**
	 * Share payload built from the index response; it stays null until then, so the share icon
	 * does nothing before that.
	 */
	private JSONObject mJoShare;
	/**
	 * Local path of the downloaded share image, handed to the share dialog; it stays null until
	 * that download succeeds.
	 */
	private String mPath;
	/**
	 * Set in onPreExecute and cleared in onSuccess and onError by both request methods; while it
	 * is true, getBbsIndex and getForumList return at once.
	 */
	private boolean isLoading = false;
	/**
	 * Keeps showTitleInfo from starting a second DownLoadImage while one is marked as running.
	 */
	private boolean mIsImageLoading = false;

	public DukeMainbbsActivity() {
		super(R.layout.activity_mainbbs_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vShare = (ImageView) findViewById(R.id.share);
		vDesc = (TextView) findViewById(R.id.desc);
		vSign = (TextView) findViewById(R.id.sign);
		vTitleLayout = (LinearLayout) findViewById(R.id.title_layout);
		vList = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void init() {
		// The adapter starts with no data and is filled by setDataSource after the first list page
		// arrives.
		mAdapter = new ForumListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);

		getBbsIndex();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		vSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On success, the label shows the day count from the response when data is
				// present, and the server message is always shown.
				NormalManager.instance().sign(new ContentListener<ServiceInfo>() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onSuccess(ServiceInfo result) {
						JSONObject data = (JSONObject) result.getDataResponse();
						if(data != null){
							// The count sits between the same two fixed text pieces that
							// showTitleInfo uses for an already-signed user.
							vSign.setText("\u7b7e\u5230 "+data.optString("count") + "\u5929");
						}
						UIUtil.showShortMessage(result.getMsg());
					}

					@Override
					public void onError(String msg) {
						UIUtil.showShortMessage(msg);
					}
				});
			}
		});
		vShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until the index response has supplied share data.
				if (mJoShare == null)
					return;
				ShareUtil shareUtil = new ShareUtil(DukeMainbbsActivity.this);
				shareUtil.showShareDialog(DukeMainbbsActivity.this, mJoShare, mPath,
										  true);
			}
		});
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				int index = position;
				// The row position is used directly as an index into mInfoList, and the size check
				// keeps it in range.
				if (mInfoList != null && mInfoList.size() > index) {
					JSONObject info = mInfoList.get(index);
					if (info != null) {
						Intent intent = new Intent(getApplicationContext(),
								ForumDetailActivity.class);
						// The detail screen receives the forum id, its name under "type" and its
						// description under "info".
						intent.putExtra("id",
								info.optString("forum_id"));
						intent.putExtra("type",
								info.optString("forum_name"));
						intent.putExtra("info",
								info.optString("forum_desc"));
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
				// The next page is asked for once the end is near, while pages remain.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5
						&& mPage <= mTotalPage) {
					// Example: with 20 rows loaded and rows 6 to 15 on screen, 6 + 10 = 16 ≥ 15,
					// so the call fires. The isLoading check inside it drops repeated scroll
					// events while that page is in flight.
					getForumList();
				}
			}
		});
	}

	/**
	 * A null result or one without data ends the screen with a message, and so does a missing or
	 * empty "list" array.
	 * Otherwise it builds the section tabs, selects the first one and loads page 1 of its forums.
	 */
	private void showTitleInfo(ResultInfo<JSONObject> result) {
		if (result == null || result.getInfo() == null) {
			UIUtil.showShortMessage("山庄隐匿，下次再来");
			finish();
			return;
		}
		JSONObject data = result.getInfo();
		
		try {
			// Uses the response's share object, or a new one, then copies the three per-platform
			// share blocks into it under the same keys. Under org.json, putting a null block
			// removes that key.
			mJoShare = data.optJSONObject("share");
			if (mJoShare == null) {
				mJoShare = new JSONObject();
			}
			mJoShare.put("share_friend", data.optJSONObject("share_friend"));
			mJoShare.put("share_timeline", data.optJSONObject("share_timeline"));
			mJoShare.put("share_weibo", data.optJSONObject("share_weibo"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The share object's image URL starts a background download, unless one is already
		// running.
		String imgUrl = mJoShare.optString("image");
		if (!StringUtil.isEmpty(imgUrl) && !mIsImageLoading) {
			new DownLoadImage().execute(imgUrl);
		}
		boolean isSigned;
		JSONObject joSign = data.optJSONObject("sign_info");
		// A signed value of 1 shows the day count; anything else shows the plain label.
		if (joSign.optInt("signed") == 1) {
			isSigned = true;
		} else {
			isSigned = false;
		}
		if (isSigned) {
			vSign.setText("\u7b7e\u5230 "+joSign.optString("count") + "\u5929");
		} else {
			vSign.setText(" \u7b7e\u5230 ");
		}
		List<JSONObject> titleList = null;

		// Entries that are not objects are skipped; titleList stays null only when "list" is
		// absent or empty.
		JSONArray ja = data.optJSONArray("list");
		if (ja != null && ja.length() > 0) {
			titleList = new ArrayList<JSONObject>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.optJSONObject(i);
				if (jo != null) {
					titleList.add(jo);
				}
			}
		}
		if (titleList == null) {
			UIUtil.showShortMessage("山庄隐匿，下次再来");
			finish();
			return;
		}
		for (int i = 0; i < titleList.size(); i++) {
			JSONObject joTitle = titleList.get(i);
			if (joTitle != null) {
				// Each section becomes a TextView tab tagged with its JSON object, which the click
				// handler reads back from the tag.
				TextView tvTitle = new TextView(getApplicationContext());
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tvTitle.setTextColor(ContextCompat.getColor(
						getApplicationContext(), R.color.main_default));
				int padding = SystemUtil.dip2px(getApplicationContext(),
											   12);
				tvTitle.setPadding(padding, padding, padding, padding);
				tvTitle.setTag(joTitle);
				tvTitle.setText(joTitle.optString("name"));
				vTitleLayout.addView(tvTitle);

				tvTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject jo = (JSONObject) v.getTag();

						if (jo != null) {
							// Highlights the new tab before the request starts, and resets mPage
							// so the response replaces the list instead of appending to it.
							mCurID = jo.optString("id");
							setTitleStatus();
							mPage = 1;
							getForumList();
						}
					}
				});
				// The first section becomes the starting selection.
				if (i == 0) {
					mCurID = joTitle.optString("id");
				}
			}
		}
		setTitleStatus();
		mPage = 1;
		getForumList();
	}

	/**
	 * Highlights the tab whose id equals mCurID, or the first tab when mCurID is null, and shows
	 * that section's "desc" in a font loaded from assets. Every other tab gets a fixed background
	 * colour.
	 */
	private void setTitleStatus() {
		if (vTitleLayout == null || vTitleLayout.getChildCount() == 0) {
			return;
		}
		for (int i = 0; i < vTitleLayout.getChildCount(); i++) {
			TextView view = (TextView) vTitleLayout.getChildAt(i);

			if (view == null) {
				continue;
			}
			JSONObject jo = (JSONObject) view.getTag();
			if (jo == null) {
				continue;
			}
			if ((mCurID == null && i == 0)
					|| (mCurID != null && mCurID.equals(jo.optString("id")))) {
				view.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.bbs_title_bg));
				Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
						"fonts/lixia.ttf");
				vDesc.setTypeface(customFont);
				vDesc.setText(jo.optString("desc"));
			} else {
				view.setBackgroundColor(0xFFEFEFEF);
			}
		}
	}

	private void getBbsIndex() {

		if (isLoading) {
			return;
		}
		// The progress dialog appears in onPreExecute and is dismissed in onSuccess or onError.
		NormalManager.instance().getBbsIndex(
				new ContentListener<ResultInfo<JSONObject>>() {
					private Dialog mProgressDialog = null;

					@Override
					public void onSuccess(ResultInfo<JSONObject> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						showTitleInfo(result);
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
					}

					@Override
					public void onNetWorkError() {
						// A network error shows a message only when the list already has rows,
						// then falls through to the listener's default handling.
						if (mInfoList == null || mInfoList.size() == 0) {
						} else {
							UIUtil.showNetErrorMessage();
						}
						super.onNetWorkError();
					}

					@Override
					public void onPreExecute() {
						isLoading = true;
						mProgressDialog = UIUtil.getLoadingDialog(
								DukeMainbbsActivity.this, getResources()
										.getString(R.string.loading));
						mProgressDialog.show();
					}

				});

	}

	/**
	 * Requests page mPage of section mCurID, unless a request is already running.
	 */
	private void getForumList() {
		if (isLoading) {
			return;
		}
		NormalManager.instance().getBbsForums(mCurID, mPage,
				new ContentListener<ResultInfo<JSONObject>>() {
					private Dialog mProgressDialog = null;

					@Override
					public void onSuccess(ResultInfo<JSONObject> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						if (result != null) {
							mTotalPage = result.getTotalPage();
							// Page 1 replaces the list and later pages are appended. Example: page
							// 1 brings 10 rows and page 2 brings 10 more, giving 20 rows with
							// mPage at 3.
							if (mPage == 1) {
								mInfoList = result.getInfoList();
							} else {
								mInfoList.addAll(result.getInfoList());
							}
							mAdapter.setDataSource(mInfoList);
						}
						// mPage advances after every success, including a null result.
						mPage++;
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						// The error message shows only when rows are already on screen.
						if (mInfoList == null || mInfoList.size() == 0) {
						} else {
							UIUtil.showShortMessage(msg);
						}
					}

					@Override
					public void onNetWorkError() {
						if (mInfoList == null || mInfoList.size() == 0) {} 
						else {
							UIUtil.showNetErrorMessage();
						}
						super.onNetWorkError();
					}

					@Override
					public void onPreExecute() {
						isLoading = true;
						mProgressDialog = UIUtil.getLoadingDialog(
								DukeMainbbsActivity.this, getResources()
										.getString(R.string.loading));
						mProgressDialog.show();
					}

				});
	}

	private void downloadImage(String imgUrl) {
		// The current time in milliseconds gives each download its own file name, and a successful
		// download stores the saved path in mPath.
		NormalManager.instance().downLoadFile(imgUrl, ConfigManager.IMG_PATH,
				"mianbbs_" + System.currentTimeMillis() + ".ecpjpg",
				new ContentListener<String>() {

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

	/**
	 * Runs downloadImage off the main thread; the flag is set before the call and cleared in
	 * onPostExecute, once that call returns.
	 */
	class DownLoadImage extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			mIsImageLoading = true;
		}

		@Override
		protected Void doInBackground(String... urls) {
			downloadImage(urls[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mIsImageLoading = false;
		}
	}

	/**
	 * Binds forum rows from JSON objects. initView attaches a ViewHolder only to a row view that
	 * has no tag yet, and bindView fills it from the forum's name, short description, hit count
	 * and thread count.
	 */
	public class ForumListAdapter extends EfficientAdapter<JSONObject> {

		public ForumListAdapter(Context context, List<JSONObject> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_forum;
		}

		@Override
		protected void initView(View v) {

			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vThumb = (ImageView) v.findViewById(R.id.thumb);
				holder.vName = (TextView) v.findViewById(R.id.name);
				holder.vDesc = (TextView) v.findViewById(R.id.desc);
				holder.vHitCount = (TextView) v.findViewById(R.id.hit_count);
				holder.vPostCount = (TextView) v.findViewById(R.id.post_count);

				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, JSONObject info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();

			if (info != null) {
				// The "cover" value passes through ImageUrlUtil.getTravelPhoto_400 before the
				// loader displays it.
				The6ImageLoader.instance().displayImage(holder.vThumb,
                      ImageUrlUtil.getTravelPhoto_400(info.optString("cover")));
				
				holder.vName.setText(info.optString("forum_name"));
				holder.vDesc.setText(info.optString("short_desc"));
				holder.vHitCount.setText(info.optString("hits_count"));
				holder.vPostCount.setText(info.optString("thread_count"));
			}
		}

		private class ViewHolder {
			private ImageView vThumb;
			private TextView vName;
			private TextView vDesc;
			private TextView vHitCount;
			private TextView vPostCount;
		}
	}
}
