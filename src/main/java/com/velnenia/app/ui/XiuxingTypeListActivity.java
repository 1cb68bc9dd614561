/*
 * Fetches the list of XiuxingType categories through NormalManager.getTypeList and shows them with
 * the inner adapter, and runs in one of two modes chosen from the launching intent. In select
 * mode, tapping a row puts the chosen type into TazuApplication.mHashMap under "typeInfo" and
 * closes the screen. Otherwise, tapping a row opens XiuxingPublishListActivity with the type as an
 * extra. Each row also has a follow button that sends NormalManager.followType and keeps the row's
 * follow flag in line with the server's reply. init uses vList, so findViews must have run before
 * it.
 */
package com.velnenia.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.yohoutils.EfficientAdapter;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;
import com.velnenia.app.controller.NormalManager;
import com.velnenia.app.imageLoad.The6ImageLoader;
import com.velnenia.app.module.ResultInfo;
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

public class XiuxingTypeListActivity extends BaseActivity {

	private ImageView vBack= null;
	private ListView vList = null;
	
	private List<XiuxingType> mInfoList = null;
	private TypeListAdapter mAdapter = null;
	/**
	 * Read in init from the boolean extra "id". Rows are only built after the list loads, and the
	 * load starts after this is set, so initView sees the final value when it hides the follow
	 * button.
	 */
	private boolean isSelectMode = false;
	
	public XiuxingTypeListActivity() {
		super(R.layout.activity_typelist);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		vList = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void init() {
		// Starts with no data. The list is only handed over in the success callback of
		// getInfoList.
		mAdapter = new TypeListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		
		// 检查，如果，传过参数，则是 选择关注对象的 模式，否则为 展示 的模式
		Intent intent = getIntent();
		// The extra is read as a boolean, so a false value or a missing extra both mean display
		// mode.
		if (intent.hasExtra("id")) {
			isSelectMode = intent.getBooleanExtra("id", false);
		}
		
		// 获取 关注类别的列表
		getInfoList();
	}

	@Override
	protected void setListeners() {
		vBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				// mInfoList stays null until the first successful load, so taps that come before
				// it, or a position past the end, are ignored.
				if (mInfoList!=null&&mInfoList.size()>pos) {
					final XiuxingType info = mInfoList.get(pos);
					if (info != null) {
						if (isSelectMode) {
							// The choice goes back through a shared static map under the key
							// "typeInfo", not through an activity result.
							TazuApplication.mHashMap.put("typeInfo", info);
							XiuxingTypeListActivity.this.finish();
						} else {
							Intent intent = new Intent(getApplicationContext(), XiuxingPublishListActivity.class);
							// putExtra only accepts this object because XiuxingType is
							// Serializable or Parcelable.
							intent.putExtra("typeInfo", info);
							startActivity(intent);
						}
					}
				}
			}
		});
	}
	
	private void getInfoList() {
		NormalManager.instance().getTypeList(new ContentListener<List<XiuxingType>>() {
			// The dialog belongs to this one listener. It is created in onPreExecute and dismissed
			// on success or error, and the null checks cover a callback that arrives without
			// onPreExecute having run.
			private Dialog mProgressDialog = null;

			@Override
			public void onSuccess(List<XiuxingType> result) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				if (result != null) {
					mInfoList = result;
					// An empty result replaces mInfoList but leaves the adapter showing what it
					// had before.
					if (mInfoList!=null&&mInfoList.size()>0) {
						mAdapter.setDataSource(mInfoList);
					} 
				}
			}

			@Override
			public void onError(String msg) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			}

			@Override
			public void onPreExecute() {
				mProgressDialog = UIUtil.getLoadingDialog(XiuxingTypeListActivity.this, getResources().getString(R.string.loading));
				mProgressDialog.show();
			}

			@Override
			public void onNetWorkError() {
				// The network error message is shown only when a list has already been loaded.
				// Otherwise only the base class handling runs.
				if (mInfoList != null && mInfoList.size() != 0) {
					UIUtil.showNetErrorMessage();
				}
				super.onNetWorkError();
			}
		});

	}

	/**
	 * 类别 的 列表
	 * 
	 */
	public class TypeListAdapter extends EfficientAdapter<XiuxingType> {

		public TypeListAdapter(Context context, List<XiuxingType> dataList) {
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() {
			return R.layout.item_xiuxing_type;
		}

		@Override
		protected void initView(View v) {
			// A null tag marks a newly inflated view. The holder is built once per view and reused
			// on later binds.
			if (v.getTag() == null) {
				ViewHolder holder = new ViewHolder();
				holder.vImg = (ImageView) v.findViewById(R.id.img);
				holder.vTypeName = (TextView) v.findViewById(R.id.type_name);
				holder.vDesc = (TextView) v.findViewById(R.id.desc);
				holder.vFollow = (TextView) v.findViewById(R.id.follow);

				if (isSelectMode) {
					holder.vFollow.setVisibility(View.GONE);
				}
				v.setTag(holder);
			}

		}

		@Override
		protected void bindView(View view, final XiuxingType info,int pos) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			if (info != null) {

				The6ImageLoader.getInstance().displayImage(info.getImg(), holder.vImg);
				// For example, code 3 with name "Run" displays as "#3:Run".
				holder.vTypeName.setText("#" + info.getCode() + ":" + info.getTypeName());
				holder.vDesc.setText(info.getTypeDesc());

				// The pressed background with white text marks a followed type, and the normal
				// background with blue text marks one not yet followed.
				if (info.isFollow()) {
					holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
					holder.vFollow.setText("已关注");
					holder.vFollow.setTextColor(getResources().getColor(R.color.white));
				} else {
					holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
					holder.vFollow.setText(" 关  注 ");
					holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
				}

				holder.vFollow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The button is redrawn at once, based on the flag before the change. The
						// model flag itself is only updated when the server replies.
						if (info.isFollow()) {// 由关注变为未关注
							holder.vFollow.setBackgroundResource(R.drawable.button_bg_normal);
							holder.vFollow.setText(" 关  注 ");
							holder.vFollow.setTextColor(getResources().getColor(R.color.main_blue));
						} else {
							holder.vFollow.setBackgroundResource(R.drawable.button_bg_pressed);
							holder.vFollow.setText("已关注");
							holder.vFollow.setTextColor(getResources().getColor(R.color.white));
						}
						NormalManager.instance().followType(info.getId(), new ContentListener<ResultInfo<Boolean>>() {

							@Override
							public void onSuccess(ResultInfo<Boolean> result) {
								if (result != null) {
									// The server's boolean becomes the stored follow state, so the
									// next bind and the next click both work from it.
									info.setFollow(result.getInfo());
									UIUtil.showShortMessage(result.getMessage());
								}
							}

							@Override
							public void onError(String msg) {
								UIUtil.showShortMessage(msg);
							}

							@Override
							public void onPreExecute() {
							}

							@Override
							public void onNetWorkError() {
								UIUtil.showNetErrorMessage();
								super.onNetWorkError();
							}

						});
					}
				});

			}

		}

		private class ViewHolder {
			private ImageView vImg;
			private TextView vTypeName;
			private TextView vDesc;
			private TextView vFollow;
		}

	}

}
