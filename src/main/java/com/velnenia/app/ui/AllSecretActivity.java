/*
 * Lists type entries fetched through NormalManager, each row showing an image, a "#code:name"
 * title, a description and a progress count. If a boolean "id" extra of true is passed, the screen
 * works as a picker: a tapped entry goes into the application-wide map under "typeInfo" and the
 * screen closes, so the caller must read it from there. Otherwise a tap opens another screen for
 * that entry. init attaches the empty adapter first, and the fetch then fills it on success.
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
import com.velnenia.app.module.XiuxingType;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class AllSecretActivity extends BaseActivity {
	
	private ImageView vBack = null;
	private ListView vList = null;
	
	private List<XiuxingType> mInfoList = null;
	private TypeListAdapter mAdapter = null;
	/**
	 * True when the screen was opened to pick an entry rather than to browse.
	 */
	private boolean isSelectMode = false;
	
	public AllSecretActivity() {
		super(R.layout.activity_typelist);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViews() {
		vBack = (ImageView) findViewById(R.id.back);
		TextView vName = (TextView) findViewById(R.id.name);
		( (TextView) findViewById(R.id.desc)).setVisibility(View.GONE);
		vName.setText("全部秘典");
		vList = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void init() {
		mAdapter = new TypeListAdapter(getApplicationContext(), null);
		vList.setAdapter(mAdapter);
		Intent intent = getIntent();
		// The "id" extra is read as a boolean; when it is absent the screen stays in browse mode.
		if(intent.hasExtra("id"))
		{
			isSelectMode = intent.getBooleanExtra("id", false);
		}
		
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
				// The position is checked against the loaded list, so a tap before data arrives or
				// beyond its end does nothing.
				if(mInfoList!=null&&mInfoList.size()>pos)
				{
					XiuxingType info = mInfoList.get(pos);
					
					if(info != null)
					{
						if(isSelectMode)
						{
							// The choice goes back through the shared map instead of a result
							// intent.
							TazuApplication.mHashMap.put("typeInfo", info);
							AllSecretActivity.this.finish();
							
						}else
						{
							// Browsing from the list listener passes the whole entry, while the
							// row listener below passes only its id to a different screen.
							Intent intent = new Intent(AllSecretActivity.this.getApplicationContext(), XiuxingPublishListActivity.class);
							intent.putExtra("typeInfo", info);
							AllSecretActivity.this.startActivity(intent);
						}
					}
				}
			}
		});
	}
	

	
	///获取接口
	private void getInfoList() 
	{
		NormalManager.instance().getTypeList(new ContentListener<List<XiuxingType>>() 
		{
			// One dialog per request, created in onPreExecute and dismissed on success or error.
			private Dialog mProgressDialog = null;
			
			@Override
			public void onSuccess(List<XiuxingType> result) 
			{
				if(mProgressDialog!=null)
				{
					mProgressDialog.dismiss();
				}
				if(result!=null)
				{
					mInfoList = result;
					// An empty result still replaces mInfoList but leaves the adapter showing what
					// it already had.
					if(mInfoList!=null&&mInfoList.size()>0)
					{
						mAdapter.setDataSource(mInfoList);
					}
				}
			}
			
			@Override
			public void onError(String msg) 
			{
				if(mProgressDialog!=null)
				{
					mProgressDialog.dismiss();
				}
			}
			
			@Override
			public void onPreExecute() 
			{
				mProgressDialog = UIUtil.getLoadingDialog(AllSecretActivity.this, getResources().getString(R.string.loading));
				mProgressDialog.show();
			}

			@Override
			public void onNetWorkError() {
				// A network error shows a message only when a list is already on screen, then the
				// listener's default handling runs.
				if(mInfoList == null || mInfoList.size()==0)
				{
					
				}else
				{
					UIUtil.showNetErrorMessage();	
				}
				super.onNetWorkError();
			}
		});
	}
	
	public class TypeListAdapter extends EfficientAdapter<XiuxingType>
	{

		public TypeListAdapter(Context context, List<XiuxingType> dataList) 
		{
			super(context, dataList);
		}

		@Override
		protected int getItemLayout() 
		{
			return R.layout.item_xiuxing_secret;
		}

		@Override
		protected void initView(View v) 
		{
			// A view that already carries a tag keeps its holder, so the lookups happen once per
			// view.
			if(v.getTag() == null)
			{
				ViewHolder holder = new ViewHolder();
				holder.vImg = (ImageView) v.findViewById(R.id.img);
				holder.vTypeName = (TextView) v.findViewById(R.id.type_name);
				holder.vDesc = (TextView) v.findViewById(R.id.desc);
				holder.vCount = (TextView) v.findViewById(R.id.count);
				v.setTag(holder);
			}
		}

		@Override
		protected void bindView(View view, final XiuxingType info, int pos) 
		{
			ViewHolder holder = (ViewHolder) view.getTag();
			if(info != null)
			{
				The6ImageLoader.getInstance().displayImage(info.getImg(), holder.vImg);
				// e.g. code 3 and name X give the title "#3:X".
				holder.vTypeName.setText("#"+info.getCode()+":"+info.getTypeName());
				holder.vDesc.setText(info.getTypeDesc());
				JSONObject joSecret = info.getJoSecret();
				if(joSecret != null)
				{
					// The count reads current over total from the entry's JSON, e.g. current_num 2
					// and all_num 5 give "(2/5)".
					holder.vCount.setText("("+joSecret.optString("current_num")+"/"+joSecret.optString("all_num")+")");
				}
				
				// The row's own listener repeats the select-mode branch and in browse mode opens
				// SecretActivity.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(isSelectMode)
						{
							TazuApplication.mHashMap.put("typeInfo", info);
							AllSecretActivity.this.finish();
							return;
						}
						// Otherwise opens SecretActivity for this type, passing its id as the "id" extra.
						Intent intent = new Intent(AllSecretActivity.this.getApplicationContext(), SecretActivity.class);
						intent.putExtra("id", info.getId());
						AllSecretActivity.this.startActivity(intent);
					}
				});
			}
			
		}
		
		/**
		 * Cached child views of one row, stored in the row's tag by initView.
		 */
		private class ViewHolder
		{
			private ImageView vImg;
			private TextView vTypeName;
			private TextView vDesc;
			private TextView vCount;
		}
		
	}
	

}
