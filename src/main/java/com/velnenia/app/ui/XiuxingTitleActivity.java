/*
 * Lists the titles a user can earn under an explanatory header row, lets each row expand its
 * description, and lets the user pick an owned title to use. init adds the header text view,
 * attaches the adapter and fetches the whole list in one request through getInfoList, whose result
 * replaces mInfoList. The expanded state and the used state are stored on each TitleInfo, so
 * bindView restores them when rows are recycled. Tapping "use" sends the choice through setTitle
 * and at once marks only that title as used before redrawing the list.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;
import cn.yohoutils.SystemUtil;

import com.velnenia.app.R;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.TitleInfo;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

public class XiuxingTitleActivity extends BaseActivity {

	private ImageView vBack = null;
	private ListView vList = null;

	// 列表数据
	private List<TitleInfo> mInfoList = null;
	// 适配器
	private TitleListAdapter mAdapter = null;
	/**
	 * Guards getInfoList against starting a second request while one is running; it is cleared on
	 * success or error.
	 */
	private boolean isLoading = false;

	public XiuxingTitleActivity() {
		super(R.layout.activity_title_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) this.findViewById(R.id.back);
		vList = (ListView) this.findViewById(R.id.list);
	}

	@Override
	protected void init() {
		mAdapter = new TitleListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);

		// Builds the header row in code: 14sp text with 12dp horizontal and 4dp vertical padding,
		// which dip2px converts to pixels for this device.
		TextView tv = new TextView(getApplicationContext());
		tv.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.divide_line));
		tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.third_default));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int left = SystemUtil.dip2px(getApplicationContext(), 12);
		int top = SystemUtil.dip2px(getApplicationContext(), 4);
		tv.setPadding(left, top, left, top);
		tv.setText("头衔可以直观体现你在渡口的挑战成果。\r\n你可以通过完成指定数量的挑战来获取头衔。");
		// The header adds a non-data row above the titles; no item click listener is set, so
		// positions are never mapped back to mInfoList.
		vList.addHeaderView(tv);
		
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
	}

	private void getInfoList() {
		if (isLoading) {
			return;
		}
		NormalManager.instance().getTitleList(
				new ContentListener<ResultInfo<TitleInfo>>() {
					private Dialog mProgressDialog = null;

					@Override
					public void onPreExecute() {
						isLoading = true;
						// Unlike a paged list, every load shows the blocking dialog, because the
						// whole list arrives in one response.
						mProgressDialog = UIUtil.getLoadingDialog(
								XiuxingTitleActivity.this, getResources()
										.getString(R.string.loading));
						mProgressDialog.show();
					}

					@Override
					public void onSuccess(ResultInfo<TitleInfo> result) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						if (result != null) {
							// The response list replaces mInfoList even when it is empty, but the
							// adapter is only updated when there are rows to show.
							mInfoList = result.getInfoList();
							if (mInfoList != null && mInfoList.size() > 0) {
								mAdapter.setDataSource(mInfoList);
							}
						}
					}

					@Override
					public void onError(String msg) {
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						isLoading = false;
						// Error messages are suppressed while no titles are displayed.
						if (mInfoList == null || mInfoList.size() == 0) {
							return;
						}
						UIUtil.showShortMessage(msg);
					}

					@Override
					public void onNetWorkError() {
						if (mInfoList != null && mInfoList.size() != 0) {
							UIUtil.showNetErrorMessage();
						}
						super.onNetWorkError();
					}
				});
	}

	/**
	 * Sends the selected title id and shows the server's reply message; local used flags are
	 * changed by the caller, not here.
	 */
	private void setTitle(String titleID) {
		UserManager.instance().setTitle(titleID,
				new ContentListener<String>() {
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

	public class TitleListAdapter extends EfficientAdapter<TitleInfo> {

		public TitleListAdapter(Context context, List<TitleInfo> objs) {
			super(context, objs);
		}

		private class ViewHolder {
			private ImageView vZhankai;
			private TextView vTitleName;
			private TextView vDesc;
			private TextView vNum;
			private TextView vUse;
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_title;
		}

		@Override
		protected void initView(View v) {
			// The holder is created once per row view and reused through the tag when the view is
			// recycled.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();

				holder.vZhankai = (ImageView) v.findViewById(R.id.zhankai);
				holder.vTitleName = (TextView) v.findViewById(R.id.title_name);
				holder.vDesc = (TextView) v.findViewById(R.id.desc);
				holder.vNum = (TextView) v.findViewById(R.id.num);
				holder.vUse = (TextView) v.findViewById(R.id.use);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final TitleInfo info, int pos) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {
				holder.vTitleName.setTextColor(info.getTitleColor());
				holder.vTitleName.setText(info.getTitle());

				holder.vNum.setText("共" + info.getNum() + "人");

				holder.vDesc.setText(info.getDesc());
				// The stored open flag decides both whether the description is shown and which
				// arrow icon appears, so recycled rows match the data.
				if (info.isOpen()) {
					holder.vDesc.setVisibility(View.VISIBLE);
					holder.vZhankai.setImageResource(R.mipmap.ic_shouqi);
				} else {
					holder.vDesc.setVisibility(View.GONE);
					holder.vZhankai.setImageResource(R.mipmap.ic_xiala);
				}

				boolean isUsed = info.isUsed();
				if (isUsed) {
					holder.vUse.setBackgroundResource(R.drawable.button_bg_pressed);
					holder.vUse.setText("已使用");
					holder.vUse.setTextColor(getResources().getColor(R.color.white));
				} else {
					holder.vUse.setBackgroundResource(R.drawable.button_bg_normal);
					holder.vUse.setText(" 使 用 ");
					holder.vUse.setTextColor(getResources().getColor(R.color.main_blue));
				}

				boolean isHave = info.isHave();
				// The use button is shown only for titles the user has.
				if (isHave) {
					holder.vUse.setVisibility(View.VISIBLE);
				} else {
					holder.vUse.setVisibility(View.GONE);
				}

				// Toggles the row in place by updating its views directly, then flips the stored
				// flag so the next bind shows the same state.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean open = info.isOpen();
						if (open) {
							holder.vDesc.setVisibility(View.GONE);
							holder.vZhankai.setImageResource(R.mipmap.ic_xiala);
						} else {
							holder.vDesc.setVisibility(View.VISIBLE);
							holder.vZhankai.setImageResource(R.mipmap.ic_shouqi);
						}
						info.setOpen(open ? false : true);
					}
				});

				holder.vUse.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request is sent, and local state changes at once without waiting for
						// the response.
						setTitle(info.getId());
						if (mInfoList != null) {
							// Clears every title's used flag, then sets it on this one, so after
							// the redraw only this title shows as used.
							for (int i = 0; i < mInfoList.size(); i++) {
								TitleInfo title = mInfoList.get(i);
								if (title != null) {
									title.setUsed(false);
								}
							}
						}

						info.setUsed(true);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}
}
