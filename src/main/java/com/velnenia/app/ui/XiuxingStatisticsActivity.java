/*
 * Shows a paged list of per-type statistics that compare join counts with publish counts, for
 * official and for user-published items, and opens the publish list for a tapped type. init
 * attaches an empty adapter and asks for page 1; the scroll listener asks for later pages when the
 * user nears the end. Every request goes through getInfoList, which isLoading guards. A successful
 * response replaces or extends mInfoList, passes it to the adapter, shows the first entry's icon
 * in vIcon, and then advances mCurPage. The adapter draws each row as two proportional bars sized
 * with LinearLayout weights.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.StatisticInfo;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

public class XiuxingStatisticsActivity extends BaseActivity {

	private ImageView vBack = null;
	private ImageView vIcon = null;
	private ListView vList = null;

	// 列表数据
	private List<StatisticInfo> mInfoList = null;
	// 适配器
	private StatisticsListAdapter mAdapter = null;
	// 分页
	private int mTotalPage = 1;
	private int mCurPage = 1;
	/**
	 * Set in onPreExecute and cleared on success or error, so scroll callbacks that fire during a
	 * request do not start duplicate requests.
	 */
	private boolean isLoading = false;

	public XiuxingStatisticsActivity() {
		super(R.layout.activity_statistics);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) this.findViewById(R.id.back);
		vIcon = (ImageView) this.findViewById(R.id.icon);
		vList = (ListView) this.findViewById(R.id.list);
	}

	@Override
	protected void init() {
		// The adapter starts with no data; rows appear only after setDataSource is called in the
		// success callback.
		mAdapter = new StatisticsListAdapter(getApplicationContext(), null);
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
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The list has no header views, so the clicked position is used directly as an
				// index into mInfoList.
				if (mInfoList != null && mInfoList.size() > pos) {
					StatisticInfo info = mInfoList.get(pos);
					if (info != null) {
						Intent intent = new Intent(getApplicationContext(),
								XiuxingPublishListActivity.class);
						// Repackages the tapped statistic as a XiuxingType extra for the next
						// screen; the code field is filled from getCodeDesc rather than a plain
						// code value.
						XiuxingType xiuxingType = new XiuxingType();
						xiuxingType.setId(info.getId());
						xiuxingType.setCode(info.getCodeDesc());
						xiuxingType.setTypeName(info.getName());
						xiuxingType.setColor(info.getColor());
						xiuxingType.setTypeDesc(info.getDesc());
						xiuxingType.setIcon(info.getIcon());
						intent.putExtra("typeInfo", xiuxingType);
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
				// Skips the callbacks that arrive while the list is empty, so the first page comes
				// only from init. For example, with 20 rows, first visible 12 and 4 visible, 16 >=
				// 15 triggers a load. After page 3 of 3 succeeds, mCurPage becomes 4 and loading
				// stops.
				if (totalItemCount > 0) {
					// 接近底部时加载下一页
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 5
							&& mCurPage <= mTotalPage) {
						getInfoList();
					}
				}
			}
		});
	}

	/**
	 * Uses the icon of the first entry in the combined list as the screen's top image; nothing
	 * happens while the list is empty.
	 */
	private void setLikeInfo() {
		if (mInfoList != null && mInfoList.size() > 0) {
			StatisticInfo info = mInfoList.get(0);
			The6ImageLoader.getInstance().displayImage(info.getIcon(), vIcon);
		}
	}

	private void getInfoList() {
		if (isLoading) {
			return;
		}
		NormalManager.instance().getStatisticInfo(mCurPage,
				new ContentListener<ResultInfo<StatisticInfo>>() {
					private Dialog mProgressDialog = null;

					@Override
					public void onPreExecute() {
						isLoading = true;
						// The blocking dialog appears only on the first load with nothing shown
						// yet, so later pages load without interrupting scrolling.
						if (mCurPage == 1
								&& (mInfoList == null || mInfoList.size() == 0)) {
							mProgressDialog = UIUtil.getLoadingDialog(
									XiuxingStatisticsActivity.this,
									getResources().getString(R.string.loading));
							mProgressDialog.show();
						}
					}

					@Override
					public void onSuccess(ResultInfo<StatisticInfo> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						if (result != null) {
							mTotalPage = result.getTotalPage();

							// Page 1 replaces the list; later pages append to it.
							List<StatisticInfo> list = result.getInfoList();
							// On page 1, or when no list exists yet, the response's list object
							// becomes mInfoList itself, even if it is null; later pages are
							// appended to it.
							if (mCurPage == 1 || mInfoList == null) {
								mInfoList = list;
							} else if (list != null) {
								mInfoList.addAll(list);
							}
							// An empty or null result leaves the adapter showing whatever rows it
							// already had.
							if (mInfoList != null && mInfoList.size() > 0) {
								mAdapter.setDataSource(mInfoList);
								setLikeInfo();
							}
						}
						// The page advances even when the result is null, so a null response skips
						// that page number.
						mCurPage++;
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						// Errors are silent while the list is empty and shown as a short message
						// once rows exist.
						if (mInfoList == null || mInfoList.size() == 0) {
							return;
						}
						UIUtil.showShortMessage(msg);
					}

					@Override
					public void onNetWorkError() {
						// A network error message is shown only when rows are already displayed;
						// the listener's default handling runs in both cases.
						if (mInfoList != null && mInfoList.size() != 0) {
							UIUtil.showNetErrorMessage();
						}
						super.onNetWorkError();
					}
				});
	}

	public class StatisticsListAdapter extends EfficientAdapter<StatisticInfo> {

		public StatisticsListAdapter(Context context, List<StatisticInfo> objs) {
			super(context, objs);
		}

		private class ViewHolder {
			private ImageView vIcon;
			private TextView vName;
			private View vGuanfangPer;
			private View vGuanfangBank;
			private View vUserPer;
			private View vUserBank;
			private TextView vGuanfang;
			private TextView vUser;
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_statistic;
		}

		@Override
		protected void initView(View v) {
			// Recycled row views keep their holder in the tag, so the child views are looked up
			// only once per view.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();

				holder.vIcon = (ImageView) v.findViewById(R.id.icon);
				holder.vName = (TextView) v.findViewById(R.id.name);

				holder.vGuanfangPer = v.findViewById(R.id.guanfang_per);
				holder.vGuanfangBank = v.findViewById(R.id.guanfang_bank);
				holder.vUserPer = v.findViewById(R.id.user_per);
				holder.vUserBank = v.findViewById(R.id.user_bank);

				holder.vGuanfang = (TextView) v.findViewById(R.id.guanfang);
				holder.vUser = (TextView) v.findViewById(R.id.user);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, StatisticInfo info, int pos) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {

				holder.vName.setText(info.getName());
				holder.vName.setTextColor(info.getColor());
				The6ImageLoader.getInstance().displayImage(info.getIcon(),
						holder.vIcon);

				LinearLayout.LayoutParams lpvGuanfangPer = (LinearLayout.LayoutParams) holder.vGuanfangPer
						.getLayoutParams();
				LinearLayout.LayoutParams lpvGuanfangBank = (LinearLayout.LayoutParams) holder.vGuanfangBank
						.getLayoutParams();
				int guanFangPublish = info.getGuanFangPublish();
				int guanFangJoin = info.getGuanFangJoin();

				// Rows with zero official publishes hide the filled bar entirely, which also
				// avoids dividing by zero.
				if (guanFangPublish == 0) {
					holder.vGuanfangPer.setVisibility(View.GONE);
				} else {
					holder.vGuanfangPer.setVisibility(View.VISIBLE);
					// Integer percentage of joins over publishes: 3 joins of 10 gives 30, leaving
					// a blank weight of 70. A zero result such as 1 of 200 is raised to 2, so a
					// thin sliver stays visible with a blank weight of 98.
					int guanfangPer = guanFangJoin * 100 / guanFangPublish;
					if (guanfangPer == 0) {
						guanfangPer = 2;
					}
					int guangfangBank = 100 - guanfangPer;
					lpvGuanfangPer.weight = guanfangPer;
					lpvGuanfangBank.weight = guangfangBank;

					holder.vGuanfangPer.setLayoutParams(lpvGuanfangPer);
					holder.vGuanfangBank.setLayoutParams(lpvGuanfangBank);
				}

				LinearLayout.LayoutParams lpUserPer = (LinearLayout.LayoutParams) holder.vUserPer
						.getLayoutParams();
				LinearLayout.LayoutParams lpUserBank = (LinearLayout.LayoutParams) holder.vUserBank
						.getLayoutParams();

				int userPublish = info.getUserPublish();
				int userJoin = info.getUserJoin();

				if (userPublish == 0) {
					holder.vUserPer.setVisibility(View.GONE);
				} else {
					holder.vUserPer.setVisibility(View.VISIBLE);
					// Same weighting as the official bar, computed from the user-published counts.
					int userPer = userJoin * 100 / userPublish;
					if (userPer == 0) {
						userPer = 2;
					}
					int userBank = 100 - userPer;
					lpUserPer.weight = userPer;
					lpUserBank.weight = userBank;

					holder.vUserPer.setLayoutParams(lpUserPer);
					holder.vUserBank.setLayoutParams(lpUserBank);
				}

				// The labels show the raw counts as joins/publishes, next to the bars drawn from
				// the same numbers.
				holder.vGuanfang.setText("官方发布 " + info.getGuanFangJoin() + "/"
						+ info.getGuanFangPublish());
				holder.vUser.setText("渡者发布 " + info.getUserJoin() + "/"
						+ info.getUserPublish());
			}
		}
	}
}
